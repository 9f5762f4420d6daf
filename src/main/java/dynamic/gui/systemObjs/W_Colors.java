/*
 * Background and foreground pair stored either as AWT colors or as RGB arrays; the constructors
 * never convert one form into the other. foreground() and background() prefer the array when it is
 * set and convert it on each call with toColor, which reads indexes 0 to 2. Otherwise they return
 * the Color field, which may be null.
 */
package dynamic.gui.systemObjs;

import dynamic.tools.TestLog;

import java.awt.Color;

import javax.swing.JComponent;

public class W_Colors {

	/**
	 * list sample of colors.
	 */
	public static void main(String[] args) {
		TestLog.log(new W_Colors(Color.blue, Color.white));
	}

	static Color toColor(int[] rgb){
		return new Color(rgb[0], rgb[1], rgb[2]);
	}

	public static void setColors(JComponent component, W_Colors colors) {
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
	 * Swaps only the Color fields; the RGB arrays of an int[]-built instance are not carried over.
	 */
	public W_Colors getReverse(){
		return new W_Colors(this._foreground, this._background);
	}
	
	public W_Colors(){
		this(Color.white, Color.black);
	}
	
	public W_Colors(Color background, Color foreground) {
		this._foreground = foreground;
		this._background = background;
	}
	
	public W_Colors(int[] background, int[] foreground) {
		this._backgroundRGB = background;
		this._foregroundRGB = foreground;
	}

	public Color foreground() {
		if (this._foregroundRGB != null){
			return toColor(this._foregroundRGB);
		} else {
			return this._foreground;
		}
	}

	public Color background() {
		if (this._backgroundRGB != null){
			return toColor(this._backgroundRGB);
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
