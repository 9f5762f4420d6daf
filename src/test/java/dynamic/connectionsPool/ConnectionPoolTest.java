/*
 * Runs the connection pool as a web app against a temporary SQLite file. The station ini names a
 * JDBC driver and a SERVER value, a session is started, and its connection is drawn from the SHOP
 * pool, used and then closed back. After each test the desktop mode is restored and the pools are
 * cleared, so no later test inherits this static state.
 */
package dynamic.connectionsPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import dynamic.sql.ResultSetUtilities;
import dynamic.sys.CurrentSession;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;

import java.nio.file.Files;
import java.sql.Connection;

import org.junit.After;
import org.junit.Test;

/**
 * Connection pool: with [DATA] DRIVER other than JTDS the pool opens SERVER's JDBC URL as it is
 * (here SQLite), and a web run takes its session's connection from the dataID's pool.
 */
public class ConnectionPoolTest
{
	/**
	 * Web-app mode and the pools are static, so they are reset here even when a test fails.
	 */
	@After
	public void desktop()
	{
		SystemParameters.setAsWebApp(false);
		SystemConnection.clearPools();
	}

	@Test
	public void webSessionBorrowsAndReturnsPooledConnections() throws Exception
	{
		String dir = Files.createTempDirectory("data").toString();
		SystemParameters.setDrive_(dir + "/");
		testutil.TestIni.use();
		IniManager.putStringStation("TESTING", "DEVELOPERMODE", "Y");
		IniManager.putStringStation("DATA", "DRIVER", "JDBC");
		// SERVER holds the JDBC URL followed by comma-separated user, password and a last field,
		// MAIN.
		IniManager.putStringStation("DATA", "SERVER", "jdbc:sqlite:" + dir + "/pool.db,user,pw,MAIN");

		SystemParameters.setAsWebApp(true);
		CurrentSession.startSession("ADMIN", "SHOP");
		SystemConnection.startConnection("SHOP");
		Connection conn = SystemConnection.getCurrentConnection();
		assertSame(conn, CurrentSession.getCurrentSession().getConnection());
		// The pool is asked for as lowercase "shop", though the connection was started as "SHOP".
		IConnectionPool pool = SystemConnection.getConnectionPool("shop");
		assertEquals(1, pool.getCurrentActiveConnections());
		conn.createStatement().executeUpdate("CREATE TABLE T (A INTEGER)");
		assertEquals(0, ResultSetUtilities.getDouble("SELECT COUNT(*) FROM T", conn), 0);

		// Closing hands the connection back: the session drops its reference and the active count
		// falls from 1 to 0.
		SystemConnection.closeCurrentConnection();
		assertNull(CurrentSession.getCurrentSession().getConnection());
		assertEquals(0, pool.getCurrentActiveConnections());
	}
}
