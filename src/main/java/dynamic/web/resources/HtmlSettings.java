/*
 * Supplies a fixed character width of 8, the same on every call.
 */
package dynamic.web.resources;

/**
 * <p>ZHtml settings</p>
 */
public class HtmlSettings
{
	public static int widthChar()
	{
		return 8;
	}
}
