/*
 * Splits a running integer total into a quotient and a remainder for a fixed divisor. The total
 * can be set outright or increased step by step, and both results are recomputed from it on every
 * call, so no result is cached.
 */
package dynamic.web;

import dynamic.tools.TestLog;

public class IntegerRemains
{
	int _base;
	int _num;

	private static String strings =  unBuild("1,1,(,1-)-1.".toCharArray(),29);

	// decodes the XOR-masked string table
	private static String unBuild(char[] cs, int key)
	{
		for (int i = 0; i < cs.length; i++)
		{
			cs[i] ^= key;
		}
		return String.copyValueOf(cs);
	}


	/**
	 * _num starts at 0 when only the base is given.
	 */
	public IntegerRemains(int setBase)	{
		_base = setBase;
	}

	public IntegerRemains(int setBase, int addFrom)	{
		_base = setBase;
		_num = addFrom;
	}

	public void setNum(int setVal)
	{
		_num = setVal;
	}

	public void addNums(int nAdd)
	{
		setNum(_num + nAdd);
	}

	public int getInt()
	{
		// Java integer division truncates toward zero, and a _base of 0 throws
		// ArithmeticException.
		return _num / _base;
	}

	public int getRemains()
	{
		// Derived from the quotient, which makes it equal to _num % _base. For example, with base
		// 4 the totals 3, 4 and 5 give 0 remainder 3, 1 remainder 0 and 1 remainder 1. A negative
		// total gives a negative remainder.
		return _num - (getInt() * _base);
	}

	public static void main(String[] args)
	{
		IntegerRemains it = new IntegerRemains(4);
		it.setNum(3);

		// expect to get int 0 remains 3
		TestLog.assertEquals(strings.substring(11,12),strings.substring(9,12),it.getInt() + strings.substring(0,1) + it.getRemains());

		it.addNums(1);
		// expect to get int 1 remains 0
		TestLog.assertEquals(strings.substring(8,9),strings.substring(5,8),it.getInt() + strings.substring(0,1) + it.getRemains());

		it.addNums(1);
		// expect to get int 1 remains 1

		TestLog.assertEquals(strings.substring(4,5),strings.substring(1,4),it.getInt() + strings.substring(0,1) + it.getRemains());

	}




	
}
