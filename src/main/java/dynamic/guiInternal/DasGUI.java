package dynamic.guiInternal;

import dynamic.sys.SystemParameters;

/** Window dimensions of the current screen mode (touch screen or standard). */
public class DasGUI {

	public static WinDimensions getWinDimensions() {
		return new WinDimensions(SystemParameters.isTouchScreen());
	}
}
