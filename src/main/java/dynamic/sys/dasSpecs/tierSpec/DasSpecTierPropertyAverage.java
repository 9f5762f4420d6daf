/*
 * Holds the numerator and base tier indices for an average-style tier property, plus an optional
 * list of field names it applies to.
 */
package dynamic.sys.dasSpecs.tierSpec;

import dynamic.utilities.ArrayUtilities;

public class DasSpecTierPropertyAverage extends DasSpecTierProperty {
	private int _numeratorTierIndex;

	public int getNumeratorTierIndex() {
		return _numeratorTierIndex;
	}

	public int getBaseTierIndex() {
		return _baseTierIndex;
	}

	private int _baseTierIndex;

	public DasSpecTierPropertyAverage(int numeratorTierIndex, int baseTierIndex) {
		_numeratorTierIndex = numeratorTierIndex;
		_baseTierIndex = baseTierIndex;
	}

	private String[] _enabledFields = null;

	/**
	 * A null list means no restriction, so every field counts as enabled until setEnabledFields is
	 * given an array.
	 */
	public boolean isEnabledField(String field) {
		if (_enabledFields == null) {// no restriction
			return true;
		}
		return ArrayUtilities.containFields(_enabledFields, field);
	}

	public void setEnabledFields(String[] fields) {
		_enabledFields = fields;
	}
}
