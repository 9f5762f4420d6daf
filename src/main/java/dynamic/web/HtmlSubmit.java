/*
 * Builds a submit component: the constructor stores two properties, and createToString wraps
 * toStringProperties() between two fixed slices.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;

public class HtmlSubmit extends HtmlComponent {

	public HtmlSubmit(String name, String caption) {
		// The caption goes through Captions.getCaption before it is stored.
		setProperty(text.substring(10, 15), Captions.getCaption(caption));
		setProperty(text.substring(6, 10), text.substring(0, 6));
	}

	public String createToString() {
		return text.substring(16, 23) + toStringProperties() + text.substring(15, 16);
	}






private static String text;
static {
	char[] d = "".toCharArray();
	for (int i = 0; i < 23; i++) d[i] ^= 32;
	text = String.copyValueOf(d);
}
}
