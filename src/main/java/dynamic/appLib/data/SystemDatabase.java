/*
 * Routes SQL work through one static DatabaseInterface driver set by setDatabase, and wraps
 * caller-supplied DasProcess work in begin, commit and rollback. When SQLite is in use and the
 * flag allows it, executeBegin takes a process-wide lock that executeCommit or executeRollback
 * release. So each successful begin must be followed by exactly one of those two. The exec helpers
 * keep that pairing and turn any throwable other than DasError into a DasError. Most select and
 * execute helpers simply forward to the driver, and a few add checks on the row count.
 */
package dynamic.appLib.data;

import dynamic.sql.DasSQLError;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.DasProcessRet;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.SQL;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

public class SystemDatabase {
	
	//Support SQLite, thus we create database transaction re-entrant lock
	private static Lock _tranLock = new DasReentrantLock();
	/**
	 * Begin and commit/rollback each re-read this flag through isEnableTranLock, so lock and
	 * unlock only pair up if it keeps the same value while a transaction is open.
	 */
	private static boolean _isEnabledSQLiteReenTranLock = true;
	
	public static void setEnableReenTranLock(boolean flag) {
		_isEnabledSQLiteReenTranLock = flag;
	}

	/**
	 * Shared by every static call; until setDatabase assigns it, getDriver reports an error.
	 */
	protected static DatabaseInterface _driver;

	public static void execTransactionForceRollback(DasProcess sqlTran) throws DasError {
		execTransactionForceRollback_Optional(true, sqlTran);
	}

	/**
	 * Runs the work in a transaction that is always rolled back, even on success, so nothing is
	 * committed; with enableRollback false the work runs directly with no transaction. If the
	 * rollback itself throws, that exception replaces any thrown by the work, because the finally
	 * block runs last.
	 */
	public static void execTransactionForceRollback_Optional(boolean enableRollback, DasProcess sqlTran) throws DasError {
		if (enableRollback) {
			executeBegin();
			try {
				sqlTran.execute();
			} finally { 				
				executeRollback();
			}  			
		} else
			sqlTran.execute();
	}
	/**
	 * With enableTransaction false the work runs outside any transaction and nothing is undone on
	 * failure; DasError passes through, and any other throwable is logged and wrapped as
	 * Unhandled_Error.
	 */
	public static void execTransactionOptional(boolean enableTransaction, DasProcess sqlTran) throws DasError {
	
		if (enableTransaction) {			
			execTransaction(sqlTran);
		} else {
			try {
			 sqlTran.execute();
			} catch (DasError e) {
				throw e;
			} catch (Throwable e) {
				LogObjs.errorsLog().log("Unhandled error in execTranOptional " + e.getMessage());
				throw new DasError(ErrorsStd.Unhandled_Error, e);
			}
		}
	}

	/**
	 * Commit sits inside the try, so a failed commit also triggers a rollback. A failed rollback
	 * is only logged, so the caller sees the original failure: DasError as is, other exceptions
	 * wrapped in DasError, and errors wrapped as Unhandled_Error.
	 */
	public static void execTransaction(DasProcess sqlTran) throws DasError {
		executeBegin();
		try {
			sqlTran.execute();			
			executeCommit();
		} catch (Throwable t) {
			try {
				executeRollback();
			} catch (Exception e2) {
				e2.printStackTrace();
				LogObjs.errorsLog().logException(e2);
			}
			
			if(t instanceof DasError)
				throw (DasError)t;//重要！一定要將DasError作為第一優先，否則會拿到(Exception) t造成判斷錯誤！
			if (t instanceof Exception)
			{
				t.printStackTrace();
				throw new DasError(t); 
			} else
			{
				t.printStackTrace();
				throw new DasError(ErrorsStd.Unhandled_Error, t);
			}   			
		}
	}

	/**
	 * Same flow as the void version; the value is returned only after the commit succeeds, so a
	 * caller never receives a result from rolled-back work.
	 */
	public static <V> V execTransaction(DasProcessRet<V> sqlTran) throws DasError {
		executeBegin();
		try {
			V ret = sqlTran.execute();
			executeCommit();
			return ret;
		} catch (Throwable t) {
			try {
				executeRollback();
			} catch (Exception e2) {
				e2.printStackTrace();
				LogObjs.errorsLog().logException(e2);
			}
			if(t instanceof DasError)
				throw (DasError)t;//重要！一定要將DasError作為第一優先，否則會拿到(Exception) t造成判斷錯誤！
			if (t instanceof Exception)
			{
				t.printStackTrace();
				throw new DasError(t); 
			} else
				{
					t.printStackTrace();
					throw new DasError(ErrorsStd.Unhandled_Error, t);
				}   			
		}
	}
	
	/**
	 * Never throws. Any failure is logged and false is returned. A rollback is attempted only
	 * once executeBegin has succeeded.
	 */
	public static boolean execTransactionNoThrow(DasProcess sqlTran) {
		try {
			executeBegin();
		} catch (Throwable t) {
			LogObjs.errorsLog().log("Cannot begin a noThrow process. Message: " + t.getMessage());
			LogObjs.errorsLog().logException(t);
			return false;
		}
		// Commit is inside this try, so a failed commit is logged and rolled back just like a
		// failure of the work itself.
		try {
			sqlTran.execute();			
			executeCommit();
			return true;
		} catch (Throwable t) {
			if(t instanceof DasSQLError) {
				
			}
			LogObjs.errorsLog().log("Cannot complete a noThrow process. Message: " + t.getMessage());
			LogObjs.errorsLog().logException(t);
			
			try {
				executeRollback();
			} catch (Throwable t2) {
				LogObjs.errorsLog().log("Cannot rollback. Message: " + t2.getMessage());
			}

			return false;
		}
	}

	public static void setDatabase(DatabaseInterface driver) {
		_driver = driver;
	}

	public static void execute(String sqlStr) throws DasSQLError {
		getDriver().execute(sqlStr);
	}

	/**
	 * The table name and where clause are concatenated verbatim, e.g. table T with where A=1 gives
	 * UPDATE T SET followed by the SQL.sets output for the map, then WHERE A=1.
	 */
	public static void updateTable(String table, HashMap<String, Object> fieldVals, String where) throws DasSQLError {
		execute(" UPDATE " + table + " SET " + SQL.sets(fieldVals) + " WHERE " + where);
	}

	public static void updateTableByF_Recno(String table, HashMap<String, Object> fieldVals, int f_Recno) throws DasSQLError {
		updateTable(table, fieldVals, SQL.equalExact("F_RECNO", new Integer(f_Recno)));
	}
	
	public static void executeBegin() throws DasSQLError {		
		if (isEnableTranLock())
			try {
				// Waits up to 30 seconds for the shared lock; on timeout the stack is logged and
				// the begin fails before the driver is touched, so no commit or rollback may
				// follow.
				if(!_tranLock.tryLock(30, TimeUnit.SECONDS)){//timeout for SQLite
					LogObjs.errorsLog().logStack();
					throw new DasSQLError(new DasError("_Unable to lock SQLite"));
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw new DasSQLError(e1);
			}//SQLite support
		// If the driver cannot begin, the lock just taken is released here, since no commit or
		// rollback will run to free it; non-DasSQLError exceptions are wrapped as DasSQLError.
		try {
			getDriver().executeBegin();
		} catch (DasSQLError t) {
			if (isEnableTranLock())
				_tranLock.unlock();//SQLite support
			throw t;
		} catch (Exception t) {
			if (isEnableTranLock())
				_tranLock.unlock();//SQLite support
			throw new DasSQLError(t);
		}		
		
	}

	private static boolean isEnableTranLock() {
		return SystemParameters.isSQLite() && _isEnabledSQLiteReenTranLock;
	}

	public static void executeCommit() throws DasSQLError {
		// The finally releases the lock even when the driver commit fails, so one failed commit
		// cannot block later transactions.
		try {
			getDriver().executeCommit();
		} catch (DasSQLError t) {
			throw t;
		} finally {
			if (isEnableTranLock())
				_tranLock.unlock();
		}
	}

	public static void executeRollback() throws DasSQLError {
		// As with commit, the lock is released whatever the driver rollback does.
		try {
			getDriver().executeRollback();
		} catch (DasSQLError t) {
			throw t;
		} finally {
			if (isEnableTranLock())
				_tranLock.unlock();
		}
	}

	public static int executeWithCount(String sqlStr) throws DasSQLError {
		return getDriver().executeWithCount(sqlStr);
	}

	/**
	 * Fails with NoRecordUpdated when the statement touched no rows, e.g. an UPDATE whose WHERE
	 * matched nothing; any other count is returned.
	 */
	public static int executeWithCountForceNotZero(String sqlStr) throws DasSQLError {
		int count = getDriver().executeWithCount(sqlStr);
		
		if (count == 0)
			throw new DasSQLError(ErrorsStd.NoRecordUpdated);
			
		return count;
	}

	public static ArrayServerInterface selectNoNext(String sqlStr) throws DasSQLError {
		return getDriver().selectNoNext(sqlStr);
	}

	public static ArrayServerInterface selectNoNextNonBlank(String sqlStr) throws DasSQLError {
		return getDriver().selectNoNextNonBlank(sqlStr);
	}

	public static ArrayServerInterface selectNext(String sqlStr) throws DasSQLError {
		return getDriver().selectNext(sqlStr);
	}

	public static ArrayServerInterface selectNextNonBlank(String sqlStr) throws DasSQLError {
		return getDriver().selectNextNonBlank(sqlStr);
	}

	/**
	 * Accepts zero or one record; a result with two or more raises More_Than_1_Records.
	 */
	public static ArrayServerInterface selectIO(String sqlStr) throws DasSQLError {
		ArrayServerInterface sv = getDriver().selectNext(sqlStr);
		if (sv.getReccount() > 1)
			throw new DasSQLError(ErrorsStd.More_Than_1_Records);
		return sv;
	}

	public static ArrayServerInterface selectTop1(String sqlStr) throws DasSQLError {
		return getDriver().selectTop1(sqlStr);
	}

	public static ArrayServerInterface selectTopNoNext(String sqlStr, int topCount) throws DasSQLError {
		TraceLog.log("selectTopNoNext before converting to top statement: " + sqlStr);
		TraceLog.logFurther(getDriver());
		return getDriver().selectTopNoNext(sqlStr, topCount);
	}

	public static ArrayServerInterface selectTopNoNextNonBlank(String sqlStr, int topCount) throws DasSQLError {
		return getDriver().selectTopNoNextNonBlank(sqlStr, topCount);
	}

	public static ArrayServerInterface selectTopNext(String sqlStr, int topCount) throws DasSQLError {
		return getDriver().selectTopNext(sqlStr, topCount);
	}

	public static ArrayServerInterface selectTopNextNonBlank(String sqlStr, int topCount) throws DasSQLError {
		return getDriver().selectTopNextNonBlank(sqlStr, topCount);
	}

	/**
	 * With no driver set, the problem is reported through SystemErrorHandler.handleError before
	 * _driver is returned.
	 */
	public static DatabaseInterface getDriver() throws DasSQLError {
		if (_driver == null)
			SystemErrorHandler.handleError("_Database driver not yet assigned");
		return _driver;
	}

	/**
	 * Answers with a single next() on the selectNoNext result, whereas isRecordExist checks the
	 * record count of a top-1 select.
	 */
	public static boolean haveRecord(String select) throws DasSQLError {
		ArrayServerInterface server = SystemDatabase.selectNoNext(select);
		return server.next();
	}

	//select top 1
	public static boolean isRecordExist(String select) throws DasSQLError {
		ArrayServerInterface server = SystemDatabase.selectTop1(select);		
		return server.getReccount() > 0;
	}

	/**
	 * Runs the query built by SQLStr.getTable for this name and returns the result of one next()
	 * on it.
	 */
	public static boolean isTableExist(String tableName) throws DasSQLError {
		ArrayServerInterface server = SystemDatabase.selectNoNext(SQLStr.getTable(tableName));
		return server.next();
	}

}
