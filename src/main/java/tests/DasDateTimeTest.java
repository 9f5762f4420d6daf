/*
 * Tests DasDateTime conversion to and from epoch milliseconds, equality and ordering. Some cases
 * depend on the wall clock and use Thread.sleep to make sure two instances differ.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.tools.DasTestCase;

import java.util.GregorianCalendar;

public class DasDateTimeTest extends DasTestCase {

	public void test_toMillis() throws Exception {
		long millis = System.currentTimeMillis();
		assertEquals("Millis", new Long(millis), new Long(DasDateTime.createDateTime( millis ).toMillis()));
	}

	@SuppressWarnings("deprecation") public void testEquals() throws Exception {
		// Milliseconds are zeroed first so the copy built from only the date and time parts is
		// expected to equal the original.
		DasDateTime datetime = new DasDateTime(); datetime.setLessMillisSeconds( 0 );
		assertEquals ("=="   , datetime, new DasDateTime( datetime.getDate(), datetime.getTime() ) );
        datetime.setDate(null);
		// With the date part null, equality with a rebuilt copy is expected to fail rather than to
		// match.
		assertFalse  ("date null", datetime.equals( new DasDateTime( datetime.getDate(),datetime.getTime() ) ) );
		datetime = new DasDateTime(); datetime.setTime(null);
		assertFalse  ("Time null", datetime.equals( new DasDateTime( datetime.getDate(),datetime.getTime() ) ) );
		
		//Difference Time
        datetime = new DasDateTime();
		// After 10 ms a fresh instance is already expected to be unequal and later, so these
		// checks rely on the clock moving between the two constructions.
		Thread.sleep( 10 );
		assertFalse  (">=1 Second", datetime.equals( new DasDateTime()  )                   );
        assertTrue   (">=1 Second", datetime.before( new DasDateTime()  )                   );
		Thread.sleep( 1000 );
		assertFalse  (">=1 Second", datetime.equals(new DasDateTime())                      );
	}
    
    public void testCompare() throws DasError {
        DasDateTime d1 = new DasDateTime( new DasDate(2008, 10, 1), new DasTime24("12:01:01")); 
        DasDateTime d2 = new DasDateTime( new DasDate(2008, 10, 1), new DasTime24("12:01:02")); 
        assertTrue ("After",  d2.after(d1));
        assertTrue ("Before", d1.before(d2));
        // addDays on the object from getDate is expected to move d1 itself. One day later
        // outweighs d1's earlier time, which flips the order.
        d1.getDate().addDays(1);
        assertTrue ("After",  d1.after(d2));
        assertTrue ("Before", d2.before(d1));
    }
    
    public void testToLong() {
    	long longtime = new GregorianCalendar().getTimeInMillis();
    	assertEquals(longtime, DasDateTime.createDateTime (longtime).toMillis() );
    }
	
}
