/*
 * Parses a caption ID into its English display text. A leading '#' is dropped, the prefix is
 * removed according to its form, and underscores become spaces. isValidID applies matching length
 * rules without building an object. IDs built by CapItem.getCapID, such as "410Total", parse back
 * to "Total".
 */
package dynamic.sys.captions;

import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

public class CapID {
	public    String _capEnglish;
	public    String _capChinese1;
	public    String _capChinese2;
	public    String _capBody;
	public    String _capID;
	/**
	 * The sample ID is two characters long, so running this exercises the too-short branch.
	 */
	public static void main(String[] args) {
		CapID capID = new CapID("火車");
	}
	//--------------------------------------------------------------------//
	public CapID( String capID ) {
		// if start with #, skip it
		if ( capID.startsWith("#")) capID = capID.substring(1);
		_capID           = capID;
		// A leading '_' means no prefix: "_Total" becomes "Total".
		if (capID.startsWith("_")) {
			this._capEnglish = capID.substring(1);
		} else if (capID.length() <= 3) {
			TestLog.log("**** CapID too short. ID=" + capID + " from: " + SysUtilities.getProcName(1, true));
			for (int stack_i = 1; stack_i <= 5; stack_i++) 
				TestLog.logFurther(SysUtilities.getProcName( 1 + stack_i, true));
			TestLog.logFurther("use _" + capID);
			TestLog.nlogTrace();
			this._capEnglish = capID;
		} else {
			// "410Please_enter" has a numeric three-character head and becomes "Please enter".
			// "ERR41Bad_value" does not, so it loses five characters and gives "Bad value". A
			// four-character non-numeric ID gives empty text.
			if (Str.isNumeric(capID.substring(0, 3)) )
				this._capEnglish = capID.substring(3);
			else if (capID.length() < 5)
					this._capEnglish = "";
				  else
				  	this._capEnglish = capID.substring(5);
		}
		_capEnglish = _capEnglish.replace('_',' ');
		// The Chinese text only echoes the English, and getCapChinese1 also returns _capEnglish;
		// no translation is looked up here.
		_capChinese1 = _capEnglish;
	}
  //--------------------------------------------------------------------//
	public String getEnglish () {	return _capEnglish;	}
	//--------------------------------------------------------------------//
	public String getCaption() {
		return _capEnglish;
	}
	public String getCapChinese1 () { return _capEnglish; }
	// if messageNeeded is true, the caption can NEVER only be "_"
	// if messageNeeded is false, the caption can be empty
	//--------------------------------------------------------------------//
	public static boolean isValidID(String capID, boolean messageNeeded ) {
		int messageLength = 0;
		if (messageNeeded) messageLength = 1;
		// Worked case: with messageNeeded true, "_A" (length 2) fails and "_AB" passes. IDs
		// starting with '0' need more than 4 characters, and all others need more than 6.
		if (capID.startsWith("_"))
			return capID.length() > 1 + messageLength;
		if (capID.startsWith("0"))
			return capID.length() > 3 + messageLength;
		return capID.length() > 5 + messageLength;
	}
  //--------------------------------------------------------------------//
	public String toString() {
		return "ID: " + this._capID + " English: " + this._capEnglish + " Chinese: " +
        this._capChinese1;
	}
}
