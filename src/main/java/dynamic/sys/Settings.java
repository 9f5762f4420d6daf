/*
 * Reads the internal character encoding once through IniManager.getStringStation (section
 * INTRANET, key InternalCode, default UTF-8), upper-cases it and caches it statically;
 * usingUniCode is true when it equals UTF-8 ignoring case.
 */
package dynamic.sys;

import dynamic.utilities.IniManager;

public final class Settings {
	private static String _internalCode;

	// *****************************************************************
	public static String getInternalCode() {
		if (_internalCode == null) {
			_internalCode = IniManager.getStringStation("INTRANET", "InternalCode", "UTF-8").toUpperCase();
		}
		return _internalCode;
	}
	// *****************************************************************
	public static boolean usingUniCode() {
		return getInternalCode().equalsIgnoreCase("UTF-8");
	}
	// *****************************************************************
	public void setInternalCode(String internalCode) {
		_internalCode = internalCode;
	}
}
