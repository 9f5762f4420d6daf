package dynamic.shell;

import dynamic.captions.CapRS;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.utilities.IniManager;

/**
 * The shell's own settings, in section [DASSHELL] of the station INI (the shop INI once
 * ShellEnv.setAppIniFileName has run).
 */
public class DasShellIni {
	public static final String SECTION = "DASSHELL";

	public static boolean isRestaurantApp() {
		return IniManager.getStringStation(SECTION, "Restaurant App", "N").trim().equals("Y");
	}

	public static String getRestAppType() {
		return IniManager.getStringStation(SECTION, "Rest App Type", "").trim();
	}

	public static String getDefaultRPCURL() {
		return IniManager.getStringStation(SECTION, "Default URL", "").trim();
	}

	/** The system's name followed by the caption, e.g. "Dynamic - Download Files". */
	public static String getInttallTitle(CharSequence capID) {
		return Captions.getCaption(isRestaurantApp() ? CapRS.Restaurant : Cap00.Dynamic) + " - " + Captions.getCaption(capID);
	}
}
