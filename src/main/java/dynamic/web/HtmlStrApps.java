/*
 * Joins each spec's caption and formatted value with a two-character separator, adding spacing
 * after each pair.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.utilities.Str;

public class HtmlStrApps {
	public static String lineData(SpecsArray dasSpecs) {
		String result = "";
		for (DasSpec dasSpec: dasSpecs) {
			result += dasSpec.getCaption() + text.substring(0, 2) + dasSpec.formattedValue();
			// Result already holds the separator, so this test passes on every pass and the
			// spacing also follows the last pair.
			if (! Str.empty(result))
				result += HtmlStr.space(3);
		}
		return result;
	}




private static String text;
// decodes the class's string table
static {
	char[] d = "".toCharArray();
	for (int i = 0; i < 2; i++) d[i] ^= 30;
	text = String.copyValueOf(d);
}
}
