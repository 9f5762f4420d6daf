package dynamic.utilities;

import dynamic.tools.TestLog;

/**
 * Single character helpers. A double-byte char is one beyond Latin-1, such as a Chinese char: it
 * prints two columns wide. A char "from 0" stands for an int by its distance from '0'.
 */
public class CharUtilities {

    public static boolean isDoubleByteChar(char chr) {
        return chr > 0xFF;
    }

    public static boolean isChineseCharNew(char chr) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(chr);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static int printLength(char chr) {
        return isDoubleByteChar(chr) ? 2 : 1;
    }

    public static boolean isDigit(char chr) {
        return chr >= '0' && chr <= '9';
    }

    public static boolean isAlphaNumeric(char chr) {
        return isDigit(chr) || (chr >= 'a' && chr <= 'z') || (chr >= 'A' && chr <= 'Z');
    }

    /** '5' gives 5; 'A' gives 17. */
    public static int charFrom0ToInt(char chr) {
        return chr - '0';
    }

    /** Reverses charFrom0ToInt: 5 gives '5'. */
    public static char charFrom0(int value) {
        return (char) ('0' + value);
    }

    /** 1 gives 'A', 2 gives 'B'. */
    public static char intToAlpha(int value) {
        return (char) ('A' + value - 1);
    }

    public static String toHex(char chr) {
        return Integer.toHexString(chr).toUpperCase();
    }

    public static boolean test() {
        return TestLog.assertEquals("charFrom0ToInt", 5, charFrom0ToInt('5'))
                & TestLog.assertEquals("charFrom0", '5', charFrom0(5))
                & TestLog.assertEquals("intToAlpha", 'B', intToAlpha(2))
                & TestLog.assertEquals("printLength", 2, printLength('中'))
                & TestLog.assertEquals("printLength", 1, printLength('a'));
    }
}
