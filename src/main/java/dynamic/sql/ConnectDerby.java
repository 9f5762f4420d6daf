/*
 * Connects to Apache Derby, either through the network client at host:port or embedded from a
 * path, and recognizes Derby connections by their string form. Both embedded methods start a
 * separate ij process and release it at once. They then load EmbeddedDriver and open the path with
 * DriverManager. Only createConnectionDerby adds ";create=true" when the path is missing.
 */
package dynamic.sql;

import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public final class ConnectDerby {

	public static Connection createConnectionDriverDerby(String serverAddress, int port, String database, String user, String password)
			throws SQLException {

		String url= "jdbc:derby://" + serverAddress + ":" + port + "/" + SystemParameters.dataPath_()+""+database;
		url+= ";create=true";

		String driver= "org.apache.derby.jdbc.ClientDriver";
		return Connect.createConnectionDriver(driver, url, user, password);
	}

	public static Connection createConnectionDerbyzz(String derbyPath) throws DasSQLError {
		String connectionString= "jdbc:derby:" + derbyPath;

		TestLog.log(derbyPath);
		try {
			release(Runtime.getRuntime().exec("java -d derby.system.home=" + derbyPath.trim() + " org.apche.derby.tools.ij"));

			String driver= "org.apache.derby.jdbc.EmbeddedDriver";

			try {
				Class.forName(driver); // load the driver
			} catch (ClassNotFoundException ce) {
				SystemErrorHandler.handleError("_Cannot forName(): " + driver);
			}
			return DriverManager.getConnection(connectionString);

		} catch (IOException ie) {
			throw new DasSQLError(ie);
		} catch (SQLException se) {
			try {

				return createConnectionDerby(derbyPath + ";create=true");

			} catch (Exception ex) {
				throw new DasSQLError(ex);
			}
		}
	}

	public static Connection createConnectionDerby(String derbyPath) throws DasSQLError {
		String connectionString= "jdbc:derby:" + derbyPath;

		// ";create=true" is added only when no file or directory exists at derbyPath.
		if (new File(derbyPath).exists() == false) {
			connectionString+= ";create=true";
		}

		try {
			// The ij process is not waited for: its streams are closed and it is destroyed at once.
			release(Runtime.getRuntime().exec("java -d derby.system.home=" + derbyPath.trim() + " org.apche.derby.tools.ij"));

			String driver= "org.apache.derby.jdbc.EmbeddedDriver";

			try {
				Class.forName(driver); // load the driver
			} catch (ClassNotFoundException ce) {
				SystemErrorHandler.handleError("_Cannot forName(): " + driver);
			}
			return DriverManager.getConnection(connectionString);

		} catch (Exception se) {
			throw new DasSQLError(se);
		}
	}

	/**
	 * The finally block destroys the process even when closing one of its streams throws.
	 */
	private static void release(Process p) throws IOException {
		try {
			p.getOutputStream().close();
			p.getInputStream().close();
			p.getErrorStream().close();
		} finally {
			p.destroy();
		}
	}

	public static boolean isDerby(Connection conn) {
		if(conn == null)
			return false;

		// A null connection gives false; otherwise the result depends on the driver's toString
		// including the "org.apache.derby" package name.
		return conn.toString().indexOf("org.apache.derby") != -1;
	}

}
