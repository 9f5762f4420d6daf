/*
 * Opens Oracle JDBC connections through the thin driver on port 1521, and checks whether a given
 * connection came from Oracle.
 */
package dynamic.sql;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * this should only be called from Connect class
 * typical sql: select * from dual     
 *
 */
public final class ConnectOracle {
   
   public static Connection createConnectionOracle(String serverIP,String database, String userName,String userPass) throws DasSQLError{
      // The database name is upper-cased before the prefix is stripped, so "dynamic_demo" becomes
      // "DEMO" and is used as the SID in the URL.
      database = database.toUpperCase().replace("DYNAMIC_", "");
      try {
         Class.forName("oracle.jdbc.driver.OracleDriver");
         return DriverManager.getConnection("jdbc:oracle:thin:@"+serverIP+":1521:"+database, userName, userPass);
      }catch(Exception ex){
         throw new DasSQLError(ex);
      }
   }

   public static Connection createConnectionOracle(String serverIP, String userName,String userPass) throws DasSQLError{
      // Without a database argument, the SID "XE" is used.
      String dbName = "XE";
      return createConnectionOracle(serverIP,dbName, userName,userPass);
   }

   public static boolean isConnect(Connection conn){
      if (conn == null) return false;
      // This relies on the driver's toString text containing "oracle" in any case; a null
      // connection gives false.
      return conn.toString().toLowerCase().contains("oracle");
   }
}
