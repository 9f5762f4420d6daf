/*
 * Represents one whole calendar month, built from any date inside it, and prints as the start
 * date's toYYYY_MM text. The parsing helpers append ".02" to month text and read it as yyyy.MM.dd.
 * The fill helpers chain months by taking the day after each month's end.
 */
package dynamic.sys;

import dynamic.sys.fill.Fill;
import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.List;

public class DateRangeMonth extends DateRange{


	public DateRangeMonth(DasDate date){
		super(date.beginOfMonth(), date.endOfMonth());
	}


	@Override
	public DateRangeMonth createNextMonth(){
		DasDate nextStartDate = getEndDate().createAddDays(1);
		return new DateRangeMonth(nextStartDate);
	}


	@Override
	public String toString(){
		return getStartDate().toYYYY_MM();
	}


	public static void main(String[] args) {

		TraceLog.log(fillMonthsStartingFrom(new DateRangeMonth(new DasDate()), 2));

		TraceLog.log(fillMonthsEnding(new DateRangeMonth(new DasDate()), 2));
	}

	public static DateRangeMonth createDateMonth(String strMonth) throws DasError{
		// Six-character text gets a zero before its last character, so "2020.3" becomes "2020.03".
		if(strMonth.length() == 6){
			strMonth = strMonth.substring(0,5)+"0"+strMonth.substring(5);
		}

		String strDate = strMonth+".02";
		DasDate date = new DasDate(strDate,"yyyy.MM.dd");

		// Day 2 exists in every month. Any other day after parsing means the text did not parse as
		// intended.
		if(date.day() != 2){
			throw new DasError("_Invalid month format", strMonth);
		}
		DateRangeMonth monthObj = new DateRangeMonth(date);
		// Re-renders the month and requires an exact string match with the input.
		if(!monthObj.toString().equals(strMonth))
			throw new DasError("_Cannot verify month format", strMonth);

		return monthObj;
	}

	public static DasDate strToDate(String month) throws DasError{
		if(month.length() == 6){
			month = month.substring(0,5)+"0"+month.substring(5);
		}

		String strDate = month+".02";
		return new DasDate(strDate,"yyyy.MM.dd");

	}
	
	public static Fill fillMonthsStartingFrom(DateRangeMonth startMonth, int months){
		List<DateRangeMonth> list = listMonthsStartingFrom(startMonth, months);

		Fill fill = new Fill();
		for(DateRangeMonth month : list){
			fill.addFillItem(month.toString());
		}
		TraceLog.nlog(fill);
		return fill;
	}
	
	/**
	 * endMonth include
	 */
	public static Fill fillMonthsEnding(DateRangeMonth endMonth, int months){
		// Starts months-1 months before endMonth so that the list ends on endMonth. With months 3
		// and endMonth March, the list is January, February, March.
		DasDate date = endMonth.getStartDate().beginOfMonth(-(months-1));
		List<DateRangeMonth> list = listMonthsStartingFrom(new DateRangeMonth(date), months);

		Fill fill = new Fill();
		for(DateRangeMonth month : list){
			fill.addFillItem(month.toString());
		}
		TraceLog.nlog(fill);
		return fill;
	}


	public static List<DateRangeMonth> listMonthsStartingFrom(DateRangeMonth startMonth, int months) {

	    List<DateRangeMonth> list = new ArrayList<DateRangeMonth>();

		// Adds the current month, then moves to the month that holds the day after its end. A
		// months value of zero or less gives an empty list.
		for(int month_i = 0; month_i < months; month_i++){
			list.add(startMonth);
			startMonth = new DateRangeMonth(startMonth.getEndDate().addDays(1));
		}

		return list;
	}

}
