package dynamic.sqLite;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sqlstrObjs.SQLStrInterface;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.TableInternal;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Sqlite Database creation utilities.
 */
public final class SQLiteUtilities_Basic
{
	/**
	 * Registers the string 'SQLITE + dataPath_ + UID + PWD + shopID
	 */
	public static void setIniServer(String dataID)
	{
	    // Example: with dataID "42", SERVER becomes dataPath_() followed by ",'','',42".
	    IniManager.putStringStation("DATA", "SQL", "SQLITE");
    	IniManager.putStringStation("DATA", "SERVER", dataPath_()+",'',''," +dataID);
	}
	
	public static void main(String[] args) throws Exception
	{
	}
	
	/**
	 * Returns the path used by the application to store the data.
	 * @return
	 */
	public static String dataPath_()
	{
		// The path is always dynamicPath_() with "sqdata/" appended, so dynamicPath_() must end
		// with a separator.
		return SystemParameters.dynamicPath_()+"sqdata/";
	}
	
	/**
	 * Checks if the connection is SQLite connection based on connection.toString()
	 */
	public static boolean isSQLite(Connection conn)
	{
		if(conn==null) return false;
		// Case-insensitive match on the connection's toString(). A connection whose text lacks
		// "org.sqlite." returns false.
		return conn.toString().toLowerCase().indexOf("org.sqlite.")>=0;
	}
	
	/**
	 * Checks if the driver is sqlite.
	 * There is no method available yet to check that. 
	 * Returns true as default.
	 */
	@SuppressWarnings("unused")
	public static boolean isSQLite(SQLStrInterface driver)
	{
		return true;
	}
	
	public static Connection getNewConnectionSystem() throws DasError
	{
		return getNewConnectionByDBPathFilename(getDatabasePathFilenameSystem());
	}
	
    /**
     * Returns null when the driver cannot connect. A missing file is not an error, because the
     * driver creates it on connect.
     */
    public static Connection getNewConnectionByDBPathFilename(String pathFilename) throws DasError
    {
		if(!new File(pathFilename).exists())
		{
		}
		
        try
        {
        	// initDriver swallows ClassNotFoundException, so a missing driver shows up here as an
        	// SQLException and a null result.
        	initDriver();
        	return DriverManager.getConnection("jdbc:sqlite:" + pathFilename);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Cria a tabela.
     * @throws DasSQLError 
     */
    public static void createTable(TableInternal table) throws DasError
    {
        SQLiteSQLStr strObj = new SQLiteSQLStr();
        String tableStr = strObj.createTable(table.getName(), table);
        try
		{
			SystemDatabase.execute(tableStr);
	        createIndexFromTable(table);
		}
		catch (DasError e)
		{
			throw new DasSQLError(e);
		}
    }

    /**
     * Creates the primary key, secondary and identity indexes of the table.
     * @throws DasSQLError 
     */
	public static void createIndexFromTable(TableInternal table) throws DasSQLError
	{
        String tableName = table.getName();

        
        // An 8-character name is cut to 7. For example, "INVOICES" gives "PK_INVOICE", "INVOICE0",
        // "INVOICE1" and "INVOICE_". "messages" keeps all 8 characters.
        String indexPrefix = tableName.length()==8 ? tableName.substring(0, 7) : tableName;
        if(tableName.equalsIgnoreCase("messages"))
        	indexPrefix = tableName;
        // The primary key index is created only when SystemParameters reports SQLite.
        if(!Str.empty(table.getPrimaryKeys()) && SystemParameters.isSQLite())
        {
            SystemDatabase.execute(SQLStr.createIndexes(tableName, "PK_" + indexPrefix, table.getPrimaryKeys()));
        }

        int indexNo = 0;
        // Indexes are numbered from 0 in getIndexArray order, so reordering that array renames
        // them.
        for (String indexFields : table.getIndexArray())
        	SystemDatabase.execute(SQLStr.createIndexes(tableName, indexPrefix + (indexNo++), indexFields));

        String identity = table.getIdentityField();
        if(!Str.empty(identity))
        	SystemDatabase.execute(SQLStr.createIndexes(tableName, indexPrefix + "_", identity));
	}

    //_________________________________________________
    
    public static void createTable(TableInternal table, Connection conn) throws DasError
    {
        SQLiteSQLStr strObj = new SQLiteSQLStr();
        String tableStr = strObj.createTable(table.getName(), table);
        
        execute(conn, tableStr);
    }

    /** Runs one statement on the connection and closes the statement, whatever the outcome. */
    private static void execute(Connection conn, String sqlstr) throws DasSQLError
    {
        Statement statement = null;
        try
		{
			statement = conn.createStatement();
			statement.execute(sqlstr);
		}
		catch (SQLException e)
		{
			throw new DasSQLError(e);
		}
		finally
		{
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
		}
    }
    
    //_________________________________________________
    
    public static Connection createDatabaseMemoryConnection() throws Exception
    {
    	   
        // create a database connection
        Class.forName("org.sqlite.JDBC");
        // Each ":memory:" connection opens its own private database, which is discarded when the
        // connection closes.
        return DriverManager.getConnection("jdbc:sqlite::memory:");
    }
    
    /**
     * Ignores a missing driver class. The later getConnection call then fails instead.
     */
    private static void initDriver()
    {
        try
		{ Class.forName("org.sqlite.JDBC");		}
		catch (ClassNotFoundException e)
		{ }
    }

    /**
     * If database does not exists it will be created. 
     * If exists it will throw a DasError.
     * @param pathFilename
     */
    public static void createDatabaseByFilename(String pathFilename) throws DasError
    {
    	// Throws if the file exists. pathFilename must have a parent directory, which is created
    	// if needed. Connecting creates the empty database file.
    	if(new File(pathFilename).exists())
    		throw new DasError("_Database already exists",pathFilename);
    	
        new File(pathFilename).getParentFile().mkdirs();

        initDriver();
    	try
		{
	    	Connection conn;
			conn = DriverManager.getConnection("jdbc:sqlite:" + pathFilename);
	    	conn.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new DasError(e);
		}
    }
    /**
     * If database does not exists it will be created. 
     * If exists it will throw a DasError.
     * @param path_
     * @param dataID
     * @throws Exception
     */
    public static void createDatabase(String path_, String dataID) throws Exception
    {
    	// Like createDatabaseByFilename, but an SQLException propagates unwrapped. path_ must end
    	// with a separator.
    	String pathFilename = getDatabasePathFilename(path_, dataID);
    	if(new File(pathFilename).exists())
    		throw new DasError("_Database already exists",pathFilename);
    	
        new File(path_).mkdirs();

        initDriver();
        Connection conn = DriverManager.getConnection("jdbc:sqlite:" + pathFilename);
    	conn.close();
    }

    /**
     * Returns the normalized databasae filename.
     * @param path_
     * @param dataID
     * @return
     */
	public static String getDatabasePathFilename(String path_, String dataID)
	{
    	// Example: ("c:/dynamic/sqDataTests/", "123") gives
    	// "c:/dynamic/sqDataTests/dynamic_123.DB".
    	return path_+"dynamic_"+dataID+".DB";
	}

	public static String getDatabasePathFilenameSystem()
	{
		return getDatabasePathFilename(dataPath_(), SystemParameters.getShopDataID());
	}
	
	/**
	 * Returns the table name, prefixed with the attached database name when one is given.
	 * @param dbName
	 * @param table
	 * @return
	 */
	public static String dbTable(String dbName, String table)
	{
		// Example: ("AUX", "T1") gives "AUX.T1". An empty dbName returns table unchanged.
		return Str.empty(dbName) ? table : (dbName+"."+table);
	}
	
	/**
	 * Attaches a database file to the connection under the given name.
	 * @param connection
	 * @param file
	 * @param dbName
	 * @throws DasSQLError
	 */
	public static void attachDatabase(Connection connection, File file, String dbName) throws DasSQLError
	{
			String sqlstr;
			
            // the pure java driver expects a leading slash before the absolute path
            if (System.getProperty("sqlite.purejava") != null && System.getProperty("sqlite.purejava").equals("true"))
                sqlstr = "attach \"/"+file.getAbsolutePath().replace('\\', '/')+"\" AS "+dbName;
            else
                sqlstr = "attach \""+file.getAbsolutePath().replace('\\', '/')+"\" AS "+dbName;
            TraceLog.log(sqlstr);
            // dbName goes in unquoted, so it must be a plain identifier. Backslashes become
            // slashes, so "C:\d\x.db" becomes attach "C:/d/x.db" AS AUX.
            execute(connection, sqlstr);
	}
	
	public static void detachDatabase(Connection connection, String dbName) throws DasSQLError
	{
			TraceLog.log("detach database "+dbName);
			// dbName must be the name given to attachDatabase.
			execute(connection, "detach database "+dbName);
	}
}
