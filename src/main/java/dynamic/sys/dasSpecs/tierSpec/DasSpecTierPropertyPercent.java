/*
 * Percentage variant that reuses the average's numerator and base tier indices as they are.
 */
package dynamic.sys.dasSpecs.tierSpec;

public class DasSpecTierPropertyPercent extends DasSpecTierPropertyAverage {

	public DasSpecTierPropertyPercent(int numeratorTierIndex, int baseTierIndex) {
		super(numeratorTierIndex, baseTierIndex);
	}

}
