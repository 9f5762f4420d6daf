package dynamic.utilities;

/*********************************************************************************
 /* Miscellaneous utilities.
 /**************************************************************************************/
public class MisceUtilities {

/**
 * 
 * @param val1
 * @param val2
 * @return true if both are true or both are false.
 */
public static boolean isBooleanEqual(boolean val1, boolean val2) {
	// Same as val1 == val2.
	return (val1 && val2) || (!val1 && !val2) ? true : false;
}
}
