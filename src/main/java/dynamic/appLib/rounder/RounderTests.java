package dynamic.appLib.rounder;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;

public class RounderTests extends DasTestCase {

	public void test1() {
	}
	
	public void testPORounder() throws DasError {

		double rr = 11.12; 

		// One decimal, nearest rounding: 11.12 becomes 11.1. With zero discount the line total
		// must equal the plain rounding.
		IRounder rr2 =  new RounderInternal(IRounder.UPDOWN_4Down5Up, IRounder.DISCOUNT_MINUS_ROUND, 1);

		assertEquals("round 11.2",11.1,rr2.round(rr));

		double qqty1 = 1d;
		double rrate1 = 11.12;
		double ddisc1 = 0d;
		
		assertEquals(Double.valueOf(11.1),
				Double.valueOf(rr2.round(qqty1, rrate1, ddisc1)));



	}
	
	
}
