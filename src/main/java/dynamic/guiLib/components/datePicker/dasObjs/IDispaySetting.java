/*
 * Display values for one calendar part: size, font, background and foreground colors.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

public interface IDispaySetting {
	Dimension getSize();
	Font getFont();
	Color getBackgroundColor();
	Color getFrontColor();
}
