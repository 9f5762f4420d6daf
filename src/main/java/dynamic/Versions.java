/*
 * Exposes fixed constants: two static methods that return true, one true flag and a version
 * string.
 */
package dynamic;

public class Versions {

 public Versions() {
 	
 	}
 	
 	 public static final boolean ver080803() {return true; }
 	 
	 public static final boolean ver0708() { return true; }

	 public static final boolean FIXJS_TONG_110118 = true;

	 public static final String VERSION_STRING = "00001";
}
