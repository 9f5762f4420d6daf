/*
 * Splits one delimited text line into fields, where a field wrapped in double quotes may contain
 * the separator.
 */
package dynamic.appLib.xmlLib;

import java.util.ArrayList;

class CSVParserSimple {
	char _separator;

	public CSVParserSimple(char separator) {
		_separator = separator;

	}

	/**
	 * With separator ',' the input a,"b,c" ,d gives a, then b,c (the quote opens quoted mode and
	 * the comma inside is kept), then d.
	 */
	public String[] split(String CSVRecord) {
		ArrayList<String> items = new ArrayList<String>();
		StringBuffer element = new StringBuffer();
		boolean quotaBegin = false;
		char[] charArray = CSVRecord.toCharArray();
		for (int chr_i = 0; chr_i < charArray.length; chr_i++) {
			char c = charArray[chr_i];
			if (quotaBegin || c != '"') {
				if (quotaBegin == true) {
					// A quote ends quoted mode only if nothing but spaces comes before the next
					// separator or the line end; any other quote is kept as text, and the skip
					// loop discards the spaces.
					if (c == '"' && nextCharWillTerminate(charArray, chr_i)) {
						items.add(element.toString());
						element = new StringBuffer();
						while (++chr_i < charArray.length
								&& charArray[chr_i] != _separator)
							;
						quotaBegin = false;
					} else
						element.append(c);
					continue;
				}
				if (c != _separator) {
					element.append(c);
				} else {
					items.add(element.toString());
					element = new StringBuffer();
				}
			} else {
				quotaBegin = true;
			}
		}
		// An empty last field is dropped, so "a," gives just one item.
		if (element.length() > 0)
			items.add(element.toString());
		String[] result = new String[items.size()];
		return items.toArray(result);
	}

	/**
	 * Returns true also when the line ends after the spaces.
	 */
	private boolean nextCharWillTerminate(char[] charArray, int beforeStart) {
		for (int chr_i = beforeStart + 1; chr_i < charArray.length; chr_i++) {
			if (charArray[chr_i] == _separator)
				return true;
			if (charArray[chr_i] != ' ')
				return false;
		}

		return true;
	}
}
