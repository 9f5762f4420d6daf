/*
 * Static methods return fixed boolean literals on every call: releaseAfterFixed gives false and
 * each of the others gives true.
 */
package dynamic;

/**
 * Class for Holding information about application version.s         
 *          
 */

public class Ver {

	public static boolean _0708() { return true; }
	public static boolean _0709() { return true; }
	public static boolean _0710() { return true; }

public static boolean releaseAfterFixed() {
	return false;
}

public static boolean fixed() {
	return true; 
}

public Ver() {
	}
}
