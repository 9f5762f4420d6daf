/*
 * Renders an editable combo: a text input named after the spec, a select list of the spec's fill
 * from HtmlScriptsComboEdit, and a button whose click script calls a menu-activation function with
 * the input name and the derived div and select names. getJScriptObj adds a script file, a page
 * script and a non-null check for the spec. main renders a sample spec with a yes/no fill to
 * TestLog.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;
import dynamic.utilities.StringBufferEx;

public class HtmlEditCombo extends HtmlPanel {

	//-----CONSTANTS---------------------------------------------------
	private static String FUNC_MENU_ACTIVATE;

	//-----FIELDS------------------------------------------------------
	private DasSpec 			_specMain;

	/**
	 * Table of script and name pieces; the static block sets it first and then cuts
	 * FUNC_MENU_ACTIVATE from its first 18 characters.
	 */
	private static String		text;

	// decodes the string table
	static {
		char[] cs = "".toCharArray();
		for(int i = 0; i < 135; i++)
			cs[i] ^= 0x21;
		text = String.copyValueOf(cs);
		FUNC_MENU_ACTIVATE = text.substring(0, 18);
	}

	//-----CONSTRUCTOR------------------------------------------------
	public HtmlEditCombo(DasSpec specMain) {
		_specMain = specMain;
	}

	public JScriptObj getJScriptObj() {
		JScriptObj jso = new JScriptObj();
		jso.addJSFile(text.substring(18, 33));
		jso.getPageObj().add(pageScript());
		jso.getCheckDataObj().addCheckBuiltInScriptNonNull(_specMain);
		return jso;
	}

	String pageScript() {
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF(text.substring(55, 80));
		sb.appendLF(text.substring(33, 55));
		return sb.toString();
	}

	public static void main(String[] argv) {
		DasSpec spec = new SpecCapital(text.substring(88, 95), text.substring(80, 88), 14);
		spec.setFill(Fill.listYesNo());
		TestLog.log(new HtmlEditCombo(spec));
	}

	public HtmlButton createCombo() {
		String com = _specMain.getName();
		// Each argument is quoted with HtmlStr.quote1, and the two derived names come from
		// comboDiv and comboSelect, so these suffixes must match the names the script looks for.
		String js = text.substring(113, 124) + FUNC_MENU_ACTIVATE + text.substring(112, 113) + HtmlStr.quote1(com) + text.substring(111, 112) + HtmlStr.quote1(comboDiv(com)) + text.substring(111, 112) + HtmlStr.quote1(comboSelect(com)) + text.substring(110, 111);
		return new HtmlButton(_specMain.getName() + text.substring(103, 110), text.substring(95, 103), js);
	}

	String comboSelect(String name) {
		return name + text.substring(124, 131);
	}

	String comboDiv(String name) {
		return name + text.substring(131, 135);
	}

	public String toString() {
		HtmlComponent edit = createEdit();
		// The input's web files are added before it is rendered.
		addWebFiles(edit);
		return edit.toString() + HtmlScriptsComboEdit.getSelectList(_specMain.getName(), _specMain._fill) + createCombo();
	}

	public HtmlInputBox createEdit() {
		// This local shadows the static table; its ID is set to the spec name so that the button
		// script can find the input.
		HtmlInputBox text = new HtmlInputBox(_specMain);
		text.setID(_specMain.getName());
		return text;
	}

}
