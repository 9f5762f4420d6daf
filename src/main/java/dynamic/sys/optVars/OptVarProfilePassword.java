/*
 * Profile variable whose file text is encrypted with Str.crypt while memory holds the plain value.
 * The default is blank and the spec is a SpecPassword.
 */
package dynamic.sys.optVars;

import dynamic.sql.DasSQLError;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class OptVarProfilePassword extends OptVarProfile {

	public static void main(String[] args) {
		OptVarProfilePassword var = new OptVarProfilePassword("TESTING", "PASSWORD");
		try {
			String PASSWORD = "123456";
			var.write(PASSWORD);
			var.read();
			TraceLog.assertEquals("Retrieved password", PASSWORD, var.getTrim());
		} catch (DasSQLError e) {
			e.printStackTrace();
		}
	}

	public OptVarProfilePassword(String section, String entry) {
		super(section, entry, "", new SpecPassword());
	}

	public OptVarProfilePassword(String section, String entry, SpecPassword specPassword) {
		super(section, entry, "", specPassword);
	}

	@Override
	public void read() throws DasSQLError {
		super.read();
		// Decryption is skipped when the trimmed text is empty, so a missing entry stays as read.
		if (!Str.empty(getTrim())) {
			String decrypted = Str.crypt(getTrim(), false);
			putValue(decrypted);
		}
	}

	@Override
	public void write(Object value) {
		// Logs only the variable name to the console, not the value.
		ConsoleOnlyLog.log("*** write: " + getName());
		super.write(Str.crypt("" + value, true));
		// keep original in memory
		putValue(value);
	}

}
