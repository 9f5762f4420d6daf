/*
 * Backs the sums with a LinkedHashMapUpper and returns the keys copied into a TreeSetUpper.
 */
package dynamic.utilities;

import java.util.LinkedHashMap;
import java.util.Set;

public class DictionarySumUpper extends DictionarySum<String> {

	@Override
	protected LinkedHashMap<String, Double> createKeyValsMap() {
		return new LinkedHashMapUpper<Double>();

	}

	public Set<String> getSortedKeys() {
		TreeSetUpper sets = new TreeSetUpper();
		sets.addAll(this.keys());
		return sets;
	}

	
}
