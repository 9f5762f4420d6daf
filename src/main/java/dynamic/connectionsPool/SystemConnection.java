/*
 * Hands out JDBC connections either from a lazily built pool per dataID or from one shared system
 * connection, with releaseConnectionPool() choosing between them on every call. In pool mode the
 * connection in use is kept on the current session: startConnection or createNewConnection puts
 * one there, getCurrentConnection reuses it or starts a new one when it is missing or closed, and
 * closeCurrentConnection returns it to its pool and clears the session slot. The static pool map
 * is shared by all threads, and its create and clear paths are synchronized. runNewProcess wraps a
 * process in a session so its connection is closed even when the process fails.
 */
package dynamic.connectionsPool;

import dynamic.sql.Connect;
import dynamic.sql.DasSQLError;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.IniManager;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * System connection provider to handle building and getting of connections.
 * Uses a connection pool per dataID when releaseConnectionPool() allows it,
 * otherwise the single system connection.
 */
public final class SystemConnection{
    // here is the pool per dataID
    private static MapUpper<IConnectionPool> _map = new HashMapUpper<IConnectionPool>();
    /**
     * Set by forceReleaseConnectionPool(). releaseConnectionPool() reads it only after its first
     * check, so it cannot turn pooling on when that check has already returned false.
     */
    private static boolean _isForceReleased = false;

    /**
     * Synchronized with getConnectionPool, so no pool can be added while the map is being emptied.
     * The next getConnectionPool call for any dataID then builds a fresh pool.
     */
    public synchronized static void clearPools(){
        LogObjs.infoLog().log("Clearing current connection pools after connection details obtained");

        for(Map.Entry<String, IConnectionPool> pool : _map.entrySet()){
            pool.getValue().closeAll();
        }

        _map.clear();
    }

	/**
	 * Minimum count of active connections left after a close that triggers the session dump. With
	 * 1 left, developer mode (threshold 1) dumps and other modes (threshold 2) do not.
	 */
	private static int getLogThreshHoldForClose() {
		if(SystemParameters.isDeveloperMode())
			return 1 ;
		return 2;
	}

	/**
	 * At 3 or more remaining active connections, closeCurrentConnection also logs a stack trace.
	 */
	private static int getLogStackThreshhold() {
		return 3;
	}

	/**
	 * Session logging is on only in developer mode with TESTING / CONNECTION-LOG set to "Y". Its
	 * default is "N", so a missing entry leaves it off.
	 */
	public static boolean isEnabledLogSession() {
		if(SystemParameters.isDeveloperMode()){
			return IniManager.getStringStation("TESTING","CONNECTION-LOG","N").equals("Y");
		}

		return false;
	}

	/**
	 * In pool mode, takes a new connection from the dataID's pool and stores it on the current
	 * session, replacing whatever was there.
	 */
	public static void startConnection(String dataID) throws DasSQLError{
	    if(releaseConnectionPool()){
	        long milli = System.currentTimeMillis() ;

		    LogObjs.debugLog().log( "Start connection. " + CurrentSession.getCurrentThreadSummaryStr());

	        Connection conn = null ;
	        try {
	            conn = getConnectionPool(dataID).getNewConnection();
	    
		    	LogObjs.debugLog().logFurther(" Time elapsed: " + ( System.currentTimeMillis() - milli ) +  " ms" +
			    		" Count after: " + getConnectionPool(dataID).getCurrentActiveConnections() + " << " +
				    	CurrentSession.getCurrentThreadSummaryStr()
			    );

	            CurrentSession.getCurrentSession().setConnection(conn);
	        }catch(Exception error){
	            LogObjs.errorsLog().log("Cannot getConnection");
	            // conn is non-null here only if the pool returned a connection and then the
	            // logging or setConnection threw. It is closed so it is not left open outside the
	            // session.
	            if(conn!=null){
	                try {
	                    conn.close();
	
	                } catch (SQLException e) {
	                	LogObjs.errorsLog().log("Cannot close error connection: "+e.getMessage());
	                }
	            }
	            
	            // DasSQLError is rethrown unchanged, and any other exception is wrapped, so
	            // callers see a single checked type.
	            if(error instanceof DasSQLError)
	            	throw (DasSQLError) error ;

	            throw new DasSQLError(error);
	        }
	    }else{
	        // In single-connection mode the result is not used, so this only makes sure the system
	        // connection has been obtained.
	        Connect.getSystemConnection();
	    }
	}

	/**
	 * Unlike getCurrentConnection, this never starts a connection and returns null when there is
	 * no current session. That lets callers test for an open connection without creating one.
	 */
	private static Connection getCurrentConnectionInternal() throws DasSQLError{
	    if(releaseConnectionPool()){
	        if(CurrentSession.getCurrentSession() == null)
	            return null ;
	            
	        return CurrentSession.getCurrentSession().getConnection();
	        
	    }else{
	        return Connect.getSystemConnection();
	    }
	}
	
	/**
	 * Errors are logged and not thrown, so this can run in finally blocks. It does nothing in
	 * single-connection mode.
	 */
	public static void closeCurrentConnection() {
	    if(releaseConnectionPool()){
	        try{
	            Connection conn = getCurrentConnectionInternal();
	            
	            if(conn == null){
	                if(SystemConnection.isEnabledLogSession()){
	                    LogObjs.debugLog().log("closeCurrentConnection: current conneciton is null.");
	                }
	                
	                return ;
	            }
	            
	            try{
	                // The session is known to exist here, because getCurrentConnectionInternal
	                // returns null without one.
	                String dataID = CurrentSession.getCurrentSession().getDataID();

	                // An already-closed connection is only logged. It still goes through the close
	                // path below.
	                if(conn.isClosed()){
	                    LogObjs.errorsLog().log("Attempting to close a connection that is already closed: " + conn + " Session log: " + CurrentSession.getCurrentSession());
	                }
	                
	                // Without a dataID the owning pool cannot be found, so the connection is
	                // closed directly and the session slot is not cleared.
	                if(Str.empty(dataID)){
	                    LogObjs.errorsLog().log("dataID not found in session. force close connection: " + conn );
	                    conn.close();
	                }else{
	                    getConnectionPool(dataID).closeConnection(conn);
	                    // Clearing the slot makes a later getCurrentConnection start a new
	                    // connection instead of returning the pooled one.
	                    CurrentSession.getCurrentSession().setConnection(null);

                        IConnectionPool dataSource = getConnectionPool(dataID) ;
                        
                        if(dataSource.getCurrentActiveConnections() >= getLogThreshHoldForClose()){
                            LogObjs.debugLog().log("Close connection - remaining active not 0: " + dataSource.getCurrentActiveConnections() );
                            LogObjs.debugLog().logFurther("May not be a problem. Inspect session logs below .....");
                            LogObjs.debugLog().logFurther(CurrentSession.toLogString());
                            
                            if(dataSource.getCurrentActiveConnections() >= getLogStackThreshhold()){
                                LogObjs.debugLog().logStack();
                            }
                        }else{
							if(isEnabledLogSession()){
								LogObjs.debugLog().logFurther("remaining active: " + dataSource.getCurrentActiveConnections());
							}
                        }
                    }
	            }catch(SQLException e){
	                LogObjs.errorsLog().logException(e);
	            }
	        }catch(DasSQLError e){
	            LogObjs.errorsLog().logException(e);
	        }
	    }
	}

	/**
	 * Each dataID gets exactly one pool, named "dynamic_" + dataID, created on first request.
	 * Synchronization stops two threads from each creating a pool for the same dataID.
	 */
	public synchronized static IConnectionPool getConnectionPool(final String dataID) {
		IConnectionPool dataSource = _map.get(dataID) ;
		
		if(dataSource == null){
			dataSource = new ConnectionPool_BasicDataSource("dynamic_" + dataID) ;
			
			_map.put(dataID, dataSource); // in synchronize zone
		}
		
		return dataSource ;
	}

	/**
	 * Lazily repairs the session connection. If it is null or closed, startConnection puts a fresh
	 * one on the session, which is then returned.
	 */
	public static Connection getCurrentConnection() throws DasSQLError{
	    if(releaseConnectionPool()){
	        Connection conn = CurrentSession.getCurrentSession().getConnection() ;
	        
	        try {
	            if(conn == null){
	                if(SystemConnection.isEnabledLogSession()){
	                    TraceLog.log("CurrentConnection is null. getting a new one from the pool.....");
	                }
	                
	                startConnection(CurrentSession.getCurrentSession().getDataID());
	            }else if(conn.isClosed()){
	                LogObjs.errorsLog().log("CurrentConnection is closed. getting a new one from the pool.....");
	                LogObjs.errorsLog().logStack() ;
	
	                startConnection(CurrentSession.getCurrentSession().getDataID());
	            }

	            return CurrentSession.getCurrentSession().getConnection();
	            
            } catch (SQLException e) {
                e.printStackTrace();
                // SQLException can only come from isClosed() here, and it is wrapped into
                // DasSQLError.
                throw new DasSQLError(e);
            }

        }else{
            return Connect.getSystemConnection();
        }
    }

    /**
     * Returns the pool description for the session's dataID, "Blank dataID" when pooling but no
     * dataID is set, or "Single connection" otherwise.
     */
    public static String getLogString() {
		if(releaseConnectionPool()){
			if(!Str.empty(CurrentSession.getDataID()))
				return getConnectionPool(CurrentSession.getDataID()).toString();

			return "Blank dataID";
		}
        return "Single connection";
    }

    /**
     * Opens and closes one pooled connection for the main dataID, then closes all pools. With
     * default settings it should print only the two trace lines.
     */
    public static void main(final String[] args) throws DasError, SQLException {
		CurrentSession.startSession("ADMIN", SystemParameters.getMainDataID());

		SystemConnection.startConnection(SystemParameters.getMainDataID());

		SystemConnection.closeCurrentConnection();

		TraceLog.log("Expected to see no log other than this");
		TraceLog.logFurther("If log is needed, turn on isEnabledLog()");

		SystemConnection.clearPools();
	}

    /**
     * @return true if connections come from the pool, false if the single system connection is used
     */
    public static boolean releaseConnectionPool() {
        // Returns false only when running from VO or outside a web app. Every other path below
        // returns true.
        if(SystemParameters.isFromVO() || !SystemParameters.isWebApp()){
            return false ;
        }
        
        if(_isForceReleased)
        	return true ;
        

		if(SystemParameters.isEnabledMultiData()) {
			return true ;
		}

        return true;
    }

    public static void forceReleaseConnectionPool() {
        _isForceReleased = true ;
    }

	/**
	 * Pool mode puts the new connection on the session and also returns it. Single-connection mode
	 * creates a connection via createSystemConnection, not the shared getSystemConnection.
	 */
	public static Connection createNewConnection(final String dataID) throws DasSQLError{
		if(SystemParameters.isChan()){
			TraceLog.log("#createNewConnection " + dataID);
			TraceLog.logStack();
		}

		if(releaseConnectionPool()){
			IConnectionPool pool = getConnectionPool(dataID) ;
			Connection conn = pool.getNewConnection() ;
			CurrentSession.getCurrentSession().setConnection(conn);

			return conn ;
		}else{
			return Connect.createSystemConnection() ;
		}
	}

	/**
	 * Runs the process under a new "ANONYMOUS" session for dataID, and rethrows any Throwable
	 * through DasError.throwThrowable.
	 */
	public static void runNewProcess(final String dataID, final DasProcess process) throws DasError{
		try{
			CurrentSession.startSession("ANONYMOUS", dataID);

			process.execute();

		}catch(Throwable error){
			DasError.throwThrowable(error);

		}finally{
			// The null check uses the internal getter so that cleanup never opens a connection
			// just to close it.
			if(SystemConnection.getCurrentConnectionInternal() != null){
				SystemConnection.closeCurrentConnection();
			}
		}
	}
}
