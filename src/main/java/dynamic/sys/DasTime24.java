/*
 * Holds a time of day in the hour, minute and second fields inherited from DasTime, with hours
 * kept to 0–23 unless _enableMoreThan24Hours is set. setTime24 and isValidTime override the base
 * rules. The static helpers compare and subtract two times, read a file's modification time, and
 * parse fixed-width "hhmmss" or "hh:mm:ss" text. The clone methods return new objects and leave
 * the source unchanged.
 */
package dynamic.sys;

import dynamic.utilities.Str;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DasTime24  extends DasTime {


	public DasTime24() {
		super();
	}


	public DasTime24(Date date) {
		super(date);
	}


	public DasTime24(int hour, int minute, int second) {
		super(hour, minute, second);
	}


	public DasTime24(long totalSecond) {
		super(totalSecond);
	}


	public DasTime24(String timeStr) throws DasError {
		super(timeStr);
	}

	
	@Override
	public void setTime24(int hour, int min, int sec){
		// With _enableMoreThan24Hours set, the base class stores the values as given and no
		// wrapping happens.
		if(_enableMoreThan24Hours){
			super.setTime24(hour, min, sec);
			return;
		}

		// A lenient GregorianCalendar on a fixed day carries overflow into the next field: hour 25
		// with minute 70 reads back as 02:10. A negative minute borrows from the hour. The day
		// part is dropped.
		GregorianCalendar calendar = new GregorianCalendar(2000, 1, 1);

		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, sec);

		_hour = calendar.get(Calendar.HOUR_OF_DAY);
		_minute = calendar.get(Calendar.MINUTE);
		_second = calendar.get(Calendar.SECOND);
	}


	@Override
	protected boolean isValidTime(int hour, int minute, int second){
	    return hour >= 0 && hour < 24 && minute >= 0 && minute < 60 && second >= 0 && second < 60;
	  }


	    /* File Support
	     */
		public static DasTime24 getFileTime(File file) {
	       // Reads lastModified() in the default time zone and keeps only the time of day.
	       Calendar calendar = new GregorianCalendar();
	       calendar.setTimeInMillis(file.lastModified());

	       int tmpHour = calendar.get(Calendar.HOUR_OF_DAY);
	       int tmpMinute = calendar.get(Calendar.MINUTE);
	       int tmpSecond = calendar.get(Calendar.SECOND);

	       return new DasTime24(tmpHour,tmpMinute,tmpSecond);
	   }


		public static DasTime24 getFileTime(String file) {
	    	return getFileTime(new File(file));
	   }


	public static DasTime24 absTimeDiff(DasTime24 time1, DasTime24 time2) {
    	return time1.absDifference(time2);
    }


    public static int timeDiffInMin(DasTime24 time1, DasTime24 time2) {
    	return time1.differenceMin(time2);
    }


	public DasTime24 absDifference(DasTime24 another) {
		// Picks the sign of timeDiffInSec from the order of the two times. Equal times take the
		// negated branch.
		if(before(another))
			return new DasTime24(timeDiffInSec(another));
		return new DasTime24(-timeDiffInSec(another));
	}


	public String toStringAmPm(){
	    // Only hours above 12 are reduced, so 13:05:09 gives "01:05:09", hour 0 prints "00" and
	    // hour 12 prints "12". The am/pm suffix comes from isPM.
	    return Str.padLeftZero(_hour > 12 ? _hour - 12 : _hour,2)+":"+
	           Str.padLeftZero(_minute, 2)+":"+
	           Str.padLeftZero(_second, 2)+
	           (isPM() ? " pm":" am");
	}

	public DasTime24 cloneTime24(){
		return new DasTime24(_hour, _minute, _second);
	}

	public DasTime24 cloneTime24(int addHours, int addMinutes, int addSeconds){
		// The additions run in order on a copy: hours, then minutes, then seconds.
		DasTime24 newTime = cloneTime24();
		newTime.addHours(addHours);
		newTime.addMinutes(addMinutes);
		newTime.addSeconds(addSeconds);
		return newTime;
	}


	public static boolean validTimeStr(String timeStr) {
		// isValidTime(String) is an instance method, so a throwaway instance is built to call it.
		DasTime24 timeObj = new DasTime24();
		return timeObj.isValidTime(timeStr);
	}


	public static DasTime24 earlierTime(DasTime24 time1, DasTime24 time2) {
		// When the two times are equal, both earlierTime and laterTime return time2.
		return time1.before(time2) ? time1 : time2;
	}


	public static DasTime24 laterTime(DasTime24 time1, DasTime24 time2) {
		return time1.after(time2) ? time1 : time2;
	}


	public static DasTime24 createDasTime(String hhmmss){
		String hh;
		String mm;
		String ss;
		// The offsets are fixed. "09:30:15" and "093015" both give 9, 30, 15. Shorter text throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		if (hhmmss.contains(":")){
			hh = hhmmss.substring(0,2);
			mm = hhmmss.substring(3,5);
			ss = hhmmss.substring(6,8);
		}
		else {
			hh = hhmmss.substring(0,2);
			mm = hhmmss.substring(2,4);
			ss = hhmmss.substring(4,6);
		}

		return new DasTime24(Integer.parseInt(hh), Integer.parseInt(mm), Integer.parseInt(ss));

	}

}
