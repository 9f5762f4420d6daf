/*
 * Holds one line of an ini file as a key, a value and an optional remark, parses a raw line into
 * that form and prints it back. Blank lines and remark-only lines become entries with fixed marker
 * keys. A file read into entries and printed again therefore keeps its blank lines and comment
 * lines in place.
 */
package dynamic.utilities.iniManager;

import dynamic.utilities.Str;

import java.util.Map;

public class IniEntry implements Map.Entry<String, String> {

    public static final String TAG_REMARK = "//REM: ";
    /**
     * Key given to blank lines; toString prints an entry with this key as an empty line.
     */
    private static final String BLANKLINE = "XXLINE";

    private String _key;
    private String _value;
    private String _remarks;

 //-----Tests--------------------------------------------

    public static void main(String args[]) {
    }

 //-----Interface----------------------------------------
    public String getRemarks() {
        return _remarks;
    }


    public static IniEntry parseEntry(String entryStr) {
        entryStr = entryStr.trim();
        if ( Str.empty(entryStr)) {
            return new IniEntry(BLANKLINE, "");
        }
        // Only the line is upper-cased, so the tag matches in any letter case, since the tag
        // itself is upper case.
        if ( entryStr.toUpperCase().startsWith(TAG_REMARK)) {
            return createEntryWithRemarksOnly(entryStr.substring(TAG_REMARK.length()));
        }
        // index > 0 requires a non-empty key. A line starting with "=", or holding no "=", is kept
        // whole as a key with an empty value.
        int index = entryStr.indexOf("=");
        if (index > 0) {
            String key = entryStr.substring(0, index);
            String value = entryStr.substring(index+1);
            // The tag is used as a regular expression, which works since it holds no special
            // characters. Only split[1] is kept, so text after a second tag is dropped. For
            // example, "A=1 //REM: x" gives value "1 " and remark " x".
            String[] split = value.split(TAG_REMARK);
            if (split.length > 1)  {
                return createEntryWithRemarks(key, split[0], split[1]);
            } else {
                return new IniEntry(key, value);
            }
        } else {
            return new IniEntry(entryStr, "");
        }
    }


    static IniEntry createEntryWithRemarks(String key, String value, String remarks) {
        IniEntry entry = new IniEntry(key, value);
        entry.setRemarks(remarks);
        return entry;
    }

    public static IniEntry createEntryWithRemarksOnly(String remarks) {
        // The constructor upper-cases and trims this key to "//REM:", which is what toString
        // checks for.
        IniEntry entry = new IniEntry(TAG_REMARK,"");
        entry.setRemarks(remarks);
        return entry;
    }

    private void setRemarks(String remarks) {
        this._remarks = remarks;
    }

    public IniEntry(String key, String value) {
        // Keys are stored upper case and trimmed, so "server " and "SERVER" compare equal.
        this._key = key.toUpperCase().trim();
        this._value = value;
    }

    public String getKey() {
        return _key;
    }

    public String getValue() {
        // The value is stored as given and trimmed only on read, so the space before a remark tag
        // is gone from getValue.
        return (""+ _value).trim();
    }

    public String setValue(String value) {
        String old = _value;
        _value = value;
        return old;
    }

    public String toString() {
        if (getKey().equals(BLANKLINE)) {
            return ""; 
        }
        if (getKey().equals(TAG_REMARK.trim())) {
            return TAG_REMARK + getRemarks(); 
        }
        String str = getKey()+"="+ getValue();
        if ( ! Str.empty(getRemarks())) {
            // 2 spaces before REM
            str += "  "+ TAG_REMARK+ getRemarks();
        }
        return str;
    }
}
