/*
 * Renders an applet-style tag: each entry of the inherited property map becomes an attribute, and
 * each entry of _furtherParams becomes a nested parameter element. The constructor stores width,
 * height, name, source, codebase and archive; testApplet builds a fixed sample and main logs it
 * through TestLog.
 */
package dynamic.web;

import dynamic.sys.Constants;
import dynamic.tools.TestLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HtmlApplet extends HtmlComponent {

	/**
	 * A later call with the same key replaces the earlier value.
	 */
	public void addFurtherProperty(String s, String v) {_furtherParams.put(s, v);}
	/**
	 * Because this is a HashMap, parameters are written in hash order, not in the order they were
	 * added.
	 */
	protected Map<String, String> _furtherParams = new HashMap<String, String>();
	public static void main(String[] args) {
		TestLog.log(testApplet()); 
	}
	public static HtmlApplet testApplet() {
		HtmlApplet ret = new HtmlApplet();
		ret.setWidth(400);
		// Height uses the same property key that the constructor uses.
		ret.setProperty(strs.substring(182,188), 450);
		ret.setName(strs.substring(178,182));
		ret.setProperty(strs.substring(127,131), strs.substring(135,178));
		ret.setProperty(strs.substring(127,135), strs.substring(91,127));
		ret.addFurtherProperty(strs.substring(85,91), strs.substring(81,85));
		ret.addFurtherProperty(strs.substring(78,81), strs.substring(34,78));
		ret.addFurtherProperty(strs.substring(28,34), strs.substring(12,13));
		ret.addFurtherProperty(strs.substring(17,28), strs.substring(0,3));
		ret.addFurtherProperty(strs.substring(13,17), strs.substring(12,13));
		ret.addFurtherProperty(strs.substring(3,12), strs.substring(0,3));

		return  ret;
	}
	public HtmlApplet() {}
	/**
		@param StringName id or name of applet
		@param StringSRCCode source java file, fully qualified and plain compiled.
	*/
	public HtmlApplet(int width, int height, String StringName, String StringSRCCode,String StringCodeBase
					  , String StringArchive
					  ) {
		setWidth(width);
		setProperty(strs.substring(182,188), height);
		setName(StringName);
		setProperty(strs.substring(127,131), StringSRCCode);
		setProperty(strs.substring(188,195), StringCodeBase);
		setProperty(strs.substring(127,135), StringArchive);
	}
	/** <tag name="string" value="string" />
	 * @see HtmlComponent#toString()
	 */
	@Override public String createToString() {
		// start of tag
		String ret = strs.substring(228,236) + Constants.LINEFEED
			;
		// essential properties
		Map.Entry me;
		// Attribute order follows whatever order the map returned by _properties.getMap iterates
		// in.
		for (Iterator  ime = _properties.getMap().entrySet().iterator(); ime.hasNext();) {
			me = (Map.Entry) ime.next();
			// Keys and values are written as they are, with no quoting or escaping in this method.
			ret +=	strs.substring(207,208) + me.getKey() + strs.substring(213,215) + me.getValue() + strs.substring(204,205) + Constants.LINEFEED
			;
		}
				;
		// This closes the opening tag, so parameters must come after every attribute.
		ret += strs.substring(203,204) + Constants.LINEFEED;

		// further Parameters
		for (Iterator<Map.Entry<String, String>>  ior = _furtherParams.entrySet().iterator(); ior.hasNext();) {
			me = ior.next();
			ret +=		strs.substring(215,228) + me.getKey() + strs.substring(206,215) + me.getValue() + strs.substring(204,206) + Constants.LINEFEED
			;
		}
		// The closing substring is appended after the last parameter.
		return   ret +		strs.substring(195,204);
	}
	private static String strs;static {char[] strsc = "".toCharArray();for (int strsi = 0; strsi < 236; strsi++) {strsc[strsi] = (char)(((int)strsc[strsi]) ^ 0x1a);}strs = String.copyValueOf(strsc);}
}
