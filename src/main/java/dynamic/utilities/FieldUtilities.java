/*
 * Converts loosely typed field values (Boolean, Character, String, boxed numbers, dates) into
 * booleans, chars, numbers, strings, DasDate and DasDateTime values. Bad input gives a default
 * such as false, ' ', 0, "" or a null date instead of an exception. Each getter tests the types in
 * a fixed order and parses strings after stripping commas. getDateTime takes its date part from
 * getDate and then searches the text for a time. Some results depend on global settings read from
 * SystemParameters and on the system date format.
 */
package dynamic.utilities;

import dynamic.Versions;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasTime24;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;

import java.math.BigDecimal;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* Utilities functions for field data conversions
*/
public class FieldUtilities {

public static boolean isNumeric(Object obj) {
	
		// With isChung() set, any Number counts; otherwise only Integer, Double and Float do, so
		// Long or BigDecimal return false.
		if (SystemParameters.isChung())
			return obj instanceof Number;
		else
			return obj instanceof Integer || obj instanceof Double || obj instanceof Float;
	}

public static void main(String[] args) {
	TestLog.log("A" + getChar(Character.valueOf('5')));
	TestLog.log("A" + getChar(new Character('5')));
	// An Integer is cast straight to a char, so 53 gives '5', the same result as the two Character
	// calls above.
	TestLog.log("A" + getChar(Integer.valueOf(53)));
}
public static boolean isEmpty(Object obj) {
	
	// Null and blank or whitespace-only strings are empty; every other value, dates included,
	// reaches the false below.
	if(obj == null) return true;
	if (obj instanceof String)
		return ((String) obj).trim().length() == 0;
	if (obj instanceof DasDate || obj instanceof Date) {
		
	}
	
	return false;
}

/**
convert object value into boolean value
 */
public static boolean getBoolean(Object obj) {
	if (obj == null) {
		return false;
	}
	else if (obj instanceof Boolean) {
		return ((Boolean) obj).booleanValue();
	} else if (obj instanceof Character) {
		return ((Character) obj).charValue() == 'Y' || ((Character) obj).charValue() == '1';
	} else if (obj instanceof String) {
		// Only exact "Y", "1", "TRUE" in any case, or "1.0" after trimming are true; "y" or " Y"
		// are false.
		return ((String) obj).equals("Y") || ((String) obj).equalsIgnoreCase("TRUE") || ((String) obj).equals("1") || ((String) obj).trim().equals("1.0");
	} else if (obj instanceof Integer) {
		return ((Integer) obj).intValue() == 89 || ((Integer) obj).intValue()==1;
	} else if (obj instanceof Double) {
		// Equality with 1.0 uses the general DoubleComparator rather than ==.
		return DoubleComparator.general().equals(1.0, ((Double) obj).doubleValue());
	}
	// other cases
	return false;
}

/**
convert object value into char value
 */
public static char getChar(Object obj) {
	// Whatever Str.empty treats as empty yields a space before any type check; a String that gets
	// past it returns its first character.
	if (Str.empty(obj)) return ' ';
	else if (obj instanceof Boolean) {
		return ((Boolean) obj).booleanValue() ? 'Y' : 'N';
	} else if (obj instanceof String) {
		if (((String) obj).length() > 0)
			return ((String) obj).charAt(0);
	} else if (obj instanceof Character) {
		return ((Character) obj).charValue();
	} else if (obj instanceof Integer) {
		return (char) ((Integer) obj).intValue();
	} else if (obj instanceof Double) {
		return (char) ((Double) obj).intValue();
	}
	// other cases
	return ' ';
}

/**
convert object value into double value
 */
public static double getDouble(Object obj) {
	if (obj == null) {
		return 0;}
	else if (obj instanceof Double) {
		return ((Double) obj).doubleValue();
	} else if (obj instanceof Integer) {
		return ((Integer) obj).doubleValue();
	} else if (obj instanceof Float) {
		return ((Float) obj).doubleValue();
	} else if (obj instanceof Long) {
		return ((Long) obj).doubleValue();
	} else if (obj instanceof BigDecimal) {
		return ((BigDecimal) obj).doubleValue();
	} else if (obj instanceof String) {
		try {
			// Thousands separators are dropped before parsing, so "1,234.5" gives 1234.5; text
			// that still cannot be parsed gives 0 rather than an exception.
			return Double.parseDouble(obj.toString().replaceAll(",", "").trim());
		} catch (NumberFormatException nex) {
			return 0;
		}
	} else if (obj instanceof Character) {
		// A Character yields its code, so '5' gives 53.0, not 5.
		return ((Character) obj).charValue();
	}
	// other cases
	return 0;
}

/*
 convert object value into int
 */
public static int getInt(Object obj) {

	if (obj == null) {
		return 0;
	} else if (obj instanceof Double) {
		return ((Double) obj).intValue();
	} else if (obj instanceof Integer) {
		return ((Integer) obj).intValue();
	} else if (obj instanceof Float) {
		return ((Float) obj).intValue();
	} else if (obj instanceof BigDecimal) {
		return ((BigDecimal) obj).intValue();
	} else if (obj instanceof String) {
		// An empty string returns 0 without logging; other strings are parsed as a double and
		// truncated toward zero, so "1,234.9" gives 1234 and "-2.7" gives -2.
		if (((String) obj).length() == 0) return 0;
		try {
			return (int)Double.parseDouble(obj.toString().replaceAll(",", "").trim());
		} catch (Exception ex) {
			TestLog.nlog("Cannot convert string to int: " + obj);
			return 0;
		}
	} else if (obj instanceof Character) {
		return ((Character) obj).charValue();
	} else if (obj instanceof Boolean) {
		return ((Boolean) obj).booleanValue() ? 1 : 0;
	}
	// other cases
	return 0;
}
/**
 * convert object into a string
 */
public static String getString(Object obj) {
	if (obj == null)
		return "";
	// An Integer is treated as a character code, so 65 returns "A", not "65"; other types use
	// toString().
	if (obj instanceof Integer)
		return "" + (char) ((Integer) obj).intValue();

	return obj.toString();
}
/**
 condition for zero, if name is number or etc.
 */
public static boolean isZero(Object obj) {
	double zero = getDouble(obj);
	// Anything getDouble maps to 0 counts as zero, including null and unparseable text, and so
	// does any magnitude below 1e-6.
	return Math.abs(zero) < 1e-6;
}


/**
 convert object value into DasDate value
 System Format is used, same as getDate(obj, DasDate.getSysFormat())
 */
public static DasDate getDate(Object obj) {
	return getDate(obj, DasDate.getSysFormat());
}

/**
 convert object value into DasDate value
 */
public static DasDate getDate(Object obj, char dateFormat) {
	if (obj == null)
		return DasDate.nullDate();
	if (obj instanceof Date)
		return new DasDate((Date) obj); // use clone for any Date objects
	else if (obj instanceof DasDateTime) {
		return ((DasDateTime) obj).getDate();
	} else if (obj instanceof DasDate) {
		return (DasDate) obj;
	} else if (obj instanceof String) {	
		String dateAsStr = (String) obj;
		
		Versions.ver0708();  
		
		// Every '-' becomes '.', so the text then always holds a dot. A dot past the first
		// position sends it to toDateFromAnsi. The else branch is reached only when the text
		// starts with a dot.
		if(((dateAsStr).indexOf(".") >=0) || (dateAsStr).indexOf("-") >=0){
			dateAsStr = dateAsStr.replace('-', '.');
			
			if(dateAsStr.indexOf('.')>0){
				return DateUtilities.toDateFromAnsi(dateAsStr); }
			else{
				if (dateAsStr.trim().equals(".  .") || dateAsStr.trim().equals(""))
					return DasDate.nullDate();
				else{
					try {
						TestLog.nlog(dateAsStr + "// " + new DasDate(dateAsStr));
						return new DasDate(dateAsStr);
					}
					
					catch (Exception e) {
						
						LogObjs.errorsLog().log("Invalid date string: " + obj + " " + e);
						return DasDate.nullDate();
					}
				}
			}
		} else if (dateAsStr.indexOf("/") >=0) {
			// Slash dates are read day-first when dateFormat is '3' and month-first otherwise.
			if (dateFormat == '3') {
				return DateUtilities.toDateFromUK(dateAsStr);
			} else
				return DateUtilities.toDateFromUS(dateAsStr);

		} else if (dateAsStr.trim().length() == 8 && Str.isNumeric(dateAsStr.trim())) { // YYYYMMDD
			// Eight digits with no separators go to DasDate as they are; other strings, and
			// unhandled types, end at the null date below.
			return new DasDate(dateAsStr.trim());
		}
	}
	return DasDate.nullDate();
}

/*
check null and condition for conversion depending on the records before
 */
@Deprecated
public static boolean equalsNumeric(Object obj1, Object obj2) {

	if (obj1 instanceof Integer) {
		// Integers are widened to Double so Integer 1 equals Double 1.0; other number types keep
		// their own equals(), so Long 1 and Double 1.0 differ.
		obj1 = new Double(((Integer) obj1).doubleValue());
	}
	if (obj2 instanceof Integer) {
		obj2 = new Double(((Integer) obj2).doubleValue());
	}
	
	if (obj1 == null && obj2 == null)
		return true;
	else if (obj1 == null)
		return false;
	else
		return obj1.equals(obj2);
}

/*
convert object value into DasDateTime value
*/
public static DasDateTime getDateTime(Object obj) {
	TestLog.nlog("dasDateTime: " + (obj instanceof DasDateTime) + " " + obj);
	TestLog.nanalysis(obj);
	
	if (obj instanceof DasDateTime)
		return (DasDateTime) obj;

	if (obj instanceof DasDate)
		return new DasDateTime((DasDate) obj);

	// The date part comes from getDate with the system format; text without a date gives the null
	// date, which is still combined with any time found.
	DasDate date = getDate(obj);
	if (!SystemParameters.usingSQLite()) {
    }
	
	try {		
		
		String  REGULAR_EXPRESSION = "(\\d{2}):(\\d{2}):(\\d{2})[. ](\\d{3})"; // with milliseconds
		Pattern timePattern = Pattern.compile(REGULAR_EXPRESSION); // YYYY-MM-DD HH:MM:SS.MMM
		// The millisecond pattern is tried first so the plainer patterns cannot drop the fraction.
		// find() matches anywhere in toString(), so a date prefix is allowed. For text ending in
		// "12:34:56.789", "12:34:56" becomes the time and 789 the milliseconds.
		Matcher mat = timePattern.matcher(obj.toString());
	
		if (mat.find()) {
			String msStr = Str.right(mat.group(), 3);
			DasDateTime dt = new DasDateTime(date, new DasTime24(mat.group().substring(0, 8)));
			dt.setLessMillisSeconds(Str.parseInt(msStr));
			return dt;
		} 
		else {
			REGULAR_EXPRESSION = "(\\d{2}):(\\d{2}):(\\d{2})";			
			timePattern = Pattern.compile(REGULAR_EXPRESSION); // YYYY-MM-DD HH:MM:SS 
			mat = timePattern.matcher(obj.toString());
			
			if (mat.find()) {			
				return new DasDateTime(date, new DasTime24(mat.group()));
			}			
			else if (SystemParameters.isSQLite()) { // minutes without seconds, e.g. 99-12-31 12:34
				REGULAR_EXPRESSION = "(\\d{2}):(\\d{2})";
				timePattern = Pattern.compile(REGULAR_EXPRESSION); // YYYY-MM-DD HH:MM 
				mat = timePattern.matcher(obj.toString());
				if (mat.find()) {			
					return new DasDateTime(date, new DasTime24(mat.group() + ":00"));
				}
			}
		}

	}	
	catch(Throwable e) {
		// A null obj fails at toString() and lands here, as does any Throwable raised while
		// matching or building the time; the result is then midnight on the date.
		e.printStackTrace();
	}
	// rebuild a new datetime object if failed to convert
	return new DasDateTime(date, new DasTime24(0, 0, 0));
}

public static String removeAlias(String fieldName) {
    // Splits on a literal dot: "t.name" gives "name", a name without a dot comes back whole, and
    // three or more parts, as in "a.b.c", give the first part "a".
    String[] tmp = fieldName.split("\\.");
	if (tmp.length == 2)
		return tmp[1];
	else
		return tmp[0];
}


}
