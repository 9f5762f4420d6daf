/*
 * Runs the DasTestCase helpers assertEmpty, assertNotEmpty and assertEquals, with enableRollback
 * returning false. The first two tests pass the caption Cap00.Product as the message argument.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.tools.DasTestCase;

public class DasTestCaseTests extends DasTestCase {

   public void test01() throws DasError {
      assertNotEmpty(Cap00.Product, "A");
   }

   public void test01B() throws DasError {
      assertEmpty(Cap00.Product, "");
   }

   public void test03Dummy2() throws Exception {
      assertEquals("Good Word", "Good", "Good");
   }
   
   /** Test do nothing */

   public void test01_Dummy1() throws Exception {

      assertEquals("Good Word", "Good", "Good");

   }

   @Override
   public boolean enableRollback()
   {
      return false;
   }


   /** Test call assert */
   public void test02_Simple() throws Exception {

      String Good = "Good";

      assertEquals("Good Word", "Good", Good);

      assertNotEmpty("Not Empty", Good);
      String Blank = null;
      // A null string counts as empty for assertEmpty.
      assertEmpty("Empty", Blank);

      assertNotEmpty("Not Empty", Good);
      assertEmpty("Empty", Blank);
   }
}
