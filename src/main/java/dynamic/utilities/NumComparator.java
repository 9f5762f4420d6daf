/*
 * Wraps one double and answers ordering, equality, sign and zero questions about it by handing
 * each to the DoubleComparator from getComparator, so results follow that comparator's tolerance
 * rather than exact ==. main is a self-check. Its assertions expect the amt() comparator not to
 * count a 1e-7 gap as larger or smaller. They expect the instance methods, which use general(), to
 * count a 1e-7 gap but not a 1e-8 one. A subclass that overrides getComparator changes the
 * tolerance of every query at once.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

public class NumComparator {
	public static void main(String[] args) {
		// The first block calls amt() directly, while the later blocks go through instances that
		// use general(), so the two blocks expect different thresholds.
		DoubleComparator comparator = DoubleComparator.amt();
		// isLarger, isSmaller
		TestLog.assertTrue(" 5.1 >  5.0", DoubleComparator.amt().isLarger(5.1, 5.0));
		TestLog.assertTrue("NOT 5.0000001>5.000000", !comparator.isLarger(5.0000001, 5.000000));
		TestLog.assertTrue("-5.0 > -5.1", comparator.isLarger(-5.0, -5.1));
		TestLog.assertTrue("NOT -5.000000>-5.00000001", !comparator.isLarger(-5.000000, -5.0000001));

		TestLog.assertTrue(" 5.0 <  5.1", comparator.isSmaller(5.0, 5.1));
		TestLog.assertTrue("NOT 5.000000<5.0000001", !comparator.isSmaller(5.000000, 5.0000001));
		TestLog.assertTrue("-5.1 < -5.1", comparator.isSmaller(-5.1, -5.0));
		TestLog.assertTrue("NOT -5.0000001>-5.00000000", !comparator.isSmaller(-5.0000001, -5.0));
		// isLarger, isSmaller, class version

		TestLog.assertTrue(" 5.1 >  5.0", (new NumComparator(5.1)).isLargerThan(5.0));
		// With general(), 5.0000001 vs 5.0 differs by 1e-7 and counts as larger, while the next
		// case's 1e-8 gap does not.
		TestLog.assertTrue("5.0000001>5.000000", (new NumComparator(5.0000001)).isLargerThan(5.000000));
		TestLog.assertTrue("NOT 5.000000001>5.000000", !(new NumComparator(5.00000001)).isLargerThan(5.000000));
		TestLog.assertTrue("-5.0 > -5.1", (new NumComparator(-5.0)).isLargerThan(-5.1));
		TestLog.assertTrue("-5.000000>-5.0000001", (new NumComparator(-5.000000)).isLargerThan(-5.0000010));
		TestLog.assertTrue("NOT -5.000000>-5.00000001", !(new NumComparator(-5.000000)).isLargerThan(-5.00000001));

		TestLog.assertTrue(" 5.0 <  5.1", (new NumComparator(5.0)).isSmallerThan(5.1));
		TestLog.assertTrue("5.000000<5.0000001", (new NumComparator(5.000000)).isSmallerThan(5.0000001));
		TestLog.assertTrue("NOT 5.000000<5.00000001", !(new NumComparator(5.000000)).isSmallerThan(5.00000001));
		TestLog.assertTrue("-5.1 < -5.1", (new NumComparator(-5.1)).isSmallerThan(-5.0));
		TestLog.assertTrue("-5.0000001>-5.00000000", (new NumComparator(-5.0000001)).isSmallerThan(-5.0));
		TestLog.assertTrue("NOT -5.00000001>-5.00000000", !(new NumComparator(-5.00000001)).isSmallerThan(-5.0));
		// isEqual
		TestLog.assertTrue(" 5.1 =  5.1", (new NumComparator(5.1)).isEqual(5.1));
		TestLog.assertFalse(" 5.1 =  5.1", (new NumComparator(5.1)).isEqual(5.0));
	}

	/**
	 * Fixed at construction; every query passes it as the left operand, so isLargerThan(x) means
	 * value > x.
	 */
	double _baseValue;

	public NumComparator(double amount) {
		_baseValue = amount;
	}

	/**
	 * The one place where the tolerance is chosen; every comparison method goes through it.
	 */
	protected DoubleComparator getComparator() {
		return DoubleComparator.general();
	}

	public boolean isZero() {
		return getComparator().isZero(_baseValue);
	}

	public boolean isLargerThan(double value) {
		return getComparator().isLarger(_baseValue, value);
	}

	public boolean isLargerEqThan(double value) {
		return getComparator().isLargerEq(_baseValue, value);
	}

	public boolean isSmallerThan(double value) {
		return getComparator().isSmaller(_baseValue, value);
	}

	public boolean isSmallerEqThan(double value) {
		return getComparator().isSmallerEq(_baseValue, value);
	}

	/**
	 * Only a Double argument gets tolerant comparison. Anything else, including another
	 * NumComparator or null, falls back to Object.equals, which is identity.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Double) 
			return isEqual((Double) obj);
		return super.equals(obj);
	}
	
	public boolean isEqual(double value) {
		return getComparator().isEqual(_baseValue, value);
	}

	public boolean isPositive() {
		return getComparator().isPositive(_baseValue);
	}

	public boolean isNegative() {
		return getComparator().isNegative(_baseValue);
	}

	public double getValue() {
		return _baseValue;
	}

	/**
	 * Plain subtraction with no tolerance applied, e.g. base 5.0 and another 5.3 give roughly 0.3.
	 */
	public double getAbsDifference(double another) {
		return Math.abs(_baseValue - another);
	}
	
}
