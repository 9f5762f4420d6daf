/*
 * Error sink to which SystemErrorHandler forwards database exceptions, other exceptions and error
 * messages.
 */
package dynamic.sys;

import java.sql.SQLException;

public interface SystemErrorHandlerInterface {
	public abstract void handleSQLException(SQLException ex);

	public abstract void handleException(Exception ex);
	public abstract void handleError(String specID);
}
