/*
 * Keeps one JDBC connection to an SQLite database, either a file or an in-memory database, and
 * brings the tables from createTables into line with their TableInternal definitions. init must
 * run before any query. It opens the connection, then initDatabase creates each missing table or
 * adds each missing column, once per instance. Reads go through selectInternal, which copies every
 * result row into an ArrayServer and closes the statement before returning. Writes go through
 * execute, and insertInto builds its INSERT text from a record and its struct.
 */
package dynamic.appLib.data;

import dynamic.sqLite.SQLiteUtilities_Basic;
import dynamic.sql.DasSQLError;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.sql.SQLSelect;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

public abstract class DataSQLite
{

	/**
	 * When getDatabaseFile returns exactly this value, init opens "jdbc:sqlite::memory:" instead
	 * of a file URL; new File("#memory#").getPath() gives the same text back, so the factory path
	 * keeps the match.
	 */
	public static final String DATABASE_MEMORY = "#memory#";

	// #memory# for In memory database

	public abstract String getDatabaseFile();

	/**
	 * Set only after every table has been updated, so if updateTable throws, the next init retries
	 * all tables.
	 */
	private boolean _databaseInitialised = false;
	/**
	 * Shared by every query and statement; null before init and after close.
	 */
	private Connection _connection;

	/**
	 * createDataSQLiteMemory already calls init, so this second init finds a connection, and
	 * initDatabase returns at once because the flag is set.
	 */
	public static void main(String[] args) throws DasError
	{
		DataSQLite sql = createDataSQLiteMemory();
		sql.init();
		ArrayServerInterface server = sql.selectNext(" SELECT case when 10>5 then 10 else 3 end as Test");
		TraceLog.log(server.fieldget("Test"));
	}

	public static DataSQLite createDataSQLiteMemory(TableInternal... tables) throws DasError
	{
		return createData(DATABASE_MEMORY, tables);
	}

	/**
	 * The anonymous subclass keeps the path and table array, and init runs here, so the returned
	 * instance is already connected.
	 */
	public static DataSQLite createData(final File databaseFile, final TableInternal... tables) throws DasError
	{
		DataSQLite sqlLite = new DataSQLite()
		{
			@Override
			public String getDatabaseFile()
			{
				return databaseFile.getPath();
			}

			@Override
			public List<TableInternal> createTables()
			{
				return Arrays.asList(tables);
			}
		};
		sqlLite.init();
		return sqlLite;
	}

	public static DataSQLite createData(final String databaseFile, final TableInternal... tables) throws DasError
	{
		return createData(new File(databaseFile), tables);
	}

	public abstract List<TableInternal> createTables();

	public DataSQLite()
	{
		// Sets a JVM-wide system property on every construction, before init loads the driver.
		System.setProperty("sqlite.purejava", "true");
	}

	public void init() throws DasError
	{
		if (_connection != null)
		{
			initDatabase();
			return;
		}
		try
		{
			// Loading the class registers the driver with DriverManager; any failure here,
			// including a table update error, is printed and rethrown as DasError.
			Class.forName("org.sqlite.JDBC");
			if (getDatabaseFile().equals(DATABASE_MEMORY))
				_connection = DriverManager.getConnection("jdbc:sqlite::memory:");
			else
				_connection = DriverManager.getConnection("jdbc:sqlite:" + getDatabaseFile());
			initDatabase();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new DasError(e);
		}
	}

	protected void initDatabase() throws DasError
	{

		if (_databaseInitialised)
			return;

		for (TableInternal t : createTables())
			updateTable(t);

		_databaseInitialised = true;
	}

	public void updateTable(TableInternal t) throws DasSQLError
	{
		updateTable(null, t);
	}

	/**
	 * Schema sync only adds: missing tables are created and missing columns added, while extra
	 * database columns and existing column types are left as they are. A null or empty
	 * databaseName targets the main database; otherwise names are prefixed, e.g. "aux.items".
	 */
	public void updateTable(String databaseName, TableInternal t) throws DasSQLError
	{

		String tableName = dbTable(databaseName, t.getName());

		if (isTableExist(databaseName, t.getName()))
		{
			DBStruct dbStruct = getStructFromDB(tableName);
			for (FieldType s : t._struct)
				if (!dbStruct.fieldExists(s.getName()))
					execute(new SQLiteSQLStr().createColumn(tableName, s));
		}
		else
			execute(new SQLiteSQLStr().createTable(tableName, t));

	}

	private DBStruct getStructFromDB(String tableName) throws DasSQLError
	{
		// WHERE 1=0 returns no rows but still yields the column structure used for the existence
		// checks.
		ArrayServerInterface select = selectNoNext("SELECT * FROM " + tableName + " WHERE 1=0");
		return select.getStruct();
	}

	public boolean isRecordExist(String select) throws DasSQLError
	{
		// The caller's string must end where a LIMIT clause may follow; at most one row is copied.
		select += " LIMIT 1";
		ArrayServerInterface arr = selectNoNext(select);
		return arr.next();
	}

	private boolean isTableExist(String databaseName, String table) throws DasSQLError
	{
		// Queries the sqlite_master of the named database, so tables in an attached database are
		// checked in their own schema.
		ArrayServerInterface tables = selectNoNext("SELECT name FROM " + dbTable(databaseName, "sqlite_master") + " WHERE type = 'table' and " + SQL.equal("name", table));
		return tables.next();

	}

	private String dbTable(String databaseName, String table)
	{
		if (Str.empty(databaseName))
			return table;
		return databaseName + "." + table;
	}

	public void close() throws DasError
	{
		try
		{
			// A later init reconnects but skips the table update, because _databaseInitialised
			// stays true.
			_connection.close();
			_connection = null;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new DasError(e);
		}
	}

	@Override
	public void finalize()
	{
		if (_connection != null)
		{
			try
			{
				_connection.close();
				_connection = null;
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public ArrayServerInterface selectNext(String select) throws DasSQLError
	{
		return selectInternal(select, true);
	}

	public ArrayServerInterface selectNoNext(String select) throws DasSQLError
	{
		return selectInternal(select, false);
	}

	/**
	 * Copies all rows into an ArrayServer using the result's field list. With next true the cursor
	 * sits on the first row; with false it sits before the first, so the caller's first next()
	 * reaches row one. The finally block closes the SQLSelect even when copying fails.
	 */
	public ArrayServerInterface selectInternal(String select, boolean next) throws DasSQLError
	{
		SQLSelect sl = new SQLSelect(select);
		try
		{
			sl.execute(false, _connection);
			ArrayServer sa = new ArrayServer(sl.getStruct());
			String[] fieldList = sl.getStruct().getFieldList();
			while (sl.next())
			{
				sa.append();
				sa.copyFieldsFrom(sl, fieldList);
			}
			if (next)
				sa.first();
			else
				sa.beforeFirst();
			return sa;
		}
		finally
		{
			sl.close();
		}
	}

	public ArrayServerInterface selectInternalTest(String select, boolean next) throws DasSQLError
	{
		return selectInternal(select, next);
	}

	/**
	 * Uses executeUpdate, so it suits statements that return no rows; the statement is closed in
	 * finally, and a failed close is only printed.
	 */
	public void execute(String sqlStatement) throws DasSQLError
	{
		if (SystemParameters.isDeveloperMode())
			TraceLog.log("SQLite:" + sqlStatement);

		Statement st = null;
		try
		{
			st = _connection.createStatement();
			st.executeUpdate(sqlStatement);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new DasSQLError(e);
		}
		finally
		{
			if (st != null)
			{
				try
				{
					st.close();
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public void insertInto(String table, FieldsInterface db, DBStruct struct) throws DasSQLError
	{
		insertInto(table, db, struct, null);
	}

	public void insertInto(String table, FieldsInterface db, DBStruct struct, String[] excludeFields) throws DasSQLError
	{
		execute(sInsertInto(table, db, struct, excludeFields));
	}

	private static String sInsertInto(String table, FieldsInterface db, DBStruct struct, String[] excludeFields)
	{
		StringBuffer sbFieldNames = new StringBuffer();
		StringBuffer sbFieldValues = new StringBuffer();
		Object value;

		// Columns and values are emitted in struct order, with a comma before every item but the
		// first.
		for (FieldType fieldObj : struct)
		{

			// F_RECNO is skipped whatever its case.
			if (fieldObj.getName().equalsIgnoreCase("F_RECNO"))
				continue;

			if (excludeFields != null && ArrayUtilities.aScan(excludeFields, fieldObj.getName()))
				continue;

			if (sbFieldNames.length() > 0)
			{
				sbFieldNames.append(",");
				sbFieldValues.append(",");
			}

			value = db.fieldget(fieldObj.getName());
			// A date field holding something other than DasDate or DasDateTime is read again
			// through fieldgetDate.
			if (fieldObj.isDate())
				if ((!(value instanceof DasDate)) && (!(value instanceof DasDateTime)))
					value = db.fieldgetDate(fieldObj.getName());

			// Empty values are replaced by the field type's blank value.
			if (Str.empty(value))
				value = fieldObj.getBlankValue();

			sbFieldNames.append(fieldObj.getName());

			if (SystemParameters.usingOracle())
			{

				if (fieldObj.getName().equals("F_RECNO")) // this field will be created automatically
				{
					sbFieldValues.append(table + "_SEQ.NEXTVAL");
					continue;
				}

			}
			String valExpression = SQL.valueToExpress(value);
			// A national literal loses its prefix, e.g. N'abc' becomes 'abc'.
			if (valExpression.startsWith("N'"))
				valExpression = valExpression.substring(1);
			sbFieldValues.append(valExpression);

		}

		return "INSERT INTO " + table + " (" + sbFieldNames.toString() + ")" + Constants.LINEFEED + " VALUES (" + sbFieldValues.toString() + ")";
	}

	public Connection getConnection()
	{
		return _connection;
	}

	/**
	 * The name given here can then be passed as databaseName to updateTable.
	 */
	public void attachDatabase(File databaseFile, String databaseName) throws DasSQLError
	{
		SQLiteUtilities_Basic.attachDatabase(getConnection(), databaseFile, databaseName);
	}

	public void detachDatabase(String databaseName) throws DasSQLError
	{
		SQLiteUtilities_Basic.detachDatabase(getConnection(), databaseName);
	}

}
