/*
 * Declares an empty class with no fields or methods.
 */
package dynamic.sys.captions;

public class CapNewMap {
}
