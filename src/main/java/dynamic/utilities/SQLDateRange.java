/*
 * Produces SQL predicates that compare one date column with the start and end of a DateRange,
 * using always-true or always-false text when a bound is empty.
 */
package dynamic.utilities;

import dynamic.sys.DateRange;

public class SQLDateRange {

	protected DateRange _dateRange;
	private String _dateField;

	public SQLDateRange(String dateField, DateRange dateRange) {
		_dateRange = dateRange;
		_dateField = dateField;
	}

	public String beforeStartDate() {
		if (Str.empty(_dateRange.getStartDate()))
			return "1<>1";
		return SQL.smaller(_dateField, _dateRange.getStartDate());
	}

	/**
	 * A missing range or an empty end date leaves the end unbounded through 1=1.
	 */
	public String beforeEqCloseDate() {
		if (_dateRange == null || Str.empty(_dateRange.getEndDate()))
			return "1=1";
		else
			return SQL.smallerEq(_dateField, _dateRange.getEndDate());
	}

	public String between() {
		return SQL.between(_dateField, _dateRange.getStartDate(), _dateRange.getEndDate());
	}
	
}
