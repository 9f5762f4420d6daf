/*
 * Checks how Periods sorts dates into aging buckets. An init call with day offsets and a base date
 * computes boundary dates, getDates exposes them, and getPeriod maps any date to a bucket index.
 * Both getters are used only after the init call.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.tools.DasTestCase;
import dynamic.utilities.Periods;

public class PeriodsTest extends DasTestCase
{
	public boolean enableRollback() { return false;}


	public void test01_aging_Days()
	{
		Periods periods = new Periods();
		// Offsets of 5, 10 and 15 days back from 5 November give the boundaries 31, 26 and 21
		// October.
		periods.initAgingDays( new int[] {  5, 10, 15},
				new DasDate (2007, 11, 5),
				new SpecInteger( "QUANTITY", "_Quantity", 5)
		);

		DasDate[] dates = periods.getDates();
		assertEquals( "dates size", 3, dates.length);
		assertEquals( "1", new DasDate(2007, 10, 31), dates[0]);
		assertEquals( "2", new DasDate(2007, 10, 26), dates[1]);
		assertEquals( "3", new DasDate(2007, 10, 21), dates[2]);

		// A date on or after the first boundary falls in period 0, including dates between the
		// boundary and the base date.
		assertEquals( "period", 0, periods.getPeriod( new DasDate(2007, 11,  3)));
		assertEquals( "period", 0, periods.getPeriod( new DasDate(2007, 11,  5)));
		assertEquals( "period", 0, periods.getPeriod( new DasDate(2007, 10, 31)));
		// A boundary date belongs to the newer period: 26 October is period 1, while 25 October is
		// period 2.
		assertEquals( "period", 1, periods.getPeriod( new DasDate(2007, 10, 30)));
		assertEquals( "period", 1, periods.getPeriod( new DasDate(2007, 10, 26)));
		assertEquals( "period", 2, periods.getPeriod( new DasDate(2007, 10, 25)));
		assertEquals( "period", 2, periods.getPeriod( new DasDate(2007, 10, 21)));
		// Dates older than the last boundary get the index one past the last, here 3.
		assertEquals( "period", 3, periods.getPeriod( new DasDate(2007, 10, 20)));
		assertEquals( "period", 3, periods.getPeriod( new DasDate(2007, 10, 15)));
	}

	/** Scheduled day can be negative ? */
	public void ztest01_aging_Negative()
	{
		Periods periods = new Periods();
		// Schedule offsets include a negative value, and four boundaries are expected from 8 to 20
		// November.
		periods.initScheduleDays( new int[] {  -3, 5, 10, 15},
				new DasDate (2007, 11, 5),
				new SpecInteger( "QUANTITY", "_Quantity", 5)
		);

		DasDate[] dates = periods.getDates();
		assertEquals( "dates size", 4, dates.length);
		assertEquals( "0", new DasDate(2007, 11, 8), dates[0]);
		assertEquals( "1", new DasDate(2007, 11, 10), dates[1]);
		assertEquals( "2", new DasDate(2007, 11, 15), dates[2]);
		assertEquals( "3", new DasDate(2007, 11, 20), dates[3]);

		// A date far before every boundary is expected in period 3.
		assertEquals( "period", 3, periods.getPeriod( new DasDate(1007, 11, 15)));
		assertEquals( "period", 3, periods.getPeriod( new DasDate(1007, 11, 15)));
	}

}
