/*
 * Helpers for SQLite tests. createTestDatabase makes a fresh database file, named from a timestamp
 * data ID, under a fixed test folder and returns its path. The table helpers define a table with
 * two 10-character string fields, create it on the given connection and fill it row by row. Each
 * row is built in an array server made from the table's field structure, turned into INSERT text
 * by SQLApp0.insertFromDB and executed as its own statement. createTestTable only builds the
 * definition and does not touch any database.
 */
package dynamic.sqLite;

import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.TraceLog;
import dynamic.utilities.SQLApp0;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLiteTestingUtilities
{
	public static String createTestDatabase() throws Exception
	{
		String path_ = "c:/dynamic/sqDataTests/";
    	String DATAID = ""+System.currentTimeMillis();
    	String pathFilename = SQLiteUtilities_Basic.getDatabasePathFilename(path_, DATAID);
    	// Deletes any file already at that path first, because createDatabase throws when its file
    	// exists.
    	new File(pathFilename).delete();
    	SQLiteUtilities_Basic.createDatabase(path_, DATAID);
    	
    	return pathFilename;
	}
	
    static public void createTestTableWithData(String tableName, int records, Connection conn) throws Exception
    {
        TableInternal table = new TableInternal(tableName);
        table.addFieldString("FIELD1", 10);
        table.addFieldString("FIELD2", 10);
        SQLiteUtilities_Basic.createTable(table, conn);
        
        ArrayServerInterface server = ServerUtilities0.createArrayServer(table._struct);
        // A single statement is reused for every insert in the loop.
        Statement statement = conn.createStatement();
        
        // Record numbers start at 1, so records = 3 gives rows with the suffixes 1, 2 and 3. A
        // count of zero or less inserts nothing and leaves the table empty.
        for (int record_i = 1; record_i <= records; record_i++)
        {
			  server.append();
			  for(FieldType field: table._struct)
			  	server.fieldput(field.getName(), "V-"+field.getName()+"-"+record_i);
			  // The INSERT text is generated from the server's state after this record's values
			  // are put.
			  String insertStr = SQLApp0.insertFromDB(table.getName(), server, table._struct);
			  statement.execute(insertStr);
        }
    }

    //________________________________________________________________
    
    public static TableInternal createTestTable(String tableName)
    {
        TableInternal sampleTable = new TableInternal(tableName);
        sampleTable.addFieldString("INVOICE", 10);
        sampleTable.addFieldString("PRODUCT", 10);
        return sampleTable;
    }
    
    //________________________________________________________________
    
    /**
     * Creates a sample table and fills it with the given number of records.
     * @throws DasError 
     */
    public static void createSampleTableWithData(String tableName, int records, Connection conn) throws DasError
    {
        TableInternal table = new TableInternal(tableName);
        table.addFieldString("INVOICE", 10);
        table.addFieldString("PRODUCT", 10);
        SQLiteUtilities_Basic.createTable(table, conn);
        
        ArrayServerInterface server = ServerUtilities0.createArrayServer(table._struct);
        TraceLog.logArray("Struct", table._struct);
        try
		{
		    Statement statement = conn.createStatement();
	        for (int record_i = 1; record_i <= records; record_i++)
	        {
				  server.append();
				  for(FieldType field: table._struct)
				  	server.fieldput(field.getName(), "\u4E2D\u6587-"+field.getName()+"-"+record_i);
				  String insertStr = SQLApp0.insertFromDB(table.getName(), server, table._struct);
				  TraceLog.log(insertStr);
				    statement.execute(insertStr);
	        }
		}
		catch (SQLException e)
		{
			// SQL failures from creating the statement or from any insert are rethrown as
			// DasSQLError, which fits the declared DasError.
			throw new DasSQLError(e);
		}
    }
    
	
}
