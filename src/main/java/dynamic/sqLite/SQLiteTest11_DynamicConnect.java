/*
 * Manual check that loads a test ini file and verifies that it selects SQLITE as the database
 * brand. It then opens a connection directly through Connect, using a fixed folder and database
 * name, and logs that connection.
 */
package dynamic.sqLite;

import dynamic.sql.Connect;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.SystemVerifier;
import dynamic.tools.TraceLog;

import java.sql.Connection;

/** 
 * Connection to the application's main database.
 * 
 */ 
public class SQLiteTest11_DynamicConnect
{
	public static void main(String[] args) throws DasError
	{
		SystemParameters.initIniFileForTesting("C:/dynamic/shop.j01");
		SystemVerifier.verifyEquals("SQLITE", SystemParameters.getDatabaseBrand(), "_DatabaseBrand");

		String url = "C:/dynamic/sqdata/";
		String database = "dynamic_200_Data";
		// Replaces the name assigned just above; only this second value reaches createConnection.
		database = "dynamic_b_oceap";
		Connection conn = Connect.createConnection(url, database, 0, "", "");

		TraceLog.log("Direct connect OK: "+conn);
	}
}
