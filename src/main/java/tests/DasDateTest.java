/*
 * Checks the DasDate date type and its DateRange companion by asserting expected results for
 * parsing, formatting, validation, calendar arithmetic, comparisons and range overlap, plus a text
 * round trip through SpecDate. Most tests build fixed dates and compare them with hand-computed
 * answers, so the tables double as worked examples of each method's rules at month ends and around
 * 29 February. The display format is static state changed through DasDate.setSysFormat, so tests
 * that compare toString output or parse system-format text set it first instead of relying on what
 * an earlier test left. Tests built on new DasDate() depend on today's date, so they check round
 * trips and relations rather than fixed values.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DateRange;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Dates are built as (year, month, day) with a 1-based month, so new DasDate(2007, 11, 18) is 18
 * November, as test3_month_day asserts.
 */
public class DasDateTest extends DasTestCase {
	private static final boolean INCLUDE_STR_TODATE_FORMAT_PROBLEMS = false;

	/**
	 * set different formats and see if it works
	 */
	public void test_isDateFormat() throws DasError {
		// For each system format, the date two days from today is formatted, must be recognised as
		// system-format text, and must parse back to an equal DasDate, so formatting and parsing
		// are checked as a round trip per format.
		for (char format : new char[] {'2', '3', '1'}) {
			DasDate.setSysFormat(format);
			// createAddDays returns a new date; testcreateDasDateoffset shows the receiver is left
			// unchanged.
			DasDate nextDate = new DasDate().createAddDays(2);
			String str = nextDate.toString();
			TraceLog.log(str);
			assertTrue("isDateformat " + format, DasDate.isSystemDateFormat(str));

			assertEquals("reverted date", nextDate, DasDate.parseDateSystemFormat(str));
		}
	}

	/**
	 * does isValidAnsi and parseDateAnsi work
	 */
	public void test_createDateFromAnsi() throws DasError {
		// 2016 is a leap year, so 2016.02.29 must pass the ANSI check, which needs a real calendar
		// day as well as the year.month.day shape.
		for (String str : new String[] {"2016.01.15", "2016.02.29"}) {
			assertTrue("IsValidAnsi: " + str, DasDate.isValidAnsi(str));
		}

		// These have a three-digit month and a one-digit month. The results are only logged, so
		// the test just requires parseDateAnsi to return; a thrown DasError would propagate and
		// fail the test.
		for (String str : new String[] {"2016.001.15", "2016.2.29"}) {
			log(DasDate.parseDateAnsi(str));
		}
	}

	/**
	 * does compareMonthDate gives correct comparations?
	 */
	public void test_compareMonthDate() throws DasError {
		// Each row holds a first date, a second date and the expected compareMonthDay result.
		// Years are ignored and only month and day are ordered. The February rows expect the last
		// day of February to match the last day of February across leap and non-leap years:
		// 2000-02-29 vs 2015-02-28 gives 0, and 2001-02-28 vs 2016-02-29 gives 0. By contrast,
		// 2000-02-29 vs 2016-02-28 gives 1, because in 2016 the 28th is not the month's last day.
		Object testCases[][] = { //
				{new DasDate(1999 , 3, 3), new DasDate(2014, 3, 4), -1,}, //
				{new DasDate(1999 , 3, 3), new DasDate(2014, 3, 2), 1,}, //
				{new DasDate(1999 , 3, 3), new DasDate(2014, 3, 3), 0,}, //
				{new DasDate(2000 , 2, 29), new DasDate(2015, 2, 28), 0,}, //
				{new DasDate(2000 , 2, 29), new DasDate(2016, 2, 29), 0,}, //
				{new DasDate(2000 , 2, 29), new DasDate(2016, 2, 28), 1,}, //
				{new DasDate(2000 , 2, 28), new DasDate(2016, 2, 28), 0,}, //
				{new DasDate(2000 , 2, 28), new DasDate(2016, 2, 29), -1,}, //
				{new DasDate(2001 , 2, 28), new DasDate(2016, 2, 29), 0,}, //
		};

		for (Object[] test : testCases) {
			DasDate d1 = (DasDate) test[0];
			DasDate d2 = (DasDate) test[1];
			assertEquals(d1 + " vs " + d2, test[2], d1.compareMonthDay(d2));
		}
	}

	/**
	 * does correctly 29 feb is translated to 28 in non leaps?
	 */
	public void testFeb29() throws DasError {
		// Each pair holds the date built by createDateFeb29AsFeb28 for 29 February and the date
		// expected. Only 2012, a leap year, keeps the 29th; 2011, 2013 and 2014 fall back to the
		// 28th rather than rolling into March.
		DasDate original[][] = { //
				{DasDate.createDateFeb29AsFeb28(2011, 2, 29), new DasDate(2011, 2, 28)}, //
				{DasDate.createDateFeb29AsFeb28(2012, 2, 29), new DasDate(2012, 2, 29)}, //
				{DasDate.createDateFeb29AsFeb28(2013, 2, 29), new DasDate(2013, 2, 28)}, //
				{DasDate.createDateFeb29AsFeb28(2014, 2, 29), new DasDate(2014, 2, 28)}, //
		};

		// Element 1 is the expected date and element 0 the computed one.
		for (DasDate[] test : original)
			TraceLog.assertEquals("Feb29AsFeb28", test[1], test[0]);
	}

	public void test_parseDateFrom_SQL() throws DasError {
		String strDate = "2013-10-13";
		// SQL text is year-month-day with hyphens, and parsing then formatting must reproduce the
		// original string exactly, zero padding included.
		assertEquals("reverted from sql date", strDate, DasDate.parseDateFrom_SQL(strDate).toStringSQL());
	}

	/**
	 * The verify flag decides whether a blank start or end date is accepted. The test expects
	 * verify(true) to pass with a blank on either side and verify(false) to throw DasError. A
	 * start after the end throws even with true.
	 */
	public void test43_dateRange() throws DasError {
		String txt;
		DateRange dr = new DateRange(new DasDate(), //
				new DasDate().createAddDays(1));

		// Today to tomorrow is in order, so this must not throw.
		dr.verify(true);

		dr = new DateRange(new DasDate(), //
				new DasDate().createAddDays(-1));

		txt = "1. Wrong order ";
		try {
			dr.verify(true);
			// Reached only if verify returned normally, which turns a missing DasError into a
			// failure; the catch records the expected error instead.
			failCatch(txt + dr);
		} catch (DasError h) {
			handleExpectedError(txt, h);
		}

		txt = "2. Blank startDate ";
		// nullDate makes a blank start. The unguarded verify(true) call must succeed before the
		// guarded verify(false) is tried.
		dr = new DateRange(DasDate.nullDate(), new DasDate());
		dr.verify(true);
		try {
			dr.verify(false);
			failCatch(txt + dr);
		} catch (DasError h) {
			handleExpectedError(txt, h);
		}

		txt = "3. Blank endDate ";
		// Same check with the blank on the end side.
		dr = new DateRange(new DasDate(), DasDate.nullDate());
		dr.verify(true);
		try {
			dr.verify(false);
			failCatch(txt + dr);
		} catch (DasError h) {
			handleExpectedError(txt, h);
		}
	}

	public void test42_listOfDates() throws DasError {
		// Both ends are included: 10 to 15 June gives the six dates 10, 11, 12, 13, 14 and 15.
		List<DasDate> dates = DasDate.getDates(new DasDate(2011, 6, 10), //
				new DasDate(2011, 6, 15));

		TestLog.logArray("dates", dates);
		assertEquals("dates", 6, dates.size());
	}

	public void test41_ANSI() {
	}

	public void test42_UK() {
		// Format '3' makes toString render day/month/year, so 01/02/2011 parsed as UK text is 1
		// February 2011 and prints back unchanged.
		DasDate.setSysFormat('3');
		String strDate = "01/02/2011";
		DasDate date1 = DasDate.toDateFromUK(strDate);
		assertEquals("from String 01/02/2011", "01/02/2011", date1.toString());
		// 2011 is not a leap year, so the month ends on the 28th. One day later is 1 March, which
		// is checked both as a value and as text.
		assertEquals("end of month", "28/02/2011", date1.endOfMonth().toString());
		date1 = date1.endOfMonth().addDays(1);
		assertEquals("next month begin: ", new DasDate(2011, 3, 1), date1);
		assertEquals("Str ", "01/03/2011", date1.toString());
	}

	public void test43_US() {
		// Format '1' makes toString render month/day/year. 02/01/2011 read as US text is the same
		// 1 February 2011 as in the UK test, so the expected strings match that test with day and
		// month swapped.
		DasDate.setSysFormat('1');
		String strDate = "02/01/2011";
		DasDate date1 = DasDate.toDateFromUS(strDate);
		assertEquals("from String 02/01/2011", "02/01/2011", date1.toString());
		assertEquals("end of month", "02/28/2011", date1.endOfMonth().toString());
		date1 = date1.endOfMonth().addDays(1);
		assertEquals("next month begin: ", new DasDate(2011, 3, 1), date1);
		assertEquals("Str ", "03/01/2011", date1.toString());
	}

	public void test32_sameWeek() {
		// 21 November 2010 is a Sunday and 22 November a Monday. With either as the reference, the
		// expected results put Sunday 21 through Saturday 27 in one week and the 28th and 29th in
		// the next, so weeks run Sunday to Saturday.
		for (DasDate date2 : new DasDate[] {new DasDate(2010, 11, 21), new DasDate(2010, 11, 22)}) {
			TestLog.log("Comparing with: " + date2 + " " + date2.strDay());
			assertTrue("Same week Sun", new DasDate(2010, 11, 21).isInSameWeek(date2));
			assertTrue("Same week Mon", new DasDate(2010, 11, 22).isInSameWeek(date2));
			assertTrue("Same week Tue", new DasDate(2010, 11, 23).isInSameWeek(date2));
			assertTrue("Same week Wed", new DasDate(2010, 11, 24).isInSameWeek(date2));
			assertTrue("Same week Thu", new DasDate(2010, 11, 25).isInSameWeek(date2));
			assertTrue("Same week Fri", new DasDate(2010, 11, 26).isInSameWeek(date2));
			assertTrue("Same week Sat", new DasDate(2010, 11, 27).isInSameWeek(date2));
			assertTrue("Not Same week Next Sun", !new DasDate(2010, 11, 28).isInSameWeek(date2));
			assertTrue("Not Same week Next Tue", !new DasDate(2010, 11, 29).isInSameWeek(date2));

			TestLog.log("");
		}
	}

	public void test31_more() {
		// April has 30 days and May 31, so the 30th ends April but not May.
		assertTrue("End of Month: Is", new DasDate(2009, 4, 30).isEndOfMonth());
		assertTrue("Is Not ", !new DasDate(2009, 4, 29).isEndOfMonth());
		assertTrue("Is Not ", !new DasDate(2009, 5, 30).isEndOfMonth());
		assertTrue("Is ", new DasDate(2009, 5, 31).isEndOfMonth());
	}

	public void testIsValidDate() {
		// 1999 is not a leap year, so 29 February is rejected.
		assertTrue(DasDate.isValidDate(1999, 1, 31));
		assertFalse(DasDate.isValidDate(1999, 2, 29));
		return;
	}

	public void test11_Empty() throws Exception {
		// Text made only of dots and spaces builds a blank date that Str.empty counts as empty,
		// with or without surrounding spaces.
		assertTrue(".  .", Str.empty(new DasDate(".  .")));
		assertTrue("  .  .  ", Str.empty(new DasDate("  .  .  ")));
		assertTrue("  .  .  ", Str.empty(new DasDate("  .  .  ")));

		// The blank ANSI template, with spaces where the digits go and dots between them, counts
		// as valid ANSI. The plain empty string does not, as test2_Miscellaneous expects.
		assertTrue("validansi", DasDate.isValidAnsi("    .  .  "));
	}

	public void testNextMonths() {

		int n;
		n = 0;
		// nextMonths keeps the day of month when the target month has it. From 28 February 2006
		// each step lands on the 28th, and 12 months gives 28 February 2007, so the 28th is not
		// treated as an end of month to preserve.
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2006, 2, 28), new DasDate(2006, 2, 28).nextMonths(n));
		n = 1;
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2006, 3, 28), new DasDate(2006, 2, 28).nextMonths(n));
		n = 2;
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2006, 4, 28), new DasDate(2006, 2, 28).nextMonths(n));
		n = 3;
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2006, 5, 28), new DasDate(2006, 2, 28).nextMonths(n));
		n = 12;
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2007, 2, 28), new DasDate(2006, 2, 28).nextMonths(n));

		n = 1;
		// From 31 January the day is clamped to the target month's last day. Adding 1 gives 28
		// February 2007, 2 gives 31 March, 3 gives 30 April, and 13 gives 29 February 2008 because
		// 2008 is a leap year.
		assertEquals("Next " + n + " Month of 2007-1-31", new DasDate(2007, 2, 28), new DasDate(2007, 1, 31).nextMonths(n));
		n = 2;
		assertEquals("Next " + n + " Month of 2007-1-31", new DasDate(2007, 3, 31), new DasDate(2007, 1, 31).nextMonths(n));
		n = 3;
		assertEquals("Next " + n + " Month of 2007-1-31", new DasDate(2007, 4, 30), new DasDate(2007, 1, 31).nextMonths(n));
		n = 12;
		assertEquals("Next " + n + " Month of 2007-1-31", new DasDate(2008, 1, 31), new DasDate(2007, 1, 31).nextMonths(n));
		n = 13;
		assertEquals("Next " + n + " Month of 2007-1-31", new DasDate(2008, 2, 29), new DasDate(2007, 1, 31).nextMonths(n));

		n = -1;
		// Negative counts go backwards and cross the year: -2 from February 2006 gives 28 December
		// 2005.
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2006, 1, 28), new DasDate(2006, 2, 28).nextMonths(n));
		n = -2;
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2005, 12, 28), new DasDate(2006, 2, 28).nextMonths(n));
		n = -3;
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2005, 11, 28), new DasDate(2006, 2, 28).nextMonths(n));
		n = -12;
		assertEquals("Next " + n + " Month of 2006-2-28", new DasDate(2005, 2, 28), new DasDate(2006, 2, 28).nextMonths(n));

		return;
	}

	public void testEndOfYear() {
		// sameDayNextYear is expected to return the day before the same date one year later, the
		// last day of a one-year span. For example, 2006-02-28 gives 2007-02-27 and 2006-03-01
		// gives 2007-02-28.
		assertEquals("EndOfYear of 2006-2-28", new DasDate(2007, 2, 27), DasDate.sameDayNextYear(new DasDate(2006, 2, 28)));
		assertEquals("EndOfYear of 2006-3-1", new DasDate(2007, 2, 28), DasDate.sameDayNextYear(new DasDate(2006, 3, 1)));
		assertEquals("EndOfYear of 2006-3-2", new DasDate(2007, 3, 1), DasDate.sameDayNextYear(new DasDate(2006, 3, 2)));

		assertEquals("EndOfYear of 2007-2-28", new DasDate(2008, 2, 27), DasDate.sameDayNextYear(new DasDate(2007, 2, 28)));
		// When the span crosses a leap February it ends on the 29th: 2007-03-01 gives 2008-02-29.
		assertEquals("EndOfYear of 2007-3-1", new DasDate(2008, 2, 29), DasDate.sameDayNextYear(new DasDate(2007, 3, 1)));
		assertEquals("EndOfYear of 2007-3-2", new DasDate(2008, 3, 1), DasDate.sameDayNextYear(new DasDate(2007, 3, 2)));

		assertEquals("EndOfYear of 2008-2-28", new DasDate(2009, 2, 27), DasDate.sameDayNextYear(new DasDate(2008, 2, 28)));
		// 29 February 2008 and 1 March 2008 both map to 28 February 2009, while 2008-02-28 maps to
		// 2009-02-27.
		assertEquals("EndOfYear of 2008-2-29", new DasDate(2009, 2, 28), DasDate.sameDayNextYear(new DasDate(2008, 2, 29)));
		assertEquals("EndOfYear of 2008-3-1", new DasDate(2009, 2, 28), DasDate.sameDayNextYear(new DasDate(2008, 3, 1)));
		assertEquals("EndOfYear of 2008-3-2", new DasDate(2009, 3, 1), DasDate.sameDayNextYear(new DasDate(2008, 3, 2)));

		// Starting on 1 January, the span ends on 31 December of the same year.
		assertEquals("EndOfYear of 2008-1-1", new DasDate(2008, 12, 31), DasDate.sameDayNextYear(new DasDate(2008, 1, 1)));
	}

	public void testBeginOfYear() {
		// beginOfYear mirrors sameDayNextYear. It returns the day after the same date one year
		// earlier, the first day of a one-year span ending on the argument, so 2007-02-28 gives
		// 2006-03-01.
		assertEquals("BeginOfYear of 2007-2-28", new DasDate(2006, 3, 1), DasDate.beginOfYear(new DasDate(2007, 2, 28)));
		assertEquals("BeginOfYear of 2007-3-1", new DasDate(2006, 3, 2), DasDate.beginOfYear(new DasDate(2007, 3, 1)));
		assertEquals("BeginOfYear of 2007-3-2", new DasDate(2006, 3, 3), DasDate.beginOfYear(new DasDate(2007, 3, 2)));

		assertEquals("BeginOfYear of 2008-2-28", new DasDate(2007, 3, 1), DasDate.beginOfYear(new DasDate(2008, 2, 28)));
		// 28 and 29 February 2008 both map to 1 March 2007, because 2007 has no 29th.
		assertEquals("BeginOfYear of 2008-2-29", new DasDate(2007, 3, 1), DasDate.beginOfYear(new DasDate(2008, 2, 29)));
		assertEquals("BeginOfYear of 2008-3-1", new DasDate(2007, 3, 2), DasDate.beginOfYear(new DasDate(2008, 3, 1)));
		assertEquals("BeginOfYear of 2008-3-2", new DasDate(2007, 3, 3), DasDate.beginOfYear(new DasDate(2008, 3, 2)));

		// 31 December gives 1 January of the same year.
		assertEquals("BeginOfYear of 2008-12-31", new DasDate(2008, 1, 1), DasDate.beginOfYear(new DasDate(2008, 12, 31)));

		assertEquals("BeginOfYear of 2009-2-27", new DasDate(2008, 2, 28), DasDate.beginOfYear(new DasDate(2009, 2, 27)));
		// Going back into a leap year, the start can be the 29th: 2009-02-28 gives 2008-02-29, and
		// 2009-03-01 skips to 2008-03-02.
		assertEquals("BeginOfYear of 2009-2-28", new DasDate(2008, 2, 29), DasDate.beginOfYear(new DasDate(2009, 2, 28)));
		assertEquals("BeginOfYear of 2009-3-1", new DasDate(2008, 3, 2), DasDate.beginOfYear(new DasDate(2009, 3, 1)));
		assertEquals("BeginOfYear of 2009-3-2", new DasDate(2008, 3, 3), DasDate.beginOfYear(new DasDate(2009, 3, 2)));

	}

	public void testGetOverlapRange() {
		// The first set has a one-day range, a two-day range sharing its day, a wide range
		// containing it, and a range ending two days before it.
		DateRange d_r_1 = new DateRange(new DasDate(2007, 3, 6), new DasDate(2007, 3, 6));
		DateRange d_r_2 = new DateRange(new DasDate(2007, 3, 6), new DasDate(2007, 3, 7));
		DateRange d_r_3 = new DateRange(new DasDate(2007, 1, 1), new DasDate(2007, 9, 7));
		DateRange d_r_4 = new DateRange(new DasDate(2007, 3, 1), new DasDate(2007, 3, 4));

		// The overlap starts at the later of the two starts and ends at the earlier of the two
		// ends, with both ends inclusive. So a one-day range overlapping itself gives that same
		// day.
		assertEquals("getOverlapRange" + " [2007-3-6 to 2007-3-6] and " + " [2007-3-6 to 2007-3-6] " + "startDate",
				new DasDate(2007, 3, 6), DasDate.getOverlapRange(d_r_1, d_r_1).getStartDate());

		assertEquals("getOverlapRange" + " [2007-3-6 to 2007-3-6] and " + " [2007-3-6 to 2007-3-6] " + "endDate",
				new DasDate(2007, 3, 6), DasDate.getOverlapRange(d_r_1, d_r_1).getEndDate());

		assertEquals("getOverlapRange" + " [2007-3-6 to 2007-3-6] and " + " [2007-3-6 to 2007-3-7] " + "startDate",
				new DasDate(2007, 3, 6), DasDate.getOverlapRange(d_r_1, d_r_2).getStartDate());

		assertEquals("getOverlapRange" + " [2007-3-6 to 2007-3-6] and " + " [2007-3-6 to 2007-3-7] " + "endDate",
				new DasDate(2007, 3, 6), DasDate.getOverlapRange(d_r_1, d_r_2).getEndDate());

		assertEquals("getOverlapRange" + " [2007-3-6 to 2007-3-6] and " + " [2007-1-1 to 2007-9-7] " + "startDate",
				new DasDate(2007, 3, 6), DasDate.getOverlapRange(d_r_1, d_r_3).getStartDate());

		assertEquals("getOverlapRange" + " [2007-3-6 to 2007-3-6] and " + " [2007-1-1 to 2007-9-7] " + "endDate",
				new DasDate(2007, 3, 6), DasDate.getOverlapRange(d_r_1, d_r_3).getEndDate());

		// getOverlapRange returns null, not an empty range, when no day is shared: 6 March is
		// after the 4 March end.
		assertEquals("getOverlapRange" + " [2007-3-6 to 2007-3-6] and " + " [2007-3-1 to 2007-3-4] ", null,
				DasDate.getOverlapRange(d_r_1, d_r_4));

		// Second set: 15 to 23 March against 6 to 20 March overlaps on 15 to 20 March, the later
		// start and the earlier end.
		d_r_1 = new DateRange(new DasDate(2007, 3, 15), new DasDate(2007, 3, 23));
		d_r_2 = new DateRange(new DasDate(2007, 3, 6), new DasDate(2007, 3, 20));
		d_r_3 = new DateRange(new DasDate(2007, 1, 1), new DasDate(2007, 9, 7));
		d_r_4 = new DateRange(new DasDate(2007, 3, 1), new DasDate(2007, 3, 4));

		assertEquals("getOverlapRange" + " [2007-3-15 to 2007-3-23] and " + " [2007-3-15 to 2007-3-23] " + "startDate",
				new DasDate(2007, 3, 15), DasDate.getOverlapRange(d_r_1, d_r_1).getStartDate());

		assertEquals("getOverlapRange" + " [2007-3-15 to 2007-3-23] and " + " [2007-3-15 to 2007-3-23] " + "endDate",
				new DasDate(2007, 3, 23), DasDate.getOverlapRange(d_r_1, d_r_1).getEndDate());

		assertEquals("getOverlapRange" + " [2007-3-15 to 2007-3-23] and " + " [2007-3-6 to 2007-3-20] " + "startDate",
				new DasDate(2007, 3, 15), DasDate.getOverlapRange(d_r_1, d_r_2).getStartDate());

		assertEquals("getOverlapRange" + " [2007-3-15 to 2007-3-23] and " + " [2007-3-6 to 2007-3-20] " + "endDate",
				new DasDate(2007, 3, 20), DasDate.getOverlapRange(d_r_1, d_r_2).getEndDate());

		assertEquals("getOverlapRange" + " [2007-3-15 to 2007-3-23] and " + " [2007-1-1 to 2007-9-7] " + "startDate",
				new DasDate(2007, 3, 15), DasDate.getOverlapRange(d_r_1, d_r_3).getStartDate());

		assertEquals("getOverlapRange" + " [2007-3-15 to 2007-3-23] and " + " [2007-1-1 to 2007-9-7] " + "endDate",
				new DasDate(2007, 3, 23), DasDate.getOverlapRange(d_r_1, d_r_3).getEndDate());

		assertEquals("getOverlapRange" + " [2007-3-15 to 2007-3-23] and " + " [2007-3-1 to 2007-3-4] ", null,
				DasDate.getOverlapRange(d_r_1, d_r_4));

		return;
	}

	public void testdaysDifference() {
		DasDate d1 = new DasDate(2007, 1, 2), d2 = new DasDate(2007, 1, 1);
		// daysDifference is the receiver minus the argument in days. 2 January minus 1 January is
		// 1, 31 December 2006 gives -1 across the year end, 1 February gives 31, and 4 December
		// minus 31 December gives -27.
		assertEquals("Days 1", d1.daysDifference(d2), 1);
		d1 = new DasDate(2006, 12, 31);
		assertEquals("Days -1", d1.daysDifference(d2), -1);
		d1 = new DasDate(2007, 2, 1);
		assertEquals("Days 31", d1.daysDifference(d2), 31);
		d1 = new DasDate(2007, 12, 4);
		d2 = new DasDate(2007, 12, 31);
		assertEquals("Days 6-31", d1.daysDifference(d2), -27);

	}

	public void testBeforeAfterNewDate() {
		long startTime = 0, endTime = 0, totalTime = 0;

		/** Performance Test Start */
		for (int j = 0; j < 10; j++) {
			// Ten rounds of 100000 constructions are timed and the average milliseconds per round
			// is printed; nothing is asserted about speed.
			startTime = System.currentTimeMillis();
			for (int i = 0; i < 100000; i++) {
				new DasDate();
			}
			endTime = System.currentTimeMillis();
			totalTime += endTime - startTime;
		}

		// Dividing by 10.0 keeps the fraction of a millisecond in the average.
		System.out.println("Avg. time for create 100000 DasDate: " + totalTime / 10.0 + "ms");

		/** Performance Test End */

		DasDate date1 = new DasDate();
		// date2 is built from a new Date holding date1's millisecond value, so the two wrap the
		// same instant but not the same Date object.
		DasDate date2 = new DasDate(new Date(date1._date.getTime()));

		// The clones are taken before any comparison, so the equality checks after each call show
		// that comparing leaves both operands unchanged.
		DasDate backupDate1 = new DasDate((Date) date1._date.clone());
		DasDate backupDate2 = new DasDate((Date) date2._date.clone());

		System.out.println("Date1:" + date1._date);
		System.out.println("Date2:" + date2._date);

		// For equal dates the inclusive comparisons are true and the strict ones false.
		assertTrue("1=2 before Equal", date1.beforeEqual(date2));
		assertEquals("1=2 after Before Equal", backupDate2, date2);
		assertEquals("1=2 after Before Equal", backupDate1, date1);

		assertFalse("1=2 before", date1.before(date2));
		assertEquals("1=2 after Before", backupDate2, date2);
		assertEquals("1=2 after Before", backupDate1, date1);

		assertTrue("1=2 after Equal", date1.afterEqual(date2));
		assertEquals("1=2 after After Equal", backupDate2, date2);
		assertEquals("1=2 after After Equal", backupDate1, date1);

		assertFalse("1=2 after", date1.after(date2));
		assertEquals("1=2 after After", backupDate2, date2);
		assertEquals("1=2 after After", backupDate1, date1);

		// date2 is created moments after date1, yet the assertions below expect the two to compare
		// as equal in either order: strict comparisons false and inclusive ones true.
		date2 = new DasDate();

		System.out.println("Date1:" + date1._date);
		System.out.println("Date2:" + date2._date);

		assertTrue("1<2 before Equal ", date1.beforeEqual(date2));
		System.out.println("date1" + date1._date + date1._date.getTime());
		System.out.println("date2" + date2._date + date1._date.getTime());

		assertFalse("1<2 after ", date1.after(date2));
		assertFalse("1<2 before ", date1.before(date2));
		assertTrue("1<2 after Equal", date1.afterEqual(date2));
		assertFalse("1<2 after ", date1.after(date2));

		// date1 is now the newer value, and the expectations stay those of equal dates.
		date1 = new DasDate();

		System.out.println("Date1:" + date1._date);
		System.out.println("Date2:" + date2._date);

		assertTrue("1>2 before Equal ", date1.beforeEqual(date2));
		assertFalse("1>2 before ", date1.before(date2));
		assertTrue("1>2 after Equal", date1.afterEqual(date2));
		assertFalse("1>2 after", date1.after(date2));

	}

	public void testBeforeAfter() {
		// The same contract is checked on fixed dates: equal first, then date2 one day earlier,
		// then one day later.
		DasDate date1 = new DasDate(2005, 5, 6);
		DasDate date2 = new DasDate(2005, 5, 6);

		assertTrue("1=2 before Equal", date1.beforeEqual(date2));
		assertEquals("1=2 after Before Equal", new DasDate(2005, 5, 6), date2);
		assertEquals("1=2 after Before Equal", new DasDate(2005, 5, 6), date1);

		assertFalse("1=2 before", date1.before(date2));
		assertEquals("1=2 after Before", new DasDate(2005, 5, 6), date2);
		assertEquals("1=2 after Before", new DasDate(2005, 5, 6), date1);

		assertTrue("1=2 before Equal", date1.afterEqual(date2));
		assertEquals("1=2 after After Equal", new DasDate(2005, 5, 6), date2);
		assertEquals("1=2 after After Equal", new DasDate(2005, 5, 6), date1);

		assertFalse("1=2 After ", date1.after(date2));
		assertEquals("1=2 after After ", new DasDate(2005, 5, 6), date2);
		assertEquals("1=2 after After ", new DasDate(2005, 5, 6), date1);

		date2 = new DasDate(2005, 5, 5);
		// date1 is one day after date2, so only afterEqual and after hold.
		assertFalse("1>2 before Eq ", date1.beforeEqual(date2));
		assertFalse("1>2 before ", date1.before(date2));
		assertTrue("1>2 after Eq", date1.afterEqual(date2));
		assertTrue("1>2 afrer ", date1.after(date2));

		date2 = new DasDate(2005, 5, 7);
		// date1 is one day before date2, so only beforeEqual and before hold.
		assertTrue("1<2 before Eq ", date1.beforeEqual(date2));
		assertTrue("1<2 before ", date1.before(date2));
		assertFalse("1<2 after Eq", date1.afterEqual(date2));
		assertFalse("1<2 afrer ", date1.after(date2));
	}

	public void testcreateDasDateoffset() {
		DasDate date = new DasDate(2007, 2, 27);
		// createAddDays crosses the end of February 2007, a non-leap year: 27 February plus 2 is 1
		// March, and 1 March minus 1 is 28 February.
		assertEquals("1", date.createAddDays(1), new DasDate(2007, 2, 28));
		// The original is unchanged, so createAddDays returns a new date rather than moving the
		// receiver.
		assertEquals("after add1", date, new DasDate(2007, 2, 27));
		assertEquals("2", date.createAddDays(2), new DasDate(2007, 3, 1));

		date = new DasDate(2007, 3, 1);
		assertEquals("-1", date.createAddDays(-1), new DasDate(2007, 2, 28));
		assertEquals("after add -1", date, new DasDate(2007, 3, 1));

		assertEquals("-2", date.createAddDays(-2), new DasDate(2007, 2, 27));
	}

	public void test3_month_day() {
		DasDate date_aux_1 = new DasDate(2007, 11, 18);
		// day, month and year return calendar numbers, with the month 1-based.
		assertEquals("Day of month", 18, date_aux_1.day());
		assertEquals("month", 11, date_aux_1.month());
		assertEquals("Year", 2007, date_aux_1.year());

	}

	public void test1_DateString() throws Exception {
		DasDate expected_date;

		// toMM_DD zero-pads both parts and joins them with a dot, so 31 January gives 01.31.
		assertEquals("2005,1,31 toMMDD()", new DasDate(2005, 1, 31).toMM_DD(), "01.31");

		expected_date = new DasDate(2005, 1, 31);

		assertEquals("2005,1,31 toYYYYMMDD()", new DasDate(2005, 1, 31).toYYYYMMDD(), "20050131");
		assertEquals("2005,2,25 toYYYYMMDD()", new DasDate(2005, 2, 25).toYYYYMMDD(), "20050225");

		assertEquals("2005,1,31", expected_date, new DasDate(2005, 1, 31));
		// The two-argument constructor parses text with the given pattern. The one-argument form
		// is expected to read 20050225 in the same yyyyMMdd layout, giving 25 February 2005.
		assertEquals("20050131", expected_date, new DasDate("20050131", "yyyyMMdd"));
		assertEquals("2005.01.31", expected_date, new DasDate("2005.01.31", "yyyy.MM.dd"));
		assertEquals("20050225", new DasDate(2005, 2, 25), new DasDate("20050225"));

		expected_date = new DasDate(2005, 10, 1);
		assertEquals("2005,10,1 toYYYYMMDD()", new DasDate(2005, 10, 1).toYYYYMMDD(), "20051001");
		assertEquals("2005,10,1", new DasDate(2005, 10, 1), expected_date);
		assertEquals("20051001", new DasDate("20051001", "yyyyMMdd"), expected_date);

	}

	public void test2_Miscellaneous() {
		// 7 May 2005 is a Saturday, as the strDay checks below assert.
		DasDate date1 = new DasDate(2005, 5, 7);

		assertEquals("beginOfMonth", date1.beginOfMonth(), new DasDate(2005, 5, 1));
		assertEquals("EndOfMonth", date1.endOfMonth(), new DasDate(2005, 5, 31));
		assertEquals("beginOfNextMonth", date1.beginOfNextMonth(), new DasDate(2005, 6, 1));
		// The month offset is applied first. beginOfMonth(3) is 1 August and beginOfMonth(-3) is 1
		// February. endOfMonthX(-3) is 28 February since 2005 is not a leap year, and
		// endOfPreviousMonth(2) is 31 March, two months back.
		assertEquals("beginOfMonth,3", date1.beginOfMonth(3), new DasDate(2005, 8, 1));
		assertEquals("beginOfMonth,-3", date1.beginOfMonth(-3), new DasDate(2005, 2, 1));
		assertEquals("end Of Month ", date1.endOfMonth(), new DasDate(2005, 5, 31));
		assertEquals("end Of Month 2", date1.endOfMonthX(2), new DasDate(2005, 7, 31));
		assertEquals("end Of Month -3", date1.endOfMonthX(-3), new DasDate(2005, 2, 28));
		assertEquals("end Of Previous Month", date1.endOfPreviousMonth(), new DasDate(2005, 4, 30));
		assertEquals("end Of Previous Month", date1.endOfPreviousMonth(2), new DasDate(2005, 3, 31));
		assertFalse("same month", date1.inSameMonth(new DasDate(2005, 6, 1)));
		assertTrue("same month", date1.inSameMonth(new DasDate(2005, 5, 1)));

		// 7 May 2004 exists, so this is a plain year shift; testSameDateLastYear2_29 covers the 29
		// February case.
		assertEquals("same day last year", date1.sameDateLastyear(), new DasDate(2004, 5, 7));

		// newDate(3) is three days later, 10 May, a Tuesday.
		DasDate date3 = date1.newDate(3);
		assertEquals("new Date", date3, new DasDate(2005, 5, 10));
		assertTrue("before ", new DasDate(2005, 5, 11).before(date3.newDate(7)));

		// With 10 May as the reference, Tuesday 10 to Saturday 14 share a week and Sunday 15
		// starts the next, matching the Sunday-to-Saturday weeks in test32_sameWeek.
		assertTrue("same week Tue", date3.inSameWeek(new DasDate(2005, 5, 10)));
		assertTrue("same week Wed", date3.inSameWeek(new DasDate(2005, 5, 11)));
		assertTrue("same week Thu", date3.inSameWeek(new DasDate(2005, 5, 12)));
		assertTrue("same week Fri", date3.inSameWeek(new DasDate(2005, 5, 13)));
		assertTrue("same week Sat", date3.inSameWeek(new DasDate(2005, 5, 14)));
		assertFalse("same week Sun", date3.inSameWeek(new DasDate(2005, 5, 15)));
		assertFalse("same week Sun", date3.inSameWeek(new DasDate(2005, 5, 16)));

		// monthsInterval is expected to be 2 from 7 May to 2 July. That is the difference of the
		// month numbers 7 and 5, even though the span is shorter than two full months.
		assertEquals("Day String of Week", date1.monthsInterval(new DasDate(2005, 7, 2)), 2);

		// The language flag is saved and English is forced so month and weekday names can be
		// compared as English text; the flag is restored after the name checks.
		boolean b = Captions.isEnglish();
		Captions.setEnglish(true);
		assertEquals("Month String of Date", date1.strMonth(), "May");

		assertEquals("Day of Week", new DasDate(2005, 5, 7).strDay(), "Saturday");
		assertEquals("Day of Week", new DasDate(2005, 5, 8).strDay(), "Sunday");
		assertEquals("Day of Week", new DasDate(2005, 5, 9).strDay(), "Monday");
		assertEquals("Day of Week", new DasDate(2005, 5, 10).strDay(), "Tuesday");
		assertEquals("Day of Week", new DasDate(2005, 5, 11).strDay(), "Wednesday");
		assertEquals("Day of Week", new DasDate(2005, 5, 12).strDay(), "Thursday");
		assertEquals("Day of Week", new DasDate(2005, 5, 13).strDay(), "Friday");
		// dayOfWeek returns the java.util.Calendar weekday constant.
		assertEquals("Day of Week", new DasDate(2005, 5, 13).dayOfWeek(), Calendar.FRIDAY);
		Captions.setEnglish(b);

		// GregorianCalendar is lenient by default, so month -1 and day 900 roll over into a real
		// date instead of failing; the result is only printed.
		Calendar cal = new GregorianCalendar(2007, Calendar.FEBRUARY, 29);
		cal = new GregorianCalendar(0, -1, 900);
		System.out.println(cal.getTime());
		// isValidAnsi accepts only year.month.day with dots and a real date. Every form below
		// fails: slash or mixed separators, non-digits, missing or extra parts, no separators, the
		// empty string, decimals, month 13, day 33, negatives and zeros. 2005/02/29 and 2007/11/31
		// are also not real days.
		assertFalse("isValidAnsi 2005/02/29", DasDate.isValidAnsi("2005/02/29"));
		assertFalse("isValidAnsi 2007/11/31", DasDate.isValidAnsi("2007/11/31"));

		assertTrue("isValidAnsi2007.11.23", DasDate.isValidAnsi("2007.11.23"));
		assertFalse("isValidAnsi 2007/11.23", DasDate.isValidAnsi("2007/11.23"));
		assertFalse("isValidAnsi 2007_11/23", DasDate.isValidAnsi("2007_11/23"));
		assertFalse("isValidAnsi a/b/c", DasDate.isValidAnsi("a/b/c"));
		assertFalse("isValidAnsi 2007/11/", DasDate.isValidAnsi("2007/11/"));
		assertFalse("isValidAnsi 20071123", DasDate.isValidAnsi("20071123"));
		assertFalse("isValidAnsi ''", DasDate.isValidAnsi(""));
		assertFalse("isValidAnsi 2007/11/11/11", DasDate.isValidAnsi("2007/11/11/11"));
		assertFalse("isValidAnsi 2007/11.0/11.0", DasDate.isValidAnsi("2007/11.0/11.0"));
		assertFalse("isValidAnsi 2007/13/23", DasDate.isValidAnsi("2007/13/23"));
		assertFalse("isValidAnsi 2007/11/33", DasDate.isValidAnsi("2007/11/33"));
		assertFalse("isValidAnsi 2007/11/-23", DasDate.isValidAnsi("2007/11/-23"));
		assertFalse("isValidAnsi 2007/-11/23", DasDate.isValidAnsi("2007/-11/23"));
		assertFalse("isValidAnsi 2007/0/23", DasDate.isValidAnsi("2007/0/23"));
		assertFalse("isValidAnsi 2007/11/0", DasDate.isValidAnsi("2007/11/0"));

		// UK text is day/month/year and US text is month/day/year. So 23/11/2007 is valid only as
		// UK, where 23 is the day, and 11/23/2007 is valid only as US.
		assertTrue("isValidUK 23/11/2007", DasDate.isValidUK("23/11/2007"));
		assertFalse("isValidUK 11/23/2007", DasDate.isValidUK("11/23/2007"));
		assertTrue("isValidUS 11/23/2007", DasDate.isValidUS("11/23/2007"));
		assertFalse("isValidUS 23/11/2007", DasDate.isValidUS("23/11/2007"));
		// The GregorianCalendar constructor sets the time to midnight, so these checks also require
		// the parsed _date to carry no time of day.
		Date date = new GregorianCalendar(2007, Calendar.NOVEMBER, 23).getTime();

		assertEquals("toDateFromAnsi 2007.11.23", date, DasDate.toDateFromAnsi("2007.11.23")._date);
		assertEquals("toDateFromUK 23/11/2007", date, DasDate.toDateFromUK("23/11/2007")._date);
		assertEquals("toDateFromUS 11/23/2007", date, DasDate.toDateFromUS("11/23/2007")._date);

		date = new GregorianCalendar(2007, Calendar.NOVEMBER, 23).getTime();
		date = new GregorianCalendar(2007, Calendar.NOVEMBER, 21).getTime();
		// From 21 November 2007, mode M with 10 expects day 10 of the next month, 10 December. An
		// empty mode adds 10 days instead: 21 + 10 passes November's 30 days and lands on 1
		// December.
		assertEquals("duedate mode M 2007/11/21 10", DasDate.duedate(date, 10, "M"), new GregorianCalendar(2007, Calendar.DECEMBER, 10).getTime());
		assertEquals("duedate 2007/11/21 10", DasDate.duedate(date, 10, ""), new GregorianCalendar(2007, Calendar.DECEMBER, 1).getTime());

		// With -5, mode M expects 25 November, five days before the end of November, while the
		// empty mode subtracts five days to reach 16 November.
		assertEquals("duedate mode M 2007/11/21 -5", DasDate.duedate(date, -5, "M"), new GregorianCalendar(2007, Calendar.NOVEMBER, 25).getTime());
		assertEquals("duedate 2007/11/21 -5", DasDate.duedate(date, -5, ""), new GregorianCalendar(2007, Calendar.NOVEMBER, 16).getTime());

		// english renders the Date as zero-padded day/month/year text.
		assertEquals("english 2007-11-21", "21/11/2007", DasDate.english(date));

		// yearPeriod returns a list with the begin date at index 0 and the close date at index 1.
		// In all three cases the period closes on the last day of the given month in the date's
		// own year, 2007, and begins the day after that date a year earlier. Month 3 gives 1 April
		// 2006 to 31 March 2007, and month 12 gives the calendar year 2007.
		assertEquals("yearPeriod 2007-11-21 3 begin date", new GregorianCalendar(2006, Calendar.APRIL, 1).getTime(), DasDate.yearPeriod(date, 3).get(0));
		assertEquals("yearPeriod 2007-11-21 3 close date", new GregorianCalendar(2007, Calendar.MARCH, 31).getTime(), DasDate.yearPeriod(date, 3).get(1));

		assertEquals("yearPeriod 2007-11-21 1 begin date", new GregorianCalendar(2006, Calendar.FEBRUARY, 1).getTime(), DasDate.yearPeriod(date, 1).get(0));
		assertEquals("yearPeriod 2007-11-21 1 close date", new GregorianCalendar(2007, Calendar.JANUARY, 31).getTime(), DasDate.yearPeriod(date, 1).get(1));

		assertEquals("yearPeriod 2007-11-21 12 begin date", new GregorianCalendar(2007, Calendar.JANUARY, 1).getTime(), DasDate.yearPeriod(date, 12).get(0));
		assertEquals("yearPeriod 2007-11-21 12 close date", new GregorianCalendar(2007, Calendar.DECEMBER, 31).getTime(), DasDate.yearPeriod(date, 12).get(1));

	}

	public void test01_DateFormatA() {
		// In ANSI the middle field is the month, so 20 fails. In US the first field is the month,
		// so 40/10 fails while 10/20 passes; UK is the reverse.
		assertEquals("2004.10.10", DasDate.isValidAnsi("2004.10.10"), true);
		assertEquals("2004.10.40", DasDate.isValidAnsi("2004.10.40"), false);
		assertEquals("2004.20.10", DasDate.isValidAnsi("2004.20.10"), false);

		assertEquals("10/10/2004", DasDate.isValidUS("10/10/2004"), true);
		assertEquals("40/10/2004", DasDate.isValidUS("40/10/2004"), false);
		assertEquals("10/20/2004", DasDate.isValidUS("10/20/2004"), true);

		assertEquals("10/10/2004", DasDate.isValidUK("10/10/2004"), true);
		assertEquals("10/40/2004", DasDate.isValidUK("10/40/2004"), false);
		assertEquals("20/10/2004", DasDate.isValidUK("20/10/2004"), true);

	}

	public void test01_DateFormatB() {
		// equals compares date values, so separately built and parsed dates are equal, while a
		// one-day difference is not.
		assertEquals("DasDate", new DasDate(2004, 10, 10), new DasDate(2004, 10, 10));
		assertEquals("Dat.toDateFromAnsi", DasDate.toDateFromAnsi("2004.10.10"), new DasDate(2004, 10, 10));

		assertEquals("Date equals", DasDate.toDateFromAnsi("2004.10.10").equals(new DasDate(2004, 10, 10)), true);
		assertEquals("Date equals", DasDate.toDateFromAnsi("2004.10.10").equals(new DasDate(2004, 10, 11)), false);
	}

	public void test01_DateFormatC() {
		String date;
		DasSpec spec;

		// For each format, a fresh SpecDate takes date text in that format and must return it
		// unchanged from getString.
		for (char format : new char[] {'2', '1', '3'}) {
			TestLog.log("***********************************");
			TestLog.log("Date format: " + format);
			DasDate.setSysFormat(format);
			DasDate d = new DasDate();
			TestLog.log(d.toString());
			spec = new SpecDate();
			TestLog.log("Spec buffer: " + spec.getString());

			// '1' is the US format, '3' the UK format, anything else ANSI
			if (format == '1') {
				date = "10/28/2008";
			} else if (format == '3') {
				date = "28/10/2008";
			} else {
				date = "2008.10.28";
			}

			spec.updateFromText(date);
			assertEquals("date: ", date, spec.getString());
		}
	}

	public void testMonthDays() {
		// getMonthlyDays counts the days of the date's month whatever the day is. 2000 is
		// divisible by 400, so it is a leap year and February has 29.
		assertEquals(31, new DasDate(2000, 1, 2).getMonthlyDays());
		assertEquals(29, new DasDate(2000, 2, 1).getMonthlyDays());
		assertEquals(31, new DasDate(2000, 3, 30).getMonthlyDays());
		assertEquals(30, new DasDate(2000, 4, 30).getMonthlyDays());
		assertEquals(30, new DasDate(2000, 6, 30).getMonthlyDays());
	}

	public void testCaseCopyFromDasSpec() {
	}

	public void test_getYears() throws DasError {
		Object testCases[][] = { //
				{0D, new DasDate(), new DasDate()}, //
				{2D, new DasDate(2013, 3, 1), new DasDate(2015, 3, 1)}, //
		};

		for (Object[] test : testCases) {
			DasDate end = (DasDate) test[2];
			DasDate start = (DasDate) test[1];
			assertEquals(start + "-" + end, test[0], end.getYearsFrom(start));
		}
	}

	public void test_createDateYearsFrom() throws DasError {
		// Shifting 29 February 2016 by one year in either direction lands on 28 February of the
		// non-leap target year.
		Object testCases[][] = { //
				{new DasDate(2015, 1, 2), 1, new DasDate(2016, 1, 2)}, //
				{new DasDate(2016, 2, 29), 1, new DasDate(2017, 2, 28)}, //
				{new DasDate(2016, 2, 29), -1, new DasDate(2015, 2, 28)}, //
		};

		for (Object[] test : testCases) {
			DasDate date = (DasDate) test[0];
			int years = (Integer) test[1];
			assertEquals(date + " + " + years, test[2], date.createDateYearsFrom(years));
		}
	}

	public void testSameDateLastYear2_29() {
		DasDate nextDate, date29 = new DasDate(2016, 2, 29);

		// sameDateLastyear moves 29 February 2016 to 1 March 2015, while sameDayNextYear gives 28
		// February 2017 and createDateYearsFrom(-1) gives 28 February 2015. The three methods
		// therefore handle a leap day differently.
		nextDate = date29.sameDateLastyear();
		assertEquals("same day last year", nextDate, new DasDate(2015, 3, 1));

		nextDate = DasDate.sameDayNextYear(date29);
		assertEquals("same day next year", nextDate, new DasDate(2017, 2, 28));
	}

}
