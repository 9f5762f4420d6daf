/*
 * Exercises the Connect and DasStatement layer on two engines: an SQLite file made through
 * SQLiteUtilities_Basic and an embedded Derby database. Both live in a fresh temporary folder that
 * is also the data drive. Each engine runs the same sequence of inserts, rollback and commit, and
 * the rows are then counted. After each test the shared system connection and the database driver
 * are cleared, so the next test connects from scratch.
 */
package dynamic.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sqLite.SQLiteUtilities_Basic;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Connect and run statements and transactions as the INI says, on the SQLITE brand and on embedded Derby. */
public class ConnectTest
{
	private static String _dir;

	@BeforeClass
	public static void ini() throws Exception
	{
		_dir = Files.createTempDirectory("data").toString();
		// Derby reads this property for its home folder, so it must be set before any Derby
		// connection is made.
		System.setProperty("derby.system.home", _dir);
		SystemParameters.setDrive_(_dir + "/");
		testutil.TestIni.use();
	}

	@After
	public void close()
	{
		Connect.clearSystemConnection();
		SystemParameters.setDatabaseDriver(null);
	}

	/** One row kept, one rolled back, one committed: two rows stand. */
	private static void statementsAndTransactions() throws Exception
	{
		assertFalse(Connect.isMS());
		DasStatement.executeOnce("CREATE TABLE T (CODE CHAR(6))");
		DasStatement statement = new DasStatement();
		statement.executeUpdate("INSERT INTO T (CODE) VALUES ('A')");
		assertEquals(1, statement.getUpdateCount());
		DasStatement.executeBeginTran();
		DasStatement.executeOnce("INSERT INTO T (CODE) VALUES ('B')");
		DasStatement.executeRollback();
		DasStatement.executeBeginTran();
		DasStatement.executeOnce("INSERT INTO T (CODE) VALUES ('C')");
		DasStatement.executeCommitTran();
	}

	@Test
	public void sqliteBrandOpensTheDatabaseFileItCreated() throws Exception
	{
		SQLiteUtilities_Basic.setIniServer("T1");
		String file = SQLiteUtilities_Basic.getDatabasePathFilenameSystem();
		SQLiteUtilities_Basic.createDatabaseByFilename(file);
		// Opens the system connection on the new file, so the static DasStatement calls below run
		// on it.
		SystemConnection.getCurrentConnection();
		statementsAndTransactions();
		// A separate JDBC connection reads the file directly, showing that the committed rows
		// reached the file and not only the open connection.
		try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + file))
		{
			assertEquals(2, ResultSetUtilities.getDouble("SELECT COUNT(*) FROM T", other), 0);
		}
	}

	/** A database file that cannot be opened (its folder is missing) is a connection error, not a null connection. */
	@Test
	public void sqliteBrandWithoutItsFolderFailsToConnect() throws Exception
	{
		IniManager.putStringStation("DATA", "SQL", "SQLITE");
		// The folder none under the temporary folder is never created, so the database file cannot
		// be opened.
		IniManager.putStringStation("DATA", "SERVER", _dir + "/none/,'','',T2");
		try
		{
			Connect.getSystemConnection();
			fail();
		}
		catch (DasSQLError e)
		{
			// no connection
		}
	}

	@Test
	public void embeddedDerbyRunsStatementsAndTransactions() throws Exception
	{
		Connection conn = Connect.setConnection(ConnectDerby.createConnectionDerby(_dir + "/derbydb"));
		statementsAndTransactions();
		assertEquals(2, ResultSetUtilities.getDouble("SELECT COUNT(*) FROM T", conn), 0);
		// The key is stored as Shop and found again as SHOP, while a key never stored gives null.
		Connect.putInfoValue(conn, "Shop", "01");
		assertEquals("01", Connect.getInfoValue(conn, "SHOP"));
		assertNull(Connect.getInfoValue(conn, "OTHER"));
	}

	/** A rollback that SQLite refuses (here: no transaction begun) reaches the caller as an error. */
	@Test(expected = DasSQLError.class)
	public void failedRollbackOnSqliteIsThrown() throws Exception
	{
		Connect.setConnection(DriverManager.getConnection("jdbc:sqlite:" + _dir + "/rb.db"));
		DasStatement.executeRollback();
	}

	@Test
	public void serverSettingIsSplitAndAShortOneInvalid() throws Exception
	{
		// The port follows the host after a colon, and the last part splits at its colon into data
		// ID and shop number.
		SQLConfig config = SQLConfig.createConfig("localhost:2433,user,pw,demo:02B");
		assertEquals(2433, config.getPortID());
		assertEquals("demo", config.wgetDataID());
		assertEquals("02B", config.developer_getShopNo());
		assertEquals(config.getPassword(), SQLConfig.createConfig(config.toIniString()).getPassword());

		assertFalse(SQLConfig.createConfig("localhost,user").isValidConfig());
	}
}
