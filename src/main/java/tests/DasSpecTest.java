/*
 * Tests the DasSpec field types (string, capital, integer, numeric, date, time, boolean and char)
 * through their value round trips. A value goes in with putValue and comes back through the
 * getters, through formatValue or formattedValue, or through strToObject parsing. Other tests
 * cover verify rejections, fills that map stored values to captions, default values with reset,
 * and cloning. Each test builds its own spec, so tests share no instance state. The date tests do
 * call DasDate.setSysFormat, a static setting that stays in force for any test that runs after
 * them. Expected DasErrors are caught, and failCatch marks the case where no error was thrown.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fill.Fill;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;

import java.util.ArrayList;

public class DasSpecTest extends DasTestCase {

   public void test_VerifyCode() throws DasError {
      // A capital spec five characters long. Every string in alpha must be rejected by verifyCode:
      // lowercase letters, a leading space, an inner space, angle brackets, and non-Latin
      // characters.
      SpecCapital SPEC = new SpecCapital("CODE", "_Code", 5);
      String[] alpha = {
            "abc",
            " ABC",
            "A BC",
            "A<BC",
            "A>BC",
            "中文",
      };
      for (String code : alpha) {
         try {
            SPEC.verifyCode(code);
            // This line is reached only when verifyCode returns without throwing, so any accepted
            // code fails the test. The expected DasError goes to handleError instead.
            failCatch("Illegal code: " + code);
         }
         catch (DasError e) {
            handleError(e);
         }
      }
   }

   /**
    * Checks that clone copies a plain field such as _pageBreakPer. It also checks that cloneExt,
    * called with a new name and caption ID, still carries over the print property's second caption
    * ID.
    */
   public void test_Clone() {
      SpecDate spec = new SpecDate();
      spec._pageBreakPer = false;
      DasSpec specClone = (DasSpec) spec.clone();
      assertEquals(false, specClone._pageBreakPer);
      spec.getPrnProperty().setCapID2("CapID2_Long");
      // setCapID2 runs on the source before cloneExt, so the assert shows that print property
      // values set on the source reach the new copy.
      specClone = spec.cloneExt("NewName", "CapID1");
      assertEquals("CapID2_Long", specClone.getPrnProperty().getCapID2());
   }

   /**
    * formatValue turns a stored value into its fill caption with the leading underscore dropped:
    * '1' gives "_Monthly", which shows as "Monthly".
    */
   public void test53_SpecBoolean() {
      Fill fill = new Fill();
      fill.addFillItem("_Monthly", '1');
      fill.addFillItem("_Weekly", '0');
      DasSpec spec = new SpecBoolean("MODE", "_Mode");
      spec.setFill(fill);
      assertEquals("Caption", "Monthly", spec.formatValue(Character.valueOf('1')));
      assertEquals("Caption", "Weekly", spec.formatValue(Character.valueOf('0')));
   }

   /**
    * Puts a read-only date with edit type 9 under system format '3'. Its current object goes back
    * in as text, then a fresh DasDate is stored. The results are only logged, not asserted.
    */
   public void test52_readOnlySpecDate() {
      char[] datefmt = {
            '3',
      };
      for (char format : datefmt) {
         DasDate.setSysFormat(format);
         SpecDate spec = new SpecDate();
         spec._editType = 9;
         spec._readOnly = true;
         // String concatenation turns a null object into the text "null" before trim, so putValue
         // may receive that text.
         String value = ("" + spec.getObject()).trim();
         TestLog.log("strvalue: " + value);
         spec.putValue(value);
         TestLog.logFurther(spec.getString() + " " + spec.getObject());
         spec.putValue(new DasDate());
         TestLog.log(spec.getObject());
         TestLog.logFurther(spec.getTrim());
      }
   }

   /**
    * Stores a DasDateTime in a date spec and expects getDate and getString to match the date part
    * of it.
    */
   public void test52_Date() {
      SpecDate spec = new SpecDate();
      DasDateTime date = new DasDateTime();
      spec.putValue(date);
      TestLog.assertEquals("getDate", date.getDate(), spec.getDate());
      TestLog.assertEquals("getstring()", date.getDate().toString(), spec.getString());
      TestLog.assertEquals("date", date.getDate(), date.getDate());
   }

   /**
    * Makes two passes over formats '1', '2' and '3'. Pass 1 sets the global system format before
    * building the date and the spec. Pass 2 leaves the global format alone, sets the format on the
    * spec and on the date separately, and first checks that a new spec starts at new DasDate(). In
    * both passes the date's text must parse back to an equal date that prints the same.
    */
   public void test51_strToObjDate() {
      for (int test_i = 1; test_i <= 2; test_i++) {
         char[] datefmt = {
               '1',
               '2',
               '3',
         };
         for (char format : datefmt) {
            DasDate date;
            SpecDate spec;
            if (test_i == 1) {
               DasDate.setSysFormat(format);
               date = new DasDate(2008, 10, 13);
               spec = new SpecDate();
            }
            else {
               spec = new SpecDate();
               assertEquals("initialValue of specDate", new DasDate(), spec.getDate());
               spec.setDateFormat(format);
               date = new DasDate(2008, 10, 13);
               date.setFormat(format);
            }
            String dateStr = date.toString();
            TestLog.log("Test: " + test_i + "   Format: " + format);
            TestLog.logFurther("dateStr    : " + dateStr);
            // These three lines are diagnostic only: they log how FieldUtilities.getDate and
            // strToObject each read the same text, so a mismatch in the asserts below can be
            // traced.
            TestLog.logFurther("getDate()  : " + FieldUtilities.getDate(dateStr, format));
            TestLog.logFurther("strToObject: " + spec.strToObject(dateStr));
            spec.putValue(dateStr);
            // The first assert checks that the value parsed back correctly. The second checks that
            // formatting it again reproduces the exact input text.
            assertEquals("after putValue", date, spec.getDate());
            assertEquals("after putValue", dateStr, spec.getDate().toString());
         }
      }
      // Logs the same date, 13 October 2008, written in the layout each format code reads: slashes
      // with the month first for '1', dots with the year first for '2', and slashes with the day
      // first for '3'.
      TestLog.log(FieldUtilities.getDate("10/13/2008", '1'));
      TestLog.log(FieldUtilities.getDate("2008.10.13", '2'));
      TestLog.log(FieldUtilities.getDate("13/10/2008", '3'));
   }

   /**
    * The default value survives an overwrite: "DBM-1" becomes "HDD_2" after putValue, and reset
    * brings back "DBM-1".
    */
   public void test42_setDefaltValue() {
      DasSpec spec = new SpecCapital("PRODUCT", "_Product", 14);
      spec.setDefaultValue("DBM-1");
      assertEquals("default value", "DBM-1", spec.getTrim());
      spec.putValue("HDD_2");
      assertEquals("set value", "HDD_2", spec.getTrim());
      spec.reset();
      assertEquals("reset", "DBM-1", spec.getTrim());
   }

   /**
    * Only logs the column length of a 12-digit spec with 2 decimals; nothing is asserted.
    */
   public void test41_numeric() {
      DasSpec spec = new SpecNumeric("cost", "A2000Cost", 12, 2);
      TestLog.log("Numeric Spec: " + spec.getColLength());
   }

   public void test31_strToObject() {
      DasSpec spec = new SpecDate("TranDATE", "_Date");
      // A dot-separated year.month.day string parses to a DasDate equal to 2 June 2008.
      assertEquals("date :", new DasDate(2008, 6, 2), spec.strToObject("2008.06.02"));
   }

   public void test32_time5() {
      DasSpec spec = new SpecTime5("TRANTIME", "_Time");
      // The number is read as seconds: 60000 s is 1000 min, which is 16 h 40 min, so the result is
      // "16:40".
      assertEquals("2000", "16:40", spec.formatValue(Double.valueOf(60000)));
   }

   /**
    * The comma is stripped wherever it falls, so "1,0000" becomes 10000 even though the comma is
    * not in a thousands position.
    */
   public void testToString() {
      DasSpec specAmount = new SpecNumeric("AMOUNT", "_AMount", 7, 0);
      specAmount.putValue("1,0000");
      assertEquals("1,0000int", 10000, specAmount.getInt());
      assertEquals("1,0000Str", "10000", specAmount.getString());
   }

   public void test21_SpecAmount() {
      // A value with nine integer digits and two decimals goes into a 9,2 spec. Its formatted and
      // raw forms are only logged.
      DasSpec specAmount = new SpecNumeric("AMOUNT", "_AMount", 9, 2);
      specAmount.putValue(123456789.12D);
      TestLog.log(specAmount.formattedValue());
      TestLog.log(specAmount.getObject().toString());
   }

   /**
    * "00:59" and "00:00" must pass, because the method declares DasError and any throw fails the
    * test. The error message for each bad entry is logged.
    */
   public void test12_SpecTime5() throws DasError {
      SpecTime5 spec = new SpecTime5("TIME", "_Time");
      spec.verify("00:59");
      spec.verify("00:00");
      String[] bad = { "12345", "ab:00", "00:ab",
            "25:00", "00:61", "-1:33", "00:-2" };
      for (String e : bad) {
         try {
            spec.verify(e);
         }
         catch (DasError e1) {
            TestLog.log("Expected error: " + e1.getMessage());
         }
      }
   }

   /**
    * Width 5 right-aligns 77 as three spaces plus "77", and getTrim removes the padding. A null
    * value formats as zero in the same width.
    */
   public void test11_integer() {
      DasSpec spec = new SpecInteger("Quantity", "_Quantity", 5);
      spec.putValue(77);
      assertEquals("Integer", 77, spec.getInt());
      assertEquals("Integer :", "   77", spec.formattedValue());
      assertEquals("Integer :", "77", spec.getTrim());
      spec.putValue(null);
      assertEquals(" ...null:", "    0", spec.formattedValue());
   }

   /**
    * Data lengths by type: a string uses its declared length, and numeric 10,2 gives 13 (10
    * digits, the point and 2 decimals). A date takes 10, the length of "2007.10.10", and a boolean
    * takes 1.
    */
   public void test01_basic() {
      DasSpec spec;
      spec = new SpecString("Test", "_Test", 7);
      spec.putValue("Mr Wong");
      assertTrue("String type", spec.isString());
      assertEquals("total length", 7, spec.getDataLength());
      assertEquals("String data", "Mr Wong", spec.getString());
      spec = new SpecNumeric("Number", "_Number", 10, 2);
      spec.putValue(15.5);
      assertTrue("isNumeric", spec.isNumeric());
      assertEquals("total length", 13, spec.getDataLength());
      assertEquals("Numeric data", 15.5, spec.getDouble());
      spec = new SpecDate("TRANDATE", "_Tran. date");
      DasDate date = new DasDate();
      date.addDays(5);
      spec.putValue(date);
      assertTrue("isDate", spec.isDate());
      assertEquals("total length", 10, spec.getDataLength());
      assertEquals("Date data", date, spec.getDate());
      spec = new SpecBoolean("POSTED", "_Posted");
      spec.putValue(true);
      assertTrue("isDate", spec.isBoolean());
      assertEquals("total length", 1, spec.getDataLength());
      assertEquals("boolean data", true, spec.getBoolean());
      spec.putValue(false);
      assertEquals("boolean data", false, spec.getBoolean());
   }

   /**
    * With _allowBlank false, the numeric spec rejects "0" the same way the string spec rejects "".
    * "1" and "Mr Chan" pass.
    */
   public void test11_Verify() throws DasError {
      DasSpec spec = new SpecNumeric("Number", "_Amount", 10, 2);
      spec._allowBlank = false;
      spec.verify("1");
      try {
         spec.verify("0");
         failCatch("zero value not allowed");
      }
      catch (DasError e) {
         handleExpectedError(e);
      }
      spec = new SpecString("Name", "_Product", 10);
      spec._allowBlank = false;
      spec.verify("Mr Chan");
      try {
         spec.verify("");
         failCatch("blank value not allowed");
      }
      catch (DasError e) {
         handleExpectedError(e);
      }
   }

   /**
    * The caption "FDD FDDXXX" is returned in full even though it is longer than the spec's length
    * of 3.
    */
   public void test05_formatValueWithFill() {
      DasSpec spec = new SpecString("Product", "_Product", 3);
      Fill fill = new Fill();
      fill.addFillItem("_DBM DBMXXX", "DBM");
      fill.addFillItem("_FDD FDDXXX", "FDD");
      spec.setFill(fill);
      assertEquals("formatValue", "FDD FDDXXX", spec.formatValue("FDD"));
   }

   /**
    * Formatting rules checked here: strings are padded on the right to their length, so 11
    * characters become 14, and a null string becomes all spaces. Numeric 5,3 right-aligns to width
    * 9 (5 + 1 + 3), and null gives 0.000. A char with a fill shows its caption, and a null char or
    * date gives "". A boolean shows "Yes", and null gives "No".
    */
   public void test02_formatValue() {
      DasSpec spec;
      spec = new SpecString("Product", "_Product", 14);
      spec.putValue("DBM-FOX-PR2");
      assertEquals("String  :", "DBM-FOX-PR2   ", spec.formattedValue());
      spec.putValue(null);
      assertEquals(" ...null:", "              ", spec.formattedValue());
      spec = new SpecString("TEST", "_Test", 7);
      assertEquals("DasSpec.formatValue  ()", spec.formatValue("ABC"), "ABC    ");
      spec.putValue("Mr Wong");
      assertEquals("DasSpec.formatedValue()", spec.formattedValue(), "Mr Wong");
      spec = new SpecInteger("Quantity", "_Quantity", 5);
      spec.putValue(77);
      assertEquals("Integer", 77, spec.getInt());
      assertEquals("Integer :", "   77", spec.formattedValue());
      assertEquals("Integer :", "77", spec.getTrim());
      spec.putValue(null);
      assertEquals(" ...null:", "    0", spec.formattedValue());
      spec = new SpecNumeric("Amount", "_Amount", 5, 3);
      spec.putValue(66.66);
      // 66.66 is padded to three decimals, and three leading spaces fill the width of 9.
      assertEquals("Numeric :", "   66.660", spec.formattedValue());
      spec.putValue(null);
      assertEquals(" ...null:", "    0.000", spec.formattedValue());
      spec = new SpecChar("COMPLETED", "_Completed");
      Fill fill = new Fill();
      fill.addFillItem("_One", '1');
      fill.addFillItem("_Two", '2');
      spec.setFill(fill);
      spec.putValue('2');
      assertEquals("Char    :", "Two", spec.formattedValue());
      spec.putValue(null);
      assertEquals(" ...null:", "", spec.formattedValue());
      spec = new SpecDate();
      spec.putValue(new DasDate(2007, 10, 10));
      assertEquals("Date    :", "2007.10.10", spec.formattedValue());
      spec.putValue(null);
      assertEquals(" ...null:", "", spec.formattedValue());
      spec = new SpecBoolean("CLOSED", "_Closed");
      spec.putValue(true);
      assertEquals("Boolean :", "Yes", spec.formattedValue());
      spec.putValue(null);
      assertEquals(" ...null:", "No", spec.formattedValue());
   }

   /**
    * setOrderedList keeps the list order: entry 0 reads back 4 and entry 1 reads back 5 as
    * doubles.
    */
   public void test03_OrderedList() {
      DasSpec spec = new SpecInteger("COUNT1", "_Count", 2);
      spec.putValue(4);
      ArrayList<DasSpec> list = new ArrayList<DasSpec>();
      list.add(spec);
      list.add(new SpecInteger("COUNT2", "_Count", 2));
      list.get(1).putValue(5);
      spec.setOrderedList(list);
      assertEquals("Order List Item 1", 4.0, spec.getOrderedList().get(0).getDouble());
      assertEquals("Order List Item 1", 5.0, spec.getOrderedList().get(1).getDouble());
   }
   /**
    * formatValue on "250" adds as many zeros after the point as the spec's decimals, from none to
    * five. With zero decimals no point appears. trim removes the width padding.
    */
   public void test04_format()
   {
      assertEquals("Format", "250", new SpecNumeric("x", "_x", 7, 0).formatValue("250").trim());
      assertEquals("Format", "250.0", new SpecNumeric("x", "_x", 7, 1).formatValue("250").trim());
      assertEquals("Format", "250.00", new SpecNumeric("x", "_x", 7, 2).formatValue("250").trim());
      assertEquals("Format", "250.000", new SpecNumeric("x", "_x", 7, 3).formatValue("250").trim());
      assertEquals("Format", "250.0000", new SpecNumeric("x", "_x", 7, 4).formatValue("250").trim());
      assertEquals("Format", "250.00000", new SpecNumeric("x", "_x", 7, 5).formatValue("250").trim());
   }
}
