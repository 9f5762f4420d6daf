/*
 * Supplies alternative fixed display settings for function buttons: no border, light grey and dark
 * grey for the disabled state, light grey and black for the normal state, and a 100 by 30
 * preferred size.
 */
package dynamic.guiLib.components.functionButton;

import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.systemObjs.Colors;
import dynamic.sys.SystemParameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.plaf.ButtonUI;

public class FunctionButtonSettings2 implements IButtonDisplay {

	@Override
	public Border border() {
		return null;
	}
	
	@Override
	public Colors disabled() {
		return new Colors(new Color(192,192,192), Color.darkGray);
	}
	
	@Override
	public Colors colors() {
		return new Colors(new Color(224,224,224), Color.BLACK);
	}

	@Override
	public Dimension preferredSize() {
		return new Dimension(100, 30);
	}

	@Override
	public Font font() {			
		// Builds a new bold 16-point font in the system font family on each call.
		return new Font(SystemParameters.getSystemFont(), Font.BOLD, 16);
	}

	public ButtonUI buttonUI() {
		return null;
	}

}
