/*
 * Hands NumComparator a new DoubleComparator built with 0.001 for comparing the given weight.
 */
package dynamic.pos.device.electronicScale;

import dynamic.utilities.DoubleComparator;
import dynamic.utilities.NumComparator;

public class WeightComparator extends NumComparator {
	@Override
  protected DoubleComparator getComparator() {
	  return new DoubleComparator(0.001);
  }

	public WeightComparator(double weight) {
	  super(weight);
  }

}
