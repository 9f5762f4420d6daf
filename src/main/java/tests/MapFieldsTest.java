/*
 * Tests MapFields as a FieldsInterface over a map, either one the caller supplies or one it
 * creates itself. Values are written with fieldput and read back with fieldget or fieldgetDate.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

import junit.framework.TestCase;

public class MapFieldsTest extends TestCase
{
    public void test1_FromMap()
    {
        // Keys in the HashMapUpper are matched regardless of case, so "Name" and "NAME" refer to
        // one entry.
        final MapUpper<Object> values = new HashMapUpper<Object>();
        values.put("Name", "Mr Chan");        
        values.put("DATE", new DasDate().createAddDays(3));

        FieldsInterface fieldsObj = new MapFields<Object>(values);
        assertEquals("Date", new DasDate().createAddDays(3), fieldsObj.fieldgetDate("DATE"));

        fieldsObj.fieldput("NAME", "Mr Li");
        assertEquals("NAME", "Mr Li", fieldsObj.fieldget("NAME"));
        fieldsObj.fieldput("CODE", "XYZ");
        assertEquals("CODE", "XYZ", fieldsObj.fieldget("CODE"));
        // Three names rather than four, because putting "NAME" replaced the "Name" entry.
        assertEquals("Length", 3, fieldsObj.fieldNames().length);
    }
    
    public void test2_BuiltInMap()
    {
        // With no map passed in, MapFields starts empty, so only the two names put here are
        // counted.
        FieldsInterface fieldsObj = new MapFields<Object>();
        fieldsObj.fieldput("NAME", "Mr Li");
        assertEquals("NAME", "Mr Li", fieldsObj.fieldget("NAME"));
        fieldsObj.fieldput("CODE", "XYZ");
        assertEquals("CODE", "XYZ", fieldsObj.fieldget("CODE"));
        assertEquals("Length", 2, fieldsObj.fieldNames().length);
    }
}
