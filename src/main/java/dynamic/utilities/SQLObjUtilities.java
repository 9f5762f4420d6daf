/*
 * Declares an empty class that has no members and no behaviour.
 */
package dynamic.utilities;

public class SQLObjUtilities {

}
