/*
 * Builds year-long ranges that end or start on a given date, and uses createDateFeb29AsFeb28 where
 * a year shift lands on February 29. main logs sample results around leap days.
 */
package dynamic.sys;

import dynamic.tools.TraceLog;

public class DateRangeYear extends DateRange{


	public static void main(String[] args) {

		TraceLog.log(createYearEndingThisDate(new DasDate(2012,2,29)));

		TraceLog.log(createYearEndingThisDate(new DasDate(2012,2,28)));

		TraceLog.log(createYearEndingThisDate(new DasDate(2013,2,28)));

		TraceLog.log(createYearEndingMonthEnd(new DasDate(2013,2,28)));

		TraceLog.log(createYearFrom(new DasDate(2013,2,28)));
		TraceLog.log(createYearFrom(new DasDate(2013,3,1)));
		TraceLog.log(createYearFrom(new DasDate(2015,3,1)));
		TraceLog.log(createYearFrom(new DasDate(2016,2,29)));

	}


	public DateRangeYear(DasDate date1, DasDate date2){
		super(date1, date2);
	}


	/**
	 * Start from first date of month to the month end of the date. ie: start at 1st of next/previous year to end of month
	 */
	public static DateRangeYear createYearEndingMonthEnd(DasDate date){
		// December covers January 1 through December 31 of the same year. Any other month starts
		// on the first of the next month one year earlier, so 2013-02-28 gives 2012-03-01 to
		// 2013-02-28.
		if(date.month() == 12){
			return new DateRangeYear(new DasDate(date.year(),1,1), date.endOfMonth());
		}
		return new DateRangeYear(new DasDate(date.year() - 1, date.month() + 1, 1), date.endOfMonth());
	}


	public static DateRangeYear createYearOfTheDate(DasDate date){
		return new DateRangeYear(DasDate.beginOfYear(date), DasDate.sameDayNextYear(date));
	}


	public static DateRangeYear createYearEndingThisDate(DasDate date){
		// The start is the same date a year earlier, built by createDateFeb29AsFeb28, plus one
		// day. For 2013-02-28 that gives 2012-02-29 to 2013-02-28.
		DasDate date1 = DasDate.createDateFeb29AsFeb28(date.year() - 1, date.month(), date.day()).createAddDays(1);
		return new DateRangeYear(date1, date);
	}


	/**
	 * Year from date, 28-feb-2012 - 27-feb-2013
	 */
	public static DateRange createYearFrom(DasDate date){
		// A February 29 start ends on February 28 of the next year. Any other start ends the day
		// before the same date next year: 2013-03-01 gives 2014-02-28.
		if(date.month() == 2 && date.day() == 29){
			return new DateRange(date, new DasDate(date.year() + 1, date.month(), 28 ));
		}

		DasDate date2 = DasDate.createDateFeb29AsFeb28(date.year() + 1, date.month(), date.day());

		return new DateRange(date, date2.createAddDays(-1));
	}


}
