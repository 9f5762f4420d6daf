/*
 * Package-private stub. read always puts 5, even during construction, and write does nothing, so
 * values change only through putValue. The helpers treat missing extended info as not extended and
 * not hash-controlled.
 */
package dynamic.sys.optVars;

import dynamic.sql.DasSQLError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.utilities.Str;

// INTERNAL CLASS
class OptVarTest extends OptVarInternal {

	public OptVarTest(String name, Object defaultValue, DasSpec spec) {
		super(name, defaultValue, spec);
	}

	public void read() throws DasSQLError {
		putValue(5);

	}

	public void write(Object value) throws DasSQLError {
	}
	
	public boolean isExtendedVar() {
		return (getExtendInfo() != null) && (!Str.empty(getExtendInfo().getId()));
	}

	public boolean isHashControlledVar() {
		return (getExtendInfo() != null) && (getExtendInfo().isHashControlled());
	}


}
