/*
 * Runs transaction steps through DasStatement's static begin, commit and rollback calls from main
 * rather than as test cases. main runs only the commit variant, which sets projcode on every
 * Contract row because the update has no WHERE clause.
 */
package tests;

import dynamic.sql.DasSQLError;
import dynamic.sql.DasStatement;
import dynamic.tools.TestLog;

public class DasStatementTranTest {

   /**
    * Begins a transaction, updates every Contract row, then rolls back so the update is discarded.
    */
   static void testTran1_Rollback() throws DasSQLError {
      DasStatement.executeBeginTran();
      DasStatement stmt = new DasStatement();
      stmt.executeUpdate("UPDATE Contract SET projcode='cc22'");
      DasStatement.executeRollback();
   }
   
   static void testTran2_CommitTran() throws DasSQLError {
      DasStatement.executeBeginTran();
      DasStatement stmt = new DasStatement();
      stmt.executeUpdate("UPDATE Contract SET projcode='cc22'");
      DasStatement.executeCommitTran();
   }

   public static void main(String[] args) {
      try {
         testTran2_CommitTran();
      }
      catch (DasSQLError e) {
         e.printStackTrace();
         TestLog.log(e.getMessage());
      }
   }

   @SuppressWarnings("unused")
   static void testTran() throws DasSQLError {
      DasStatement.executeBeginTran();
      TestLog.log("first begin tran completed");
      try {
         DasStatement.executeBeginTran();
         DasStatement.executeOnce("Update journals set desc_chi='XYZ' WHERE journal='P'");
      }
      catch (DasSQLError e) {
         TestLog.log(e.getMessage());
         try {
            DasStatement.executeRollback();
         }
         catch (DasSQLError e1) {
            e1.printStackTrace();
         }
         return;
      }
      try {
         DasStatement.executeCommitTran();
      }
      catch (DasSQLError e) {
         e.printStackTrace();
      }
   }

}
