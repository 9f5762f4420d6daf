/*
 * JUnit-style checks of the date-range classes, built on DasTestCase with rollback turned off.
 * Each test builds DasDate values, wraps them in a DateRange or DateRangeYear, and asserts on the
 * result. Together they pin down that both ends of a range are inclusive in counting, membership
 * and day listing, and how one-year, three-month and one-month ranges are derived, including
 * across the 2008, 2012 and 2016 leap days. The tests share no state, so they can run in any
 * order.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DateRange;
import dynamic.sys.DateRangeYear;
import dynamic.tools.DasTestCase;

import java.util.ArrayList;

public class DateRangeTest extends DasTestCase
{
    /**
     * Always answers false to the base class's rollback query, so no test here asks for rollback.
     */
    public boolean enableRollback()
    {return false;}    
  
    /**
     * Expects createYearFrom to end one day before the same date a year later: 2013-3-1 gives
     * 2014-2-28, while 2015-3-1 gives 2016-2-29 because the day before 2016-3-1 is the leap day.
     */
    public void test_create1Year() throws DasError
    {
        DasDate testData[][]= {
            {new DasDate(2013, 2,28), new DasDate(2014, 2, 27)},  //non-LY to non-LY
            {new DasDate(2013, 3,1), new DasDate(2014, 2, 28)},  //non-LY to non-LY
            {new DasDate(2015, 3,1), new DasDate(2016, 2, 29)},  //non-LY to LY
            {new DasDate(2016, 2,29), new DasDate(2017, 2, 28)}, //LY to non-LY
        };
        
        for (DasDate p[]: testData)
        {
            // The start date doubles as the failure message, so a failing row names itself.
            assertEquals(""+p[0],p[1], DateRangeYear.createYearFrom(p[0]).getEndDate());  
        }
    }
  
    /**
     * Uses a range from 2010-2-1 to 2010-3-4 to show that containsDate and containsRange both
     * count the end dates as inside.
     */
    public void test_contains() throws DasError
    {
      DateRange mainRange= new DateRange(new DasDate(2010,2,1),new DasDate(2010,3,4));
      // Both end dates and the day after the start must count as inside the range.
      for (DasDate d:new DasDate[]{
             mainRange.getStartDate(),
             mainRange.getEndDate(),
             mainRange.getStartDate().createAddDays(1),
      })        
       assertTrue("Contains "+d,mainRange.containsDate(d));     
      
      // 2010-1-31 and 2010-3-5, one day beyond each end, must fall outside.
      for (DasDate d:new DasDate[]{
             mainRange.getStartDate().createAddDays(-1),
             mainRange.getEndDate().createAddDays(1),
      })        
       assertTrue("NOT contains "+d,!mainRange.containsDate(d));              
      
       // A range contains itself, so containsRange compares inclusively at both ends.
       assertTrue("contains own",mainRange.containsRange(mainRange));
      
      
       // Shrinking the range by one day at either end keeps it inside the main range.
       for (DateRange r:new DateRange[]{
                                        new DateRange(mainRange.getStartDate().createAddDays(1), mainRange.getEndDate()),
                                        new DateRange(mainRange.getStartDate(), mainRange.getEndDate().createAddDays(-1)),       
       })        
           assertTrue("contains "+r,mainRange.containsRange(r));            
      
       // Stretching either end by one day must make containsRange fail, even though the other end
       // still matches.
       for (DateRange r:new DateRange[]{
                                         new DateRange(mainRange.getStartDate().createAddDays(-1), mainRange.getEndDate()),
                                         new DateRange(mainRange.getStartDate(), mainRange.getEndDate().createAddDays(1)),       
                                         })        
        assertTrue("NOT contains "+r,!mainRange.containsRange(r));        
    }
    
    /**
     * Each pair runs from a date to the day before its anniversary, and every one must count as a
     * one-year span.
     */
    public void test_span() throws DasError
    {
        // The middle pair covers 366 days because it takes in 2012-2-29, yet is still expected to
        // be one year.
        for (DasDate [] p:new DasDate [][]{
          {new DasDate(2011,1,3), new DasDate(2012,1,2)}  ,        
          {new DasDate(2011,3,1), new DasDate(2012,2,29)}  ,        
          {new DasDate(2012,3,1), new DasDate(2013,2,28)}  
            
        })
        {
        
         DateRange r= new DateRange(p[0], p[1]);
         assertTrue("Same year "+r, r.is1YearSpan());
        }
    }
    
	/**
	 * Test the getDays method.
	 */
	public void testGetDays() {
		// getDays counts both end dates, so a one-day range gives 1.
		DateRange r;
		
		r = new DateRange(new DasDate(2008, 2, 28), new DasDate(2008, 2, 28));
		assertEquals("getDays 2008-2-28 to 2008-2-28", 1, r.getDays());
		
		r = new DateRange(new DasDate(2008, 2, 28), new DasDate(2008, 2, 29));
		assertEquals("getDays 2008-2-28 to 2008-2-29", 2, r.getDays());
		
		r = new DateRange(new DasDate(2008, 2, 28), new DasDate(2008, 3, 2));
		assertEquals("getDays 2008-2-28 to 2008-3-2", 4, r.getDays());
		
		// 2008-2-28 to 2009-2-28 is 366 days apart because of the 2008 leap day, and counting both
		// ends gives 367.
		r = new DateRange(new DasDate(2008, 2, 28), new DasDate(2009, 2, 28));
		assertEquals("getDays 2008-2-28 to 2009-2-28", 367, r.getDays());
		
		r = new DateRange(new DasDate(2008, 2, 28), new DasDate(2009, 3, 2));
		assertEquals("getDays 2008-2-28 to 2009-3-2", 369, r.getDays());
		
		// The same two month-days a year later, with no leap day, are 2 days apart and count as 3.
		r = new DateRange(new DasDate(2009, 2, 28), new DasDate(2009, 3, 2));
		assertEquals("getDays 2009-2-28 to 2009-3-2", 3, r.getDays());
	}
	
	/**
	 * Test the withinRange method.
	 */
	public void testWithRange() {
		// withinRange is checked on a single-day range and on a range holding the 2004 leap day.
		DateRange r;
		
		r = new DateRange(new DasDate(2008, 2, 28), new DasDate(2008, 2, 28));
		assertTrue("withinRange [2008-2-28 to 2008-2-28] 2008-2-28 ", r.withinRange(new DasDate(2008, 2, 28)));
		assertFalse("withinRange [2008-2-28 to 2008-2-28] 2008-2-27 ", r.withinRange(new DasDate(2008, 2, 27)));
		assertFalse("withinRange [2008-2-28 to 2008-2-28] 2008-3-1 ", r.withinRange(new DasDate(2008, 3, 1)));
		// Same month and day a year earlier must still be rejected, so the year takes part in the
		// comparison.
		assertFalse("withinRange [2008-2-28 to 2008-2-28] 2007-2-28 ", r.withinRange(new DasDate(2007, 2, 28)));
		
		r = new DateRange(new DasDate(2004, 2, 28), new DasDate(2004, 3, 2));
		assertTrue("withinRange [2004-2-28 to 2004-3-2] 2004-2-28 ", r.withinRange(new DasDate(2004, 2, 28)));
		assertTrue("withinRange [2004-2-28 to 2004-3-2] 2004-2-29 ", r.withinRange(new DasDate(2004, 2, 29)));
		assertTrue("withinRange [2004-2-28 to 2004-3-2] 2004-3-1 ", r.withinRange(new DasDate(2004, 3, 1)));
		assertTrue("withinRange [2004-2-28 to 2004-3-2] 2004-3-2 ", r.withinRange(new DasDate(2004, 3, 2)));
		// The day before the start and the day after the end are the first dates outside.
		assertFalse("withinRange [2004-2-28 to 2004-3-2] 2004-2-27 ", r.withinRange(new DasDate(2004, 2, 27)));
		assertFalse("withinRange [2004-2-28 to 2004-3-2] 2004-3-3 ", r.withinRange(new DasDate(2004, 3, 3)));
	}
	
	/**
	 * Test the getDates method.
	 */
	public void testDates() {
		DateRange r;
		// getDates must list every day in the range, ends included, in ascending order.
		ArrayList<DasDate> dates;
		
		r = new DateRange(new DasDate(2008, 2, 28), new DasDate(2008, 2, 28));
		dates = r.getDates();
		assertEquals("getDates [2008-2-28 to 2008-2-28] size", 1, dates.size());
		assertEquals("getDates [2008-2-28 to 2008-2-28] element1", new DasDate(2008, 2, 28), dates.get(0));
		
		// Crosses the 2008 leap day, so three dates are expected with 2008-2-29 in the middle.
		r = new DateRange(new DasDate(2008, 2, 28), new DasDate(2008, 3, 1));
		dates = r.getDates();
		assertEquals("getDates [2008-2-28 to 2008-3-1] size", 3, dates.size());
		assertEquals("getDates [2008-2-28 to 2008-3-1] element1", new DasDate(2008, 2, 28), dates.get(0));
		assertEquals("getDates [2008-2-28 to 2008-3-1] element2", new DasDate(2008, 2, 29), dates.get(1));
		assertEquals("getDates [2008-2-28 to 2008-3-1] element3", new DasDate(2008, 3, 1), dates.get(2));
	}
	
	/**
	 * Test the create the next Date Range method
	 */
	public void testNextRange() {
		DateRange range;
		
		// Starts from the first quarter of 2008 and steps forward one quarter per call.
		range = new DateRange(new DasDate(2008, 1, 1), new DasDate(2008, 3, 31));
		
		// With 3 months, the next range starts the day after the previous end and ends on the last
		// day of the third month: 2008-4-1 to 2008-6-30.
		range = range.createNextRange(3);
		assertEquals(new DasDate(2008, 4, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 6, 30), range.getEndDate());

		range = range.createNextRange(3);
		assertEquals(new DasDate(2008, 7, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 9, 30), range.getEndDate());
		
		// The last step ends on 2008-12-31, showing month lengths of 30 and 31 days are both
		// handled.
		range = range.createNextRange(3);
		assertEquals(new DasDate(2008, 10, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 12, 31), range.getEndDate());
		
	}
	
	/**
	 * Test the create the next Date Range method
	 */
	public void testCreateNextMonth() {
		DateRange range;
		
		// Starts with January 2008, and each createNextMonth call is expected to return the whole
		// following calendar month.
		range = new DateRange(new DasDate(2008, 1, 1), new DasDate(2008, 1, 31));
		
		// February
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 2, 1), range.getStartDate());
		// 2008 is a leap year, so February ends on the 29th.
		assertEquals(new DasDate(2008, 2, 29), range.getEndDate());
		
		// March
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 3, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 3, 31), range.getEndDate());
		
		// April
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 4, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 4, 30), range.getEndDate());
		
		// May
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 5, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 5, 31), range.getEndDate());
		
		// June
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 6, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 6, 30), range.getEndDate());
		
		// July
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 7, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 7, 31), range.getEndDate());
		
		// August
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 8, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 8, 31), range.getEndDate());
		
		// September
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 9, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 9, 30), range.getEndDate());
		
		// October
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 10, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 10, 31), range.getEndDate());
		
		// November
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 11, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 11, 30), range.getEndDate());
		
		// December
		range = range.createNextMonth();
		assertEquals(new DasDate(2008, 12, 1), range.getStartDate());
		assertEquals(new DasDate(2008, 12, 31), range.getEndDate());
		
		// January
		range = range.createNextMonth();
		// Stepping on from December must roll over into January of the next year.
		assertEquals(new DasDate(2009, 1, 1), range.getStartDate());
		assertEquals(new DasDate(2009, 1, 31), range.getEndDate());
		
	}
	
	/**
	 * Test the create the next Date Range method
	 * start date is in 1st and endDate in 2nd
	 */
	public void testNextRange2() {
		DateRange range;
		
		// Starts from a twelve-month range, unlike testNextRange which starts from a quarter.
		range = new DateRange(new DasDate(2010, 9, 1), new DasDate(2011, 8, 31));
		
		// The expected values for the first call keep the original start date and end three months
		// in, on 2010-11-30.
		range = range.createNextRange(3);
		assertEquals(new DasDate(2010, 9, 1), range.getStartDate());
		assertEquals(new DasDate(2010, 11, 30), range.getEndDate());

		range = range.createNextRange(3);
		// The next step starts 2010-12-1 and ends 2011-2-28, since 2011 has no leap day.
		assertEquals(new DasDate(2010, 12, 1), range.getStartDate());
		assertEquals(new DasDate(2011, 2, 28), range.getEndDate());
		
		range = range.createNextRange(3);
		assertEquals(new DasDate(2011, 3, 1), range.getStartDate());
		assertEquals(new DasDate(2011, 5, 31), range.getEndDate());
		
	}
	

}
