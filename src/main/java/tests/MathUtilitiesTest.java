/*
 * Checks the rounding, trimming and splitting helpers of MathUtilities against fixed money
 * amounts, many of them products of quantity and price whose double result lands just above or
 * below the intended decimal value. Private one-line wrappers forward to the library so the
 * assertions stay compact. Two of those helpers combine a line amount with a rounded percentage
 * discount. A few cases test plain Java double behaviour, such as string conversion and
 * multiply-then-truncate, to pin down the floating-point noise the library has to absorb.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.MathUtilities;

/**
 * Purpose of this class is to provide test cases on money calculations
 * @see MathUtilities
 */
public class MathUtilitiesTest extends DasTestCase
{
	protected boolean enableRollback() { return false;}


	public void test_Pow10() throws DasError
	{
		// Ten to the power 3 is returned as a double, so the expected value is written as 1000.0.
		assertEquals( "pow10", 1000.0,   MathUtilities.pow10( 3));
	}

	public void testRoundDownSpecial()
	{
		// 66 times 66.60 is 4395.6 in decimal, but the double product may land a hair off it.
		double qty     = 66;
		double price   = 66.60;
		double disc    = 0;

		// With disc at 0 the discount term rounds to 0.0, so the net amount equals the rounded
		// gross amount.
		assertEquals( 4395.60, MathUtilities.round(      qty*price, 2) );
		assertEquals( 4395.60, MathUtilities.round(      qty*price, 2) - MathUtilities.round( qty*price*disc/100, 2) );
		assertEquals( 4395.60, round(qty,price,disc) );
		// roundDown must not let floating-point noise below 4395.60 push the result down to
		// 4395.59.
		assertEquals( 4395.60, roundDown(      qty*price, 2) );
		assertEquals( 4395.60, roundDown( qty,price,disc) );
		// A negative quantity gives the same magnitude with the sign flipped, so a credit line
		// mirrors the sale line.
		assertEquals(-4395.60, roundDown(-qty,price,disc) );
		// A genuine shortfall of about 1e-8 still truncates to 4395.59, so any tolerance roundDown
		// uses must be smaller than that.
		assertEquals( 4395.59, MathUtilities.roundDown(4395.59999999,2) );
	}

	/** Amount rounded down to 2 decimals less the rounded discount */
	private static double roundDown( double qty, double price, double disc)
	{
		// The gross amount is truncated to cents, while the discount is rounded normally before it
		// is subtracted.
		return MathUtilities.roundDown( qty*price, 2) - MathUtilities.round( qty*price*disc/100, 2);
	}

	/** Amount rounded to 2 decimals less the rounded discount */
	private static double round( double qty, double price, double disc)
	{
		return MathUtilities.round( qty*price, 2) - MathUtilities.round( qty*price*disc/100, 2);
	}

	public void test_verifyLimit() throws DasError
	{
		// 999.99 has three integer digits and passes; 1000 needs four and must throw.
		MathUtilities.verifyLimit( 999.99, 3);
		try {
			MathUtilities.verifyLimit( 1000, 3);
			// Reached only if verifyLimit did not throw.
			failCatch( "Exceeded limit");
		}
		catch( DasError ex) {
			handleExpectedError( "exceeded limit", ex);
		}
	}

	/** Test the break of a double value */
	public void testSplitDoube()
	{
		// getIntPart keeps the whole-number part only, here 0.
		assertEquals( 0 , MathUtilities.getIntPart( 0.1)   );
		assertEquals( 1 , MathUtilities.getDecPart( 0.1, 1)   );
		// The decimal part is scaled to the requested digit count, so 0.1 read to 2 digits gives
		// 10, not 1.
		assertEquals( 10, MathUtilities.getDecPart( 0.1, 2) );

		assertEquals( 123, MathUtilities.getIntPart( 123.51)   );
		assertEquals( 5, MathUtilities.getDecPart( 123.51, 1) );
		assertEquals( 51, MathUtilities.getDecPart( 123.51, 2) );
	}

	/** Test round() */
	public void testRound1()
	{
		// 754.48499 is below the half-cent, so it rounds down even though it is very close.
		assertEquals( "A", round( 754.4849899999999, 2), 754.48 );
		// The product 9926.10*7.75 is exactly 76927.275 in decimal and rounds half-up to .28.
		assertEquals( "round 9926.10*7.75=76927.2750", 76927.28, round(  76927.27500000001       /* 9926.10*7.75 */  ,     2) );
		assertEquals( "round 36486.72*1.03000=37581.3216", 37581.32, round( 37581.3216                    , 2) );
		// 13753.999999999998 is float noise under 13754 and must round to the whole value.
		assertEquals( "round 4.60*2990=13754.00", 13754.00, round( 13753.999999999998            , 2) );
		// 19.525 is a half-cent case that must round up to 19.53.
		assertEquals( "round 2.5*7.81=19.5250", 19.53, round(     19.525                             , 2) );


	}

	/** Test round() */
	public void testRound()
	{
		// amt starts as 2165.2. Its string form keeps one decimal, and times 100 it rounds to the
		// long 216520.
		double amt = 2165.2;

		// Round based on String
		assertEquals( amt+"", "2165.2");

		// => It is rounding up on 0.5
		assertEquals( Math.round(amt*100)+"", "216520");

	}
	public void test01_Round() throws Exception
	{
		// 66.625 and 66.665 are exact halves in decimal and are expected to round up, even though
		// such decimals may not be stored exactly in binary.
		assertEquals( "round", 66.63, round( 66.625          , 2) );
		assertEquals( "round", 66.62, round( 66.6246         , 2) );
		assertEquals( "round", 66.67, round( 66.667          , 2) );
		assertEquals( "round", 66.67, round( 66.665          , 2) );
		// 66.6649999 must stay below the half, so rounding may only tolerate noise much smaller
		// than 1e-7.
		assertEquals( "round", 66.66, round( 66.6649999      , 2) );
	}
	/** Test the cut off decimals */
	public void test02_trimDecimals() throws Exception
	{
		// trimDecimals cuts digits without rounding: 66.67 becomes 66.0 at 0 digits and 66.6 at 1.
		assertEquals( "trim 0", 66.0, trimDecimals( 66.67       , 0) );
		assertEquals( "trim 1", 66.60, trimDecimals( 66.67      , 1) );
		assertEquals( "trim 2", 66.67, trimDecimals( 66.678       , 2)   );

		// 217.0*1.2 gives 260.4; both round and trim must return it unchanged at 2 decimals.
		assertEquals( "round 217.0*1.2=260.4", 260.40, round( 260.4, 2)    );
		assertEquals( "trim 217.0*1.2=260.4" , 260.40, trimDecimals( 260.4, 2) );
	}
	/**
	 * Thin wrappers that let assertions call the library without the class prefix.
	 */
	private double trimDecimals( double value, int decimals) { return MathUtilities.trimDecimals(value, decimals); }
	private double round       ( double value, int decimals) { return MathUtilities.round       (value, decimals); }


	/** Test round up function */
	public void test01_RoundUp2() throws Exception
	{
		// 0.25/10 is 0.025, and any positive fraction rounds up to the next integer, here 1.
		assertEquals( 1, MathUtilities.roundUp( 0.25/10)    );
	}

	public void testinfinite() throws Exception
	{
		// Zero must stay zero at every decimal count.
		assertEquals( 0.0, MathUtilities.round(0.0,2) );
		assertEquals( 0.0, MathUtilities.round(0.0,1) );
		assertEquals( 0.0, MathUtilities.round(0.0,0) );
	}

	/** Test round up function */
	public void test01_RoundUp() throws Exception
	{
		assertEquals( "roundUP: 1.2 => 2 "					,    2, MathUtilities.roundUp( 1.2 ) );
		assertEquals( "roundUP: 1.21 => 2 "					,    2, MathUtilities.roundUp( 1.21 ) );
		assertEquals( "roundUP: 1.24 => 2 "					,    2, MathUtilities.roundUp( 1.24) );
		assertEquals( "roundUP: 1.25 => 2 "					,    2, MathUtilities.roundUp( 1.25) )   ;
		assertEquals( "roundUP: 1.29 => 2 "					,    2, MathUtilities.roundUp( 1.29)   );
		// 123*0.99998 is 122.99754, which rounds up to 123.
		assertEquals( "roundUP: 123*0.99998 => 123 "		,  123, MathUtilities.roundUp( 123*0.99998 ) );
		assertEquals( "roundUP: 0.000000000 => 0 "			,    0, MathUtilities.roundUp( 0.000000000 ) );
		// Even 1e-10 rounds up to 1, so roundUp treats any positive remainder as a fraction.
		assertEquals( "roundUP: 0.0000000001 => 1 "			,    1, MathUtilities.roundUp( 0.0000000001 ) );
		assertEquals( "roundUP: 0.01 => 1 "					,    1, MathUtilities.roundUp( 0.01 ) );
		assertEquals( "roundUP: 0.99 => 1 "					,    1, MathUtilities.roundUp( 0.99 ) );
		assertEquals( "roundUP: 199.5599 => 200 "			,  200, MathUtilities.roundUp( 199.5599 ) );
		assertEquals( "roundUP: 199.4545 => 200 "			,  200, MathUtilities.roundUp( 199.4545 ) );
		// Large values show roundUp still has integer precision above 100 million.
		assertEquals( "roundUP: 123456789.2989 => 123456790 ",  123456790, MathUtilities.roundUp( 123456789.2989 ) );
		assertEquals( "roundUP: 162584116.9899 => 162584117 ",  162584117, MathUtilities.roundUp( 162584116.9899 ) );
	}

	/** Test round down function */
	public void test01_RoundDown() throws Exception
	{
		// roundDown with no digit count truncates to the integer, whatever the fraction.
		assertEquals( "roundDOWN: 1.2 => 1 "				,1   , MathUtilities.roundDown( 1.2 ) );
		assertEquals( "roundDOWN: 1.21 => 1 "				,1   , MathUtilities.roundDown( 1.21 ) );
		assertEquals( "roundDOWN: 1.24 => 1 "				,1   , MathUtilities.roundDown( 1.24) );
		assertEquals( "roundDOWN: 1.25 => 1 "				,1   , MathUtilities.roundDown( 1.25) );
		assertEquals( "roundDOWN: 1.29 => 1 "				,1   , MathUtilities.roundDown( 1.29) );
		assertEquals( "roundDOWN: 0.000000000 => 0 "		,0   , MathUtilities.roundDown( 0.000000000 ) );
		assertEquals( "roundDOWN: 0.0000000001 => 0 "		,0   , MathUtilities.roundDown( 0.0000000001 ) );
		assertEquals( "roundDOWN: 0.01 => 0 "				,0   , MathUtilities.roundDown( 0.01 )                 );
		assertEquals( "roundDOWN: 0.99 => 0 "				,0   , MathUtilities.roundDown( 0.99) );
		assertEquals( "roundDOWN: 199.5599 => 199 "			,199 , MathUtilities.roundDown( 199.5599 ) );
		assertEquals( "roundDOWN: 199.4545 => 199  "		,199  , MathUtilities.roundDown( 199.4545 ) );
		assertEquals( "roundDOWN: 123456789.2989 => 123456789 ",  123456789, MathUtilities.roundDown( 123456789.2989 ) );
		assertEquals( "roundDOWN: 162584116.9899 => 162584116 ",  162584116, MathUtilities.roundDown( 162584116.9899 ) );
	}



	public void testRoundDown()
	{
		// With a digit count, roundDown truncates: 15.233 keeps two decimals as 15.23.
		assertEquals( "roundDown 15.2"    , 15.0, roundDown(15.2  , 0 ) );
		assertEquals( "roundDown 15.23"   , 15.2, roundDown(15.23 , 1 ) );
		assertEquals( "roundDown 15.233"  , 15.23, roundDown(15.233, 2 ) );

		// Same inputs as above; only the message labels differ.
		assertEquals( "roundDown 15.5"    , 15.0, roundDown(15.2  , 0 ) );
		assertEquals( "roundDown 15.25"   , 15.2, roundDown(15.23 , 1 ) );
		assertEquals( "roundDown 15.235"  , 15.23, roundDown(15.233, 2 ) );
	}
	public void testRoundUp()
	{
		// roundUp with a digit count goes to the next step at that precision: 15.233 at 2 decimals
		// becomes 15.24.
		assertEquals( "roundUp 15.2"    , 16.0, roundUp(15.2  , 0 ) );
		assertEquals( "roundUp 15.23"   , 15.3, roundUp(15.23 , 1 ) );
		assertEquals( "roundUp 15.233"  , 15.24, roundUp(15.233, 2 ) );

		// Same inputs as the block above under different labels.
		assertEquals( "roundUp 15.5"    , 16.0, roundUp(15.2  , 0 ) );
		assertEquals( "roundUp 15.25"   , 15.3, roundUp(15.23 , 1 ) );
		assertEquals( "roundUp 15.235"  , 15.24, roundUp(15.233, 2 ) );
	}



	/** Test cases */
	public void testCaseInMathUtilities_main()
	{
		// Any fraction above the integer, including the repeating 1.333..., rounds up to 2.
		assertEquals( "roundUP",   2,  MathUtilities.roundUp(1.2) );

		assertEquals( "roundUP",   2,  MathUtilities.roundUp(1.3333333333333333) );
	}

	public void testTrimDecimal()
	{
		// Trimming 9.90 at 2 digits keeps 9.9, since the trailing zero has no value.
		assertEquals( 9.9, MathUtilities.trimDecimals ( 9.90, 2 ) );
		// 121.19999999999999 is float noise for 121.2, and trimming must not cut it down to
		// 121.19.
		assertEquals( 121.2, MathUtilities.trimDecimals ( 121.19999999999999, 2 ) );
	}


	/**
	 * Two-argument wrappers for the decimal-place versions of roundUp and roundDown.
	 */
	private double roundUp( double value, int decimals) { return MathUtilities.roundUp( value, decimals);}
	private double roundDown( double value, int decimals) { return MathUtilities.roundDown( value, decimals);}
	private double multiplierUp(int value, int decimals) { return MathUtilities.multiplierUp(value, decimals); }








	public void tests()
	{
		assertEquals(1, 1);
		assertEquals(0, 0);
		assertEquals(0, 0);
	}


	public void testDoubleMulti10ToStr()
	{
		// An exactly representable 44.0 times 10 truncates cleanly to 440.
		double val = 44.0000000000000;
		assertEquals( 440, (int)(val*10)  );
		assertEquals( "440" , (int)(val*10) +"");

		//=== Critical: a value just below 44 needs a small offset before truncating
		val = 43.999999999999986;

		// Prints the raw product and its truncated int, to show the truncation before the offset
		// is added.
		System.out.println("val:"+val*10 + ":" + new Double(val*10).intValue() );

		// Adding 1e-9 before multiplying lifts 43.999999999999986 to about 44.000000001, so (int)
		// of the product gives 440.
		assertEquals( 440, (int)((val+0.000000001)*10)  );
		assertEquals( "440" , (int)((val+0.000000001)*10) +"");

		// Subtracting 0.01 gives about 43.99; with the offset, 439.9 truncates to 439, so a real
		// shortfall is not hidden by the offset.
		val -= 0.01;
		assertEquals( 439, (int)((val+0.000000001)*10)  );
		assertEquals( "439" , (int)((val+0.000000001)*10) +"");

		val = 43.9;
		assertEquals( 439, (int)((val+0.000000001)*10)  );
		assertEquals( "439" , (int)((val+0.000000001)*10) +"");

		val = 17.599999999999994;
		System.out.println("val:"+val*10 + ":" + new Double(val*10).intValue() );

		// 17.599999999999994 plus 1e-9 is about 17.600000001, and times 10 it truncates to 176
		// instead of 175.
		assertEquals( 176, (int)((val+0.000000001)*10)  );
		assertEquals( "176" , (int)((val+0.000000001)*10) +"");
	}

	public void test5D()
	{
		// A whole-valued double converts to the int 5, whether written 5.0 or 5.0D.
		assertEquals(5 , FieldUtilities.getInt(5.0)  );
		assertEquals(5 , FieldUtilities.getInt(5.0D)  );
	}
}
