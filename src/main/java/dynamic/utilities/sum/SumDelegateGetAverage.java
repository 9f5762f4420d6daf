/*
 * Computes a ratio of two named fields of a Summable: the numerator field's value divided by the
 * base field's value, both read through Summable.get on every call.
 */
package dynamic.utilities.sum;

import dynamic.utilities.DoubleComparator;
import dynamic.utilities.Summable;

public class SumDelegateGetAverage implements SumDelegateGetInterface
{
	@Override
	public double get(Summable sum)
	{
		double numerator = getNumerator(sum);
		double base = getBase(sum);
		// A base that the general comparator counts as zero returns 0 instead of dividing; e.g.
		// numerator 30 and base 4 give 7.5.
		if(!DoubleComparator.general().isZero(base))
			return numerator/base;
		else
			return 0D;
	}
	public double getBase(Summable sum)
	{
		return sum.get(_base);
	}
	public double getNumerator(Summable sum)
	{
		return sum.get(_numerator);
	}
	private String _numerator;
	private String _base;
	public SumDelegateGetAverage(String numerator,String base)
	{
		_numerator = numerator;
		_base = base;
	}
}
