/*
 * Shows a label in a bold italic 40-point font with a low two-pixel underline added through the
 * font's attribute map, after logging each of the font's attributes.
 */
package dynamic.gui.tsDialog;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TraceLog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JLabel;

public class FontTest {
	private static String _encoded;

	// decodes the masked text
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 19; i++) {
			chars[i] ^= 0x21;
		}
		_encoded = String.copyValueOf(chars);
	}

	public static void main(String[] args) {
		Font f = new Font(_encoded.substring(8, 19), Font.BOLD | Font.ITALIC, 40);
		// The underline goes into the attribute map and takes effect by deriving a new font from
		// it, since a Font itself is immutable.
		Map map = f.getAttributes(); 
		map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_TWO_PIXEL);
		for (Map.Entry<TextAttribute, ?> entry : f.getAttributes().entrySet()) {

			TraceLog.nlog(entry);
		}
		Font f2 = f.deriveFont(map);
		JLabel label = new JLabel(_encoded.substring(0, 8));
		label.setPreferredSize(new Dimension(400, 200));
		label.setFont(f2);
		GUITestingTools.test1Component(label);
	}
}
