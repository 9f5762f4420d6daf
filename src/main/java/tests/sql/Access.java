/*
 * Queries every row of the test table in a local .mdb file through the JDBC-ODBC bridge. It prints
 * the first three columns of each row, followed by a blank line. One try block covers every step,
 * so any failure prints only its message. That holds whether the failure is in loading the driver
 * or in reading a column. The finally block then closes the statement and the connection.
 */
package tests.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Access {

  static public void main(String[] args) {
    String mdbFile =  "test.mdb";
    String connectionString =
       "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)}; DBQ=" + mdbFile;

    Connection con = null;
    Statement stmt = null;
    String sql;

    try {
      // Loading this class registers the bridge with DriverManager, which the next line needs to
      // resolve the jdbc:odbc URL.
      Class.forName("sun.jdbc.odbc.JdbcOdbcDriver"); //Load the Driver
      con = DriverManager.getConnection(connectionString); // bind datasource
      stmt = con.createStatement();                      // SQL execution

      sql = "select * from test";

      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        System.out.println( "............."+ rs.getString(1) );
        System.out.println( "............."+ rs.getString(2) );
        System.out.println( "............."+ rs.getString(3) );
        System.out.println( "" );
      }
    }
    catch (Exception ex ) {
    	System.out.println("Exception>>>"+ex.getMessage());
    }
    finally {
      // Closing the statement also closes its result set.
      try { if (stmt != null) stmt.close(); } catch (Exception ex) { }
      try { if (con != null) con.close(); } catch (Exception ex) { }
    }
  }
}
