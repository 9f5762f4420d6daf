/*
 * Tests Fill, a list of items that each hold a value and an optional caption. The tests check
 * lookup by value, numeric step lists, subsets that leave out a value, caption lookup, items
 * without captions, and sorting. Two static factories build a fresh three-item sample on every
 * call, one with char values and one with string values, so no test sees another's changes.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

public class FillTest extends DasTestCase
{

    public void test_Integer() throws DasError
    {
        // Integers added without a caption are found by an equal boxed Integer, while 32 was never
        // added.
        final Fill fill = new Fill();
        fill.addFillItem(30);
        fill.addFillItem(31);
        
        assertTrue("contains 30", fill.containsValue(Integer.valueOf(30)));
        assertTrue("NOT contains 32", fill.containsValue(Integer.valueOf(32)) == false);
        
    }
    
    public void testNumberLists() throws DasError
    {
        // The first list is only logged. The assertion checks that a first argument of 22, with
        // the same other two arguments, yields 22 items.
        TraceLog.logArray("25", Fill.numberSteps(10, 1, 25));
        assertEquals("25s", 22, Fill.numberSteps(22, 1, 25).size());
    }
    
    public void testgetIndexByValue()
    {
        Fill fill = Fill.listYesNo();
        // getIndexByValue returns a negative index when no item holds the value. Here listYesNo is
        // expected to hold 'Y' and 'N' but not 'A'.
        assertTrue("N", fill.getIndexByValue(Character.valueOf('N')) >= 0);
        assertTrue("Y", fill.getIndexByValue(Character.valueOf('Y')) >= 0);
        assertTrue("A", fill.getIndexByValue(Character.valueOf('A')) < 0);
        
        fill = new Fill();
        // Items built directly with a caption and an Integer value are found by value in the same
        // way as items from addFillItem.
        fill.add(new FillItem("T1", Integer.valueOf(1)));
        fill.add(new FillItem("T2", Integer.valueOf(2)));
        assertTrue("1", fill.getIndexByValue(Integer.valueOf(1)) >= 0);
        assertTrue("2", fill.getIndexByValue(Integer.valueOf(2)) >= 0);
        assertTrue("3", fill.getIndexByValue(Integer.valueOf(3)) < 0);
    }
    
    public static Fill sampleFillChar()
    {
        final Fill fill = new Fill();
        // Captions are given with a leading "_". test01_basic expects them read back without it,
        // for example "_Orders" becomes "Orders".
        fill.addFillItem("_Invoice", 'I');
        fill.addFillItem("_Orders", 'O');
        fill.addFillItem("_Returns", 'R');
        return fill;
    }
    
    public static Fill sampleFillString()
    {
        final Fill fill = new Fill();
        fill.addFillItem("_Mr Chan", "CHAN");
        fill.addFillItem("_Mr Wong", "WONG");
        fill.addFillItem("_Ms Li", "LI");
        return fill;
    }

    public void test11_exclude()
    {
        // getSubset receives the value to leave out. Each check then expects a negative index for
        // that value in the returned fill.
        Fill fill = sampleFillChar().getSubset("O");
        TestLog.logArray("excluded set", fill);        
        assertTrue("'O' excluded", fill.getIndexByValue("O") < 0);
        
        fill = sampleFillString().getSubset("WONG");
        TestLog.logArray("excluded set", fill);        
        assertTrue("'WONG' excluded", fill.getIndexByValue("WONG") < 0);
    }
    
    public void test01_basic()
    {
        final Fill fill = sampleFillChar(); 
        assertEquals("Size", 3, fill.size());
        // Items keep insertion order, and getCaptionByValue finds the caption of the item whose
        // char value matches.
        assertEquals("Rec #1", 'I', fill.get(0).getChar());
        assertEquals("Rec #2", 'O', fill.get(1).getChar());
        assertEquals("Rec #3", 'R', fill.get(2).getChar());
        assertEquals("Caption", "Orders", fill.get(1).getCaption());
        assertEquals("Caption by search", "Orders", fill.getCaptionByValue('O'));
    }
    
    public void test02_DirectDataWithNoCaptions()
    {
        final Fill fill = new Fill();
        // With no caption, the given string becomes the item's value.
        fill.addFillItem("Mr Chan");//with no captions
        fill.addFillItem("Mr Wong");
        assertEquals("Size", 2, fill.size());
        assertEquals("Rec1", "Mr Chan", fill.get(0).getString());
        assertEquals("Rec2", "Mr Wong", fill.get(1).getString());
        // getIndexIgnoreCase finds "MR WONG" at index 1, but getIndexByValue needs the exact case
        // to find it.
        assertEquals("Fill getIndexIgnoreCase", fill.getIndexIgnoreCase("MR WONG"), 1);
        assertTrue("Fill getIndexByValue", fill.getIndexByValue("MR WONG") != 1);
        assertEquals("Fill getIndexByValue", fill.getIndexByValue("Mr Wong"), 1);
        // getValues lists the values in item order.
        assertEquals("2nd value", fill.getValues()[1], "Mr Wong");
    }
    
    public void test03_sort()
    {
        final Fill fill =  new Fill();
        fill.addFillItem("Mr Lee");
        fill.addFillItem("Mr Chan");
        fill.addFillItem("Mr Wong");
        // Sorting puts the items in alphabetical order of their string values, so Lee, Chan, Wong
        // become Chan, Lee, Wong.
        fill.sort();
        assertEquals("Index 0. ", fill.getFillItem(0).getString(), "Mr Chan");
        assertEquals("Index 1. ", fill.getFillItem(1).getString(), "Mr Lee");
        assertEquals("Index 2. ", fill.getFillItem(2).getString(), "Mr Wong");
    }
}
