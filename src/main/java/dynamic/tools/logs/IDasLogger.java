/*
 * Declares the full set of logging calls a logger offers. These are variadic line writers (log,
 * nlog, nLog, logHeader, logFurther, logProc), and dumps of int and object arrays, collections,
 * maps, sets, lists, DBStruct records, FieldsInterface fields and ServerInterface servers. It also
 * declares stack and exception output, SQL text, and assertion checks that each return a boolean.
 * nlog and nLog are separate methods, as are nlogServer and logServer. LogBlockInterface is
 * imported from DasLogger, so logABlock ties this interface to that class.
 */
package dynamic.tools.logs;

import dynamic.sys.DasProcess;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.tools.logs.DasLogger.LogBlockInterface;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The logging calls that DasLogger implements.
 */
public interface IDasLogger {
	public void logProc(Object... objects);
	public void logStack();
	public void logStack(int logStack);
	public boolean assertEquals(String message, double expected, double actual);
	public boolean assertEquals(String message, Object expected, Object actual);
	public boolean assertEquals(String message, Object expected, Object actual, boolean showBadOnly);
	public boolean assertEqualsIgnoreCase(String message, String expected, String actual);
	public boolean assertEqualsInternal(int stack, String message, Object expected, Object actual);
	public boolean assertNotEmpty(String message, Object obj);
	public boolean assertTrue(String message, boolean actualTruth);
	public boolean assertEmpty(String message, Object obj);
	public void logStruct(String message, DBStruct struct);
	public void logArray(String message, int[] array);
	public void logArray(String message, Collection array);
	public void logArray(String message, Map map);
	public void logArray(String message, Object[] objs);
	public void logArray(String message, Set set);
	public void logArray1Line(String message, List list);
	public void logArray1Line(String message, Set set);
	public void nlogServer(ServerInterface server);
	public void logServer(ServerInterface server);
	public void logServer(ServerInterface server, String[] fields);
	public void logFields(String message, FieldsInterface db);
	public void logFields(String message, FieldsInterface db, String[] fields);
	public void logHeader(Object... objs);
	public void nLog(Object... objs);
	public void nlog(Object... objs);
	public void log(Object... objs);
	public void logFurther(Object... objs);
	public void logABlock(String title, LogBlockInterface logBlock);
	public void logHighlighted(Object obj);
	public void logException(Throwable ex);
	public void logStackTrace(StackTraceElement[] stacks);
	public void logSQLString(String sqlStr);
	public void encloseLog(String message, DasProcess logProcess);
	public void appendLF();
}
