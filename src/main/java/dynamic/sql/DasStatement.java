/*
 * Runs update statements and transaction control on the current system connection. The static
 * helpers each build a DasStatement bound to SystemConnection.getCurrentConnection() and pass the
 * SQL to executeUpdateInternal. That method converts the SQL, guards transaction clauses, checks
 * the connection, executes the statement and records the update count. The transaction methods
 * take one of two paths. When SystemConnection.releaseConnectionPool() is true they run the
 * driver's statements from SQLStr. Otherwise MS sends BEGIN TRAN / COMMIT TRAN / ROLLBACK as text,
 * and other engines switch autoCommit on Connect. A non-MS begin must be closed by commit or
 * rollback, because only those turn autoCommit back on.
 */
package dynamic.sql;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DasStatement executes update statements and transaction control on the system connection.
 * 
 *
 */
public class DasStatement {
	
   /**
    * Static and shared by every caller; when false, a pooled rollback skips its stack logging.
    */
   private static boolean _isEnabledRollbackLog = true;
   public static void setEnableRollbackLog(boolean isEnable){
 	_isEnabledRollbackLog = isEnable;
   }
   
   /**
    * Builds a statement whose executeUpdate may send BEGIN TRAN, COMMIT TRAN or ROLLBACK without
    * triggering the guard.
    */
   public static DasStatement createStatementUsingOwnTran(Connection conn){
      DasStatement statement = new DasStatement(conn);
      statement.setUsingOwnTran();
      return statement;
   }
   
   /**
    * False by default, so executeUpdate treats transaction clauses as misuse.
    */
   private boolean _acceptTran = false;
   protected Connection _conn;
   /**
    * Set only on failure, by throwException.
    */
   public SQLException _exception;
   public String _sqlString;
   public Statement _statement;
   protected int _updateCount;
   private void setUsingOwnTran(){
      _acceptTran = true;
   }
   
   /**
    * Switches the database on the current connection, e.g. dataID "200" sends "USE DYNAMIC_200".
    */
   public static void changeData(String dataID) throws DasSQLError{
      executeOnce("USE DYNAMIC_" + dataID);
   }
   
   public static String getDataID(){
      return SystemParameters.dataID();
   }
   
   /**
    * MS SQL issues BEGIN TRAN
    * other engines turn autoCommit off
    *
    */
   public static void executeBeginTran() throws DasSQLError{
      executeBeginTranForce();
   }

   private static void executeBeginTranForce() throws DasSQLError{
      // On the pooled path only MS sends anything; other engines start no transaction here.
      if (SystemConnection.releaseConnectionPool()) {
         if (Connect.isMS()) executeOnceInternal("BEGIN TRAN",true);
         return;
      }
      try{
         if (Connect.isMS()){
            executeOnceInternal("BEGIN TRAN",true);
         }else{
            // After this, later statements on the system connection stay uncommitted until
            // executeCommitTran or executeRollback.
            Connect.setAutoCommit(false);
            LogObjs.debugLog().log("Set autoCommit FALSE");
         }
      }catch(DasSQLError ex){
         ex.printStackTrace();
         throw ex;
      }
   }
   
   public static void executeCommitTran() throws DasSQLError{
      if (SystemConnection.releaseConnectionPool()) {
         // The pooled path uses the driver's own commit text instead of the MS literal.
         executeOnceInternal(SQLStr.getSQLDriver().commitTran(),true);
         return;
      }
      try{
         if (Connect.isMS()){
            executeOnceInternal("COMMIT TRAN",true);
         }else{
            // Commit runs first, then autoCommit is restored so later statements commit on their
            // own again.
            Connect.commit();
            Connect.setAutoCommit(true);
         }
      }catch(DasSQLError ex){
         // On failure the system connection is cleared before the error goes up.
         Connect.clearSystemConnection();
         throw ex;
      }finally{
         TestLog.nlog("Finally beginTranInvoked flag turned OFF");
      }
   }
   
   public static void executeOnce(String sqlString) throws DasSQLError{
      executeOnceInternal(sqlString,false);
   }

   private static void executeOnceInternal(String sqlString,boolean acceptTran) throws DasSQLError{
	  if (SQLStr.RELEASE_SqlStr) {
		  sqlString = SQLStr.convertFromMS(sqlString);
	  }
      // Binds to the current system connection, which may be null; executeUpdateInternal then
      // throws SQL_Connection_is_Closed.
      DasStatement stmt = new DasStatement(); 
      stmt.executeUpdateInternal(sqlString,acceptTran);
   }
   
   /**
    * The pooled path runs the driver's rollback statement. On non-MS engines a rollback exception
    * is printed and rethrown, as on MS: the system connection is cleared, autoCommit not restored.
    */
   public static void executeRollback() throws DasSQLError{
      if (SystemConnection.releaseConnectionPool()) {
         executeOnceInternal(SQLStr.getSQLDriver().rollbackTran(),true);
         LogObjs.debugLog().log("Normal Rollback invoked");
         // The stack is logged only when rollback logging is enabled and the call is not from a
         // unit test.
         if (_isEnabledRollbackLog){
        	 if (!isCallFromUnitTest()){
        		 LogObjs.debugLog().logStack();
        	 }
         }
         return;
      }
      try{
         if (Connect.isMS()){
            executeOnceInternal("ROLLBACK",true);
         }else{
            try {
               // The inner catch prints and rethrows, so a DasSQLError still reaches the outer
               // handler.
               Connect.rollback();
            }catch (Exception e){
               e.printStackTrace();
               throw e;
            }
            // Logs the autoCommit state before restoring it to true.
            LogObjs.infoLog().log("setAutoCommit TRUE. previously: " + Connect.isAutoCommit());
            Connect.setAutoCommit(true);
         }
      }catch(DasSQLError ex){
         Connect.clearSystemConnection();
         TestLog.log("Rollback failed: " + ex.getMessage());
         throw ex;
      }
   }
   
   /**
    * Outside developer mode this returns false without walking the stack. In developer mode it
    * scans the current stack for any frame whose class name starts with "org.junit" or
    * "junit.framework".
    */
   private static boolean isCallFromUnitTest(){
	   if (!SystemParameters.isDeveloperMode()) return false;
	   Throwable t = new Throwable();
       for(StackTraceElement sl:t.getStackTrace()){
           if (sl.getClassName().startsWith("org.junit")) {
        	   return true;
           }else if (sl.getClassName().startsWith("junit.framework")) {
        	   return true;
           }
       }
       return false;
   }
   
   public DasStatement() throws DasSQLError{
      _conn = SystemConnection.getCurrentConnection(); //may be null
   }
   
   public DasStatement(Connection conn ){
      _conn = conn;
   }
   
   /**
    * Both conditions must hold: error code 0 and SQL state "08S01" or "HY010". A nonzero code with
    * either state gives false.
    */
   public static boolean isConnectionError(SQLException ex){
      return ex.getErrorCode() == 0 &&  ("08S01".equals(ex.getSQLState()) || "HY010".equals(ex.getSQLState()));
   }
   
   public void executeUpdate(String sqlString) throws DasSQLError{
      executeUpdateInternal(sqlString,_acceptTran);
   }

   private void executeUpdateInternal(String sqlString,boolean accTran) throws DasSQLError{
      TraceLog.nlog("Accept tran: " + accTran);
      sqlString= SQLStr.convertFromMS(sqlString);
      // Outside developer mode a transaction clause is only logged, and the statement still runs.
      if (!accTran){ //transaction clauses must go through the system transaction methods
         String[] arr = new String[]{"BEGIN TRAN", "COMMIT TRAN", "ROLLBACK"};
         String sqlUpper = sqlString.toUpperCase();
         for(String item:arr){
            if (sqlUpper.startsWith(item)) {
               // The SQL text goes to the errors log here only when SQL logging is disabled.
               if (LogObjs.isDisableSQLLog()) LogObjs.errorsLog().log(sqlString);
               LogObjs.errorsLog().log("Invoking tran not using system statement");
               LogObjs.errorsLog().logStack();
               if (SystemParameters.isDeveloperMode()){
                  throw new DasSQLError(new DasError("_Invoking tran not using system statement",sqlString));
               }
            }
         }
      }
      Connection conn = _conn;
      try{
         if (conn != null){ //MS generally will not give null
            // A closed connection is dropped from the field, so this instance keeps failing until
            // it is rebuilt.
            if (conn.isClosed()) _conn = conn = null;
         }
      }catch(SQLException ex){
         throw new DasSQLError(ex);
      }
      // Reports to the system handler first, then throws.
      if (conn == null) { //MS generally will not give null
         SystemErrorHandler.handleError("connection is null");
         throw new DasSQLError(ErrorsStd.SQL_Connection_is_Closed);
         
      }
      try {
         _statement = conn.createStatement();
         _sqlString = sqlString;
         LogObjs.debugLog().logSQLString(_sqlString);
         _statement.executeUpdate(sqlString);
         // Clears the handler's last exception once the update has succeeded.
         SystemErrorHandler.clearLastException();
         // For SQLite the count comes from a changes() query on the same statement instead of
         // getUpdateCount.
         if (ConnectSQLite.isSQLite(conn)){
        	 _updateCount = sqlLiteGetUpdateCount(_statement); 
         }else{
             _updateCount = _statement.getUpdateCount();   
         }
         _statement.close();
      }
      catch(SQLException ex) {
         LogObjs.errorsLog().log(_sqlString);
         LogObjs.errorsLog().logException(ex);
         // Closes the failed statement and nulls the field so no half-used statement is left
         // behind.
         if (_statement != null){
            try {
               _statement.close();
            }catch (SQLException e){
               e.printStackTrace();
            }
            _statement = null;
         }
         // Records the exception and passes it to the handler with the SQL text. The thrown
         // DasSQLError is then marked as already reported.
         throwException(ex);
         DasSQLError err = new DasSQLError(ex);
         err.setBeenReported();
         throw err;
      }
   }
   
   /**
    * Returns the changes() value from the single result row, or 0 if the query returns no row. Any
    * SQLException is wrapped in a DasSQLError.
    */
   private int sqlLiteGetUpdateCount(Statement statement) throws DasSQLError {
	   try {
		   ResultSet rs = statement.executeQuery("select changes() as changeCount");
		   if (rs.next()){
			   int result = rs.getInt("changeCount");
			   rs.close();
			   return result;   
		   }else{
			   rs.close();
			   return 0;
		   }
		   
	   }catch(SQLException e) {
		   throw new DasSQLError(e);
	   }

   }
   
   public int getUpdateCount(){
      return _updateCount;
   }
   
   private void throwException(SQLException ex){
      _exception = ex;
      SystemErrorHandler.handleSQLException(ex,_sqlString);
   }
   
   /**
    * Expects the transaction guard to reject a bare BEGIN TRAN; the guard throws only in developer
    * mode.
    */
   public static void main(String arg[]) throws DasSQLError{
      try{
         executeOnce("BEGIN TRAN");
         TraceLog.log("***************** failed to catch begin tran not allowed");
      }catch(DasSQLError ex){
         TraceLog.log("Expected error " + ex.getMessage());
      }
   }
}
