/*
 * Runs SQL against the journals and products tables, both through a raw JDBC statement on the
 * system connection and through DasStatement. enableRollback returns false, so updates made here
 * are kept. test02 turns SQL error handling off for one failing update and turns it back on in
 * finally.
 */
package tests;

import dynamic.sql.Connect;
import dynamic.sql.DasSQLError;
import dynamic.sql.DasStatement;
import dynamic.sys.Constants;
import dynamic.sys.DasError;
import dynamic.sys.SystemErrorHandler;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DasStatementTest extends DasTestCase {
   @Override
   public boolean enableRollback() {
      return false;
   }

   /**
    * If the statement cannot be created, the stack trace is printed and the test returns without
    * failing.
    */
   public void test12_ResultSet() throws DasError {
      Statement stmt;
      try {
         stmt = Connect.getSystemConnection().createStatement();
      }
      catch (SQLException e1) {
         e1.printStackTrace();
         return;
      }
      // No Limit: No max rows specified
      try {
         // No max rows is set, so every row is read. The fetch size and closed state are logged
         // before the loop.
         ResultSet rs = stmt.executeQuery("SELECT * FROM journals");
         TestLog.log("FetchSize: " + rs.getFetchSize());
         TestLog.log("IsClosed: " + rs.isClosed());
         while (rs.next()) {
            TestLog.logFurther(rs.getString("JOURNAL"));
         }
      }
      catch (SQLException e) {
         e.printStackTrace();
         fail("Reading journals failed: " + e.getMessage());
      }
      finally {
         // Closes the statement whether the read succeeded or not. A failed close is only printed.
         try {
            stmt.close();
         }
         catch (SQLException e) {
            e.printStackTrace();
         }
      }
   }

   public void test11_ResultSet() throws DasError {
      try {
         // Assigns each journal to itself, so the data is unchanged. A DasSQLError is logged with
         // its code rather than failing the test.
         DasStatement.executeOnce("update journals set journal=journal");
      }
      catch (DasSQLError e) {
         TestLog.log("Error code: " + e.getErrorCode());
      }

   }
   public void test01_Success() throws Exception {
      DasStatement stmt = new DasStatement();
      String sqlStr = "UPDATE products set pricea=222 WHERE f_recno=2";
      // Two UPDATE statements are joined by a line feed into one executeUpdate call. The assert
      // expects an update count of 1.
      sqlStr += Constants.LINEFEED + "UPDATE products set pricea=333 WHERE f_recno=3";
      stmt.executeUpdate(sqlStr);
      assertEquals("Record Updated", stmt.getUpdateCount(), 1);
   }

   public void test02_DasStatement_Failure_Try() throws Exception {
      try {
         // Turned off before the update on xproducts. The caught DasError must report
         // beenReported, and finally turns handling back on so later tests see the normal setting.
         SystemErrorHandler.setEnableSQLErrorHandling(false);
         DasStatement stmt = new DasStatement();
         stmt.executeUpdate("UPDATE xproducts set pricea=102");
         fail("Update error not caught");
      }
      catch (DasError e) {
         TestLog.assertTrue("Throw error reported", e.beenReported());
      }
      finally {
         SystemErrorHandler.setEnableSQLErrorHandling(true);
      }
   }
}
