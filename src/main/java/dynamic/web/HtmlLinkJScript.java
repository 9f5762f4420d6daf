/*
 * Link whose target is a confirm-style script. The wrapped link's URL is substituted into it at a
 * marker when the link is rendered. The factory builds the script from a localized caption and a
 * six-character marker slice. toString replaces the marker with the wrapped link's current URL, so
 * parameters added later through putParam still show up. main asserts three renderings: a plain
 * link, a link with a target and a link with two parameters.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

public class HtmlLinkJScript extends HtmlLink {
	
	/**
	 * Supplies the caption, URL and parameters each time the link is rendered.
	 */
	protected HtmlLink _internalLink;
	protected String _scriptStr;
	private static String _0;

	// decodes the packed string table
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 186; i++) {
			cs[i] ^= 7;
		}
		_0 = String.copyValueOf(cs);
	}
	
	public static HtmlLinkJScript getLinkConfirmDialogEx(CharSequence caption, HtmlLink link) {
		_0.substring(15, 28);
		// This marker slice must be the same one toString searches for at render time.
		String UrlMarkString = _0.substring(30, 36);
		// The caption goes through Captions.getCaption using caption.toString() before it is put
		// into the script.
		String confirmReturn = _0.substring(4, 30) + Captions.getCaption(caption.toString()) + _0.substring(1, 2)
				+ _0.substring(2, 4) + UrlMarkString + _0.substring(1, 2) + _0.substring(0, 1);
		return new HtmlLinkJScript(confirmReturn, link); 
	}
	
	/**
	 * Private, so instances come only from getLinkConfirmDialogEx.
	 */
	private HtmlLinkJScript(String scriptStr, HtmlLink link) {
		super();
		_internalLink = link;
		_scriptStr = scriptStr;
	}

	public static void main(String[] args) {
		String caption = _0.substring(157, 161);
		String url = _0.substring(69, 84);
		HtmlLink link = new HtmlLink(caption, url);
		HtmlLink htmlLinkJScript = HtmlLinkJScript.getLinkConfirmDialogEx(_0.substring(157, 164), link);
		String concat = _0.substring(185, 186);
		String aquot = _0.substring(179, 185);
		String expected = _0.substring(142, 150) + concat + _0.substring(107, 142) + aquot + url + aquot + _0.substring(164, 179) + concat + _0.substring(46, 54); 
		TestLog.assertEquals(_0.substring(36, 46), expected, htmlLinkJScript.toString());
		
		String target = _0.substring(62, 67);
		link = new HtmlLink(caption, url, target); 
		htmlLinkJScript = HtmlLinkJScript.getLinkConfirmDialogEx(_0.substring(157, 164), link);
		expected = _0.substring(142, 150) + concat + _0.substring(107, 142) + aquot + url + aquot + _0.substring(54, 69) + concat + _0.substring(46, 54); 
		TestLog.assertEquals(_0.substring(36, 46), expected, htmlLinkJScript.toString());
		
		htmlLinkJScript.putParam(_0.substring(85, 90), _0.substring(91, 93));
		htmlLinkJScript.putParam(_0.substring(150, 157), _0.substring(102, 107));
		// With parameters added, the expected URL becomes one longer slice instead of the bare
		// url, showing that putParam changes the output.
		expected = _0.substring(142, 150) + concat + _0.substring(107, 142) + aquot + _0.substring(69, 107) + aquot + _0.substring(54, 69) + concat + _0.substring(46, 54);
		TestLog.assertEquals(_0.substring(36, 46), expected, htmlLinkJScript.toString());
	}
	
	/**
	 * Forwards to the wrapped link, which toString reads from at render time.
	 */
	@Override
	public void putParam(String name, String value) {
		_internalLink.putParam(name, value);
	}

	@Override
	public String toString() {
		String url = HtmlStr.quoteInner(_internalLink.getURL());
		url = _internalLink.getURL();
		Str.empty(_internalLink.getTarget());
		// If the marker were missing, indexOf would return -1 and the substring below would throw
		// StringIndexOutOfBoundsException. The factory always inserts the marker.
		int indexReplace = _scriptStr.indexOf(_0.substring(30, 36));
		// Only the first occurrence of the marker is replaced.
		String newTag = _scriptStr.substring(0, indexReplace) + url + _scriptStr.substring(indexReplace + _0.substring(30, 36).length());
		String	linkOut = HtmlStr.link(_internalLink.getCaption(), newTag ,  null);
		return linkOut;
	}
}
