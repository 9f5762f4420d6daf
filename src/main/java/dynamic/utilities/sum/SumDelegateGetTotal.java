/*
 * Adds up the values of a fixed list of fields of a Summable; an empty list yields 0.
 */
package dynamic.utilities.sum;

import dynamic.utilities.Summable;

public class SumDelegateGetTotal implements SumDelegateGetInterface
{

	private String[] _sumFields;
	/**
	 * Returns the array itself, whose length the total-average delegate uses as its divisor.
	 */
	public String[] getSumFields()
	{
		return _sumFields;
	}
	public SumDelegateGetTotal(String... sumFields)
	{
		_sumFields = sumFields;
	}
	@Override
	public double get(Summable sum)
	{
		double total = 0D;
		for(String subField:_sumFields)
		{
			total += sum.get(subField);
		}
		return total;
	}

}
