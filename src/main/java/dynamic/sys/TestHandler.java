/*
 * Error handler that writes everything to TestLog. SQL exceptions also log their vendor error code
 * and SQLState, and exceptions get a stack trace of at most 20 frames.
 */
package dynamic.sys;

import dynamic.tools.TestLog;

import java.sql.SQLException;

class TestHandler implements SystemErrorHandlerInterface {
	@Override
	public void handleSQLException(SQLException ex) {
		TestLog.log(ex);
		TestLog.logFurther("ErrorCode: " + ex.getErrorCode());
		TestLog.logFurther("SQLState : " + ex.getSQLState());
		printStackTrace(ex);
	}

	static void printStackTrace(Exception ex) {

		// When a cause exists, only the cause's frames are logged, not the outer exception's.
		if (ex.getCause() == null) {
			logStackTrace(ex.getStackTrace());
		} else {
			TestLog.log("Caused by: " + ex.getCause());
			logStackTrace(ex.getCause().getStackTrace());
		}
	}

	public static void logStackTrace(StackTraceElement[] stack) {
		boolean includeLineNumber = true;
		// Stops after 20 frames. includeLineNumber is fixed at true, so each frame is logged in
		// its full toString form.
		for (int stack_i = 0; stack_i < 20 && stack_i < stack.length; stack_i++) {
			if (includeLineNumber) {
				TestLog.logFurther(stack[stack_i].toString());
			} else {
				TestLog.logFurther(stack[stack_i].getMethodName());
			}
		}
	}

	@Override
	public void handleException(Exception ex) {
		TestLog.log(ex);
		printStackTrace(ex);
	}

	@Override
	public void handleError(String message) {
		TestLog.log(message);
		// Logs the message and then the previous procedure entry.
		TestLog.logProcPrevious();
	}

}
