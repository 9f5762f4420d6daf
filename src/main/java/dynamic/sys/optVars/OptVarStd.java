package dynamic.sys.optVars;

import dynamic.sql.DasSQLError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.options.OptionsObjSystem;
import dynamic.sys.options.OptionsObjs;
import dynamic.utilities.Str;

/**
 * Option variable kept in the system options (OptionsObjs.getSystemOptions()) under its name.
 * Subclasses change the store through readRaw and writeRaw.
 */
public class OptVarStd extends OptVarInternal {

	public OptVarStd(String name, Object defaultValue, DasSpec spec) {
		super(name, defaultValue, spec);
	}

	@Override
	public OptVarStd setNumber(String number) {
		return (OptVarStd) super.setNumber(number);
	}

	/**
	 * The stored text, or null when nothing is stored.
	 */
	public String readRaw() {
		OptionsObjSystem options = OptionsObjs.getSystemOptions();
		return options == null ? null : options.getValue(getName());
	}

	protected void writeRaw(String value) throws DasSQLError {
		OptionsObjs.getSystemOptions().write(getName(), value);
	}

	/**
	 * Nothing stored gives the default value.
	 */
	@Override
	public void read() throws DasSQLError {
		String value = readRaw();
		putValue(value == null ? _defaultValue : value);
	}

	/**
	 * Booleans are stored as Y or N, anything else as its string form.
	 */
	@Override
	public void write(Object value) throws DasSQLError {
		putValue(value);
		writeRaw(value instanceof Boolean ? Str.asYesNo((Boolean) value) : "" + value);
	}
}
