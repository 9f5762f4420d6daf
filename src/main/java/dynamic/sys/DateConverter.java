/*
 * Parses date text into a DasDate using a one-character layout code: '2' means year.month.day, '3'
 * means day-month-year, and any other code means month-day-year. Blank text returns
 * DasDate.nullDate(). Each malformed part raises a DasError that names that part. The hyphen and
 * short-year options default to false.
 */
package dynamic.sys;

import dynamic.sys.captions.CapNew;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class DateConverter  {


	private char _voFormat;
	private boolean _acceptAnsiHyphens;

	
	private boolean _acceptShortYear;

	public DateConverter(char voFormat){
		_voFormat = voFormat;
	}

	
	public DasDate convert(String dateStr) throws DasError{
		if(Str.empty(dateStr))
			return DasDate.nullDate();

		String year;
		String month;
		String day;
		if(_voFormat == '2'){
			// With _acceptAnsiHyphens set, "2020-3-5" becomes "2020.3.5" before it is split on
			// dots.
			if(_acceptAnsiHyphens)
				dateStr = dateStr.replace("-", ".");
			
			String[] splits = dateStr.split("\\.");
			if(splits.length != 3){
				if(splits.length == 1){
				}
				throw new DasError(CapNew.InvalidDateFormat, dateStr);
			}

			year = splits[0];
			month = splits[1];
			day = splits[2];
		}
		else if(_voFormat == '3'){

			String[] splits = dateStr.split("-");
			// Needs at least three hyphen-separated parts. Any extra parts are ignored.
			if(splits.length < 3)
				throw new DasError(CapNew.InvalidDateFormat, dateStr);

			year = splits[2];
			month = splits[1];
			day = splits[0];
		}
		else{

			String[] splits = dateStr.split("-");
			if(splits.length < 3)
				throw new DasError(CapNew.InvalidDateFormat, dateStr);

			year = splits[2];
			month = splits[0];
			day = splits[1];
		}

		if(!Str.isNumeric(year))
			throw new DasError(CapNew.InvalidYear, year);

		if(!Str.isNumeric(month))
			throw new DasError(CapNew.InvalidMonth, month);

		if(!Str.isNumeric(day))
			throw new DasError(CapNew.InvalidDay, day);


		int intYear;
		// The year must have four digits, or two digits when _acceptShortYear is set, in which
		// case it is prefixed with "20" ("21" becomes 2021).
		if(year.length() == 4){
			intYear = Str.parseInt(year);
		}
		else if (year.length() == 2 && _acceptShortYear ){
			
			intYear = Str.parseInt("20" + year);
		}
		else {
			throw new DasError(CapNew.InvalidYear,year);
		}
		int intMonth = Str.parseInt(month);
		int intDay = Str.parseInt(day);

		// The calendar check runs on the original strings, so a month of "13" or a day of "31" in
		// April is rejected here.
		if(!DasDate.isValidDate(year, month, day)){
			TraceLog.log("_Invalid date "+intYear+"."+intMonth+"."+intDay);
			throw new DasError(CapNew.InvalidDateFormat, intYear+"."+intMonth+"."+intDay);
		}

		return new DasDate(intYear,intMonth,intDay);

	}

}
