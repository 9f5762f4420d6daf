/*
 * Declares an empty class with no fields or methods.
 */
package dynamic.comUtilities;

public class TestMessagePanel {
}
