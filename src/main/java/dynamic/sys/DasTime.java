/*
 * Holds a time as separate hour, minute and second fields, where hours may pass 24 or go below
 * zero so that sums and differences can be stored. A time is built from the clock, a Date, a file
 * time, a string or a count of seconds. Arithmetic runs through setTime24(int,int,int), which
 * renormalises through total seconds. Ordering uses total seconds, while equals and hashCode use
 * total minutes. getNormalizedEndTime and isCurrentTimeWithinPeriod handle periods that cross
 * midnight by moving times onto a next-day scale past 24 hours.
 */
package dynamic.sys;

import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.annotation.XmlType;

/**
 * <li>behaviours:</li>
 * <li>(1) Could save time not 24 hours.</li>
 */

@XmlType( propOrder={"time24"})
public class DasTime {
  // Set to true by the int constructor when any part is above its usual range.
  protected boolean _enableMoreThan24Hours = false;

  public void setEnableMoreThan24Hours( boolean v) {
    _enableMoreThan24Hours = v;
  }


  // Worked example: 20:12:10 plus 10 hours gives 30:12:10, since hours are not wrapped. v2
  // (23:10:05) difference v1 is 07:02:05, and v1 difference v2 is -25325 seconds, stored as hour
  // -8, minute 57, second 55.
  public static void main( String[] arStr) throws DasError {

    TraceLog.assertEquals( "normalise", "32:00",  (new DasTime(8,00, 0)).getNormalizedEndTime( new DasTime(22,00,0)) );



    DasTime  v1 = new DasTime( 20,12,10);
    v1.addHours( 10);
    TestLog.log( v1);

    DasTime v2 = new DasTime( 23, 10 ,5);

    TraceLog.log( v2.difference( v1));
    TraceLog.log( v1.difference( v2));

    DasTime[]   timeRangeArr = new DasTime[] { new DasTime( 23,8,0), new DasTime( 23,18,0) };

    DeveloperVerifier.verify( "WithinRange", isCurrentTimeWithinPeriod( timeRangeArr[0], timeRangeArr[1], new DasTime( 23,9,0)));

  }


  @Override
	public boolean equals( Object obj) {
		if( obj == null) return false;
		if( !(obj instanceof DasTime)) return false;
		// Compares whole minutes only, so 10:00:05 equals 10:00:59; hashCode uses the same minute
		// count.
		return this.totalMinutes() == ((DasTime)obj).totalMinutes();
	}

  @Override
	public int hashCode() {
		return Long.valueOf( totalMinutes()).hashCode();
	}



  // Current wall-clock time in the default time zone.
  public DasTime() {
    GregorianCalendar   cal = new GregorianCalendar();
    
    _hour = cal.get( Calendar.HOUR_OF_DAY);
    _minute = cal.get( Calendar.MINUTE);
    _second = cal.get( Calendar.SECOND);
  }


  public DasTime( Date date) {
    GregorianCalendar   cal = new GregorianCalendar();
    cal.setTime( date);

    _hour = cal.get( Calendar.HOUR_OF_DAY);
    _minute = cal.get( Calendar.MINUTE);
    _second = cal.get( Calendar.SECOND);
  }


  public DasTime( int hh, int mm, int ss) {
    // Only sets the flag; setTime24 below still renormalises, so 10:75:00 becomes 11:15:00.
    if( hh > 24 || mm > 60 || ss > 60) {
      setEnableMoreThan24Hours( true);
    }
    _hour = hh; _minute = mm; _second = ss;
    setTime24( hh,mm,ss);
  }

  public DasTime( String timeString) throws DasError {
    // Starts from the current time, but every branch below overwrites all three fields or throws.
    // Blank input and the empty masks "  :  :  " and "  :  " give midnight instead of an error.
    this();
    if( Str.empty( timeString)       ||
        timeString.equals("  :  :  ")  ||
        timeString.equals( "  :  "))
    {
        setTime24( 0,  0, 0);
    } else {
       setTime24( timeString);
    }
  }


  /**
   * @param totalSeconds
   */
  public DasTime(long totalSeconds) {
    // Example: 3725 seconds gives 01:02:05. Hours are not capped, so 90000 seconds gives 25:00:00.
    this();
    int tmpHH = (int)(totalSeconds / 3600);
    int tmpMM = (int)(totalSeconds % 3600) / 60;
    int tmpSS = ((int)(totalSeconds % 3600))  % 60;
    setTime24( tmpHH, tmpMM, tmpSS);
  }

    
    public void setTime24( int hour, int minute, int second) {
        // Works through total seconds so that overflowing parts carry: 10:75:00 becomes 11:15:00.
        long totalSec = hour*60*60 + minute * 60 + second;
        int tmpHH, tmpMM , tmpSS;
        
        tmpHH = (int)(totalSec / 3600);
        tmpMM = (int)(totalSec % 3600) / 60;
        tmpSS = ((int)(totalSec % 3600))  % 60;
        
        
        // Java division truncates toward zero, so a negative total leaves negative minutes or
        // seconds, and these checks borrow from the next unit. For example, -30 seconds becomes
        // hour -1, minute 59, second 30, which still totals -30.
        if( tmpSS < 0) {
        	tmpMM = tmpMM -1;
        	tmpSS = tmpSS + 60;
        }
        
        if( tmpMM < 0) {
        	tmpHH = tmpHH -1;
        	tmpMM = tmpMM + 60;
        }

        _hour = tmpHH; _minute = tmpMM; _second = tmpSS;
    }

    public String getTime24() {
        return time24();
    }
    
    public void setTime24( String timeStr) throws DasError {
        // Trims the whole string but not its parts, so " 8:30" parses while "8 : 30" fails and
        // throws InvalidTime with the original text. Parsed values are stored without
        // renormalising, and the hour is never range-checked.
        String d[] = timeStr.trim().split(":");
		if (d.length == 3) { // Case-1: Validate format 'hh:mm:ss'
			if (!isValidTime( d[0], d[1], d[2])) {
				throw new DasError( ErrorsStd.InvalidTime, timeStr);
			}
			_hour = Integer.parseInt(d[0]);
			_minute = Integer.parseInt(d[1]);
			_second = Integer.parseInt(d[2]);

		} else if (d.length == 2) { // Case-2: Validate format 'hh:mm'
			if (!isValidTime( d[0], d[1], "0")) {
				throw new DasError( ErrorsStd.InvalidTime, timeStr);
			}
			_hour = Integer.parseInt(d[0]);
			_minute = Integer.parseInt(d[1]);
			_second = Integer.parseInt( "0");

		} else {
			throw new DasError( ErrorsStd.InvalidTime, timeStr);
		}
    }

	// Any non-numeric part makes the time invalid instead of throwing.
	protected boolean isValidTime(String hh, String mm, String ss) {
		int hour = 0, minute = 0, second = 0;
		try {
			hour = Integer.parseInt(hh);
			minute = Integer.parseInt(mm);
			second = Integer.parseInt(ss);
		} catch (NumberFormatException e) {
			return false;
		}
		return isValidTime(hour, minute, second);
	}
	
	protected boolean isValidTime( String hh, String mm) {
		int hour = 0, minute = 0;
		try {
			hour = Integer.parseInt(hh);
			minute = Integer.parseInt(mm);
		} catch (NumberFormatException e) {
			return false;
		}
		return isValidTime( hour, minute, 0);
	}

	protected boolean isValidTime(String time) {
      // Unlike setTime24(String), the input is not trimmed, and any split into other than two or
      // three parts is invalid.
      String d[] = time.split(":");
      if (d.length == 3) { // Case-1: Validate format 'hh:mm:ss'
    	  return isValidTime( d[0], d[1], d[2]);
      } else if (d.length == 2) { // Case-2: Validate format 'hh:mm'
    	  return isValidTime( d[0], d[1]);
      } 
      return false;
    }

	// Hours are not range-checked
	protected boolean isValidTime( int hh, int mm, int ss) {
      // For example, 25:30 passes and 10:60 fails.
      if (mm < 0 || mm >= 60 || ss < 0 || ss >= 60) {
          return false;
      }
      return true;
    }

    public static boolean validTimeStr( String timeStr) {
        // Builds a throwaway instance only to reach the instance validation methods.
        DasTime    testing = new DasTime();
        return testing.isValidTime( timeStr);
    }

    public int hours() {
        return _hour;
    }

    public int minutes() {
        return _minute;
    }

    public int seconds() {
        return _second;
    }

    // Hours may pass 24 or be negative, so the total can exceed a day or drop below zero.
    public long totalSeconds() {
        return (hours() * 60 * 60) + (minutes() * 60) + seconds();
    }
    

    public long totalMinutes() {
        return (hours() * 60) + minutes();
    }
    
    
    

    // Reads the modification time in the default time zone; for a missing file lastModified is 0,
    // which gives the epoch's time of day in that zone.
    public static DasTime getFileTime( File file) {
        Calendar   cal = new GregorianCalendar();
        cal.setTimeInMillis(file.lastModified());
        int tmpHour   = cal.get( Calendar.HOUR_OF_DAY);
        int tmpMinute = cal.get( Calendar.MINUTE);
        int tmpSecond = cal.get( Calendar.SECOND);


        return new DasTime(tmpHour, tmpMinute, tmpSecond);

    }
    
    public static DasTime getFileTime( String fname) {
        return getFileTime( new File( fname));
    }

    public void add(int addHH, int addMM, int addSS) {
        // Adds part by part and lets setTime24 carry, so 23:50:00 plus 0:20:00 gives 24:10:00, not
        // 00:10:00.
        setTime24(hours() + addHH, minutes() + addMM, seconds() + addSS);
    }
    
    
    public void add( DasTime newTime) {
        add( newTime.hours(), newTime.minutes(), newTime.seconds());
    }
    
    public void add( String newTimeStr) throws DasError {
        add(new DasTime( newTimeStr));
    }

    public void deduct( DasTime newTime) {
        // Adds the negated parts. For example, 08:00 minus 09:30 is -5400 seconds, stored as hour
        // -2, minute 30.
        add( -1 * newTime.hours(), -1 * newTime.minutes(), -1 * newTime.seconds());
    }

    public void deduct( String newTimeStr) throws DasError {
        deduct(new DasTime( newTimeStr));
    }

    public void addHours( int moreHours) {
        add(moreHours, 0, 0);
    }
    public void addMinutes( int moreMinutes) {
        add( 0, moreMinutes, 0);
    }

    public void addSeconds( int moreSeconds) {
        add( 0, 0, moreSeconds);
    }

    public static   DasTime absTimeDiff( DasTime val1, DasTime val2) { //absolute difference
      return val1.absDifference( val2);
    }




    public static int timeDiffInMin( DasTime declaredTime,  DasTime inputTime) {
      return declaredTime.differenceMin( inputTime);
    }


    protected long timeDiffInSec( DasTime inputTime) {
        // Positive when inputTime is later than this time.
        return inputTime.totalSeconds() - totalSeconds();
    }




    public DasTime absDifference( DasTime inputTime) { //absolute difference
      // Picks the sign that makes the result non-negative: 10:00 against 08:30 gives 5400 seconds,
      // which is 01:30:00.
      if( before( inputTime)) {
        return new DasTime( +timeDiffInSec( inputTime));
      } else {
        return new DasTime( -timeDiffInSec( inputTime));
      }
    }

    public int differenceMin( DasTime inputTime) {
        // Division truncates toward zero, so 90 seconds gives 1 and -90 gives -1.
        return (int)( timeDiffInSec( inputTime) / 60);
    }

    public DasTime difference( DasTime inputTime) {
          // Splits the signed seconds into parts of the same sign, then the constructor's
          // setTime24 renormalises them. For example, 25325 seconds gives 7, 2 and 5, which is
          // 07:02:05.
          int diff = (int)timeDiffInSec( inputTime);
          int MM  = diff/60;
          int SS  = diff  - (MM * 60);
          int HH  = MM/60;
               MM = MM - (HH * 60);
          return new DasTime( HH, MM, SS);
    }

    
    
    public int differenceMin( String toHHMMSS) throws DasError {
      return differenceMin(  new DasTime(toHHMMSS));
    }
    


  public String toString5Ex() {
    // First eight characters of the padded text from time24Ex.
    return time24Ex().substring(0, 8);
  }

  public String time24Ex() {
    // The hour is not zero-padded here, so a one-digit hour (length 7, as in "8:05:00") gets a
    // leading 0. The result is then passed to Str.padLeft with width 11.
    String timeStr = "" + hours() + ":" + Str.padLeftZero(_minute, 2) + ":" + Str.padLeftZero(_second, 2);
    if (timeStr.length() == 7) {
      timeStr = "0" + timeStr;
    }
    return Str.padLeft(timeStr, 11);
  }

    public String time24() {
        return Str.padLeftZero(_hour, 2) + ":" + Str.padLeftZero(_minute, 2) + ":" + Str.padLeftZero(_second, 2);
    }

    public String toHHMMSS() {
    return Str.padLeftZero(_hour, 2) + Str.padLeftZero(_minute, 2) + Str.padLeftZero(_second, 2);
    }

    public String toString() {
        return time24();
    }

  boolean isPM() {
    // Takes the hour modulo 24 first, so 13:00 and 37:00 both count as afternoon.
    return _hour % 24 >= 12;
  }

  public String toString5() {
    // First five characters of time24, which is hh:mm when the hour has two digits.
    return toString().substring(0, 5);
  }

  public boolean after( DasTime testTime) {
    return totalSeconds() > testTime.totalSeconds();
  }

  public boolean afterEqual( DasTime testTime) {
    return totalSeconds() >= testTime.totalSeconds();
  }


  public boolean before( DasTime testTime) {
    TestLog.nlog( "before: " + totalSeconds() + "||"+  testTime.totalSeconds());
    return totalSeconds() < testTime.totalSeconds();
  }

  public boolean beforeEqual( DasTime testTime) {
    return totalSeconds() <= testTime.totalSeconds();
  }

  public static DasTime earlierTime( DasTime time1, DasTime time2) {
    if( time1.before( time2)) {
      return time1;
    }
    return time2;
  }

  public static DasTime laterTime( DasTime time1, DasTime time2) {
    if( time1.after( time2)) {
      return time1;
    }
    return time2;
  }



    // Orders by total seconds, returning -1, +1 or 0.
    public int compareTo(DasTime object2) {
      if( this.before( object2)) {
        return -1;
      } else if( this.after( object2)) {
        return +1;
      }
      return 0;
    }

  public String toStringShortIgnore0() {
    // Drops a leading zero from the hour, and drops the minutes when they are 00: 09:30 gives
    // "9:30", 10:00 gives "10" and 08:00 gives "8".
    String[] splits = this.toString5().split(":");
    String timeStr;
    if( splits[0].charAt(0) == '0') {
       timeStr =  splits[0].substring( 1, 2);
    } else {
       timeStr =  splits[0];
    }
    
    if( !splits[1].equals("00")) {
     timeStr += ":" + splits[1];
    }

    return timeStr;
  }


  static public DasTime toDasTime( String s) throws DasError {
    // Splits before changing s, so one-part input gets ":00" and a one-digit hour gets a leading
    // zero: "9" becomes "09:00" and "7:15" becomes "07:15".
    String[] splits = s.split(":");
    if( splits.length == 1) {
      s += ":00";
    }
    if( splits[0].length() == 1) {
      s = "0" + s;
    }
    return new DasTime( s);
  }


  public static DasTime minutesToDasTime( int minutes) {
    // For example, 135 minutes gives 02:15:00, and format5 turns that into "02:15".
    return new DasTime( minutes/60, minutes % 60, 0);
  }

  public static String format5( int minutes) {
    return minutesToDasTime( minutes).toString5();
  }

  static public DasTime createDasTime( long timeInMillis) {
    return DasDateTime.createDateTime( timeInMillis).getTime();
  }

  public static String znormaliseTimeStr(String timeStr) {
    return Str.normaliseTimeStr( timeStr) ;
  }

  public DasTime getNormalizedEndTime( DasTime startTime) {
    // Works on a copy so that this instance is unchanged. An end earlier than the start moves to
    // the next day: end 08:00 with start 22:00 gives 32:00:00.
    DasTime endTime = new DasTime( hours(), minutes(), seconds());
    if( endTime.before( startTime)) {
      endTime.addHours( 24);
    }
    return endTime;
  }


  public static boolean isCurrentTimeWithinPeriod( DasTime startTime, DasTime endTime, DasTime currentTime) {

    // For a period that does not wrap past midnight, any time after its end is outside.
    if(  currentTime.after( endTime) && !endTime.before( startTime)) {
        return false;
    }
    if( currentTime.before( startTime)) {
      // Period crossing midnight: compare on the next-day scale
      if( endTime.before( startTime) || endTime.hours() >= 24) {
        // An end already at 24 hours or more is on the next-day scale; otherwise it is shifted by
        // 24 hours, and a current time before the start is shifted too. For period 22:00-02:00,
        // current 01:00 becomes 25:00 against 26:00, which is inside, and 03:00 becomes 27:00,
        // which is outside.
        DasTime normalisedEndTime = new DasTime( endTime.hours(), endTime.minutes(), endTime.seconds());
        if( endTime.hours() < 24) {
           normalisedEndTime.addHours( 24);
        }
        DasTime normalisedCurrentTime = currentTime.getNormalizedEndTime( startTime);

        if(  normalisedCurrentTime
                  .beforeEqual( normalisedEndTime)) {
            return true;
        }
      }
      return false;
    }

    // Reached when the current time is not before the start and was not excluded above. For
    // 23:08-23:18, 23:09 ends here, and for 22:00-02:00, 23:00 does as well.
    return true;
  }





  // Written by the constructors and both setTime24 methods and read directly within the package;
  // only the int setter renormalises.
  int _hour;
  int _minute;
  int _second;




}
