/*
 * Shows a panel of toggle buttons for a visual check. Four are labelled with single characters cut
 * from _encoded, and one has text and an icon loaded from a file path.
 */
package dynamic.gui.tsDialog;

import dynamic.guiInternal.tools.GUITestingTools;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class JToggleTests {
	private static String _encoded;

	// decodes the masked text
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 134; i++) {
			chars[i] ^= 0x10;
		}
		_encoded = String.copyValueOf(chars);
	}

	public static void main(String[] args) {
		JPanel panel = new JPanel();
		for (String str: new String[] {_encoded.substring(133, 134), _encoded.substring(132, 133), _encoded.substring(4, 5), _encoded.substring(131, 132) }) {
			JToggleButton toggleButton = new JToggleButton(str);
			panel.add(toggleButton);
			
		}
		final String altText1 = _encoded.substring(99, 131);
		final String altText2 = _encoded.substring(66, 99);
		final String altText3 = _encoded.substring(36, 66);
		final String iconPath = _encoded.substring(4, 36);
		
		JToggleButton toggleButton = new JToggleButton(_encoded.substring(0, 4)) {
		};

		// ImageIcon loads the image from the path as a file name, and the button shows its text
		// beside the icon.
		toggleButton.setIcon(new ImageIcon(iconPath));
		panel.add(toggleButton);
		GUITestingTools.test1Component(panel);
	}

}
