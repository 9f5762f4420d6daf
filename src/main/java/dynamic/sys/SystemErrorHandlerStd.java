package dynamic.sys;

import dynamic.tools.TraceLog;

import java.sql.SQLException;

public class SystemErrorHandlerStd implements SystemErrorHandlerInterface {
	/**
	 * This is the generic database error handler.
	 * @param ex
	 */
	@Override
	public void handleSQLException(SQLException ex) {
		TraceLog.log(ex);
		TraceLog.logFurther("ErrorCode: " + ex.getErrorCode());
		TraceLog.logFurther("SQLState : " + ex.getSQLState());
		printStackTrace(ex);
	}

	/**
	 * When a cause exists, only the cause's stack is logged, not the outer exception's.
	 */
	void printStackTrace(Exception ex) {
		if (ex.getCause() == null)
			logStackTrace(ex.getStackTrace());
		else {
			TraceLog.log("Caused by: " + ex.getCause());
			logStackTrace(ex.getCause().getStackTrace());
		}
	}
	// Logs at most the first 20 stack frames
	public void logStackTrace(StackTraceElement[] stack) {
		boolean includeLineNumber = true;
		for (int stack_i = 0; stack_i < 20 && stack_i < stack.length; stack_i++) {
			if (includeLineNumber)
				TraceLog.logFurther(stack[stack_i].toString());
			else
				TraceLog.logFurther(stack[stack_i].getMethodName());
		}
	}
	//---------------------------------------------------------------------

	/**
	 * This is the generic non-database error handler.
	 * @param ex
	 */
	@Override
	public void handleException(Exception ex) {
		TraceLog.log("" + ex.getMessage());
		printStackTrace(ex);
	}
	//---------------------------------------------------------------------
	/**
	 * This is the generic error message handler.
	 * @param message
	 */
	@Override
	public void handleError(String message) {
		TraceLog.log(message);
	}
}
