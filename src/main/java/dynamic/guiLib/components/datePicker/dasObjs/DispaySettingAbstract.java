/*
 * Null-returning base for IDispaySetting. Subclasses override only what they set, so callers must
 * handle null for the rest.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

public class DispaySettingAbstract implements IDispaySetting {

	public Color getBackgroundColor() {
		return null;
	}

	public Font getFont() {
		return null;
	}

	public Color getFrontColor() {
		return null;
	}

	public Dimension getSize() {
		return null;
	}

}
