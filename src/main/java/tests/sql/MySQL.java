/*
 * Connects through Connect.createConnectionDriverODBCMySQL, reads rows from journals and prints
 * the first column of each. An exception from any step is printed. The finally block closes the
 * statement and then the connection, each in its own try, so a failure closing one does not skip
 * the other.
 */
package tests.sql;

import dynamic.sql.Connect;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class MySQL {

  static public void main(String[] args) {

  	String ip="127.0.0.1";int port=3306;
  	String dbname="dynamic_resttwo";
  	String user="root";
  	String pwd="<db-password>";

    Connection con = null;
    Statement stmt = null;
    String sql;

    try { 
      con = Connect.createConnectionDriverODBCMySQL(ip,port,dbname,user,pwd);
      System.out.println("..... connection obtained.");
      stmt = con.createStatement();
      // Caps the result at three rows, however large the table is.
      stmt.setMaxRows(3);
      sql = "select * from journals";

      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        System.out.println( rs.getString(1) );
      }
      rs.close();
    }
    catch (Exception ex ) { ex.printStackTrace(); }
    finally {
      try { if (stmt != null) stmt.close(); } catch (Exception e) { e.printStackTrace(); }
      try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
    }
  }
}
