/*
 * A colour spec whose maximum length fits "255;255;255" (11 characters), with helpers that convert
 * between Color and RGB text. parseColorStr tries ';' first and falls back to ',' when there are
 * fewer than three parts. Extra parts are ignored. toRGBString writes commas, so its output parses
 * back.
 */
package dynamic.sys.dasSpecs;

import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

import java.awt.Color;

public class SpecColor extends SpecCapital {

	public SpecColor(String fieldName, CharSequence captionID) {
		super(fieldName, captionID, ("255;255;255").length());
	}
	
	public SpecColor() {
		this("COLOR", "000Color");
	}

	public static void main (String[] args) {
		Color color = parseColorStr("101,102,103");
		TraceLog.assertEquals("R", 101, color.getRed());
		TraceLog.assertEquals("G", 102, color.getGreen());
		TraceLog.assertEquals("B", 103, color.getBlue());
	}
	
	/** Parse an "R;G;B" or "R,G,B" string; white if it cannot be parsed.
	 * @param stringRGB
	 */
	public static Color parseColorStr(String stringRGB) {
		String[] tmp = stringRGB.split(";");
		if (tmp.length < 3) {
			tmp = stringRGB.split(",");
		}
		try {
			return new Color(Integer.parseInt(tmp[0]), Integer.parseInt(tmp[1]), Integer.parseInt(tmp[2]));
		} catch (Throwable t) {
			// Non-numbers, fewer than three parts and values outside 0 to 255 (which Color
			// rejects) all end here.
			LogObjs.debugLog().nlog(t);
		}
		return Color.white;
	}
	
	public static String toRGBString(Color c) {
		return "" + c.getRed() + "," + c.getGreen() + "," + c.getBlue();
	}

}
