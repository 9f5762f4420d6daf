/*
 * Manual check that registers a SQLite server entry in the station ini under a new data ID. It
 * creates the system database file and logs the connection that SystemConnection then returns.
 */
package dynamic.sqLite;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;

import java.sql.Connection;

public class SQLiteTest13_CreateConfig
{
	public static void main(String[] args) throws DasError
	{
		SystemParameters.initIniFileForTesting("C:/dynamic/test01.j01");
		// A millisecond timestamp gives each run a distinct data ID.
		String DATAID = ""+System.currentTimeMillis();
		SQLiteUtilities_Basic.setIniServer(DATAID);
		String databaseFile = SQLiteUtilities_Basic.getDatabasePathFilenameSystem();
    	SQLiteUtilities_Basic.createDatabaseByFilename(databaseFile);
    	Connection conn = SystemConnection.getCurrentConnection();
		TraceLog.log("Through IniFile: "+ conn);
	}
}
