/*
 * Each call returns a new WinDimensions built with the flag true.
 */
package dynamic.touchScreen;

import dynamic.guiInternal.WinDimensions;

public class TSWinDimensions {

	public static WinDimensions gui() {
		return new WinDimensions(true);
	}

}
