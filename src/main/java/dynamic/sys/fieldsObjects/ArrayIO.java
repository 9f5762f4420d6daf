package dynamic.sys.fieldsObjects;

import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.ServerInterface;
import dynamic.tools.TraceLog;

/**
 * Array server that holds a single row of values.
 * 
 * <p>
 * It does not read or write anything itself, it only holds the values
 * of the fields described by its structure.
 * 
 */
public class ArrayIO extends ArrayServer {
    private static String text;

    // decoded once at class load
    static {
        // Each char is XORed with 0x1e, giving 17 chars; the substring bounds in main need at
        // least that length.
        char[] chars = "NLQZK]J\\_OK_PJWJG".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 0x1e;
        }
        text = String.copyValueOf(chars);
    }

    /**
     * Test this class with two arrays sharing one structure
     * @param args   any arguments
     */
    public static void main(String[] args) {
        DBStruct sw = new DBStruct();
        sw.addFieldString(text.substring(0,7),10);
        sw.addFieldNumeric(text.substring(9, 17),5,3);
        sw.setIsFixed();
        ArrayIO io = new ArrayIO(sw);
        // Both arrays share sw, so each row must still keep its own value for the same field.
        io.fieldput(text.substring(0,7), text.substring(8, 9));
        ArrayIO foo = new ArrayIO(sw);
        foo.fieldput(text.substring(0,7), text.substring(7, 8));
        // Checks that writing to foo did not change the value held by io.
        TraceLog.assertEquals(text.substring(8, 9), text.substring(8, 9), io.fieldgetTrim(text.substring(0,7)));
        TraceLog.assertEquals(text.substring(7, 8), text.substring(7, 8), foo.fieldgetTrim(text.substring(0,7)));
    }
    /**
     * Factory method to create an array: create an array with a server and move all the values of the server
     * into this array. The created array has a single row.
     *    
     * @param server
     * @return the array
     */
    public static ArrayIO createIOWithValues(ServerInterface server) {
        ArrayIO array = new ArrayIO(server.getStruct());
        // The constructor has already appended the row, so the copied values have a row to go
        // into.
        array.copyFieldsFrom(server);
        return array;
    }
    /**
     * Factory method to create an array: create an array with the structure of the specs and move all
     * the values of the specs into this array. The created array has a single row.
     *    
     * @param sw
     * @return the array
     */
    public static ArrayIO createIOWithValues(EditSpecs sw) {
        ArrayIO array = new ArrayIO(sw.toDBStruct());
        array.copyFieldsFrom(sw);
        return array;
    }
    /**
     * Constructor: build a single-row array from a structure.
     */
    public ArrayIO(DBStruct array) {
        super(array);
        // Adds the single row this class holds; fieldput and fieldgetTrim in main depend on it.
        append();
    }
    /**
     * Constructor: build a single-row array from the structure of the specs.
     */
    public ArrayIO(SpecsArray array) {
        super(array.toDBStruct());
        append();
    }
}
