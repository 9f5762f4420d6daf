/*
 * Holds one caption record (ID, English, Chinese) and derives strings for generating Java source:
 * a constant name, an ID literal and a Chinese literal. An ID starting with '0' carries a
 * three-character prefix, and any other ID carries a five-character one. Each derivation strips or
 * reuses that prefix.
 */
package dynamic.sys.captions;

class CapItemInternal {
	private String _id;
	private String _english;
	private String _chinese;
	//---------------------------------------------------------------//
	public String getID()      { return _id; }
	public String getChinese() { return _chinese; }
	private String getIDPrefix() {
		// An ID shorter than its prefix length makes substring throw.
		if (_id.startsWith("0")) return _id.substring(0, 3);
		else return _id.substring(0, 5);
	}
	//---------------------------------------------------------------//
	public String getJavaConstantName() {
		String constantName;
		if (_id.startsWith("0"))
			constantName = _id.substring(3);
		else
			constantName = _id.substring(5);
		// '&' marks are removed; then a leading digit is prefixed with '_'.
		if (constantName.contains ("&")) {
			constantName = constantName.replaceAll("&","");
		}
		if (!constantName.isEmpty() && constantName.charAt(0) >= '0' &&
			         constantName.charAt(0) <= '9')
			constantName = "_" + constantName;
		// replace all non-alphanumeric chars with _
		StringBuffer result = new StringBuffer();
		// Example: ID "0454 down 5 up" drops "045", gains a leading '_' and becomes
		// "_4_down_5_up".
		for (char c : constantName.toCharArray()) {
      if (!Character.isLetterOrDigit(c) && c != '_') {
          result.append('_');
      } else {
          result.append(c);
      }
		}
		return result.toString();
	}
	//---------------------------------------------------------------//
	public CapItemInternal( String id, String english, String chinese ) {
		super();
		_id      = id;
		_english = english;
		_chinese = chinese;
	}
  //---------------------------------------------------------------//
	public String getJavaID() {
		String result;
		if (_english.contains ("&")) 
			result = getIDPrefix() + _english.replaceAll("&","");
		else
		  result = getIDPrefix() + _english;
		// Double quotes become single quotes so the text can be placed inside a Java string
		// literal.
		result = result.replaceAll("\"","'");
		return result; 
	}
	//---------------------------------------------------------------//
	public String getJavaChinese() {
		String result;
		// remove the first (&x)
		int strAt = _chinese.indexOf("(&");
		if (strAt >= 0) {
			result = _chinese.substring(0,strAt) + _chinese.substring(strAt+4);
		} else {
			result = _chinese;
		}
		result = result.replaceAll("\"","'");
		return result; 
	}

}
