/*
 * Declares an empty public class with no fields or methods.
 */
package dynamic.guiLib;

public class TSTestingData
{
}
