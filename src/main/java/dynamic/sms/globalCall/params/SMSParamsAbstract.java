/*
 * Base for SMS parameter sets, stored as a LinkedHashMap of names to values so toParamString emits
 * pairs in the order they were first put; each subclass supplies its own verify.
 */
package dynamic.sms.globalCall.params;

import dynamic.sms.globalCall.SMSEncoding;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.utilities.Str;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SMSParamsAbstract extends LinkedHashMap<String, String> implements SMSParamsInterface {

	private static final long serialVersionUID = 2852202072235547529L;

	/**
	 * Keys absent from the map pass silently; only a present key whose value is empty throws, and
	 * the error names that key.
	 */
	public void assertNotEmpty(String key) throws DasError {
		if (containsKey(key)) {
			String value = get(key);
			if (Str.empty(value))
				throw new DasError(ErrorsStd.BlankValueNotAccepted, key);
		}
	}
	
	abstract public void verify() throws DasError;
	
	public String toParamString() {
		StringBuffer paramStr = new StringBuffer();
		for (Map.Entry<String, String> entry : entrySet()) {
			// The separator is added only before a non-null value once something is written, so
			// keys a, null b and c render as a=...&c=... with no stray ampersand.
			if (paramStr.length() > 0 && entry.getValue() != null)
				paramStr.append("&");
			String value = entry.getValue();
			String key = entry.getKey();
			if (value != null)
				try {
					paramStr.append(key + "=" + SMSEncoding.getEncodedMessage(value));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		}
		return paramStr.toString();
	}

}
