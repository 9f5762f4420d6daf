/*
 * Declares an empty public class in this package with no members.
 */
package dynamic.util;

public class TestDataSet_KeepRetrieve
{
}
