/*
 * Checks that a RounderInternal set to UPDOWN_4Down5Up, DISCOUNT_MINUS_ROUND and one decimal turns
 * 11.12 into 11.1, both directly and as quantity 1 at price 11.12 with no discount.
 */
package dynamic.appLib.rounder;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;

public class RounderTests extends DasTestCase {

	public void test1() {
	}
	
	public void testPORounder() throws DasError {

		double amount = 11.12; 

		IRounder rounder =  new RounderInternal(IRounder.UPDOWN_4Down5Up, IRounder.DISCOUNT_MINUS_ROUND, 1);

		assertEquals("round 11.2",11.1,rounder.round(amount));

		double qty = 1d;
		double price = 11.12;
		double discount = 0d;
		
		assertEquals(Double.valueOf(11.1),
				Double.valueOf(rounder.round(qty, price, discount)));



	}
	
	
}
