/*
 * Abstract tier property whose subclasses supply a Summable derived from a given SummableTiered.
 */
package dynamic.sys.dasSpecs.tierSpec;

import dynamic.utilities.Summable;
import dynamic.utilities.SummableTiered;

public abstract class DasSpecTierPropertyDelegator extends DasSpecTierProperty {

	public abstract Summable getSum(SummableTiered tiered) ;
	
}
