/*
 * Supplies fixed display settings for function buttons: a gray line border, gray tones for the
 * disabled state, light tones for the normal state, a 120 by 40 preferred size and the standard
 * font.
 */
package dynamic.guiLib.components.functionButton;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.systemObjs.Colors;
import dynamic.guiLib.GUIUtilities3;
import dynamic.util.TSGUISettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.plaf.ButtonUI;

public class FunctionButtonSettings implements IButtonDisplay {

	@Override
	public Border border() {
		return GUIUtilities3.createLineBorder(Color.GRAY, 5, 5, 5, 5);
	}
	
	@Override
	public Colors disabled() {
		return new Colors(Color.gray, Color.lightGray);
	}
	
	@Override
	public Colors colors() {
		return new Colors(Color.lightGray, Color.white);
	}

	@Override
	public Dimension preferredSize() {
		return new Dimension(120, 40);
	}

	@Override
	public Font font() {	
		// The font is fetched from the shared GUI settings on each call.
		return TSGUISettings.getFontStd();
	}

	public ButtonUI buttonUI() {
		return null;
	}

}
