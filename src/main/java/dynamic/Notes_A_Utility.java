/*
 * Declares an empty public class that holds no fields and defines no methods.
 */
package dynamic;

public class Notes_A_Utility {
}
