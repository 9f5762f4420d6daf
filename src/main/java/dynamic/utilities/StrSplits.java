/*
 * Splits a string around a literal separator into at most maxOccurrences + 1 pieces, the last of
 * which keeps the rest of the string with its separators. The first two pieces are also exposed as
 * the text before and after the first separator. getCount counts separators over the whole string
 * regardless of the limit, and test runs the class against two sample strings.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

import java.util.regex.Pattern;

public class StrSplits {
    public String[] _aStrings;
    public String _beforeString;
    public String _afterString;
    private String _subString = "";
    private String _str = "";

    public StrSplits(String str, String subString) {
        this(str, subString, 1);
    }

    /**
     * Pattern.quote makes the separator literal, so ";" or "." are not read as regex syntax. With
     * the limit below the piece count the array holds limit + 1 slots; otherwise split's own array
     * is reused.
     */
    public StrSplits(String str, String subString, int maxOccurrences) {
        _subString = subString;
        _str = str;
        String[] tmpAStr = str.split(Pattern.quote(_subString));
        if (maxOccurrences < tmpAStr.length)
            _aStrings = new String[maxOccurrences + 1];
        else
            _aStrings = tmpAStr;
        // len tracks where the remainder starts: for "a;b;c" with limit 1, "a" is kept, len
        // becomes 2, and the last slot gets "b;c".
        int len = 0;
        for (int i = 0; i < _aStrings.length - 1; i++) {
            _aStrings[i] = tmpAStr[i];
            len += (_aStrings[i].length() + _subString.length());
        }
        // The last element keeps the whole remainder of the string
        _aStrings[_aStrings.length - 1] = str.substring(len);
        // _afterString falls back to the first piece when no separator was found, so for "abc"
        // both fields are "abc".
        _beforeString = _aStrings[0];
        if (_aStrings.length > 1)
            _afterString = _aStrings[1];
        else
            _afterString = _aStrings[0];
    }

    /**
     * An index past the last piece returns the last piece, which holds the remainder.
     */
    public String getElement(int ithOccurence) {
        if (ithOccurence >= _aStrings.length)
            return _aStrings[_aStrings.length - 1];
        return _aStrings[ithOccurence];
    }

    /**
     * Counts non-overlapping matches by cutting the string after each one: "OnsdeTwsdoThsdrsdee"
     * with "sd" gives 4.
     */
    public int getCount() {
        int count = 0;
        String s = _str;
        while (s.indexOf(_subString) >= 0) {
            count++;
            s = s.substring(s.indexOf(_subString) + _subString.length());
        }
        return count;
    }

    public static boolean test() {
        StrSplits splits = new StrSplits("One;Two;Three", ";", 9);
        TestLog.assertEquals("StrAt(\";\",\"One;Two;Three\",9)::getCount()", splits.getCount(), 2);
        TestLog.assertEquals("StrAt(\";\",\"One;Two;Three\",9)::_beforeString", splits._beforeString, "One");
        TestLog.assertEquals("StrAt(\";\",\"One;Two;Three\",9)::_afterString", splits._afterString, "Two");
        TestLog.assertEquals("StrAt(\";\",\"One;Two;Three\",9)::_getElement(2)", splits.getElement(2), "Three");

        splits = new StrSplits("OnsdeTwsdoThsdrsdee", "sd", 9);
        TestLog.assertEquals("::getCount()", splits.getCount(), 4);
        TestLog.assertEquals("::_beforeString", splits._beforeString, "On");
        TestLog.assertEquals("::_afterString", splits._afterString, "eTw");
        TestLog.assertEquals("::_getElement(2)", splits.getElement(2), "oTh");
        TestLog.assertEquals("::_getElement(4)", splits.getElement(4), "ee");
        return true;
    }
}
