/*
 * Defines a text field spec whose verify checks blankness, printed length, membership in a fill
 * list and any attached verifiers. The constructor caps the display width at 40 characters while
 * the data length stays as given. Non-blank values are trimmed before the length and fill checks,
 * and the extra verifiers run only for non-blank values that passed those checks.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

public class SpecString extends DasSpec
{
	/**
	 * Kept for callers through its getter and setter; verify in this class does not consult it.
	 */
	protected String _invalidChars = "";

	/**
	 * Self-test: ten-character strings should pass, and longer ones should fail, where the
	 * expected outcomes count a CJK character as two. Blanks should fail once disallowed, and a
	 * fill list holding CHAN should reject CHAN2.
	 */
	public static void main(String[] args)
	{
		DasSpec name = new SpecString("NAME", "_Name", 10);
		TestLog.log("***** Testing String not longer than 10 print chars");
		String[] testStrings = new String[] { "1234567890", "12345678中" };

		for(String test: testStrings)
		{
			try
			{
				name.verify(test);
				TestLog.log("str accepted: " + test);
			}
			catch(DasError e)
			{
				e.printStackTrace(); // Can not accept the str.
			}
		}

		testStrings = new String[] { "12345678901", "123456789中" };
		for(String test: testStrings)
		{
			try
			{
				name.verify(test);
				TestLog.log("Fail to catch too long string: " + test);
			}
			catch(DasError e)
			{
				TestLog.log("Expected error on too long string: " + test);
			}
		}

		name.setAllowBlank(false);
		testStrings = new String[] { "", null };
		for(String test: testStrings)
		{
			try
			{
				name.verify(test);
				TestLog.log("Fail to catch blank string: " + test);
			}
			catch(DasError e)
			{
				TestLog.log("Expected error on blank string: " + test);
			}
		}
		
		Fill fill = new Fill();
		fill.addFillItem("CHAN");
		name.setFill(fill);
		try
		{
			name.verify("CHAN");
		}
		catch(DasError e)
		{
			TestLog.log(e.getMessage());
		}
		
		try
		{
			name.verify("CHAN2");
			TestLog.log("Failed to catch not found error");
		}
		catch(DasError e)
		{
			TestLog.log("Catch expected error: " + e.getMessage());
		}
		
	}

	public SpecString(String name, CharSequence capID, int len)
	{
		super(name, capID, FIELDTYPE_STRING, len, 0);
		// For example, len 100 gives a display width of 40, and len 10 gives 10.
		setDisplayLength(Math.min(40, len));
	}
	
	public String getInvalidChars()
	{ return _invalidChars; }
	
	public void setInvalidChars(String invalidChars)
	{ _invalidChars = invalidChars; }

	@Override
	public void verify(Object value) throws DasError
	{
		if (isEditPairType()) return;

		if (Str.empty(value)) // Blank value? A special check needed to deal with checkbox multiselect because a false value (empty) is acceptable.
		{
			boolean hasError = !_allowBlank && !isCheckBoxMultiSelect() && EDIT_CHECKBOX != _editType;
			if (hasError) throw new DasError(ErrorsStd.BlankValueNotAccepted, getCaption()); // Do not accept blank value.
		}
		else
		{
			String strValue = (value+"").trim();
			// Printed width is compared, not the char count, so the test expects 12345678中 to fit
			// in 10 while 123456789中 does not.
			int printLen = Str.printLength(strValue);
			if (printLen > getDataLength()) // str longer than spec length.
				throw new DasError(CapNew.StringLongerThanAcceptable, getCaption() + " " + printLen + ">" + getDataLength() + " " + strValue); // Do not accept too long string.

			// Fill membership is enforced only when existence checking is on and a fill list is
			// set; the lookup uses the trimmed value.
			if (_checkExists && _fill != null  && _fill.getIndexByValue(strValue) < 0)
				throw new DasError(ErrorsStd.Invalid_value, Captions.getCaption("_" + getName(), value)); // Do not accept not found.
			
			// Pluggable verifiers receive the original, untrimmed value.
			executeVerifiers(value);
		}
	}
}
