/*
 * Holds CSS properties in insertion order and renders them as name:value pairs joined by "; ",
 * which toString wraps as a double-quoted style attribute.
 */
package dynamic.web;

import dynamic.utilities.Str;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSStyle extends LinkedHashMap<String, String>{

	public String getStyleStr() {
		String str = "";
		for (Map.Entry<String, String> entry : entrySet()) {
			if (!Str.empty(str)) {
				str+="; ";
			}
			str += entry.getKey() + ":" + entry.getValue().toString(); 
		}
		return str;
	}
	
	@Override
	public String toString()
	{
		return "style="+Str.quote(getStyleStr(),"\"");
	}
	
	

}
