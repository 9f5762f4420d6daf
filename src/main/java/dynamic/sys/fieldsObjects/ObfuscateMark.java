package dynamic.sys.fieldsObjects;

import dynamic.tools.TestLog;

/**
 * Logs a fixed marker text ten times when constructed.
 */
public class ObfuscateMark {
    private static String text;

    // decoded once at class load
    static {
        char[] chars = "LAEVP@BWF".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 0x23;
        }
        text = String.copyValueOf(chars);
    }

    public ObfuscateMark()
    {
        // Runs ten times, for ii from 1 to 10 inclusive.
        for(int ii=1; ii <= 10; ii++)
        {
            // The text has nine chars, so this logs all of it.
            TestLog.log(text.substring(0, 9));
        }
    }
}
