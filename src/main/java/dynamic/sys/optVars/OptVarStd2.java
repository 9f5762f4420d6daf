package dynamic.sys.optVars;

import dynamic.sql.DasSQLError;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.options.OptionsObjSystem;
import dynamic.sys.options.OptionsObjs;
import dynamic.utilities.Str;

/**
 * A system option string longer than one option record holds (MAX_OPTVALUE_LENGTH): the first
 * part is kept under the name, the rest under the name followed by "2".
 */
public class OptVarStd2 extends OptVarStd {

	public OptVarStd2(String name, Object defaultValue, CharSequence capID, int length) {
		super(name, defaultValue, new SpecString(name, capID, length));
	}

	@Override
	public String readRaw() {
		String first = super.readRaw();
		if (first == null) {
			return null;
		}
		OptionsObjSystem options = OptionsObjs.getSystemOptions();
		String rest = options.getValue(getName() + "2");
		return rest == null ? first : Str.rightTrim(Str.padRight(first, options.MAX_OPTVALUE_LENGTH) + rest);
	}

	@Override
	protected void writeRaw(String value) throws DasSQLError {
		OptionsObjSystem options = OptionsObjs.getSystemOptions();
		int max = options.MAX_OPTVALUE_LENGTH;
		super.writeRaw(value.length() > max ? value.substring(0, max) : value);
		options.write(getName() + "2", value.length() > max ? value.substring(max) : "");
	}
}
