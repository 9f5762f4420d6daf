/*
 * Drives the static SystemDatabase facade over an in-memory SQLite connection. The first test
 * covers transactions that commit, roll back on a thrown DasError or always roll back, and update
 * counts that must not be zero. The second holds a transaction open and checks that a nested
 * transaction whose begin fails returns false without ending the outer one. Each test installs its
 * own connection through setDatabase and reads counts straight from that connection.
 */
package dynamic.appLib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import dynamic.sqLite.SQLiteUtilities_Basic;
import dynamic.sql.DasSQLError;
import dynamic.sql.ResultSetUtilities;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.SystemParameters;

import java.nio.file.Files;
import java.sql.Connection;

import org.junit.Test;

/** Database facade: SystemDatabase execute and transactions over DatabaseLocalEx on its own SQLite connection. */
public class SystemDatabaseTest
{
	/**
	 * Inserts a row and then throws, so any transaction running this work must roll the insert
	 * back. The message starts with an underscore, which the assertion strips.
	 */
	private static final DasProcess FAILING = () -> {
		SystemDatabase.execute("INSERT INTO T (CODE, QTY) VALUES ('X', 9)");
		throw new DasError("_stop");
	};

	@Test
	public void transactionsCommitOrRollBackAndCountsComeFromTheOwnConnection() throws Exception
	{
		SystemParameters.setDrive_(Files.createTempDirectory("data") + "/");
		testutil.TestIni.use();
		Connection conn = SQLiteUtilities_Basic.createDatabaseMemoryConnection();
		SystemDatabase.setDatabase(DatabaseLocalEx.createSQLiteDatabase(conn));
		SystemDatabase.execute("CREATE TABLE T (CODE CHAR(6), QTY INTEGER)");

		SystemDatabase.execTransaction(() -> SystemDatabase.execute("INSERT INTO T (CODE, QTY) VALUES ('A', 1)"));
		try
		{
			SystemDatabase.execTransaction(FAILING);
			fail("the failing work was not reported");
		}
		catch (DasError expected)
		{
			assertEquals("stop", expected.getMessage().replace("_", "").trim());
		}
		// After A is committed, the thrown rollback, the quiet failure and the forced rollback of
		// B leave only row A, which gives a count of 1.
		assertFalse(SystemDatabase.execTransactionNoThrow(FAILING));
		SystemDatabase.execTransactionForceRollback(() -> SystemDatabase.execute("INSERT INTO T (CODE, QTY) VALUES ('B', 2)"));
		assertEquals(1, ResultSetUtilities.getDouble("SELECT COUNT(*) FROM T", conn), 0);

		// Updating the one A row reports 1. The same update on the absent Z reports 0, which the
		// ForceNotZero form turns into a DasSQLError.
		assertEquals(1, SystemDatabase.executeWithCount("UPDATE T SET QTY = 5 WHERE CODE = 'A'"));
		try
		{
			SystemDatabase.executeWithCountForceNotZero("UPDATE T SET QTY = 5 WHERE CODE = 'Z'");
			fail("an update of no row passed");
		}
		catch (DasSQLError expected)
		{
		}
	}

	@Test
	public void aBeginThatFailsLeavesTheOpenTransactionAlone() throws Exception
	{
		SystemParameters.setDrive_(Files.createTempDirectory("data") + "/");
		testutil.TestIni.use();
		Connection conn = SQLiteUtilities_Basic.createDatabaseMemoryConnection();
		SystemDatabase.setDatabase(DatabaseLocalEx.createSQLiteDatabase(conn));
		SystemDatabase.execute("CREATE TABLE T (CODE CHAR(6), QTY INTEGER)");
		// The SQLite flag is set only for this test and turned off again in finally, so later
		// tests see it off.
		SystemParameters.setIsSQLite(true);
		try
		{
			SystemDatabase.executeBegin();
			SystemDatabase.execute("INSERT INTO T (CODE, QTY) VALUES ('A', 1)");
			// an interrupted thread cannot wait for the SQLite lock, so the next begin fails
			Thread.currentThread().interrupt();
			// The nested begin fails and false comes back. The commit that follows still keeps row
			// A, and B is absent, so the count is 1.
			assertFalse(SystemDatabase.execTransactionNoThrow(() -> SystemDatabase.execute("INSERT INTO T (CODE, QTY) VALUES ('B', 2)")));
			SystemDatabase.executeCommit();
		}
		finally
		{
			SystemParameters.setIsSQLite(false);
		}
		assertEquals(1, ResultSetUtilities.getDouble("SELECT COUNT(*) FROM T", conn), 0);
	}
}
