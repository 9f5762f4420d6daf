/*
 * Manual check that loads an image file and displays it. Of the file names assigned one after
 * another in main, only the last is used.
 */
package dynamic.gui.utilities;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.tools.TestLog;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

public class ImageTest1 {
	
	public static void logImage(final Image image) {
		// Toolkit images load asynchronously, so either dimension may be -1 while the image is not
		// yet loaded.
		TestLog.log("wxh: " + image.getWidth(null) + "," + image.getHeight(null));
	}
	public static Image createImage(String imageFileName) {
		// Returns null instead of loading a file that does not exist.
		if (!new File(imageFileName).exists()) return null;
		
		Image image = Toolkit.getDefaultToolkit().getImage(imageFileName);
		logImage(image);
		return image;
		
	}
	
	public static void main(String[] args) {
		String imageFileName = "sampleResources/image2.jpeg";
		imageFileName = "C:/dynamic/printBack/logo1.png";
		
		//  C:\dynamic\images
		imageFileName = "C:/dynamic/images/winformlogo.jpg";
		imageFileName = "C:/dynamic/images/sampleShop.jpg"; 
		imageFileName = "C:/dynamic/images/Sample Shop logo 02B.jpg"; 
		imageFileName = "C:/dynamic/images/winformLogo_Acme.jpg"; 
		imageFileName = "C:/dynamic/images/Sample Shop logo 02.jpg"; 
		
		if ( new File(imageFileName).exists()) {
			 
			// Loads through GUIUtilities0 rather than through this class's createImage.
			Image image = GUIUtilities0.createImage(imageFileName);
			GUITestingTools.testImage(image, "", 1.0);
		} else {
			GUITestingTools.testSay("File not found: " + imageFileName);
		}
	}

}
