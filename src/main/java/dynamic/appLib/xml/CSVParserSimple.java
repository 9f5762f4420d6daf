/*
 * Splits one delimited line into values, honouring double-quoted fields that may contain the
 * separator and dropping the quotes around them.
 */
package dynamic.appLib.xml;

import java.util.ArrayList;

class CSVParserSimple {
	char _separator;

	public CSVParserSimple(char separator) {
		_separator = separator;
	}

	/**
	 * A field that begins with a double quote may contain separators; the quotes are not kept.
	 */
	public String[] split(String CSVRecord) {
		ArrayList<String> items = new ArrayList<String>();
		StringBuffer element = new StringBuffer();
		boolean quotaBegin = false;

		char[] charArray = CSVRecord.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			char c = charArray[i];
			// A quote outside a quoted field starts quoted mode; inside one, a quote closes the
			// field only if nothing but spaces lies before the next separator or the line end, so
			// "a"b",c keeps the middle quote and gives a"b and c.
			if (!quotaBegin && c == '"') {
				quotaBegin = true; // new addup
			} else if (quotaBegin) {
				if (c == '"' && nextCharWillTerminate(charArray, i)) { // next
																		// char
																		// is
																		// separator.
					items.add(element.toString());
					element = new StringBuffer();
					do {
						i++;
					} while (i < charArray.length && charArray[i] != _separator); // skip
																					// residue
																					// chars
					quotaBegin = false;
					continue;
				} else {
					element.append(c);
				}
			} else if (c == _separator) {
				items.add(element.toString());
				element = new StringBuffer();
			} else {
				element.append(c);
			}
		}
		// A trailing empty field is not added, so "a," gives one item.
		if (element.length() > 0) {
			items.add(element.toString());
		}
		String[] result = new String[items.size()];
		return items.toArray(result);
	}

	private boolean nextCharWillTerminate(char[] charArray, int beforeStart) {
		for (int i = beforeStart + 1; i < charArray.length; i++) {
			if (charArray[i] == _separator)
				return true;
			else if (charArray[i] == ' ')
				;
			else
				return false;
		}
		return true;
	}
}
