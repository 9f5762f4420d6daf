/*
 * Two fixed palettes of background and foreground pairs. main shows each palette as a strip of
 * labelled swatches.
 */
package dynamic.gui.systemObjs;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.utilities.MathUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ItemChooserColors
{
	public static void main(String[] args)
	{
		showColors(listColorsB());
		showColors(listColorsA());
	}

	/**
	 * colors_a.length/2 is integer division before roundUp, e.g. 7 pairs give 3. With a non-zero
	 * row count GridLayout ignores the column count, so 7 labels fill 2 rows of 4.
	 */
	private static void showColors(Colors[] colors_a)
	{
		JPanel panel = new JPanel(new GridLayout(2, MathUtilities.roundUp(colors_a.length/2)));
		for (Colors colors : colors_a)
		{
			// Colors.toString is at least 19 characters long, so the 15-character cut always fits,
			// e.g. "bg: 0,255,255 f".
			JLabel label = new JLabel(colors.toString().substring(0,15));
			label.setBackground(colors.background());
			label.setForeground(colors.foreground());
			label.setOpaque(true);
			panel.add(label);
		}
		panel.setPreferredSize(new Dimension(1000, 100));
		GUITestingTools.test1Component(panel);
	}

	public static Colors[] listColorsA()
	{
		Colors[] colors_a = new Colors[]
				{ new Colors(Color.cyan, Color.black), 
					new Colors(Color.magenta, Color.black), 
					new Colors(Color.LIGHT_GRAY, Color.black), 
					new Colors(Color.orange, Color.black), 
					new Colors(Color.blue, Color.white), 
					new Colors(Color.DARK_GRAY, Color.white),
					new Colors(new Color(128,0,0), Color.white),
				}
				;
		return colors_a;
	}

	public  static Colors[] listColorsB()
	{
		Colors[] colors_a = new Colors[]
				{ new Colors(DasColor.SY_SILVER.toAwtColor(), Color.black), 
					new Colors(DasColor.SY_BLUE.toAwtColor(), Color.black), 
					new Colors(DasColor.SY_GOLD.toAwtColor(), Color.black), 
					new Colors(DasColor.SY_RED.toAwtColor(), Color.black), 
					new Colors(Color.magenta, Color.black), 
					new Colors(Color.LIGHT_GRAY, Color.black), 
					new Colors(DasColor.SY_GREEN.toAwtColor(), Color.black), 
					
				}
				;
		return colors_a;
	}
}
