/*
 * Opens a connection with one of several parameter sets and one of three Connect or ConnectMS
 * factory methods, then prints the NAME of each row in sysobjects. The connection and statement
 * are opened in try-with-resources, so both close whether the query succeeds or fails. Any
 * exception is printed. test02_DasSelect1 opens and closes a separate statement while a TestLog
 * timer runs.
 */
package tests.sql;

import dynamic.sql.Connect;
import dynamic.sql.ConnectMS;
import dynamic.tools.TestLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class SQLServer {

  static public void main(String[] args) {

  	try { 
  		/////////////////// choice the server
  		
  		String[] params1A = {"127.0.0.1",  "1433", "dynamic_resttwo", "sa", "<db-password-1>"};
  		String[] params1B = {"localhost",  "1433", "dynamic_resttwo", "sa", "<db-password-1>"};
  		String[] params1C = {"203.0.113.10", "1433", "dynamic_resttwo", "sa", "<db-password-1>"};
  		String[] params1D = {"host1.example",  "1433", "dynamic_resttwo", "sa", "<db-password-1>"};
  		String[] params2A = {"203.0.113.20", "1433", "dynamic_java", "sa", "<db-password-2>"};
  		String[] params2B = {"host2.example",  "1433", "dynamic_java", "sa", "<db-password-2>"};
  		String[] params3 = {"203.0.113.30", "1433", "dynamic_java2", "sa", "<db-password-3>"};
  		String[] params4 = {"203.0.113.40", "1433", "dynamic_c_real1", "dbadmin", ""};
  		String[] paramsSZ = {"host3.example",   "1433", "dynamic_200_DATA", "sa", ""};

  		/////////////////// choice the driver
  		
  		final String DRIVER_JTDS="JTDS";
  		final String DRIVER_MS="MS";
  		final String DRIVER_JDBC="JDBC";
  		
  		String driver = DRIVER_JDBC;

  		String[] test;

  		// Each assignment replaces the last, so only paramsSZ, set last, reaches the connection
  		// call.
  		test = params1A;
  		
  		test = params1B;
  		test = params1C;
  		test = params1D;

  		test = params2A;
  		test = params2B;

  		test = params3;

  		test = params4;
  		test = paramsSZ;
  		
  		
      Connection connection = null;
      // Both sides are compile-time constant strings, so == matches them. With driver set to
      // DRIVER_JDBC, the ODBC factory in the final else is used.
      if (driver == DRIVER_JTDS)
      	connection = ConnectMS.createConnectionDriverMSJTDS(test[0], Integer.parseInt(test[1]), test[2], test[3], test[4]);
      else if (driver == DRIVER_MS)
      	connection = Connect.createConnectionDriverMS(test[0], Integer.parseInt(test[1]), test[2], test[3], test[4]);
      else connection = Connect.createConnectionDriverODBCMS(test[0], Integer.parseInt(test[1]), test[2], test[3], test[4]);
      
      // A null connection ends main with nothing printed.
      if (connection == null) return;
      try (Connection openConnection = connection) {
      openConnection.setReadOnly(true);
      try (Statement stmt = openConnection.createStatement()) {
      
      System.out.println("..... Connection obtained: " + connection);
      test02_DasSelect1(connection);
      
      test02_DasSelect1(connection);
       
      String sql =  "select * from sysobjects";
      ResultSet rs = stmt.executeQuery(sql);
      
      System.out.println("found:");
      while (rs.next()) {System.out.println( rs.getString("NAME")); }
     	
      rs.close();
      }
      }
    }
    catch (Exception ex ) {  ex.printStackTrace(); }
  }

  /**
   * Exceptions are logged through TestLog and not rethrown, so the caller goes on. The statement
   * closes when the inner try ends, so its row limit and fetch direction affect no other
   * statement.
   */
  public static void test02_DasSelect1(Connection conn) {

  	try {
  		
  		TestLog.startTimer();
  		try (Statement statement = conn.createStatement()) {
  		statement.setMaxRows(3);
  		statement.setFetchDirection(ResultSet.FETCH_FORWARD);
  		}
  		
		} catch (Exception ex) {
			TestLog.log(ex);
		}

  }

  static void test_Journals(Statement statement) {
  }
}
