/*
 * Checks FieldUtilities conversions from loose values to typed fields: characters from Character
 * or Integer codes, integers and doubles from decimal strings, numeric equality across Double and
 * Integer, and dates and date-times parsed from dotted text with optional milliseconds.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.tools.DasTestCase;
import dynamic.utilities.FieldUtilities;

public class FieldUtilitiestest extends DasTestCase
{

	/**
	 * To test char
	 * 
	 */	
	public void test3_char()
	{
		assertEquals("char type",'5',FieldUtilities.getChar(Character.valueOf('5')));
		// "A"+getChar(...) must give "A5", so getChar has to return a char and not an int, which
		// would give "A53".
		assertEquals("A","A"+5,"A"+FieldUtilities.getChar(Character.valueOf('5')));
		// 53 is the character code of '5', so an Integer is turned into the character with that
		// code.
		assertEquals("A","A"+5,"A"+FieldUtilities.getChar(Integer.valueOf(53)));
	}
    
	
	
	/**
	 * To test Integer
	 *
	 */	
	public void test2_integer()
	{
		// "2.0" must convert to the int 2, so a decimal string with a zero fraction is accepted.
		assertEquals("2.0=2",2,FieldUtilities.getInt("2.0"));
	}	
	
	/**
	 * To test Double
	 */		
	public void test2_numeric()
	{
		
		// equalsNumeric compares by numeric value, so 1.0 equals 1 either way round but 1.1 does
		// not.
		assertTrue("1.1<>1",!FieldUtilities.equalsNumeric(new Double(1.1),new Integer(1)));
		assertTrue("double=integer",FieldUtilities.equalsNumeric(new Double(1),new Integer(1)));
		assertTrue("double=integer",FieldUtilities.equalsNumeric(new Integer(1),new Double(1)));
		assertEquals("2.0=2",2.0,FieldUtilities.getDouble("2.0"));		
	}

	public void testgetDate() throws DasError 
	{
		// Dates are parsed from year.month.day text with dots as separators.
		assertEquals("2003.11.09",new DasDate(2003,11,9),FieldUtilities.getDate("2003.11.09"));
		assertEquals("2013,11,09",new DasDateTime(new DasDate(2013,11,9),new DasTime24("12:34:56")),FieldUtilities.getDateTime("2013.11.09 12:34:56"));
		
		
		DasDateTime d=new DasDateTime(new DasDate(2013,11,9),new DasTime24("12:34:56"));
		// A trailing three-digit group, 012 here, is read as milliseconds, and toStringSQL writes
		// them after a dot with dashes in the date.
		d.setLessMillisSeconds(12);
		assertEquals(d,FieldUtilities.getDateTime("2013.11.09 12:34:56 012"));		
		
		assertEquals("2013-11-09 12:34:56.012",d.toStringSQL());
	}
}
