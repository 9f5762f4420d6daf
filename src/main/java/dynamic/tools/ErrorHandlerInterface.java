/*
 * Callback contract with separate handlers for SQLException and for all other exceptions.
 */
package dynamic.tools;

import java.sql.SQLException;

public interface ErrorHandlerInterface
{
    void handleSQLException(SQLException ex);
    
    void handleException(Exception ex);
}
