/*
 * Opens SQL Server connections through the jTDS driver. createConnectionDriverMSJTDS reads the INI
 * key DATA/ENCODING. With a set encoding, it connects without a database at that charset through
 * createConnectionDriverMSCollation and then runs USE. With AUTO or an empty value, it builds a
 * plain jTDS URL with the database in the path.
 */
package dynamic.sql;

import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectMS {

	public static void main(String[] args) throws Exception {

		String serverAddress= "localHost";


		String fullDatabaseName= "master";
		fullDatabaseName= "dynamic_s_05";
		String user= "sa";
		String password= "<password>";
		serverAddress= "127.0.0.1";
		// The port is already part of the address, so createConnectionDriverMSJTDS does not add it
		// again.
		serverAddress= serverAddress+":3433";

		try {
			Connection connection= createConnectionDriverMSJTDS(serverAddress, 3433, fullDatabaseName, user, password);

			TraceLog.log("Connection obtained: " + connection);

		} catch (Exception ex) {
			TestLog.log(ex.getMessage());
		}

	}

	public static Connection createConnectionDriverMSJTDS(String serverAddress, int port, String database, String user, String password) throws SQLException {

		String encoding= IniManager.getStringStation("DATA", "ENCODING", "AUTO");

		// Any value other than AUTO or empty takes the charset path. A DasError there, whether
		// from connecting or from USE, is printed and null is returned; when USE fails, the
		// connection is closed first.
		if(encoding.equals("AUTO") || Str.empty(encoding)) {

		} else

			try {
				Connection conn= createConnectionDriverMSCollation(serverAddress, port, encoding, user, password);
				try {
					DasStatement statement = new DasStatement(conn);
					statement.executeUpdate("USE "+database);
				} catch (DasError e) {
					try {
						conn.close();
					} catch (SQLException ignored) {
					}
					throw e;
				}
				return conn;
			} catch (DasError e) {
				e.printStackTrace();
				return null;
			}

		String url= "jdbc:jtds:sqlserver://" + serverAddress;
		if(port>0 && !serverAddress.contains(":")) {
			url+=":"+port;
		}
		;

		if (!Str.empty(database))
			url+= "/"+database;

		TraceLog.log("URL:"+url);

		return Connect.createConnectionDriver("net.sourceforge.jtds.jdbc.Driver", url, user, password);
	}


	public static Connection createConnectionDriverMSCollation(String serverAddress, int port, String charSet, String user, String password) throws DasError {

		try {
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new DasError(e);
		}

		Properties prop = new Properties();
		prop.setProperty("user", user);
		prop.setProperty("password", password);

		if(port>0 && !serverAddress.contains(":")) {
			serverAddress+=":"+port;
		}

		try {
			return DriverManager.getConnection("jdbc:jtds:sqlserver://" + serverAddress + ";charset=" + charSet+";", prop);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DasError(e);
		}

	}

}
