/*
 * Reads station settings through IniManager.getStringStation, passing a section, a key and a
 * default value.
 */
package tests;

import dynamic.tools.DasTestCase;
import dynamic.utilities.IniManager;

public class IniManagerTest extends DasTestCase
{

    public void test01_basic()
    {
        assertEquals("Testing: INI", "value1", IniManager.getStringStation("TESTING", "INI", "xxx"));
        assertEquals("Testing: new", "value3", IniManager.getStringStation("TESTING2", "INI", "value3"));
        assertEquals("Testing: INI", "value1", IniManager.getStringStation("TESTING", "INI", "xxx"));
        // The repeated call with the default "xvalue3" still expects "value3", so the value
        // already held wins over the new default.
        assertEquals("Testing: new", "value3", IniManager.getStringStation("TESTING2", "INI", "xvalue3"));
    }
}
