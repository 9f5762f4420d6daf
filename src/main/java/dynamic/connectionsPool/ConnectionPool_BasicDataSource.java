/*
 * Wraps one Apache Commons DBCP BasicDataSource for a single database, built lazily on the first
 * getNewConnection from station and SQL settings. getNewConnection and closeConnection both route
 * through getNewOrCloseConnection into the internal get and close methods. When
 * closeMode_CloseEachConn is true, each connection handed out is also kept in _list, so closeAll
 * can close them one by one before shutting the data source. closeAll then nulls the data source,
 * so a later request builds a fresh one. The pool size comes from a static override or a profile
 * option.
 */
package dynamic.connectionsPool;

import dynamic.sql.DasSQLError;
import dynamic.sql.ResultSetUtilities;
import dynamic.sql.SQLConfig;
import dynamic.sys.DasDate;
import dynamic.sys.DeveloperVerifier;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.CapNew;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.field.FieldType;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.optVars.OptVarProfile;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * recycle/reuse open connection
 * 
 * This is not a general pool as in looping thru all available connections
 * 
 * This pool class is assigned to 1 and only 1 database.
 * 
 * basic functionality is in org.apache.commons.dbcp.BasicDataSource
 */

public class ConnectionPool_BasicDataSource implements IConnectionPool

{
	/**
	 * Zero means no override; getMaxConnections then reads the profile option instead.
	 */
	private static int				_maxConnections	= 0;
	private BasicDataSource			_dataSource;
	private String					_database;	// database
	/**
	 * The list is replaced each time createDataSource runs, so entries tracked for an earlier data
	 * source are dropped.
	 */
	private List<Connection>		_list;			// open connections, kept when each connection is closed individually

	public ConnectionPool_BasicDataSource( String database )
	{
		_database = database;

	}

	/**
	 * Logs what List.remove(Object) does for four types: two instances are added, then three
	 * removals of separately built instances are tried. Each log line therefore shows whether
	 * equality is by value; for example, empty HashMaps compare equal, giving true, true, false.
	 */
	static void testRemove() throws Exception
	{
		List<DasDate> listDates = new ArrayList<DasDate>();

		int count = 2;
		for ( int ith = 1; ith <= count; ith++ )
			listDates.add( new DasDate() );
		for ( int ith = 1; ith <= count + 1; ith++ )
			TraceLog.log( "removed: " + listDates.remove( new DasDate() ) );

		List<HashMapUpper> list = new ArrayList();
		for ( int ith = 1; ith <= count; ith++ )
			list.add( new HashMapUpper() );
		for ( int ith = 1; ith <= count + 1; ith++ )
			TraceLog.log( "removed: " + list.remove( new HashMapUpper() ) );

		List<HashMap> listMap = new ArrayList();
		for ( int ith = 1; ith <= count; ith++ )
			listMap.add( new HashMap() );
		for ( int ith = 1; ith <= count + 1; ith++ )
			TraceLog.log( "removed: " + listMap.remove( new HashMap() ) );

		List<FieldType> listFieldTypes = new ArrayList();
		for ( int ith = 1; ith <= count; ith++ )
			listFieldTypes.add( new FieldType( "A", 0, 10, 0 ) );
		for ( int ith = 1; ith <= count + 1; ith++ )
			TraceLog.log( "removed: " + listFieldTypes.remove( new FieldType( "A", 0, 10, 0 ) ) );

	}

	/**
	 * Opens a connection and logs its transaction count, then holds two more connections in a set.
	 * It checks that a fourth connection is not among them, i.e. the pool hands out a distinct
	 * object while the others are still held.
	 */
	public static void main( String[] args ) throws Exception
	{
		ConnectionPool_BasicDataSource dataSource = new ConnectionPool_BasicDataSource( "DYNAMIC_B_CANHK" );
		dataSource.createDataSource();
		Connection conn = dataSource.getNewConnection();
		TraceLog.log( "TranCount: " + getTranCount( conn ) );

		Set<Connection> listConns = new HashSet<Connection>();

		for ( int ith = 1; ith <= 2; ith++ )
			listConns.add( dataSource.getNewConnection() );

		Connection conn2 = dataSource.getNewConnection();

		DeveloperVerifier.verify( "cannot removed", !listConns.remove( conn2 ) );
	}

	/** create the data source for this pool's database */

	protected BasicDataSource createDataSource()
	{
		BasicDataSource basicds = new BasicDataSource();

		SQLConfig sqlConfig = new SQLConfig();

		// The driver is read from the station ini section Data, defaulting to JTDS; AUTO is
		// treated as JTDS, and any other value makes the SQL config URL be used as given.
		String driver = IniManager.getStringStation( "Data", "Driver", "JTDS" );
		if ( driver.trim().equalsIgnoreCase( "AUTO" ) )
			driver = "JTDS";

		String driverURL;
		if ( driver.equals( "JTDS" ) )
		{
			String driverClassName = "net.sourceforge.jtds.jdbc.Driver";

			basicds.setDriverClassName( driverClassName );
			driverURL = "jdbc:jtds:sqlserver://" + sqlConfig.getURL();
			if ( sqlConfig.getPortID() != 0 && !driverURL.contains( ":" + sqlConfig.getPortID() ) )
				driverURL += ":" + sqlConfig.getPortID();
			// nothing extra after port id.
			driverURL += "/" + _database;
		}
		else
			driverURL = sqlConfig.getURL();
		// jdbc:jtds:sqlserver://{host}:{port}/{database};{selectedProperties}

		basicds.setUrl( driverURL );
		basicds.setUsername( sqlConfig.getUserID() );
		String password = sqlConfig.getPassword();
		// In developer mode, a non-empty TESTING/SQLPASSWORD station value replaces the configured
		// password.
		if ( SystemParameters.isDeveloperMode() )
		{
			String passwordSecret = IniManager.getStringStation( "TESTING", "SQLPASSWORD", "" );
			if ( !Str.empty( passwordSecret ) )
				password = passwordSecret;
		}
		basicds.setPassword( password );

		// maxActive: Set the maximum number of active connections that can be allocated from this pool at the same time, or negative for no limit

		int maxConnections;
		// Only the main database gets the configured size, floored at 10: configured 4 gives 10
		// and configured 30 gives 30. Every other database gets 5.
		if ( _database.equalsIgnoreCase( "dynamic_" + SystemParameters.getMainDataID() ) )
		{
			maxConnections = getMaxConnections();
			maxConnections = Math.max( 10, maxConnections );
		}
		else
			maxConnections = 5;

		basicds.setMaxActive( maxConnections );

		// maxIdle: Set the maximum number of connections that can remain idle in the pool, without extra ones being released, or negative for no limit.

		basicds.setMaxIdle( maxConnections );
		// The idle limit and initial size equal the active limit, so the pool opens that many
		// connections at creation and keeps them. A borrower waits up to 8000 ms when all are in
		// use.
		basicds.setInitialSize( maxConnections );
		basicds.setMaxWait( 8000 );

		// Each borrowed connection is validated with the query chosen below before it is handed
		// out.
		basicds.setTestOnBorrow( true );

		if ( SystemParameters.isDeveloperMode() )
			basicds.setValidationQuery( "SELECT 1" );

		else
			basicds.setValidationQuery( "select top 1 * from sysobjects" );

		LogObjs.infoLog().log( "Connection pool: " + _database + " Max connections: " + maxConnections + " MaxIdle: " + maxConnections + " MaxWait (ms): " + basicds.getMaxWait() );

		// _list is created only here, so close-each tracking relies on this method having run
		// before any connection is tracked.
		_list = Collections.synchronizedList( new ArrayList<Connection>() );
		return basicds;
	}

	/** Unused; always returns null.
	 * @param getNew
	 * @return
	 * @throws DasSQLError
	 */

	protected synchronized Connection getNew_CloseConnect( boolean getNew ) throws DasSQLError
	{
		return null;
	}
	/**
	 * Single entry point for both operations: getNew true returns a pooled connection and ignores
	 * conn; false closes conn and returns null.
	 */
	protected Connection getNewOrCloseConnection( boolean getNew, Connection conn ) throws DasSQLError
	{
		if ( getNew )
			return getNewConnectionInternal();
		else
		{
			closeConnectionInternal( conn );
			return null;
		}
	}

	@Override public Connection getNewConnection() throws DasSQLError
	{
		return getNewOrCloseConnection( true, null );
	}
	protected Connection getNewConnectionInternal() throws DasSQLError
	{
		// Locking only the creation step keeps concurrent first callers from building two data
		// sources, while getConnection itself runs outside the lock.
		synchronized ( this )
		{
			if ( _dataSource == null )
				_dataSource = createDataSource();
		}

		Connection conn;

		try
		{
			// subsequent calls this getConnection() could throw exception
			conn = _dataSource.getConnection();
		}
		catch ( java.sql.SQLException exception )
		{
			LogObjs.errorsLog().log( "Unable to create Pool connection. Error Code: " + exception.getErrorCode() + " Message: " + exception.getMessage() );
			if ( exception.getCause() != null )
				LogObjs.errorsLog().logFurther( "Cause: " + exception.getCause().getMessage() );
			// Two known message texts map to specific standard errors, for missing connection
			// details and an invalid password; any other failure is rethrown wrapped.
			if ( exception.getMessage() != null )
				if ( exception.getMessage().contains( "Unknown server host name" ) )
					throw new DasSQLError( ErrorsStd.No_Connection_Details );
				else if ( exception.getMessage().contains( "Login failed" ) )
					throw new DasSQLError( ErrorsStd.Invalid_SQL_Password );
			throw new DasSQLError( exception );
		}

		// Connections tracked here are the ones closeAll later closes one by one.
		if ( closeMode_CloseEachConn() )
			_list.add( conn );

		return conn;
	}

	public String toString()
	{
		if ( _dataSource == null )
		{
			LogObjs.errorsLog().log( "_DataSource null: " + super.toString() );
			return "Null database source";
		}
		else
			return "DataBase: " + _database + ", NumActive: " + _dataSource.getNumActive() + ", NumIdle: " + _dataSource.getNumIdle() + ", MaxActive: " + _dataSource.getMaxActive() + ", MaxIdle: " + _dataSource.getMaxIdle();
	}

	public static int getTranCount( Connection conn ) throws SQLException
	{

		// When SystemParameters.isChan() is true, a null or closed connection logs the stack and
		// yields 0 instead of running the query.
		if ( SystemParameters.isChan() && (conn == null || conn.isClosed()) )
		{
			LogObjs.errorsLog().log( "getTranCount using a null conn" );
			LogObjs.errorsLog().logStack();
			return 0;
		}

		String sqlStr = "SELECT @@TranCount TRANCOUNT";
		ResultSet result = ResultSetUtilities.createQuery( sqlStr, conn );

		try
		{
			result.next();
			return result.getInt( "TRANCOUNT" );
		}
		finally
		{
			Statement statement = result.getStatement();
			result.close();
			if ( statement != null )
				statement.close();
		}
	}
	/**
	 * Errors are printed rather than thrown, so callers never receive a failure from closing.
	 */
	@Override public void closeConnection( Connection conn )
	{

		try
		{
			getNewOrCloseConnection( false, conn );
		}
		catch ( DasSQLError e )
		{
			e.printStackTrace();
		}
	}
	private void closeConnectionInternal( Connection connection )
	{
		if ( connection == null )
		{
			LogObjs.errorsLog().log( "closeConnection: null connection" );
			return;
		}

		try
		{
			// An already closed connection is only dropped from tracking; if isClosed itself
			// fails, the connection is left untouched.
			if ( connection.isClosed() )
			{
				LogObjs.errorsLog().log( "closeConnection: connection is null" );
				if ( closeMode_CloseEachConn() )
					_list.remove( connection );
				return;
			}
		}
		catch ( Throwable e )
		{
			LogObjs.errorsLog().log( "closeConnection: failed to test conn.isClosed()): " + e.getMessage() );
			return;
		}

		try
		{
			// Active counts before and after the close are logged for diagnosis; a mismatch is
			// only noted in the debug log.
			int before = getCurrentActiveConnections();
			connection.close();

			if ( closeMode_CloseEachConn() )
			{
				TraceLog.log( "#Closing connection. Size before close: " + _list.size() );
				_list.remove( connection );
				TraceLog.logFurther( "after close: " + _list.size() );
			}
			LogObjs.debugLog().log( "Closed connection. before/after: " + before + "/" + getCurrentActiveConnections() );
			if ( before != getCurrentActiveConnections() )
				LogObjs.debugLog().logFurther( "*** not equal. May not be a problem." + " An active connection may have been created while closing" );
		}
		catch ( Throwable e )
		{
			LogObjs.errorsLog().logStack();
			LogObjs.errorsLog().log( "Closed connection. failed to close: " + e.getMessage() );
		}
	}
	@Override public int getCurrentActiveConnections()
	{
		if ( _dataSource == null )
			return 0;
		else
			return _dataSource.getNumActive();
	}
	@Override public void closeAll()
	{
		try
		{
			TraceLog.log( "nnn:" + getCurrentActiveConnections() );
			if ( closeMode_CloseEachConn() )
			{
				StringBufferEx sb = new StringBufferEx();
				sb.appendLF( "ConnectionPool closeAll: " + _list.size() );
				// Iterating from the end matters because closeConnection removes each entry from
				// _list; a forward index would skip every other element.
				for ( int ith = _list.size() - 1; ith >= 0; ith-- )
					closeConnection( _list.get( ith ) );
				_list.clear();
				_dataSource.close();
				// Nulling the data source makes the next getNewConnection build a new one, and
				// getCurrentActiveConnections reports 0 until then.
				_dataSource = null;
				sb.appendLF( " >> all closed and cleared" );
				TraceLog.log( sb );
			}
			else
			{
				_dataSource.close();
				_dataSource = null;
			}

		}
		catch ( Throwable e )
		{
			LogObjs.errorsLog().log( "Errors found in closing Connection pool" );
			LogObjs.errorsLog().logException( e );
		}
	}
	public static void setMaxConnection( int maxConnections )
	{
		_maxConnections = maxConnections;
	}
	private static int getMaxConnections()
	{
		if ( _maxConnections == 0 )
			return maxConnections().getInt();
		else
			return _maxConnections;
	}
	/**
	 * Builds the profile option DATA/CONNECTION-SIZE with a default of 20; getMaxConnections reads
	 * it when no static override is set.
	 */
	public static OptVarInternal maxConnections()
	{
		int _defaultSize = 20;

		return new OptVarProfile( "DATA", "CONNECTION-SIZE", "" + _defaultSize, new SpecInteger( "", CapNew.ConnectionSize, 2 ) ).setNumber( "WEB120" );

	}

	/**
	 * Close-each mode is on exactly when SystemParameters.isChan() is true.
	 */
	protected boolean closeMode_CloseEachConn()
	{
		if ( SystemParameters.isChan() )
			return true;
		return false;
	}

}
