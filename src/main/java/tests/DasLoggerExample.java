/*
 * Registers several log appenders (a plain file, monthly and daily rolling files, the console and
 * an info file with its own level), then runs one logging sequence twice. Before the second run
 * the console config turns on procedure and date output. logNest sends messages through TraceLog
 * and through the debug, info and error logs of LogObjs, so one run shows how each appender
 * handles each kind.
 */
package tests;

import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.tools.logs.ILogAppender;
import dynamic.tools.logs.LogAppender;

import java.io.File;

public class DasLoggerExample {
	
	public static void main( String[] args ){
		// The log directory is created before any file appender is registered under it.
		new File("c:/temp/logs").mkdirs();
		LogObjs.addLogAppender( LogAppender.createFileAppender       ("c:/temp/logs/logs.log", true) );
		LogObjs.addLogAppender( LogAppender.createFileMonthlyAppender("c:/temp/logs/", "t_", "log") );
		LogObjs.addLogAppender( LogAppender.createFileDailyAppender  ("c:/temp/logs/", "t_", "log") );
		LogObjs.addLogAppender( LogAppender.createConsoleAppender    (                             ) );
		ILogAppender infoAppender = LogAppender.createFileAppender("c:/temp/logs/info.log", false);
		// The level is set on this appender's own config before registering, so it applies only to
		// info.log.
		infoAppender.logConfig().setLogLevel('2');
		LogObjs.addLogAppender( infoAppender );
		
		logtest();
		
		System.out.println( " Enable Log Procdure -------------------------");
		// These settings go on the console config between the two runs, so only the second run's
		// console output differs.
		LogObjs.getConsoleLogConfig().setLogProcdure(true);
		LogObjs.getConsoleLogConfig().setLogDate( true );
		logtest();
	}

	private static void logtest() {
		logNest();
	}

	private static void logNest() {
		TraceLog.log     ("log Trace"          );
		LogObjs.debugLog().log  ("log debug"         );
		LogObjs.infoLog ().log  ("log Info"          );
		LogObjs.errorsLog().log ("log Error"         );
		TraceLog.log     ("log With Further"   );
		TraceLog.logFurther     ("log Further Info..." );
		TraceLog.logHeader("Header"            );
		TraceLog.log     ("info1"              );
		TraceLog.log     ("info2"              );
		TraceLog.logProc ();
		TraceLog.logStack();
		TraceLog.logStack(2);
		// A sample array server is built only to show how logServer prints one.
		ArrayServerInterface server = ServerUtilities0.sampleArrayServer();
		TraceLog.logServer( server );
	}

}
