/*
 * Option variable stored as text in an INI-style file through IniManager, under a section and an
 * entry. Its name joins section and entry with an underscore, then turns backslashes, dots and
 * spaces into underscores: section "A.B" and entry "C D" give "A_B_C_D". read parses the text as a
 * number only when the default is a Double, falling back to the default; other values come back as
 * strings. Constructors without a file use SystemParameters.getIniFileStationOrWebServer.
 */
package dynamic.sys.optVars;

import dynamic.sql.DasSQLError;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

public class OptVarProfile extends OptVarInternal {
	static String AUTO_VALUE = "";
	// signals that default value will be used on read - if not set. It gets
	// overwritten on first write. However, a read before first write
	// reads the default value, though.
	protected String _entry;
	protected String _section;
	String _thisFile;

	public static void main(String[] args) throws DasSQLError {
		String session = "\\\\192.168.1.146/EPSON_LQ-310_ESC/P2";
		DasSpec spec = new SpecNumeric("TOPMARGIN", "_Top_MarginInch", 2, 3);
		OptVarProfile optVar1 = new OptVarProfile(session, "Top Margin", null, spec);
		TraceLog.logProc(optVar1.getName(), optVar1.getDouble());

		optVar1.write("0.03");
		TraceLog.logProc(optVar1.getName(), optVar1.getDouble());
	}

	private static void test1() {
		String varNameNew = "LAST TEST";
		Object defaultValue = 'N';

		Object newValue = true;
		OptVarProfile var = new OptVarProfile("TESTING", "LAST TEST", defaultValue);
		TestLog.assertEquals("OptVarProfile", defaultValue, var.getObject());
		var.write(newValue);
		TestLog.assertEquals("OptVarProfile", newValue, var.getObject());
	}

	public OptVarProfile(String section, String entry) {
		this(SystemParameters.getIniFileStationOrWebServer(), section, entry, AUTO_VALUE, nullSpec());
	}

	/**
	 * Builds a new SpecString on each call, because the OptVarInternal constructor renames the
	 * spec it is given.
	 */
	private static DasSpec nullSpec() {
		return new SpecString("X", "_Profile", 20);
	}

	/**
	 * Boxing to Double selects the numeric parsing path in the constructor and in read.
	 */
	protected OptVarProfile(char[] dummy, String section, String entry, double defaultValue) {
		// dummy only distinguishes this overload
		this(section, entry, new Double(defaultValue));
	}

	public OptVarProfile(String section, String entry, Object defaultValue) {
		this(SystemParameters.getIniFileStationOrWebServer(), section, entry, defaultValue, nullSpec());
	}

	public OptVarProfile(String section, String entry, Object defaultValue, DasSpec spec) {
		this(SystemParameters.getIniFileStationOrWebServer(), section, entry, defaultValue, spec);
	}

	private static String normalizeName(String name) {
		return name.replace("\\", "_").replace(".", "_");
	}

	/**
	 * The super constructor already calls read, before _thisFile, _section and _entry are set
	 * here.
	 */
	protected OptVarProfile(String file, String section, String entry, Object defaultValue, DasSpec spec) {
		super(normalizeName(section + "_" + entry).trim().replace(' ', '_'), defaultValue,
				spec == null ? nullSpec() : spec);
		this._thisFile = file;
		// read
		if (defaultValue == null)
			defaultValue = AUTO_VALUE;
		String strValue = IniManager.getStringFile(file, section, entry, defaultValue.toString());;
			// With a Double default, numeric text is parsed and any other text falls back to the
			// default: with default 0.5, "abc" gives 0.5 and "0.03" gives 0.03.
			if (defaultValue instanceof Double) {
				if (Str.isNumeric(strValue))
					putValue(Double.parseDouble(strValue));
				else
					putValue(((Double) defaultValue).doubleValue());
			} else
				putValue(strValue);
		this._section = section;
		this._entry = entry;
		// Now that _section and _entry are set, this read replaces the value just put with the
		// file's value, parsed the same way.
		try {
			read();
		} catch (DasSQLError e) {
			SystemErrorHandler.handleException(e);
		}
	}

	/**
	 * Returns _defaultValue when the current value's text equals AUTO_VALUE; the current value
	 * must not be null.
	 */
	public Object getCurrentValue() {
		Object value = super.getObject();
		if (value.toString().equals(AUTO_VALUE))
			value = _defaultValue;
		return value;
	}

	@Override
	public void read() throws DasSQLError {
		if (Str.empty(_section))
			return;
		// The default is passed in its text form. Values for non-Double defaults are kept as the
		// returned strings and are not converted back to the default's type.
		String value = IniManager.getStringFile(_thisFile, _section, _entry, "" + _defaultValue);
		if (_defaultValue instanceof Double)
			putValue(Str.isNumeric(value) ? Double.parseDouble(value) : ((Double) _defaultValue).doubleValue());
		else
			putValue(value);
	}

	@Override
	public void write(Object value) {
		// Memory keeps the original object, such as a Boolean. The file gets Str.asYesNo text for
		// Booleans and the value's string form otherwise, so 2 becomes "2".
		putValue(value);
		if (value instanceof Boolean)
			value = Str.asYesNo(((Boolean) value));
		IniManager.putStringFile(_thisFile, _section, _entry, "" + value);
	}

	public static OptVarProfile createOptVarFile(String file, String section, String entry, Object defaultValue,
			DasSpec spec) {
		return new OptVarProfile(file, section, entry, defaultValue, spec);
	}

	public static OptVarProfile createOptVarFileCrypt(String file, String section, String entry, Object defaultValue,
			DasSpec spec) {
		// Both overrides also run during construction, so the value read at startup is decrypted
		// too.
		return new OptVarProfile(file, section, entry, defaultValue, spec) {
			public void read() throws DasSQLError {
				super.read();
				String decrypted = Str.crypt(getTrim(), false);
				putValue(decrypted);
			}

			public void write(Object value) {
				// super.write leaves the encrypted text as the current value.
				super.write(Str.crypt("" + value, true));
				// keep original in memory
				putValue(value);
			}

		};
	}

	public static OptVarProfile createOptVarFile(String file, String section, String entry, Object defaultValue) {
		return new OptVarProfile(file, section, entry, defaultValue, nullSpec());
	}

}
