/*
 * Builds the body of a window.checkdata handler from validation snippets. Each snippet tests one
 * form field and, on failure, alerts, focuses the field and returns, so the first failing check
 * stops the rest. The DasSpec-based methods pick the snippets from the field's blank rules,
 * minimum width and type. The string-based ones add a caller's function call or an all-blank check
 * over several fields.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecTime24;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.tools.TestLog;
import dynamic.utilities.StringBufferEx;

public class JScriptItemCheckData extends JScriptItem {

	public JScriptItemCheckData() {
		super("checkdata");
	}

	public void addCheckBuiltInScript(String script) {
		add(script);
	}

	public void addFunction(String functionWithparams) {
		add(JScriptUtilities.verifierFunctionToScript(functionWithparams));
	}

	/**
	 * A field that disallows blanks gets a hard check; a field that allows them gets only a
	 * warning, and only in warn mode. The minimum-width check is added independently, so a name N
	 * with width 5 yields verifyMinWidth('N',5);.
	 */
	public void addCheckBuiltInScriptNonNull(DasSpec spec) {
		if (!spec._allowBlank)
			addCheckBuiltInScript(JScriptUtilities.checkNotBlank(spec));
		else if (spec.isWarnMode())
			addCheckBuiltInScript(JScriptUtilities.warnOnBlank(spec));
		if (spec.getMinWidth() > 0)
			addCheckBuiltInScript("verifyMinWidth('" + spec.getName() + "',"
					+ spec.getMinWidth() + ");");
	}

	public static void main(String[] args) {
		DasSpec spec = new SpecCapital("PRODUCT", "_Product", 20);
		spec.setMinWidth(5);
		TestLog.log("verifyMinWidth('" + spec.getName() + "',"
				+ spec.getMinWidth() + ");");
	}

	public void addCheckBuiltInScript(DasSpec spec) {
		// only editable fields get a built-in check
		if (!spec.isEditType() && !spec.isComboType() && !spec.isBlockText()
				&& !spec.isEditPairType())
			return;
		StringBufferEx checkData = new StringBufferEx();
		// Numeric fields get no check here. SpecTime24 and SpecTime5 get the time check, and other
		// date specs get the date check; anything else adds an empty snippet, which the set keeps
		// only once.
		if (!spec.isNumeric()) {
			if (!(spec instanceof SpecTime24) && !(spec instanceof SpecTime5)) {
				if (spec.isDate())
					checkData.append(script_CheckDate(spec.getName()));
			} else {
				checkData.append(script_CheckTime(spec.getName()));
			}
		}
		addCheckBuiltInScript(checkData.toString());
	}

	/**
	 * edit is a JavaScript expression for the field object, since .value is read from it. The \\r
	 * in the Java text becomes \r inside the alert string.
	 */
	public static String script_CheckTime(String edit) {
		StringBufferEx strEx = new StringBufferEx();
		strEx.appendLF("value=" + edit + ".value;");
		strEx.appendLF("if (!checkTime(value)){");
		strEx.appendLF("   alert('Invalid time: '+value +'\\rThe format must be hh:mm ');");
		strEx.appendLF(JStr.setFocusByObj(edit));
		strEx.appendLF("   return;");
		strEx.appendLF("}");
		return strEx.toString();
	}

	private String script_CheckDate(String edit) {
		StringBufferEx strEx = new StringBufferEx();
		strEx.appendLF("if(!dateValid(" + edit + ")){");
		strEx.appendLF("  alert('Date Not Valid!');");
		strEx.appendLF("  " + JStr.setFocusByObj(edit));
		strEx.appendLF("  return;");
		strEx.appendLF("}");
		return strEx.toString();
	}

	public void addCheckBuiltInScriptNonNulls(String[] fields) {
		addCheckBuiltInScript(script_AllNullCheck(fields));
	}

	// requires at least one of the given fields to be filled in
	String script_AllNullCheck(String[] specs) {
		StringBufferEx checkData = new StringBufferEx();
		checkData.append("\n\t allNull=true;");
		for (String spec : specs) {
			checkData.append("\n\t if(!isNvl(" + spec + ".value)){");
			checkData.append("\n\t\t allNull=false;");
			checkData.append("\n\t }");
		}
		checkData.append("\n\t if(allNull){");
		checkData.append("\n\t\t alert('At least one field must be non-blank');");
		checkData.append(JStr.setFocusByObj(specs[0]));
		checkData.append("\n\t\t return;;");
		checkData.append("\n\t }");
		return checkData.toString();
	}

}
