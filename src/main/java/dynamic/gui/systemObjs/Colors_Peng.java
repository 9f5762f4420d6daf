/*
 * Background and foreground pair held as AWT colors, optionally with the RGB arrays they came
 * from. The int[] constructor first converts both arrays with toColor, so each needs at least
 * three entries, and then keeps them. background() and foreground() return the stored Color and
 * rebuild it from a three-entry array only when the Color field is null. The no-argument
 * constructor gives white on black, and getReverse and main build a Colors rather than a
 * Colors_Peng.
 */
package dynamic.gui.systemObjs;

import dynamic.tools.TestLog;

import java.awt.Color;

import javax.swing.JComponent;

public class Colors_Peng {

	/**
	 * list sample of colors.
	 */
	public static void main(String[] args) {
		TestLog.log(new Colors(Color.blue, Color.white));
	}

	static Color toColor(int[] rgb){
		return new Color(rgb[0], rgb[1], rgb[2]);
	}

	public static void setColors(JComponent component, Colors colors) {
		component.setBackground(colors.background());
		component.setForeground(colors.foreground());
	}

	public static String toStringColor(Color color) {
		return "[r:" + color.getRed() + 
				",g:" + color.getGreen() + 
				",b:" + color.getBlue()+"]";
	}
	
	private Color _background;
	private int[] _backgroundRGB;
	private Color _foreground;
	private int[] _foregroundRGB;
	
	/**
	 * Goes through the Colors(Color, Color) constructor, so a null field here becomes white or
	 * black in the result.
	 */
	public Colors getReverse(){
		return new Colors(this._foreground, this._background);
	}
	
	public Colors_Peng(){
		this(Color.white, Color.black);
	}
	
	public Colors_Peng(Color background, Color foreground) {
		this._foreground = foreground;
		this._background = background;
	}
	
	public Colors_Peng(int[] background, int[] foreground) {
		this(toColor(background),toColor(foreground));
		this._backgroundRGB = background;
		this._foregroundRGB = foreground;
	}

	public Color foreground() {
		if (this._foreground == null 
				&& this._foregroundRGB != null
				&& this._foregroundRGB.length == 3) {
			return new Color(this._foregroundRGB[0], 
					this._foregroundRGB[1], 
					this._foregroundRGB[2]);
		} else {
			return this._foreground;
		}
	}

	public Color background() {
		if (this._background == null 
				&& this._backgroundRGB != null
				&& this._backgroundRGB.length == 3) {
			return new Color(this._backgroundRGB[0], 
					this._backgroundRGB[1], this._backgroundRGB[2]);
		} else {
			return this._background;
		}
	}

	@Override
	public String toString() {
		return "background: "+ toStringColor(background()) + 
				" foreground: " + toStringColor(foreground());
	}	
}
