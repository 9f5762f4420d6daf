/*
 * Averages a total field over the number of fields it sums, looking up that field's
 * SumDelegateGetTotal among the Summable's registered delegates.
 */
package dynamic.utilities.sum;

import dynamic.tools.LogObjs;
import dynamic.utilities.Summable;

public class SumDelegateGetTotalAverage implements SumDelegateGetInterface {

	private String _totalField;

	public SumDelegateGetTotalAverage(String totalField) {

		_totalField = totalField;

	}

	@Override
	public double get(Summable sum) {

		SumDelegateGetTotal totalProperty = (SumDelegateGetTotal) sum.getProperties().getSumDelegateGetObjs()
				.get(_totalField);
		// An unregistered field is logged and gives 0; e.g. a total of 90 over 3 summed fields
		// gives 30.
		if (totalProperty == null) {

			LogObjs.infoLog().log("Total Average,Total Field not found:" + _totalField);
			return 0D;

		}
		return sum.get(_totalField) / totalProperty.getSumFields().length;
	}

}
