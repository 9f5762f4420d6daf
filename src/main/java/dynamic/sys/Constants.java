/*
 * Shared text constants plus a helper that repeats the line break a given number of times.
 */
package dynamic.sys;

import dynamic.utilities.Str;

public final class Constants
{
	/**
	 * Carriage return followed by line feed.
	 */
	public static final String LINEFEED = new String(new char[] { 13, 10 });
	public static final char TAB = (char)25;
	public static final char KEYBOARD_TAB = '\t';
	public static final String FORMFEED = "\f\r";
	public static final String ENCODING_GB = "GB2312";

	public static String lineFeeds(int lines)
	{
		return Str.replicate(LINEFEED, lines);
	}
}
