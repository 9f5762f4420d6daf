/*
 * Manual check that loads a test ini file and creates the system SQLite database file when it does
 * not exist yet. It then asks SystemConnection for the current connection and logs it. Failures
 * are printed, not thrown.
 */
package dynamic.sqLite;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;

import java.io.File;
import java.sql.Connection;

public class SQLiteTest12_ConnectByIniFile
{
	
	public static void main(String[] args) throws DasError
	{
		SystemParameters.initIniFileForTesting("C:/dynamic/shop.j01");
		String dataID = SystemParameters.getMainDataID();
		try
		{
			String databaseFile		= SQLiteUtilities_Basic.getDatabasePathFilenameSystem();
			// createDatabase throws when its target file already exists, so it is called only when
			// the file is missing.
			if(!new File(databaseFile).exists())
				SQLiteUtilities_Basic.createDatabase(SQLiteUtilities_Basic.dataPath_(), dataID);
			Connection conn = SystemConnection.getCurrentConnection();
			TraceLog.log("Connection "+ conn);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
