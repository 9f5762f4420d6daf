/*
 * Static front for developer diagnostics: most methods build a message and pass it to the LogObj
 * from standardLog(). standardLog() returns a shared no-op NullLogObj when logging is suspended or
 * developer mode is off. Otherwise it builds a new LogObj per call, whose log(Object) writes only
 * in testing mode. Most assertions compare expected and actual values through
 * assertEqualsInternal, and _showOnlyIfBad lets some of them skip good results. The suspend flag,
 * log file name, start time and console switch are static and shared by all callers. Most
 * n-prefixed methods have empty bodies; nstartTimer returns 0 and the nassert methods log only
 * failures.
 */
package dynamic.tools;

import dynamic.sys.Constants;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;
import dynamic.utilities.TextReader;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Use this class for debugging, prototyping and solving problems various kind.
 * You can think it stands a global or system log for further info.
 * The log will not be recorded if the SystemParameters.isDeveloperMode() is
 * false, which is the normal case for production system.
 * 
 * Also, you may use the non-static methods in the standardLog() object.
 * You can freely test TestLog methods by running the main method of this class.
 * 
 * The nXXXX() prefixed methods are disabled variants of the corresponding methods.
 */
public final class TestLog
{
	/**
	 * When true, standardLog returns the no-op log whatever the developer mode.
	 */
	private static boolean _suspendLog = false;
	/**
	 * Chosen by standardLog when still null and replaced by setLogFile; every later LogObj from
	 * standardLog is built with it.
	 */
	static String _logFileName;

	/**
	 * Set by enableSQLLogString; testing mode makes isEnabledSQLLogString report true regardless
	 * of it.
	 */
	private static boolean _logSQLString = false;

	private static boolean _showFurtherInfo = false;

	// true: only show if bad. 
	// false: shows both if good and bad
	static boolean _showOnlyIfBad = false; 

	// **********************************************************************
	public static void suspendLog(boolean suspend)
	{
		// Takes effect on the next standardLog call, since each call checks the flag afresh.
		_suspendLog = suspend;
	} // suspendLog

	// **********************************************************************
	public static void analysis(Object obj)
	{
		// For an Integer 5 this logs "*** Analysis: 5   class: java.lang.Integer".
		if (obj == null)
			log("*** Analysis: null");
		else
			log("*** Analysis: " + obj + "   class: " + obj.getClass().getName());
	} // analysis

	// **********************************************************************
	public static boolean assertEmpty(String message, Object obj)
	{
		// Logs directly instead of through assertEqualsInternal, so _showOnlyIfBad never hides the
		// OK line.
		if (Str.empty(obj))
		{
			log("OK empty: " + message);
			return true;
		} else
		{
			log("Bad not empty: " + message + " " + obj);
			return false;
		}
	} // assertEmpty

	// ***********************************************************************
	/**
	 * Check the actualValue against the the expectedValue, and log if the two values
	 * are not equal. The message is composed "message: actualValue".
	 * 
	 * The self-explaining parameter names expectedValue and actualValue
	 * help to define the two values for correct order.
	 * 
	 * @param message log message
	 * @param expectedValue
	 * @param actualValue
	 * @return true if expectedValue is the same as actualValue
	 */
	public static boolean assertEquals(String message, char expectedValue, char actualValue)
	{
		// The chars widen to their int codes, so 'a' against 'b' is compared and logged as 97 and
		// 98; this path honours _showOnlyIfBad.
		return assertEquals(message, new Integer(expectedValue), new Integer(actualValue), _showOnlyIfBad);
	} // assertEquals

	// ***********************************************************************
	public static boolean assertEquals(String message, DasDate expectedDate, DasDate actualDate)
	{
		return assertEqualsInternal(message, expectedDate, actualDate);
	}

	// **********************************************************************
	public static boolean assertEquals(String message, double expectedValue, double actualValue)
	{
		// Goes through the three-argument Object overload, which does not consult _showOnlyIfBad,
		// so good results are always logged; the long overload does the same.
		return assertEquals(message, new Double(expectedValue), new Double(actualValue));
	}

	// **********************************************************************
	public static boolean assertEquals(String message, int expectedValue, int actualValue)
	{
		// As with chars, a good int result is skipped without logging when _showOnlyIfBad is set.
		return assertEquals(message, new Integer(expectedValue), new Integer(actualValue), _showOnlyIfBad);
	} // assertEquals
	
	// **********************************************************************
	public static boolean assertEquals(String message, long expectedValue, long actualValue)
	{
		return assertEquals(message, new Long(expectedValue), new Long(actualValue));
	}

	// **********************************************************************
	public static boolean assertEquals(String message, Object expectedValue, Object actualValue)
	{
		return assertEqualsInternal(message, expectedValue, actualValue);
	} // assertEquals
	
	// **********************************************************************
	public static boolean assertEquals(String message, Object expectedValue, Object actualValue, boolean showBadOnly)
	{
		// when only bad results are shown, a good result is not logged
		if (showBadOnly){
			// expectedValue must be non-null here because equals is called on it; unequal results,
			// and any result when showBadOnly is false, fall through to logging.
			if (expectedValue.equals(actualValue))
				return true;
		}
		
		return assertEqualsInternal(message, expectedValue, actualValue);
	} // assertEquals

	// **********************************************************************
	/**
	 * Check the actualValue against the the expectedValue, and log if the two values
	 * are not equal. The message is composed "message: actualValue".
	 * The check is case sensitive. The assertEqualsIgnoreCase is case insensitive.
	 * @param message
	 * @param expectedValue
	 * @param actualValue
	 * @return
	 */
	public static boolean assertEquals(String message, String expectedValue, String actualValue)
	{
		// Chosen by overload resolution for two String arguments; main's "abc" against "ABC" ends
		// up as a bad result.
		return assertEqualsInternal(message, expectedValue, actualValue);
	} // assertEquals

	// **********************************************************************
	/**
	 * The assertEquals is case sensitive. The assertEqualsIgnoreCase is case insensitive.
	 * @param message
	 * @param expected
	 * @param actual
	 * @return 
	 */
	public static boolean assertEqualsIgnoreCase(String message, String expected, String actual)
	{
		// Nulls stay null, and the lowercased forms are what gets compared and logged, so "ABC"
		// against "abc" logs as a match on "abc".
		if (expected != null)
			expected = expected.toLowerCase();
		if (actual != null)
			actual = actual.toLowerCase();
		return assertEqualsInternal(message, expected, actual);
	} // assertEqualsIgnoreCase

	// **********************************************************************
	public static boolean assertEqualsInternal(int stack, String message, Object expectedValue,
			Object actualValue)
	{
		// Forwards to the standard log with the depth lowered by one; when logging is suspended or
		// developer mode is off, that log is the shared NullLogObj.
		return standardLog().assertEqualsInternal(stack - 1, message, expectedValue,
				actualValue);
	} // assertEqualsInternal

	// **********************************************************************
	static boolean assertEqualsInternal(String message, Object expectedValue, Object actualValue)
	{
		// Every three-argument path uses depth 4, which reaches the standard log as 3.
		return assertEqualsInternal(4, message, expectedValue, actualValue);
	} // assertEqualsInternal

	// **********************************************************************
	public static boolean assertFalse(String message, boolean actualTruth)
	{
		// A false actualTruth equals the expected false, so with _showOnlyIfBad set it returns
		// true without logging.
		return assertEquals(message, new Boolean(false), new Boolean(actualTruth), _showOnlyIfBad);
	} // assertFalse

	// **********************************************************************
	public static boolean assertNotEmpty(String message, Object obj)
	{
		// Mirrors assertEmpty: logs directly, so good results always appear.
		if (Str.empty(obj))
		{
			log("Bad empty: " + message);
			return false;
		} else
		{
			log("OK not empty: " + message + " " + obj);
			return true;
		}
	} // assertNotEmpty

	// **********************************************************************
	public static boolean assertTrue(String message, boolean actualTruth)
	{
		// Success is logged directly as "OK  " plus the message even when _showOnlyIfBad is set; a
		// failure compares true with false, which never match, so it is always logged.
		if (actualTruth)
		{
			log("OK  " + message);
			return true;
		} else
			return assertEquals(message, new Boolean(true), new Boolean(actualTruth), _showOnlyIfBad);
	} // assertTrue

	// **********************************************************************
	public static void dumpFile(String fileName)
	{
		try
		{
			TextReader reader = new TextReader(fileName);
			while (true)
			{
				String block = reader.readLine();
				// The loop ends normally, closing the reader, at the first line Str.empty reports
				// as empty; every earlier line is logged on its own.
				if (Str.empty(block))
				{
					reader.close();
					return;
				}
				log(block);
			}
		} catch (IOException e)
		{
			// I/O failures go to SystemErrorHandler rather than to this log.
			SystemErrorHandler.handleException(e);
		}
	} // dumpFile

	// **********************************************************************
	public static void enableSQLLogString(boolean enable)
	{
		_logSQLString = enable;
	} // enableSQLLogString

	// ===============================
	public static DasLogger errorsLog()
	{
		return LogObjs.errorsLog();
	}

	// ***********************************************
	public static String formatEquals(String message, char type, Object oldM, Object newM)
	{
		String str = "";
		String compareCaption1 = "expected ";
		String compareCaption2 = "actual   ";
		String same = "ok  ";
		String changed = "bad ";
		// 'N' switches to old/new and same/changed wording; any other type keeps expected/actual
		// and ok/bad. Each caption pair is padded to equal width so the values line up.
		if (type == 'N')
		{
			compareCaption1 = "old ";
			compareCaption2 = "new ";
			same = "same    ";
			changed = "changed ";
		} // if N: new object
		// oldM must be non-null. formatEquals("Qty", 5, 5) gives "ok  Qty expected =actual   =5";
		// 5 against 6 gives "bad Qty 6", then "  >> : expected  5" and "  >> : actual    6",
		// joined by Constants.LINEFEED.
		if (oldM.equals(newM))
		{
			str = same + message + " " + compareCaption1 + "=" + compareCaption2 + "="
					+ oldM;
		} else
		{
			str = changed + message + " " + newM + Constants.LINEFEED;
			str = str + "  >> : " + compareCaption1 + " " + oldM + Constants.LINEFEED;
			str = str + "  >> : " + compareCaption2 + " " + newM;
		}
		return str;
	} // formatEquals

	// ***********************************************
	public static String formatEquals(String message, Object expected, Object actual)
	{
		// 'O' is simply a type other than 'N', selecting the expected/actual captions.
		return formatEquals(message, 'O', expected, actual);
	}

	// ***********************************************
	private static boolean isEnabledSQLLogString()
	{
		if (SystemParameters.isTestingMode())
			return true;
		else
			return _logSQLString;
	}

	// **********************************************************************
	public static String getInvokingClassName(Class thisClass)
	{
		String invokingClass = "";
		// Checks up to ten stack levels through SysUtilities.getProcClass and stops at the first
		// that is empty or names another class; if all ten name thisClass, that name is returned.
		for (int proc_i = 1; proc_i <= 10; proc_i++)
		{
			invokingClass = SysUtilities.getProcClass(proc_i);
			if (Str.empty(invokingClass) || !thisClass.getName().equals(invokingClass))
				break;
		}
		return invokingClass;
	} // getInvokingClassName

	// **********************************************************************
	public static void handleError(DasError ex)
	{
		// Errors whose beenReported() is true are dropped; others get the generic exception
		// logging.
		if (ex.beenReported())
			return;
		else
			handleException(ex);
	} // handleError

	// **********************************************************************
	public static void handleException(Exception ex)
	{
		String message;
		// A null exception produces only "Unknown error".
		if (ex == null)
			message = "Unknown error";
		else
		{
			ex.printStackTrace();
			message = ex.getMessage();
			Throwable cause = ex.getCause();

			// Concatenation turns a null message or cause into "null": message "x" with no cause
			// gives "x. null", a line feed, then "Unknown cause". With a cause, traceToString(…,
			// 0, 6) output from the cause's stack trace is appended instead.
			message += ". " + cause + Constants.LINEFEED;
			if (cause == null)
				message += "Unknown cause";
			else
				message += SysUtilities.traceToString(ex.getCause().getStackTrace(), 0, 6);
		}
		log("SysMethods error handler: " + message);
	} // handleException

	// **********************************************************************
	public static void handleException(String message)
	{
		log("SysMethods error handler: " + message);
	} // handleException

	// **********************************************************************
	public static void handleSQLException(SQLException ex, String furtherMessage)
	{
		// Only prints the stack trace to standard error; nothing reaches the standard log.
		ex.printStackTrace();
	} // handleSQLException

	// **********************************************************************
	public static synchronized void log(Object obj)
	{
		// Synchronized on TestLog.class, which orders concurrent log calls but not methods that
		// call standardLog() directly, such as logFurther or logArray(List).
		standardLog().log(obj);
	} // log

	// **********************************************************************
	public static void logArray(String message, int array[])
	{
		log(message);
		// Each element goes through logFurther with a "//" suffix, so {1, 2} gives "1//" and "2//"
		// after the message.
		for (int item : array)
			logFurther("" + item + "//");
	} // logArray

	// **********************************************************************
	public static void logArray(String message, List array)
	{
		standardLog().logArray(message, array);
	} // logArray

	// **********************************************************************
	public static void logArray(String message, Map map)
	{
		log(message + " Count: " + map.size());
		// The entry set is raw, so each entry is cast to Map.Entry and logged as "key: value" in
		// the map's iteration order.
		for (Object entry : map.entrySet())
			logFurther(((Map.Entry) entry).getKey() + ": " + ((Map.Entry) entry).getValue());
	} // logArray

	// **********************************************************************
	public static void logArray(String message, Object[] objs)
	{
		// Copies into a list so the List overload on the standard log does the formatting.
		List<Object> list = new ArrayList<Object>();
		for (Object obj : objs)
			list.add(obj);
		logArray(message, list);
	} // logArray

	// **********************************************************************
	public static void logArray(String message, Set set)
	{
		log(message + " set Size: " + set.size());
		for (Object element : set)
			logFurther(element + "//");
	} // logArray

	// **********************************************************************
	public static void logChan(String str)
	{
		log(str);
	}

	// **************************************
	public static void logChanFurther(String str)
	{
		// logChan is plain log, so this is log with a "  >> " prefix.
		logChan("  >> " + str);
	}

	// ******************************************************************
	public static void logField(FieldsInterface db, String field)
	{
		// Wraps the single name so the array overload does the work.
		logFields(db, new String[]
		{ field });
	} // logField 

	// **********************************************************************
	/**
	 * Log all field values of the given fields object
	 * @param fields the fields object
	 */
	public static void logFields(FieldsInterface fields)
	{
		logFields("", fields);
	} // logFields

	// ******************************************************************
	public static void logFields(FieldsInterface db, String[] fields)
	{
		// Logs each field on its own line as "name: value" from db.fieldget, fetching
		// standardLog() anew for every line.
		for (String field : fields)
			standardLog().log(field + ": " + db.fieldget(field));
	} // logFields

	// ******************************************************************
	public static void logFields(String message, FieldsInterface fields)
	{
		standardLog().logFields(message, fields);
	} // logFields

	// *********************************************************************************
	public static void logFurther(Object obj)
	{
		standardLog().logFurther(obj);
	} // logFurther

	// *********************************************************************************
	public static void logHighlighted(Object obj)
	{
		log("************************************************");
		// Prints a blank line and a "From:" line between the banners, then the object.
		logProc(2);
		log(obj);
		log("************************************************");
	} // logHighlighted

	// *********************************************************************************
	public static void logProc()
	{
		logProc(2);
	} // logProc

	// *********************************************************************************
	public static void logProc1(Object obj)
	{
		log(SysUtilities.getProcName(1) + ":" + obj);
	} // logProc1

	// *********************************************************************************
	public static void nlogProc1(Object obj)
	{
	} // nlogProc1

	// *********************************************************************************
	public static void logProc(int stackLevel)
	{
		log("");
		// The stackLevel goes straight to SysUtilities.getProcName; logProc() passes 2 and
		// logProcPrevious passes 4.
		log("From: " + SysUtilities.getProcName(stackLevel));
	} // logProc

	// *********************************************************************************
	public static void logProcPrevious()
	{
		logProc(4);
	} // logProcPrevious

	// *********************************************************************************
	public static void logProcStacks()
	{
		log("Stacks:");
		// Logs at most 14 levels, 1 through 14, stopping at the first empty name.
		for (int stack_i = 1; stack_i < 15; stack_i++)
		{
			String stack = SysUtilities.getProcName(stack_i);
			if (Str.empty(stack))
				break;
			log("  >>" + stack);
		}

	} // logProcStacks

	// *********************************************************************************
	public static void logServer(ServerInterface server)
	{
		standardLog().logServer(server);
	} // logServer

	// *********************************************************************************
	public static void nlogServer(String name, ServerInterface server, String fields[])
	{
	} // nlogServer

	// *********************************************************************************
	public static void logServer(String name, ServerInterface server, String fields[])
	{
		log("*** Server: " + name);
		logServer(server, fields);

	} // logServer

	// *********************************************************************************
	public static void logServer(ServerInterface server, String[] fields)
	{
		standardLog().logServer(server, fields);
	} // logServer

	// *********************************************************************************
	public static void logSQLString(String str)
	{
		LogObjs.logSQL(str);
	} // logSQLString

	// *********************************************************************************
	public static void logStackTrace()
	{
		Exception ex = new Exception();
		// The first element of a fresh Exception's trace is this method, so it is skipped and only
		// its callers are logged.
		boolean isThis = true; // skip this method, the first item
		for (StackTraceElement item : ex.getStackTrace())
		{
			if (isThis)
				isThis = false;
			else
				log("" + item);
		} // for
	} // logStackTrace

	// ************************************************
	public static void nlogTimeElapsedSeconds()
	{

	} // logTimeElapsedSeconds

	// *********************************************************************************
	public static void nlogTimeElapsedSeconds(String message)
	{

	} // logTimeElapsedSeconds

	// ************************************************
	public static void logTimeElapsedSeconds(String message)
	{
		// Seconds since the last startTimer, so 3000 ms gives 3.0; before any startTimer,
		// _startTimeMilli is 0 and the figure counts from the epoch.
		log("..... time elapsed *** " + message + "*** : "
				+ (System.currentTimeMillis() - _startTimeMilli) / 1000d);
	} // logTimeElapsedSeconds

	// ************************************************
	public static void logTimeElapsedSeconds()
	{
		log("..... time elapsed: "
				+ (System.currentTimeMillis() - _startTimeMilli) / 1000d);
	} // logTimeElapsedSeconds

	// ***********************************************
	public static void logTitle(String title)
	{
		standardLog().logTitle(title);
	} // logTitle

	// ***************************************************************************************************************            
	public static void logTrace()
	{
		logTrace(2, 10);
	} // logTrace

	// ***************************************************************************************************************            
	public static void logTrace(int levels)
	{
		logTrace(2, levels);
	} // logTrace

	// ***************************************************************************************************************            
	public static void logTrace(int startLevel, int levels)
	{
		// The bound is inclusive, so levels + 1 lines are logged, the first with the header;
		// logTrace() therefore logs 11 lines for stack levels 2 through 12.
		for (int level_i = 0; level_i <= levels; level_i++)
		{
			String descrip;
			if (level_i == 0)
			{
				descrip = "*** This is not an error log ****\nTrace:";
			} else
				descrip = " >> ";
			log(descrip + SysUtilities.getProcName(startLevel + level_i));
		} // for
	} // logTrace

	// ***************************************************************************************************************            
	public static void main(String[] args)
	{

		suspendLog(false);

		CurrentSession.getCurrentSession().setDataID("POS");

		logProcStacks();

		// The case differs, so this shows a bad result.
		assertEquals("String", "abc", "ABC");

		TestLog.standardLog().log("hello log");
		TestLog.standardLog().logArray("2D", ArraySamples.sample2D());
		TestLog.standardLog().logArray("Set", ArraySamples.sampleSet());
		TestLog.standardLog().logArray("List", ArraySamples.list());
		TestLog.standardLog().logArray("Map", ArraySamples.map());
		// Passes null to show how logFields and logServer handle a missing argument.
		TestLog.standardLog().logFields("Fields", null);
		TestLog.standardLog().logServer(null);

		TestLog.moreLog1().log("Hello moreLog1 ");
		TestLog.moreLog2().log("Hello moreLog2");

	} // main

	// ***************************************************************************************************************            
	public static LogObj moreLog1()
	{
		// A new LogObj per call; the name ends in toYYMM, so calls in a new month use a new name.
		return new LogObj("morelog1" + new DasDate().toYYMM(), true);
	} // moreLog1

	// *********************************************************************************
	public static LogObj moreLog2()
	{
		return new LogObj("morelog2" + new DasDate().toYYMM(), true);
	} // moreLog2

	// **********************************************************************
	public static void nanalysis(Object obj)
	{

	} // analysis

	// **********************************************************************
	public static boolean nassertEmpty(String message, Object obj)
	{
		// Logs only failures: a non-empty obj goes to assertEmpty, which reports it as bad, while
		// an empty one returns true silently.
		if (!Str.empty(obj))
			return assertEmpty(message, obj);
		else
			return true;
	} // assertEmpty

	// **********************************************************************
	public static boolean nassertEquals(String message, Object expectedValue, Object actualValue)
	{
		// Only a mismatch reaches assertEquals; expectedValue must be non-null.
		if (!expectedValue.equals(actualValue))
			return assertEquals(message, expectedValue, actualValue);
		else
			return true;
	} // assertEquals

	// **********************************************************************
	public static boolean nassertNotEmpty(String message, Object obj)
	{
		// Only an empty obj reaches assertNotEmpty, which reports it as bad.
		if (Str.empty(obj))
			return assertNotEmpty(message, obj);
		else
			return true;
	} // assertNotEmpty

	// **********************************************************************
	public static void nlog(Object obj)
	{
	} // log

	// **********************************************************************
	public static void nlogArray(String message, List array)
	{
	} // logArray

	// **********************************************************************
	public static void nlogArray(String message, Map map)
	{
	} // logArray

	// **********************************************************************
	public static void nlogArray(String message, Object[] objs)
	{
	} // logArray

	// *********************************************************************************
	public static void nlogFields(FieldsInterface fields)
	{
	} // logFields

	// ******************************************************************
	public static void nlogFields(String message, FieldsInterface fields)
	{
	} // logFields

	// *********************************************************************************
	public static void nlogFurther(Object obj)
	{
	} // logFurther

	// *********************************************************************************
	public static void nlogHighlighted(Object obj)
	{
	} // logHighlighted

	// *********************************************************************************
	public static void nlogServer(ServerInterface server)
	{
	} // logServer

	// *********************************************************************************
	public static void nlogServer(ServerInterface server, String[] fields)
	{
	} // logServer

	// *********************************************************************************
	public static void nlogTrace()
	{
	} // logTrace

	// ***************************************************************************************************************            
	public static void nLogTrace(int levels)
	{
	} // logTrace

	// ***************************************************************************************************************            
	public static void nLogTrace(int startLevel, int levels)
	{

	} // logTrace

	// ***************************************************************************************************************            
	public static void setLogFile(String logFile)
	{
		// Used from the next standardLog call on, since each call builds its LogObj from this
		// name.
		_logFileName = logFile;
	}

	// ***************************************************************************************************************            
	public static void setShowOnlyIfBad(boolean onlyIfBad)
	{
		// Read by the char, int and boolean assertions through the four-argument assertEquals.
		_showOnlyIfBad = onlyIfBad;
	} // setShowOnlyIfBad

	// ***************************************************************************************************************            
	public static LogObj standardLog()
	{
		// Suspension is checked first; either it or a non-developer mode leads to the shared
		// NullLogObj.
		if (_suspendLog || (!SystemParameters.isDeveloperMode()))
			return nullLog();
		else
		{
			// Default name: logPath_() plus "intranet" plus the date from toYYMMDD. It is computed
			// once and kept, so it does not roll over with the date.
			if (_logFileName == null)
			{
				_logFileName = SystemParameters.logPath_() + "intranet"
						+ new DasDate().toYYMMDD();
			}
			// A new LogObj is built on every call; only its log(Object) is overridden to write in
			// testing mode, and other LogObj methods run unchanged.
			LogObj standardLog = new LogObj(_logFileName, true)

			{
				// **************************************************************
				@Override
				public void log(Object obj)
				{
					// *********************************
					if (SystemParameters.isTestingMode())
						super.log(obj);

				} // log
			}; // Log

			// With _enableStandardLog at its default of false, setToConsole(true) is applied to
			// the log.
			if (!_enableStandardLog)
				standardLog.setToConsole(true);
			return standardLog;

		} // if not suspend

	} // standardLog

	// ***************************************************************************************************************            
	static NullLogObj _nullLog;

	// ***************************************************************************************************************            
	private static LogObj nullLog()
	{
		// Created on first use and shared by every later call.
		if (_nullLog == null)
			_nullLog = new NullLogObj();

		return _nullLog;
	}

	// ***************************************************************************************************************            
	public static double nstartTimer()
	{
		// Leaves _startTimeMilli untouched.
		return 0d;
	} // startTimer

	// ***************************************************************************************************************            
	static double _startTimeMilli;

	// ***************************************************************************************************************            
	public static double startTimer()
	{
		// One static start time serves all callers; each startTimer call restarts it for every
		// later logTimeElapsedSeconds.
		_startTimeMilli = System.currentTimeMillis();
		log("*** start timer .....");
		return _startTimeMilli;
	} // startTimer

	// ***************************************************************************************************************            
	public static DasLogger systemLog()
	{
		return LogObjs.infoLog();
	} // systemLog

	// **********************************************************************
	public static boolean test()
	{
		// Runs three self-tests in order; testException just returns true.
		testException();
		testLogTimeElapsed();
		testLogToDisk();
		return true;
	} // test

	// **********************************************************************
	public static boolean testException()
	{
		return true;
	} // testException   

	// **********************************************************************
	static void testLogTimeElapsed()
	{
		startTimer();
		try
		{
			// Sleeps 3000 ms, so the elapsed line shows about 3.0 seconds; an interruption is
			// ignored.
			Thread.sleep(3000);
		} catch (Exception ex)
		{
		}
		logTimeElapsedSeconds();
	} // testLogTimeElapsed

	// **********************************************************************
	static void testLogToDisk()
	{
		// Points the standard log at a test file name for a single log call.
		setLogFile("C:/dynamic/logs/testlog.j01");
		log("Hello Log: " + System.currentTimeMillis());
		setLogFile("");
	} // testLogToDisk

	// **********************************************************************
	public static void wsetAdaptor(LogListener adaptor, Class classObj)
	{
	}

	// **********************************************************************
	public static void zlogTest()
	{
		// Logs a blank line and a header naming the procedure from getProcName(1).
		log("");
		log("***** Built in test: " + SysUtilities.getProcName(1) + " *****************");
	}

	// ***************************************************************************************************************
	private static boolean _enableStandardLog=false;
	// ***************************************************************************************************************
	public void enableStandardLog(boolean enable)
	{
		// An instance method that sets the static flag read by every standardLog call; true stops
		// standardLog from calling setToConsole.
		_enableStandardLog = enable;
	} // enableStandardLog

	// *********************************************************************************
	public static void nlogFields1Line(FieldsInterface db, String[] fields)
	{
	} // logFields1Line

	// *********************************************************************************
	public static void logFields1Line(FieldsInterface db, String[] fields)
	{
		logFields1Line("", db, fields);
	} // logFields1Line

	// *********************************************************************************
	public static void nlogFields1Line(String message, FieldsInterface db, String[] fields)
	{
	} // logFields1Line

	// *********************************************************************************
	public static void logFields1Line(String message, FieldsInterface db, String[] fields)
	{
		String str = message;
		for (String field : fields)
		{
			// ("" + value) turns null into "null" before trimming; message "Item" with PRODUCT and
			// PRICEA gives "Item  PRODUCT: DBM-FOX-PR2  PRICEA: 210".
			str += "  " + field + ": " + ("" + db.fieldget(field)).trim();
		} // for

		log(str);
	} // logFields1Line

	// **********************************************************************
	public static void logArray1Line(String message, Set set)
	{
		// Copies the set into a list in its iteration order for the List overload.
		List list = new ArrayList();
		for (Object item : set)
			list.add(item);
		logArray1Line(message, list);
	} // logArray1Line

	// **********************************************************************
	public static void logArray1Line(String message, List list)
	{
		// Unlike log, this path is not synchronized.
		TestLog.standardLog().logArray1Line(message, list);
	} // logArray1Line

} // TestLog
