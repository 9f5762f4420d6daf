/*
 * Runs SQL from the request_sql parameter on a system connection. It runs either as an update that
 * reports its count, or as a select written to a temp file that is returned. Both handlers first
 * pass doSQLTaskVerify, which checks the request's password parameter against the one set in the
 * station ini. Both also close the connection in finally, even when an error result is returned.
 */
package dynamic.socket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.socket.settings.JSocketEnv;
import dynamic.socket.utilities.SocketUtilities;
import dynamic.sql.Connect;
import dynamic.sql.DasStatement;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.ErrorsStd;
import dynamic.sys.sql.SQLSelect;
import dynamic.tools.TestLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.sql.Connection;

public class JSocketSQLTask extends SocketTaskBasic {

	public static final String PARAM_SQL_PASSWORD = "#P_SQL#";
	private final static String PASSWORD_DISABLED = "<DISABLE PASSWORD>";

	public SocketResult doSqlExecute(SocketRequest request) throws DasError {
		doSQLTaskVerify(request);
		SocketResult result = new SocketResult();
		Connection conn = null;
		try {
			conn = Connect.createSystemConnection();
			DasStatement state = new DasStatement(conn);
			state.executeUpdate(request.getParameter("request_sql"));
			result.putResult(true);
			result.putResult("UpdateCount", "" + state.getUpdateCount());
		} catch (Exception e) {
			return SocketResult.createErrorResult(e);
		} finally {
			closeConnect(conn);
		}
		return result;
	}

	public static String getSQLTaskPassword() {
		// Three outcomes: an empty string when [TASK] SQL is unset or blank, the disable marker
		// itself, or the stored value passed through Str.crypt with false.
		String encrypted = IniManager.getStringStation("TASK", "SQL", "").trim();
		// Now we have a value, test it is empty/enabled
		if (Str.empty(encrypted))
			return "";
		if (encrypted.equals(PASSWORD_DISABLED))
			return PASSWORD_DISABLED;
		return Str.crypt(encrypted, false);
	}

	public static void main(String[] args) {
		// These are string comparisons, not numeric ones: 1.2.0003 against 1.1.0002 gives 1,
		// 1.1.0002 against 1.2.0001 gives -1, and 1.2.0003 against 1.2.0001 and 1.2.0002 gives 2
		// and 1.
		TestLog.log("t1" + JSocketEnv.getVersion().compareTo("1.1.0002"));
		TestLog.log("t2" + "1.1.0002".compareTo("1.2.0001"));
		TestLog.log("t2" + JSocketEnv.getVersion().compareTo("1.2.0001"));
		TestLog.log("t2" + JSocketEnv.getVersion().compareTo("1.2.0002"));
	}

	private void doSQLTaskVerify(SocketRequest request) throws DasError {
		// With version 1.2.0003 this comparison gives 2, so the early return is not taken and the
		// checks below run.
		if (JSocketEnv.getVersion().compareTo("1.2.0001") < 0)
			return;
		TestLog.log("Verify SQL Task Password");
		String password = getSQLTaskPassword();
		if (Str.empty(password)) // Note there are two empty passwords: disabled, or not defined
			throw new DasError(new ErrorItemID(0, "_Service Disabled"));
		// The disable marker skips the comparison, so any request passes; otherwise the parameter
		// must be present, non-empty and equal after the same Str.crypt call.
		if (!password.equals(PASSWORD_DISABLED)) {
			// password is set, so we have to match passwords
			if (!request.getParametersMap().containsKey(PARAM_SQL_PASSWORD))
				throw new DasError(ErrorsStd.Invalid_SQL_Password);
			String passwordParam = request.getParameter(PARAM_SQL_PASSWORD);
			if (Str.empty(passwordParam))
				throw new DasError(new ErrorItemID(0, "_Setup Remote Service Password First"));
			passwordParam = Str.crypt(passwordParam, false);
			if (!passwordParam.equals(password)) {
				TestLog.log("SQL Task Password mismatch");
				throw new DasError(ErrorsStd.Invalid_SQL_Password);
			}
		}
	}

	public SocketResult doSqlSelect(SocketRequest request) throws DasError {
		doSQLTaskVerify(request);
		// Relative temp name: getFullPath puts it under the dynamic path for writing, while the
		// result returns the relative name.
		String resultfile = JSocketEnv.getTempPath_() + request.getUniqueID().trim() + "_sql.txt";
		Connection conn = null;
		try {
			conn = Connect.createSystemConnection();
			SQLSelect select = new SQLSelect(request.getParameter("request_sql"));
			select.execute(false, conn);
			SocketUtilities.selectNoNextToXML(select, JSocketEnv.getFullPath(resultfile));
			select.close();
		} catch (Exception e) {
			return SocketResult.createErrorResult(e);
		} finally {
			closeConnect(conn);
		}
		return SocketResult.createFileResult(resultfile);
	}

	private void closeConnect(Connection conn) {
		// Errors from close are swallowed, so a failing close cannot override the result already
		// chosen.
		try {
			if (conn != null)
				conn.close();
		} catch (Exception err) {
		}
	}
}
