/*
 * Opens JDBC connections to SQL Server, Derby, Oracle or SQLite, and keeps one shared system
 * connection for the rest of the program. createConnection(String) reads and checks SQLConfig,
 * then retries the five-argument createConnection. That method first picks the SQL dialect through
 * SQLStr.setSQLDriver and then the connection route, both from SystemParameters and the INI driver
 * key, and maps SQLException codes to DasSQLError. getSystemConnection builds the shared
 * connection from the data ID on first use and rebuilds it once it is closed. setAutoCommit,
 * isAutoCommit, commit and rollback all act on that shared connection.
 */
package dynamic.sql;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sqLite.SQLiteUtilities_Basic;
import dynamic.sqlstrObjs.DerbySQLStr;
import dynamic.sqlstrObjs.MSSQLStr;
import dynamic.sqlstrObjs.OracleSQLStr;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.net.ConnectException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class Connect {

	/**
	 * Extra values kept per connection, read and written through getInfoValue and putInfoValue; it
	 * is static, so all callers share one map.
	 */
	static private PropertiesMap _infoMap = new PropertiesMap();

	public static Object getInfoValue(Connection conn, String key) {
		return _infoMap.getClientProperty(conn, key);
	}

	/**
	 * Returns true, so createConnection_Back always passes the INI password through Str.crypt
	 * before connecting.
	 */
	private static boolean useEncryptedPassword() {
		return true;
	}

	public static void putInfoValue(Connection conn, String key, Object value) {
		_infoMap.putClientProperty(conn, key, value);
	}

	/**
	 * The shared system connection, where null means offline. getSystemConnection fills it on
	 * demand, and clearSystemConnection and closeConnection set it back to null.
	 */
	protected static Connection _sysConnection;
	public static boolean isOnline() {
		return _sysConnection != null;
	}

	/**
	 * Sets the shared system connection.
	 */
	public static Connection setConnection(Connection conn) {
		_sysConnection = conn;

		return conn;
	}

	public static boolean isDerby() {
		return false;
	}

	/**
	 * When SystemConnection.releaseConnectionPool() is true, the answer is true without looking at
	 * any connection; otherwise the shared connection is checked.
	 */
	public static boolean isMS() {
		if(SystemConnection.releaseConnectionPool())
			return true;
		return Connect.isMS(_sysConnection);
	}

	/**
	 * SQL Server is found by elimination: any connection that the Derby, Oracle and SQLite checks
	 * all reject counts as SQL Server.
	 */
	public static boolean isMS(Connection conn) {
		if(SystemConnection.releaseConnectionPool())
			return true;
		if(ConnectDerby.isDerby(conn))
			return false;
		if(ConnectOracle.isConnect(conn))
			return false;
		if(ConnectSQLite.isSQLite(conn))
			return false;
		return true;
	}

	/**
	 * Example: dsn "Shop" and database "sales" give "jdbc:odbc:Shop;database=sales"; the user and
	 * password travel as properties, not in the URL.
	 */
	public static Connection createConnectionDSN(String dsn, String database, String user, String pass) throws DasSQLError {
		Properties prop= new Properties();
		prop.put("user", user);
		prop.put("password", pass);

		String url= "jdbc:odbc:" + dsn + ";database=" + database;
		return createConnectionDSN(url, prop);
	}

	/**
	 * An SQLException is rethrown as DasSQLError by throwConnectionError, so the connection is
	 * returned only after a successful connect.
	 */
	public static Connection createConnectionDSN(String url, Properties prop) throws DasSQLError {
		Connection conn= null;
		try {
			conn= DriverManager.getConnection(url, prop);
		} catch (SQLException e) {
			throwConnectionError(e);
		}
		return conn;
	}

	/**
	 * A missing driver class is only logged and DriverManager.getConnection is still tried; its
	 * SQLException goes to the caller unwrapped.
	 */
	public static Connection createConnectionDriver(String driver, String url, String user, String password)
			throws SQLException {

		try {
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			TestLog.log("Cannot find driver class: " + driver);
		}

		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * Never returns normally, so in the catch blocks that call it the statements that follow are
	 * not reached on that path.
	 */
	private static void throwConnectionError(SQLException ex) throws DasSQLError {
		throw new DasSQLError(ex);
	}

	/**
	 * Example: odbcDriver "SQL Server", connectParams "server=db1" and database "sales" give
	 * "jdbc:odbc:Driver={SQL Server};server=db1;database=sales".
	 */
	public static Connection createConnectionDriverODBC(String odbcDriver, String connectParams, String database, String user, String password)
			throws SQLException {

		String url= "jdbc:odbc:Driver={" + odbcDriver + "}";
		url+= ";" + connectParams;
		url+= ";database=" + database;

		return createConnectionDriver("sun.jdbc.odbc.JdbcOdbcDriver", url, user, password);

	}

	/**
	 * The URL carries only the server and the database; the port argument does not enter it.
	 */
	public static Connection createConnectionDriverODBCMS(String server, int port, String database, String user, String password)
			throws SQLException {
		return createConnectionDriverODBC("SQL Server", "server=" + server, database, user, password);
	}


	public static Connection createConnectionDriverAccessMDB(String file, String user, String password) throws SQLException {

		String url= "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=" + file;

		return createConnectionDriver("sun.jdbc.odbc.JdbcOdbcDriver", url, user, password);

	}

	public static Connection w_createConnectionDriverODBCMySQL351(String server, int port, String database, String user, String password)
			throws SQLException {
		return createConnectionDriverODBC("MySQL ODBC 3.51 Driver", "host=" + server + ";port=" + port, database, user, password);
	}


	public static Connection createConnectionDriverMS(String serverAddress, int port, String database, String user, String password)
			throws SQLException {
		String url= "jdbc:microsoft:sqlserver://" + serverAddress + ":" + port + ";" + "databaseName=" + database;
		return createConnectionDriver("com.microsoft.jdbc.sqlserver.SQLServerDriver", url, user, password);
	}

	public static Connection createConnectionDBF(String dbfPath) throws DasSQLError {

		String connectionString= "jdbc:odbc:Driver={Microsoft dBase Driver (*.dbf)}; DBQ=" + dbfPath;

		try {
			String driver= "sun.jdbc.odbc.JdbcOdbcDriver";

			try {
				Class.forName(driver); // load the driver
			} catch (ClassNotFoundException ce) {
				// A missing driver class is handed to SystemErrorHandler and the connect is still
				// attempted.
				SystemErrorHandler.handleError("_Cannot forName(): " + driver);
			}
			return DriverManager.getConnection(connectionString);

		} catch (SQLException ex) {
			throwConnectionError(ex);
		}
		return null;
	}

	public static Connection createSystemConnection() throws DasSQLError {
		String dataID= SystemParameters.getFixedOrMainDataID();
		LogObjs.infoLog().log("Connect.createSystemConnection: " + dataID);

		// The database name is the data ID with a "dynamic_" prefix, e.g. "POS" gives
		// "dynamic_POS", the name of the SQLite file and of the pool's database.
		Connection conn= createConnection("dynamic_" + dataID);
		LogObjs.infoLog().logFurther("success");

		return conn;
	}


	/**
	 * Each call builds a new SQLConfig to read the port.
	 */
	public static int portID() {
		return new SQLConfig().getPortID();
	}

	public static void main(String[] args) throws Exception {

		// Connects through the INI-driven createConnection(String), so SQLConfig must be valid for
		// this to run.
		Connection conn= Connect.createConnection("dynamic_demo3");
		TraceLog.log(conn + " " + conn.isClosed());

		ResultSetTests.testQuery(conn);
		conn.close();

	}

	public static void test() throws Exception {
		test3_Connect_DBF();
	}

	static void test3_Connect_DBF() throws Exception {
		Connection conn= createConnectionDBF("C:/dynamic/demostd");
		test_DasSelect1(conn);
		conn.close();
	}

	static void test2_Connect_Dynamic() throws Exception {
		Connection conn= createSystemConnection();
		test_DasSelect1(conn);
		conn.close();
	}

	static void test1_Connect_Raw() throws Exception {
		try {
			int portID= 1433;

			String[] params1A= {"127.0.0.1",       "" + portID, "dynamic_resttwo", "sa", "<password>"};
			String[] params1B= {"localhost" ,      "" + portID, "dynamic_resttwo", "sa", "<password>"};
			String[] params1C= {"203.0.113.10" ,   "" + portID, "dynamic_resttwo", "sa", "<password>"};
			String[] params1D= {"workstation-a.example" , "" + portID, "dynamic_resttwo", "sa", "<password>"};
			String[] params2A= {"203.0.113.11" ,   "" + portID, "dynamic_java",    "sa", "<password>"};
			String[] params2B= {"server-a.example" , "" + portID, "dynamic_java",  "sa", "<password>"};
			String[] params3 = {"203.0.113.12",    "" + portID, "dynamic_java2",   "sa", "<password>"};
			String[] params4 = {"203.0.113.13",    "" + portID, "dynamic_c_real1", "dynamicadmin", ""};
			String[] paramsSZ= new String[]{"server-b.example", "" + portID, "dynamic_200_DATA",   "sa", ""};

			String DRIVER_JTDS = "JTDS";
			String DRIVER_MS   ="MS";
			String DRIVER_JDBC = "JDBC";

			String driver= DRIVER_JDBC;
			String[] test= params1A;
			test= params1B;
			test= params1C;
			test= params1D;
			test= params2A;
			test= params2B;
			test= params3;
			test= params4;
			test= paramsSZ;
			// Only this last assignment counts, so the run uses params1B.
			test= params1B;

			Connection connection= null;

			// The == checks compare references; they match because driver is assigned from the
			// same local variable. With DRIVER_JDBC set, the ODBC SQL Server route is taken.
			if(driver == DRIVER_JTDS)
				connection= ConnectMS.createConnectionDriverMSJTDS(test[0], Integer.parseInt(test[1]), test[2], test[3], test[4]);

			else if(driver == DRIVER_MS)
				connection= createConnectionDriverMS (test[0], Integer.parseInt(test[1]), test[2], test[3], test[4]);

			else
				connection= createConnectionDriverODBCMS(test[0], Integer.parseInt(test[1]), test[2], test[3], test[4]);
			connection.setReadOnly(true);

			Statement stmt= connection.createStatement();

			System.out.println("..... Connection obtained: " + connection);

			test_DasSelect1(connection);
			test_DasSelect1(connection);

			String sql= "select * from sysobjects";

			ResultSet rs= stmt.executeQuery(sql);


			System.out.println("found:");
			while (rs.next()) {
				System.out.println(rs.getString("NAME"));
			}
			rs.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}


	static void test_DasSelect1(Connection conn) throws Exception {
		TestLog.startTimer();

		int count= 0;

		Statement statement= conn.createStatement();
		// setMaxRows(3) caps the rows at three even though the query asks for top 5, so count
		// never passes 3.
		statement.setMaxRows(3);
		statement.setFetchDirection(ResultSet.FETCH_FORWARD);
		ResultSet result= statement.executeQuery("SELECT top 5 * FROM journals");
		while(result.next()) {
			count++;
			TestLog.log(count + " " + result.getString("journal"));
		}
		result.close();
		statement.close();

		TestLog.logTimeElapsedSeconds();
	}



	/**
	 * A failure while closing is printed and ignored, and the field is cleared either way.
	 */
	public static void clearSystemConnection() {
		try {
			closeConnection();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		_sysConnection= null;
	}

 	/**
 	 * Synchronized on the class, so two callers of this method cannot both build the shared
 	 * connection. If isClosed itself throws, the connection is treated as closed and a new one is
 	 * built.
 	 */
 	public static synchronized Connection getSystemConnection() throws DasSQLError {

 		try {
	 		if (_sysConnection!=null && _sysConnection.isClosed()) {
	 			_sysConnection=null;
	 		}
 		} catch (SQLException e) {
 			e.printStackTrace();
 			_sysConnection=null;
 		}

		if(_sysConnection == null) {
			Connection conn= createSystemConnection();
			setConnection(conn);
			return conn;
		}

		return _sysConnection;
	}

 	/**
 	 * The field is cleared only after close succeeds; if close throws, _sysConnection keeps the
 	 * old reference.
 	 */
 	public static void closeConnection() throws SQLException {
 		if (_sysConnection!=null) {
 			_sysConnection.close();
 			_sysConnection=null;
 		}
	}

	public static Connection createConnection(String url, String database, String user, String password) throws DasSQLError {
		// The port comes from SQLConfig through portID().
		int portID= portID();

		return createConnection(url, database, portID, user, password);
	}

	public static Connection createConnection(String url, String database, int portID, String user, String password) throws DasSQLError {

		LogObjs.debugLog().log("createConnection "+database);

		// The INI key Data/Driver defaults to JTDS, and AUTO also means JTDS. Any value other than
		// JTDS or MS takes the ODBC route at the end.
		String driver= IniManager.getStringStation("Data", "Driver", "JTDS");

		if (driver.trim().equalsIgnoreCase("AUTO")) {
			driver= "JTDS";
		}

		LogObjs.debugLog().log(driver + ":" + url + " || " + database + " " + user);
		try {

			// The dialect checks run in the same order as the route checks below (Derby, then
			// Oracle, then SQLite, else MSSQLStr), so the SQL strings match the database that gets
			// connected.
			SystemParameters.setIsSQLite(SystemParameters.usingSQLite());
			if (SystemParameters.usingDerby())
				SQLStr.setSQLDriver(new DerbySQLStr());
			else if (SystemParameters.usingOracle())
				SQLStr.setSQLDriver(new OracleSQLStr());

			else if (SystemParameters.usingSQLite())
					SQLStr.setSQLDriver(new SQLiteSQLStr());

			else
				SQLStr.setSQLDriver(new MSSQLStr());

			if (SystemParameters.usingDerby()) {
				return ConnectDerby.createConnectionDriverDerby(url, portID, database, user, password);
			}
			if (SystemParameters.usingOracle()) {
				return ConnectOracle.createConnectionOracle(url, database, user, password);
			}

			if (SystemParameters.usingSQLite()) {
				try {
					// The name is url, database and ".DB" joined directly, e.g. "C:/data/" and
					// "POS" give "C:/data/POS.DB". A DasError or no connection is thrown on as a
					// connection error.
					Connection conn= SQLiteUtilities_Basic.getNewConnectionByDBPathFilename(url+database+".DB");
					if (conn != null)
						return conn;
				} catch (DasError e) {
					e.printStackTrace();
				}
				throw new DasSQLError(ErrorsStd.Unable_To_Connect, "_" + url + database + ".DB");
			}


			else if (driver.equalsIgnoreCase("JTDS")) {
				// After the jTDS connect, the database is selected with USE. If that statement
				// throws, the finally block closes the new connection before the exception
				// propagates, so no half-set-up connection is left open.
				Connection conn= ConnectMS.createConnectionDriverMSJTDS(url, portID, database, user, password);
				boolean switched= false;
				try {
					new DasStatement(conn).executeUpdate("USE " + database);
					switched= true;
				} finally {
					if (!switched && conn != null) {
						try {
							conn.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
				return conn;

			} else if (driver.equalsIgnoreCase("MS")) {
				return createConnectionDriverMS(url, portID, database, user, password);

			} else
				return createConnectionDriverODBCMS(url, portID, database, user, password);

		} catch (SQLException ex) {
			LogObjs.errorsLog().log("ErrorCode: " + ex.getErrorCode() + " " + ex.getMessage());

			ex.printStackTrace();

			// Error codes map to the ErrorsStd names given here. Otherwise a ConnectException
			// cause means the server could not be reached, and anything else is wrapped as is.
			if (ex.getErrorCode() == 18456) {
				throw new DasSQLError(ErrorsStd.Invalid_SQL_Password, "_" + ex.getMessage());

			} else if (ex.getErrorCode() == 4060) {
				throw new DasSQLError(ErrorsStd.Database_Not_Found, "_" + ex.getMessage());
			} else if (ex.getCause() != null && ex.getCause() instanceof ConnectException) {
				throw new DasSQLError(ErrorsStd.Unable_To_Connect, "_" + ex.getMessage());

			} else
				throw new DasSQLError(ex);
		}

	}

	public static Connection createConnection(String dataBase) throws DasSQLError {
		SQLConfig config = new SQLConfig();

		// A config that SQLConfig reports as invalid fails before any connect attempt. A stack
		// trace is printed only in developer mode.
		if (!config.isValidConfig()) {
			// If in debug mode, print more detailed information to IDE Console window
			if (SystemParameters.isDeveloperMode()){
				new Exception("_Illegal INI Settings for SQL").printStackTrace();
			}
			throw new DasSQLError(ErrorsStd.No_Connection_Details, "_Illegal INI Settings for SQL");
		}

		if (config.getURL() == null) {
			throw new DasSQLError(ErrorsStd.No_Connection_Details, Captions.getCaption("_No URL"));
		}
		if (config.getUserID() == null) {
			throw new DasSQLError(ErrorsStd.No_Connection_Details, Captions.getCaption("_No URL"));
		}
		// A password given as the literal text "null" counts as missing, the same as a real null.
		if (config.getPassword() == null || config.getPassword().equals("null")) {
			throw new DasSQLError(ErrorsStd.No_Connection_Details, Captions.getCaption("_No Password"));
		}

		// Up to three attempts. For example, two failures with a code other than 3 followed by a
		// success return on the third try; a third failure is thrown to the caller.
		final int MAX_RETRIES= 3;

		DasSQLError error;
		for (int retry_i= 1; retry_i <= MAX_RETRIES; retry_i++) {
			try {
				return createConnection(config.getURL(), dataBase, config.getUserID(), config.getPassword());

			} catch (DasSQLError ex) {
				error= ex;
				if (error.getErrorCode() == 3) {
				}
				// an invalid password (code 3) is not retried
				if (retry_i == MAX_RETRIES || error.getErrorCode() == 3)
					throw error;
			}
		}
		return null;
	}

	/**
	 *	Connects using the "url,user,encrypted password" entry of DATA/SERVER in the INI.
	 */
	public static Connection createConnection_Back(String dataBase) throws DasSQLError {

		// The entry is split on commas and needs at least three parts. The default
		// "localhost,dynamicadmin,null" gives the password text "null", which the check below
		// rejects as missing.
		String odbc= IniManager.getStringStation("DATA", "SERVER", "localhost,dynamicadmin,null");

		String[] splits= odbc.split(",");

		if (splits.length < 3) {
			// If in debug mode, print more detailed information to IDE Console window
			if (SystemParameters.isDeveloperMode()){
				new Exception("_Illegal INI Settings for SQL").printStackTrace();
			}
			throw new DasSQLError(ErrorsStd.No_Connection_Details, "_Illegal INI Settings for SQL");
		}

		String url= splits[0];
		String user= splits[1];
		String iniPassword= splits[2];
		TestLog.logSQLString("**** Connecting to: " + url + "," + user);

		if (url == null) {
			throw new DasSQLError(ErrorsStd.No_Connection_Details, Captions.getCaption("_No URL"));
		}
		if (user == null) {
			throw new DasSQLError(ErrorsStd.No_Connection_Details, Captions.getCaption("_No URL"));
		}
		if (iniPassword == null || iniPassword.equals("null")) {
			throw new DasSQLError(ErrorsStd.No_Connection_Details, Captions.getCaption("_No Password"));
		}

		// Only the password is trimmed; the url and user keep any spaces around the commas.
		iniPassword= iniPassword.trim();

		final int MAX_RETRIES= 3;

		DasSQLError error;

		String realPassword= iniPassword;
		if(useEncryptedPassword())
			realPassword= Str.crypt(iniPassword, false); // decode

		for (int retry_i= 1; retry_i <= MAX_RETRIES; retry_i++) {
			try {
				return createConnection(url, dataBase, user, realPassword);
			} catch (DasSQLError ex) {
				error= ex;
				// On code 3, the encoded form of the password is logged so it can be put into the
				// INI entry.
				if (error.getErrorCode() == 3) {
					TestLog
					.logHighlighted("Invalid password. \nConnect now uses encrypted password. Try changing the password to \n******************* "
							+ Str.crypt(realPassword, true) + " ***************");
				}
				if (retry_i == MAX_RETRIES || error.getErrorCode() == 3)
					throw error;
			}
		}
		return null;
	}


	public static void setAutoCommit(boolean autoCommit) throws DasSQLError {
		try {
			// Each of these transaction helpers goes through getSystemConnection, so it may first
			// create the shared connection, and any SQLException becomes a DasSQLError.
			getSystemConnection().setAutoCommit(autoCommit);
		} catch (SQLException e) {
			throwConnectionError(e);
		}
	}

	public static boolean isAutoCommit() throws DasSQLError {
		try {
			return getSystemConnection().getAutoCommit();
		} catch (SQLException e) {
			throw new DasSQLError(e);
		}
	}

	public static void commit() throws DasSQLError {
		try {
			getSystemConnection().commit();
		} catch (SQLException e) {
			throwConnectionError(e);
		}
	}

	public static void rollback() throws DasSQLError {
		try {
			getSystemConnection().rollback();
		} catch (SQLException e) {
			throwConnectionError(e);
		}
	}


	public static Connection createConnectionDriverODBCMySQL(String server, int port, String database, String user, String password) {
		return null;
	}

	/**
	 * Connects to the server with no database selected, using the utf-8 charset.
	 */
	public static Connection createConnectForInstallation(String serverAddress, int port, String user, String password) throws DasError {
		return ConnectMS.createConnectionDriverMSCollation(serverAddress, port, "utf-8", user, password);
	}

}
