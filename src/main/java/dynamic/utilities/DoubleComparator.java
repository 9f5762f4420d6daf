/*
 * Compares doubles with a tolerance, so a difference at or below the threshold counts as no
 * difference. The factories amt, qty and general build comparators from static thresholds shared
 * by the whole process. Because each instance copies its threshold in the constructor, the setters
 * affect only comparators created afterwards.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

public class DoubleComparator {

	/**
	 * Tolerance fixed when the instance is built.
	 */
	private double _criterion;
	private static double _qtyBase=0.00000001;
	private static double _amtBase=0.001;
	private static double _generalBase=0.00000001;

	public static void setQtyBase(double base) {_qtyBase = base;}

	public static void setAmtBase(double base) {_amtBase = base;}

	public static DoubleComparator amt() {return new DoubleComparator(_amtBase);}

	public static DoubleComparator general() {return new DoubleComparator(_generalBase);}

	public static DoubleComparator qty() {return new DoubleComparator(_qtyBase);}
	
	/**
	 * Self-check with the amount tolerance, 0.001 unless setAmtBase changed it: a difference of
	 * 0.1 registers, while 0.0000001 does not.
	 */
	public static void main(String[] args) {
		DoubleComparator comparator = DoubleComparator.amt();

		TestLog.assertTrue(" 5.1 >  5.0", comparator.isLarger(5.1, 5.0));
		TestLog.assertTrue("NOT 5.0000001>5.000000", !comparator.isLarger(5.0000001, 5.0));

		TestLog.assertTrue("-5.0 > -5.1", comparator.isLarger(-5, -5.1));
		TestLog.assertTrue("NOT -5.000000>-5.00000001", !comparator.isLarger(-5, -5.0000001));

		TestLog.assertTrue(" 5.0 <  5.1", comparator.isSmaller(5.0, 5.1));
		TestLog.assertTrue("NOT 5.000000<5.0000001", !comparator.isSmaller(5.0, 5.0000001));
	
		TestLog.assertTrue("-5.1 < -5.1", comparator.isSmaller(-5.1, -5));
		TestLog.assertTrue("NOT -5.0000001>-5.00000000", !comparator.isSmaller(-5.0000001, -5));

	}
	
	public DoubleComparator(double criterion) {
		_criterion = criterion;
	}
	
	/**
	 * D1-D2 > criterion
	 */
	public boolean isLarger(double d1, double d2) {
		// Strict comparison: with a tolerance of 0.001, 5.0005 is not larger than 5.0, and a
		// difference exactly equal to the tolerance is not larger either.
		return (d1-d2)>_criterion;
	}

	/**
	 * D2-D1 > criterion
	 */
	public boolean isSmaller(double d1, double d2) {
		return (d2-d1)>_criterion;
	}

	/**
	 * |D1-D2| < criterion
	 */
	public boolean equals(double d1, double d2) {
		// Also strict, so at exactly the tolerance isLarger, isSmaller and equals are all false,
		// and isLargerEq returns false.
		return Math.abs(d1-d2)<_criterion;
	}

	/**
	 * :isLarger or :equals
	 */
	public boolean isLargerEq(double d1, double d2) {
		return this.isLarger(d1, d2) || this.equals(d1, d2);
	}

	/**
	 * :isSmaller or :equals
	 */
	public boolean isSmallerEq(double d1, double d2) {
		return this.isSmaller(d1, d2) || this.equals(d1, d2);
	}

	public boolean isNegative(double value) {
		return this.isSmaller(value, 0);
	}

	public boolean isPositive(double value) {
		return this.isLarger(value, 0);
	}

	public boolean isZero(double value) {
		return this.equals(value, 0);
	}

	public boolean isEqual(double val1, double val2) {
		return this.isZero(val1-val2);
	}

	/**
	 * Always uses the general tolerance, not this comparator's own. Returns the first ideal within
	 * that tolerance, or actual unchanged when none match or no ideals are given.
	 */
	public double normalize(double actual, double... ideals) {
		for(double ideal: ideals) {
			if(DoubleComparator.general().equals(actual, ideal)) {
				return ideal;
			}
		}
		return actual;
	}
}
