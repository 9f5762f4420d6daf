/*
 * Checks how verify treats a value against a spec whose _fill lists the allowed values. It covers
 * char, boolean, integer, numeric and date specs, each fed inputs of several Java types. The
 * verify helper turns the DasError from spec.verify into false, so each case becomes an assertTrue
 * or assertFalse. _fill is set directly on the spec.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecDateTime;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.tools.DasTestCase;

public class DasSpec_Fill_Verify_Test extends DasTestCase {

   /**
    * The fill holds ' ' twice, under "_ALL" and "_C". The string "A", the char 'A' and Integer 65,
    * the code of 'A', must all pass.
    */
   public void test_char() throws DasError {
      Fill fill = new Fill();
      fill.addFillItem("_ALL", ' ');
      fill.addFillItem("_A", 'A');
      fill.addFillItem("_B", 'B');
      fill.addFillItem("_C", ' ');
      DasSpec specChar = new SpecChar("CHARSPEC", "_CharSpec");
      specChar._fill = fill;
      assertTrue("A", verify("A", specChar));
      assertTrue(" char A", verify(Character.valueOf('A'), specChar));
      assertTrue("65", verify(Integer.valueOf(65), specChar));
   }

   /**
    * Every way of writing true or false passes: Boolean objects, "true" and "false", the chars
    * '\1' and '\0', the ints 1 and 0, "1" and "0", and "Y" and "N" as strings or chars.
    */
   public void test_boolean() throws DasError {
      Fill fill = new Fill();
      fill.addFillItem("_Y", Boolean.valueOf(true));
      fill.addFillItem("_N", Boolean.valueOf(false));
      DasSpec specBoolean = new SpecBoolean("SPECBOOLEAN", "_BooleanSpec");
      specBoolean._fill = fill;
      assertTrue("true boolean", verify(Boolean.valueOf(true), specBoolean));
      assertTrue("false boolean", verify(Boolean.valueOf(false), specBoolean));
      assertTrue("true string", verify("true", specBoolean));
      assertTrue("false string", verify("false", specBoolean));
      assertTrue("1 char", verify(Character.valueOf('\1'), specBoolean));
      assertTrue("0 char", verify(Character.valueOf('\0'), specBoolean));
      assertTrue("1 int", verify(Integer.valueOf(1), specBoolean));
      assertTrue("0 int", verify(Integer.valueOf(0), specBoolean));
      assertTrue("1 string", verify("1", specBoolean));
      assertTrue("0 string", verify("0", specBoolean));
      assertTrue("Y string", verify("Y", specBoolean));
      assertTrue("N string", verify("N", specBoolean));
      assertTrue("Y char", verify(Character.valueOf('Y'), specBoolean));
      assertTrue("N char", verify(Character.valueOf('N'), specBoolean));
   }

   public void test_Int() throws DasError {
      Fill fill = new Fill();
      fill.addFillItem("_1", 1);
      fill.addFillItem("_2", 2);
      fill.addFillItem("_3", 3);
      DasSpec specInt = new SpecInteger("SPECINT", "_IntSpec", 2);
      specInt._fill = fill;
      assertTrue("1 string", verify("1", specInt));
      // The digit char '1' has code 49 and is rejected, while '\1' has code 1 and passes. A char
      // is therefore taken by its code, not by its digit.
      assertFalse("'1'", verify(Character.valueOf('1'), specInt));
      assertTrue("1 char", verify(Character.valueOf('\1'), specInt));
      assertTrue("1 int", verify(Integer.valueOf(1), specInt));
   }

   public void test_Double() throws DasError {
      Fill fill = new Fill();
      fill.addFillItem("_1", 1);
      fill.addFillItem("_1.0", 1.0);
      fill.addFillItem("_1.01", 1.01);
      DasSpec specNum = new SpecNumeric("SPECNUMBER", "_NumericSpec", 3, 2);
      specNum._fill = fill;
      // Same as the integer case: 1 passes as an int, as '\1' or as the strings "1" and "1.0", but
      // the digit char '1' fails.
      assertTrue("1 int", verify(Integer.valueOf(1), specNum));
      assertFalse("'1'", verify(Character.valueOf('1'), specNum));
      assertTrue("1 char", verify(Character.valueOf('\1'), specNum));
      assertTrue("1 string", verify("1", specNum));
      assertTrue("1.0 string", verify("1.0", specNum));
   }

   /**
    * The fill dates are built from the clock when the test runs, and each assert builds a matching
    * date the same way.
    */
   public void test_Date() throws DasError {
      Fill fill = new Fill();
      fill.addFillItem("_Today", new DasDate());
      fill.addFillItem("_Yesterday", new DasDate().createAddDays(-1));
      fill.addFillItem("_Tomorrow", new DasDate().createAddDays(1));
      DasSpec specDate = new SpecDate("SPECDate", "_DateSpec");
      specDate._fill = fill;
      assertTrue("DasDate", verify(new DasDate(), specDate));
      assertTrue("DasDate", verify(new DasDate().createAddDays(-1), specDate));
      assertTrue("DasDate", verify(new DasDate().createAddDays(1), specDate));
   }

   public void test_other() throws DasError {
      // Passes as long as the no-argument constructor does not throw.
      new SpecDateTime();
   }

   public boolean verify(Object value, DasSpec spec) {
      try {
         spec.verify(value);
         return true;
      }
      catch (DasError e) {
         return false;
      }
   }

   /**
    * Stores the value, then reads it back with the getter for the first spec class that matches.
    * It returns whether the fill holds that value, and true when there is no fill or no branch
    * matched.
    */
   public boolean verify_test(Object value, DasSpec spec) {
      spec.putValue(value);
      if ((spec._fill != null)) {
         Object objCheck = null;

         if (spec instanceof SpecBoolean) {
            objCheck = spec.getBoolean();
         }
         else if (spec instanceof SpecChar) {
            objCheck = spec.getChar();
         }
         else if (spec instanceof SpecString) {
            objCheck = spec.getString();
         }
         else if (spec instanceof SpecDate) {
            objCheck = spec.getDate();
         }
         else if (spec instanceof SpecInteger) {
            objCheck = spec.getInt();
         }
         else if (spec instanceof SpecNumeric) {
            objCheck = spec.getDouble();
         }
         if (objCheck != null) {
            // getIndexByValue gives a negative index when the value is not in the fill.
            return spec._fill.getIndexByValue(objCheck) >= 0;
         }
      }
      return true;
   }

}
