/*
 * Integration tests for the ini handling through IniManager, working on real files under
 * C:/dynamic. They create a file from nothing, add several entries, read values from a file edited
 * by hand, change and restore a value, and add an entry with a remark. A last test times repeated
 * loads with IniManagerInternal. Several tests rely on file contents left by earlier tests or
 * prepared by hand.
 */
package dynamic.utilities.iniManager;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.IniManager;

import java.io.File;

public class IniManagerTests extends DasTestCase {

    static final String INIFILE = "C:/dynamic/ydynamic.j01";
    /**
     * This file must already exist with hand-made contents before the tests that use it run.
     */
    static final String INIFILE_MODIFY = "C:/dynamic/xdynamic.j01";

    public void test01_createNew() throws DasError {
        String iniFile = INIFILE;
        // Deleting first makes the test start from no file, which the first assert checks.
        FileUtilities.delete(iniFile);

        String section = "TEST";
        String keyword = "LEVEL";
        String value = "3";
        String defaultValue = "xxxxx";

        assertTrue("Previously not existed", ! new File(iniFile).exists());
        IniManager.putStringFile(iniFile, "TEST", "LEVEL", "3");
        assertTrue("Now exists", new File(iniFile).exists());
        // The default differs from the stored value, so a pass shows the value came from the file.
        assertEquals("IniValue", "3", IniManager.getStringFile(iniFile, "TEST", "LEVEL", "3xxxxx"));
        IniManager.putStringFile(iniFile, "TEST", "LEVEL", "XYZ");
        assertEquals("get new IniValue", "XYZ", IniManager.getStringFile(iniFile, "TEST", "LEVEL", "xxxxx"));
    }

    public void test02_addEntries() throws DasError {
        String iniFile = INIFILE;
        
        String[][] entries = { 
            { "DATA", "Server",     "3"   },
            { "DATA", "IP",         "203.0.113.3/main"},
            { "OS",   "NAME",       "WINDOWS"   },
            { "OS",   "VERSION",    "XP231"   },
        };
        for (String[] entry : entries) {
            IniManager.putStringFile(iniFile, entry[0], entry[1], entry[2]);
        }
        // Reads back only after all writes, so later writes are shown not to clobber earlier
        // entries in the same section or another one.
        for (String[] entry : entries) {
            assertEquals(entry[0] + " " + entry[1], entry[2],
             IniManager.getStringFile( iniFile, entry[0], entry[1], "AUTO"));
        }
    }

    public void test03_ManualEdit() throws DasError {
        // Expects [DATA] Server=XYZ in the hand-edited file. IP and OS NAME must be empty or
        // missing, so the default "AUTO" comes back.
        assertEquals("entry edited [DATA]server", "XYZ",
            IniManager.getStringFile(INIFILE_MODIFY, "DATA", "Server", "AUTO"));
        assertEquals("entry value cleared [DATA]IP", "AUTO",
            IniManager.getStringFile(INIFILE_MODIFY, "DATA", "IP", "AUTO"));
        assertEquals("entry value cleared [DATA]IP", "AUTO",
            IniManager.getStringFile(INIFILE_MODIFY, "DATA", "IP", "AUTO"));
        assertEquals("entry value cleared [OS]NAME", "AUTO",
            IniManager.getStringFile(INIFILE_MODIFY, "OS", "NAME", "AUTO"));
    }

    public void test03_putString() throws DasError {
        // Saves the current value and writes it back at the end, so the hand-edited file keeps its
        // contents for test03_ManualEdit. The timestamp gives a value that no earlier run has
        // left.
        String orgValue = IniManager.getStringFile(INIFILE_MODIFY, "DATA", "Server", "AUTO");
        String str = ""+ System.currentTimeMillis();
        IniManager.putStringFile(INIFILE_MODIFY, "DATA", "Server", ""+ str);
        assertEquals("[Data]Server value", str,
            IniManager.getStringFile(INIFILE_MODIFY, "DATA", "Server", "AUTO"));
        IniManager.putStringFile(INIFILE_MODIFY, "DATA", "Server", orgValue);
    }

    public void test10_WithRemarks() throws DasError {
        String defaultValue = "AUTO";
        // Adds FTP with the remark when it is absent, otherwise just returns its value; the put
        // that follows replaces the value.
        TestLog.log("with remarks: " + IniManager.getStringFileWithRemarks(
            INIFILE, "DATA", "FTP", defaultValue, "for data exchange"));
        String newValue = "liHost " + System.currentTimeMillis();
        IniManager.putStringFile(INIFILE, "DATA", "FTP", newValue);
        assertEquals("with remarks", newValue, IniManager.getStringFile(
                                    INIFILE, "DATA", "FTP", defaultValue));

    }

    public void test20_loadSpeed() throws DasError {
        // Uses a third file and calls loadEntries directly, so each of the 1000 rounds is a full
        // locked read and parse.
        IniManagerInternal iniManager = new IniManagerInternal("C:/dynamic/dynamic.j01");
        int count = 1000;
        TestLog.log("Load speed test: " + count);
        TestLog.startTimer();
        for (int attempt = 1; attempt <= count; attempt++) {
            iniManager.loadEntries();
        }
        TestLog.logTimeElapsedSeconds();
    }

}
