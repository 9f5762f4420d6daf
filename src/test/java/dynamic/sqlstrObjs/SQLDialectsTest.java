/*
 * Swaps the static SQLStr driver to each brand's implementation and checks the text it produces.
 * SQLite and Derby statements run on in-memory databases, while the MS and Oracle text is compared
 * as strings. The driver in use before the class is saved and put back afterwards, so later tests
 * see the INI's brand again. Each Derby test opens its own named memory database and each SQLite
 * connection is a new memory one, so tables never collide.
 */
package dynamic.sqlstrObjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dynamic.sys.SystemParameters;
import dynamic.sys.fields.TableInternal;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SQL dialects: the SQLStr facade gives each brand's text; SQLite's and Derby's run on their engines. */
public class SQLDialectsTest
{
	private static SQLStrInterface _before;

	@BeforeClass
	public static void ini() throws Exception
	{
		String dir = Files.createTempDirectory("data").toString();
		System.setProperty("derby.system.home", dir);
		SystemParameters.setDrive_(dir + "/");
		testutil.TestIni.use();
		// Saved after TestIni.use, so it is the driver the INI chose.
		_before = SQLStr.getSQLDriver();
	}

	@AfterClass
	public static void restore()
	{
		SQLStr.setSQLDriver(_before);
	}

	/**
	 * A small table with one string and one numeric column, so each brand's column type text is
	 * exercised.
	 */
	private static TableInternal table()
	{
		TableInternal table = new TableInternal("T1");
		table.addFieldString("CODE", 6);
		table.addFieldNumeric("AMT", 10, 2);
		return table;
	}

	/** Creates T1 in the brand's text, adds two rows and counts the rows of the brand's top-1 query. */
	private static int createInsertTop(Connection conn) throws Exception
	{
		conn.createStatement().executeUpdate(SQLStr.createTable("T1", table()));
		conn.createStatement().executeUpdate("INSERT INTO T1 (CODE, AMT) VALUES ('B', 2)");
		conn.createStatement().executeUpdate("INSERT INTO T1 (CODE, AMT) VALUES ('A', 1.5)");
		// getTable must give a query that returns rows, and top1 must return exactly one of the
		// two rows.
		assertTrue(conn.createStatement().executeQuery(SQLStr.getTable("T1")).next());
		ResultSet rs = conn.createStatement().executeQuery(SQLStr.top1("SELECT CODE, AMT FROM T1"));
		int rows = 0;
		while (rs.next())
			rows++;
		return rows;
	}

	@Test
	public void sqliteTextRunsOnSQLite() throws Exception
	{
		SQLStr.setSQLDriver(new SQLiteSQLStr());
		try (Connection conn = DriverManager.getConnection("jdbc:sqlite::memory:"))
		{
			assertEquals(1, createInsertTop(conn));
		}
	}

	@Test
	public void derbyTextRunsOnEmbeddedDerby() throws Exception
	{
		SQLStr.setSQLDriver(new DerbySQLStr());
		try (Connection conn = DriverManager.getConnection("jdbc:derby:memory:dialects;create=true"))
		{
			assertEquals(1, createInsertTop(conn));
			conn.createStatement().executeUpdate("INSERT INTO T1 (CODE, AMT) VALUES ('C', 99), ('D', 0.5), ('E', 28)");
			// With five rows whose AMT values are 2, 1.5, 99, 0.5 and 28, the top two by
			// descending AMT are C at 99 and E at 28, so the limit must apply after the ORDER BY.
			ResultSet rs = conn.createStatement().executeQuery(SQLStr.top("SELECT CODE, AMT FROM T1 ORDER BY AMT DESC", 2));
			String codes = "";
			while (rs.next())
				codes += rs.getString(1);
			assertEquals("CE", codes); // the two dearest
		}
	}

	/** A non-blank column that Derby renames (leading underscore) is created, and an index on it is dropped again. */
	@Test
	public void derbyCreatesARenamedNonBlankColumnAndDropsItsIndex() throws Exception
	{
		SQLStr.setSQLDriver(new DerbySQLStr());
		TableInternal table = new TableInternal("T3");
		table.addFieldString("_CODE", 6).setAllowBlank(false);
		try (Connection conn = DriverManager.getConnection("jdbc:derby:memory:nonblank;create=true"))
		{
			conn.createStatement().executeUpdate(SQLStr.createTable("T3", table));
			conn.createStatement().executeUpdate(SQLStr.createIndexes("T3", "T3_CODE", "_CODE"));
			conn.createStatement().executeUpdate(SQLStr.dropIndex("T3", "T3_CODE"));
		}
	}

	@Test
	public void textDefaultWithApostropheRunsOnSQLite() throws Exception
	{
		SQLStr.setSQLDriver(new SQLiteSQLStr());
		TableInternal table = new TableInternal("T2");
		table.addFieldString("NAME", 10).setDefaultValue("O'Neil");
		try (Connection conn = DriverManager.getConnection("jdbc:sqlite::memory:"))
		{
			conn.createStatement().executeUpdate(SQLStr.createTable("T2", table));
			// The insert names only F_RECNO, a column createTable adds by itself, so NAME is
			// filled from its default with the apostrophe intact.
			conn.createStatement().executeUpdate("INSERT INTO T2 (F_RECNO) VALUES (1)");
			ResultSet rs = conn.createStatement().executeQuery("SELECT NAME FROM T2");
			assertTrue(rs.next());
			assertEquals("O'Neil", rs.getString(1));
		}
	}

	/** MS functions become SQLite's; the rest of the statement, its literals included, stays as it was. */
	@Test
	public void sqliteConvertsMSFunctionsOnly()
	{
		assertEquals("UPDATE T1 SET CODE='Ab' WHERE IFNULL(AMT,0)=0 AND LENGTH(CODE)>1",
				new SQLiteSQLStr().convertFromMS("UPDATE T1 SET CODE='Ab' WHERE ISNULL(AMT,0)=0 AND LEN(CODE)>1"));
	}

	/** A CONVERT to a type that Oracle's text has no rewrite for stays as it is, and the conversion ends. */
	@Test(timeout = 10000)
	public void oracleLeavesAnUnknownConvertAndEnds()
	{
		// The lower-case trandate and t in the input come out upper-cased, even though the CONVERT
		// itself is left alone; the timeout catches a conversion that never ends.
		assertEquals("SELECT CONVERT(VARCHAR(10), TRANDATE, 112) FROM T",
				new OracleSQLStr().convertFromMS("SELECT CONVERT(VARCHAR(10), trandate, 112) FROM t"));
	}

	@Test
	public void msAndOracleLimitRows()
	{
		SQLStr.setSQLDriver(new MSSQLStr());
		// The TOP goes after the outer SELECT only, not inside the subquery.
		assertEquals("SELECT TOP 3 count FROM (SELECT count FROM invdata) iv", SQLStr.top("SELECT count FROM (SELECT count FROM invdata) iv", 3));
		assertTrue(SQLStr.createTable("T1", table()).startsWith("CREATE TABLE [dbo].[T1]"));
		SQLStr.setSQLDriver(new OracleSQLStr());
		// Oracle wraps the whole query, ORDER BY included, and limits the outer rows with ROWNUM,
		// so rows are counted after sorting.
		assertEquals("SELECT  A  FROM  (SELECT  A FROM T ORDER BY A) WHERE ROWNUM<=3", SQLStr.top("SELECT a FROM t ORDER BY a", 3));
	}
}
