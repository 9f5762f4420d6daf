/*
 * Holds a frame's width, name, source, target and scrolling, and toString renders them as a single
 * markup tag.
 */
package dynamic.web;

import dynamic.utilities.Str;

public class Frame {
	public int					_width;
	public String				_name, _src, _target, _scrolling;
	public Frame(int width, String name,  String src, String theTarget, String theScrolling) {
		_width = width;
		_name = name;
		_src = src;
		_target = theTarget;
		_scrolling = theScrolling;
	}
	public String toString() {
		StringBuffer ret = new StringBuffer();
		// The name and source are always written, quoted by HtmlStr.quote. Target and scrolling
		// are added only when Str.empty reports them non-empty.
		ret.append(strs.substring(25,37) + HtmlStr.quote(_name) + strs.substring(20,25) + HtmlStr.quote(_src));
		if  (! Str.empty(_target))
			ret.append(strs.substring(12,20) + HtmlStr.quote(_target));
		if (! Str.empty(_scrolling))
			ret.append(strs.substring(1,12) + HtmlStr.quote(_scrolling));
		ret.append(strs.substring(0,1));

		return  ret.toString();
	}
	private static String strs;static {char[] strsc = "".toCharArray();for (int strsi = 0; strsi < 37; strsi++) {strsc[strsi] = (char)(((int)strsc[strsi]) ^ 9);}strs = String.copyValueOf(strsc);}
}
