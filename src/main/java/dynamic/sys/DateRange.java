/*
 * Holds an inclusive span between two DasDate endpoints, either of which may be blank. A blank
 * start is shown as the First_Date caption and a blank end as Last_Date. Static factories build
 * common spans such as today, the last seven days, a year or a month. Instance methods derive the
 * neighbouring span from this one's ends. verify enforces the blank and order rules and throws
 * DasError; isValidRange turns that into a boolean.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.utilities.Str;

import java.util.ArrayList;

public class DateRange{


	@Override
	public boolean equals(Object obj){
		// Two ranges are equal when both endpoints match under Objects.equals, so two ranges with
		// null ends can compare equal.
		if(obj == null || !(obj instanceof DateRange))
			return false;

		return java.util.Objects.equals(((DateRange)obj).getStartDate(), getStartDate()) && java.util.Objects.equals(((DateRange)obj).getEndDate(), getEndDate());
	}


	DasDate _startDate;
	DasDate _endDate;


	public DateRange(){

	}


	public DateRange(DasDate start, DasDate end){
		_startDate = start;
		_endDate = end;
	}


	public DasDate getEndDate(){
		return _endDate;
	}


	public void setEndDate(DasDate date){
		_endDate = date;
	}


	public DasDate getStartDate(){
		return _startDate;
	}


	public void setStartDate(DasDate startDate){
		_startDate = startDate;
	}


	public int getDays(){
		// Adds one so that both endpoints are counted. A null endpoint throws
		// NullPointerException.
		return _endDate.daysDifference(_startDate) + 1;
	}


	public boolean withinRange(DasDate date){
		// Both bounds are inclusive. containsDate applies the same test from the range's side.
		return date.afterEqual(_startDate) && date.beforeEqual(_endDate);
	}


	public ArrayList<DasDate> getDates(){
		ArrayList<DasDate> output = new ArrayList<DasDate>();
		// A reversed range gives an empty list. Otherwise there is one entry per day from the
		// start, offset 0 through daysDifference.
		if(_startDate.beforeEqual(_endDate)){
			int daysDifference = _endDate.daysDifference(_startDate);
			for(int offset_i = 0; offset_i <= daysDifference; offset_i++){
				output.add(_startDate.createAddDays(offset_i));
			}
		}

		return output;
	}


	public DasDate[] getRange(){
		return new DasDate[] { getStartDate(), getEndDate() };
	}


	public static DateRange createToday(){
		return create1DayRange(new DasDate());
	}


	public static DateRange create1DayRange(DasDate date){
		// Each endpoint gets its own clone, so changing one end cannot change the other.
		return new DateRange(date.createClone(), date.createClone());
	}


	public static DateRange createLastWeek(){
		// Runs from six days before today through today, seven days in all.
		return new DateRange(new DasDate().createAddDays(-6), new DasDate());
	}


	public static DateRange createYearRange(int year){
		return new DateRange(new DasDate(year,1, 1), new DasDate(year, 12, 31) );
	}


	public static DateRange createThisMonth(){
		return createThisMonth(new DasDate());
	}


	public static DateRange createThisMonth(DasDate date){
		return new DateRange(date.beginOfMonth(), date.endOfMonth());
	}


	public DateRange createLastMonth(){
		// Ends the day before this range starts and begins on the first of that day's month. A
		// start of March 15 gives March 1 to March 14.
		DasDate lastEndDate = getStartDate().createAddDays(-1);
		return new DateRange(lastEndDate.beginOfMonth(), lastEndDate);
	}


	public DateRange createNextMonth(){
		DasDate nextStartDate = getEndDate().createAddDays(1);
		return new DateRange(nextStartDate, nextStartDate.endOfMonth());
	}


	public DateRange createNextRange(int Interval){
		DasDate nextStartDate = getEndDate().createAddDays(1);
		return new DateRange(nextStartDate, nextStartDate.endOfMonthX(Interval-1));
	}


	public DateRange sameRangeLastYear(){
		return new DateRange(getStartDate().sameDateLastyear(), getEndDate().sameDateLastyear());
	}


	@Override
	public String toString(){
		// When the end date falls in the same year as the start, only its month and day are
		// printed.
		String result = "";
		if(Str.empty(_startDate)){
			result = Captions.getCaption(Cap00.First_Date);
		}
		else{
			result = _startDate.toYY_MM_DD();
		}

		result += " - ";

		if(Str.empty(_endDate)){
			result += Captions.getCaption(Cap00.Last_Date);
		}
		else if(_startDate != null && _endDate.year() == _startDate.year()){
			result += _endDate.toMM_DD();
		}
		else{
			result += _endDate.toYY_MM_DD();
		}

		return result;
	}


	public boolean isValidRange(boolean acceptBlanks){
		try{
			verify(acceptBlanks);
			return true;
		}
		catch(DasError e){
			return false;
		}
	}


	public void verify(boolean acceptBlanks) throws DasError{
		// Blank ends pass only when acceptBlanks is true, and the start is checked first. Order is
		// checked only when both ends are present.
		if(Str.empty(getStartDate()) || Str.empty(getEndDate())){
			if(!acceptBlanks){
				if(Str.empty(getStartDate()))
					throw new DasError(ErrorsStd.BlankValueNotAccepted, Captions.getCaption(Cap00.Start_Date));
				if(Str.empty(getEndDate()))
					throw new DasError(ErrorsStd.BlankValueNotAccepted, Captions.getCaption(Cap00.End_Date));
			}
		}
		else{
			if(getEndDate().before(getStartDate()))
				throw new DasError(ErrorsStd.StartDateIsAfterEndDate, getStartDate()+">"+getEndDate());
		}

	}


    /**
     * Manual check: the current month must pass, and each array row breaks exactly one of the
     * whole-month rules.
     */
    public static void main(String[] args) throws DasError {
    	new DateRange(new DasDate().beginOfMonth(), new DasDate().endOfMonth()).verifyWholeMonth();
    	DasDate[][] arr = new DasDate[][] {
    			{new DasDate(2013,1,3), new DasDate(2013,1,31) },
    			{new DasDate(2013,1,1), new DasDate(2013,1,30) },
    			{new DasDate(2013,1,1), new DasDate(2013,3,31) }
    	};
    	

    	for(DasDate[] dates : arr){
			try {

				DateRange range = new DateRange(dates[0], dates[1]);
				ConsoleOnlyLog.log(range);
				range.verifyWholeMonth();

				throw new DasError("_Failed to catch ");
			} catch (DasError error) {
				ConsoleOnlyLog.log("Expected error: " + error.getMessage());
			}
    	}
	}


	public void verifyWholeMonth() throws DasError{
		// The checks run in order. Jan 3–Jan 31 fails the first; Jan 1–Jan 30 fails the second
		// because Jan 31 is not day 1; Jan 1–Mar 31 fails the third.
		SystemVerifier.verify(getStartDate().day()==1, CapNew.MustStartsOn1st);
		SystemVerifier.verify(getEndDate().createAddDays(1).day()==1, CapNew.MustEndsOnMonthEnd);
		SystemVerifier.verify(getEndDate().beginOfMonth().equals(getStartDate()), CapNew.MustBeInTheSameMonth);
	}


	public boolean is1YearSpan(){
		// True only when the end equals DasDate.sameDayNextYear of the start.
		return DasDate.sameDayNextYear(getStartDate()).equals( getEndDate());
	}


	public String toStringYY_MM_DD(){
		return toStringYY_MM_DD(false);
	}


	public String toStringYY_MM_DD(boolean year4){
		String firstDate;
		if( Str.empty( getStartDate() ))
			firstDate = Captions.getCaption(Cap00.First_Date);
		else if(year4)
			firstDate = getStartDate().toYYYY_MM_DD();
		else
			firstDate = getStartDate().toYY_MM_DD();

		String endDate;
		if( Str.empty( getEndDate() ))
			endDate = Captions.getCaption(Cap00.Last_Date);
		else if(year4)
			endDate = getEndDate().toYYYY_MM_DD();
		else
			endDate = getEndDate().toYY_MM_DD();

		return firstDate+"-"+endDate;
	}


	public String toStringMM_DD(){
		String firstDate;
		if( Str.empty( getStartDate() ))
			firstDate = Captions.getCaption(Cap00.First_Date);
		else
			firstDate = getStartDate().toMM_DD();

		String endDate;
		if( Str.empty( getEndDate() ))
			endDate = Captions.getCaption(Cap00.Last_Date);
		else
			endDate = getEndDate().toMM_DD();

		return firstDate+"-"+endDate;
	}


	public boolean containsDate(DasDate date) {
		return getStartDate().beforeEqual(date) && getEndDate().afterEqual(date);
	}


	public boolean containsRange(DateRange other){
		return containsDate(other.getStartDate()) && containsDate(other.getEndDate());
	}


	public static DateRange createDateRangeFromCloseDate(DasDate closeDate, int daysToCloseDate){
		// The count includes closeDate itself: close date the 10th with 7 days gives the 4th
		// through the 10th.
		return new DateRange(closeDate.createAddDays(-daysToCloseDate+1), closeDate);
	}


}
