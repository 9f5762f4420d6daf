/*
 * Manual SQLite tests built on DasTestCase. They create database files under fixed folders, open
 * JDBC connections through SQLiteUtilities_Basic or DriverManager, create tables from
 * TableInternal definitions, insert rows generated from an array server and log query results
 * through TraceLog. Before working, the tests set shared settings such as the database driver, the
 * Unicode flag in SQL or a test ini file.
 */
package dynamic.sqLite;

import dynamic.sql.ResultSetUtilities;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sys.SystemParameters;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.DasTestCase;
import dynamic.tools.TraceLog;
import dynamic.utilities.SQL;
import dynamic.utilities.SQLApp0;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class SQLiteTests extends DasTestCase
{
	public void test05_CreateTables() throws Exception
	{
		SystemParameters.setDatabaseDriver("SQLITE");
		// Each call makes a new timestamp-named database file, so creating TABLE1 below does not
		// meet an existing copy from an earlier run.
		String pathFilename = SQLiteTestingUtilities.createTestDatabase();
    	
    	Connection conn = SQLiteUtilities_Basic.getNewConnectionByDBPathFilename(pathFilename);
    	
    	SQL.setUsingUnicode(false);
        TableInternal table = TableInternal.sampleTable("TABLE1");
        SQLiteUtilities_Basic.createTable(table, conn);
        
        ArrayServerInterface server = ServerUtilities0.createArrayServer(table._struct);
        TraceLog.logArray("Struct", table._struct);
        
		    Statement statement = null;
		    ResultSet result = null;
		    try
		    {
		    statement = conn.createStatement();
	        // Inserts three rows, each value being "V-", the field name, "-" and the record
	        // number.
	        for (int record_i = 1; record_i <= 3; record_i++)
	        {
				  server.append();
				  for(FieldType field: table._struct)
				  	server.fieldput(field.getName(), "V-"+field.getName()+"-"+record_i);
				  String insertStr = SQLApp0.insertFromDB(table.getName(), server, table._struct);
				  TraceLog.log(insertStr);
				  statement.execute(insertStr);
	        }
		    
	        String query = "SELECT * FROM "+table.getName();
	        result = ResultSetUtilities.createQuery(query, conn);
	        while(result.next())
	        {
	        	// Logs only the first two columns of each row.
	        	TraceLog.log(result.getString(1)+" "+result.getString(2));
	        }
		    }
		    finally
		    {
		    	// The finally block closes the result, the statement and the connection, in
		    	// reverse order of opening, even when an insert or the query throws.
		    	if (result != null) result.close();
		    	if (statement != null) statement.close();
		    	conn.close();
		    }
	}
	
	public void test04_CreateTables() throws Exception
	{
		SystemParameters.setDatabaseDriver("SQLITE");
		String pathFilename = SQLiteTestingUtilities.createTestDatabase();
		ConsoleOnlyLog.log("test DB: "+pathFilename);
    	
    	Connection conn = SQLiteUtilities_Basic.getNewConnectionByDBPathFilename(pathFilename);
    	
    	SQL.setUsingUnicode(true);
    	// The second call wins, so the sample rows are inserted with the Unicode flag set to
    	// false.
    	SQL.setUsingUnicode(false);
    	String TABLENAME = "TABLE1";
    	SQLiteTestingUtilities.createSampleTableWithData(TABLENAME, 3, conn);
	        
	    String query = "SELECT * FROM "+TABLENAME;
	    ResultSet result = ResultSetUtilities.createQuery(query, conn);
	    while(result.next())
	    {
	    	// Logs column 3 of each row before columns 1 and 2.
	    	TraceLog.log(result.getString(3)+" "+result.getString(1)+" "+result.getString(2));
	    }

	    conn.close();
	}
	
	public void test01_CreateDatabase() throws Exception
	{
		SystemParameters.initIniFileForTesting("C:/dynamic/dynamic.j01");

    	String path_	= "c:/dynamic/sqData/";
    	String DATAID	= "testSQ1";
    	// The filename is built by hand with a lowercase ".db" extension instead of through
    	// getDatabasePathFilename.
    	String pathFilename = path_+"dynamic_"+DATAID+".db";
    	
    	// The folder is created if missing, and any old file is deleted so the first assertion
    	// starts with no file present.
    	new File(path_).mkdirs();
    	new File(pathFilename).delete();
    	
    	TraceLog.assertTrue("File not exists before test: "+pathFilename, !new File(pathFilename).exists());

    	// Loading org.sqlite.JDBC registers the driver with DriverManager. Opening a jdbc:sqlite:
    	// connection creates the database file, and the second assertion checks for that file.
    	Class.forName("org.sqlite.JDBC");
    	Connection conn = DriverManager.getConnection("jdbc:sqlite:"+pathFilename);
    	conn.close();
    	TraceLog.assertTrue("File exists after creation: "+pathFilename, new File(pathFilename).exists());
	}
	
	public void test01B_CreateMemoryConnection() throws Exception
	{
		Connection conn = SQLiteUtilities_Basic.createDatabaseMemoryConnection();
		// The divisor 2-31-2 is -31, so the result is 5300*31*120*3/(-31) = 5300*360*(-1) =
		// -1908000.
		String formula = "(4500.0+500.0+300.0)*31.0*120*3.0/(2.0-31.0-2.0)";
		log("Evaluate a sum: "+ResultSetUtilities.getDouble("SELECT ("+formula+") RESULT",conn));
		
		// SQLite returns NULL for division by zero instead of raising an error; what getDouble
		// reports for that case is decided in ResultSetUtilities.
		log("Evaluate a sum: "+ResultSetUtilities.getDouble("SELECT (10/0) RESULT",conn));
	}
	
	public void test02_CreateDatabase_Utilities() throws Exception
	{
		SystemParameters.initIniFileForTesting("C:/dynamic/dynamic.j01");

    	String path_	= "C:/dynamic/sqData";
    	String DATAID	= "testSQ";
    	
    	String databaseFile = SQLiteUtilities_Basic.getDatabasePathFilename(path_, "testSQ");
    	new File(databaseFile).delete();
    	// createDatabase creates the folder and the file; calling it again on the same data ID
    	// must throw because the file now exists.
    	SQLiteUtilities_Basic.createDatabase(path_, "testSQ");
    	
    	TraceLog.assertTrue("File exists in "+databaseFile, new File(databaseFile).exists());
    	TraceLog.log("Database created.... OK");

    	try
    	{
	    	// Reaching the next log line means the repeated call raised no error.
	    	SQLiteUtilities_Basic.createDatabase(path_, "testSQ");
	    	TraceLog.log("******** failed to catch overwrite error");
    	}
    	catch (Exception e)
    	{
    		TraceLog.log("Caught an expected error: "+e.getMessage());
    	}
    	
	}
	
	public void test03_createConnection() throws Exception
	{
		
    	String pathFilename = SQLiteTestingUtilities.createTestDatabase();

    	try
    	{
    		// Connects to the new file's name with "X" appended, a file that does not exist yet;
    		// the SQLite driver creates a database file when it connects to a missing one.
    		Connection conn = SQLiteUtilities_Basic.getNewConnectionByDBPathFilename(pathFilename+"X");
	        // Runs the version query text from SQLiteSQLStr and logs the first column of each row.
	        String sqlStr = new SQLiteSQLStr().getDBVersion();
	        ResultSet result = ResultSetUtilities.createQuery(sqlStr, conn);
	        while(result.next())
	           TraceLog.log("DBVersion retrieved from database: "+result.getString(1)); 
	        conn.close();
    	}
    	catch(Throwable e)
    	{
    		// Any Throwable is logged and not rethrown, so a failed connection or query does not
    		// fail the test.
    		log(e);
    	}
	}
}
