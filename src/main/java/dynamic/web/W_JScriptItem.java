/*
 * Collects script fragments for one window event and renders them. add ignores empty fragments and
 * any fragment already present as a substring, and joins the rest with line feeds. toString emits
 * the script raw when there is no event name, otherwise inside window.<event>=function(){...}; an
 * empty script renders as the empty string.
 */
package dynamic.web;

import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

public class W_JScriptItem  {
	String _eventName;//window event handler name, e.g. onload
	StringBufferEx _str=new StringBufferEx();
	public void set(String script){
		// Replaces all collected fragments.
		_str=new StringBufferEx();
		add(script);
	}
	public W_JScriptItem(String eventName){  
		_eventName=eventName;
	}
	public void add(String script) {
		if (Str.empty(script)) return ;
		if (!_str.toString().contains(script)){//skip scripts already contained
			if (!Str.empty(_str.toString())) _str.lf();
			_str.append(script);
		}
	}

	public String getScript() {
		return _str.toString();
	}
	@Override
	public String toString() {
		StringBufferEx sb=new StringBufferEx();
		String scriptStr=getScript();
		if (Str.empty(_eventName) && !Str.empty(scriptStr))
			sb.appendLF(_str.toString());
		else if (!Str.empty(scriptStr)){
			sb.append("window.");
			sb.append(_eventName);
			sb.appendLF("=function(){");
			sb.appendLF(scriptStr);
			sb.appendLF("}");
		}
		return sb.toString();
	}
	
}
