/*
 * Red, green and blue triple that Colors stores, with named constants and conversions to and from
 * java.awt.Color. The constructor keeps components as given. Their range is checked only when
 * toAwtColor builds a Color, which throws IllegalArgumentException for any value outside 0 to 255.
 * main shows the basic and SY_ constants, plus Colors.WHITE_AND_BLACK, as labelled swatches.
 */
package dynamic.gui.systemObjs;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DasColor 
{

	/**
	 * E.g. "RGB: 255,200,0" for ORANGE.
	 */
	@Override
	public String toString()
	{
		return "RGB: " + this.getRed() +
				","+this.getGreen() + 
				","+this.getBlue();
	}

	public static void main(String[] args)
	{
		JPanel panel = new JPanel(new GridLayout(0, 1));
		for (DasColor color : new DasColor[] { WHITE, BLACK, RED, GREEN, BLUE, CYAN, MAGENTA, YELLOW, ORANGE, PINK })
		{
			JLabel label = new JLabel(color.toString());
			label.setBackground(color.toAwtColor());
			label.setOpaque(true);
			panel.add(label);
		}

		JLabel whiteAndBlack = new JLabel("WhteAndBlack");
		whiteAndBlack.setBackground(Colors.WHITE_AND_BLACK.background());
		whiteAndBlack.setForeground(Colors.WHITE_AND_BLACK.foreground());
		whiteAndBlack.setOpaque(true);
		panel.add(whiteAndBlack);

		for (DasColor color : new DasColor[] { SY_SILVER, SY_BLUE, SY_RED, SY_GOLD, SY_ORANGE, SY_GREEN, SY_PURPLE })
		{
			JLabel label = new JLabel(color.toString());
			label.setBackground(color.toAwtColor());
			label.setOpaque(true);
			panel.add(label);
		}

		panel.setPreferredSize(new Dimension(400, 600));

		GUITestingTools.test1Component(panel);
	}

	public static final DasColor BLACK = new DasColor(0, 0, 0);
	public static final DasColor WHITE = new DasColor(255, 255, 255);
	public static final DasColor RED = new DasColor(255, 0, 0);
	public static final DasColor GREEN = new DasColor(0, 255, 0);
	public static final DasColor BLUE = new DasColor(0, 0, 255);

	public static final DasColor LIGHTGRAY = new DasColor(192, 192, 192);
	public static final DasColor GRAY = new DasColor(128, 128, 128);
	public static final DasColor DARKGRAY = new DasColor(64, 64, 64);

	public static final DasColor CYAN = new DasColor(0, 255, 255);
	public static final DasColor MAGENTA = new DasColor(255, 0, 255);
	public static final DasColor YELLOW = new DasColor(255, 255, 0);

	public static final DasColor ORANGE = new DasColor(255, 200, 0);
	public static final DasColor PINK = new DasColor(255, 175, 175);

	/**
	 * Light SY_ tints. SY_SILVER, SY_BLUE, SY_GOLD, SY_RED and SY_GREEN serve as backgrounds in
	 * ItemChooserColors.listColorsB.
	 */
	public static final DasColor SY_SILVER = new DasColor(214, 211, 214);
	public static final DasColor SY_BLUE = new DasColor(198, 211, 247);
	public static final DasColor SY_GOLD = new DasColor(255, 255, 165);

	public static final DasColor SY_RED = new DasColor(255, 219, 173);
	public static final DasColor SY_ORANGE = new DasColor(255, 243, 165);
	public static final DasColor SY_GREEN = new DasColor(214, 255, 181);

	public static final DasColor SY_PURPLE = new DasColor(255, 203, 255);

	/**
	 * There is no equals or hashCode override, so two instances with equal components are still
	 * different for equals and for hash-based collections.
	 */
	private int _red;
	private int _green;
	private int _blue;

	/**
	 * No range check here; e.g. new DasColor(300, 0, 0) is stored, but its toAwtColor call throws.
	 */
	public DasColor(int red, int green, int blue)
	{
		this._red = red;
		this._green = green;
		this._blue = blue;
	}

	public int getBlue()
	{
		return _blue;
	}

	public int getGreen()
	{
		return _green;
	}

	public int getRed()
	{
		return _red;
	}

	public static DasColor colorToDasColor(Color color)
	{
		return new DasColor(color.getRed(), color.getGreen(), color.getBlue());
	}
	
	/**
	 * Builds a new Color on each call rather than caching one.
	 */
	public Color toAwtColor()
	{
		return new Color(this._red, this._green, this._blue);
	}

}
