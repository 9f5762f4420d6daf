/*
 * Provides 1-based substring helpers that return an empty string instead of throwing when the
 * start is out of range, plus a digit-only test; the static methods are independent and share only
 * an empty string used as the empty result.
 */
package dynamic.barcode.coding;

public class BarcodeUtilities {
	private static String _strings = "";
	
	public static String SubStr(String input_string, int int_start, int int_len){
		try {
			// The start is 1-based, so SubStr("ABCDE", 2, 10) takes index 1 up to the clamped end
			// 5 and returns "BCDE"; a start of 0 returns empty, as does a start just past the end.
			if (int_start-1 < 0 || int_start-1 > input_string.length()) {  //int_start is 1-based
				return _strings.substring(0, 0);
			} else if (int_len > 0) {
				int end = (int_start-1) + int_len;
				if (end > input_string.length()) {
					end = input_string.length();
				}
				return input_string.substring((int_start-1), end);
			} else {
				return _strings.substring(0, 0);
			}
		} catch (Throwable t) {
			throw t;
		} finally {
		}
	}
	
	public static String SubStr(String input_string, int int_start){
		try {
			if ((int_start-1)<0 || (int_start-1)>input_string.length()) {  //int_start is 1-based
				return _strings.substring(0, 0);
			} else {
				return input_string.substring(int_start-1);
			}
		} catch (Throwable t) {
			throw t;
		} finally {
		}
	}
	
	/**
	 * An empty string returns true because the loop never runs; any sign, dot or space gives
	 * false.
	 */
	public static boolean Str_IsNumeric(String str) {
		boolean result = true;
		try {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c < '0' || c > '9') {
					result = false;
					break;
				}
			}
			return result;
		} catch (Throwable t) {
			throw t;
		} finally {
		}
	}

}
