/*
 * Checks amount rounding to one decimal in up, down and half-up modes, and the net value of a
 * discounted line under three discount modes. It also checks a factory object that returns one
 * cached instance of a class.
 */
package dynamic.appLib.rounder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import dynamic.appLib.appObjs.AppFactoryObj;

import org.junit.Test;

/** Rounding of amounts and discounted lines, and the app factory object. */
public class RounderTest
{
	@Test
	public void amountsRoundUpDownOrNearest()
	{
		// With one decimal, 12.31 rounded up gives 12.4, 12.39 rounded down gives 12.3, and 11.12
		// rounded half-up gives 11.1.
		assertEquals(12.4, new RounderInternal(IRounder.UPDOWN_UP, IRounder.DISCOUNT_MINUS_ROUND, 1).round(12.31), 1e-9);
		assertEquals(12.3, new RounderInternal(IRounder.UPDOWN_DOWN, IRounder.DISCOUNT_MINUS_ROUND, 1).round(12.39), 1e-9);
		assertEquals(11.1, new RounderInternal(IRounder.UPDOWN_4Down5Up, IRounder.DISCOUNT_MINUS_ROUND, 1).round(11.12), 1e-9);
	}

	@Test
	public void eachDiscountModeGivesTheNetLine()
	{
		// qty 3 at 10.55 less 10%: gross 31.65 (31.7), discount 3.165 (3.2, trimmed 3.1), net 28.485
		assertEquals(28.5, new RounderInternal(IRounder.UPDOWN_4Down5Up, IRounder.DISCOUNT_MINUS_ROUND, 1).round(3, 10.55, 10), 1e-9);
		// Trimming the discount to 3.1 leaves 31.7 − 3.1 = 28.6, while the rounding mode above
		// gives 31.7 − 3.2 = 28.5.
		assertEquals(28.6, new RounderInternal(IRounder.UPDOWN_4Down5Up, IRounder.DISCOUNT_MINUS_TRIM, 1).round(3, 10.55, 10), 1e-9);
		assertEquals(28.5, new RounderInternal(IRounder.UPDOWN_4Down5Up, IRounder.DISCOUNT_SIMPLEROUND, 1).round(3, 10.55, 10), 1e-9);
	}

	@Test
	public void factoryMakesOneInstanceAndNeedsAClass()
	{
		AppFactoryObj<StringBuilder> factory = new AppFactoryObj<>(StringBuilder.class);
		assertSame(factory.instance(), factory.instance());
		assertEquals(StringBuilder.class.getName(), factory.getName());
		try
		{
			// A factory made from a name with no class behind it throws a RuntimeException when
			// asked for its instance.
			new AppFactoryObj<Object>("none").instance();
			fail("an instance without a class");
		}
		catch (RuntimeException expected)
		{
		}
	}
}
