/*
 * Builds image paths by appending file names to GUIResources.PATH_IMAGES_; the constants are fixed
 * at class load, while downlastImg builds its path on each call.
 */
package dynamic.guiLib.settings;

import dynamic.guiLib.GUIResources;

/**
 * Image paths of the touch screens, under GUIResources.PATH_IMAGES_.
 */
public class GUISettings_Temp
{
	public static final String IMAGE_MAINGROUP = GUIResources.PATH_IMAGES_ + "mainGroup.png";
	public static final String IMAGE_SUBGROUP = GUIResources.PATH_IMAGES_ + "subGroup.png";

	public static String downlastImg()
	{
		return GUIResources.PATH_IMAGES_ + "bar/down_last.png";
	}
}
