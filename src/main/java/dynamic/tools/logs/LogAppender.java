/*
 * Builds each line as prefix + message + postfix and hands it to a single IDasLogStream. The
 * prefix holds a level letter and, except on console appenders, the day, the time and session
 * info. The postfix is driven by LogConfig flags and the level; it adds the calling procedure,
 * console date/time, console session info, or call-stack frames. The static factories pair this
 * class with file, monthly and daily streams. LogConsoleAppender subclasses it, and isConsoleLog
 * checks for that subclass to move date/time and session info into the postfix.
 */
package dynamic.tools.logs;

import dynamic.sys.CurrentSession;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasTime;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogUtils;
import dynamic.utilities.Str;

import java.util.List;

/**
 * Formats log lines with level, date/time and session info and writes them
 * to an IDasLogStream.
 */
public class LogAppender implements ILogAppender {

	/**
	 * Levels are digit chars, so char comparison orders them: level >= LEVEL_WARN passes for '3'
	 * and '4' only. LEVEL_NOLOG is a space, which sorts below all of them.
	 */
	public static final char LEVEL_NOLOG = ' ';

	public static final char LEVEL_TRACE = '0';

	public static final char LEVEL_DEBUG = '1';

	public static final char LEVEL_INFO = '2';

	public static final char LEVEL_WARN = '3';

	public static final char LEVEL_ERROR = '4';

	public static void main(String[] args) {

		// Writes one line to a daily file under a fixed directory.
		ILogAppender appender = LogAppender.createFileDailyAppender("c:/dynamic/logs", "T_LOG", "log");
		appender.println("Test Line " + new DasTime());

	}

	/**
	 * Flags are read on every line, so changes to this config affect the very next line.
	 */
	private LogConfig _logConfig = new LogConfig();

	private IDasLogStream _logStream;

	public LogAppender(IDasLogStream logStream) {
		_logStream = logStream;
	}

	@Override
	public void println(String log) {
		_logStream.println(log);
	}

	/**
	 * Session info is added only when SystemParameters reports a web app.
	 */
	protected boolean isLogSession() {
		return SystemParameters.isWebApp();
	}

	/**
	 * These two methods are exact opposites, so session info lands in the prefix for file
	 * appenders and in the postfix on the console, never both.
	 */
	protected boolean logSessionInPrefix() {
		return !isConsoleLog();
	}

	private boolean logSessionInPostfix() {
		return !logSessionInPrefix();
	}

	public LogConfig logConfig() {
		return _logConfig;
	}

	/**
	 * Unknown levels, including LEVEL_NOLOG, give "U". On Android, "@@ " is prepended, so
	 * LEVEL_WARN becomes "@@ W".
	 */
	protected String getLevelShortName(char logLevel) {
		String result = "U";
		switch (logLevel) {
		case LEVEL_TRACE:
			result = "T";
			break;

		case LEVEL_DEBUG:
			result = "D";
			break;

		case LEVEL_INFO:
			result = "I";
			break;

		case LEVEL_WARN:
			result = "W";
			break;

		case LEVEL_ERROR:
			result = "E";
			break;
		}
		if(SystemParameters.isAndroid()) {
			result="@@ "+result;
		}
		return result;
	}

	/**
	 * With stack tracing on, the postfix prints frames instead, so the procedure is dropped.
	 * Otherwise it is shown when configured, or always for WARN and ERROR.
	 */
	protected boolean isLogProc(char level) {
		if (isLogStackTrace(level)) {
			return false;
		}
		else {
			return logConfig().isLogProcdure() || level >= LEVEL_WARN;
		}

	}

	/**
	 * Date is forced for WARN and ERROR; time (below) is forced only for ERROR.
	 */
	protected boolean isLogDate(char level) {
		return logConfig().isLogDate() || level >= LEVEL_WARN;
	}

	protected boolean isLogTime(char level) {
		return logConfig().isLogTime() || level >= LEVEL_ERROR;
	}

	/**
	 * Ignores the level, so stack tracing is all-or-nothing per config.
	 */
	protected boolean isLogStackTrace(char level) {
		return logConfig().isLogStackTrace();
	}

	private boolean isDateTimePrefix() {
		return !isConsoleLog();
	}

	private boolean isConsoleLog() {
		return this instanceof LogConsoleAppender;
	}

	/**
	 * Returns "" when prefixes are off, which also makes spacePrefix "". For a file appender at
	 * INFO, the result is "I " + day + "-" + time + " ", plus session info in a web app.
	 */
	protected String getLogPrefix(char level) {
		if (!logConfig().isLogPrefix()) {
			return "";
		}
		StringBuffer sBuf = new StringBuffer();
		sBuf.append(getLevelShortName(level) + " ");
		if (isDateTimePrefix()) {
			DasDateTime dateTime = new DasDateTime();
			sBuf.append(dateTime.getDate().getDD() + "-" + dateTime.getTime() + " ");
		}

		if (isLogSession() && logSessionInPrefix()) {
			sBuf.append(getSessionLogInfo() + " ");
		}
		return sBuf.toString();
	}

	

	/**
	 * With no session bound, the thread id and a NULL marker are used, so lines still show which
	 * thread wrote them.
	 */
	private String getSessionLogInfo() {
		if (CurrentSession.isNullSession()) {
			return Thread.currentThread().getId() + " *** NULL *** ";
		} else {
			return CurrentSession.getCurrentThreadSummaryStr();
		}
	}

	private String getLogPostfix(String prefix, char level) {
		return getLogPostfixInfo(prefix, level, isLogStackTrace(level), isLogProc(level), isLogDate(level),isLogTime(level));
	}

	/**
	 * Flags come in as parameters so the list form of logStackTrace can turn off stack and
	 * procedure while keeping date and time. Date and time are only added when the prefix lacks
	 * them, which is on the console. The prefix is placed in front only if something was appended.
	 * Example: a console appender at ERROR with default config appends procedure, date and time,
	 * giving "\t --- " + proc + " " + date + " " + time + " ".
	 */
	private String getLogPostfixInfo(String prefix, char level, boolean isLogStack, boolean logProc, boolean logDate, boolean logTime) {
		if (!isLogStack && !logProc && !logDate && !logTime) {
			return "";
		}
		StringBuffer sBuf = new StringBuffer();
		if (!isLogStack && logProc) {
			sBuf.append(LogUtils.getCallingProc() + " ");
		}

		if (!isDateTimePrefix()) {
			if(logDate) {
				sBuf.append(new DasDate() + " ");
			}
			if(logTime) {
				sBuf.append(new DasTime() + " ");
			}
		}

		if (isLogSession() && logSessionInPostfix()) {
			sBuf.append(" <<" + getSessionLogInfo() + " ");
		}
		if (isLogStack) {
			for (StackTraceElement stackItem : LogUtils.getCallingStackTrace(0)) {
				// Each frame starts on a new line led by the same prefix text.
				sBuf.append("\r\n" + prefix);
				sBuf.append(stackItem.toString());
			}
		}
		if (sBuf.length() > 0) {
			return prefix + sBuf.toString();
		} else {
			return sBuf.toString();
		}
	}

	/**
	 * With stack tracing on, the message and postfix go on separate lines. The header is then
	 * underlined with dashes indented to the prefix width.
	 */
	@Override
	public void logHeader(char level, Object... objs) {
		if (isSeparateLogExtraInfo(level)) {
			println(getLogPrefix(level) + toLogString(objs));
			println(getLogPostfix("\t -- ", level));
		} else {
			println(getLogPrefix(level) + toLogString(objs) + getLogPostfix("\t", level));
		}

		println(spacePrefix(level) + "-----------------------------");

	}

	/**
	 * Spaces as wide as a freshly built prefix, so continuation lines line up under the message
	 * text.
	 */
	private String spacePrefix(char level) {
		if (!logConfig().isLogPrefix()) {
			return "";
		}
		return Str.replicate(" ", getLogPrefix(level).length());
	}

	private boolean isSeparateLogExtraInfo(char level) {
		return isLogStackTrace(level);
	}

	/**
	 * Any formatting or write failure is caught and printed here, so log calls do not throw to the
	 * caller.
	 */
	@Override
	public void log(char level, Object... objs) {
		try {
			if (isSeparateLogExtraInfo(level)) {
				println(getLogPrefix(level) + toLogString(objs));
				println(getLogPostfix("\t", level));
			} else {
				println(getLogPrefix(level) + toLogString(objs) + getLogPostfix("\t --- ", level));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Continuation line, indented to the prefix width and marked with ">>".
	 */
	public void logFurther(char level, Object... objs) {
		try {
			println(spacePrefix(level) + "   >> " + toLogString(objs));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Joins items with single spaces, and null becomes "null" through String.valueOf. If an item's
	 * toString throws, a marker takes its place and the loop continues. Example: ("a", null, 3)
	 * gives "a null 3".
	 */
	public static String toLogString(Object... objs) {
		StringBuffer buf = new StringBuffer();
		for (Object obj : objs) {
			try {
				if (buf.length() > 0)
					buf.append(" ");
				buf.append(String.valueOf(obj));
			} catch (Throwable t) {
				buf.append("!! Log Object Error");
				t.printStackTrace();
			}
		}
		return buf.toString();
	}

	/**
	 * For {"a","b"} this gives "Length:2a||b||", with no separator after the count.
	 */
	private static Object arrayToString(Object[] arrayObj) {
		StringBuffer buf = new StringBuffer();
		buf.append("Length:" + arrayObj.length);
		for (Object obj : arrayObj) {
			buf.append(obj + "||");
		}
		return buf.toString();
	}

	private static String listToString(List listObj) {
		StringBuffer buf = new StringBuffer();
		buf.append("Size:" + listObj.size());
		for (Object obj : listObj) {
			buf.append(obj + "||");
		}
		return buf.toString();
	}

	@Override
	public void logStackTrace(char logLevel, Throwable ex, int stackCount) {

		// LogUtils chooses the frames from the exception's trace using stackCount.
		List<StackTraceElement> callStacks = LogUtils.getCallingStackTrace(ex.getStackTrace(), stackCount);

		logStackTraceInternal(logLevel, callStacks);
	}

	@Override
	public void logStackTrace(char logLevel, StackTraceElement[] stacks) {
		List<StackTraceElement> callStacks = LogUtils.getCallingStackTrace(stacks, 0, null, null);
		logStackTraceInternal(logLevel, callStacks);
	}

	/**
	 * No frames gives one marker line, and one frame gives a single "# " line. More frames are
	 * written only as ">>" continuation lines, with no heading line.
	 */
	private void logStackTraceInternal(char logLevel, List<StackTraceElement> callStacks) {

		if (callStacks.size() == 0) {
			log(logLevel, "StackTrace size 0");
		} else if (callStacks.size() == 1) {
			log(logLevel, "# " + callStacks.get(0).toString());
		} else {
			for (StackTraceElement stack : callStacks) {
				logFurther(logLevel, "" + stack.toString());
			}
		}
	}

	@Override
	public void logStackTrace(char logLevel, List<StackTraceElement> callStacks, boolean logProcNamePackage) {

		if (callStacks.size() == 0) {
			log(logLevel, "StackTrace size 0");
			return;
		}
		String extraInfo=getLogPostfixInfo("\t --- ", logLevel, false, false, isLogDate(logLevel), isLogTime(logLevel));
		int index = 0;
		if (this instanceof LogConsoleAppender) {
			logProcNamePackage = true;
		}
		for (StackTraceElement stack : callStacks) {
			String procName = logProcNamePackage ? stack.toString()
					: (getClassnameShort(stack.getClassName()) + "." + stack.getMethodName() + "(" + stack.getLineNumber() + ")");
			if (index == 0) {
				println(getLogPrefix(logLevel) + procName+extraInfo);
			} else {
				println(spacePrefix(logLevel) + procName);
			}

			index++;
		}

	}

	private String getClassnameShort(String className) {
		if (className.contains(".")) {
			// The dot is escaped because split takes a regex. The last segment is the simple class
			// name.
			String[] splits = className.split("\\.");
			return splits[splits.length - 1];
		} else {
			return className;
		}
	}

	public static ILogAppender createFileMonthlyAppender(String logPath, String prefix, String extension) {
		return createFileMonthlyAppender(logPath,prefix,extension, 0);
	}
	
	/**
	 * A maxFileSize of 0 or up to 10 leaves rotation off, since the stream only rotates above 10.
	 */
	public static ILogAppender createFileMonthlyAppender(String logPath, String prefix, String extension, long maxFileSize) {
		DasLogStreamFileMonthly stream= new DasLogStreamFileMonthly(logPath,prefix,extension);
		stream.setAutoSequence(maxFileSize);
		return new LogAppender(stream);
	}

	public static ILogAppender createFileAppender(String sfile, boolean clearExisting) {
		return new LogAppender(new DasLogStreamFile(sfile, clearExisting));
	}

	public static LogConsoleAppender createConsoleAppender() {
		return new LogConsoleAppender();
	}

	public static ILogAppender createFileDailyAppender(String logPath, String filePrefix, String extension) {
		return new LogAppender(new LogFileDailyAppender(logPath, filePrefix, extension));
	}

}
