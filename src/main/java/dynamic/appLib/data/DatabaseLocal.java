/*
 * Implements DatabaseInterface on top of the DasStatement and SQLSelect layer instead of holding a
 * connection of its own. select is the central read path. It rejects strings that look like
 * data-changing statements, runs the query, copies all rows into an ArrayServer, logs timing and
 * positions the cursor. The Next and NoNext variants differ only in cursor position, the Top
 * variants delegate to SQLSelectClosed.top, and the NonBlank variants turn an empty result into
 * Record_Not_Found. Transaction control goes through static DasStatement calls.
 */
package dynamic.appLib.data;

import dynamic.sql.DasSQLError;
import dynamic.sql.DasStatement;
import dynamic.sys.CurrentSession;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.sys.sql.SQLSelect;
import dynamic.sys.sql.SQLSelectClosed;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.util.HashMap;
import java.util.Map;

public class DatabaseLocal implements DatabaseInterface
{

	public String toString()
	{
		return getClass().getName();
	}

	protected DasStatement stmt() throws DasSQLError
	{
		return new DasStatement();
	}

	public void executeBegin() throws DasSQLError
	{
		DasStatement.executeBeginTran();
	}

	public void executeCommit() throws DasSQLError
	{
		DasStatement.executeCommitTran();
	}

	public void executeRollback() throws DasSQLError
	{
		DasStatement.executeRollback();
	}

	/**
	 * A fresh statement is used, so the update count belongs to this call alone.
	 */
	public int executeWithCount(String sqlStr) throws DasSQLError
	{
		DasStatement stmt = new DasStatement();
		stmt.executeUpdate(sqlStr);
		return stmt.getUpdateCount();
	}

	public void execute(String sqlStr) throws DasSQLError
	{
		DasStatement.executeOnce(sqlStr);
	}

	public ArrayServerInterface selectNoNext(String sqlStr) throws DasSQLError
	{
		return select(sqlStr, false);
	}

	public ArrayServerInterface selectNext(String sqlStr) throws DasSQLError
	{
		return select(sqlStr, true);
	}

	/**
	 * Runs the same query twenty times, then checks isValidSelectStr against accepted and rejected
	 * strings.
	 */
	public static void main(String[] args)
	{

		try
		{
			for (int try_i = 1; try_i <= 20; try_i++)
				TraceLog.log(new DatabaseLocal().select("SELECT top 1 * FROM doc WHERE DOC_NO='IT-SOFT-00010'", true));
		}
		catch (DasSQLError e)
		{
			e.printStackTrace();
		}

		TestLog.assertTrue("SQLStr", isValidSelectStr("SELECT * FROM products"));
		TestLog.assertTrue("SQLStr", !isValidSelectStr("UPDATE .... "));
		TestLog.assertTrue("SQLStr", !isValidSelectStr("update .... "));
		TestLog.assertTrue("SQLStr", !isValidSelectStr(" UPDATE .... "));
		TestLog.assertTrue("SQLStr", !isValidSelectStr(" update .... "));
		TestLog.assertTrue("SQLStr", !isValidSelectStr("(update .... "));
		TestLog.assertTrue("SQLStr", !isValidSelectStr("(UPDATE .... "));

		TestLog.assertTrue("SQLStr", isValidSelectStr("select LASTUPDATE from products WHERE lastupdate is null"));
		TestLog.assertTrue("SQLStr", !isValidSelectStr("select LASTUPDATE UPDATE from products WHERE lastupdate is null"));

	}

	/**
	 * Rejects the string when any keyword, with its trailing space, starts the uppercased text or
	 * follows a space or '('. For "select LASTUPDATE UPDATE from", the first "UPDATE " follows
	 * 'T', so the search moves on. The second follows a space, so the result is false.
	 */
	public static boolean isValidSelectStr(String sqlStr)
	{

		String[] keyWords = { "UPDATE ", "DROP ", "EXEC ", "DELETE ", "INSERT " };
		String sqlStrUpper = sqlStr.toUpperCase();
		for (String key : keyWords)
			if (sqlStrUpper.contains(key))
			{
				String str = sqlStrUpper;
				while (1 == 1)
				{
					if (str.startsWith(key))
						return false;
					int index = str.indexOf(key);
					if (index < 0)
						break;
					if (index == 0)
						return false;

					char charBefore = str.charAt(index - 1);
					if (charBefore == ' ' || charBefore == '(')
						return false;

					// Moves one character past the match start so the same occurrence is not found
					// again.
					str = str.substring(index + 1);
				}
			}
		return true;
	}

	/**
	 * Static and shared by all instances; counts stack traces logged per watched substring.
	 */
	private static Map<String, Integer> _logCounts = new HashMap<String, Integer>();

	protected ArrayServerInterface select(String sqlStr, boolean next) throws DasSQLError
	{

		String[] needsLogStrs = {};
		for (String needsLog : needsLogStrs)
		{
			// For each watched substring found in the query, a stack trace is logged at most ten
			// times per substring.
			if (sqlStr.contains(needsLog))
			{
				Integer logCount = _logCounts.get(needsLog);
				if (logCount == null)
					logCount = 0;
				TraceLog.nlog("************ needs log " + logCount);
				if (logCount < 10)
				{
					LogObjs.debugLog().logStack();
					_logCounts.put(needsLog, new Integer(logCount + 1));
				}
			}
		}

		// Validation happens before anything is sent to the database.
		if (!isValidSelectStr(sqlStr))
			throw new DasSQLError(ErrorsStd.Invalid_Select_Statement);

		long startTime = System.currentTimeMillis();
		SQLSelect sl = new SQLSelect(sqlStr);
		// The timestamps split elapsed time into execution and copying into the ArrayServer.
		sl.executeNoNext();
		long postExecTime = System.currentTimeMillis();

		ArrayServer sa;
		try
		{
		// Runs only when both flags are set, and edits the struct before the ArrayServer is built
		// from it.
		if (SystemParameters.isFromVO() && SystemParameters.isSQLite())
		{
			DBStruct struct = sl.getStruct();
			for (FieldType fieldType : struct)
			{
				if (fieldType.isNumeric() && fieldType._decimals == 0)
					fieldType._decimals = 1; // numeric columns get at least one decimal
			}
		}

		sa = new ArrayServer(sl.getStruct());
		while (sl.next())
		{
			sa.append();
			sa.copyFieldsFrom(sl);
		}

		}
		finally
		{
			sl.close();
		}

		// The profile value is in seconds and converted to milliseconds with a floor of 1000, e.g.
		// 0 gives 1000 and 10 gives 10000.
		long logstackThresholdMillis = logStackLongQueryThreshold().getInt() * 1000;
		if (logstackThresholdMillis < 1000)
			logstackThresholdMillis = 1000;

		String logStr = "Time elapsed  execute: " + (postExecTime - startTime) + " ms" + "  into ArrayServer: " + (System.currentTimeMillis() - postExecTime) + " ms" + "  Records: " + sa.getReccount() + "  Thread: " + CurrentSession.getCurrentThreadSummaryStr();

		// Only execution time is compared; slow queries are logged at info level with the SQL and
		// a stack trace. Otherwise the timing goes to the debug log only while SQL logging is
		// enabled.
		if ((postExecTime - startTime) > logstackThresholdMillis)
		{
			if (LogObjs.isDisableSQLLog())
				LogObjs.debugLog().logSQLString(sqlStr);
			LogObjs.infoLog().log(logStr);
			LogObjs.infoLog().logFurther("Query time consumed exceeds logstack threshold: " + (postExecTime - startTime) + ">" + logstackThresholdMillis);
			LogObjs.infoLog().logFurther(sqlStr);
			LogObjs.infoLog().logStack();
		}
		else if (!LogObjs.isDisableSQLLog())
			LogObjs.debugLog().logFurther(logStr);

		if (next)
			sa.first();
		else
			sa.beforeFirst();

		return sa;
	}

	public ArrayServerInterface selectTop1(String sqlStr) throws DasSQLError
	{
		return selectTopNext(sqlStr, 1);
	}

	public ArrayServerInterface selectTopNoNext(String sqlStr, int topCount) throws DasSQLError
	{
		return SQLSelectClosed.top(sqlStr, topCount);
	}

	/**
	 * The single next() moves the cursor onto the first row if there is one.
	 */
	public ArrayServerInterface selectTopNext(String sqlStr, int topCount) throws DasSQLError
	{
		ArrayServerInterface rs = selectTopNoNext(sqlStr, topCount);
		rs.next();
		return rs;
	}

	/**
	 * Emptiness is judged by found(); an empty result raises Record_Not_Found instead of
	 * returning.
	 */
	public ArrayServerInterface selectNextNonBlank(String sqlStr) throws DasSQLError
	{
		ArrayServerInterface selector = selectNext(sqlStr);
		if (selector.found())
			return selector;
		throw new DasSQLError(ErrorsStd.Record_Not_Found);
	}

	public ArrayServerInterface selectNoNextNonBlank(String sqlStr) throws DasSQLError
	{
		ArrayServerInterface selector = selectNoNext(sqlStr);
		if (selector.found())
			return selector;
		throw new DasSQLError(ErrorsStd.Record_Not_Found);
	}

	public ArrayServerInterface selectTopNextNonBlank(String sqlStr, int topCount) throws DasSQLError
	{
		ArrayServerInterface selector = selectTopNext(sqlStr, topCount);
		if (selector.found())
			return selector;
		throw new DasSQLError(ErrorsStd.Record_Not_Found);
	}

	public ArrayServerInterface selectTopNoNextNonBlank(String sqlStr, int topCount) throws DasSQLError
	{
		ArrayServerInterface selector = selectTopNoNext(sqlStr, topCount);
		if (selector.found())
			return selector;
		throw new DasSQLError(ErrorsStd.Record_Not_Found);
	}

	/**
	 * Builds a new option object on each call, with section TESTING, key LOG-SQL-THRESHOLD and
	 * default "10".
	 */
	public static OptVarInternal logStackLongQueryThreshold()
	{
		return new OptVarProfile("TESTING", "LOG-SQL-THRESHOLD", "10", new SpecInteger("", "_SQL Time consumed Log stack threshold (sec)", 2));
	}

}
