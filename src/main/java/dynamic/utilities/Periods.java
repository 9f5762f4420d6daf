/*
 * Builds an array of period boundary dates counted back from a close date, by weeks, day offsets,
 * month offsets or quarter offsets, and stores them with a DasSpec used for captions. Every
 * initSchedule* method ends in initScheduleDates, so one of them must run before getColumnID,
 * getPeriod, getCaptionID or getName. The lookups scan the boundaries from index 0 and return the
 * first one the date reaches, or _dates.length past the last. That scan gives buckets only when
 * boundaries run newest to oldest, as the weekly builder produces them.
 */
package dynamic.utilities;

import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;

import java.util.ArrayList;
import java.util.Calendar;

public class Periods {
	/**
	 * The array handed to initScheduleDates, stored by reference, with index 0 checked first by
	 * the lookups.
	 */
	public DasDate[] _dates;
	DasDate _closeDate;
	DasSpec _spec;
	/**
	 * Set by each initSchedule* builder but not by initScheduleDates itself; getCaptionID branches
	 * on it.
	 */
	int _scheduleType;
	private final int BY_WEEK = 1;
	private final int BY_DAYS = 2;
	private final int BY_MONTH = 3;
	private final int BY_QUARTERS = 4;

	public Periods getInstanceQuantity() {
		return null;
	}

	public DasDate[] dates() {
		return _dates;
	}

	/**
	 * E.g. with close 21 days after begin, the boundaries are close, close-7, close-14 and begin.
	 * If close is not after begin, only begin is stored.
	 */
	public void initScheduleWeeks(DasDate beginDate, DasDate closeDate, DasSpec spec) { // weekly
		ArrayList<DasDate> dateList = new ArrayList<DasDate>();
		_scheduleType = BY_WEEK;
		_closeDate = closeDate;
		// Steps a copy of closeDate back by 7 days, and each boundary is a copy taken before the
		// step. beginDate is appended last as the oldest boundary.
		DasDate stepDate = new DasDate(closeDate._date);
		while (stepDate._date.after(beginDate._date)) {
			dateList.add(new DasDate(stepDate._date));
			stepDate.addDays(-7);
		}
		dateList.add(new DasDate(beginDate._date));
		DasDate[] dates = new DasDate[dateList.size()];
		dateList.toArray(dates);
		initScheduleDates(dates, spec);
	}

	public void initScheduleQuarters(int[] quarters, DasDate closeDate, DasSpec spec) { // by
		// quarter
		_scheduleType = BY_QUARTERS;
		_closeDate = closeDate;
		DasDate[] dates = new DasDate[quarters.length];
		Calendar objCal = Calendar.getInstance();
		objCal.setTime(closeDate._date);
		int iMonth = objCal.get(Calendar.MONTH);

		int iQuarters = iMonth / 3 + 1; // 1-4
		// Calendar months are zero-based, so iMonthDiff is 1 to 3, the position of closeDate's
		// month inside its quarter; e.g. May gives iMonth 4, quarter 2, iMonthDiff 2.
		int iMonthDiff = iMonth - ((iQuarters - 1) * 3) + 1;
		// quarters = 1 / 2 / 3 / 4 转换成上个季叧的最后一个月
		// 如 iMonthDiff = 2，代表现在是第二个月，quarters = 1，应转成最后一个月， = 2， 则转成实际上的1月份
		for (int arr_i = 0; arr_i < quarters.length; arr_i++) {
			// With May as the close month, quarter 1 passes an offset of 2 and quarter 2 an offset
			// of 5. Each boundary is one day after the date endOfPreviousMonth returns.
			DasDate date = new DasDate(DateUtilities.endOfPreviousMonth(
					closeDate._date, iMonthDiff + (quarters[arr_i] - 1) * 3));
			date.addDays(1);
			dates[arr_i] = date;
		}
		initScheduleDates(dates, spec);
	}

	public void initScheduleMonths(int[] months, DasDate closeDate, DasSpec spec) { // monthly
		_scheduleType = BY_MONTH;
		_closeDate = closeDate;
		DasDate[] dates = new DasDate[months.length];
		// Boundaries keep the order of the months array, each one day after endOfPreviousMonth for
		// that offset.
		for (int arr_i = 0; arr_i < months.length; arr_i++) {
			dates[arr_i] = new DasDate(DateUtilities.endOfPreviousMonth(
					closeDate._date, months[arr_i]));
			dates[arr_i].addDays(1);
		}
		initScheduleDates(dates, spec);
	}

	public void initScheduleDays(int[] days, DasDate closeDate, DasSpec spec) {
		_scheduleType = BY_DAYS;
		_closeDate = closeDate;
		DasDate[] dates = new DasDate[days.length];
		for (int arr_i = 0; arr_i < days.length; arr_i++) {
			// Each entry is its own DasDate shifted by days[i]; e.g. -30 lands thirty days before
			// closeDate.
			dates[arr_i] = new DasDate(closeDate._date);
			dates[arr_i].addDays(days[arr_i]);
		}
		initScheduleDates(dates, spec);
	}

	/**
	 * Negates the caller's array in place, so aging days {30, 60} become offsets {-30, -60}. The
	 * caller's array stays negated afterwards.
	 */
	public void initAgingDays(int[] days, DasDate closeDate, DasSpec spec) {
		for (int days_i = 0; days_i < days.length; days_i++) {
			days[days_i] = -days[days_i];
		}
		initScheduleDays(days, closeDate, spec);
	}

	public DasDate[] getDates() {
		return _dates;
	}

	public void initScheduleDates(DasDate[] dates, DasSpec spec) {
		_dates = dates;
		_spec = spec;
	}

	// scope/datesIndex: scope个数-1
	public String getCaptionID(int dateIndex) {
		// All caption branches build the same text. Only an index equal to _dates.length, the
		// bucket older than every boundary, gets the '>' marker.
		if (dateIndex == 0) {
			if (_scheduleType == BY_WEEK)
				return "_" + _spec.getCaption() + " "
						+ (dateIndex);
			else if (_scheduleType == BY_QUARTERS)
				return "_" + _spec.getCaption() + " "
						+ (dateIndex);
			else if (_scheduleType == BY_MONTH)
				return "_" + _spec.getCaption() + " "
						+ (dateIndex);
			else
				return "_" + _spec.getCaption() + " "
						+ (dateIndex);
		} else if (dateIndex == _dates.length) {
			return "_>" + _spec.getCaption() + " "
					+ (dateIndex);
		} else {
			return "_" + _spec.getCaption() + " "
					+ (dateIndex);
		}
	}

	public String getName(int dateIndex) {
		return "_" + _spec.getName() + dateIndex;
	}

	/**
	 * Reads _dates[0] first, so it needs at least one boundary. Dates later than both the first
	 * boundary and _closeDate return 0. Otherwise the result is the first boundary the date is
	 * after or equal to. E.g. boundaries close, close-10 and close-20 put a date 15 days before
	 * close at index 2.
	 */
	public int getColumnID(DasDate date) {
		DasDate dateMax = _dates[0];
		if (dateMax._date.before(_closeDate._date))
			dateMax = _closeDate;
		if (date._date.before(dateMax._date) || date.equals(dateMax)) {
			for (int date_i = 0; date_i < _dates.length; date_i++) {
				if (date._date.after(_dates[date_i]._date)
						|| date.equals(_dates[date_i]))
					return date_i;
			}
			return _dates.length;
		} else
			return 0;
	}

	/**
	 * Like getColumnID but without the upper cap. Empty _dates gives 0, which equals
	 * _dates.length.
	 */
	public int getPeriod(DasDate date) {
		for (int date_i = 0; date_i < _dates.length; date_i++) {
			if (date.afterEqual(_dates[date_i]))
				return date_i;
		}
		return _dates.length;
	}
}
