/*
 * Tests a SQLite database wrapper that creates its file and initial tables on the first connection
 * and reopens an existing file as it is. It also tests an in-memory database that attaches another
 * file under an alias. The class setup points the system drive at a fresh temporary directory
 * before loading the test settings, and both tests write their files under it.
 */
package dynamic.appLib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dynamic.sqLite.SQLiteUtilities_Basic;
import dynamic.sql.ResultSetUtilities;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.TableInternal;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Local SQLite database with the app's tables: create, create table, insert, attach/detach, in-memory. */
public class SQLiteDatabaseTest
{
	private static File _dir;

	@BeforeClass
	public static void ini() throws Exception
	{
		_dir = Files.createTempDirectory("data").toFile();
		SystemParameters.setDrive_(_dir + "/");
		testutil.TestIni.use();
	}

	/**
	 * Subclasses the database so its initial table list is the single sample TABLE1, which the
	 * first connection creates in a new file.
	 */
	private static SQLiteDatabase open(File file)
	{
		return new SQLiteDatabase(file.getPath())
		{
			@Override
			protected List<TableInternal> listInitialTables()
			{
				return Collections.singletonList(TableInternal.sampleTable("TABLE1"));
			}
		};
	}

	@Test
	public void newFileGetsItsTablesAndTakesInserts() throws Exception
	{
		File file = new File(_dir, "local/dynamic_temp.db");
		SQLiteDatabase database = open(file);
		// The file does not exist yet, so the database reports itself as new, and initConnection
		// then creates it with TABLE1.
		assertFalse(database.isExistingDatabase());
		database.initConnection();
		database.database().execute("INSERT INTO table1 (invoice,product) VALUES ('1234','DBM-FOX-PR2')");
		assertEquals(1, ResultSetUtilities.getDouble("SELECT COUNT(*) FROM TABLE1", database.getConnection()), 0);

		// A second wrapper over the same path sees the file as existing and finds the inserted
		// row, so reopening neither recreates nor empties the table. Creating the database by
		// filename again must throw DasError.
		SQLiteDatabase again = open(file);
		assertTrue(again.isExistingDatabase());
		again.initConnection();
		assertEquals(1, ResultSetUtilities.getDouble("SELECT COUNT(*) FROM TABLE1", again.getConnection()), 0);
		try
		{
			SQLiteUtilities_Basic.createDatabaseByFilename(file.getPath());
			fail("an existing database was created again");
		}
		catch (DasError expected)
		{
		}
	}

	@Test
	public void memoryDatabaseAttachesAndDetachesAFile() throws Exception
	{
		File other = new File(_dir, "other.db");
		// The other file is built and given one TABLE2 row on its own connection, which is closed
		// before the file is attached.
		Connection otherConn = SQLiteUtilities_Basic.getNewConnectionByDBPathFilename(other.getPath());
		SQLiteUtilities_Basic.createTable(TableInternal.sampleTable("TABLE2"), otherConn);
		otherConn.createStatement().executeUpdate("INSERT INTO TABLE2 (INVOICE) VALUES ('9')");
		otherConn.close();

		DataSQLite data = DataSQLite.createDataSQLiteMemory();
		data.execute("CREATE TABLE T (A INTEGER)");
		data.attachDatabase(other, "AUX1");
		// The count of 1 is copied into T while AUX1 is attached, so it survives the detach. A
		// query that still names AUX1 must then fail.
		data.execute("INSERT INTO T SELECT COUNT(*) FROM " + SQLiteUtilities_Basic.dbTable("AUX1", "TABLE2"));
		data.detachDatabase("AUX1");
		assertEquals(1, ResultSetUtilities.getDouble("SELECT A FROM T", data.getConnection()), 0);
		try
		{
			data.execute("SELECT * FROM AUX1.TABLE2");
			fail("still attached");
		}
		catch (DasError expected)
		{
		}
		data.close();
	}
}
