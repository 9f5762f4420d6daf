/*
 * Manual timing harness. It splits a comma-separated config into server, database, user and
 * password, then opens a new connection 100 times. Each time it runs a top-10 product query and
 * logs the rows. testQuery prints every F_OPTION row of a given connection.
 */
package dynamic.sql;

import dynamic.tools.TraceLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ResultSetTests {

	public ResultSetTests() {
	}
	
	public static void main(String[] args) throws Exception {
		String config = "localhost,dynamic_demo3,sa,<password>";
		String[] splits = config.split(",");
		TraceLog.log("time");
		long timeNow = System.currentTimeMillis();
		final int RUNS = 100;
		for(int run_i=1;run_i<=RUNS;run_i++){
			TraceLog.log("getConnection " + run_i);
			// The result, statement and connection are closed at the end of each run, in reverse
			// order.
			try (Connection conn = Connect.createConnection(splits[0], splits[1],splits[2],splits[3]);
					Statement stat = conn.createStatement();
					ResultSet result = stat.executeQuery("SELECT top 10 product FROM products order by f_recno")) {
				while(result.next()){
					TraceLog.logFurther(result.getString("PRODUCT"));
				}
			}
		}
		// Reports the total time of all runs, not the time of one run.
		TraceLog.log("Time elapsed: " + (System.currentTimeMillis() - timeNow) + "ms per " + RUNS);
	}
	
	public static void testQuery(Connection conn) throws SQLException{
		try (Statement stat = conn.createStatement();
				ResultSet result = stat.executeQuery("SELECT * FROM options order by F_OPTION")) {
			while(result.next()){
				TraceLog.log(result.getString("F_OPTION"));
			}
		}
	}
}
