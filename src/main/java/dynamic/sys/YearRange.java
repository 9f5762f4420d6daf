package dynamic.sys;

public class YearRange extends DateRange {
	
	
	// Ends on the last day of closeMonth, starts at the beginning of that end date's year

	public YearRange(int closeYear, int closeMonth) {

		// Month 12 is handled on its own because month 13 cannot be built. The day before January
		// 1 of the next year is December 31.
		if (closeMonth == 12) {
			this.setEndDate(new DasDate(closeYear + 1, 1, 1).addDays(-1));
			this.setStartDate(DasDate
					.beginOfYear(new DasDate(closeYear + 1, 1, 1).addDays(-1)));
		} else {
			this.setEndDate(new DasDate(closeYear, closeMonth + 1, 1).addDays(
					-1));
			this.setStartDate(DasDate.beginOfYear(new DasDate(closeYear,
					closeMonth + 1, 1).addDays(-1)));

		}

	}

	/**
	 * Runs from January 1 of closedate's year to closedate itself.
	 */
	public YearRange(DasDate closedate) {
		super(DasDate.beginOfYear(closedate), closedate);

	}

}
