/*
 * Exercises ArrayUtilities and StrArrayConverter with small lists, sets and arrays of names. Most
 * tests assert a result such as a size, last element or joined string, while a few only log output
 * through TestLog or TraceLog for inspection. The converter test runs one shared check against an
 * array, a set and a list built from the same three names, so each conversion path must keep all
 * three entries.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.sys.DasProcessEx;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.StrArrayConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ArrayUtilitiesTests extends DasTestCase {
    
    public void test_StrArrayConverter() throws DasError {
        
        final String[] array = new String[] { "Mr Chan", "Mr Wong", "Ms Lee"};
        
        // The three names are distinct, so the set keeps all three and its size can be compared
        // with the array length.
        Set<String> set = new StrArrayConverter(array).toSet();
        List<String> list = new StrArrayConverter(array).toList();
        
        // The anonymous DasProcessEx works as a reusable check. It builds a converter from
        // whichever input type it receives and compares the size of each conversion with the
        // array's length of 3. An input that is neither an array nor a Collection returns null
        // without asserting anything.
        DasProcessEx test = new DasProcessEx() { public Object execute(Object param) throws DasError {
            
            final StrArrayConverter converter;
            
            if (param instanceof String[]) {
                converter = new StrArrayConverter((String[]) param);
            } else {
                if (param instanceof Collection) {
                    converter = new StrArrayConverter((Collection) param);                    
                } else {
                    return null;
                }
            }
            
            DasTestCase.assertEquals("Count", array.length, converter.toArray().length); 
            DasTestCase.assertEquals("toList", array.length, converter.toList().size());
            DasTestCase.assertEquals("toSet", array.length, converter.toSet().size());
            DasTestCase.assertEquals("toSetUpper", array.length, converter.toSetUpper().size());
            
            return null;
        }};
        
        test.execute(array);
        test.execute(set);
        test.execute(list);
        
        // These results are only logged, not asserted, so the order of elements after the round
        // trip through the set is left for inspection.
        TraceLog.logArray("Array", new StrArrayConverter(set).toArray());
        TraceLog.logArray("Set", set);
        TraceLog.logArray("List", list);
    }
      
    public void test_getSubset() throws DasError {
        
        List<String> list = new ArrayList<String>();
        
        // Fills item1 through item10, which sit at indexes 0 to 9.
        for (int count_i = 1; count_i <= 10; count_i++) {
            list.add("item" + count_i);
        }
        
        // The expected sizes imply an inclusive end index: 0 to 3 gives four items. An end of 11
        // past the last index 9 is expected to yield just indexes 8 and 9 rather than fail.
        assertEquals("Full", 4, ArrayUtilities.getSubset(list, 0, 3).size());
        assertEquals("No. 11 is missing", 2, ArrayUtilities.getSubset(list, 8, 11).size());
    }
    
    public void test01_setToList() throws DasError {
        
        Set <Integer> set = new HashSet<Integer>();
        set.add(10);
        set.add(10);//duplicate
        set.add(12);
        
        // The set holds only 10 and 12, so the logged list has two elements; no size is asserted.
        List<Integer> list = ArrayUtilities.setToList(set);

        TestLog.logArray("numbers", list);
    }
    
    public void test02_getLastItem() throws DasError {
        
        List<String> list = new ArrayList<String>();
        list.add("Mr Wong");
        list.add("Ms Chan");

        assertEquals("Last", "Ms Chan", ArrayUtilities.getLastItem(list));
    }
    
    public void test03_ListToArray() throws DasError {
        
        List <String> list = new ArrayList<String>();
        list.add("Mr Wong");
        list.add("Ms Chan");

        String [] names = ArrayUtilities.listToArray(list);
        assertEquals("size", names.length, list.size());

        TestLog.logArray("array", names);
    }
    
    public void testToggle() {
        assertEquals("Arr.toggle", ArrayUtilities.toggle(5, 3), 3);
    }
    
    public void test12_getLastItem() {
        
        
        String [] names = new String[] { "Mr Wong", "Mr Chan"};
        
        assertEquals("Last name", "Mr Chan",ArrayUtilities.getLastItem(names));
    }
    
    public void test11_ListToArray() {
        
        ArrayList<String> list = new ArrayList<String>();
        list.add("Mr Wong");
        list.add("Mr Chan");

        TestLog.logArray("listToArray", ArrayUtilities.listToArray(list));
        TestLog.analysis(ArrayUtilities.listToArray(list));
        // Passes an empty array as well, so analysis also runs on the zero-length case.
        TestLog.analysis(new String[] {});
    }    
    
    public void test11_ArrayToList() {
        
        String [] names = new String[] { "Mr Wong", "Mr Chan"};
        
        List <String> list = ArrayUtilities.arrayToList(names);
        TestLog.logArray("arrayToList", list);
        
        assertEquals("last", "Mr Chan",ArrayUtilities.getLastItem(list));
    }
    
    public void test12_ArrayToString() {
        
        ArrayList<String> list = new ArrayList<String>();
        list.add("Mr Wong");
        list.add("Mr Chan");

        // The separator is expected only between items, with no trailing semicolon. The
        // LinkedHashSet keeps insertion order, so the same joined string is expected from it.
        assertEquals("ArrayToString", "Mr Wong;Mr Chan", ArrayUtilities.arrayToString(list, ";"));
        
        Set<String> set = new LinkedHashSet<String>();
        set.add("Mr Wong");
        set.add("Mr Chan");
        assertEquals("ArrayToString", "Mr Wong;Mr Chan", ArrayUtilities.arrayToString(set, ";"));
    }
    
    public void testZero() {
        
        assertEquals("Arr.zero 1234", ArrayUtilities.zero(1234), false);
        assertEquals("Arr.zero 0", ArrayUtilities.zero(0), true);
    }
    
    public void test12_Array1ToString() {
        
        ArrayList<String> list = new ArrayList<String>();
        list.add("Mr Wong");
        // With a single element no separator appears at all.
        assertEquals("ArrayToString", "Mr Wong", ArrayUtilities.arrayToString(list, ";"));
    }
    
    /**
     * Plain contains is case-sensitive, so the differently cased lookups fail while
     * containsIgnoreCase matches them. Each removeContainField call is then expected to remove
     * only the one field matched regardless of case, leaving the others findable.
     */
    public void testContainFields() {        
        ArrayList <String> fields = new ArrayList<String>();
        fields.add("Product");
        fields.add("DESC_ENG");
        fields.add("desc_chi");

        assertTrue(fields.contains("Product"));
        assertTrue(fields.contains("DESC_ENG"));
        assertTrue(fields.contains("desc_chi"));
        
        assertTrue(!fields.contains("product"));
        assertTrue(!fields.contains("Desc_eng"));
        assertTrue(!fields.contains("Desc_chi"));
        
        assertTrue(ArrayUtilities.containsIgnoreCase(fields, "product"));
        assertTrue(ArrayUtilities.containsIgnoreCase(fields, "Desc_eng"));
        assertTrue(ArrayUtilities.containsIgnoreCase(fields, "Desc_chi"));
        
        ArrayUtilities.removeContainField(fields, "product");

        assertTrue(!ArrayUtilities.containsIgnoreCase(fields, "product"));
        assertTrue(ArrayUtilities.containsIgnoreCase(fields, "Desc_eng"));
        assertTrue(ArrayUtilities.containsIgnoreCase(fields, "Desc_chi"));

        assertTrue(!ArrayUtilities.containsIgnoreCase(fields, "product"));
        
        ArrayUtilities.removeContainField(fields, "Desc_eng");
        
        assertTrue(!ArrayUtilities.containsIgnoreCase(fields, "Desc_eng"));
        assertTrue(ArrayUtilities.containsIgnoreCase(fields, "Desc_chi"));
        
        assertTrue(!ArrayUtilities.containsIgnoreCase(fields, "product"));
        assertTrue(!ArrayUtilities.containsIgnoreCase(fields, "Desc_eng"));
        
        // Desc_CHI differs in case from the stored desc_chi, yet the removal is expected to
        // succeed.
        ArrayUtilities.removeContainField(fields, "Desc_CHI");  
        
        assertTrue(!ArrayUtilities.containsIgnoreCase(fields, "Desc_chi"));
        
    }
    
    public void test03_Object2D() {

        
        ArrayList<Object[]> list = new ArrayList<Object []>();
        
        list.add(new String [] { "Mr Wong", "Teacher"});
        list.add(new String [] { "Mr Chan", "Instructor"});
        
        // Each row is a two-element String array; the resulting two-dimensional array is only
        // logged.
        Object [][] values = ArrayUtilities.toArray2D(list);
        
        TestLog.logArray("toObjects2D", values);
    }
     /**
      * The remove list is matched regardless of case: Stock01, STOCK02 and STOCK03 take out
      * STOCK01, STOCK02 and stock03, leaving only PRODUCT.
      */
     public void testRemoveContainFields() {
        
        String[] fields = new String[] { "PRODUCT", "STOCK01", "STOCK02",
                "stock03" };

        String[] removeFields = new String[] { "Stock01", "STOCK02", "STOCK03" };

        String[] afterRemove = ArrayUtilities.removeContainFields(fields, removeFields);

        assertEquals(1, afterRemove.length);
        assertEquals(fields[0], afterRemove[0]);

    }   
}
