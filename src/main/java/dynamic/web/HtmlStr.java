/*
 * Static helpers that build HTML and URL text as plain strings: wrapping content in tags, quoting
 * attribute values, escaping characters into numeric entities, colouring spans, and splitting,
 * building and trimming query strings. Most tag builders end in the three-argument tagged, and
 * attribute builders go through quote or quote1, so tag layout and quoting are decided in a few
 * places. The escapers differ in which characters they touch and in what order. That order matters
 * because the entities they emit themselves contain & and #. No state is kept, and each method
 * returns a new string.
 */
package dynamic.web;

import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogUtils;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HtmlStr {
	/**
	 * The source line break is kept after the <br> tag, so the generated markup stays readable
	 * line by line.
	 */
	public final static String LINEFEED = "<br>" + Constants.LINEFEED;
	public static final String FORM_END = "</FORM>";
	public final static String REGION = "hr";
	public final static String CHAR_QUOTE = "&quot;";
	public final static String CHAR_SPACE = "&nbsp;";
	public final static String CHAR_AMP = "&#38;";

	public final static String CR = "\n\r";
	public final static String TARGET_SELF = "_self";
	public final static String TARGET_PARENT = "_parent";
	public final static String TARGET_WHOLEPAGE = "_top";
	public final static String TARGET_NEWWINDOW = "_blank";
	public final static String TAG_COLOR = "bgColor";
	public final static String COLOR_BLUE = "blue";
	public final static String COLOR_PINK = "rgb(255,0,255)";
	public final static String COLOR_1 = "rgb(255,255,192)";
	public final static String TAG_BIG = "big";
	public final static String CHAR_QUOTE1 = "&#39;";
	public final static String CHAR_QUOTE2 = "&#34;";
	public final static String CHAR_HASH = "&#35;";
	public final static String CHAR_SMALLER = "&#60;";
	public final static String CHAR_SMALLER2 = "&#60;&#60;";
	public final static String CHAR_LARGER = "&#62;";
	public final static String CHAR_LARGER2 = "&#62;&#62;";
	public final static String CHAR_TOLARGER = "=>&#62;";
	
	public static String alignRight(String s) {
		return "<p ALIGN=RIGHT>" + s + "</p>";
	}

	/**
	 * Each newline character becomes <br> followed by Constants.LINEFEED, so the break itself
	 * survives next to the tag.
	 */
	public static String lineFeedToBR(String line) {
		return line.replaceAll("\n", HtmlStr.LINEFEED);
	}

	public static String cell(String content) {
		return tagged(content, "td");
	}

	public static String center(String s) {
		return "<p ALIGN=CENTER>" + s + "</p>";
	}

	public static String colorToHtml(Color color) {
		return "rgb(" + color.getRed() + "," + color.getGreen() + ","
				+ color.getBlue() + ")";
	}

	/**
	 * This uses a literal replace, not a regex, and drops the line break itself: each
	 * Constants.LINEFEED becomes just <br>, unlike lineFeedToBR.
	 */
	public static String convertLineFeed(String str) {
		return str.replace(Constants.LINEFEED, "<br>");
	}

	/**
	 * This wraps num-1 times, not num: num=3 gives <big><big>s</big></big>, and a num of 1 or less
	 * returns s unchanged. tagLarge counts differently.
	 */
	public static String formatBigger(String s, int num) {
		String str = s;
		for (int step_i = 1; step_i < num; step_i++) {
			str = HtmlStr.tagged(str, TAG_BIG);
		}
		return str;
	}

	public static String h1(String s) {
		return tagged(s, "h1");
	}

	public static String h2(String s) {
		return tagged(s, "h2");
	}

	/**
	 * The target attribute is left out when target is empty, and a line feed follows the closing
	 * </a>.
	 */
	public static String link(String caption, String link, String target) {
		String str = "<a href=" + quote(link);
		if (!Str.empty(target))
			str += " target=" + quote(target);
		str += ">" + caption + "</a>";
		str += Constants.LINEFEED;
		return str;
	}

	public static String linkImage(String imageUrl) {
		return "<img src=" + imageUrl + ">";
	}

	public static String meta(String name, String content) {
		return "<meta http-equiv=" + HtmlStr.quote(name) + " content="
				+ HtmlStr.quote(content) + ">\n";
	}

	public static String property(String type, String value) {
		return " " + type + "=" + quote(value);
	}

	/**
	 * Both quote helpers delegate to Str.quote and differ only in the mark: a double quote here
	 * and a single quote in quote1.
	 */
	public static String quote(String s) {
		return Str.quote(s, "\"");
	}

	public static String quote1(String str) {
		if (SystemParameters.isDeveloperMode()) {
		}
		return Str.quote(str, "'");
	}
	
	/**
	 * Unlike property, the value goes through quote1, so it is single-quoted.
	 */
	public static String set(String name, String value) {
		return " " + name + "=" + quote1(value);
	}

	/**
	 * The &quot; entity is the quote mark here, which a browser reads as a double quote without it
	 * ending an enclosing double-quoted attribute.
	 */
	public static String quoteInner(String s) {
		return Str.quote(s, CHAR_QUOTE);
	}

	public static String row(String content) {
		return tagged(content, "tr");
	}

	/**
	 * len of zero or less gives ""; len=3 gives three &nbsp; entities.
	 */
	public static String space(int len) {
		String str = "";
		for (int char_i = 0; char_i < len; char_i++)
			str += CHAR_SPACE;
		return str;
	}

	public static String spanColor(String s, Color color) {
		HtmlSpan htmlspan = new HtmlSpan(s);
		htmlspan.setTextColor(color);
		return "" + htmlspan;
	}
	/**
	 * The style attribute is single-quoted, so bgColor must not contain a single quote.
	 */
	public static String spanColorReverse(String str, String bgColor) {
		String newStr = "<span style='"+"background-color: "+bgColor+";"+"'>"+str+"</span>";
		return newStr;
	}
	public static String spanColorReverse1(String str) {
		return spanColorReverse(str, COLOR_1);
	}
	public static String spanColorReverseBlue(String str) {
		return spanColorReverse(str, "rgb(0,0,255)");
	}
	public static String spanColorReversePink(String str) {
		return spanColorReverse(str, "rgb(255,0,255)");
	}
	public static String spanColorReverseRed(String str) {
		return spanColorReverse(str, "rgb(255,0,0)");
	}

	/**
	 * The field name is upper-cased before it is placed in the document.all lookup. The result is
	 * only an opening body tag.
	 */
	public static String startFocus(String name) {
		return "<body onload='document.all." + name.toUpperCase()
				+ ".focus();'>";
	}

	public static String startNoBody() {
		return "";
	}

	/**
	 * This is a regex replacement of every single space, not just repeated ones: "a b" gives
	 * "a&nbsp;b".
	 */
	public static String strTranSpace(String s) {
		return s.replaceAll(" ", CHAR_SPACE);
	}

	/**
	 * A null argument is passed on as null, so the three-argument form gives an empty element.
	 */
	public static String tagged(Object s, String tag) {
		return tagged(s == null ? null : s.toString(), tag, "");
	}

	/**
	 * Null content is treated as empty. When Str.empty says tagOption is empty, a bare tag is
	 * produced; otherwise the option follows a space, so tagOption "width=5" gives <td
	 * width=5>x</td>.
	 */
	public static String tagged(String content, String tag, String tagOption) {
		if (content == null)
			content = "";
		if (Str.empty(tagOption))
			return "<" + tag + ">" + content + "</" + tag + ">";
		else
			return "<" + tag + " " + tagOption + ">" + content + "</" + tag
					+ ">";
	}

	public static String tagLarge(Object s) {
		return tagLarge(s, 1);
	}

	/**
	 * This wraps num times, counting 1 through num inclusive: num=2 gives <big><big>s</big></big>,
	 * and num of 0 or less returns s.toString(). s must not be null.
	 */
	public static String tagLarge(Object s, int num) {
		String str = s.toString();
		for (int step_i = 1; step_i <= num; step_i++) {
			str = HtmlStr.tagged(str, TAG_BIG);
		}
		return str;
	}

	public static String tagSmall(Object s) {
		return tagSmall(s, 1);
	}

	/**
	 * The counting is the same as in tagLarge, but with <small>. s must not be null, since
	 * toString is called on it.
	 */
	public static String tagSmall(Object s, int num) {
		String str = s.toString();
		for (int step_i = 1; step_i <= num; step_i++) {
			str = HtmlStr.tagged(str, "small");
		}
		return str;
	}


	/**
	 * A null value emits the key as a bare attribute, and other values emit key= plus the quoted
	 * value. Order follows the map's iteration, and a null map gives "".
	 */
	public static String toStringProperties(Map<String,String> properties) {
		if (properties == null)
			return "";
		String str = "";
		for (Map.Entry<String,String> entry:properties.entrySet()) {
			if (entry.getValue()==null)
			{
				str += " " + entry.getKey() ; 
				continue;
			}
			str += " " + entry.getKey() + "=" + HtmlStr.quote(entry.getValue().toString());
		}
		return str ;

	}

	/**
	 * The replacements run in this order on purpose: # is escaped first, because the entities
	 * added afterwards (&#39;, &#34;, &#60;, &#62;) contain # and would otherwise be escaped
	 * again.
	 */
	public static String toWebString_Back(String s) {

		String translated = s;
		translated = translated.replaceAll("#", CHAR_HASH);
		translated = translated.replaceAll("'", CHAR_QUOTE1);
		translated = translated.replaceAll("\"", CHAR_QUOTE2);
		translated = translated.replaceAll("<", CHAR_SMALLER);
		translated = translated.replaceAll(">", CHAR_LARGER);

		return translated;
	}
	
	/**
	 * The flag picks the shorter table, without the space and CRLF entries. Keys are regular
	 * expressions, so "\\\\" matches one backslash. Entries are applied in array order, and CRLF
	 * comes after <, so the <br> it inserts survives as a tag.
	 */
	private static String[][] getCharacterMap(boolean withounotWhiteSpaces) {
		String[][] ret = (String[][]) null;
		
		if (withounotWhiteSpaces) {
			ret = new String[][] {{ "'", CHAR_QUOTE1 }, 
							   { "\"", CHAR_QUOTE2 }, 
							   { ">", CHAR_LARGER }, 
							   { "<", CHAR_SMALLER },
							   { "\\\\", "&#92;" }};
		} else {
			ret = new String[][] {{ "'", CHAR_QUOTE1 }, 
							   { "\"", CHAR_QUOTE2 },
							   { ">", CHAR_LARGER },
							   { "<", CHAR_SMALLER },
							   { "\\\\", "&#92;" },
							   { " ", CHAR_SPACE },
							   { "\r\n", "<br>" }};
		}
		
		return ret;
	}

	/**
	 * s must not be null. When isEditable is false, only the first space of each run stays a real
	 * space so the browser cannot collapse the rest: "a   b" becomes "a &nbsp;&nbsp;b". CRLF
	 * becomes <br> only in this case.
	 */
	public static String toWebString(String s, boolean isEditable) {
		java.lang.StringBuffer sb = new StringBuffer();
		String temp = null;
		char[] array = s.toCharArray();
		boolean firstSpace = true;
		if (array.length > 0) {
			for (char ch : array) {
				if (!isEditable) {
					// keep the first space of a run, turn the following ones into &nbsp;
					if (ch == ' ') {
						if (firstSpace) {
							sb.append(' ');
							firstSpace = false;
						} else {
							sb.append(space(1));
						}
						continue;
					}else{						
					// Any non-space character ends the run, so the next space is kept plain again.
					firstSpace=true;
					}
				}
				// & and # are escaped here, before the mapping table runs, because the entities
				// that table inserts contain both characters and escaping them afterwards would
				// double-escape them. The &nbsp; appended for extra spaces is added straight to sb
				// and is not touched by this step.
				if ('&' == ch) {
					  sb.append("&#38;");
				   }
				 else if ('#' == ch) {
						sb.append("&#35;");
				   }
					else sb.append(ch);	
			   }
			 
		}
				
		// For example, with isEditable false, "a & b" becomes "a &#38; b": both single spaces stay
		// plain, and the table then finds nothing more to replace.
		temp = sb.toString();
		String[][] mappings = getCharacterMap(isEditable);

		for (String[] mapping : mappings) {
			// Spaces were already handled in the loop. Applying the space mapping here would also
			// turn the kept first space of each run into &nbsp;.
			if (mapping[0].equals(" ")) {
			} else {
				temp = temp.replaceAll(mapping[0], mapping[1]);
			}
		}
		return temp;
	}

	
	/**
	 * Every space becomes &nbsp;, and then only the first one in the whole string goes back to a
	 * plain space, not the first of each run.
	 */
	public static String toWebString_back110523(String s, boolean isEditable) {
		java.lang.StringBuffer sb = new StringBuffer();
		String temp = null;
		char[] array = s.toCharArray();
		
		if (array.length > 0) {
			for (char ch : array) {
				if ('&' == ch) {
					  sb.append("&#38;");
				   }
				 else if ('#' == ch) {
						sb.append("&#35;");
				   }
					else sb.append(ch);	
			   }
			 
		}
				
		temp = sb.toString();
		String[][] mappings = getCharacterMap(isEditable);

		for (String[] mapping : mappings) {
			temp = temp.replaceAll(mapping[0], mapping[1]);
		}
		
		if (!isEditable)
			temp = temp.replaceFirst(CHAR_SPACE, " ");
		
		return temp;
	}
	
	/**
	 * Unlike toWebString, spaces are handled this way whatever isEditable is, so editable text
	 * still gets &nbsp; for repeated spaces. The mapping table is still chosen by isEditable.
	 */
	public static String toWebString_back110322(String s, boolean isEditable) {
		java.lang.StringBuffer sb = new StringBuffer();
		String temp = null;
		char[] array = s.toCharArray();
		boolean firstSpace = true;
		if (array.length > 0) {
			for (char ch : array) {
				if (ch == ' ') {
					if (firstSpace) {
						sb.append(' ');
						firstSpace = false;
					} else {
						sb.append(space(1));
					}
				}else{						
				firstSpace=true;			
				if ('&' == ch) {
					  sb.append("&#38;");
				   }
				 else if ('#' == ch) {
						sb.append("&#35;");
				   }
					else sb.append(ch);	
			    }
			    }
			 
		}
				
		temp = sb.toString();
		String[][] mappings = getCharacterMap(isEditable);

		for (String[] mapping : mappings) {
			if (mapping[0].equals(" ")) {
			} else {
				temp = temp.replaceAll(mapping[0], mapping[1]);
			}
		}
		return temp;
	}
	

	/**
	 * Only single quotes are escaped, to \', so the value fits in a single-quoted JavaScript
	 * argument: it's becomes it\'s. Backslashes and double quotes pass through unchanged.
	 */
	public static String toJSFunctionParamValue(String naturalStr) 
	{
		if (naturalStr == null)
			return "";
		return Str.replace(naturalStr, "'", "\\'");
	}
	
	public static String toJSFunctionParamValueNew(String naturalStr) {
		if (naturalStr == null)
			return "";
		// Backslashes are doubled first, because doing it after the quote steps would also double
		// the backslashes those steps insert. The pattern "\\\\" matches one backslash and the
		// replacement writes two, so a\b' becomes a\\b\'.
		String temp = naturalStr.replaceAll("\\\\", "\\\\\\\\");
		temp = temp.replaceAll("'", "\\\\'");
		temp = temp.replaceAll("\"", "\\\\\"");
		return temp;
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the fallback to the unchanged input
	 * in decode and encode is not expected to run.
	 */
	public static String decode(String str) {
		String retVal;
		try {
			retVal = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException uee) {
			retVal = str;
		}
		return retVal;
	}
	
	public static String encode(String s) {
		String retVal;
		try {
			retVal = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException uee) {
			retVal = s;
		}
		return retVal;
	}

	public static void main(String[] args) {

		TraceLog.log(LogUtils.toDecString("+"));
	}
	
	public static String parseURLRoot(String url)
	{
		return parseURL(url)[0];
	}
	public static String[] parseURL(String url)
	{
		int index = url.indexOf("?");
		if (index<0)
		{
			if (url.indexOf("://")>=0)
				return new String[] {url, ""};
			return new String[] {"", url};
		}
		return new String[]{url.substring(0,index), url.substring(index+1)};
	}
	/**
	 * This emits the leading ? and leaves the value unencoded, unlike paramEq.
	 */
	public static String firstParamEq(String name, String value)
	{
		return "?"+name+"="+value;
	}
	/**
	 * An empty value gives "". Only values longer than one character are URL-encoded, so
	 * single-character flags such as Y pass through raw, while paramEq("q","a b") gives &q=a+b. If
	 * encoding fails, the raw value is used.
	 */
	public static String paramEq(String name, String value)
	{
		if (Str.empty(value))
			return "";
		if (value.length()>1)
		try {
			return "&"+name+"="+URLEncoder.encode(value,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "&"+name+"="+value;
	}
	/**
	 * A cell holding exactly one &nbsp;, as space(1) writes, also counts as empty.
	 */
	public static boolean isEmptyCellValue(String value)
	{
		return Str.empty(value)||value.equals(HtmlStr.CHAR_SPACE);
	}
	/**
	 * The split is on a literal ?, escaped for the regex. context must have text after the ?,
	 * because split drops trailing empty pieces and index 1 would then be out of bounds.
	 */
	public static String getURLParamsOnly(String context)
	{
		String splits[] = context.split("\\?");
		return splits[1];
	}
	/**
	 * This returns everything before the first ?, or the whole string when there is none.
	 */
	public static String getURLContext(String context)
	{
		String splits[] = context.split("\\?");
		return splits[0];

	}
	public static String underLine(String str)
	{
		return HtmlStr.tagged(str, "u");
	}
	/**
	 * Only pieces after the first & are candidates for removal; the first piece, holding the root
	 * and first parameter, is always kept. "p?a=1&b=2&c=3" with key b gives "p?a=1&c=3", while key
	 * a leaves the url unchanged.
	 */
	public static String removeParam(String orgUrl, String paramKey)
	{
		if (!orgUrl.contains(paramKey))
			return orgUrl;
		String splits[]=orgUrl.split("&");
		if (splits.length<=1)
			return orgUrl;
		String newURL = splits[0];
		for (int param_i=1;param_i<splits.length;param_i++)
		{
			String split=splits[param_i];
			if (split.startsWith(paramKey+"="))
				continue;
			newURL+="&"+split;
		}
		return newURL;
	}
	/**
	 * Fewer than 3 characters cannot hold a name=value pair, so an empty map is returned. A
	 * leading & is skipped, pieces with no = or an empty name are dropped, a repeated name keeps
	 * its last value, and values are not URL-decoded: "&a=1&b&a=2" gives {a=2}.
	 */
	public static Map<String,String> parseParams(String params)
	{
		Map<String, String> map=new HashMap<String,String>();
		if (params.length()<3)
			return map;
		
		String splits[] = null;
		if (params.charAt(0)=='&')
			splits = params.substring(1).split("&");
		else
			splits = params.split("&");
		for (String split:splits)
		{
			int index = split.indexOf("=");
			if (index>0)
				map.put(split.substring(0,index), 
						split.substring(index+1));
		}
		return map;
	}
	/**
	 * replaceAmpersand and restoreAmpersand are a pair: a&b becomes a-amp-b and back, so the value
	 * carries no & for splitters such as parseParams.
	 */
	public static String replaceAmpersand(String value)
	{
		if (Str.empty(value))
			return value;
		if (value.contains("&"))
		{
			return value.replaceAll("&", "-amp-");
		}
		return value;
	}
	public static String restoreAmpersand(String value)
	{
		if (Str.empty(value))
			return value;
		if (value.contains("-amp-"))
		{
			return value.replaceAll("-amp-", "&");
		}
		return value;
	}
	/**
	 * paramON and paramOff pass one-character values, so paramEq emits them unencoded:
	 * paramON("x") gives &x=Y.
	 */
	public static String paramON(String param) 
	{
		return paramEq(param,"Y");
	}
	public static String paramOff(String name) {
		return paramEq(name,"N");
	}
	/**
	 * The date is converted through toHtmlParamValue, then the string form of paramEq is reused,
	 * so the same length and encoding rules apply.
	 */
	public static String paramEq(String key, DasDate value) {
		if (Str.empty(value))
			return "";
		return paramEq(key, value.toHtmlParamValue());
	}

}
