/*
 * Collects unrelated checks on utility and system classes: field value conversion, SystemVerifier
 * messages, HtmlLink query building, number-to-code encoding, 24-hour times, field lengths and
 * table name equality. Several methods only call a static test() routine on the class under test,
 * so their assertions live in that class. Each method builds its own objects, and no state is
 * shared between them.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.SystemVerifier;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.TableInternal;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.CharUtilities;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.MathUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.StrSplits;
import dynamic.utilities.SysUtilities;
import dynamic.web.HtmlLink;

import java.util.TreeMap;

public class MiscellaneousTests extends DasTestCase
{

	public void _testTable() throws DasError
	{
		TableInternal table1 = new TableInternal("ARTRAN");
		TableInternal table2 = new TableInternal("ARTRAN");
		// The lowercase name is expected to equal the uppercase one, so table names compare
		// without regard to case.
		TableInternal table3 = new TableInternal("artran");
		TableInternal table4 = new TableInternal("APTRAN");

		assertEquals("table", table1, table2);
		assertEquals("table", table1, table3);
		assertTrue("table", table1.equals(table3));
		assertTrue("table not equals", !table1.equals(table4));
	}

	/** Message verification test */
	public void testSystemVerifier() throws Exception {
		// A true condition passes regardless of the message text.
		SystemVerifier.verify( true, "_Invalid product code");

		// Any throw in this block is accepted as an expected error. Without a failCatch call, the
		// block also passes when nothing throws.
		try {
			SystemVerifier.verify( true, "");
			SystemVerifier.verify( true, "_");
			SystemVerifier.verify( true, "000");
			SystemVerifier.verify( true, "ABCDE");
			SystemVerifier.verify( true, "_Invalid product code");
			SystemVerifier.verifyNotEmpty("","");
			SystemVerifier.verifyNotEmpty("","ABCDE");
		}
		catch (Exception  ex) { handleExpectedError("Invalid message code", ex); }

		try {
			// A false condition must throw with the product-code message.
			SystemVerifier.verify( false, "_Invalid product code");
			failCatch( "Invalid product code" );
		}
		catch (Exception  ex) { handleExpectedError("invalid product code", ex); }

		// A non-empty value passes verifyNotEmpty.
		SystemVerifier.verifyNotEmpty("DBM-FOX-PR2","000Product");

		// Error message for invalid info only
		try {
			// An empty value must throw with the message given as the second argument.
			SystemVerifier.verifyNotEmpty("","000Product");
			failCatch( "Invalid product code" );
		}
		catch (Exception  ex) { handleExpectedError("invalid product code", ex); }
	}

	public void test_ArrayUtilities()
	{
		// Delegates to the self-test routine of the class under test.
		ArrayUtilities.test();
	}

	public void test_CharUtilities()
	{
		CharUtilities.test();
	}

	public void test_FieldUtilities()
	{
		/* Boolean */
			Object value = new Boolean(false);
			assertTrue( "Boolean false", true  && !FieldUtilities.getBoolean(value) );
			assertTrue( "Boolean null" , true  && !FieldUtilities.getBoolean(null)  );
			// An Integer holding the code of 'N' reads as false, and one holding 'Y' as true, in
			// the same way as the strings "N" and "Y".
			assertTrue( "Boolean 'N'"  , true  && !FieldUtilities.getBoolean(new Integer('N')) );
			assertTrue( "Boolean 0"    , true  && !FieldUtilities.getBoolean(new Integer(0)) );
			assertTrue( "Boolean Str N"  , true  && !FieldUtilities.getBoolean("N") );

			assertTrue( "Boolean 'Y'"  , true  &&  FieldUtilities.getBoolean(new Integer('Y')) );
			assertTrue( "Boolean 1"    , true  &&  FieldUtilities.getBoolean(new Integer(1)) );
			assertTrue( "Boolean true" , true  &&  FieldUtilities.getBoolean(new Boolean(true)) );
			assertTrue( "Boolean Str Y", true  && FieldUtilities.getBoolean("Y") );


		/* Integer  */
			Object value0 = null;
			Object value1 = new Integer(65);

			// A null value converts to 0, and the Integer 65 converts to 65.
			assertEquals( "Int", FieldUtilities.getInt(value0), 0);
			assertEquals( "Int", FieldUtilities.getInt(value1), 65);

		/* Character */
			assertEquals( "char from Int", FieldUtilities.getChar(value1), 'A');
			assertEquals( "char from Int", FieldUtilities.getChar(value1), 'A');
			assertEquals( "char from Int", FieldUtilities.getChar(value1)+"", "A");

			// Null, empty and blank strings all yield a space, and a longer string yields its
			// first character.
			assertEquals( "char null",      FieldUtilities.getChar(null) , ' ');
			assertEquals( "char blank str", FieldUtilities.getChar("")   , ' ');
			assertEquals( "char blank str", FieldUtilities.getChar(" ")  , ' ');
			assertEquals( "char BCD"      , FieldUtilities.getChar("BCD"), 'B');

		// String
			assertTrue  ( "String is null",  FieldUtilities.getString(null)  != null );
			// getString never returns null; a null value becomes the empty string.
			assertEquals( "String empty"  ,  FieldUtilities.getString(null)  , "" );
			assertEquals( "String ABC"    ,  FieldUtilities.getString("ABC") , "ABC" );


		/* Number */
			assertEquals( "Double null"    , FieldUtilities.getDouble(null)  , 0.0 );
			assertEquals( "Double int A"   , FieldUtilities.getDouble(value1), 65.0 );
			assertEquals( "Double double A", FieldUtilities.getDouble(new Double(65.0)), 65.0 );
			assertEquals( "Double String 213", FieldUtilities.getDouble("213"), 213.0 );

		// The digit character '5' maps to the number 5.
		assertEquals( "charFrom0ToInt"	, 5,   CharUtilities.charFrom0ToInt('5')   );

	}

	public void test_HtmlLink_Simple()
	{
		// The leading underscore of the label is dropped in the rendered text, which shows as
		// "Testing".
		HtmlLink link = new HtmlLink("_Testing","www.shop.example");
		link.putParam("COLOR","rgb(1,2,3)");
		link.putParam("SIZE","3");
		// A second putParam for the same key replaces its value rather than adding a second SIZE.
		link.putParam("SIZE","4"); // Replace the old value

		final String CHAR_QUOTE2 = "\"";
		// With no query in the base URL the parameters start with "&", and the target defaults to
		// _SELF. The expected string also fixes the parameter order.
		assertEquals( "Link", link.toString(),
			"<a href="+ Str.quote("www.shop.example"+"?"+"&SIZE=4&COLOR=rgb(1,2,3)" , CHAR_QUOTE2)+
			" target="+Str.quote("_SELF",CHAR_QUOTE2)+">"+
			"Testing"+
			"</a>");
	}

	public void test_HtmlLink_WithParam()
	{
		// Parameters already in the URL are kept, and putParam on RECNO overwrites the existing
		// value.
		HtmlLink link = new HtmlLink("_Testing","www.shop.example?APP=ABC&RECNO=5");
		link.putParam("COLOR","rgb(1,2,3)");
		link.putParam("SIZE","3");
		link.putParam("SIZE","4");
		link.putParam("RECNO","12");	// replace RECNO

		final String CHAR_QUOTE2 = "\"";
		String expected =
			"<a href="+ Str.quote("www.shop.example"+"?"+"APP=ABC&RECNO=12&SIZE=4&COLOR=rgb(1,2,3)", CHAR_QUOTE2)+
			" target="+Str.quote("_SELF",CHAR_QUOTE2)+">"+
			"Testing"+
			"</a>";
		assertEquals( "Link", expected, link.toString() );

		// As a script link the target attribute is left out, and the new contractno parameter
		// lands after APP in the expected order.
		link.setIsScriptLink();
		link.putParam("contractno","ctr001");
		expected =
			"<a href="+ Str.quote("www.shop.example"+"?"+"APP=ABC&contractno=ctr001&RECNO=12&SIZE=4&COLOR=rgb(1,2,3)", CHAR_QUOTE2)+
			">"+
			"Testing"+
			"</a>";
		assertEquals( "Script link", expected, link.toString() );
	}




	public void test_MathUtilities()
	{
		// Values up to three digits come out as plain digits. With 1123 the leading 11 becomes 'B'
		// and the last two digits stay as 23.
		assertEquals( "intToHex1" , MathUtilities.intToHex1(  123, 3), "123");
		assertEquals( "intToHex1" , MathUtilities.intToHex1( 1123, 3), "B23");
		assertEquals( "intToHex1" , MathUtilities.intToHex1( 1103, 3), "B03");
		assertEquals( "intToHex1" , MathUtilities.intToHex1( 1100, 3), "B00");
		// hex1ToInt reverses the encoding: a leading 'B' reads as 11, so "B123" gives 11123.
		assertEquals( "hex1ToInt" , MathUtilities.hex1ToInt("8123"), 8123);
		assertEquals( "hex1ToInt" , MathUtilities.hex1ToInt("B123"), 11123);

	}

	public void test_OptVarInternal()
	{ OptVarInternal.test(); }


	public void test_Sample()
	{
	}

	/*
	 *  Test cases for class StrSplits
	 */
	public void test_StrSplits() { StrSplits.test();}



	public void test_SysUtilities()
	{ SysUtilities.test(); }

	public void test_DasTime() throws Exception
	{
		// The time is parsed from an "HH:mm:ss" string. toString5 drops the seconds, and
		// toStringAmPm appends the am/pm suffix.
		DasTime24 time1 = new DasTime24( "05:02:12");
		TestLog.assertEquals("time 8   :", time1.toString()  , "05:02:12");
		TestLog.assertEquals("time 5   :", time1.toString5() , "05:02");
		TestLog.assertEquals("time AmPm:", time1.toStringAmPm() , "05:02:12 am");
		time1.addMinutes( 3);
		TestLog.assertEquals("add 3 minutes", time1.toString() , "05:05:12");

		// Adding 60 minutes carries into the hour, giving 06:05:12.
		time1.addMinutes( 60);
		TestLog.assertEquals("add 60 more minutes", time1.toString() , "06:05:12");

		DasTime24 time2 = new DasTime24( time1.toString());
		TestLog.assertEquals("Difference", time1.differenceMin( time2) , 0);
		time2.addMinutes( 5);
		// After time2 moves 5 minutes later, the difference measured from time1 is 5.
		TestLog.assertEquals("Difference", time1.differenceMin( time2) , 5);
	}

	public void test01_FieldType()
	{
		// A directly built FieldType reports the length passed to it, 10.
		FieldType field1 = new FieldType( "COST", 78 ,10, 3);
		assertEquals( "Field", 10, field1.getDataLength() );

		DBStruct struct = new DBStruct();

		// The same numeric spec added through DBStruct reports a data length of 14, not 10.
		field1 = struct.addFieldNumeric( "COST", 10, 3);
		assertEquals( "Field", 14, field1.getDataLength() );

		field1 = struct.addFieldBoolean( "POSTED");
		assertEquals( "Posted", 1, field1.getDataLength() );
		assertEquals("... colLength", 6, field1.getColLength() );
	}

	public void test1_TreeMap()
	{
		// TreeMap lookups by key must return the stored values regardless of insertion order.
		TreeMap<String,String> tree = new TreeMap<String,String>();
		tree.put( "XYZ", "XYZ-Value");
		tree.put( "ABC", "ABC-Value");
		TestLog.assertEquals("HashTree" , tree.get("XYZ") , "XYZ-Value");
		TestLog.assertEquals("HashTree" , tree.get("ABC") , "ABC-Value");
	}


}
