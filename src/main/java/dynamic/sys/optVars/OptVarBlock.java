/*
 * Keeps an option variable, edited as a text area, in a database row matched by the variable's
 * name. read asks readInternal for the row and falls back to the default value when no row
 * matches. write also calls readInternal first, to choose between inserting a new row and updating
 * the existing one, and then keeps the value in memory. Every SQL fragment and column name is a
 * slice of one static text decoded when the class loads.
 */
package dynamic.sys.optVars;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecTextArea;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.TestLog;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;

public class OptVarBlock extends OptVarInternal
{
	/**
	 * Every query piece, column name and test literal in this class is a fixed character range of
	 * this text, so the offsets must stay in step with its content.
	 */
	private static String text;

	static
	{
		text = "";
		char c[] = text.toCharArray();
		// Each character is XORed with 3 in place, and copyValueOf then builds the decoded string
		// from the changed array.
		for(int i = 0; i < c.length; i++)
			c[i] ^= 3;

		text = String.copyValueOf(c);
	}

	public OptVarBlock(String name, Object defaultValue, CharSequence capID)
	{
		super(name, defaultValue, new SpecTextArea(name, capID));
	}

	public OptVarBlock(String name, Object defaultValue, DasSpec spec)
	{
		// Only the given spec's _capID is reused; the variable gets a new text-area spec under its
		// own name.
		super(name, defaultValue, new SpecTextArea(name, spec._capID));
	}
	
	public static void main(String arg[]) throws DasError
	{
		DatabaseLocal_Small.initDynamicSmall();

		OptVarBlock v = new OptVarBlock(text.substring(8, 12), text.substring(0, 0), text.substring(3, 8));
		v.read();
		TestLog.log(v.getTrim());

		// The value written is 40 copies of a short slice followed by the current time in
		// milliseconds, so each run stores a different value.
		v.write(Str.replicate(text.substring(0, 3), 40) + System.currentTimeMillis());
	}

	@Override public void read() throws DasSQLError
	{
		String v = readInternal();

		// A null result means no row matched the name, which is kept apart from a stored empty
		// value; only that case uses the default.
		if(v == null)
			putValue(_defaultValue);
		else
			putValue(v);
	}

	private String readInternal() throws DasSQLError
	{
		String query = text.substring(27, 57);
		StringBuilder b = new StringBuilder(query);
		String nameField = text.substring(19, 27);
		// The lookup is a fixed query prefix with an equality filter on the name column appended
		// for getName().
		String nameFilter = SQL.equal(nameField, getName());
		String SQL = b.append(nameFilter).toString();

		ArrayServerInterface r = SystemDatabase.selectIO(SQL);

		// No matching row gives null, the signal that read and write use.
		if(r.found() == false)
			return null;

		String valueField = text.substring(12, 19);
		return r.fieldgetTrim(valueField);
	}

	@Override public void write(Object o) throws DasSQLError
	{
		// The existing row is looked up first: a null result takes the INSERT branch, and anything
		// else takes the UPDATE.
		String vString = readInternal();

		if(vString == null)
		{ // INSERT
			String table = text.substring(41, 50);
			String nameField = text.substring(19, 27);
			// String.valueOf turns a null argument into the text "null" before it is inserted.
			String fields[][] = { { nameField, getName() },
					{ text.substring(12, 19), String.valueOf(o) } };

			String insertSQL = SQL.insert(table, fields);

			SystemDatabase.execute(insertSQL);
		}
		else
		{ // row exists, set the value
			// The UPDATE is appended in a fixed order: prefix, SET clause, joining piece, then an
			// exact-match filter on the name.
			StringBuilder b = new StringBuilder(text.substring(57, 78));
			String aSQL = SQL.set(text.substring(12, 19), o);
			b.append(aSQL);
			b.append(text.substring(50, 57));

			String nameFilter = SQL.equalExact(text.substring(19, 27), getName());
			b.append(nameFilter);

			SystemDatabase.execute(b.toString());
		}

		// The in-memory value changes only after execute returns, so an exception leaves it as it
		// was.
		putValue(o);
	}
}
