/*
 * Checks StrPrn, which measures and pads strings by display columns: each Chinese character here
 * takes 2 columns and each ASCII character 1, so "中a國" is 2+1+2=5. When a string is short, padLeft
 * and padRight add spaces on their own side. When it is too long, both cut from the right, and a
 * wide character that would straddle the limit is dropped, with its remaining column filled by a
 * space. padCenter puts the odd spare column on the left and leaves a too-wide string whole.
 */
package tests;

import dynamic.utilities.StrPrn;

import junit.framework.TestCase;

public class StrPrnTest extends TestCase {

    public void testLength() {
        assertEquals(1, StrPrn.length("a"));
        assertEquals(2, StrPrn.length("a1"));
        assertEquals(2, StrPrn.length("中"));
        assertEquals(4, StrPrn.length("中國"));
        assertEquals(5, StrPrn.length("中a國"));
    }

    public void testAsciiOnly() {
        String str = "ABC";
        assertEquals(str, StrPrn.padLeft(str, 3));
        assertEquals(str, StrPrn.padRight(str, 3));
        String strResult = "AB";
        // Too-long ASCII is cut from the right by both methods, so padLeft also keeps the leading
        // AB.
        assertEquals(strResult, StrPrn.padLeft(str, 2));
        assertEquals(strResult, StrPrn.padRight(str, 2));
        strResult = " " + str;
        assertEquals(strResult, StrPrn.padLeft(str, 4));
        strResult = str + " ";
        assertEquals(strResult, StrPrn.padRight(str, 4));
    }

    public void testChineseOnly() {
        String str = "中國";
        assertEquals(str, StrPrn.padLeft(str, 4));
        assertEquals(str, StrPrn.padRight(str, 4));
        String strResult = "中 ";
        // Width 3 fits 中 in 2 columns; 國 would need columns 3 and 4, so it is dropped and a space
        // fills column 3, for padLeft as well.
        assertEquals(strResult, StrPrn.padLeft(str, 3));
        assertEquals(strResult, StrPrn.padRight(str, 3));
        strResult = "中";
        assertEquals(strResult, StrPrn.padLeft(str, 2));
        assertEquals(strResult, StrPrn.padRight(str, 2));
        strResult = " 中國";
        assertEquals(strResult, StrPrn.padLeft(str, 5));
        strResult = "中國 ";
        assertEquals(strResult, StrPrn.padRight(str, 5));
    }

    public void testChinesePrefixEng() {
        String str = "a中國";
        assertEquals(str, StrPrn.padLeft(str, 5));
        assertEquals(str, StrPrn.padRight(str, 5));
        String strResult = "a中 ";
        assertEquals(strResult, StrPrn.padLeft(str, 4));
        assertEquals(strResult, StrPrn.padRight(str, 4));
        strResult = "a中";
        assertEquals(strResult, StrPrn.padLeft(str, 3));
        assertEquals(strResult, StrPrn.padRight(str, 3));
        strResult = "a ";
        // At width 2 only a fits whole; 中 would straddle columns 2 and 3, so a space takes column
        // 2.
        assertEquals(strResult, StrPrn.padLeft(str, 2));
        assertEquals(strResult, StrPrn.padRight(str, 2));
        strResult = " a中國";
        assertEquals(strResult, StrPrn.padLeft(str, 6));
        strResult = "a中國 ";
        assertEquals(strResult, StrPrn.padRight(str, 6));
    }

    public void testChinesePostfixEng() {
        String str = "中國a";
        assertEquals(str, StrPrn.padLeft(str, 5));
        assertEquals(str, StrPrn.padRight(str, 5));
        String strResult = "中國";
        // The two Chinese characters fill width 4 exactly, so a is dropped with no padding space.
        assertEquals(strResult, StrPrn.padLeft(str, 4));
        assertEquals(strResult, StrPrn.padRight(str, 4));
        strResult = "中 ";
        assertEquals(strResult, StrPrn.padLeft(str, 3));
        assertEquals(strResult, StrPrn.padRight(str, 3));
        strResult = "中";
        assertEquals(strResult, StrPrn.padLeft(str, 2));
        assertEquals(strResult, StrPrn.padRight(str, 2));
        strResult = " ";
        // At width 1 not even 中 fits, leaving a single space.
        assertEquals(strResult, StrPrn.padLeft(str, 1));
        assertEquals(strResult, StrPrn.padRight(str, 1));

        strResult = " 中國a";
        assertEquals(strResult, StrPrn.padLeft(str, 6));
        strResult = "中國a ";
        assertEquals(strResult, StrPrn.padRight(str, 6));

    }

    public void testPadCenterChinese() {
        String str = "中國";
        // Widths 3 and 4 leave no room to pad, and at 3 the 4-column string is returned whole
        // rather than cut.
        assertEquals("中國", StrPrn.padCenter(str, 3, '-'));
        assertEquals("中國", StrPrn.padCenter(str, 4, '-'));
        assertEquals("-中國", StrPrn.padCenter(str, 5, '-'));
        assertEquals("-中國-", StrPrn.padCenter(str, 6, '-'));
        assertEquals("--中國-", StrPrn.padCenter(str, 7, '-'));
        assertEquals("--中國--", StrPrn.padCenter(str, 8, '-'));
    }

    public void testPadCenterEnglish() {
        String str = "CHA";
        assertEquals("CHA", StrPrn.padCenter(str, 3, '-'));
        // One spare column goes to the left; with three spare at width 6 the left gets two and the
        // right one.
        assertEquals("-CHA", StrPrn.padCenter(str, 4, '-'));
        assertEquals("-CHA-", StrPrn.padCenter(str, 5, '-'));
        assertEquals("--CHA-", StrPrn.padCenter(str, 6, '-'));
        assertEquals("--CHA--", StrPrn.padCenter(str, 7, '-'));
    }

    public void testSubString() {
        {
            String str = "0123456789";
            {
                assertEquals("0", str.substring(0, 1));
                // For plain ASCII, columns equal character indexes, so StrPrn.substring matches
                // String.substring.
                assertEquals("0", StrPrn.substring(str, 0, 1));
            }
            {
                assertEquals("01", str.substring(0, 2));
                assertEquals("01", StrPrn.substring(str, 0, 2));
            }
            {
                assertEquals("0123456789", str.substring(0, 10));
                assertEquals("0123456789", StrPrn.substring(str, 0, 10));
            }

        }
        {
            String str = "中文0123456789";
            int shift1 = 2;
            int shift2 = 4;
            {
                assertEquals("0", str.substring((shift1 + 0), (shift1 + 1)));
                // In the mixed string, 0 sits at character index 2 but at column 4, since 中 and 文
                // take two columns each; StrPrn.substring takes column positions.
                assertEquals("0", StrPrn.substring(str, (shift2 + 0), (shift2 + 1)));
            }
            {
                assertEquals("01", str.substring((shift1 + 0), (shift1 + 2)));
                assertEquals("01", StrPrn.substring(str, (shift2 + 0), (shift2 + 2)));
            }
            {
                assertEquals("0123456789", str.substring((shift1 + 0), (shift1 + 10)));
                assertEquals("0123456789", StrPrn.substring(str, (shift2 + 0), (shift2 + 10)));
            }
        }
    }
}
