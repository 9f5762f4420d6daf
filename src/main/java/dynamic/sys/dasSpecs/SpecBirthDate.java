/*
 * A date spec that also stores partial birth dates by giving them a marker year. A month and day
 * are stored under PHANTOM_YEAR. A month alone is stored under PHANTOM_YEAR_MONTHLY_ONLY with day
 * 1. fromMMDDStr and fromMMStr parse user text into those dates, and formatValue turns them back
 * into "MM.DD" or the month number, passing every other date to SpecDate. main runs these
 * conversions as self-checks through TestLog.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.Cap00;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

public class SpecBirthDate extends SpecDate {
	public static final int PHANTOM_YEAR = 1904;
	public static final int PHANTOM_YEAR_MONTHLY_ONLY = 1905;
	
	public static final char MODE_MMDD_ONLY = 'M';
	public static final char MODE_MONTHLY = 'm';
	public static final char MODE_MMDD_WITH_MONTH = '1';
	
	public static final char MODE_BOTH = 'B';
	public static final char MODE_BOTH_WITH_MONTH = '2';
	
	public static final char MODE_DATE_ONLY = 'D';
	
	private char _inputMode = MODE_BOTH;
	
	/**
	 * True only for MODE_MMDD_ONLY and MODE_MMDD_WITH_MONTH. MODE_MONTHLY and every other mode
	 * give false.
	 */
	public boolean acceptsMMDDOrMMOnly() {
		return getInputMode() == MODE_MMDD_ONLY || getInputMode() == MODE_MMDD_WITH_MONTH;
	}
	
	public void setInputMode(char inputMode) {
		_inputMode = inputMode;
	}
	
	public char getInputMode() {
		return _inputMode;
	}

	public SpecBirthDate() {
		this("BIRTHDATE", Cap00.Birthdate);
	}
	
	public SpecBirthDate(String fieldName, CharSequence captionID) {
		super(fieldName, captionID);
	}
	public static void main(String[] args) throws DasError {
		TestLog.log("Null  Date: " + new SpecDate().formatValue(null)      + "//");
		TestLog.log("Empty Date: " + new SpecDate().formatValue("")        + "//");
		TestLog.assertEquals("Null Date from null", DasDate.nullDate(), SpecBirthDate.fromMMDDStr(null));
		TestLog.assertEquals("Null Date from \"\"  ", DasDate.nullDate(), SpecBirthDate.fromMMDDStr(""));
		SpecBirthDate s = new SpecBirthDate();
		s.putValue(fromMMDDStr("02.12"));
		TestLog.assertEquals("02.12", new DasDate(PHANTOM_YEAR, 2, 12), 
				s.getDate());
		TestLog.assertEquals("mm.dd  date", 
				"02.12", 
				s.formattedValue());
		TestLog.assertEquals("normal date", 
				"1924.02.12", 
				new DasDate(1924, 2, 12).toYYYY_MM_DD());
		try {
			fromMMDDStr("02.32");
		} catch (DasError e) {
			TestLog.log("Expected error: " + e.getMessage());
		}
		s.putValue(new DasDate(PHANTOM_YEAR_MONTHLY_ONLY, 2, 1));
		TestLog.assertEquals("mm date", 
				"2", 
				s.formattedValue());
		fromMMStr("02");
		try {
			fromMMStr("z02.");
			TestLog.log("Failed to catch error: z02");
		} catch (DasError e) {
			TestLog.log("Expected error: " + e.getMessage());
		}
		TestLog.log(fromMMStr("02."));
	}

	/**
	 * In MODE_MONTHLY any non-null date shows only its month, so 1924-02-12 gives "2". In other
	 * modes only the two marker years are rewritten: 1904-02-12 gives "02.12" and 1905-02-01 gives
	 * "2". Everything else falls through to SpecDate.
	 */
	@Override 
	public String formatValue(Object value) {
		DasDate date = FieldUtilities.getDate(value);
		if (_inputMode == MODE_MONTHLY && date != null) {
			return "" + date.month();
		} else if (date != null) {
			if (date.year() == PHANTOM_YEAR) {
				return date.toMM_DD();
			} else if (date.year() == PHANTOM_YEAR_MONTHLY_ONLY) {
				return "" + date.month();
			}
		}
		return super.formatValue(value);
	}
	
	public static DasDate fromMMStr(String mm) throws DasError {
		if (Str.empty(mm)) 
			return DasDate.nullDate();
		// The text is trimmed after the empty check, and a trailing dot is dropped before parsing,
		// so "02." yields month 2.
		mm = mm.trim();
		if (!Str.isNumeric(mm)) {
			throw new DasError(ErrorsStd.InvalidFormat, mm);
		}
		if (mm.charAt(mm.length() - 1) == '.') {
			mm = mm.substring(0, mm.length() - 1);
		}
		TestLog.log("value: " + mm);
		int m;
		try {
			m = Integer.parseInt(mm);
		} catch (NumberFormatException e) {
			throw new DasError(ErrorsStd.InvalidFormat, mm);
		}
		// A month outside 1 to 12 is rejected as InvalidFormat, just like text that does not
		// parse.
		if (m < 1 || m > 12) {
			throw new DasError(ErrorsStd.InvalidFormat, mm);
		}
		return new DasDate(PHANTOM_YEAR_MONTHLY_ONLY, m, 1);
	}
	
	public static DasDate fromMMDDStr(String mmdd) throws DasError {
		if (Str.empty(mmdd)) 
			return DasDate.nullDate();
		// Anything other than exactly one dot gives the null date, not an error. A non-numeric
		// part gives an InvalidFormat error. The day is checked only against 31, so
		// "02.31" passes this check.
		String[] tmp = mmdd.split("\\.");
		// No trimming is done, so " 02.12" fails parseInt and gives InvalidFormat. String.split
		// drops a trailing empty part, so "02." gives one part and returns the null date.
		if (tmp.length == 2) {
			int m;
			int d;
			try {
				m = Integer.parseInt(tmp[0]);
				d = Integer.parseInt(tmp[1]);
			} catch (NumberFormatException e) {
				throw new DasError(ErrorsStd.InvalidFormat, mmdd);
			}
			if (m < 1 || m > 12 || d < 1 || d > 31) {
				throw new DasError(ErrorsStd.InvalidFormat, mmdd);
			}
			return new DasDate(PHANTOM_YEAR, m, d);
		} else 
			return DasDate.nullDate();
	}
}
