/*
 * Fans log output out to a list of appenders, which is the global LogObjs list by default or a
 * fixed list given to createDasLogger, and filters by comparing this logger's level character with
 * the global level and each appender's configured level. Every public log call checks isEnabled,
 * then loops over getLogAppenders and forwards only to appenders whose level does not exceed
 * _logLevel. Assertion helpers, array, map, field and server dumps are built on log and
 * logFurther. Exceptions are unwound to their root cause, and repeats can be shortened through a
 * shared static map. SQL strings are masked or formatted per appender type. Elapsed-time reporting
 * uses two static timers that every constructor restarts, so they are shared by all instances.
 */
package dynamic.tools.logs;

import dynamic.sqlstr.SQLStrBuilder;
import dynamic.sys.Constants;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.SessionSettings;
import dynamic.sys.SystemParameters;
import dynamic.sys.TimeKepper;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fill.FillItem;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.LogObjs;
import dynamic.tools.LogUtils;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.DoubleComparator;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DasLogger implements IDasLogger {

	/**
	 * Demo entry point: writes one line to console, single-file, daily and monthly appenders, then
	 * reports elapsed time twice, about 500 ms and then about 1000 ms apart.
	 */
	static public void main(String[] args) {
		DasLogger logger = DasLogger.createDasLogger(
			LogAppender.createConsoleAppender(),
			LogAppender.createFileAppender("c:/dynamic/logs/testLogger.txt", false),
			LogAppender.createFileDailyAppender("c:/dynamic/logs", "TestDaily", "txt"),
			LogAppender.createFileMonthlyAppender("c:/dynamic/logs", "TestMonthly", "txt")
		);

		logger.log("Test Long", new DasDateTime().toYYYYMMDD_HHMMSS());
		SysUtilities.sleep(500);
		logger.logTimeElapsed("1st Time");
		SysUtilities.sleep(1000);
		logger.logTimeElapsed("2nd Time");
	}

	/**
	 * Returns an anonymous subclass at level '2' whose getLogAppenders always returns the given
	 * appenders, so isEnabled and every fan-out loop ignore the global LogObjs list.
	 */
	static public DasLogger createDasLogger(ILogAppender... appenders) {
		final List<ILogAppender> appendersList = Arrays.asList(appenders);
		return new DasLogger('2') {
			protected List<ILogAppender> getLogAppenders() {
				return appendersList;
			}
		};
	}


	@Override
	public void logProc(Object... objects) {
		// Logs the call stack with a stack count of 1, then logs the objects only when at least
		// one is given.
		logStack(1);
		if (objects != null && objects.length > 0)
			log(objects);
	}

	@Override
	public void logStack() {
		logStack(0);
	}

	@Override
	public void logStack(int logStack) {
		if (!isEnabled())
			return;
		// A fresh Throwable captures the current stack; passing false skips the "Exception:" line,
		// so only the trace is printed.
		logException(new Throwable(), logStack, false);
	}

	@Override
	public boolean assertEquals(String message, double expected, double actual) {
		// The values are boxed as Double, so equality goes through Double.equals before the
		// numeric tolerance branch in assertEqualsInternal.
		return assertEqualsInternal(message, new Double(expected), new Double(actual));
	}

	@Override
	public boolean assertEquals(String message, Object expected, Object actual) {
		return assertEqualsInternal(message, expected, actual);
	}

	@Override
	public boolean assertEquals(String message, Object expected, Object actual, boolean showBadOnly) {
		// With showBadOnly, a passing comparison returns true without logging anything; expected
		// must be non-null here.
		if (showBadOnly && expected.equals(actual))
			return true;
		return assertEqualsInternal(message, expected, actual);
	}

	@Override
	public boolean assertEqualsIgnoreCase(String message, String expected, String actual) {
		// Both sides are lowercased so that the equality checks in assertEqualsInternal ignore
		// case; null stays null and is handled there.
		if (expected != null) expected = expected.toLowerCase();
		if (actual != null) actual = actual.toLowerCase();
		return assertEqualsInternal(message, expected, actual);
	}

	@Override
	public boolean assertEqualsInternal(int stack, String message, Object expected, Object actual) {

		if (actual == null && expected == null) {
			log("OK  " + message + ": actual = expected = null");
			return true;
		}
		else if (expected == null) {
			log("BAD " + message + ". actual = " + actual);
			log("    >> expected is null");
		}
		else if (actual == null) {
			log("BAD " + message + ". actual = null");
			log("    >> expected = " + expected);
		}
		else if (actual.equals(expected)) {
			// A multi-line string value is put on its own line after the message so that it is not
			// run into the prefix.
			if (actual instanceof String &&
				((String)actual).contains(Constants.LINEFEED)) {
				log("OK  " + message + ". actual = expected = " + Constants.LINEFEED + actual);
			}
			else {
				log("OK  " + message + ". actual = expected = " + actual);
			}
			return true;
		}
		else if (actual.toString().equals(expected.toString())) {
			log("OK  " + message + ". actual = expected = " + actual);
			return true;
		}
		else if ((expected instanceof Integer || expected instanceof Double) &&
				   (actual instanceof Integer || actual instanceof Double)){
			Double dExpected = expected instanceof Integer?
					new Double(((Integer)expected).intValue()):(Double)expected;
			Double dActual = actual instanceof Integer?
					new Double(((Integer)actual).intValue()):(Double)actual;
			if (DoubleComparator.general().equals(dExpected.doubleValue(), dActual.doubleValue())) {
				log("OK  " + message + ". actual = expected = " + actual);
				return true;
			}
			// else fall to the bad part below
		}

		// Shared failure path: reached by a null on one side or by values that are unequal under
		// every earlier test.
		log("BAD " + message);
		logFurther("expected: " + expected + "||");
		logFurther("actual  : " + actual + "||");
		boolean showFurtherInfo = true;
		showFurtherInfo = false;
		if (showFurtherInfo) {
			logFurther("expected class: " + expected.getClass());
			logFurther("actual   class: " + actual.getClass());
			logFurther("Object equal? " + actual.getClass() + " " + actual.equals(expected));
			logFurther("String equal? " + (actual.toString().equals(expected.toString())));
		}

		// Logs each calling frame returned by LogUtils.getCallingStackTrace(2) so the failing
		// assertion can be located.
		List<StackTraceElement> callStacks = LogUtils.getCallingStackTrace(2);
		for (StackTraceElement item : callStacks) {
			logFurther("called from: " + item);
		}
		return false;
	}

	/**
	 * Convenience form that passes a fixed stack value of 5 to the four-argument overload.
	 */
	protected boolean assertEqualsInternal(String message, Object expected, Object actual) {
		return assertEqualsInternal(5, message, expected, actual);
	}

	public void assertLogStack(int start) {
		final int STACKS = 2;

		for (StackTraceElement traceItem : LogUtils.getCallingStackTrace(2))
			logFurther("called from: " + traceItem);
	}

	@Override
	public boolean assertNotEmpty(String message, Object obj) {
		// Emptiness is decided by Str.empty, so the same rule applies to any object type; a
		// failure also logs the calling stack.
		if (Str.empty(obj)) {
			log("Bad empty: " + message);
			assertLogStack(2);
			return false;
		}
		log("OK not empty: " + message + " " + obj);
		return true;
	}

	@Override
	public boolean assertTrue(String message, boolean actualTruth) {
		if (actualTruth) {
			log("OK  " + message);
			return true;
		}
		else
			return assertEqualsInternal(message, new Boolean(true), new Boolean(actualTruth));
	}

	@Override
	public void logStruct(String message, DBStruct struct) {
		log(message);
		// Logs one line per field with its name, data type, column length and decimals, in struct
		// iteration order.
		for (FieldType field : struct) {
			logFurther(field.getName(), field.getDataType(), field.getColLength(), field._decimals);
		}
	}

	@Override
	public void logArray(String message, int[] array) {
		// Primitive arrays are boxed element by element and passed to the Object[] overload so
		// they share its per-item formatting.
		Integer[] ints = new Integer[array.length];
		for (int item_i=0; item_i<array.length; item_i++)
			ints[item_i] = new Integer(array[item_i]);
		logArray(message, ints);
	}

	public void logArray(String message, char[] array) {
		Character[] chars = new Character[array.length];
		for (int item_i=0; item_i<array.length; item_i++)
			chars[item_i] = new Character(array[item_i]);
		logArray(message, chars);
	}

	public void logArray(String message, double[] array) {
		Double[] doubles = new Double[array.length];
		for (int item_i=0; item_i<array.length; item_i++)
			doubles[item_i] = new Double(array[item_i]);
		logArray(message, doubles);
	}

	public void logArray(String message, float[] array) {
		Float[] floats = new Float[array.length];
		for (int item_i=0; item_i<array.length; item_i++)
			floats[item_i] = new Float(array[item_i]);
		logArray(message, floats);
	}

	@Override
	public void logArray(String message, Collection array) {
		// Null and empty collections get a one-line marker instead of the size header and item
		// lines.
		if (array == null) {
			log(message + " >> null object");
			return;
		}
		if (array.size() == 0) {
			log(message + " >> size=0");
			return;
		}

		logArray(message, array.toArray());
	}


	@Override
	public void logArray(String message, Map map) {
		logMap(message, map);
	}

	@Override
	public void logArray(String message, Object[] objs) {
		// Prints a size header, then one continuation line per item; nested Object[] items recurse
		// under a "*** subarray" header, and FillItem items show caption and trimmed value. Any
		// exception thrown while formatting is printed to stderr and not rethrown.
		if (objs == null) {
			log(message + " >> null object");
			return;
		}
		try {
			log(message + " Size: " + objs.length);

			for (Object obj:objs) {
				if (obj == null) logFurther("null" + "||");
				else if (obj instanceof Object[]) logArray("*** subarray", (Object[])obj);
				else if (obj instanceof FillItem)
					logFurther(((FillItem)obj).getCaption() + ": " + ((FillItem)obj).getTrim() + "||");
				else logFurther(obj + "||");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void nlogFurther(Object... objs) {

	}

	/**
	 * Does nothing
	 */
	@Override
	public void nlogServer(ServerInterface server) {
		
	}

	public void nlogArray(String message, List array) {
		
	}

	public void nlogArray(String message, Map map) {
		
	}

	public void nlogArray(String message, Object[] objs) {
		
	}

	public void nlogArray(String message, Set set) {
		
	}

	@Override
	public void logArray(String message, Set set) {
		// Sets are converted to an array and formatted through the Object[] overload.
		logArray(message, ArrayUtilities.setToArray(set));
	}


	@Override
	public void logArray1Line(String message, List list) {
		// Builds a single comma-separated line, e.g. a list [a, b, c] logs "message: a, b, c"; a
		// null list logs "message: null".
		String descrip = "";
		if (list == null) descrip += "null";
        else {
            for (int item_i=0; item_i<list.size(); item_i++) {
                if (item_i>0) descrip += ", ";
                descrip += list.get(item_i);
            }
        }

        log(message + ": " + descrip);
	}

	@Override
	public void logArray1Line(String message, Set set) {
		// Copies the set into a list in iteration order so the list form can be reused.
		List list = new ArrayList();
		for (Object item: set) list.add(item);
		logArray1Line(message, list);
	}

	public void logArray2D(String descrip, Object[][] objs) {
		// Each row becomes one continuation line of space-separated cells; rows may have different
		// lengths.
		log(descrip);
		for (int obj_i=0; obj_i<objs.length; obj_i++) {
			String str = "";
			for (int obj_j=0; obj_j<objs[obj_i].length; obj_j++)
				str += objs[obj_i][obj_j] + " ";
			logFurther(str);
		}
	}

	@Override
	public void logFields(String message, FieldsInterface db) {
		// With a null db a null field list is passed on, and the three-argument overload reports
		// the null object.
		logFields(message, db, db == null ? null : db.fieldNames());
	}

	@Override
	public void logServer(final ServerInterface server) {
		// Logs a marker for a null server; otherwise dumps every field of the server's own struct.
		if (server == null) {
			log("Null server");
			return;
		}
		logServer(server, server.getStruct());
	}

	
	/**
	 * Dumps the server as a table, optionally limited to a sub-struct of fields. The work runs
	 * inside logABlock, so the heading goes to every allowed appender and the rows are written
	 * once per allowed appender.
	 */
	private void logServer(final ServerInterface server, final DBStruct struct) {
		if (server == null) {
			log("Null Server");
			return;
		}

		logABlock("Server", new LogBlockInterface() {

			public void logDetail(ILogAppender appender) {
				// The current row is saved because the dump moves the cursor: absolute(0)
				// positions before the first record so that next() visits each record.
				int row = server.getRow();
				appender.println(logColumnHeading(appender));
				server.absolute(0);
				long recCount = 0;
				while (server.next()) {
					recCount++;
					appender.println(recordToString());
				}

				appender.println("*** Total Records:" + recCount);
				// The saved row is restored only when the cursor ends below the record count.
				if (server.getRow() < recCount)
					server.absolute(row);
			}

			private String recordToString() {
				StringBuffer sBuf = new StringBuffer();
				for (FieldType fieldType : struct) {
					// Numeric fields are right-aligned to their column length; other fields get
					// exactly column length plus one characters, and the date-time column gets 9
					// more to fit time text.
					if (fieldType.isNumeric())
						sBuf.append(Str.padLeft("" + server.fieldget(fieldType), fieldType.getColLength()) + " ");
					else if (isDateTime(fieldType)) {
						DasDateTime value = server.fieldgetDateTime(fieldType.getName());
						sBuf.append(Str.exact("" + value, fieldType.getColLength() + 1 + 9));
					}
					else if (fieldType.isDate()) {
						DasDate date = server.fieldgetDate(fieldType.getName());
						// A null date is written as blanks of the column width so the columns
						// after it stay aligned.
						if (date == null) {
							sBuf.append(Str.exact("", fieldType.getColLength() + 1));
						}
						else {
							sBuf.append(Str.exact("" + date.toYY_MM_DD(), fieldType.getColLength() + 1));
						}
					}
					else
						sBuf.append(Str.exact("" + server.fieldget(fieldType), fieldType.getColLength() + 1));
				}
				return sBuf.toString();

			}

			private boolean isDateTime(FieldType type) {
				// Date-time formatting is chosen only by field name, ignoring the declared type,
				// so only a field named LastUpdate in any case is treated this way.
				return type.getName().equalsIgnoreCase("LastUpdate");
			}

			// Prints the caption line directly and returns the dash underline, which the caller
			// prints; underline widths are column length, plus 9 for the date-time column.
			private String logColumnHeading(ILogAppender appender) {
				String str = "";
				for (FieldType fieldType : struct) {
					String caption;
					if (fieldType.isNumeric())
						caption = Str.padLeft(fieldType.getName(), fieldType.getColLength());
					else if (isDateTime(fieldType))
						caption = Str.padLeft(fieldType.getName(), fieldType.getColLength() + 1 + 8);
					else
						caption = Str.exact(fieldType.getName(), fieldType.getColLength());
					str += caption + " ";
				}
				appender.println(str);

				str = "";
				for (FieldType fieldType : struct) {
					int colLength = fieldType.getColLength();
					if (isDateTime(fieldType))
						colLength += 9;
					str += Str.replicate("-", colLength) + " ";
				}
				return str;
			}
		});

	}

	@Override
	public void logServer(final ServerInterface server, String[] fields) {
		if (server == null) {
			log("Null Server");
			return;
		}

		// A null field list falls back to dumping every field.
		if (fields == null) {
			logServer(server);
			return;
		}

		DBStruct subStruct = new DBStruct();
		DBStruct serverStruct = server.getStruct();
		// Builds a sub-struct in the order given; names absent from the server's struct are
		// silently skipped.
		for (String field : fields) {
			FieldType fieldObj = serverStruct.getField(field);
			if (fieldObj != null)
				subStruct.add(fieldObj);
		}


		logServer(server, subStruct);
	}


	/**
	 * Level of this logger, compared as a character against the global level and against each
	 * appender's level.
	 */
	char _logLevel = '1';

	
	/**
	 * Static and therefore shared by every instance; each constructor replaces both timers,
	 * restarting elapsed-time reporting for all loggers.
	 */
	private static TimeKepper _timeStart;
	private static TimeKepper _timeLast;
	
	
	public DasLogger(char logLevel) {
		_logLevel = logLevel;
		_timeStart = new TimeKepper();
		_timeLast  = new TimeKepper();
	}
	
	/**
	 * Restarts both shared timers, so "From Start" and "From Last" both count from now.
	 */
	public static void resetTimeStart() {
		_timeStart.reStart();
		_timeLast .reStart();
	}

	@Override
	public void logHeader(Object... objs) {
		if (!this.isEnabled()) return;

		for (ILogAppender appender: this.getLogAppenders()) {
			// Same filter as in the other fan-out methods: an appender receives output only when
			// its configured level is at or below this logger's level.
			if (_logLevel >= appender.logConfig().getLogLevel())
				appender.logHeader(_logLevel, objs);
		}
	}

	@Override
	public void nLog(Object... objs) {
		//ignore, not to log..
	}

	@Override
	public void nlog(Object... objs) {
		//ignore, not to log..
	}


	@Override
	public void log(Object... objs) {
		if (!isEnabled()) return;

		// A single Throwable argument is sent to the exception path so that its stack trace is
		// printed instead of its toString.
		if (objs.length == 1 && objs[0] instanceof Throwable) {
			logException((Throwable)objs[0]);
			return;
		}

		for (ILogAppender appender : getLogAppenders()) {
			if (_logLevel >= appender.logConfig().getLogLevel())
				appender.log(_logLevel, objs);
		}
	}

	/**
	 * Disabled when there are no appenders or when this logger's level is below the global LogObjs
	 * level; every output method checks this first.
	 */
	public boolean isEnabled() {
		return getLogAppenders().size() > 0 &&
		       _logLevel >= LogObjs.getLogLevel();
	}

	@Override
	public void logFurther(Object... objs) {
		if (!isEnabled()) return;

		for (ILogAppender appender: getLogAppenders()) {
			if (_logLevel >= appender.logConfig().getLogLevel())
				appender.logFurther(_logLevel, objs);
		}
	}

	/**
	 * Default source of appenders; createDasLogger overrides it with a fixed list.
	 */
	protected List<ILogAppender> getLogAppenders() {
		return LogObjs.getLogAppenders();
	}

	@Override
	public void logABlock(String title, LogBlockInterface logBlock) {
		if (!isEnabled())
			return;
		if (!Str.empty(title))
			logHeader(title);

		for (ILogAppender appender: getLogAppenders()) {
			if (_logLevel >= appender.logConfig().getLogLevel())
				logBlock.logDetail(appender);
		}
	}

	
	@Override
	public void logHighlighted(Object obj) {
		log("************************************************");
		// The calling procedure lines from LogUtils.getCallingProc(2) appear between the star
		// banners, followed by the object.
		for(String line : LogUtils.getCallingProc(2))
		  logFurther(line);
		logFurther(obj);
		log("************************************************");
	}


	@Override
	public void logException(Throwable ex) {
		// Uses a stack count of 0, so the repeat-suppression step below is skipped and the full
		// trace is logged.
		logException(ex, 0);
	}

	private void logException(Throwable ex, int stackCount) {
		logException(ex, stackCount, true);
	}
	

	/**
	 * Keyed by data ID, login ID, thread ID and exception message; the value is the SQL-format
	 * timestamp when the key was first seen.
	 */
	static ConcurrentHashMap<String, String> _errors;

	/**
	 * Compose the map, error -> first time stamp logged into the table.
	 */
	static synchronized Map<String, String> getErrorsMap() {
		// Lazily created under the class lock so that concurrent first calls share one map.
		if (_errors == null)
			_errors = new ConcurrentHashMap<String, String>();
		return _errors;
	}


	private void logException(final Throwable ex, final int stackCount, boolean logExceptionMessage) {
		if (!isEnabled()) return;
		// Recurses to the innermost cause and logs only that one; the self-cause check stops a
		// throwable that names itself as cause from looping.
		if (ex.getCause() != null && ex.getCause() != ex) {
			logException(ex.getCause(), stackCount, logExceptionMessage);
			return;
		}

		// Repeat suppression applies only with a stack count above 1, when
		// SystemParameters.isChung() is true, a session exists and the message is not null.
		if (stackCount > 1 &&
			SystemParameters.isChung() &&
			!CurrentSession.isNullSession() &&
			ex.getMessage() != null) {

			Map<String, String> errorsMap = getErrorsMap();
			// The map is emptied once it holds more than 100000 keys, which keeps its size
			// bounded.
			if (errorsMap.size() > 100000)
				errorsMap.clear();

			SessionSettings currentSession = CurrentSession.getCurrentSession();
			String key = currentSession.getDataID() + " " +
			             currentSession.getLoginID()+ " " +
			             currentSession.getThreadID() + " " +
			             ex.getMessage();

			if (errorsMap.containsKey(key)) {
				DasDateTime dateTime = DasDateTime.parseFrom_SQL(errorsMap.get(key));
				// A repeat is shortened to its message plus a pointer to the first timestamp while
				// today is not after the first day plus one. Example: first seen on day 10,
				// repeats on days 10 and 11 are shortened and from day 12 the full trace returns;
				// the stored timestamp is not updated.
				if (!new DasDate().after(dateTime.getDate().createAddDays(1))) {
					log(ex.getMessage());
					logFurther("see:" + errorsMap.get(key));
					return;
				}
			}
			else {
				errorsMap.put(key, new DasDateTime().toStringSQL());
			}
		}


		// Writes the optional "Exception:" line and the stack trace, limited by stackCount, to
		// each allowed appender.
		for (ILogAppender appender : getLogAppenders()) {
			if (_logLevel >= appender.logConfig().getLogLevel()) {
				if (logExceptionMessage)
					appender.log(_logLevel, "Exception: " + ex);

				appender.logStackTrace(_logLevel, ex, stackCount);
			}
		}
	}

	@SuppressWarnings("unused")
	private String throwAbleToString(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return sw.toString();
	}


	/* (non-Javadoc)
	 * @see dynamic.tools.logs.IDasLogger#logStackTrace(java.lang.StackTraceElement[])
	 */
	@Override
	public void logStackTrace(StackTraceElement[] stacks) {
		if (!isEnabled()) return;

		for (ILogAppender appender : getLogAppenders()) {
			if (_logLevel >= appender.logConfig().getLogLevel())
				appender.logStackTrace(_logLevel, stacks);
		}
	}


	@Override
	public void logSQLString(String sqlStr) {
		if (!isEnabled()) return;

		if (LogObjs.isDisableSQLLog()) return;


		// Stack depth for non-console appenders comes from an option and is at least 1.
		int fileLogStackCount = Math.max(1, getOptVarSQLLogStackCount().getInt());

		// Checks up to nine configured special clauses in order, stopping at the first blank or
		// one-character entry; a match sets the depth to 0, which selects the full calling stack
		// below.
		for (int count_i=1; count_i<=9; count_i++) {
			String needsLogStack = getOptVarSQLStrLogStack(count_i).getTrim().toUpperCase();
			if (Str.empty(needsLogStack))
				break;

			// just in case
			if (needsLogStack.length() < 2)
				break;

			if (sqlStr.toUpperCase().contains(needsLogStack)) {
				fileLogStackCount = 0;
				break;
			}
		}

		try {

			boolean fileLogFormatSQLStr     = IniManager.getStringStation("TESTING", "SQL_STRING_FILELOG_TO_FORMATTED", "N").equals("Y");
			boolean consoleFormatSQLStr     = IniManager.getStringStation("TESTING", "SQL_STRING_CONSOLELOG_TO_FORMATTED", "N").equals("Y");

			for (ILogAppender appender : getLogAppenders()) {

				if (_logLevel < appender.logConfig().getLogLevel())
					continue;

				boolean formatSQLStr = false;
				boolean logProc = true;
				int stackCount = 1;

				// Console appenders take their own formatting flag and, when the INI value is
				// numeric, use it as the stack depth; "N", blank or non-numeric keeps depth 1.
				if (appender instanceof LogConsoleAppender) {
					formatSQLStr = consoleFormatSQLStr;
					String logConsole = IniManager.getStringStation("TESTING", "SQL_STRING_CONSOLE_LOGPROC", "N").trim();
					if (logConsole.equals("N") || Str.empty(logConsole) || !Str.isNumeric(logConsole))
						;
					else {
						logProc = true;
						stackCount = Str.parseInt(logConsole);
					}
				}
				else {
					formatSQLStr = fileLogFormatSQLStr;
					stackCount = fileLogStackCount;
				}

				String sqlStrUpper = sqlStr.toUpperCase().trim();
				boolean isSelect = sqlStrUpper.startsWith("SELECT ");
				boolean isUpdateOrInsert = sqlStrUpper.startsWith("UPDATE ") || sqlStrUpper.startsWith("INSERT ");

				String toLogStr;
				// Precedence: a user-password select is fully masked, a select may be formatted,
				// and update or insert text is cut unless developer mode is on and the statement
				// is not a password change outside SALEINFO.
				if (isSelect && sqlStrUpper.contains("MES_USER") && sqlStrUpper.contains("PASSWORD")) {
					toLogStr = "SELECT XXX FROM mes_User WHERE ...";
				}
				else if (formatSQLStr && isSelect) {
					toLogStr = SQLStrBuilder.toFormatString(sqlStr);
				}
				else if (isUpdateOrInsert && (!SystemParameters.isDeveloperMode() ||
					sqlStrUpper.contains("PASSWORD") && !sqlStrUpper.contains("SALEINFO"))) {
					// Keeps the first 20 characters plus "..." and then the uppercase text from
					// the WHERE clause. Example: outside developer mode "UPDATE t SET a=1 WHERE
					// id=5" starts with "UPDATE t SET a=1 WHE...", followed by " WHERE " and what
					// Str.rightAt returns.
					toLogStr = sqlStr.substring(0, Math.min(sqlStr.length(), 20)) + "...";
					if (sqlStrUpper.contains("WHERE "))
						toLogStr += " WHERE " + Str.rightAt(sqlStrUpper, "WHERE ");
				}
				else {
					toLogStr = sqlStr;
				}


				if (logProc) {
					// Package names in procedure lines are controlled by an option and apply to
					// console appenders only.
					boolean logProcNamePackage =
						getOptVarSQLLogProcPackage().getBoolean() &&
						appender instanceof LogConsoleAppender;

					// Depth 0 logs the complete calling stack; any other depth goes through
					// LogUtils.getCallingSQLStack.
					if (stackCount==0) {
						appender.logStackTrace(_logLevel, LogUtils.getCallingStackTrace(stackCount), logProcNamePackage);
					}
					else {
						appender.logStackTrace(_logLevel, LogUtils.getCallingSQLStack(stackCount), logProcNamePackage);
					}
					// The statement is printed indented under its stack lines, bypassing the
					// appender's level-tagged log call.
					appender.println("    " + toLogStr);
				}
				else {
					appender.log(_logLevel, toLogStr);
				}
			}
		}
		catch (Throwable t) {
			System.err.print(t);
		}
	}

	
	public void logMap(String title, Map<String, DasDate> params) {
		// Null and empty maps get a one-line marker; otherwise a size header is followed by one
		// "key: value" line per entry.
		if (params == null) {
			log(title + " >>Map is null object");
			return;
		}
		if (params.size() == 0) {
			log(title + " >>Map size=0");
			return;
		}
		log(title + " Size: " + params.size());
		for (Map.Entry entry : params.entrySet()) {
			logFurther(entry.getKey() + ": " + entry.getValue());
		}
	}

	@Override
	public void logFields(String message, FieldsInterface db, String[] fields) {
		// A non-empty message gets a ": " separator so that the markers and the header read as one
		// line.
		if (!Str.empty(message)) message += ": ";
		
		if (db == null) {
			log(message + "null object");
			return;
		}
		if (db.fieldNames() == null) {
			log(message + " null fields object");
			return;
		}

		int maxFieldNames = 0 ;
		// Names are padded to the longest name plus one, so the values line up in one column.
		for (String field : fields) {
			maxFieldNames = Math.max(maxFieldNames, field.length());
		}

		log(message + " " + db.getClass().getName() + " Size: " + fields.length);
		for (String field : fields) {
			logFurther(Str.padRight(field, maxFieldNames + 1) + db.fieldget(field));
		}
	}

	public void logFields1Line(String message, FieldsInterface db, String[] fields) {
		String str = message;
		for (String field : fields) {
			// All requested fields go on one line as "name: value" pairs, each value trimmed.
			str += "  " + field + ": " + ("" + db.fieldget(field)).trim();
		}
		log(str);
	}

	/**
	 * Option factories read TESTING-section settings; the stack count defaults to 1 and the
	 * special clauses default to blank, which ends the scan in logSQLString.
	 */
	public static OptVarProfile getOptVarSQLLogProcPackage() {
		return new OptVarProfile("TESTING", "SQL_LOG_PROC_PACKAGE", "Y",
			new SpecChar("SQLPROCTREE", "_SQL Log Procdure tree Name"));
	}

	public static OptVarProfile getOptVarSQLStrLogStack(int ith) {
		return new OptVarProfile("TESTING", "SQL_STRING_SPECIAL_" + ith, "",
			new SpecString("SQLSTR_LOGSTACK", "_SQL Clause needing special log", 40));
	}
	
	
	public static OptVarProfile getOptVarSQLLogStackCount() {
		return new OptVarProfile("TESTING", "SQL_STRING_STACK", Integer.valueOf(1),
				new SpecInteger("STACKCOUNT", "_SQL Log Stack Count", 1));
	}

	public static OptVarProfile getOptVarSQLLogMarkEnded() {
		return new OptVarProfile("TESTING", "SQL_STRING_MARK_ENDED", "N");
	}

	/* (non-Javadoc)
	 * @see dynamic.tools.logs.IDasLogger#assertEmpty(java.lang.String, java.lang.Object)
	 */
	@Override
	public boolean assertEmpty(String message, Object obj) {
		// The inverse of assertNotEmpty: passes when Str.empty is true, and a failure also prints
		// the value.
		if (Str.empty(obj)) {
			log("OK empty: " + message);
			return true;
		}
		log("Bad not empty: " + message + " " + obj);
		return false;
	}

	public void logTimeElapsed(Object... objs) {
		if (!isEnabled()) return;

		// Reports milliseconds since construction or resetTimeStart and since the previous call,
		// then logs the objects and restarts only the "last" timer.
		log("Time Elapsed. From Start: " + Str.str(_timeStart.getElapseTime(), 10, 0, true).trim() +
				            " From Last: " + Str.str(_timeLast.getElapseTime(), 10, 0, true).trim());
		log(objs);
		_timeLast.reStart();
	}

	@Override
	public void encloseLog(String message, DasProcess logProcess) {
		int rows = 3;

		try {
			// Brackets the process output with blank lines and banners; the finally block writes
			// the end banner even when execute throws something other than DasError, which is
			// printed to stderr and not rethrown.
			log(Str.replicate("\n", rows));
			log(message + " *********************************");
			try {
				logProcess.execute();
			} catch (DasError e) {
				e.printStackTrace();
			}
		} finally {
			log("********************************* " + message + " ended");
			log(Str.replicate("\n", rows));
		}
	}


	@Override
	public void appendLF() {
		// Writes an empty line to each allowed appender, bypassing the level-tagged log call.
		if (!isEnabled()) return;

		for (ILogAppender appender: getLogAppenders()) {
			if (_logLevel >= appender.logConfig().getLogLevel())
				appender.println("");
		}
	}

	/**
	 * Callback that logABlock invokes once for each allowed appender, so the implementation must
	 * write only to the appender it is given.
	 */
	public interface LogBlockInterface {
		void logDetail(ILogAppender appender);
	}

}
