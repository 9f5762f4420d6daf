/*
 * Stores an ErrorHandlerInterface, given through setHandler, in one static field shared by all
 * callers.
 */
package dynamic.tools;

import java.sql.SQLException;

public class ErrorHandler
{
  protected static ErrorHandlerInterface _handler;
  
  public static void handleException( Exception ex){
  }
  
  public static void handleSQLException(SQLException ex){
  }

  public static void setHandler(ErrorHandlerInterface handler)
  {
    _handler = handler;
  }

}
