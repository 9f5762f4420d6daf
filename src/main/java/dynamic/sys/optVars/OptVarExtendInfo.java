/*
 * Immutable holder for an option variable's extended id and hash-controlled flag, set once in the
 * constructor and printed by toString.
 */
package dynamic.sys.optVars;

public class OptVarExtendInfo {
	private String _id;
	private boolean _needsUpgradeStructure;
	private boolean _isHashControlled;

	public boolean isHashControlled() {
		return _isHashControlled;
	}

	public boolean needsUpgradeStructure() {
		return _needsUpgradeStructure;
	}

	public String getId() {
		return _id;
	}

	public String toString() {
		return "Extended info: " + getId() + " isHashControlled: " + isHashControlled();
	}

	public OptVarExtendInfo(String id, boolean isHashControlled) {
		super();
		_id = id;
		_isHashControlled = isHashControlled;
	}

}
