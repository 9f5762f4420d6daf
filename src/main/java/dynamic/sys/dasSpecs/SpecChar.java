/*
 * A single-character field spec. isCapital is always true, so convertToChar upper-cases String
 * input. For checkbox specs, convertToChar maps logical values to 'Y' or 'N'. Other specs get ' '
 * for empty or "NULL" input. verify adds a single-character check that runs only in developer
 * mode.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.DeveloperVerifier;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.CapNew;
import dynamic.utilities.Str;

public class SpecChar extends DasSpec {

	public SpecChar(String fieldName, CharSequence captionID) {
		super(fieldName, captionID, FIELDTYPE_CHAR, 1, 0);
	}
	
	public boolean isCapital() {
		return true;
	}
	
	public static void main(String[] args) throws DasError {
		SpecChar spec = new SpecChar("Accept", "_Accept");
		spec._editType = EDIT_CHECKBOX;
		DeveloperVerifier.verify("isCheckboxType", spec.isCheckBoxType());
		Object[][] okData = 
			{ {""    , 'N'}
			, {null  , 'N'}
			, {"NULL", 'N'}
			, {"Y"   , 'Y'}
			, {"N"   , 'N'}
			, {"y"   , 'Y'}
			, {"n"   , 'N'}
			, {'Y'   , 'Y'}
			, {'N'   , 'N'}
			, {1   , 'Y'}
			, {0   , 'N'}
			, {true   , 'Y'}
			, {false   , 'N'}
			, {new Boolean(true)   , 'Y'}
			, {new Boolean(false)   , 'N'}
			, {new Integer(1)   , 'Y'}
			, {new Integer(0)   , 'N'}
			};
		for (Object[] p: okData) {
			DeveloperVerifier.verifyEquals("Testing " + p[0] + "//", p[1], spec.convertToChar(p[0]));
		}
	   for (final Object param: new Object[] {"NA", "YA", "Z", new Integer(2)}) {		
		   DeveloperVerifier.tryCatchError("Invalid char", new DasProcess() {
			   public void execute() throws DasError {
				   spec.convertToChar(param);
			   }});
	   }
	}//main
	
	/** Converts a value to a single character.
	 *  For checkbox specs, logical values are converted to Y or N.
	 * @throws DasError
	 */
	public char convertToChar(Object value) throws DasError {
		// Only String values are upper-cased; a Character 'y' keeps its case because it is not a
		// String.
		String s = "" + value;
		if (value instanceof String && isCapital()) {
			s = s.toUpperCase();
		}
		if (isCheckBoxType()) {
			if (Str.empty(value) || "NULL".equalsIgnoreCase("" + value)) {
				return 'N';
			} else if ("true".equalsIgnoreCase(s)) {
				return 'Y';
			} else if ("false".equalsIgnoreCase(s)) {
				return 'N';
			} else if (value.equals(new Integer(1)) ||
					value.equals(new Float(1)) ||
					value.equals(new Double(1))) {
				return 'Y';
			} else if (value.equals(new Integer(0)) ||
					value.equals(new Float(0)) ||
					value.equals(new Double(0))) {
				return 'N';
			} else if (Str.isNumeric(s)) {
				// Numeric text that parses to anything other than 1 or 0 throws.
				int iValue = Str.parseInt("" + value);
				if (iValue == 1) {
					return 'Y';
				} else if (iValue == 0) {
					return 'N';
				} else {
					throw new DasError("_Not a logic value", iValue);
				}
			} else if (s.charAt(0) == 'Y' || s.charAt(0) == 'N') {
				//continue; the length is checked below.
			} else {
				throw new DasError("_Not a logic value", s);
			}
		} else if (Str.empty(value) || "NULL".equalsIgnoreCase("" + value)) {
			// Outside checkbox specs, empty or "NULL" input gives a space rather than an error.
			return ' ';
		}
		// This is reached for non-empty input to a non-checkbox spec and for checkbox text
		// starting with Y or N. Both "YA" in a checkbox spec and "ab" (upper-cased to "AB") in any
		// spec throw NotASingleCharacter here.
		if (s.length() > 1) {
			throw new DasError(CapNew.NotASingleCharacter, this.getName() + ":" + s);
		}
		return s.charAt(0);
	}

	@Override
	public void verify(Object value) throws DasError {
		super.verify(value);
		// Null, Boolean values and "NULL" in any case pass. Other values are trimmed first, so " Y
		// " passes.
		if (SystemParameters.isDeveloperMode()) {
	    	if (value == null) {
	    		return;
	    	} else if (value instanceof Boolean) {
	    		return;
	    	}
			String s = ("" + value).trim();
	    	if (s.equalsIgnoreCase("NULL")) {
	    		return;
	    	} else if (s.length()>1) {
	    		throw new DasError(CapNew.NotASingleCharacter, this.getName() + ":" + s);
	    	}
		}
    }
	
}
