/*
 * Runs database statements on a remote server through JSocketClient while keeping the
 * DatabaseLocal interface. Updates send the SQL and parse the update count that comes back.
 * Selects have the server store the rows in an XML file, read that file back with XMLTable and
 * return its "SQL" table as an ArrayServerInterface. Failures on both paths are raised as
 * DasSQLError with the Socket_Update_Error code.
 */
package dynamic.socket.client;

import dynamic.app.AppSettings;
import dynamic.appLib.data.DatabaseLocal;
import dynamic.appLib.xml.XMLTable;
import dynamic.socket.SocketResult;
import dynamic.socket.settings.JSocketEnv;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.fields.ArrayServerInterface;

public class DatabaseSocket extends DatabaseLocal {

	public DatabaseSocket() throws DasSQLError {
		super();
	}


	public DasDateTime getServerDateTime() throws DasError {
		ArrayServerInterface arr = selectNoNext("SELECT getDate() AS Systime");
		if (arr.next())
			return arr.fieldgetDateTime("Systime");
		// Returns null when the query yields no row.
		return null;

	}

	@Override
	public void execute(String sqlStr) throws DasSQLError {
		executeWithCount(sqlStr);
	}

	@Override
	public int executeWithCount(String sqlStr) throws DasSQLError {
		SocketResult r = JSocketClient.doSqlExecute(sqlStr);
		if (r.getResultBoolean()) {

			// The count comes back as text, so "3" yields 3; execute() goes through here as well
			// and discards the count.
			return Integer.parseInt(r.getResult("UpdateCount"));
		} else {
			throw new DasSQLError(ErrorsStd.Socket_Update_Error,
					r.getLastErrorMSg());
		}

	}

	@Override
	protected ArrayServerInterface select(String sqlStr, boolean nextfirst)
			throws DasSQLError {
		SocketResult r = JSocketClient.doSqlSelect(sqlStr,
				"getSQL\\filesql.xml");
		if (r.getResultBoolean()) {
			XMLTable reader = new XMLTable();
			try {
				// Reads the same file name that doSqlSelect was given, resolved through
				// JSocketEnv.
				reader.readThrow(JSocketEnv.getFullPath("getSQL\\filesql.xml"));
			} catch (DasError e) {
				throw new DasSQLError(ErrorsStd.Socket_Update_Error,
						e.getMessage());
			}
			ArrayServerInterface arr = reader.getArrayServer("SQL");
			// nextfirst places the cursor on the first row, ready to read; otherwise the cursor
			// sits before it and callers must call next() first.
			if (nextfirst)
				arr.first();
			else
				arr.beforeFirst();
			return arr;
		} else {
			throw new DasSQLError(ErrorsStd.Socket_Update_Error,
					r.getLastErrorMSg());
		}
	}

	protected ArrayServerInterface selectTop(String sqlStr, int top,
			boolean nextfirst) throws DasSQLError {
		String sastr = "SELECT ";

		if (AppSettings.usingMSSQL()) {
			// Replaces the leading seven characters "SELECT ", so with top 5, "SELECT a FROM t"
			// becomes "SELECT TOP 5 a FROM t"; sqlStr must therefore start with exactly "SELECT ".
			sqlStr = sastr + "TOP " + top + " "
					+ sqlStr.substring(sastr.length());
		} else if (AppSettings.usingMySQL()) {
			// query is sent unchanged
		} else {
			// query is sent unchanged
		}
		return select(sqlStr, nextfirst);

	}

}
