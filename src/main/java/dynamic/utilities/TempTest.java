/*
 * Declares an empty class with no fields or methods.
 */
package dynamic.utilities;

public class TempTest {
}
