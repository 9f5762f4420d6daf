/*
 * Exposes a release flag that simply mirrors developer mode, and a main that logs two
 * one-character entries of its string table.
 */
package dynamic.sys;

import dynamic.app.AppSettings;
import dynamic.tools.TestLog;

public class Releases {

	private static String strings;

	// XOR-decoded string table
	static {
		char[] chars = "".toCharArray();
		for (int index = 0; index < 2; index++) {
			chars[index] ^= 0xf;
		}
		strings = String.copyValueOf(chars);
	}

	public static void main(String[] args) {
		TestLog.log(strings.substring(1, 2));
		TestLog.log(strings.substring(0, 1));
	}
	
	public static boolean barcode(){
		return AppSettings.isDeveloperMode();
	}

}
