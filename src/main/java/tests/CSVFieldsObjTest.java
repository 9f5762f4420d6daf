/*
 * Checks that CSVFieldsObj parses one comma-separated line into typed fields defined by a
 * DBStruct, then that its toString output parses back to the same values. Lookups use field names
 * in a different case from the definitions, so the test expects field access to ignore case.
 */
package tests;

import dynamic.appLib.xml.CSVFieldsObj;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasTime24;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.tools.TestLog;

import junit.framework.TestCase;

/**
 * Test Case for CSVFieldsObj
 * 
 * @see dynamic.appLib.xml.CSVFieldsObj
 */
public class CSVFieldsObjTest extends TestCase {
    
    public void test () {
        
        // The line mixes a quoted product code, two numbers, a date-time, a compact yyyymmdd date,
        // a Y flag and a quoted remark containing non-ASCII text.
        String line = "\"DBM-FOX-PR3\",2,100.01,2012-03-04 12:08:47,20030405,Y,\"After 你好Quota\"";    
        
        DBStruct struct = new DBStruct();
        addField(struct, "Product", 'C');
        addField(struct, "Quantity", 'N');
        addField(struct, "Price", 'N');
        addField(struct, "Editdate", 'D');
        addField(struct, "Trandate", 'D');
        addField(struct, "Posted", 'L');
        addField(struct, "Remark", 'C');
        
        TestLog.log(struct.size() + ":" + line);
        
        CSVFieldsObj fieldsObj = new CSVFieldsObj(struct);
        
        fieldsObj.setSeparator(',');
        
        fieldsObj.read(line);
        
        assertEquals("DBM-FOX-PR3", fieldsObj.fieldgetTrim("product"));
        
        assertEquals(2.00, fieldsObj.fieldgetDouble("quantity"), 0.0000001);
        assertEquals(100.01, fieldsObj.fieldgetDouble("Price"), 0.0000001);
        
        assertEquals(new DasDateTime(new DasDate(2012, 3, 4), new DasTime24(12, 8, 47)), fieldsObj.fieldgetDateTime("editdate"));
        assertEquals(new DasDate(2003,4,5), fieldsObj.fieldgetDate("trandate"));
        
        assertEquals(true, fieldsObj.fieldgetBoolean("posted"));
        
        assertEquals("After 你好Quota", fieldsObj.fieldgetTrim("Remark"));
        
        // Round trip: the text produced by toString is read by a fresh object built on the same
        // structure.
        line = fieldsObj.toString();
        
        fieldsObj = new CSVFieldsObj(struct);
        fieldsObj.setSeparator(',');
        
        fieldsObj.read(line);

        assertEquals("DBM-FOX-PR3", fieldsObj.fieldgetTrim("product"));

        assertEquals(2.00, fieldsObj.fieldgetDouble("quantity"), 0.0000001);
        assertEquals(100.01, fieldsObj.fieldgetDouble("Price"), 0.0000001);
        
        // After the round trip, editdate is checked only as a date, without its time part.
        assertEquals(new DasDate(2012, 3,4), fieldsObj.fieldgetDate("editdate"));
        assertEquals(new DasDate(2003,4,5), fieldsObj.fieldgetDate("trandate"));
        
        assertEquals(true, fieldsObj.fieldgetBoolean("posted"));

        assertEquals("After 你好Quota", fieldsObj.fieldgetTrim("Remark"));
    }
    
    /**
     * Helper method for field adding
     * 
     * @param struct
     * @param name
     * @param type
     */
    public static void addField(DBStruct struct, String name, char type) {
        
        final int width;
        final int dec;
        
        // Widths and decimals are fixed per type code: C, D and N are 10 wide, N with 2 decimals,
        // and L is 1 wide. Any other code matches no case and adds no field.
        switch (type) {
        case 'C':
            width = 10;
            dec = 0;
            struct.add(new FieldType(name, type, width, dec));
            break;
            
        case 'L':
            width = 1;
            dec = 0;
            struct.add(new FieldType(name, type, width, dec));
            break;
            
        case 'D':
            width = 10;
            dec = 0;
            struct.add(new FieldType(name, type, width, dec));
            break;
            
        case 'N':
            width = 10;
            dec = 2;
            struct.add(new FieldType(name, type, width, dec));
            break;
        }
    }
}
