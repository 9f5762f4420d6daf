/*
 * Manual check that shows one image file, the last path assigned in main, as an icon on both a
 * label and a toggle button.
 */
package dynamic.gui.utilities;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

public class ImageTest2 {
	public static void main(String[] args) {
		String file = "C:/cavo25/_testbmps/viewquit.bmp";
		file = "C:/dynamic/logs/images/top.jpg";
		file = "C:/dynamic/logs/images/write.bmp";
		file = "C:/dynamic/logs/images/triangle.gif";
		file = "C:/dynamic/logs/images/triangle.bmp";
		file = "C:/dynamic/logs/images/write.gif";
		 
		// A missing file ends the test with a message instead of showing empty components.
		if (! new File(file).exists()) {
			GUITestingTools.testSay("File not exists");
			return;
		}
		
		// Both components share one ImageIcon, and each is given a preferred size of 100 by 100
		// pixels.
		ImageIcon imageIcon = new ImageIcon(file);  
		JLabel label = new JLabel();
		label.setIcon(imageIcon);
		label.setPreferredSize(new Dimension(100, 100));
		JToggleButton button = new JToggleButton();
		button.setIcon(imageIcon);
		button.setPreferredSize(new Dimension(100, 100));
		
		 
		GUITestingTools.test2Components(label, button);
	}

}
