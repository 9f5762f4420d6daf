/*
 * Contract for deriving one double figure from a Summable's named fields.
 */
package dynamic.utilities.sum;

import dynamic.utilities.Summable;

public interface SumDelegateGetInterface
{
	double get(Summable sum);
}
