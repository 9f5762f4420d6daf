/*
 * A string spec for codes and keys. verify adds a rejection of Chinese text after the SpecString
 * checks. verifyCode applies stricter key rules in this order: blank, too long, inner space,
 * listed invalid character, double-byte character, lower case. The first rule broken decides the
 * error.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.DeveloperVerifier;
import dynamic.sys.ErrorsStd;
import dynamic.sys.fields.FieldsInterface;
import dynamic.utilities.Str;
import dynamic.web.HtmlLink;

/**
 * DasSpec for key/column name/code.
 * verifyCode rejects lower case letters.
 * 
 * To allow lower case, use SpecString.
 */
public class SpecCapital extends SpecString {

	public static final String INVALID_CHARS = "*'\":?&,";
	
	protected boolean _acceptInnerSpaces = false;

	public static void main(String[] args) {
		try {
			DeveloperVerifier.tryCatchError("code with space", new DasProcess() { public void execute() throws DasError {
				new SpecCapital("PRODUCT", "_Product", 14).verifyCode("AB EF");
			}});
		} catch (DasError e) {
			e.printStackTrace();
		}
	}

	/**
	 * The invalid characters become INVALID_CHARS plus "<" and ">". The four-argument constructor
	 * does not set them here.
	 */
	public SpecCapital(String name, CharSequence capID, int maxStrLen) {
		super(name, capID, maxStrLen);
		_invalidChars = INVALID_CHARS;
		_invalidChars += "<>";
	}
	
	public SpecCapital(String name, CharSequence capID, int maxStrLen, boolean acceptInnerSpaces) {
		super(name, capID, maxStrLen);
		_acceptInnerSpaces = acceptInnerSpaces;
	}

	public boolean isAcceptInnerSpaces() {
		return _acceptInnerSpaces;
	}
	
	@Override
	public void verify(Object value) throws DasError {
		String v;
		super.verify(value);
		v = ("" +  value).trim();
		if (Str.isChinese(v)) {
			throw new DasError(ErrorsStd.ChineseNotAllowed, v);
		}
	}
	

	/** Verify a String value for key value.
	 * 	The String is certain to be stored properly as a key value. 
	 * 
	 * @param key
	 * @throws DasError
	 */
	public void verifyCode(String key) throws DasError {
		// Only trailing spaces are trimmed. With data length 2, "AB  " passes, while " AB" fails
		// the space check unless inner spaces are accepted.
		key = Str.rightTrim(key);
		if (key.length() == 0) 
    		throw new DasError(ErrorsStd.CodeMayNotBeBlank);
    	if (key.length() > getDataLength())
    		throw new DasError(ErrorsStd.CodeIsTooLong, key + "/" + getDataLength());
    	if (!isAcceptInnerSpaces() && key.indexOf(' ')>=0)
    		throw new DasError(ErrorsStd.KeyContainsSpace, key);
    	String invChars = getInvalidChars();
    	for (int i=0; i<invChars.length(); i++) {
    		char ch = invChars.charAt(i);
    		if (key.indexOf(ch)>=0) {
        		throw new DasError(ErrorsStd.KeyContainsUnacceptableChar, key);
    		}
    	}
    	if (Str.containsDoubleByte(key)) {
    		throw new DasError(ErrorsStd.ChineseNotAllowed, key);
    	}
    	// Any character that upper-casing changes counts as lower case, so "Ab1" is rejected and
    	// "AB1" passes.
    	if (!key.toUpperCase().equals(key)) {
    		throw new DasError("_Lower case characters not accepted", key);
    	}
    }

	/**
	 * Always returns null, whatever the values.
	 */
	public HtmlLink getLinkView(FieldsInterface values) {
		return null;
	}
	
}
