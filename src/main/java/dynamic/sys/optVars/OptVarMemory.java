/*
 * Option variable kept only in memory. A static map shared by every instance holds one value per
 * name, so instances built with the same spec name see each other's writes. The default is written
 * only when the map has no entry, which is why main's second instance shows the first one's
 * "2001".
 */
package dynamic.sys.optVars;

import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

public class OptVarMemory extends OptVarInternal {
	private static MapUpper<Object> _vars = new HashMapUpper<Object>();

	public static void main(String[] args) throws DasError {
		OptVarInternal var1 = new OptVarMemory("123", new SpecString("ID", "_ID", 10));
		var1.write("2001");
		TestLog.assertEquals("ID", "2001", var1.getObject());

		OptVarInternal var2 = new OptVarMemory("123", new SpecString("ID", "_ID", 10));
		TestLog.assertEquals("ID", "2001", var2.getObject());
	}

	public OptVarMemory(Object defaultValue, DasSpec spec) {
		super(spec.getName(), defaultValue, spec);
		// only create var if not existant
		if (_vars.get(spec.getName()) == null) {
			write(defaultValue);
		}
	}

	public void read() throws DasSQLError {
		putValue(_vars.get(getName()));
	}

	public void write(Object value) {
		putValue(value);
		_vars.put(getName(), value);
	}
}
