/*
 * Extends Summable with tiers: a Summable per tier, reachable by index or name, tier specs, and
 * whole tiered sums that can be added or deducted.
 */
package dynamic.utilities;

import dynamic.sys.dasSpecs.DasSpec;

public interface SummableTiered extends Summable {

    public DasSpec[] getTiers();

    public Summable getSum(String tierEnum);

    public Summable getSum(int tier);

    public SummableTiered createChild();

    public SummableTiered newInstance();

    public void addSum(SummableTiered sum);

    public void deductSum(SummableTiered sum);

    public DasSpec getTierSpec(String name);
}
