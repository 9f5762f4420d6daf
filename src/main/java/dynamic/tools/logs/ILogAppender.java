/*
 * Contract for writers that format messages at a char log level, emit raw lines through println,
 * expose their LogConfig, and print stack traces from an exception, list or array.
 */
package dynamic.tools.logs;

import java.util.List;

public interface ILogAppender {
	void logHeader(char level, Object... objs);

	void log(char level, Object... objs);
	
	void logFurther(char level, Object... objs);

	void println(String log);

	LogConfig logConfig();
	
	void logStackTrace(char logLevel, Throwable ex, int stackCount);

	void logStackTrace(char logLevel, List<StackTraceElement> callStacks, boolean logProcNamePackage);

	void logStackTrace(char logLevel, StackTraceElement[] stacks);
}
