/*
 * Loads an image from a fixed file path through GUIUtilities0.createImage, logs its width and
 * height, and displays it with GUITestingTools.testImage.
 */
package dynamic.guiInternal.tools.tests;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.tools.TestLog;

import java.awt.Image;

public class ImageTests {
	/**
	 * Tests GUIUtilities0#createImage
	 */
	public static void main(String[] args) {
		String imageFileName = "C:/dynamic/logs/images/write.gif";
		imageFileName = "C:/cavo25/_testbmps/daslogo.bmp";
		imageFileName = "C:/temp/inimage/koala.jpg";
		// Each assignment overwrites the previous one, so only this last path is loaded.
		imageFileName = "C:/dynamic/images/NoImage.jpg";
		
		Image image = GUIUtilities0.createImage(imageFileName);
		// With a null observer, getWidth and getHeight return -1 while the size is not yet known.
		TestLog.log("z image panel width x height: "+image.getWidth(null)+" , "+image.getHeight(null));
		GUITestingTools.testImage(image);
	}
}
