/*
 * Helpers that turn exceptions, collections, files, passwords, strings and query results into log
 * text, and that find the calling code by walking a stack trace. The stack helpers all pass
 * through the four-argument getCallingStackTrace, which drops frames from logging, test and listed
 * framework classes and keeps the nearest frames that remain; getCallingProc and the SQL variants
 * add their own ignore lists on top. The formatting helpers keep no state and build strings by
 * concatenation, so each call stands alone.
 */
package dynamic.tools;

import dynamic.sys.Constants;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ServerInterface;
import dynamic.utilities.CharUtilities;
import dynamic.utilities.LineBufferEx;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.SysUtilities;
import dynamic.web.HtmlStr;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogUtils {
	/** To create a Log for multiple objects */
	public static String toLogStr(Object[] objects) {
		// Each element is followed by one space, so {"a", 1} gives "a 1 " with a trailing space
		// and an empty array gives an empty string.
		String str = "";
		for (Object object : objects)
			str += object + " ";
		return str;
	}

	/** To create a Log object for an error */
	public static String errorLog(Exception e) {
		String log;
		if (e == null) {
			log = "Null error object";
			return log;
		}
		// Passed with start index 0 to traceToString for both the exception's trace and its
		// cause's trace.
		int TRACES = 10; // No of trace steps to print

		log = "Error Message: " + e.getMessage() + Constants.LINEFEED;
		log += SysUtilities.traceToString(e.getStackTrace(), 0, TRACES) + Constants.LINEFEED;
		// Only the direct cause is reported; causes further down the chain are not walked.
		Throwable cause = e.getCause();
		log += "Causes: " + cause + Constants.LINEFEED;
		if (cause == null) {
			log += "  Unknown cause";
		} else {
			log += SysUtilities.traceToString(e.getCause().getStackTrace(), 0, TRACES);
		}
		return log;
	}

	/**
	 * Builds the same text as errorLog but takes any Throwable, so Errors can be logged as well as
	 * Exceptions.
	 */
	public static String exceptionToLogString(Throwable e) {
		String log;
		if (e == null) {
			log = "Null error object";
			return log;
		}
		int TRACES = 10; // No of trace steps to print

		log = "Error Message: " + e.getMessage() + Constants.LINEFEED;
		log += SysUtilities.traceToString(e.getStackTrace(), 0, TRACES) + Constants.LINEFEED;
		Throwable cause = e.getCause();
		log += "Causes: " + cause + Constants.LINEFEED;
		if (cause == null) {
			log += "  Unknown cause";
		} else {
			log += SysUtilities.traceToString(e.getCause().getStackTrace(), 0, TRACES);
		}
		return log;

	}

	/**
	 * Reads the whole file, ending every line with Constants.LINEFEED whatever line endings the
	 * file used; an open or read failure is returned as message text instead of being thrown.
	 */
	public static String getLogString(String filename) {
		BufferedReader buff;
		FileReader file;
		try {
			file = new FileReader(filename);
		} catch (Exception e3) {
			return "Cannot open file: " + filename;
		}
		buff = new BufferedReader(file);
		String str = "";
		try {
			while (true) {
				String str1 = buff.readLine();
				if (str1 == null)
					break;
				str += str1 + Constants.LINEFEED;
			}
			file.close();
			buff.close();
		} catch (IOException e) {
			return "Read file error: " + e.toString();
		}
		return str;
	}

	/**
	 * Returns only the nearest kept frame as text, or an empty string when every frame is filtered
	 * out.
	 */
	public static String getCallingProc() {
		return getCallingProc(1)[0];
	}

	public static List<StackTraceElement> getCallingStackTrace(int stackCount) {
		// The new Throwable's trace starts inside LogUtils, but LogUtils frames are dropped by the
		// class filter, so the first kept frame belongs to the caller.
		return getCallingStackTrace(new Throwable().getStackTrace(), stackCount);
	}

	public static List<StackTraceElement> getCallingStackTrace(StackTraceElement[] stackTraceElements, int stackCount) {
		return getCallingStackTrace(stackTraceElements, stackCount, null, null);
	}

	/**
	 * A stackCount of 0 or less keeps every frame that passes the filters; a positive value stops
	 * once that many are kept. Kept frames stay in stack order, nearest first.
	 */
	public static List<StackTraceElement> getCallingStackTrace(StackTraceElement[] stackTraceElements, int stackCount,
			String[] extraIgnoreClasses, String[] extraIgnorePackages) {
		@SuppressWarnings("UnusedDeclaration")
		int TRACE_DEPTH = stackCount;
		ArrayList<StackTraceElement> result = new ArrayList<StackTraceElement>();

		// Matched by isContains against the simple name after the last dot, ignoring case, so a
		// class named TestLogMD is not skipped by TestLog.
		String[] ignoreClasses = new String[] { "LogObjs", "LogAppender", "SystemErrorHandler", "SystemErrorHandlerStd",
				"TraceLog", "LogUtils", "DasTestCase", "Assert", "TestLog" };
		// An entry matches when the class name contains it followed by a dot anywhere, so junit
		// also matches classes in dynamic.tools.junit.
		String[] ignorePackages = new String[] { "junit", "org.eclipse.jdt.internal.junit", "DasTestCase" };

		for (StackTraceElement stackTraceElement : stackTraceElements) {
			String cClassName = stackTraceElement.getClassName();
			// Any class name containing DasLogger is skipped, except names containing
			// DasLoggerExample, which go on through the other filters.
			if (cClassName.contains("DasLogger") && !cClassName.contains("DasLoggerExample")) {
				continue;
			} else if (isContainsPackage(cClassName, ignorePackages)) {
				continue;
			} else if (isContainsPackage(cClassName, extraIgnorePackages)) {
				continue;
			} else if (isContains(cClassName, ignoreClasses)) {
				continue;
			} else if (extraIgnoreClasses != null && isContains(cClassName, extraIgnoreClasses)) {
				continue;
			} else {
				result.add(stackTraceElement);
				// With stackCount 2, for example, the loop ends right after the second kept frame.
				if (TRACE_DEPTH > 0 && result.size() >= TRACE_DEPTH) {
					break;
				}
			}
		}
		return result;

	}

	/**
	 * A null list matches nothing, which lets callers pass null for no extra packages.
	 */
	private static boolean isContainsPackage(String cClassName, String[] ignorePackages) {
		if (ignorePackages == null)
			return false;
		for (String ignorePackage : ignorePackages) {
			//dynamic.tools.junit.Das*Test is ignored
			if (cClassName.contains(ignorePackage + "."))
				return true;
		}
		return false;
	}

	/**
	 * For a qualified name only the segment after the last dot is compared, case-insensitively;
	 * for a name with no dot any substring match counts, so "MyTestLogX" matches "TestLog".
	 */
	private static boolean isContains(String cClassName, String[] ignoreClasses) {
		for (String ignoreClass : ignoreClasses) {
			if (cClassName.contains(".")) {
				String[] splits = cClassName.split("\\.");
				//TestLogMD instead of TestLog
				if (splits[splits.length - 1].equalsIgnoreCase(ignoreClass)) {
					return true;
				}
			} else {
				if (cClassName.contains(ignoreClass))
					return true;
			}
		}
		return false;
	}

	/// <summary>
	/// Returns an array of procedures, the first being the caller
	/// </summary>
	/// <returns></returns>
	public static String[] getCallingProc(int stackCount) {

		// Each frame is stored in its StackTraceElement.toString() form; an empty result becomes a
		// single empty string, so index 0 always exists for getCallingProc().
		ArrayList<String> procs = new ArrayList<String>();
		List<StackTraceElement> stackTraceElements = getCallingStackTrace(stackCount);
		for (StackTraceElement stackTraceElement : stackTraceElements) {
			procs.add(stackTraceElement.toString());
		}
		if (procs.size() == 0)
			return new String[] { "" };
		return procs.toArray(new String[procs.size()]);
	}

	/**
	 * Writes the description with the size, then one "  >> item" line per element; a null list
	 * returns a one-line message instead.
	 */
	public static String toLogStringList(String descrip, List list) {
		StringBufferEx sb = new StringBufferEx();
		if (list == null)
			return descrip + " null list";

		sb.appendLF(descrip + " Size: " + list.size());
		for (Object item : list) {
			sb.appendLF("  >> " + item);
		}
		return sb.toString();
	}

	public static String toLogStringMap(String descrip, Map map) {
		StringBufferEx sb = new StringBufferEx();
		if (map == null)
			return descrip + " null map";

		sb.appendLF(descrip + " Size: " + map.size());
		// Entries are printed with the entry's own toString, in the map's iteration order.
		java.util.Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Object item = iterator.next();

			sb.appendLF("  >> " + item);
		}
		return sb.toString();
	}

	public static String toLogStringSet(String descrip, Set set) {
		StringBufferEx sb = new StringBufferEx();
		if (set == null)
			return descrip + " null set";

		sb.appendLF(descrip + " Size: " + set.size());
		java.util.Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			sb.appendLF("  >> " + iterator.next());
		}
		return sb.toString();
	}

	public static void main(String[] args) {

		// stackCount 0 asks for every frame; frames of LogUtils itself, main included, are removed
		// by the class filter.
		for (StackTraceElement stackTraceElement : getCallingStackTrace(0)) {
			System.out.println(stackTraceElement.toString());
		}
	}

	public static String zgetCallingSQLProc() {
		// Keeps one frame after also skipping database classes and the dynamic.guiLib and
		// javax.swing packages; the list's toString is returned, or "SQL" when nothing is left.
		List<StackTraceElement> stackElements = getCallingStackTrace(new Exception().getStackTrace(), 1,
				new String[] { "SQLSelect", "SystemDatabase", "DasStatement", "DatabaseLocal" }, new String[] {
						"dynamic.guiLib", "javax.swing" });
		if (stackElements.size() > 0)
			return stackElements.toString();
		return "SQL";
	}

	public static List<StackTraceElement> getCallingSQLStack(int stackCount) {
		// Skips a wider set of database, server and print classes but no extra packages;
		// stackCount follows the same rule of 0 meaning all frames.
		List<StackTraceElement> stackElements = getCallingStackTrace(new Exception().getStackTrace(), stackCount,
				new String[] { "SQLSelect", "SQLSelectClosed", "SystemDatabase", "DasStatement", "DatabaseLocal",
						"DatabaseAndroid", "DasDataServer", "ListBuffer", "SQLUtilities", "DasServer", "PrnMaster",
						"PrnMasterReportGeneralEx", "PrnDialog", "PrnHttpEx" }, null);
		return stackElements;
	}

	/**
	 * Lays out a fixed-column table: each spec's column starts at colIndex, is getColLength wide
	 * and is followed by one space, so widths 5 and 3 put the columns at 0 and 6. The caption line
	 * and a dashed underline come first, then one line per record while server.next() advances the
	 * server from its current position.
	 */
	public static String toLogString(ServerInterface server, List<DasSpec> specs) {
		StringBufferEx sb = new StringBufferEx();
		LineBufferEx titleStr = new LineBufferEx(50);
		LineBufferEx replStr = new LineBufferEx(50);
		int colIndex = 0;
		for (DasSpec spec : specs) {
			titleStr.insertAt(colIndex, spec.getCaption());
			replStr.insertAt(colIndex, Str.replicate("-", spec.getColLength()));
			colIndex += spec.getColLength() + 1;
		}
		sb.appendLF(titleStr.toString());
		sb.appendLF(replStr.toString());

		while (server.next()) {
			LineBufferEx lb = new LineBufferEx(50);
			colIndex = 0;
			for (DasSpec spec : specs) {
				lb.insertAt(colIndex, spec.fieldgetAndFormatValue(server));
				colIndex += spec.getColLength() + 1;
			}
			sb.appendLF(lb.toString());
		}
		return sb.toString();
	}

	public static String toStringHtml(String logString) {
		// replaceAll treats "\n" as a pattern and replaces only line feeds; a carriage return
		// before one stays in the text.
		return logString.replaceAll("\n", HtmlStr.LINEFEED);
	}

	public static String toMessage(Throwable e, boolean isHtml) {
		String message;
		boolean logStack = false;
		// With no message, a NullPointerException, or one given as the cause, gets a fixed text
		// and a stack dump; any other cause supplies its own message, and with no cause the bare
		// class name is used.
		if (Str.empty(e.getMessage())) {
			if (e.getClass().equals(NullPointerException.class)) {
				logStack = true;
				message = "Null Pointer. Please contact Exampleware";
			} else if (e.getCause() != null) {
				if (e.getCause().getClass().equals(NullPointerException.class)) {
					message = "Null Pointer caused. Please contact Exampleware";
					logStack = true;
				} else {
					message = e.getCause().getMessage();
				}
			} else {
				message = SysUtilities.getClassNameOnly(e.getClass());
			}
		} else {
			message = e.getMessage();
		}

		// Only the NullPointerException cases append the stack, one frame per line as class.method
		// Line n, joined by <br> when isHtml is set.
		if (logStack) {
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				message += (isHtml ? "<br>" : Constants.LINEFEED) + stackTraceElement.getClassName() + "."
						+ stackTraceElement.getMethodName() + " Line " + stackTraceElement.getLineNumber();
			}
		}
		return message;
	}

	/** Returns the password in format "Password: A*****7 (8)" */
	public static String toLogStringPassword(String password) {
		// Shows the first and last characters, a star for each one between, and the length, so
		// "secret12" gives "Password: s******2 (8)"; shorter input shows only its length.
		if (password.length() >= 2) {
			return "Password: " + password.substring(0, 1) + Str.replicate("*", password.length() - 2)
					+ password.substring(password.length() - 1) + " (" + password.length() + ")";
		} else {
			return "Password length: " + password.length();
		}
	}

	/** Returns the string as a list of decimal numbers */
	public static String toDecString(String str) {
		// Each char's numeric value is preceded by a space, so "AB" gives " 65 66" with a leading
		// space.
		String log = "";
		for (int chr : str.toCharArray()) {
			log += " " + chr;
		}
		return log;
	}

	/**
	 * Passes only when execute throws DasError, which is logged and swallowed; normal completion
	 * is the failure case and throws a DasError carrying the message, while other exceptions pass
	 * through unchanged.
	 */
	public static void tryCatchError(String message, DasProcess process) throws DasError {
		try {
			process.execute();
		} catch (DasError e) {
			TraceLog.log("Testing: " + message);
			TraceLog.logFurther("Expected error caught: ", e);
			return;
		}
		throw new DasError("_Failed to catch expected error", message);
	}

	public static String toHex(String str) {
		String hexStr = "";
		for (char chr : str.toCharArray()) {
			// A space goes before every value but the first, so the result has no leading or
			// trailing space.
			if (!hexStr.equals(""))
				hexStr += " ";
			hexStr += CharUtilities.toHex(chr);
		}
		return hexStr;
	}
}
