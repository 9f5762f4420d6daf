/*
 * Pairs a background and a foreground DasColor and converts them to and from AWT colors and
 * delimited text. parseString reads up to six integers, background RGB then foreground RGB, and
 * supplies defaults for missing parts. toRGB writes one color in the same semicolon format, and
 * setColors applies a pair to a Swing component. The Color-based constructor puts white and black
 * in place of nulls and records a null background; the DasColor-based constructor copies its
 * arguments as given.
 */
package dynamic.gui.systemObjs;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Colors {

	/**
	 * Primary separator for parseString and toRGB; the comma form is tried only when splitting on
	 * the semicolon yields fewer than three parts.
	 */
	public static final String DELIMETER = ";";
	public static final String DELIMETER_ALSOACCEPTED = ",";

	public static String toRGB(Color color)
	{
		return color.getRed() + DELIMETER + color.getGreen()
				+ DELIMETER + color.getBlue() ;
	}
	
	/**
	 * @param colorsStr takes it in form of:
	 * bgR + DELIMETER + bgG + DELIMETER + bgB + DELIMETER + fgR + DELIMETER + fgG + DELIMETER + fgB; 
	 */
	public static Colors parseString(String colorsStr)
	{
		String[] colorParts = colorsStr.split(DELIMETER);
		if(colorParts.length <3)
			colorParts = colorsStr.split(DELIMETER_ALSOACCEPTED);
		
		// Fewer than three parts in either format falls back to white on black, e.g. for "10;20".
		if(colorParts.length < 3)
			return new Colors(DasColor.WHITE, DasColor.BLACK);

		// Parts are not trimmed, so text such as "10; 20; 30" makes Integer.parseInt throw
		// NumberFormatException.
		DasColor background = new DasColor(Integer.parseInt(colorParts[0]), Integer.parseInt(colorParts[1]), Integer.parseInt(colorParts[2]));
		
		DasColor foreground;
		// Three to five parts set only the background: "10;20;30" gives background (10,20,30) on
		// black. Parts after the sixth are ignored.
		if(colorParts.length >= 6)	
			foreground = new DasColor(Integer.parseInt(colorParts[3]), Integer.parseInt(colorParts[4]), Integer.parseInt(colorParts[5]));
		else
			foreground = DasColor.BLACK; 
		
		return new Colors(background, foreground);
	}
	
	public static final Colors WHITE_AND_BLACK = new Colors(DasColor.WHITE, DasColor.BLACK);

	/**
	 * list sample of colors.
	 */
	public static void main(String[] args)
	{
		JPanel panel = new JPanel(new GridLayout(0, 1));
		for (Colors colors : new Colors[]
		{ new Colors(Color.cyan, Color.black),
			   new Colors(Color.white, Color.black),
			   new Colors(Color.black, Color.white)
		})
		{
			JLabel label = new JLabel(colors.toString());
			label.setFont(new Font("COURIER NEW", Font.BOLD, 30));
			label.setBackground(colors.background());
			label.setForeground(colors.foreground());
			label.setPreferredSize(new Dimension(700, 70));
			label.setOpaque(true);
			panel.add(label);
		}
		GUITestingTools.test1Component(panel);
	}

	public static void setColors(JComponent component, Colors colors)
	{
		component.setBackground(colors.background());
		component.setForeground(colors.foreground());
	}

	/**
	 * Reads indexes 0 to 2; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	static Color toColor(int[] rgb)
	{
		return new Color(rgb[0], rgb[1], rgb[2]);
	}

	public static String toStringColor(Color color)
	{
		return "[r:" + color.getRed() + ",g:" + color.getGreen() + ",b:" + color.getBlue() + "]";
	}
	
	/**
	 * True only when the Color constructor got a null background and put white in its place; the
	 * DasColor constructor and getReverse leave it false.
	 */
	private boolean _isNullBackground = false;

	private DasColor _background;
	public boolean isNullBackground()
	{
		return _isNullBackground;
	}
	
	public Colors(Color backgroung, Color foreground)
	{
		if(backgroung == null)
		{
			this._background = DasColor.WHITE;
			this._isNullBackground = true;
		}else
			this._background = DasColor.colorToDasColor(backgroung);
		
		if(foreground == null)
			this._foreground = DasColor.BLACK;
		else
			this._foreground = DasColor.colorToDasColor(foreground);
	}
	
	/**
	 * Callers must pass non-null colors, because background() and foreground() dereference these
	 * fields.
	 */
	public Colors(DasColor background, DasColor foreground)
	{
		this._background = background;
		this._foreground = foreground;
	}
	
	public Color background()
	{
		return this._background.toAwtColor();
	}
	
	public DasColor dasBackground()
	{
		return _background;
	}
	
	public DasColor dasForegound()
	{
		return this._foreground;
	}
	
	private DasColor  _foreground;
	public Color foreground()
	{
		return this._foreground.toAwtColor();
	}
	
	/**
	 * Swaps the two colors through the DasColor constructor, so the result never reports
	 * isNullBackground.
	 */
	public Colors getReverse()
	{
		return new Colors(this._foreground, this._background);
	}
	
	@Override
	public String toString()
	{
		// E.g. "bg: 255,255,255 fg: 0,0,0" for WHITE_AND_BLACK; ItemChooserColors cuts this text
		// to 15 characters.
		return "bg: " +Color_toString(background()) + " fg: "+ Color_toString(foreground());
	}

	public static String Color_toString(Color color)
	{
		return color.getRed() + "," + color.getGreen() +","+ color.getBlue();
	}

}
