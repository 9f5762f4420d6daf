/*
 * Collects JavaScript snippets for one window event, dropping exact duplicates while keeping
 * first-insertion order. Snippets enter through add, set or addScriptItem. getScript joins them
 * with line feeds, and toString either emits that text bare or wraps it as a
 * window.<event>=function(){...} handler.
 */
package dynamic.web;

import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.util.LinkedHashSet;

public class JScriptItem {
	String _eventName;

	LinkedHashSet<String> _scripts = new LinkedHashSet<String>();

	public static void main(String[] args) {
		JScriptItem scriptItem = new JScriptItem("onload");
		scriptItem.add("window.refresh;");
		scriptItem.add("js/jsedit.js");
		scriptItem.add("js/jsedit.js");
		TraceLog.log("SCript: " + scriptItem);

	}

	/**
	 * This replaces every earlier snippet instead of adding to them.
	 */
	public void set(String script) {
		_scripts = new LinkedHashSet<String>();
		add(script);
	}

	protected LinkedHashSet<String> getScripts() {
		if (_scripts == null)
			_scripts = new LinkedHashSet<String>();
		return _scripts;
	}

	public JScriptItem(String eventName) {
		_eventName = eventName;
	}

	public void add(String script) {
		TraceLog.nlog("add script: " + script);
		getScripts().add(script);
	}

	public String getScript() {
		StringBufferEx sb = new StringBufferEx();
		for (String script : getScripts()) {
			if (sb.length() > 0)
				sb.lf();
			sb.append(script);
		}

		return sb.toString();
	}

	@Override
	public String toString() {
		StringBufferEx sb = new StringBufferEx();
		String scriptStr = getScript();
		// With no event name the script is emitted bare; an empty script emits nothing at all,
		// even when there is an event name.
		if (Str.empty(_eventName) && !Str.empty(scriptStr)) {
			sb.appendLF(scriptStr);
		} else if (!Str.empty(scriptStr)) {

			sb.append("window.");
			sb.append(_eventName);
			sb.appendLF("=function(){");
			sb.appendLF(scriptStr);
			sb.appendLF("}");
		}
		return sb.toString();
	}

	/**
	 * Only the child's snippets are merged, not its event name; snippets already present are
	 * skipped by the set.
	 */
	public void addScriptItem(JScriptItem childItem) {
		for (String script : childItem.getScripts())
			add(script);
	}

}
