/*
 * Builds a colour from the absolute per-channel difference of two colours, so each channel stays
 * within 0 to 255.
 */
package dynamic.util;

import java.awt.Color;

public class ColorUtil {

	public static Color reduceColor(Color mainColor, Color reduceColor){
		
		return new Color(Math.abs(mainColor.getRed() - reduceColor.getRed()), 
					Math.abs(mainColor.getGreen() - reduceColor.getGreen()), 
					Math.abs(mainColor.getBlue() - reduceColor.getBlue()));
		
	}
}
