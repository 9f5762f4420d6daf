/*
 * Expresses one named field of a Summable as a percentage of another, multiplying by 100 before
 * dividing by the base field.
 */
package dynamic.utilities.sum;

import dynamic.utilities.DoubleComparator;
import dynamic.utilities.Summable;

public class SumDelegateGetPercent implements SumDelegateGetInterface
{
	private String _numerator;
	private String _base;
	
	public SumDelegateGetPercent(String numerator,String base)
	{
		_numerator = numerator;
		_base = base;
	}
	
	@Override
	public double get(Summable sum)
	{
		double base = getBase(sum);
		// A base the comparator counts as zero returns 0; e.g. numerator 25 and base 200 give
		// 100*25/200 = 12.5.
		if(!DoubleComparator.general().isZero(base))
			return 100D*getNumerator(sum)/base;
		else
			return 0D;
	}
	public double getNumerator(Summable sum)
	{
		return sum.get(_numerator);
	}
	public double getBase(Summable sum)
	{
		return sum.get(_base);
	}

}
