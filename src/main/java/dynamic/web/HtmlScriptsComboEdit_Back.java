/*
 * Builds fixed text fragments for a combo edit by slicing the shared static string text at fixed
 * offsets. getFunctions joins four function fragments in a fixed order. getSelectList and
 * getButton wrap those slices around a caller's prefix, using comboDiv and comboSelect to derive
 * names from that prefix. getSelectList emits one repeated fragment per supplied value.
 */
package dynamic.web;

import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.web.scripts.HtmlScriptsInterface;

import java.util.ArrayList;

public class HtmlScriptsComboEdit_Back implements HtmlScriptsInterface {
	/**
	 * Appends the first seven characters of text to the prefix, so each prefix gets its own name;
	 * getSelectList and getButton embed it.
	 */
	public static String comboSelect(final String prefix) {
		return (prefix + text.substring(0, 7));
	}

	public static String comboDiv(final String prefix) {
		return (prefix + text.substring(7, 11));
	}

	@Override
	public String getFields() {
		return text.substring(11, 58);
	}

	@Override
	public String getFunctions() {
		// The four fragments are joined in this fixed order, so a caller gets them as one string.
		return getFunctionMouseSelect() 
				+ getFunctionMouseActivate()  
				+ getFunctionTextSet()
				+ getFunctionComboKey()
				;
	}

	String getFunctionMouseSelect() {return text.substring(58, 301);}

	String getFunctionMouseActivate() {return text.substring(301, 844);}

	public static String getSelectList(final String prefix, final Fill fieldFill) {
		ArrayList<String> strFields = new ArrayList<String>();
		// Each item is trimmed before being passed to the list overload.
		for (FillItem fillItem: fieldFill) strFields.add(fillItem.getTrim());
		return getSelectList(prefix, strFields);
	}

	public static String getSelectList(final String prefix, final ArrayList<String> strFields) {
		// The slices are taken mostly from higher to lower offsets, and the prefix is inserted
		// several times, both raw and through comboDiv and comboSelect.
		String strSelect = text.substring(1221, 1232) + comboDiv(prefix) + text.substring(214, 215)
				+ text.substring(1146, 1221) + text.substring(1108, 1146) + comboDiv(prefix)
				+ text.substring(1105, 1108) + text.substring(1061, 1105) + text.substring(1035, 1061)
				+ comboSelect(prefix) + text.substring(995, 1035) + text.substring(961, 995) + prefix
				+ text.substring(946, 961) + text.substring(908, 946) + prefix + text.substring(897, 908)
				;

		for (String value: strFields)
			strSelect += text.substring(880, 897) + value + text.substring(878, 880) + value + text.substring(869, 878);
		
		// The closing slice is always appended, so an empty list still yields the opening and
		// closing fragments.
		strSelect += text.substring(844, 869);
		return strSelect;
	}

	public static String getButton(final String prefix) {
		// The slice 1236–1240 separates the prefix, the comboDiv name and the comboSelect name.
		return text.substring(1358, 1378) + text.substring(1240, 1358)
				+ prefix
				+ text.substring(1236, 1240)
				+ comboDiv(prefix)
				+ text.substring(1236, 1240)
				+ comboSelect(prefix)
				+ text.substring(1232, 1236);
	}

	String getFunctionTextSet() {
		return text.substring(1378, 1539);
	}

	String getFunctionComboKey() {
		return text.substring(1539, 1775);
	}




/**
 * All methods read from this one string by offset, so every offset used must lie within its 1775
 * characters.
 */
private static String text;
// decodes the class's string table
static {
	char[] d = "".toCharArray();
	for (int i = 0; i < 1775; i++) d[i] ^= 43;
	text = String.copyValueOf(d);
}
}
