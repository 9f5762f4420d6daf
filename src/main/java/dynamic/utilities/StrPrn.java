/*
 * Fits text to print widths, where width is the sum of CharUtilities.printLength over each char
 * rather than the char count. The pad methods fill with spaces or a given char, and exact trims or
 * pads to a width, with padRight and exact calling each other. split and substring instead work on
 * the bytes of the string's default-charset encoding.
 */
package dynamic.utilities;

import java.util.ArrayList;
import java.util.List;

// Print Width helper
public final class StrPrn {
    /**
     * Spaces are added until the width reaches len, then exact trims any overshoot. A value
     * already wider than len is cut from the end by exact.
     */
    public static String padRight(String value, int len) {
        if (length(value) == len) return value;
        StringBuffer strBuf = new StringBuffer(value);
        while (bufferLen(strBuf) < len) strBuf.append(" ");
        return exact(strBuf.toString(), len);
    }

    /**
     * Pads on the left, but exact still trims from the right, so a too-wide value keeps its start.
     */
    public static String padLeft(String value, int len) {
        if (length(value) == len) return value;
        StringBuffer strBuf = new StringBuffer(value);
        while (bufferLen(strBuf) < len) strBuf.insert(0, " ");
        return exact(strBuf.toString(), len);
    }

    /**
     * Unlike the other pads, a value as wide as length or wider is returned untouched. Odd padding
     * puts the extra fill on the left: width 2 to length 7 gives padLen 5, padR 2 and padL 3.
     */
    public static String padCenter(String value, int length, char fillChar) {
        if (length(value) >= length) return value;
        int padLen = length - length(value);

        int padR = padLen / 2;
        int padL = padLen - padR;

        StringBuffer buf = new StringBuffer();
        for (int charIndex = 0; charIndex < padL; charIndex++) buf.append(fillChar);
        buf.append(value);
        for (int charIndex = 0; charIndex < padR; charIndex++) buf.append(fillChar);

        return buf.toString();
    }

    public static int bufferLen(StringBuffer buffer) {
        int result = 0;
        for (int index = 0; index < buffer.length(); index++) {
            result += CharUtilities.printLength(buffer.charAt(index));
        }
        return result;
    }

    /**
     * Shorter values go to padRight, which brings the width to at least len before calling back
     * here, so the recursion ends. Longer values lose trailing chars until they fit. If the last
     * removed char counted more than one unit, the width can drop below len, and one space is then
     * appended.
     */
    public static String exact(String value, int len) {
        int printLen = length(value);
        if (printLen == len) return value;
        if (printLen < len) return padRight(value, len);
        StringBuffer strBuf = new StringBuffer(value);
        while (bufferLen(strBuf) > len) strBuf.deleteCharAt(strBuf.length() - 1);
        if (bufferLen(strBuf) < len) strBuf.append(" ");
        return strBuf.toString();
    }

    public static int length(String value) {
        int result = 0;
        for (char c : value.toCharArray()) {
            result += CharUtilities.printLength(c);
        }
        return result;
    }

    /**
     * Cuts the encoded bytes into width-sized chunks; the last chunk takes the else branch even
     * when it fills exactly. For "ABCDEFG" with width 3: 7 > 3 gives ABC, 7 > 6 gives DEF, and 7 >
     * 9 fails, so the last line holds G.
     */
    public static List<String> split(String str, int width) {
        byte[] bytes = str.getBytes();
        ArrayList<String> lines = new ArrayList<String>();
        if (str.length() == 0) return lines;
        int run = 0;
        byte[] line;
        while (true) {
            line = new byte[width];
            if (bytes.length > run * width + width) {
                System.arraycopy(bytes, run * width + 0, line, 0, width);
                lines.add(new String(line));
                run++;
            } else {
                System.arraycopy(bytes, run * width + 0, line, 0, (bytes.length - (run * width)));
                lines.add(new String(line));
                break;
            }
        }
        return lines;
    }

    /**
     * Uses byte offsets with the end exclusive: "ABCDE" with 1 and 3 gives "BC". Empty input, a
     * start at or past the length, or an end not after the start gives an empty string.
     */
    public static String substring(String str, int startIndex, int endIndex) {
        byte[] bytes = str.getBytes();
        if (str.length() == 0 || str.length() <= startIndex || endIndex <= startIndex) return "";
        int len = (endIndex - startIndex);
        byte[] line = new byte[len];
        System.arraycopy(bytes, startIndex, line, 0, len);
        return new String(line);
    }
}
