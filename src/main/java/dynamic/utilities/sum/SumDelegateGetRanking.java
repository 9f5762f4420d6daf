/*
 * Gives a field's value as a percentage of the same field in the rank-base Summable held by the
 * summed object's properties.
 */
package dynamic.utilities.sum;

import dynamic.tools.TestLog;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.Summable;

public class SumDelegateGetRanking implements SumDelegateGetInterface
{
	private String _rankField;
	
	public SumDelegateGetRanking(String rankField)
	{
		_rankField = rankField;
	}
	
	@Override
	public double get(Summable sum)
	{
		// Without a rank-base sum, the missing base is logged with the process stacks and 0 is
		// returned; a base the comparator counts as zero also yields 0.
		if(sum.getProperties().getRankBaseSum()!=null)
		{
			double base = getRankBase(sum);

			if(!DoubleComparator.general().isZero(base))
				return sum.get(_rankField)*100D/base;
		}
		else
		{
			TestLog.log("rank base==null");
			TestLog.logProcStacks();
		}
		return 0D;
	}
	public double getRankBase(Summable sum)
	{
		return sum.getProperties().getRankBaseSum().get(_rankField);
	}
	public String getRankField()
	{
		return _rankField;
	}
}
