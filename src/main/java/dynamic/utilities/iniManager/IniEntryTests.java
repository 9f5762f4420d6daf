/*
 * Unit checks for IniEntry: building entries directly, with remarks or with remarks only, and
 * parsing raw lines with different spacing around "=" and a remark tag. The parse tests pin down
 * which spacing is kept. Keys and values come back trimmed, while a remark keeps the space that
 * followed the tag.
 */
package dynamic.utilities.iniManager;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;

public class IniEntryTests extends DasTestCase {

    public void test01_Standard() throws DasError {
        IniEntry entry1 = new IniEntry("server", "devbox.example");
        // The constructor leaves the value as given apart from trimming on read; only the key is
        // upper-cased.
        assertEquals("server", "devbox.example", entry1.getValue());        
    }

    public void test02_WithRemarks() throws DasError {
        String KEY = "devbox.example";
        String REMARKS = "needed for initialising";

        IniEntry entry2 = IniEntry.createEntryWithRemarks("Server", "devbox.example", "needed for initialising");
        assertEquals("server", "devbox.example", entry2.getValue());        
        assertEquals("remarks", "needed for initialising", entry2.getRemarks());        
    }

    public void test03_RemarksOnly() throws DasError {
        String REMARKS = "needed for initialising";

        IniEntry entry3 = IniEntry.createEntryWithRemarksOnly("needed for initialising");
        assertEquals("remarks", "needed for initialising", entry3.getRemarks());        
    }


    public void test11_parseStandard() throws DasError {
        String KEY = "SERVER";
        // The value holds ",", "<" and ":" to show that only "=" splits the key from the value.
        String VALUE = "localhost,sa,369<:4";
        String[] SPACINGS = new String[]{ 
                "SERVER=localhost,sa,369<:4", "SERVER =localhost,sa,369<:4",
                "SERVER = localhost,sa,369<:4", "SERVER = localhost,sa,369<:4 ", 
            };
        // Each variant has spaces before or after "=" or at the end. The constructor's trim of the
        // key and getValue's trim of the value make all four give the same pair.
        for (String spacing : SPACINGS) {
            IniEntry entry = IniEntry.parseEntry(spacing);
            assertEquals( "SERVER", KEY, entry.getKey());
            assertEquals( "SERVER VALUE", VALUE, entry.getValue());
        }
    }

    public void test12_parseRemarks() throws DasError {
        String KEY = "SERVER";
        String VALUE = "localhost,sa,369<:4";
        // A leading space is expected because splitting on the tag leaves the extra space written
        // after it. The space before the tag is trimmed away by getValue instead.
        String REMARKS = " for connection";
        String[] SPACINGS = new String[]{ 
                "SERVER=localhost,sa,369<:4 "+ IniEntry.TAG_REMARK+" for connection", 
                "SERVER =localhost,sa,369<:4 "+ IniEntry.TAG_REMARK+" for connection",
                "SERVER = localhost,sa,369<:4 "+ IniEntry.TAG_REMARK+" for connection",
                "SERVER = localhost,sa,369<:4 "+ IniEntry.TAG_REMARK+" for connection"
            };
        for (String spacing : SPACINGS) {
            IniEntry entry = IniEntry.parseEntry(spacing);
            assertEquals( "SERVER", KEY, entry.getKey());
            assertEquals( "SERVER VALUE", VALUE, entry.getValue());
            assertEquals( "SERVER REMARK", REMARKS, entry.getRemarks());
        }
    }

    public void test13_parseRemarks() throws DasError {
        String REMARKS = " the following for printers";
        String[] SPACINGS = new String[]{ 
                ""+ IniEntry.TAG_REMARK+" the following for printers", 
                " "+ IniEntry.TAG_REMARK+" the following for printers", 
            };
        for (String spacing : SPACINGS) {
            IniEntry entry = IniEntry.parseEntry(spacing);
            assertEquals( "REMARK", REMARKS, entry.getRemarks());
        }
    }

//  -- Future ----------------------------

    public void _test21_SpecialStrings() throws DasError {
        String KEY = "SERVER";
        String[] specialValues = new String[]{ 
            "devbox.example,SA,123=343", "devbox.example,'x,1234",
        };
        for (String value : specialValues) {
            IniEntry entry1 = new IniEntry("SERVER", value);
            assertEquals("value", value, entry1.getValue());        
        }
    }

}
