/*
 * Collects named parameters in a MapUpper and renders them as a query-string fragment. Each add
 * overload funnels into addInternal, which keeps the first value stored for a name. toString joins
 * every entry through HtmlStr.paramEq, and toStringRoot turns that fragment into the start of a
 * query string.
 */
package dynamic.web;

import dynamic.sys.DasDate;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;

import java.util.Map;

/**
 * Class to hold params. For form fields, it can be added at one function
 */
public class HtmlParams {
	private MapUpper<Object> _params = new HashMapUpper<>();
	public static void main(String args[]) {
		HtmlParams params = new HtmlParams();
		params.add("DATAID__","B_CANHK");
		params.add("DATAID__","DEMOTEST");
		params.add("COMPANY","COMP1");
		params.add("COMPANY","COMP1");
		
		TraceLog.assertEquals("Size", 2, params._params.size());
		TraceLog.log(params.toString());
		TraceLog.log(params.toStringRoot());
	}
	public void addParams(HtmlParams params) {
		for (Map.Entry<String, Object> entry : params._params.entrySet())
			addInternal(entry.getKey(), entry.getValue());
	}

	/**
	 * If a name already holds a different value, the clash is written to the errors log and the
	 * old value stays, so the first value wins. Re-adding an equal value just stores it again.
	 * That is why main ends with a size of 2.
	 */
	private void addInternal(String name, Object value) {
		Object currentValue = _params.get(name);
		if (currentValue != null && !currentValue.equals(value)) {
			LogObjs.errorsLog().log("HtmlParams addInternal different values " + name + ": " + currentValue + "<>" + value);
			return;
		}
		_params.put(name, value);
	}

	public void add(String name, String value) {
		addInternal(name, value);
	}

	public void add(String name, char value) {
		addInternal(name, value);
	}

	public void add(String name, int value) {
		addInternal(name, value);
	}

	public void add(String name, DasDate value) {
		addInternal(name, value);
	}

	@Override
	public String toString() {
		String params = "";
		for (Map.Entry<String, Object> key : _params.entrySet())
			params += HtmlStr.paramEq(key.getKey(), "" + key.getValue());
		return params;
	}

	public String toStringRoot() {
		String str = toString();
		if (Str.empty(str))
			return str;
		// Only a leading "&" is replaced: "&A=1&B=2" becomes "?A=1&B=2", while any other text is
		// returned unchanged.
		if (str.startsWith("&"))
			return "?" + str.substring(1);
		return str;
	}

}
