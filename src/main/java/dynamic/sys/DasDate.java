/*
 * Wraps a java.util.Date as a calendar day, with its time usually cut to local midnight, and
 * offers arithmetic, comparison, parsing, validation and text output for it. Most operations turn
 * the stored Date into a GregorianCalendar with d2c, which rebuilds the fields by formatting the
 * Date piece by piece. They then adjust fields on the lenient calendar and convert back through
 * c2d, which formats and reparses a yyyyMMddHHmmss string. 1 Jan 1900 stands for the empty date: a
 * null Date given to the constructor becomes that day, and isEmpty, equals and toString recognise
 * it. Text output follows a display format code kept statically for the system and per instance,
 * and fixDateFormat can lock it so every instance uses the system code.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.DateUtilities;
import dynamic.utilities.MathUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DasDate implements Cloneable, Serializable {
  /**
   * When true, setSysFormat and setFormat are ignored and getFormat returns the system code
   * instead of the instance code. Once set by fixDateFormat, nothing in this class clears it.
   */
  private static boolean _fixedFormat = false;
  
  public static final char VO_FORMAT_ANSI   = '2';
  public static final char VO_FORMAT_US     = '1';
  public static final char VO_FORMAT_UK     = '3';
  public static final char VO_FORMAT_YYYYMMDD = '4';
  /**
   * System-wide display format code, shared by all instances. Each new instance copies it into
   * _thisFormat, so changing it later does not affect existing instances unless the format is
   * fixed.
   */
  private static char _sysFormat = VO_FORMAT_ANSI;

  // Fields
  private char _thisFormat = _sysFormat;
  public static final String FORMAT_ANSI = "yyyy.MM.dd";
  public static final String FORMAT_UK = "dd/MM/yyyy";
  public static final String FORMAT_US = "MM/dd/yyyy";
  public static final String FORMAT_YYYYMMDD = "yyyyMMdd";
  /**
   * Keeps the last two characters of "0" plus the value: 5 gives "05", 12 gives "012" and so "12",
   * and 123 gives "0123" and so "23".
   */
  public static String addZero(int iValue) {
    String tmp = "0" + String.valueOf(iValue);
    return (tmp.length() > 2) ? tmp.substring(tmp.length() - 2) : tmp;
  }

  /**
   * The order matters: setSysFormat still accepts the code because the flag is not yet set. Later
   * calls, including a second fixDateFormat, cannot change the system code.
   */
  public static void fixDateFormat(char voFormat) {
    setSysFormat(voFormat);
    _fixedFormat = true;
  }
	/**
	 * Normally midnight of the day, because every constructor zeroes the time. addSeconds, and
	 * dates derived from a timed value through dayOffset, can leave a time part.
	 */
	public Date _date;


	///////////////////////////////////////////////////////////////
	//   Public static Methods
	///////////////////////////////////////////////////////////////

  public boolean isEmpty() {
    // Both a missing Date and the 1 Jan 1900 placeholder count as empty, so callers need not tell
    // the two apart.
    if (_date == null) {
      return true;
    }
    if (this.equals(DasDate.nullDate())) {
      return true;
    }
    return false;
  }
  
  public static DasDate min(DasDate date1, DasDate date2) {
    // Either argument null yields null; when the dates are equal, date2 is returned.
    if (date1 == null || date2 == null) {
      return null;
    } else if (date1.before(date2)) {
      return date1;
    }
    return date2;
  }
  
  public static DasDate max(DasDate date1,DasDate date2) {
    // A null argument yields the other one; when the dates are equal, date2 is returned.
    if (date1 == null) {
      return date2;
    } 
    if (date2 == null) {
      return date1;
    }
    if (date1.after(date2)) {
      return date1;
    }
    return date2;
  }
  
	/** Convert a Calendar to a Date */
	static public Date c2d(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		// The year is not padded while the other fields are padded by addZero, so 3 Nov 2015
		// 09:05:00 becomes "20151103090500" and parses back with the fixed pattern.
		return parseDate (year+addZero(month)+addZero(day)+addZero(hour)+addZero(min)+addZero(sec),"yyyyMMddHHmmss");
	}

	static public DasDate getFileDate(File fileObj) {
	  Calendar calendar = new GregorianCalendar();
	  // File.lastModified returns 0 for a file that cannot be read, which gives the epoch day; the
	  // constructor drops the time of day.
	  calendar.setTimeInMillis(fileObj.lastModified());
	  return new DasDate(calendar.getTime());
	}
	
  static public DasDate getFileDate(String file) {
    return getFileDate(new File(file));
  }
  
  public static int getTimeZoneOffset() {
    DasDate date = new DasDate();
    Calendar cal = date.d2c(date._date);
    // ZONE_OFFSET and DST_OFFSET are in milliseconds, so a zone at UTC+8 without daylight saving
    // gives 28800 seconds.
    int offsetsSeconds = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 1000;
    return offsetsSeconds;
  }
  
	/** Return a Java representation of a null date */
	public static final DasDate nullDate() {
		// Goes through c2d with a non-null Date, so the constructor's null branch, which calls
		// nullDate, never loops back into itself.
		return new DasDate(1900,1,1);
	}
	
	public static int getIndexIgnoreCase(String[] values,String value) {
	  // Returns the first case-insensitive match; a null value never matches, so the result is -1.
	  for (int index_i = 0; index_i < values.length; index_i++) {
	    if (value != null && value.equalsIgnoreCase(values[index_i])) {
	      return index_i;
	    }
	  }
	  return -1;
	}
	
	public static boolean containsIgnoreCase(String[] values,String value) {
	  return getIndexIgnoreCase(values,value) >= 0;
	}
	
  public static String toStandardFormatter(String formatter) {
    String[] standardFormats = {FORMAT_ANSI,FORMAT_UK,FORMAT_US,FORMAT_YYYYMMDD};
    // A case-insensitive match returns the canonical spelling, so "YYYY.MM.DD" becomes
    // "yyyy.MM.dd" before SimpleDateFormat, which treats case as meaningful, sees it.
    int index = getIndexIgnoreCase(standardFormats, formatter);
    if (index >= 0) {
      return standardFormats[index];
    }
    String[] standardShortFormats = {
        FORMAT_ANSI.replaceAll(".", ""),FORMAT_UK.replaceAll("/", ""),FORMAT_US.replaceAll("/", "")};
    index = getIndexIgnoreCase(standardShortFormats, formatter);
    if (index >= 0) {
      return standardFormats[index];
    }
    // Patterns not found in either list are passed through unchanged.
    return formatter;
  }
  
	public static Date parseDate(String s, String pattern) {
    // The blank ANSI text "    .  .  " produced by toString trims to ".  .", so that output parses
    // back to the empty date instead of failing.
    if (s.trim().equals(".  .")) { // Special
      return DasDate.nullDate()._date;
    }
    try {
      pattern = toStandardFormatter(pattern);
      // A shorter input is taken as having a two-digit year: "15.11.03" (8 chars) against
      // "yyyy.MM.dd" (10 chars) is parsed with "yy.MM.dd".
      if (s.length() < pattern.length() && (pattern.indexOf("yyyy") >= 0)) {
        pattern = pattern.replaceAll("yyyy", "yy");
      }
      SimpleDateFormat formatter = new SimpleDateFormat (pattern);      
      return formatter.parse (s);
    } catch (ParseException e) {
    }
    // An unparsable string gives null; the constructors that call this then turn null into the 1
    // Jan 1900 empty date.
    return null;
	  
	}

  public static Date parseDate_Old(String s, String pattern) {
    try {
      DateFormat formatter = new SimpleDateFormat (pattern);      
      return formatter.parse (s);
    } catch (ParseException ex) { }
    return null;
  }
	
	protected static String toString(Date date, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat (pattern);
		return formatter.format(date);
	}

  public DasDate() {
    this(new Date());
    // Remove time part
  }

  ///////////////////////////////////////////////////////////////
  //   Public constructor
  ///////////////////////////////////////////////////////////////
  /** Creates a DasDate object based on a Java Date value. */
  public DasDate(Date date) {
    // The calendar uses the default time zone, so "midnight" below is local midnight of the given
    // instant's day.
    GregorianCalendar calendar = new GregorianCalendar();
    if (date == null) {
      calendar.setTime(DasDate.nullDate()._date);
    } else {
      calendar.setTime(date);
    }
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    _date = calendar.getTime();
    _thisFormat = _sysFormat;
  }

  /** Creates a DasDate object as of the date specified in the parameters. */
  public DasDate(int year, int month, int day) {
    // The month is 1-based here and converted to the calendar's 0-based field; out-of-range values
    // roll over, so (2015, 13, 1) gives 1 Jan 2016.
    this(c2d( new GregorianCalendar(year, month - 1, day)));
  }

  /** Creates a DasDate object as of the date specified in the parameter (in format YYYYMMDD). */
  public DasDate(String yyyymmdd) {
    // An unparsable string gives the empty date rather than an exception, because parseDate
    // returns null.
    this(parseDate(yyyymmdd, "yyyyMMdd"));
  }
  
  public DasDate(String strDate,String format) {
    this(parseDate(strDate,format));
  }


	///////////////////////////////////////////////////////////////
	//   Public methods
	///////////////////////////////////////////////////////////////


	public DasDate addDays(int days) {
		// Changes this instance and returns it so calls can be chained; use createAddDays or
		// newDate to leave the original unchanged.
		_date = dayOffset(_date,days);
		return this;
	}

	public long getElapse() {
	  // Rebuilds local midnight from the year, month and day only, so any stored time is ignored
	  // when computing the milliseconds.
	  int[] aDate = getDateParts(_date);
	  GregorianCalendar calendar = new GregorianCalendar(aDate[0],aDate[1]-1,aDate[2]);
	  
	  return calendar.getTimeInMillis();		
	}
	public int daysDifference(DasDate otherDate) {
		// The difference is rounded to whole days. Example: 10 Jan minus 1 Jan gives 9; daysSpan counts both
		// ends and gives 10.
		return (int)Math.round((getElapse() - otherDate.getElapse()) / (1000.0 * 60 * 60 * 24));
	}
	
  public int daysDifferenceFromExcStartdate(DasDate dateFrom) {
    return (int)Math.round((this.getElapse() - dateFrom.getElapse()) / (1000.0 * 60 * 60 * 24));
  }
  

	public int daysSpan(DasDate otherDate) {
		// Counts both ends, so the same date gives 1.
		return 1 + daysDifference(otherDate);
	}

  /** Add a time value to a date (in seconds) */
  public void addSeconds(int seconds) {
    Calendar cal = d2c(_date);
    // The lenient calendar carries overflow into minutes, hours and days: 23:59:50 plus 20 seconds
    // gives 00:00:10 on the next day.
    cal.set(Calendar.SECOND,cal.get(Calendar.SECOND) + seconds);
    _date = c2d(cal);
  }
  public boolean after(DasDate targetDate) {
		// Compares full instants including any time part, unlike afterEqual and beforeEqual, which
		// compare whole days only.
		return _date.after(targetDate._date);
	}
  
  public boolean afterEqual(DasDate targetDate) {
    return getElapse() >= targetDate.getElapse();
  }


	public boolean before(DasDate targetDate) {
		return _date.before(targetDate._date);
	}
    
	public boolean beforeEqual(DasDate targetDate) {
	  return getElapse() <= targetDate.getElapse();
	}

  public DasDate createClone() {
	  if (isEmpty()) {
	    // An empty instance gives a fresh 1 Jan 1900 date; any other instance gives a new object
	    // on the same day and time.
	    return DasDate.nullDate();
	  } else {
	    return createAddDays(0);
	  }
  }
  public DasDate createAddDays(int addDays) {
    // The new instance serves only as a holder; its own date is replaced straight away, so the
    // time part of this date is carried over.
    DasDate date = new DasDate();
    date._date = dayOffset(this._date,addDays);
    return date;
  }
	public DasDate beginOfMonth() {
		Calendar cal = d2c(_date);
		cal.set(Calendar.DATE,1);
		return new DasDate(c2d(cal));
	}

	/** Return date set to begin of month with a offset multiples */
	public DasDate beginOfMonth(int offset) {
		Calendar cal = d2c(_date);
		// Month overflow carries into the year, so December with offset 1 gives 1 January of the
		// next year; the day is set before the fields are computed, so a 31st cannot spill over.
		cal.set(Calendar.MONTH,cal.get(Calendar.MONTH) + offset);
		cal.set(Calendar.DATE,1);
		return new DasDate(c2d(cal));
	}

	/** Exclude time */
	public DasDate beginOfNextMonth() {
		Calendar cal = d2c(_date);
		cal.set(Calendar.MONTH,cal.get(Calendar.MONTH) + 1);
		cal.set(Calendar.DATE,1);
		return new DasDate(c2d(cal));
	}

	protected Calendar d2c(Date date) {
		int[] aDate = getDateParts(date);
		// Built from the formatted parts rather than the raw instant; a part that does not parse
		// as an int becomes 0.
		return new GregorianCalendar(aDate[0],aDate[1]-1,aDate[2],
				                    		 aDate[3],aDate[4],aDate[5]);
	}
	
	/** Convert date to an int value using the given pattern */
	public int dateToInt(Date date, String pattern) {
	  try {
	    // Any failure, including a pattern whose output is not numeric, gives 0 instead of an
	    // exception.
	    return Integer.parseInt(toString(date,pattern));
	  } catch (Exception e) {
	    return 0;
	  }
	}

	protected Date dayOffset(Date date, int offset) {
		Calendar cal = d2c(date);
		// A day beyond the month's length rolls forward: 30 Jan plus 5 gives 4 Feb.
		cal.set(Calendar.DATE,cal.get(Calendar.DATE) + offset);
		return c2d(cal);
	}

	/** Return a new date shifted by offset days */
	@Deprecated
	public DasDate dayOffset(int offset) {
	  return createAddDays(offset);
	}

	/** 1: Sunday; 7: Saturday */
	public int dayOfWeek() {
		Calendar cal = d2c(_date);
		return cal.get(Calendar.DAY_OF_WEEK);

	}

	/** Return a date from a date which is one year later minus one day */
  public static DasDate w140929_endOfYear(DasDate startDate) {
    // One year later minus one day: 10 Jan 2010 gives 9 Jan 2011.
    return new DasDate(startDate.year() + 1,startDate.month(),startDate.day()).addDays(-1);
  }
  
  public static DasDate sameDayNextYear(DasDate startDate) {
    // Same result as w140929_endOfYear: 10 Jan 2010 gives 9 Jan 2011, not 10 Jan 2011.
    return new DasDate(startDate.year() + 1,startDate.month(),startDate.day()).addDays(-1);
  }
  
  /** Return a date from a date which is one year earlier plus one day */
  public static DasDate beginOfYear(DasDate endDate) {
    // 29 Feb has no counterpart a year earlier, so it maps to 1 Mar of the previous year;
    // otherwise 10 Jan 2011 gives 11 Jan 2010.
    if (endDate.month() == 2 && endDate.day() == 29) {
      return new DasDate(endDate.year() - 1,3,1);
    }
    return new DasDate(endDate.year() - 1,endDate.month(),endDate.day()).addDays(1);
  }
  
	public DasDate endOfMonth() {
		Calendar cal = d2c(_date);
		cal.set(Calendar.DATE,cal.getActualMaximum(Calendar.DATE));
		return new DasDate(c2d(cal));
	}

	/** Return date set to end of month with a offset multiples */
	public DasDate endOfMonthX(int iMonths) {
		Calendar cal = d2c(_date);
		// The day is set to 1 before the month moves, so that getActualMaximum sees the target
		// month: 31 Jan with iMonths 1 goes to 1 Feb, then 28 Feb, instead of spilling into March.
		cal.set(Calendar.DATE,1);
		cal.set(Calendar.MONTH,cal.get(Calendar.MONTH) + iMonths);
		cal.set(Calendar.DATE,cal.getActualMaximum(Calendar.DATE));
		return new DasDate(c2d(cal));
	}
  public DasDate endOfPreviousMonth() {
    return endOfMonthX(-1);
  }
  
  public DasDate endOfPreviousMonth(int month) {
    return endOfMonthX(-month);
  }
  
	@Override
	public boolean equals(Object date) {
	  if (date == null) {
	    return false;
	  } else if (!(date instanceof DasDate)) {
	    return false;
	  }
		// Equality is by calendar day only, so two instances on the same day but at different
		// times are equal.
		return toYYYYMMDD().equals(((DasDate)date).toYYYYMMDD());
	}

	protected int[] getDateParts(Date date) {
		int[] aDate = new int[6];
		aDate[0] = dateToInt(date,"yyyy");
		aDate[1] = dateToInt(date,"MM");
		aDate[2] = dateToInt(date,"dd");
		aDate[3] = dateToInt(date,"HH");
		aDate[4] = dateToInt(date,"mm");
		aDate[5] = dateToInt(date,"ss");
		return aDate;
	}

  /** Get the time part of the date (ex. "10:15:30") */
  public String hhmmss() {
    Calendar cal = DateUtilities.d2c(_date);
    // Reads the time of day, which is 00:00:00 for any instance built by a constructor.
    return Str.padLeftZero(cal.get(Calendar.HOUR_OF_DAY),2) + ":"
          +Str.padLeftZero(cal.get(Calendar.MINUTE),2)+":"
          +Str.padLeftZero(cal.get(Calendar.SECOND),2);
  }
  public boolean inSameMonth(DasDate date2) {
  	// Compares only the month-of-year text, so the year takes no part in the result.
  	return toString(_date,"MM").equals(toString(date2._date,"MM"));
  }
  
  public boolean inSameYear(DasDate date2) {
    return getYYYY().equals(date2.getYYYY());
  }
  
  /** Check whether two dates are in the same week (Sunday to Saturday) */
  public boolean inSameWeek(DasDate targetDate) {
    if (this.equals(targetDate)) {
      return true;
    }
    // Puts the earlier date first, so the checks below can assume the target is on or after this
    // date.
    if (targetDate.before(this)) {
      return targetDate.inSameWeek(this);
    } else if (targetDate.dayOfWeek() < dayOfWeek()) {
      return false;
    }
    // The target weekday is on or after this one, so the two share a week exactly when the target
    // is less than 7 days away: Wednesday then Saturday 3 days later gives true.
    return targetDate.before(this.newDate(7));
  }
  
  public ArrayList monthlyRange(int iPeriod) {
  	return new ArrayList();
  }
	public int monthsInterval(DasDate targetDate) {
	  // Subtracts the 0-based month-of-year fields only, so November to February gives 1 minus 10,
	  // that is -9.
	  return d2c(targetDate._date).get(Calendar.MONTH) - d2c(_date).get(Calendar.MONTH);
	}
  public DasDate newDate(int addDays) {
    // The copy goes through the constructor, which drops any time part before the days are added.
    DasDate date = new DasDate(_date);
    date.addDays(addDays);
    return date;
  }
 
	public DasDate sameDateLastyear() {
	  Calendar cal = d2c(_date);
	  // Lenient handling moves 29 Feb to 1 Mar when the previous year has no 29 Feb.
	  cal.set(Calendar.YEAR,cal.get(Calendar.YEAR)-1);
	  return new DasDate(c2d(cal));
	}

	public String strDayShort() {
		return strDayShort(dayOfWeek());
	}

	public String strDay() {
		return strDay(dayOfWeek());
	}

	public static String strDay(int dayOfWeek) {
		// Calendar.SUNDAY plus 7, that is 8, is also accepted as Sunday, so callers counting a
		// week past Saturday still get a name; other values outside 1 to 7 fall to the default
		// branch.
		if (dayOfWeek == Calendar.SUNDAY + 7) {
			dayOfWeek = Calendar.SUNDAY;
		}
		switch (dayOfWeek) {
			case Calendar.SUNDAY:
				return Captions.getCaption(Cap00.Sunday);
			case Calendar.MONDAY:
				return Captions.getCaption(Cap00.Monday);
			case Calendar.TUESDAY:
				return Captions.getCaption(Cap00.Tuesday);
			case Calendar.WEDNESDAY:
				return Captions.getCaption(Cap00.Wednesday);
			case Calendar.THURSDAY:
				return Captions.getCaption(Cap00.Thursday);
			case Calendar.FRIDAY:
				return Captions.getCaption(Cap00.Friday);
			default:
				return Captions.getCaption(Cap00.Saturday);
		}
	}

  public String strMonth() {
    Calendar cal = d2c(_date);
    switch (cal.get(Calendar.MONTH)) {
      case Calendar.JANUARY:
         return CapNew.January.getCaption(); // "January";
      case Calendar.FEBRUARY:
         return CapNew.February.getCaption(); // "February";
      case Calendar.MARCH:
         return CapNew.March.getCaption(); // "March";
      case Calendar.APRIL:
         return CapNew.April.getCaption(); // "April";
      case Calendar.MAY:
         return CapNew.May.getCaption(); // "May";
      case Calendar.JUNE:
         return CapNew.June.getCaption(); // "June";
      case Calendar.JULY:
         return CapNew.July.getCaption(); // "July";
      case Calendar.AUGUST:
         return CapNew.August.getCaption(); // "August";
      case Calendar.SEPTEMBER:
         return CapNew.September.getCaption(); // "September";
      case Calendar.OCTOBER:
         return CapNew.October.getCaption(); // "October";
      case Calendar.NOVEMBER:
         return CapNew.November.getCaption(); // "November";
      case Calendar.DECEMBER:
         return CapNew.December.getCaption(); // "December";         
    }
    return CapNew.November.getCaption(); // "November";         
  }
  
  public String strMonthEng() {
    Calendar cal = d2c(_date);
    switch (cal.get(Calendar.MONTH)) {
      case Calendar.JANUARY:
         return "January";
      case Calendar.FEBRUARY:
         return "February";
      case Calendar.MARCH:
         return "March";
      case Calendar.APRIL:
         return "April";
      case Calendar.MAY:
         return "May";
      case Calendar.JUNE:
         return "June";
      case Calendar.JULY:
         return "July";
      case Calendar.AUGUST:
         return "August";
      case Calendar.SEPTEMBER:
         return "September";
      case Calendar.OCTOBER:
         return "October";
      case Calendar.NOVEMBER:
         return "November";
      case Calendar.DECEMBER:
         return "December";         
    }
    return "November";         
  }
  
  /** Return time in 24 hours format */
  public String time24() {
    Calendar cal = d2c(_date);
    // Pads each field to two digits; for dates without a time part the result is "00:00:00".
    return Str.padLeft(""+cal.get(Calendar.HOUR_OF_DAY),2,'0') + ":" +
           Str.padLeft(""+cal.get(Calendar.MINUTE),2,'0') + ":" +
           Str.padLeft(""+cal.get(Calendar.SECOND),2,'0');
  }
  
  /** Return time in 24 hours format hh:mm */
  public String time24_hhmm() {
    Calendar cal = d2c(_date);
    return Str.padLeft(""+cal.get(Calendar.HOUR_OF_DAY),2,'0') + ":" +
           Str.padLeft(""+cal.get(Calendar.MINUTE),2,'0');
  }
	/** Formate to dd/mm/yyyy  */
	public String toDD_MM_YY(boolean longYear) {
		return longYear ? toString(_date,"dd/MM/yyyy") : toString (_date,"dd/MM/yy");
	}

	/** Formate to mm/dd/yyyy  */
	public String toMM_DD_YY(boolean longYear) {
    return longYear ? toString(_date,"MM/dd/yyyy") : toString (_date,"MM/dd/yy");
	}
  /** Formate to mm/dd  */
  public String toMM_DD() {
    // Drops the "yy." prefix: "15.11.03" gives "11.03".
    return toYY_MM_DD().substring(3);
  }
  
  public String toMM_DD_IfThisYearElseYY_MM_DD() {
    // Compares with the current year, so the same date can print differently on different days.
    if (year() == (new DasDate()).year()) {
      return toMM_DD();
    } else {
      return toYY_MM_DD();
    }
  }
  
  public String toMM_DD_StrDayShort() {
    return toMM_DD() + "("+strDayShort()+")";
  }
	@Override
	public String toString() {
		// The empty date prints as blanks with separators of the display format so the width
		// matches a real date: 10 characters here and 8 in toString8.
		if ((_date == null) || this.equals(nullDate())) {
	    if (getFormat() == VO_FORMAT_ANSI) {
	      return "    .  .  ";
			} else {
			  return "  /  /    ";
			}
		} else {
	    // Any format code other than UK or US, including VO_FORMAT_YYYYMMDD, prints in the ANSI
	    // style.
	    if (getFormat() == DasDate.VO_FORMAT_UK) {
	      return toDD_MM_YY(true);
	    } else if (getFormat() == DasDate.VO_FORMAT_US) {
	      return toMM_DD_YY(true);
	    } else {
	      return toYY_MM_DD(true);
	    }      
		}
	}
	
  public String toString8() {
    if ((_date == null) || this.equals(nullDate())) {
      if (getFormat() == VO_FORMAT_ANSI) {
        return "  .  .  ";                                  
      } else {
        return "  /  /  ";
      }
    } else {
      if (getFormat() == DasDate.VO_FORMAT_UK) {
        return toDD_MM_YY(false);
      } else if (getFormat() == DasDate.VO_FORMAT_US) {
        return toMM_DD_YY(false);
      } else {
        return toYY_MM_DD(false);
      }      
    }
  }
	public String toStringSQL() {
		String str = toYY_MM_DD(true);
		// "2015.11.03" becomes "2015-11-03"; parseDateFrom_SQL does the reverse.
		return str.replace ('.', '-');
	}

  public String toHtmlParamValue() {
    return toYYYY_MM_DD();
  }
  
	public String toYY_MM() {
		// The first five characters of "yy.MM.dd", so "15.11.03" gives "15.11".
		return toYY_MM_DD().substring(0, 5);
	}
	
	public String toYYYY_MM() {
		return toYYYY_MM_DD().substring(0,7);
	}
	
	public String toYY_MM_DD() {
		return toYY_MM_DD(false);
	}

	public String toYY_MM_DD(boolean longYear) {
		if (_date == null)
			return toString();
		return longYear ? toString(_date,"yyyy.MM.dd") : toString(_date,"yy.MM.dd");
	}

	public String toYYYY_MM_DD() {
		return toYY_MM_DD(true);
	}
  
  public String toYYYYMMDD() {
    return toString(_date,"yyyyMMdd");
  }
  public String toYYMMDD() {
    return toYYYYMMDD().substring(2,8);
  }
  public String toYYMM() {
    return toYYYYMMDD().substring(2,6);
  }
  public String toYYYYMM() {
    return toYYYYMMDD().substring(0,6);
  }
  

	public boolean within(DasDate[] dates) {
		Calendar cal = d2c(_date);
		Calendar calStart = d2c(dates[0]._date); // Start date
		Calendar calEnd = d2c(dates[1]._date);   // End date
		// Both ends are excluded: a date equal to dates[0] or dates[1] gives false. dates must
		// hold at least two entries.
		return (cal.before(calEnd) && cal.after(calStart));
	}

	public int year() {
		Calendar cal = d2c(_date);
		return cal.get(Calendar.YEAR);
	}

	public int month() {
		Calendar cal = d2c(_date);
		return cal.get(Calendar.MONTH) + 1;
	}

	public int day() {
		Calendar cal = d2c(_date);
		return cal.get(Calendar.DATE);
	}

  public static boolean isValidateDateString(String strValue) {
    if (strValue == null) {
      return true;
    } 
    strValue = strValue.replace('-','.');
    return true;
  }
  
  public static boolean isValidDate(int year, int month, int day) {
    TestLog.nlog("Verify date: " + year + "." + month + "." + day);
    // The range checks reject values the lenient calendar would otherwise roll into another month.
    if (!SysUtilities.withinRange(month,1,12)) {
      return false;
    }
    if (!SysUtilities.withinRange(day,1,31)) {
      return false;
    } 
    // The lenient calendar moves impossible days forward, so 31 Apr becomes 1 May and 29 Feb 2015
    // becomes 1 Mar; the field comparison then fails and the date is rejected.
    Calendar calendar = new GregorianCalendar(year,month - 1,day);
    
     return calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month - 1
                && calendar.get(Calendar.DATE) == day;
  }
  
  public static boolean isValidDate(String year, String month, String day) {
    int y = 0;
    int m = 0;
    int d = 0;
    
    try {
      // Whitespace around each part is allowed; any non-numeric part makes the date invalid.
      y = Integer.parseInt(year.trim());
      m = Integer.parseInt(month.trim());
      d = Integer.parseInt(day.trim());
    } catch (NumberFormatException e) {
      return false; // 錯誤格式
    }
    
    return isValidDate(y,m,d);
  }
  
  /** strDate must be in format yyyy.mm.dd */
  public static boolean isValidAnsi(String strDate) {
    // String.split drops trailing empty strings, so "2015.11." yields two parts and is rejected.
    String[] d = strDate.split("[.]");
    if (d.length == 3) {
      if (Str.empty(d[0]) && Str.empty(d[1]) && Str.empty(d[2])) {
        return true; // Empty date
      }
      return isValidDate(d[0],d[1],d[2]);
    } else {
      TestLog.nlog("Parts: " + d.length);
      return false; // Error
    }
  }
  
  public static boolean isValidUK(String strDate) {
    // Rejects a string that mixes underscores with dots or slashes, since trans would otherwise
    // produce extra parts.
    if (strDate.indexOf("_") > -1 && (strDate.indexOf(".") > -1 || strDate.indexOf("/") > -1)) {
      return false;
    }
    
    String[] d = DasDate.trans(strDate).split("_");
    if (d.length == 3) {
      // UK order is day, month, year, so the parts are passed in reverse.
      return isValidDate(d[2],d[1],d[0]);
        
    } else {
      TestLog.log("Error: Parts size: " + d.length);
      return false; // Error
    }
  }
  
  public static boolean isValidUS(String strDate) {
    if (strDate.indexOf("_") > -1 && (strDate.indexOf(".") > -1 || strDate.indexOf("/") > -1)) {
      return false;
    }
    // Only slashes are split here, so a dot-separated string gives one part and is rejected; the
    // order is month, day, year.
    String[] d = strDate.split("/");
    if (d.length == 3) {
      return isValidDate(d[2],d[0],d[1]);
    } else {
      TestLog.log("Parts: " + d.length);
      return false; // Error
    }

  }
  
  /** Substitute the separator "." "/" to "_" */
  public static String trans(String strDate) {
    // Only one separator kind is replaced: dots if any are present, otherwise slashes.
    if (strDate.indexOf('.') > -1) {
      strDate = Str.replace(strDate, ".", "_");
    } else if (strDate.indexOf('/') > -1) {
      strDate = Str.replace(strDate, "/", "_");
    }
    return strDate;
    
  }
  
  /////////////////////////////////////////////////////////
  // Convert methods for international applications
  /////////////////////////////////////////////////////////
  
  public static DasDate toDateFromAnsi(String strDate) {
    return new DasDate(DasDate.parseDate(strDate,FORMAT_ANSI));
  }

  public static DasDate toDateFromUK(String strDate) {
    return new DasDate(DasDate.parseDate(strDate,FORMAT_UK));
  }
  
  public static DasDate toDateSystem(String strDate) {
    // Every code other than ANSI and UK, including VO_FORMAT_YYYYMMDD, parses with the US pattern.
    if (_sysFormat == VO_FORMAT_ANSI) {
      return toDateFromAnsi(strDate);
    } else if (_sysFormat == VO_FORMAT_UK) {
      return toDateFromUK(strDate);
    } else {
      return toDateFromUS(strDate);
    }
  }

  public static DasDate toDateFromUS(String strDate) {
    return new DasDate(DasDate.parseDate(strDate,FORMAT_US));
  }
  
	///////////////////////////////////////////////////////////////
	//  Practical methods 
	///////////////////////////////////////////////////////////////
  

  public static String d2s(Date date, String pattern) {
    SimpleDateFormat formatter = new SimpleDateFormat (pattern);
  	return formatter.format(date);
  }
  
  public static String english(Date date) {
    if (date == null) {
      return Str.space(8);
    }
    return d2s(date,"dd/MM/yyyy");
  }
	public static Date duedate(Date date, int days, String mode) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);

		if (mode.equalsIgnoreCase("M")) {
			// Mode "M" counts from the month's last day: 15 Jan with 10 days sets day 41, which
			// rolls to 10 Feb. Any other mode adds days to the given date.
			cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE) + days);
			return c2d(cal);
		} else {
			cal.set(Calendar.DATE, cal.get(Calendar.DATE) + days);
			return c2d(cal);
		}
	}

  public static List yearPeriod(Date date, int month) {
    Calendar cal = new GregorianCalendar();
    cal.setTime(date);
    cal.set(Calendar.DATE, 1);
    // The day is set to 1 before the month moves, so a 31st cannot spill into the following month
    // before the last day is taken.
    cal.set(Calendar.MONTH, month - 1);
    cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
    Date dateClose = cal.getTime();
    cal.set(Calendar.DATE, 1);
    cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
    // The start is the first day of the month after the closing month, one year earlier: date 15
    // Jun 2015 with month 3 gives 1 Apr 2014 to 31 Mar 2015.
    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
    Date dateBegin = cal.getTime();
    List<Date> list = new ArrayList<Date>();
    list.add(dateBegin);
    list.add(dateClose);
    return list;
  }
  
  public static DateRange getOverlapRange(DateRange range1,DateRange range2) {
    // Ranges that only touch, where one ends on the day the other starts, are not treated as
    // separate and give a one-day overlap.
    if (range1.getStartDate().after(range2.getEndDate()) ||
        range1.getEndDate().before(range2.getStartDate())) { // No overlap
      TestLog.nlog(range1.getStartDate() + "~" + range1.getEndDate() + " " + range2.getStartDate() + "~" + range2.getEndDate() + " are separate");
      return null;
    }
    DasDate overlapStartDate = DasDate.laterDate(range1.getStartDate(), range2.getStartDate());
    DasDate overlapEndDate = DasDate.earlierDate(range1.getEndDate(), range2.getEndDate());
    // Copies are returned so the new range shares no instances with the input ranges.
    return new DateRange(overlapStartDate.createAddDays(0),overlapEndDate.createAddDays(0));
  }
  
  public static DasDate earlierDate(DasDate date1,DasDate date2) {
    // When the dates are equal, date1 is returned; laterDate does the same.
    return (date2.before(date1) ? date2 : date1);
  }
  
  public static DasDate laterDate(DasDate date1,DasDate date2) {
    return (date2.after(date1)) ? date2 : date1;
  }
  
  public int compareTo(DasDate anotherDate) {
    // Equal days give 0 even if the times differ; otherwise the full instants decide, so an equal
    // day is checked first.
    if (this.equals(anotherDate)) {
      return 0;
    } else if (this.after(anotherDate)) {
      return 1;
    } else {
      return -1;
    }
  }
  
  public DasDate nextMonths(int months) {
    // Month overflow carries into the year; a day past the end of the target month rolls forward,
    // which the check below detects.
    DasDate resultDate = new DasDate(year(),month() + months,day());
    if (resultDate.day() != day()) { // Day overflowed into the following month
      int numOfDaysInPreviousMonth = resultDate.endOfPreviousMonth().day();
      // 31 Jan plus 1 month first becomes 3 Mar in a non-leap year; the end of the month before 3
      // Mar is 28 Feb, so the result is 28 Feb.
      return new DasDate(year(),month() + months,numOfDaysInPreviousMonth);
    } else {
      return resultDate;
    }
  }
  
  public static String getSysFormat_String() {
    if (getSysFormat() == VO_FORMAT_UK) {
      return FORMAT_UK;
    } else if (getSysFormat() == VO_FORMAT_US) {
      return FORMAT_US;
    } else {
      return FORMAT_ANSI;
    }
  }
  public static char getSysFormat() {
    return _sysFormat;
  }
  
  public char getFormat() {
    // With the format fixed, the system code overrides whatever this instance captured or was
    // given.
    if (_fixedFormat) {
      return _sysFormat;
    } else {
      return _thisFormat;
    }
  }
  public void setFormat(char format) {
    // Ignored once the format is fixed, so the instance keeps following the system code.
    if (_fixedFormat) {
      return;
    } else {
      this._thisFormat = format;
    }
  }
  public static String toFormatStr(char format) {
    if (format == VO_FORMAT_UK) {
      return FORMAT_UK;
    } else if (format == VO_FORMAT_US) {
      return FORMAT_US;
    } else {
      return FORMAT_ANSI;
    }
  }
  public static void setSysFormat(char format) {
    if (_fixedFormat) {
      return;
    } else {
      _sysFormat = format;
    }
  }
  
  /** Test whether it is the end of the month */
  public boolean isEndOfMonth() {
    // The next day is the 1st only when this is the month's last day, for example 28 Feb 2015 or
    // 31 Dec.
    return createAddDays(1).day() == 1;
  }
  
  public String getYYYY() {
    return toYYYYMMDD().substring(0,4);
  }

  public String getYY() {
    return toYYYYMMDD().substring(2,4);
  }
  
  public String getYYMM() {
    return toYYYYMMDD().substring(2,6);
  }
  
  private int weekNo() {
    // 21 Nov 2010 is a Sunday, so whole weeks counted from it start on Sundays.
    final int days = this.daysDifference(new DasDate(2010,11,21));
    // Shifting negative counts by 6 makes integer division round down instead of toward zero: -1
    // gives -7/7 = -1, -7 gives -13/7 = -1, and -8 gives -14/7 = -2, so every day before the
    // Sunday falls in week -1 or earlier.
    return (days < 0 ? days - 6 : days) / 7;
  }
  
  public boolean isInSameWeek(DasDate anotherDate) {
    return weekNo() == anotherDate.weekNo();
  }
  
  public boolean isInSameMonth(DasDate anotherDate) {
    return year() == anotherDate.year() && month() == anotherDate.month();
  }
  
  public static void main(String[] args) {
    TraceLog.log(new DasDate().toYYYYMM());
    for (int day_i = 1; day_i <= 10; day_i++) {
      DasDate date = new DasDate(2015,11,day_i);
      TraceLog.log(date + ": " + date.dayOfWeek());
    }
  }
  
  /** Return number of days of current month */
  public int getMonthlyDays() {
    // Counts both ends: February 2016 gives 29 minus 1 plus 1, that is 29.
    return this.endOfMonth().daysDifference(this.beginOfMonth()) + 1;
  }
  
  public static List<DasDate> getDates(DasDate startDate,DasDate endDate) {
    List<DasDate> listDates = new ArrayList<DasDate>();
    // The list includes both ends; the loop stops only when a generated date equals endDate, so
    // endDate must be on or after startDate.
    for (int day_i = 0;;day_i++) {
      DasDate date = startDate.createAddDays(day_i);
      listDates.add(date);
      if (date.equals(endDate)) {
        break;
      }
    
    }
    return listDates;
  }
  
  /* Date in long form, English or Chinese depending on the caption language */
  public String toCDate() {
    if (Captions.isEnglish()) {
      return toCDateEnglish();
    } else {
      return toCDateChinese();
    }
  }
  
  public String getMM() { return toYYYYMMDD().substring(4,6); }
  public String getDD() { return toYYYYMMDD().substring(6,8); }
  public String toCDateEnglish() {
    // Day with two digits, English month name and four-digit year, such as "03 November 2015".
    return getDD() + " " +ListMonthEnglish()[month()-1] + " " + getYYYY();
  }
  public static String[] ListMonthEnglish() {
    return new String[] {
        "January","February","March","April","May","June",
        "July","August","September","October","November","December"};
  }
  
  /* Date format in Chinese */
  public String toCDateChinese() {
    // Month and day are unpadded numbers here, unlike the year, which always has four digits.
    return getYYYY() + Captions.getCaption("000Year") + month() + Captions.getCaption("000Month")  + day() + Captions.getCaption("000Day");
  }
  
  @Override
  public int hashCode() {
    // Matches equals, which compares yyyyMMdd, since equal days always produce equal yyMMdd text.
    return toYYMMDD().hashCode();
  }
  
  public static DasDate parseDateFrom_SQL(String sqlDate) {
    // The dashes become dots so the ANSI pattern applies; an unparsable value gives the empty
    // date.
    return new DasDate(sqlDate.replaceAll("-","."),FORMAT_ANSI);
  }
  
  /** Return the total number of days in this month */
  public int getDaysInMonth() {
    return endOfMonth().day();
  }
  
  public static DasDate getMaxDate(DasDate date1, DasDate date2) {
    if (Str.empty(date1)) {
      return date2;
    } else if (Str.empty(date2)) {
      return date1;
    } else if (date1.before(date2)) {
      // Ties return date1.
      return date2;
    } else {
      return date1;            
    }
  }
  
  /** There is no 29 Feb in non-leap years replace date 29 Feb -> 28 Feb */
  public static DasDate createDateFeb29AsFeb28(int year,int month,int day) {
    // Leap years are judged by divisibility by 4 alone.
    if (month == 2 && day == 29 && year % 4 != 0) {
      return new DasDate(year,month,28);
    } 
    return new DasDate(year,month,day);
  }
  
  /** Create a date a given years "later" from this date */
  public DasDate createDateYearsFrom(int years) {
    // 29 Feb 2012 with 1 year gives 28 Feb 2013; other days keep the month and day.
    return createDateFeb29AsFeb28(year() + years);
  }
  
  /** There is no 29 Feb in non-leap years replace date 29 Feb -> 28 Feb */
  public static DasDate wcreateDateFeb29AsFeb28(int year,DasDate date) {
    return createDateFeb29AsFeb28(year, date.month(), date.day());
  }
  
  /** There is no 29 Feb in non-leap years replace date 29 Feb -> 28 Feb */
  public DasDate createDateFeb29AsFeb28(int year) {
    return createDateFeb29AsFeb28(year,month(),day());
  }
  
  public boolean isToday() {
    // Compares with the current day, so the result depends on when it is called.
    return this.equals(new DasDate());
  }
  
  /** Check whether date < today */
  public boolean beforeToday() {
    return this.before(new DasDate());
  }
  
  /** Check whether date <= today */
  public boolean beforeEqualToday() {
    return this.beforeEqual(new DasDate());
  }
  
  /** Check whether date > today */
  public boolean afterToday() {
    return this.after(new DasDate());
  }
  
  public boolean isFeb29() {
    return month() == 2 && day() == 29;
  }
  public int compareMonthDay(DasDate date2) {
    if (this.month() < date2.month()) {
      return -1;
    } else if (this.month() > date2.month()) {
      return 1;
    } else { // Sames months
      if (isFeb29()) {
        // 29 Feb matches 28 Feb of a year not divisible by 4: 29 Feb 2012 against 28 Feb 2013
        // gives 0, against 28 Feb 2016 gives 1.
        if (date2.year() % 4 == 0) {
          return date2.day() == 29 ? 0 : 1;
        } else {
          return date2.day() == 28 ? 0 : 1;
        }
      } else if (date2.isFeb29()) {
         if (year() % 4 == 0) {
           return day() == 29 ? 0 : -1;
         } else {
           return day() == 28 ? 0 : -1;
         }
      } else {
         return new Integer(day()).compareTo(date2.day());
      }
    }
  }
  
  /**
   * Calculate fractions of years from a start date<br>
   * A start date on 29 Feb is moved to 28 Feb when this date's year is not a leap year.<br>
   * <br>
   * @return fractions of years with two decimal digits
   * 
   */
  public double getYearsFrom(DasDate dateFrom) {
    // Counts whole years up to the anniversary in this date's year, then adds the part of a year
    // from that anniversary to this date. From 10 Jan 2010 to 10 Jul 2012, the anniversary is 10
    // Jan 2012, so there are 2 whole years, and 182 of 365 days add 0.50, for 2.50.
    final DasDate dateTo = this;
    final DasDate lastDateFrom = dateFrom.createDateFeb29AsFeb28(dateTo.year());
    final int exactYears = lastDateFrom.year() - dateFrom.year();
    // If date1: last date is 10 Jan 2010 then last date of next year is 9 Jan 2011
    final DasDate sameDayNextYear = DasDate.sameDayNextYear(lastDateFrom);
    TraceLog.log(dateFrom + " lastDateFrom: " + lastDateFrom + " next year end: " + sameDayNextYear + " " + sameDayNextYear.daysDifference(lastDateFrom));
    
    // Before the anniversary the fraction is negative: 1 Jan 2012 from 10 Jan 2010 gives 2 plus
    // -9/365, that is 1.98.
    return exactYears + MathUtilities.round((double)dateTo.daysDifference(lastDateFrom) / sameDayNextYear.daysDifference(lastDateFrom),2);
  }
  
  /** Parse date given in format yyyy.MM.dd */
  public static DasDate parseDateAnsi(String dateAnsi) {
    if (isValidAnsi(dateAnsi)) {
      final String[] splits = dateAnsi.split("\\.");
      // A date that passes validation with a blank year part is the empty date.
      if (Str.empty(splits[0])) {
        return nullDate();
      }
      return new DasDate(Integer.parseInt(splits[0].trim()),
          Integer.parseInt(splits[1].trim()),Integer.parseInt(splits[2].trim()));
    } else {
      return nullDate();
    }
  }
  
  public static boolean isSystemDateFormat(String dateStr) {
    if (getSysFormat() == DasDate.VO_FORMAT_ANSI) {
      // Only the number of separated parts is checked, not whether the parts form a real date.
      return dateStr.split("\\.").length == 3;
    } else {
      return dateStr.split("/").length == 3;
    }
  }
  
  /** Parse date in system default format */
  public static DasDate parseDateSystemFormat(String dateStr) {
    return new DasDate(DasDate.parseDate(dateStr,getSysFormat_String()));
  }
  
  public static String strDayShort(int dayOfWeek) {
    final String dow = strDay(dayOfWeek);
    // English names are shortened to their first three letters; other languages keep only the last
    // character of the name.
    if (CurrentSession.isEnglish()) {
      return dow.substring(0,3);
    } else {
      return dow.substring(dow.length() - 1);
    }
  }
}
