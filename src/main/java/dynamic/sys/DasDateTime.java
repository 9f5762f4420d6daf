/*
 * Combines a DasDate, an optional DasTime24 and a sub-second millisecond part into one timestamp.
 * equals, hashCode, before and after all convert through toCalendar to epoch milliseconds in the
 * default time zone, so values built different ways compare by instant. Values come in from SQL
 * text, java.util.Date, Calendar or epoch millis, and go out as SQL text and several display
 * formats.
 */
package dynamic.sys;

import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DasDateTime
{
	DasDate _date;
	DasTime24  _time;
	/**
	 * Milliseconds below a full second; the constructors keep it in 0..999, and
	 * setLessMillisSeconds rejects 1000 or more.
	 */
	int _lessMillisSeconds;
	
	public static void main(String[] args)
	{
		TraceLog.log(createDateTime(Str.parseLong("1434161708893")));
		TraceLog.log(createDateTime(Str.parseLong("143416170889")));
		TraceLog.log(createDateTime(Str.parseLong("14341617088")));
		TraceLog.log(createDateTime(Str.parseLong("0")));
		DasDateTime input;
		input = DasDateTime.parseFrom_SQL("2016-01-22 22:09:18.100");
		TraceLog.log(input);
		input = DasDateTime.createDateTime(1468630800000L);
		TraceLog.log(input);
	}
	public static DasDateTime parseFrom_SQL(String value)
	{
		// Ten characters or fewer is taken as a date alone, e.g. "2016-01-22", with the time
		// derived from that DasDate.
		if(value.length() <= 10)
		{
			return new DasDateTime(new DasDate(value));
		}
		
		DasDate date = DasDate.parseDateFrom_SQL(value.substring(0, 10));
		try
		{
			// Tries three time shapes from most to least precise: HH:MM:SS.mmm, then HH:MM:SS,
			// then on SQLite only HH:MM with seconds set to 00. E.g. "2016-01-22 22:09:18.100"
			// gives time 22:09:18 and 100 ms.
			Pattern timeFormat = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})\\.(\\d{3})");
			Matcher matcher = timeFormat.matcher(value.toString());
			if(matcher.find())
			{
				String millsSeconds = Str.right(matcher.group(),3);
				DasDateTime result = new DasDateTime(date, new DasTime24(matcher.group().substring(0,8)));
				result.setLessMillisSeconds(Str.parseInt(millsSeconds));
				return result;
			}
			timeFormat = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
			matcher = timeFormat.matcher(value.toString());
			if(matcher.find())
			{
				return new DasDateTime(date, new DasTime24(matcher.group()));
			}
			else if(SystemParameters.isSQLite())
			{
				timeFormat = Pattern.compile("(\\d{2}):(\\d{2})");
				matcher = timeFormat.matcher(value.toString());
				if(matcher.find())
				{
					return new DasDateTime(date, new DasTime24(matcher.group()+ ":00"));
				}
			}
		}
		catch(Throwable t)
		{
			LogObjs.errorsLog().log("wong Datetime format", value);				
			LogObjs.errorsLog().logException(t);
		}
		// Reached when no pattern matches or parsing threw; the whole string goes to DasDate and
		// the time is derived from that date.
		return new DasDateTime((new DasDate(value)));
	}
	@Override
	public boolean equals(Object dateTime)
	{
		if(dateTime == null)
		{
			return false;
		}
		if(!(dateTime instanceof DasDateTime))
		{
			return false;
		}
		DasDateTime compareDateTime =  (DasDateTime) dateTime;
		
		return this.toMillis() ==  compareDateTime.toMillis();
		
	}
	@Override
	public int hashCode()
	{
		long millis = this.toMillis();
		// Folds the 64-bit millis into 32 bits by XOR of the high and low halves; it stays
		// consistent with equals because both use toMillis.
		return (int) (millis ^ (millis >>> 32));
	}
	private String toCompareString()
	{
		StringBuffer sBuf = new StringBuffer();
		if ( _date == null )
		{
			sBuf.append("00000000"); 
		}
		else
		{
			sBuf.append(_date.toYYYYMMDD());
		}
		if ( _time == null )
		{
			sBuf.append("000000");
		}
		else
		{
			sBuf.append(_time.toHHMMSS());
		}
		sBuf.append(_lessMillisSeconds);
		return sBuf.toString();
	}
	
	public int getLessMillisSeconds()
	{
		return _lessMillisSeconds;
	}
	public void setLessMillisSeconds(int set)
	{
		if(set >= 1000)
		{
			DasError.throwRuntimeException("set less millsseconds >=1000", set);
		}
		_lessMillisSeconds = set;
	}
	public boolean after(DasDateTime another)
	{
		// Null counts as earlier than any value, so after(null) is true and before(null) is false;
		// afterEq(null) is therefore true and beforeEq(null) false.
		if(another == null)
		{
			return true;
		}
		return this.toMillis() > another.toMillis();
	}
	public boolean before(DasDateTime another)
	{
		if(another == null)
		{
			return false;
		}
		return this.toMillis() < another.toMillis();
	}
	public boolean afterEq(DasDateTime another)
	{
		return this.after(another) || this.equals(another);
	}
	public boolean beforeEq(DasDateTime another)
	{
		return this.before(another) || this.equals(another);
	}
	public static DasDateTime createDateTime(long timeInMillis)
	{
		// Uses the default time zone, so the same millis give different date and time fields on
		// hosts in different zones.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(timeInMillis);
		return new DasDateTime(calendar);
	}
	public DasDateTime()
	{
		this(new GregorianCalendar());
	}
	public static DasDateTime createDateTime(int year, int month, int day, String time24) throws DasError
	{
		return new DasDateTime(new DasDate(year, month, day), new DasTime24(time24));
	}

	/**
	 * With MSSQL a null date is passed through to DasDate instead of nullDate(). The milliseconds
	 * stay 0 for null. Before 1970 the remainder is kept non-negative, e.g. -1500 ms gives 500.
	 */
	public DasDateTime(Date date)
	{
		if(date == null && !SystemParameters.usingMSSQL())
		{
			_date = DasDate.nullDate();
		}
		else
		{
			_date = new DasDate(date);
		}
		_time = new DasTime24(date);
		if(date != null)
		{
			_lessMillisSeconds = (int) (((date.getTime() % 1000) + 1000) % 1000);
		}
	}
	public DasDateTime(DasDate date)
	{
		// Reads the DasDate's own _date field to derive the time, so date must not be null here,
		// even though the two-argument constructor accepts null.
		this(date, new DasTime24(date._date));
	}
	public DasDateTime(DasDate date, DasTime24 time)
	{
		if(date == null)
		{
			_date = DasDate.nullDate();
		}
		else
		{
			_date = date;
		}
		_time = time;
	}
	public DasDateTime(Calendar currentTime)
	{
		_date = new DasDate(currentTime.getTime());
		_time = new DasTime24(currentTime.getTime());
		long _millis = currentTime.getTimeInMillis();
		_lessMillisSeconds = (int) (((_millis % 1000) + 1000) % 1000); 
	}
	public DasDate getDate()
	{
		return _date;
	}
	public DasTime24 getTime()
	{
		return _time;
	}
	public void setDate(DasDate date)
	{
		_date = date;
	}
	public void setTime(DasTime24 time)
	{
		_time = time;
	}
	
	public long toMillis()
	{
		return this.toCalendar().getTimeInMillis();
	}
	public Calendar toCalendar()
	{
		int year = 0;
		int month = 0;
		int day = 0;
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		
		if(getDate() != null)
		{
			year = getDate().year();
			// Calendar months start at 0, so DasDate month 5 becomes 4. A missing date leaves
			// year, month and day at 0, and the lenient calendar normalizes these values.
			month = getDate().month() - 1;
			day = getDate().day();
		}
		if(getTime() != null)
		{
			hours = getTime().hours(); 
			minutes = getTime().minutes();
			seconds = getTime().seconds();
		}
		Calendar cal = new GregorianCalendar(year, month, day, hours, minutes, seconds);
		// The milliseconds are added afterwards because the six-field constructor has no
		// millisecond argument; e.g. 22:09:18 plus 100 gives 22:09:18.100.
		cal.setTimeInMillis(cal.getTimeInMillis() + _lessMillisSeconds);
		return cal; 
	}
	public String toDateTime8()
	{
		if ( Str.empty(_date)) return "";
		return _date + " " + _time;
	}
	@Override
	public String toString()
	{
		return _date + " " + _time + " " + _lessMillisSeconds;
	}
	private String getTime5()
	{
		if(_time == null)
		{
			return "00:00";
		}
		// Keeps the first five characters of the 24-hour text, e.g. 22:09:18 becomes 22:09.
		return  _time.time24().substring(0,5);
	}
	public String toDateTime5()
	{
		return _date + " " + getTime5();
	}
	public String toYY_MM_DD_Time5()
	{
		return _date.toYY_MM_DD() + " " +  getTime5();
	}
	public String toStringSQL()
	{
		String result = _date.toStringSQL() + " " + _time.toString();
		// The fraction is appended only when nonzero, so whole-second values keep the plain
		// HH:MM:SS form.
		if(_lessMillisSeconds > 0)
		{
			result += "." + Str.numPadL0(_lessMillisSeconds, 3);
		}
		return result;
	}
	public boolean isNull()
	{
		// Counts as null when the date is empty or no time is set; the milliseconds play no part.
		return _date.isEmpty() || _time == null;
	}
	public String toMMDD_HHMM()
	{
		return _date.toMM_DD() + " " + _time.toString5();
	}
	public String toYYYYMMDD_HHMMSS()
	{
		return _date.toYYYYMMDD() + "_" + _time.toHHMMSS();
	}	
	
}
