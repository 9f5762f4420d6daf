/*
 * Month/day picker made of two combos. They are named from the spec name plus a month suffix slice
 * and a day suffix slice, and are preselected with the spec's month and day. The month fill comes
 * from Fill.numberSteps(12,1,1) and the day fill from Fill.numberSteps(31,1,1), each with one
 * extra item added. getMonth and getDay read the values back from TextFields using the same
 * suffixed names. getJScriptObj appends a verification script to the base object.
 */
package dynamic.web;

import dynamic.sys.captions.CapItem;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecMonthDay;
import dynamic.sys.fill.Fill;
import dynamic.utilities.StringBufferEx;

public class HtmlMonthDay extends HtmlData {
	
	private static final String TAIL_MONTH = "_MONTH";
	private static final String TAIL_DAY = "_DAY";
	private static String _0;

	// decodes the packed string table
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 250; i++) {
			cs[i] ^= 0x36;
		}
		_0 = String.copyValueOf(cs);
	}
	
	@Override
	public JScriptObj getJScriptObj() {
		// Adds the verification script to the base class's object rather than building a new one.
		JScriptObj jScriptObj = super.getJScriptObj();
		String aok = script_verify();
		jScriptObj.getCheckDataObj().add(aok);
		return jScriptObj;
	}
	
	/**
	 * Both combo names are built from the spec name plus the same suffixes createToString uses, so
	 * the script finds the rendered fields. Both error branches output the same CapItem.
	 */
	private String script_verify() {
		StringBufferEx script = new StringBufferEx();
		script.appendLF(_0.substring(218, 250) + getSpec().getName() + _0.substring(212, 218) + _0.substring(175, 178));
		script.appendLF(_0.substring(182, 212) + getSpec().getName() + _0.substring(178, 182) + _0.substring(175, 178));
		script.appendLF(_0.substring(149, 175));
		script.appendLF(_0.substring(127, 149));
		script.appendLF(_0.substring(102, 127));
		script.appendLF(JStr.outputError(new CapItem(_0.substring(20, 32), _0.substring(16, 20))));
		script.appendLF(_0.substring(1, 16));
		script.appendLF(_0.substring(32, 102));
		script.appendLF(JStr.outputError(new CapItem(_0.substring(20, 32), _0.substring(16, 20))));
		script.appendLF(_0.substring(1, 16));
		script.appendLF(_0.substring(0, 1));
		return script.toString();
	}
	
	public HtmlMonthDay(SpecMonthDay spec) {
		super(spec);
	}
	
	protected SpecMonthDay getSpec() {
		return (SpecMonthDay)_spec;
	}
	
	protected String createToString() {
		int month = getSpec().getMonth();
		int day = getSpec().getDay();
		// Temporary integer spec of length 0 that blanks are not allowed in, used only to render
		// the month combo.
		DasSpec temp = new SpecInteger(getSpec().getName() + _0.substring(212, 218), _0.substring(178, 179), 0);
		temp.setAllowBlank(false);
		Fill fillMonth = Fill.numberSteps(12,1,1);
		// One extra fill item, a one-character slice, is added after the numeric steps.
		fillMonth.addFillItem(_0.substring(1, 2));
		temp.setFill(fillMonth);
		temp.putValue(month);
		DasSpec tempX = new SpecInteger(getSpec().getName() + _0.substring(178, 182), _0.substring(178, 179), 0);
		tempX.setAllowBlank(false);
		Fill fillDay = Fill.numberSteps(31,1,1);
		fillDay.addFillItem(_0.substring(1, 2));
		tempX.setFill(fillDay);
		tempX.putValue(day);
		HtmlCombo htmlComboMonth = new HtmlCombo(temp); 
		HtmlCombo htmlComboDay = new HtmlCombo(tempX); 
		// The two combos are separated by the same one-character slice that was added as the extra
		// fill item.
		return htmlComboMonth + _0.substring(1, 2) + htmlComboDay;
	}

	/**
	 * name must be the spec's name, so that the suffixed field name matches the one createToString
	 * rendered.
	 */
	public static int getMonth(TextFields textFields, String name) {
		return textFields.fieldgetInt(name + _0.substring(212, 218));
	}
	
	public static int getDay(TextFields textFields, String name) {
		return textFields.fieldgetInt(name + _0.substring(178, 182));
	}

}
