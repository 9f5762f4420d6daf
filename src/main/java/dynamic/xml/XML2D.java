/*
 * Declares an empty public class in the dynamic.xml package.
 */
package dynamic.xml;

public class XML2D {
}
