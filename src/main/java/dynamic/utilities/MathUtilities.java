package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.sys.captions.CapNew;
import dynamic.tools.TraceLog;

import java.math.BigDecimal;
import java.math.MathContext;

/*********************************************************************************
 /* A collection of calculation utilities.
 /* Rounding is done through BigDecimal.
/**************************************************************************************/
@SuppressWarnings("deprecation")
public class MathUtilities {
	/**
	 * Tolerance of 1e-6 used by isZero.
	 */
	private static final double DOUBLE_TAIL = 0.000001D; //1 thousandth of a cent
	private static final boolean USE_BIG_DECIMAL = true;
	
	public static void verifyDecimals(double num, int decimals) throws DasError {
	 double rounded = round(num, decimals);
	 TraceLog.log(rounded);
	 TraceLog.log(num);
	 if (! DoubleComparator.general().isEqual(rounded, num))
		throw new DasError("_Not equal",num - rounded);
	}
	
	public static void main(String[] args) throws DasError {
		double[] nums = new double[]{12.1200000345};
		for (double num:nums)
			MathUtilities.verifyDecimals(num,2);
		
		for (int run_i=1; run_i<=100;run_i++)
		 TraceLog.log("Random No: " + MathUtilities.getRandomNum(5));
	}

/**
 * In any place you need to compare float/doubles, you should avoid this,
 * and use the identical DoubleComparator object, which allows you to use
 * different DELTAs for different usages
 * 
 * @param amount
 * @return
 */
	@Deprecated
	public static boolean isZero(double amount){
		if (Math.abs(amount) < DOUBLE_TAIL)
			return true;
		else
			return false;
	}
/**
 * @param value1
 * @param value2
 * @return  true, when tolerance ok.
 * Instead, you can now use a DoubleComparator
 */
	@Deprecated
	public static boolean isFloatEqual(double value1, double value2) {
		if (isZero(value1-value2))
			return true;
		else
			return false;
	}

	public static int roundDown(double value) {
		// Floors and then casts: -1.5 gives -2.
		return (int) roundBigDecimal(value, 0, BigDecimal.ROUND_FLOOR);
	}
	
	/**
	 * This will round any decimal down (towards negative infinity) to the given number of digits after the dot
	 * @param value to work on
	 * @param decimals if 2, then 12.3456 results in 12.34, 0 gives 14.1234 results in 14
	 * @return
	 */
	public static double roundDown(double value, int decimals) {
		return roundBigDecimal(value, decimals, BigDecimal.ROUND_FLOOR);
	}

	/***
	   * Rounds away from zero to the given number of digits after the dot
	   * @param value
	   * @param decimals
	   * @return
	   */
	  public static double roundUp(double value, int decimals) {
	    // Away from zero: 1.231 gives 1.24 and -1.231 gives -1.24.
	    return roundBigDecimal(value, decimals, BigDecimal.ROUND_UP);
	  }	
	
	public static int roundUp(double value) {
		// Acts as a ceiling: 2.1 gives 3, 2.0 gives 2, and -2.5 floors to -3 and then gives -2.
		int roundDown = roundDown(value);
		if (value > roundDown)
			return ++roundDown;
		else
			return roundDown;
	}
/**
 * Formats num with the given number of digits; when it does not fit,
 * the leading part is replaced by a letter.
 * @param num
 * @param digits
 * @return
 * See also hex1ToInt when passing result to there
 */
	public static String intToHex1(int num,int digits){
		// Example: hex1ToInt reads "B5" as 5 + (10+1)*10 = 115, so the letter carries every digit
		// above the last digits-1 places.
		if (num < Math.pow(10D, digits)) {
			return Str.str(num, digits, 0);
		} else {
			int mod = num %  (int)Math.pow(10D, (digits-1));
			int int1= (int) ((num-mod) / Math.pow(10D, (digits-1)));
			return CharUtilities.intToAlpha(int1-9) + 
							Str.numPadL0(mod, digits-1);
		}
	}
/**
 * Reverses intToHex1: a leading letter stands for 10 and upwards.
 * 
 * @param num
 * @return 
 */
public static int hex1ToInt(String num){
	char char1 = num.charAt(0);
	
	// Plain digits, and any leading character up to '9' such as '-', are parsed as is.
	if (char1 <= '9') {
		return Integer.parseInt(num);
	} else {
		int intLen = num.length()-1;
		int result = Integer.parseInt(num.substring(1));
		// The letter offset counts from 'A': 'A' is 10, 'B' is 11. It is multiplied by 10 to the
		// power of the remaining length.
		result = (int) (result + (10 + char1-0x41/*A becomes +10*/) * 
								Math.pow(10D, intLen));
		return result;
	}
	
}
/**
 * This will round up or down this decimal to the nearest given number of digits after the dot
 * @param value to work on
 * @param decimals if 2, then 12.3456 results in 12.35, 0 gives 14.1234 results in 14
 * @return
 */
	public static double round(double value, int decimals) {
		// Half up on the decimal form: 12.345 with 2 gives 12.35, not the 12.34 its binary value
		// would give.
		return roundBigDecimal(value, decimals, BigDecimal.ROUND_HALF_UP);
	}

/**
 * This will trim off ALL decimals after the specified number. Caution, nothing rounded up.
 * 
 * @param value to work on
 * @param decimals if 2, then 12.3456 results in 12.34, 0 gives 14.1234 results in 14
 * @return
 */
	public static double trimDecimals(double value, int decimals) {
		// Floors, so negative values move away from zero: -12.3456 with 2 gives -12.35.
		return roundBigDecimal(value, decimals, BigDecimal.ROUND_FLOOR);
	}

	public static int getRandomNo() {
		// The millisecond clock is cast to int before %, so abs gives 0..99999. Calls within the
		// same millisecond return the same value.
		return Math.abs((int) System.currentTimeMillis() % 100000);
	}

/**
 * 
 * @param number
 * @param base
 * @return If you have 149 slots, and base 80, the result is 2 (as 1-80 is first, 81-149 second) 
 */
	public static int multiplierUp(int number, int base) {
		if (number == 0) {
			return 0;
		} else {
			// Example: base 80 gives 1 for 80, and 2 for 81 through 160.
			return 1 + Math.round(((number - 1) / base));
		}
	}

/**
 * Rounds value to the given decimals with the given BigDecimal rounding mode.
 * For ROUND_DOWN and ROUND_FLOOR a tiny delta is added first, so that
 * values just below a boundary because of double precision are not lost.
 * 
 * @param value
 * @param decimals
 * @param roundingMode
 * @return
 */
	public static double roundBigDecimal(double value, int decimals,int roundingMode) {
		double delta=0D;
		if (roundingMode == BigDecimal.ROUND_DOWN || roundingMode==BigDecimal.ROUND_FLOOR) {
			delta = value<0 ? 
				-Math.pow(0.1, decimals+6) : Math.pow(0.1, decimals+6);
			// Delta is 10^-(decimals+6), positive for ROUND_FLOOR and signed like value for ROUND_DOWN.
			// With 2 decimals it is 1e-8, so 12.3399999999 floors to 12.34.
			if (roundingMode == BigDecimal.ROUND_FLOOR)
				delta = Math.pow(0.1, decimals+6);
		}
		// DECIMAL64 keeps 16 significant digits, which drops binary noise: 0.30000000000000004
		// becomes 0.3.
		value = new BigDecimal(value + delta, MathContext.DECIMAL64).doubleValue();
		// Double.toString gives the shortest decimal form, so setScale works on "0.3" rather than
		// on the full binary expansion.
		BigDecimal bigDecimals = new BigDecimal(Double.toString(value));
		bigDecimals = bigDecimals.setScale(decimals, roundingMode);
		return bigDecimals.doubleValue();
	}

/**
 *
 * @param val
 * @return x.2 will return x!
 */
	public static int getIntPart(double val){
		// Floor based: -2.5 gives -3.
		return (int) trimDecimals(val, 0); 
	}

/**
 * getDecPart(x.2) will return 2
 * @param val
 * @param digitOfDecimal
 * @return
 */
	public static int getDecPart(double val, int digitOfDecimal){
	  // Example: 3.14 with 2 digits gives 14. Negative values measure from the floor: -2.5 with 1
	  // digit gives 5.
	  if (digitOfDecimal==1)
	    return (int) MathUtilities.round((val-getIntPart(val)) * 10,0);
    else if (digitOfDecimal==2)
      return (int) MathUtilities.round((val-getIntPart(val)) * 100,0);
    else
      return (int) MathUtilities.round((val-getIntPart(val)) * Math.pow(10, digitOfDecimal),0);
	}

    public static int getRandomNum(int width) {
    int num;
    do {
      // This retries until num exceeds 10^(width-1), so width 5 gives 10001..99999.
      num = (int) (Math.random() * Math.pow(10, width));
    }
    while (!(num > Math.pow(10, width-1))); 
    return num;
  }

    /**
   * Raises an error if it is not possible to store the value as indicated through the digits
   * This function can be used to limit user entry values that display overflow.
   * @param value
   * @param integerPlaces
   * @throws DasError
   */
  public static void verifyLimit(double value, int integerPlaces) throws DasError {
    double max= Math.pow(10D, integerPlaces);
    // Example: 3 integer places allow 999.99 but reject 1000 and -1000.
    if (Math.abs(value) >= max)
      throw new DasError(CapNew.ValueLargerThanMax,value + ">" + (max-1D));
  }
    
/**
   * @param exp
   * @return  (5)=100000, (2)=100, (-1)=0.1, see as follows
   *    1000   3
   *    100    2
   *    10     1
   *    1      0
   *    0.1   -1
   */
  public static double pow10(int exp){
    return Math.pow(10D, exp);
  }
}
