/*
 * Holds properties as ready-printed strings, in insertion order, for subclasses to join into text.
 */
package dynamic.jsUtilities;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 
 *Used to build Json simply
 * Format
 *  [{CAP:'VV1',VALUE:'VV2'},{CAP:'G1Cap',VALUE:'G1Value'}],
 */
public class JsJsonObj
{
	public HashMap<String,String> _map = new LinkedHashMap<String,String>(); 
	
	public void addItem(String key, String value)
	{
		_map.put(key, "'"+replaceSinglequoteAndBackslash(value)+"'");
	}
	
	public void addItem(String key, JsJsonObj obj)
	{
		_map.put(key, obj.toString());
	}
	
	private static String replaceSinglequoteAndBackslash(String str)
	{
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled itself. For example, it's becomes it\'s.
		str = str.replaceAll("\\\\", "\\\\\\\\");
		str = str.replaceAll("'", "\\\\'");
		return str;
	}
	
}
