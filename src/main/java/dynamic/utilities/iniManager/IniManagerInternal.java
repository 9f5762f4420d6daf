/*
 * Keeps one ini file's sections and entries in memory and reads and writes them, holding a file
 * lock during each access so that other programs using the file see whole contents. readFromFile
 * parses the file into a fresh section map, loadEntries swaps that map in with retries, and
 * writeFile rewrites the whole file from the current map. putString reloads, edits and writes.
 * getString answers from memory, and only reloads and writes when the key is missing, adding it
 * with the default. loadEntriesScheduled refreshes the map once at least five minutes have passed
 * since the last load, and the two _NoLock methods read and write without locks.
 */
package dynamic.utilities.iniManager;

import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.utilities.SysUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IniManagerInternal {

    /**
     * Minimum age in minutes of the last load before loadEntriesScheduled reads the file again.
     */
    private static final int RELOAD_INTERVAL_MINUTES = 5;
    /**
     * Total attempts, not extra ones: 2 means one retry after a 500 ms pause.
     */
    private static final int READ_RETRIES = 2;
    private static final int READ_RETRY_SLEEP_MS = 500;
    private static final int WRITE_RETRIES = 2;
    private static final int WRITE_RETRY_SLEEP_MS = 1000;

    /**
     * When true, readFromFile fails after a full read, which drives the retry and error paths.
     */
    private static boolean TESTING_DEAD_ERROR = false;   // should be false

    private String _fileName;
    /**
     * Set by the constructor and by each successful load, in currentTimeMillis milliseconds.
     */
    private long _lastLoaded;
    /**
     * Maps section names to their entries in file order. The map is replaced whole on each load,
     * so entries added only in memory are lost unless they were written first.
     */
    private MapUpper<List<IniEntry>> _sectionMap = new LinkedHashMapUpper<>();

    public static void main(String[] args) throws DasError {
        // Round-trip check: the first read finds the written value in memory, and the second read
        // after a reload shows the value reached the file.
        IniManagerInternal iniManager = new IniManagerInternal("C:/dynamic/ydynamic.j01");
        String newValue = "X "+ System.currentTimeMillis();
        iniManager.putString( "OS", "NAME", newValue);
        TestLog.assertEquals("NAME after update", newValue,
                iniManager.getString( "OS", "NAME", "AUTO", "name of the OS"));
        iniManager.loadEntries();
        iniManager.log();
        TestLog.assertEquals("NAME after update - reloaded", newValue,
                iniManager.getString( "OS", "NAME", "AUTO", "name of the OS"));
    }

    public void loadEntriesScheduled() {
        // The cast applies to the millisecond difference before dividing, so 299999 ms gives 4
        // minutes and no reload. A failed reload is ignored and the old map kept. _lastLoaded is
        // not updated then, so the next call tries again.
        int minutesElapsed = (int) (System.currentTimeMillis() - _lastLoaded) / (1000 * 60);
        if ( minutesElapsed  >= RELOAD_INTERVAL_MINUTES) {
            try {
                loadEntries();
            } catch (DasError e) {
            }
        }
    }

    public IniManagerInternal(String fileName) {
        // Counts as a load though the map is still empty, so loadEntriesScheduled waits five
        // minutes. Until then getString fills the map only when a key is missed.
        this._lastLoaded = System.currentTimeMillis();
        this._fileName = fileName;
        FileUtilities.createIfNotFound(fileName);
    }

    public String getString(String sectionString, String keyString, 
                                String defaultValue, String remarks) {
        // Reads the in-memory map; a key missing there is looked for again after a reload.
        List<IniEntry> properties = sectionMap().get(sectionString);
        // Creating the section here only affects memory; the reload below replaces the map anyway.
        if (properties == null) {
            properties = new ArrayList<IniEntry>();
            sectionMap().put(sectionString, properties);
        }
        for (IniEntry property : properties) {
            if (property.getKey().equalsIgnoreCase(keyString)){
                // An entry with an empty or blank value gives the default but stays as it is in
                // the file.
                if (Str.empty(property.getValue())) {
                    return defaultValue;
                } else {
                    return property.getValue();
                }
            }
        }
        // if not exists
        try {
            // Reloads first, as putString does: a new manager has read nothing yet and another
            // program may have written since, so the key is looked for again and the rewrite below
            // keeps what the file holds. When the file cannot be read, nothing is written.
            loadEntries();
        } catch (DasError e) {
            return defaultValue;
        }
        properties = sectionMap().get(sectionString);
        if (properties == null) {
            properties = new ArrayList<IniEntry>();
            sectionMap().put(sectionString, properties);
        }
        for (IniEntry property : properties) {
            if (property.getKey().equalsIgnoreCase(keyString)) {
                return Str.empty(property.getValue()) ? defaultValue : property.getValue();
            }
        }
        // The new entry goes at the end of its section, with the remark written after it when one
        // is given.
        if (Str.empty(remarks)) {
            properties.add(new IniEntry(keyString,defaultValue));
        } else {
            properties.add(IniEntry.createEntryWithRemarks(keyString, defaultValue, remarks));
        }
        // A failed write is ignored: the entry stays in memory and the default is returned all the
        // same.
        try {
            writeFile();
        } catch (DasError e) {
        }
        return defaultValue;
    }

    private MapUpper<List<IniEntry>> sectionMap() {
        return this._sectionMap;
    }

    public void loadEntries() throws DasError {
        // Attempts are counted from 1. With READ_RETRIES of 2 there is one read, a 500 ms sleep
        // and one more read before the last error is logged and thrown.
        int attempt = 1;
        while (true) {
            try {
                // The field is replaced only after a full successful read, so a failed attempt
                // leaves the previous map in use.
                _sectionMap = readFromFile();
                _lastLoaded = System.currentTimeMillis();
                break;
            } catch (DasError error) {
                if (attempt >= READ_RETRIES) {
                    LogObjs.errorsLog().log("Cannot loadEntries after retries: "+ attempt);
                    throw error;
                }
                attempt++;
                SysUtilities.sleep(READ_RETRY_SLEEP_MS);
            }
        }
    }

    public void log() {
        TestLog.log("**** iniManager");
        for (Map.Entry<String, List<IniEntry>> entry : _sectionMap.entrySet()) {
            TestLog.logArray(entry.getKey(), entry.getValue());
        }        
    }

    public void putString(String sectionString, String keyString, String value) throws DasError {
        // Reloading first keeps changes other programs made since the last load. If the reload
        // fails, the DasError ends the call before anything is written.
        loadEntries();
        List<IniEntry> sectionList = sectionMap().get(sectionString);
        if (sectionList == null) {
            sectionList = new ArrayList<>();
            sectionMap().put(sectionString, sectionList);
        }
        boolean found = false;
        // Only the first matching key, compared ignoring case, is changed. The value is set in
        // place, so the entry's remark stays.
        for (IniEntry property : sectionList) {
            if (property.getKey().equalsIgnoreCase(keyString)){
                property.setValue(value);
                found = true;
                break;
            }
        }
        if ( ! found ) {
            // A new key goes to the end of its section, or into the section list just added to the
            // map.
            sectionList.add(new IniEntry(keyString, value));
        }
        writeFile();
    }


    @SuppressWarnings("resource")
    private MapUpper<List<IniEntry>> readFromFile() throws DasError {
        MapUpper<List<IniEntry>> infoMap = new LinkedHashMapUpper<>();

        BufferedReader reader = null;
        FileLock fileLock = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(_fileName);
            FileChannel fileChannel = fis.getChannel();
            // A shared lock over the whole file (position 0, length Long.MAX_VALUE) lets several
            // readers in at once, but not while a writer holds its exclusive lock. tryLock returns
            // null instead of waiting when another program holds a conflicting lock.
            fileLock = fileChannel.tryLock(0, Long.MAX_VALUE, true);
            if (fileLock == null) {
                throw new DasError(new ErrorItemProgrammer(
                        "_File is locked by other program"), _fileName);
            }
            reader = new BufferedReader( new InputStreamReader(fis));
            String rowStr = null;
            String sectionName = null;
            List<IniEntry> sectionList = null;
            while ((rowStr = reader.readLine()) != null) {
                // A header must fill the whole line, with brackets at both ends and no spaces
                // outside them. A repeated header adds its lines to the section already read.
                if (rowStr.startsWith("[") && rowStr.endsWith("]")) {
                    sectionName = rowStr.substring(1, rowStr.length()-1);
                    sectionList = infoMap.get(sectionName);
                    if (sectionList == null) {
                        sectionList = new ArrayList<IniEntry>();
                        infoMap.put(sectionName, sectionList);
                    }
                } else {
                    // Lines before the first header have no section and are dropped.
                    if (sectionList == null) {
                        continue;
                    }
                    // Every other line, blank and remark lines included, becomes an entry, so the
                    // rewrite keeps them in place.
                    IniEntry entry = IniEntry.parseEntry(rowStr);
                    sectionList.add(entry);
                }
            }
            if (TESTING_DEAD_ERROR) {
                throw DasError.sampleError();
            }
        } catch (Exception e) {
            // Every failure, the lock refusal included, leaves as a DasError.
            throw new DasError(e);
        } finally {
            // The lock is released before the stream is closed. Closing the reader also closes the
            // stream beneath it, so the stream is closed directly only when the reader was never
            // made.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (reader != null) {
                    reader.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                // did our best so no worries
            }
        }
        return infoMap;
    }

    /**
     * Parses the same way as readFromFile but with no lock and no retry, logging each line read
     * and each line taken as an entry.
     */
    private MapUpper<List<IniEntry>> readFromFile_NoLock() throws DasError {
        MapUpper<List<IniEntry>> infoMap = new LinkedHashMapUpper<>();

        File fileChannel =  new File(_fileName);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader( new FileReader(fileChannel));

            String rowStr = null;
            String sectionName = null;
            List<IniEntry> sectionList = null;

            while ((rowStr = reader.readLine()) != null) {
                TestLog.nlog(rowStr);
                if (rowStr.startsWith("[") && rowStr.endsWith("]")) {
                    sectionName = rowStr.substring(1, rowStr.length()-1);
                    sectionList = infoMap.get(sectionName);
                    if (sectionList == null) {
                        sectionList = new ArrayList<IniEntry>();
                        infoMap.put(sectionName, sectionList);
                    }
                } else {
                    if (sectionList == null) {
                        continue;
                    }
                    TestLog.nlog("*** "+ rowStr);
                    IniEntry entry = IniEntry.parseEntry(rowStr);
                    sectionList.add(entry);
                }
            }
        } catch (Exception e) {
            throw new DasError(e);
        } finally {
            try {
                if (reader != null) {
                reader.close();
            }
            } catch (Exception e) {
                // did our best so no worries
            }
        }
        return infoMap;
    }

    private void writeFile() throws DasError {
        int attempt = 1;
        while (true) {
            File file = new File(_fileName);
            PrintWriter writer = null;
            FileLock fileLock = null;
            FileOutputStream fos = null;
            try {
                // Opened in append mode because a plain FileOutputStream empties the file at once.
                // This way the old contents stay until the exclusive lock is held and truncate(0)
                // clears them.
                fos = new FileOutputStream(_fileName, true);
                FileChannel fileChannel = fos.getChannel();
                // Exclusive lock over the whole file. Null means another program holds a lock on
                // it, which counts as a failed attempt.
                fileLock = fileChannel.tryLock();
                if (fileLock == null) {
                    throw new DasError(new ErrorItemProgrammer(
                            "_File is locked by other program"), _fileName);
                }
                fileChannel.truncate(0);
                writer = new PrintWriter(fos);
                // Writes each section as its "[name]" header followed by each entry's toString, so
                // blank and remark entries come out as blank and remark lines.
                for (Map.Entry<String, List<IniEntry>> sectionList :
                                    sectionMap().entrySet()) {
                    
                    writer.println("[" + sectionList.getKey() + "]");
                    for (IniEntry property : sectionList.getValue()) {
                        writer.println(property.toString());
                    }
                }
                // PrintWriter does not throw on write errors, so the retries cover failures in
                // opening, locking and truncating.
                break;
            } catch (Exception e) {
                // With WRITE_RETRIES of 2 there are two attempts, one second apart, before the
                // error is logged, printed and thrown.
                if (attempt >= WRITE_RETRIES) {
                    LogObjs.errorsLog().log("Failed to write to ini file after retries: "+ attempt +
                                            "  File: "+ file);
                    System.out.println("Failed to write to ini file after retries: "+ attempt +
                                       "  File: "+ file);
                    throw new DasError(e);
                }
                SysUtilities.sleep(WRITE_RETRY_SLEEP_MS);
                attempt++;
            } finally {
                // Flushed before the lock is released, so the new contents are in the file while
                // other programs are still kept out.
                if (writer != null) {
                    writer.flush();
                }
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Closing the writer also closes the stream, so fos is closed directly only when
                // no writer was made.
                if (writer != null) {
                    writer.close();
                } else if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void writeFile_NoLock() throws DasError {
        int attempt = 1;
        while (true) {
            File file = new File(_fileName);
            PrintWriter writer = null;
            try {
                // FileWriter with append set to false empties the file on opening, without a lock,
                // before the new contents are written.
                writer = new PrintWriter(new FileWriter(file, false));
                for (Map.Entry<String, List<IniEntry>> sectionList :
                                    sectionMap().entrySet()) {
                    
                    writer.println("[" + sectionList.getKey() + "]");
                    for (IniEntry property : sectionList.getValue()) {
                        writer.println(property.toString());
                    }
                }
                break;
            } catch (Exception e) {
                if (attempt >= WRITE_RETRIES) {
                    LogObjs.errorsLog().log("Failed to write to ini file after retries: "+ attempt +
                                            "  File: "+ file);
                    System.out.println("Failed to write to ini file after retries: "+ attempt +
                                       "  File: "+ file);
                    throw new DasError(e);
                }
                SysUtilities.sleep(WRITE_RETRY_SLEEP_MS);
                attempt++;
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }
}
