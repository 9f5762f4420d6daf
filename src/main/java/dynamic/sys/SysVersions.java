/*
 * Reports a fixed system version, 4.20, which the REST, payroll and POS version getters return as
 * well, and answers feature checks against it.
 */
package dynamic.sys;

import dynamic.tools.TestLog;

public class SysVersions {
	public static final boolean RELEASE_TooManyRows160727 = true;

	public static boolean _enableMes_Team      = false;
	public static boolean _enableRightsGroup   = false;

	/**
	 * Version 5.00 features are on only in developer mode, whatever systemVersion returns.
	 */
	public static  boolean  isVersion500() {
		return SystemParameters.isDeveloperMode();
	}
	/**
	 * True regardless of developer mode.
	 */
	public static  boolean  isVersion400() {
		return true;
	}
	public static String systemVersion() {
		return "4.20";
	}

	// ***************************************************************************
	public static String restVersion() {
		return systemVersion();
	}

	// ***************************************************************************
	public static String payrollVersion() {
		return systemVersion();
	}

	// ***************************************************************************
	public static String posVersion() {
		return systemVersion();
	}

	//*****************************************************************************
	public static void main(String[] args) {
		TestLog.assertEquals("Version", "420", systemVersionNoDot());
	}

	//-----------------------------------------------------------------------------------------
	public static String systemVersionNoDot() {
		// Removes every dot, so "4.20" gives "420", as main asserts.
		return systemVersion().replace(".", "");
	}
	//-------------------------------------------------------------------------------------------
	public static boolean isVersion120() {
		// Plain string comparison: "4.20" and "1.2" differ at the first character, where '4' sorts
		// after '1', so this check and the ones below are all true; developer mode also forces
		// true.
		return systemVersion().compareTo("1.2") >= 0 || SystemParameters.isDeveloperMode();
	}
	public static boolean isVersion130() {
		return systemVersion().compareTo("1.3") >= 0 || SystemParameters.isDeveloperMode();
	}
	public static boolean isVersion140() {
		return systemVersion().compareTo("1.4") >= 0 || SystemParameters.isDeveloperMode();
	}
	public static boolean isVersion150() {
		return systemVersion().compareTo("1.5") >= 0 || SystemParameters.isDeveloperMode();
	}
	public static boolean isVersion160() {
		return systemVersion().compareTo("1.6") >= 0 || SystemParameters.isDeveloperMode();
	}
}
