/*
 * File helpers shared by the server and client sides: a stamp map of a folder, a case-insensitive
 * name lookup, and a stamp comparison with a tolerance.
 */
package dynamic.dasshell.rpcHandler;

import dynamic.utilities.LinkedHashMapUpper;

import java.io.File;

public class DasShellUtils {
	/**
	 * Only plain files are included, with the stamp stored as text. A missing or unreadable folder
	 * gives an empty map.
	 */
	public static LinkedHashMapUpper<String> getFilesTimeStamp(File path) {
		LinkedHashMapUpper<String> result = new LinkedHashMapUpper<String>();
		File[] jarFiles = path.listFiles();
		if (jarFiles != null) {
			for (File jarFile : jarFiles) {
				if (!jarFile.isDirectory()) {
					result.put(jarFile.getName(), jarFile.lastModified() + "");
				}
			}
		}
		return result;
	}
	
	/** The real name of the file in path that a name of getFilesTimeStamp (upper case) stands for. */
	public static String getRealName(File path, String name) {
		String[] names = path.list();
		if (names != null) {
			for (String realName : names) {
				if (realName.equalsIgnoreCase(name)) {
					return realName;
				}
			}
		}
		// If the folder cannot be listed or nothing matches, the given name is returned unchanged.
		return name;
	}

	public static boolean isEqualsFileLastModified(String clientModifyTime,
			String serverModifyTime) {
		// Stamps are milliseconds, so the tolerance is ten seconds. "1000000" against "1009000"
		// counts as equal, while a difference of 10001 does not. Non-numeric text makes parseLong
		// throw NumberFormatException.
		final long PRECISION = 10000;
		long serverTime = Long.parseLong(serverModifyTime);
		long localTime = Long.parseLong(clientModifyTime);
		if (Math.abs(localTime - serverTime) > PRECISION) {
			return false;
		} else {
			return true;
		}
	
	}
}
