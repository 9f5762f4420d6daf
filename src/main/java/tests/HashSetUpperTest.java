package tests;

import dynamic.utilities.HashSetUpper;

import junit.framework.TestCase;

/**
 * Checks that HashSetUpper ignores case: "S1" and "s1" count as one entry when adding, checking
 * membership and removing.
 */
public class HashSetUpperTest extends TestCase
{
    public void test()
    {
        final HashSetUpper set = new HashSetUpper();
        
        //Simple actions
        set.add("S1");
        assertEquals(1, set.size());
        assertEquals(true, set.contains("S1"));
        assertEquals(true, set.contains("s1"));
        
        //Add same string
        set.add("s1");
        assertEquals(1, set.size());
        assertEquals(true, set.contains("S1"));
        assertEquals(true, set.contains("s1"));
        
        //Remove
        set.remove("s1");
        assertEquals(0, set.size());
    }
}
