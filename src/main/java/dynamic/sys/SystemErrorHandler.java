package dynamic.sys;

import dynamic.tools.TestLog;

import java.sql.SQLException;

public final class SystemErrorHandler {

	private static SQLException _lastException = null;
	private static SystemErrorHandlerInterface _handler;
	//-----------------------------------------------------------------------
	public synchronized static void clearLastException() {
		_lastException = null;
	}
	//-----------------------------------------------------------------------
	public synchronized static SQLException getLastException() {
		return _lastException;
	}
	//******************************************************************************************
	/**
	 * Throws the given error, marked as originating from the given component.
	 * @param dasError	Error to throw
	 * @param component	Originator of the Error.
	 * @throws DasError regardless of conditions.
	 */
	public static void throwComponentError(DasError dasError, String component) throws DasError {
		dasError.setComponentName(component);
		throw dasError;
	}

	private static boolean _enableSQLErrorHandling = true;

	public static void setEnableSQLErrorHandling(boolean enable) {
		TestLog.log("EnableSQLErrorHandling: " + enable);
		_enableSQLErrorHandling = enable;
	}

	/**
	 * This is the generic database error handler.
	 * @param ex
	 */
	public static void handleSQLException(SQLException ex) {
		// While disabled, the exception is neither recorded as the last exception nor passed to
		// the handler.
		if (! _enableSQLErrorHandling)
			return;

		synchronized (SystemErrorHandler.class) {
			_lastException = ex;
		}
		handler().handleSQLException(ex);
	}

	public static void handleSQLException(SQLException ex, String sqlStr) {
		handleSQLException(ex);
	}
	//---------------------------------------------------------------------

	/**
	 * This is the generic non-database error handler (runtime error handler)
	 * @param ex
	 */
	public static void handleException(Exception ex) {
		handler().handleException(ex);
	}

	//---------------------------------------------------------------------
	/**
	 * This is the generic error message handler.
	 * @param message
	 */
	public static void handleError(String message) {
		handler().handleError(message);
	}
	/**
	 * Falls back lazily to SystemErrorHandlerStd when no handler is set.
	 */
	static SystemErrorHandlerInterface handler() {
		if (_handler == null)
			_handler = new SystemErrorHandlerStd();

		return _handler;
	}
	public static boolean test() {
		handleException(new Exception("Testing Exception"));
		handleError("Testing Error");
		return true;
	}
}
