package dynamic.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * this class should only be called from Connect class
 * 
 *
 */
public class ConnectSQLite {

	/**
	 * The database argument is appended to "jdbc:sqlite:" and opened with an empty user and
	 * password.
	 */
	public static Connection createConnectionSQLite(String database) throws SQLException{
		return Connect.createConnectionDriver("org.sqlite.JDBC","jdbc:sqlite:" + database, "", "");
	}
	
	/**
	 * True only when the connection's toString contains "org.sqlite.".
	 */
	public static boolean isSQLite(Connection conn){
		if (conn == null) return false;
		return conn.toString().toLowerCase().indexOf("org.sqlite.")>=0;
	}
}
