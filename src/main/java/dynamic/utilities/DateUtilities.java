/*
 * Date helpers built on SimpleDateFormat and GregorianCalendar. Most calculations turn a Date into
 * a Calendar through its formatted parts (d2c), adjust one field, then rebuild a Date by
 * formatting and reparsing a yyyyMMddHHmmss string (c2d). Results therefore drop milliseconds and
 * use the default time zone. Other helpers validate or parse day, month and year strings whose
 * separators trans first turns into underscores, format times and month captions by session
 * language, and compute month and year ranges. Each call creates its own formatter, so no
 * formatter state is shared.
 */
package dynamic.utilities;

import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.tools.TestLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressWarnings("all")
public class DateUtilities {
	/**
	 * Patterns use underscores because trans rewrites dots or slashes to underscores before the
	 * text is parsed.
	 */
	final static String FORMAT_UK="dd_MM_yy";
	final static String FORMAT_US="MM_dd_yy";
	final static String FORMAT_ANSI="yy_MM_dd";

	/**
	 * Formats the year and month, appends day 01 and reparses, giving midnight on the first of the
	 * month; returns null on any failure.
	 */
	public static Date zbeginOfMonth(Date date){
		try {
			String sDate=d2s(date,"yyyyMM");
			return parseDate(sDate+"01","yyyyMMdd");
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * Resets to midnight on day 1 before shifting, so the month change cannot overflow a short
	 * month. The lenient calendar carries month values past 11 or below 0 into the year: a
	 * December date with offset 1 gives January 1 of the next year.
	 */
	public static Date beginOfMonth(Date date,int offset){
		try {
			Calendar cal=d2c(date);
			cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),1,0,0,0);
			cal.set(Calendar.MONTH,cal.get(Calendar.MONTH)+offset);
			return c2d(cal);
		} catch (Exception ex) {
			return null;
		}
	}
	public static Date beginOfNextMonth(Date date){ return beginOfMonth(date,1); }
	/**
	 * Reading the fields through get makes the calendar resolve any out-of-range values set
	 * earlier. The Date is then rebuilt by formatting and parsing, and the result is null if
	 * parsing fails.
	 */
	public static Date c2d(Calendar cal) {
		int year=cal.get(Calendar.YEAR);
		int month=cal.get(Calendar.MONTH);
		int day=cal.get(Calendar.DAY_OF_MONTH);
		int hour=cal.get(Calendar.HOUR_OF_DAY);
		int minute=cal.get(Calendar.MINUTE);
		int second=cal.get(Calendar.SECOND);
		StringBuffer sbTmp=new StringBuffer();
		sbTmp.append(year);
		sbTmp.append(Str.padLeftZero(month+1,2));
		sbTmp.append(Str.padLeftZero(day,2));
		sbTmp.append(Str.padLeftZero(hour,2));
		sbTmp.append(Str.padLeftZero(minute,2));
		sbTmp.append(Str.padLeftZero(second,2));
		return parseDate(sbTmp.toString(),"yyyyMMddHHmmss");
	}
	@Deprecated
	public static void cDow(Date date) { }
	@Deprecated
	public static void cMonth() { }
	@Deprecated
	public static void cWeekday() { }
	/**
	 * getDateParts gives a 1-based month, so it is shifted to the 0-based Calendar month;
	 * milliseconds are not carried over.
	 */
	public static Calendar d2c(Date date){
		int[] aDate=getDateParts(date);
		return new GregorianCalendar(aDate[0],aDate[1]-1,aDate[2],aDate[3],aDate[4],aDate[5]);
	}
	public static String d2cAnsi(Date date){
		return d2s(date,"yyyy")+"."+d2s(date,"MM")+"."+d2s(date,"dd")+".";
	}
	/**
	 * Formats the date and then parses the text as an int, so the pattern must yield digits only;
	 * a NumberFormatException or a formatting failure is rethrown.
	 */
	public static int d2i(Date date,String pattern) throws Exception {
		try {
			return Integer.parseInt(d2s(date,pattern));
		} catch (Exception ex) {
			throw ex;
		}
	}
	public static String d2s(Date date,String pattern) {
		SimpleDateFormat formatter=new SimpleDateFormat(pattern);
		return formatter.format(date);
	}
	public static String d2sAnsi8(Date date){ return ""; }
	public static int day(Date date){
		try {
			return d2i(date,"dd");
		} catch (Exception e) {
			return 0;
		}
	}
	/**
	 * Relies on lenient rollover: day 31 plus 1 resolves to the first of the next month when c2d
	 * reads the fields back.
	 */
	public static Date dayOffset(Date date,int offset){
		Calendar cal=d2c(date);
		cal.set(Calendar.DAY_OF_MONTH,cal.get(Calendar.DAY_OF_MONTH)+offset);
		return c2d(cal);
	}
	@Deprecated
	public static String DD_MMM_YYYY(Date date){
		return d2s(date,"dd")+" "+d2s(date,"MMM")+" "+d2s(date,"yyyy");
	}
	/**
	 * With mode M (any case) the date first moves to the last day of its month, so 10 days from
	 * the 15th of a 31-day month lands on the 10th of the next month; any other mode counts from
	 * the date itself.
	 */
	public static Date duedate(Date date,int days,String mode) {
		Calendar cal=d2c(date);
		if(mode.equalsIgnoreCase("M")) {
			cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			date=c2d(cal);
			return dayOffset(date,days);
		}
		return dayOffset(date,days);
	}
	public static Date endOfMonth(Date date){
		try {
			Calendar cal=d2c(date);
			cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			return c2d(cal);
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * Calendar.add clamps the day to the target month's length, and the date is then moved to that
	 * month's last day.
	 */
	public static Date endOfMonthX(Date date,int iMonths){
		date=monthOffset(date,iMonths);
		date=endOfMonth(date);
		return date;
	}
	public static Date endOfPreviousMonth(Date date,int iMonths) { return endOfMonthX(date,-iMonths); }
	public static String english(Date date){
		if(date==null) return Str.space(8);
		return d2s(date,"dd/MM/yyyy");
	}
	/**
	 * Returns {year, month 1-12, day, hour 0-23, minute, second}; if a formatting step throws,
	 * that slot and every later one stay 0.
	 */
	public static int[] getDateParts(Date date){
		int[] aDate=new int[6];
		try {
			aDate[0]=d2i(date,"yyyy"); // Year
			aDate[1]=d2i(date,"MM"); // Month
			aDate[2]=d2i(date,"dd"); // Date 
			aDate[3]=d2i(date,"HH"); // HOUR 
			aDate[4]=d2i(date,"mm"); // Minute
			aDate[5]=d2i(date,"ss"); // Second 
		} catch (Exception ex){}
		return aDate;
	}
	/**
	 * Divides the millisecond gap by one day, adds 0.5 and rounds, so both ends are counted: the
	 * same instant gives round(0.5)=1, and exactly one day apart gives round(1.5)=2.
	 */
	public static int getDayNumber(Date dBegin,Date dEnd){
		return (int)Math.round((dEnd.getTime()-dBegin.getTime())/(1000.0*60*60*24)+0.5);
	}
	public static boolean inSameMonth(Date date1,Date date2){
		return d2s(date1,"yyyyMM").equals(d2s(date2,"yyyyMM"));
	}
	/**
	 * After trans the parts must be year, month, day; input with fewer than three parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static boolean isValidAnsi(String strDate) {
		String[] d=trans(strDate).split("_");
		return isValidDate(d[0],d[1],d[2]);
	}
	/**
	 * February stops at 29 and then falls through to the 30-day check; the year is never
	 * consulted, and every other month accepts up to 31.
	 */
	private static boolean isValidDate(int year,int month,int day){
		if(month<1 || month>12 || day<1 || day>31) return false;
		switch(month) {
			case 2:
				if(day>29) return false;
			case 4:
			case 6:
			case 9:
			case 11:if(day>30) return false;
		}
		return true;
	}
	private static boolean isValidDate(String year,String month,String day) {
		int y=0,m=0,d=0;
		try {
			y=Integer.parseInt(year);
			m=Integer.parseInt(month);
			d=Integer.parseInt(day);
		} catch(Exception e) { return false; }
		return isValidDate(y,m,d);
	}
	public static boolean isValidUK(String strDate) {
		String[] d=trans(strDate).split("_");
		return isValidDate(d[2],d[1],d[0]);
	}
	public static boolean isValidUS(String strDate) {
		String[] d=trans(strDate).split("_");
		return isValidDate(d[2],d[0],d[1]);
	}
	public static String MM_YY(Date date) { return d2s(date,"MM/yy"); }
	public static int month(Date date){
		try {
			return d2i(date,"MM");
		} catch (Exception e) {
			return 0;
		}
	}
	/**
	 * Fills backwards from dClose: each earlier slot is the day before the first of the next
	 * slot's month, which is midnight on the previous month's last day. With iPeriod 3 and a
	 * closing date in March this gives end of January, end of February, then dClose; iPeriod must
	 * be at least 1.
	 */
	public static Date[] monthlyRange(Date dClose,int iPeriod) {
		Date[] aMonthDates=new Date[iPeriod];
		aMonthDates[iPeriod-1]=dClose;
		for(int i=iPeriod-2;i>=0;i--) {
			aMonthDates[i]=dayOffset(zbeginOfMonth(aMonthDates[i+1]),-1);
		}
		return aMonthDates;
	}
	public static Date monthOffset(Date date,int offset){
		Calendar cal=d2c(date);
		cal.add(Calendar.MONTH,offset);
		return c2d(cal);
	}
	/**
	 * Counts months inclusively and compares only year and month: November to the following
	 * February gives 1*12+2+1-11=4, and the same month gives 1.
	 */
	public static int monthsInterval(Date dStart,Date dEnd) {
		try{
			int iInterval=0;
			if(year(dEnd)>year(dStart)) iInterval=(year(dEnd)-year(dStart))*12+month(dEnd)+1-month(dStart);
			else iInterval=month(dEnd)+1-month(dStart);
			return iInterval;
		} catch(Exception ex) {}
		return 0;
	}
	/**
	 * Returns null when the text does not match the pattern; parsing is lenient, so out-of-range
	 * fields roll over rather than fail.
	 */
	public static Date parseDate(String s,String pattern) {;
		try{
			DateFormat formatter=new SimpleDateFormat(pattern);
			return formatter.parse(s);
		} catch(ParseException e){}
		return null;
	}
	public static void periodRange() {}
	/**
	 * A first-of-month date maps to the first of the same month a year earlier; any other date
	 * keeps its day through yearOffset.
	 */
	public static Date sameDateLastyear(Date date){
		if(d2s(date,"dd").equals("01")) return zbeginOfMonth(yearOffset(date,-1));
		return yearOffset(date,-1);
	}
	public static void sunday(Date date) { }
	public static String time24(Date date) {
		Calendar cal=d2c(date);
		return Str.padLeft(""+cal.get(Calendar.HOUR_OF_DAY),2)+":"+
				Str.padLeft(""+cal.get(Calendar.MINUTE),2)+":"+
				Str.padLeft(""+cal.get(Calendar.SECOND),2);
	}
	/**
	 * Converts 0-23 to a 12-hour clock: 0 becomes 12 AM, 12 stays 12 PM and 13 becomes 1 PM; the
	 * hour is not zero-padded.
	 */
	public static String timeAm_Pm(Date date){
		try {
			int hour=d2i(date,"HH"); // 00~23
			int minute=d2i(date,"mm");
			int second=d2i(date,"ss"); 
			String flag=" AM";
			if(hour>12){
				flag=" PM";
				hour=hour-12;
			} else if(hour==12) { flag=" PM"; }
			else if(hour==0) { hour=12; }
			return hour+":"+Str.padLeftZero(minute,2)+":"+Str.padLeftZero(second,2)+flag;
		} catch (Exception e) { return ""; }
	}
	/**
	 * Dots or slashes become underscores and the text is parsed as a two-digit year, month and
	 * day; a failed parse passes null into DasDate.
	 */
	public static DasDate toDateFromAnsi(String strDate){
		DasDate date=new DasDate(parseDate(trans(strDate),FORMAT_ANSI));
		date.setFormat('2');
		return date;
	}
	public static DasDate toDateFromUK(String strDate){
		// Expects day/month/year. Only the first four characters of the year part are used, so any
		// text after the year is ignored.
		String[] splits=strDate.split("/");
		if(splits.length!=3) 
			{TestLog.log("Invalid format"); return DasDate.nullDate();}
		if(Str.empty(strDate)) return DasDate.nullDate();
		if(Str.empty(splits[2])) return DasDate.nullDate();
		DasDate date=new DasDate(Integer.parseInt(splits[2].substring(0,4)),
								 Integer.parseInt(splits[1]),
								 Integer.parseInt(splits[0]));
		date.setFormat('3');
		return date;
	}
	public static DasDate toDateFromUS(String strDate){ 
		String[] splits=strDate.split("/");
		if(splits.length!=3) 
			{TestLog.log("Invalid format"); return DasDate.nullDate();}
		if(Str.empty(strDate)) return DasDate.nullDate();
		if(Str.empty(splits[2])) return DasDate.nullDate();
		DasDate date;
	    // A year part that starts with four digits is taken as a full year; otherwise its first
	    // two digits are added to 2000.
	    if(splits[2].matches("\\d{4}.*"))
	    	date=new DasDate(Integer.parseInt(splits[2].substring(0,4)),
							 Integer.parseInt(splits[0]),
							 Integer.parseInt(splits[1]));
	    else
		    date=new DasDate(2000+Integer.parseInt(splits[2].substring(0,2)),
							 Integer.parseInt(splits[0]),
							 Integer.parseInt(splits[1]));

		date.setFormat('1');
		return date;
	}
	/**
	 * Only one kind of separator is replaced: when a dot is present, slashes are left as they are.
	 */
	public static String trans(String strDate) {
		if(strDate.indexOf('.')>-1) strDate=Str.replace(strDate,".","_");
		else if(strDate.indexOf('/')>-1) strDate=Str.replace(strDate,"/","_");
		return strDate;
	}
	/**
	 * Both bounds are exclusive, so a date equal to either end is outside.
	 */
	public static boolean within(Date date,Date[] aDates) {
		return date.after(aDates[0]) && date.before(aDates[1]);
	}
	public static int year(Date date){
		try {
			return d2i(date,"yyyy");
		} catch (Exception e) {
			return 0;
		}
	}
	public static void YearAndMonth() { }
	public static Date yearOffset(Date date,int offset){
		Calendar cal=d2c(date);
		cal.set(Calendar.YEAR,cal.get(Calendar.YEAR)+offset);
		return c2d(cal);
	}
	/**
	 * Builds a twelve-month span that ends with the given month (1-12) of the date's year. Month 3
	 * gives the first day of month 4 of the previous year through day 31 of month 3. For month 12
	 * the begin string holds month 13, which lenient parsing rolls into January of the date's
	 * year.
	 */
	public static List yearPeriod(Date date, int month){
		month=month-1;
		int year=Integer.parseInt(d2s(date,"yyyy")); 
		// calBegin only supplies the number of days in the target month; month is 0-based here and
		// is made 1-based again below.
		Calendar calBegin=new GregorianCalendar(year,month,1);
		
		month=month+1;
		String sBegin=(year-1)+Str.padLeftZero(month+1,2)+"01";
		String sClose=year+Str.padLeftZero(month,2)+
				calBegin.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		Date dateBegin = parseDate(sBegin,"yyyyMMdd"); 
		Date dateClose = parseDate(sClose,"yyyyMMdd");
		List<Date> list = new ArrayList<Date>();
		list.add(dateBegin);
		list.add(dateClose);
		return list;
	}
	public static String YY_MM(Date date){ return d2s(date,"yy_MM"); }
	/**
	 * The English caption check runs before the Chinese session check; when neither applies the
	 * result is year.MM.
	 */
	public static String yearAndMonthShort(int year,int month,boolean year2Digit){ if(Captions.isEnglish()) return yearAndCMonthEnglishShort(year,month,year2Digit);
		if(CurrentSession.isChinese()) return yearAndCMonthChinese(year,month,year2Digit);
		return year+"."+Str.numPadL0(month,2);
	}
	public static String yearAndCMonthEnglishShort(int year,int month,boolean year2Digit){
		return DasDate.ListMonthEnglish()[month-1].substring(0,3)+" "+sYear(year,year2Digit);
	}
	/**
	 * Pads to four digits and keeps the last two for the short form, so year 5 becomes 0005 or 05.
	 */
	private static String sYear(int year,boolean year2Digit) {
		String sYear=Str.numPadL0(year,4);
		if(year2Digit) sYear=sYear.substring(2,4);
		return sYear;
	}
	
	/**
	 * month is 1-based and indexes the English month list directly; the short form keeps the first
	 * three letters.
	 */
	public static String getCMonth(int month, boolean shortName) {
		if (Captions.isEnglish()) {
			if (shortName)
				return DasDate.ListMonthEnglish()[month - 1].substring(0, 3);
			else
				return DasDate.ListMonthEnglish()[month - 1];
		} else if (CurrentSession.isChinese())
			return month + Captions.getCaption(Cap00.Month, false);
		return Str.numPadL0(month, 2);
	}

	public static String yearAndCMonthChinese(int year,int month,boolean yearDigit2){
		return sYear(year,yearDigit2)+
			   Captions.getCaption(Cap00.Year)+month+Captions.getCaption(Cap00.Month,false);
	}
}
