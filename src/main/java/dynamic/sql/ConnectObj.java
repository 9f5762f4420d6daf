/*
 * Pairs a JDBC connection with the data ID it belongs to and a driver name that starts as MSSQL.
 * Only the connection and data ID are assigned in this class, so the password and user ID getters
 * return null here. The static test helpers connect through Connect and list the journals table.
 */
package dynamic.sql;

import dynamic.tools.TestLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnectObj {

	public static final String MSSQL= "MSSQL";
	public static final String DERBY= "DERBY";
	public static final String ORACLE= "ORACLE";

	private String _dataID;

	private String _driver= MSSQL;
	private String _password;
	private String _userID;

	private Connection _connection;

	public void setConnection(Connection connection) {
		_connection= connection;
	}

	public Connection getConnection() {
		return _connection;
	}

	public static void main(String[] args) throws DasSQLError {
		Connection conn= Connect.createConnection("dynamic_POS");

		test1_ResultSet(conn);

		ConnectObj connectObj= new ConnectObj(conn, "POS");
		connectObj.log();
	}


	/**
	 * Returns early if no statement can be created. Closing the statement in finally also closes
	 * its current ResultSet, as JDBC specifies.
	 */
	public static void test1_ResultSet(Connection conn) {
		Statement stmt;
		try {
			stmt = conn.createStatement();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return;
		}

		try {
			ResultSet rs= stmt.executeQuery("SELECT * FROM journals");

			TestLog.log("FetchSize: "+rs.getFetchSize());

			while (rs.next()) {
				TestLog.logFurther(rs.getString("JOURNAL"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public String getUserID() {
		return _userID;
	}

	public String getPassword() {
		return _password;
	}

	public String getDriver() {
		return _driver;
	}

	public String getDataID() {
			return _dataID;
	}

	/**
	 * Stores the connection as given, with no check for null or for a closed connection.
	 */
	public ConnectObj(Connection conn, String dataID) {
		setConnection(conn);
		_dataID= dataID;
	}

	public void log() {
		TestLog.log("Data ID: "+getDataID());
		TestLog.log("Driver : "+getDriver());
	}

	public void nlog() {}
}
