/*
 * Holds image resource paths as public static strings. Every path begins with the folder held in
 * PATH_IMAGES_. The check box and radio box entries each come as a plain image, an _over image and
 * a _checkMark image.
 */
package dynamic.guiLib;

public final class GUIResources
{
	public static String PATH_IMAGES_ = "/resource/images/";

	public static String IMAGE_DASSMALL = "/resource/images/dassmall.png";

	public static String IMAGE_BIGCHECKBOX = "/resource/images/checkBox/bigCheckBox.png";
	public static String IMAGE_BIGCHECKBOX_OVER = "/resource/images/checkBox/bigCheckBox_over.png";
	public static String IMAGE_BIGCHECKBOX_MARK = "/resource/images/checkBox/bigCheckBox_checkMark.png";
	public static String IMAGE_RADIO = "/resource/images/radiobox/bigRadioBox.png";
	public static String IMAGE_RADIO_OVER = "/resource/images/radiobox/bigRadioBox_over.png";
	public static String IMAGE_RADIO_MARK = "/resource/images/radiobox/bigRadioBox_checkMark.png";

}
