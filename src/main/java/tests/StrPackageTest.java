/*
 * Checks that StrPackage cuts a fixed-width string into the DBStruct fields in declaration order
 * and joins them back in toString. Field names match whatever their case, as "Fld1" and "FlD1"
 * both find FLD1.
 */
package tests;

import dynamic.sys.fields.DBStruct;
import dynamic.utilities.StrPackage;

import junit.framework.TestCase;

public class StrPackageTest extends TestCase {

    public void testBasic() {
        DBStruct struct = new DBStruct();
        struct.addFieldString("FLD1", 2);
        struct.addFieldString("FLD2", 3);
        StrPackage pk = new StrPackage(struct);
        pk.putString("12345");
        assertEquals("12", pk.fieldgetString("Fld1"));
        assertEquals("345", pk.fieldgetString("Fld2"));
        pk.fieldput("FlD1", "AB");
        pk.fieldput("FlD2", "CDE");
        assertEquals("ABCDE", pk.toString());
    }

    public void testExactWidth() {
        DBStruct struct = new DBStruct();
        struct.addFieldString("FLD1", 2);
        // Widths 2+2+3 add to 7, the length of AB34CDE, so the numeric field reads "34" as 34 and
        // toString returns the input unchanged.
        struct.addFieldNumeric("FLD2", 2, 0);
        struct.addFieldString("FLD3", 3);
        StrPackage pk = new StrPackage(struct);
        String strTest = "AB34CDE";
        pk.putString(strTest);
        assertEquals("AB", pk.fieldgetString("FLD1"));
        assertEquals(34, pk.fieldgetInt("FLD2"));
        assertEquals("CDE", pk.fieldgetString("FLD3"));
        assertEquals(strTest, pk.toString());

    }
}
