/*
 * Builds text in a StringBuffer with an optional indent, written before the first content and
 * again after each line break made by lf. HTML mode adds an HTML line break after each linefeed.
 * The SQL variant swaps the break for a bare newline when SystemParameters reports Oracle. Null
 * values are skipped, so the first indent waits for real content.
 */
package dynamic.utilities;

import dynamic.sys.Constants;
import dynamic.sys.SystemParameters;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.web.HtmlStr;

public class StringBufferEx {
    private int _initialSpaces = 0;
    private boolean _isHtmlMode = false;
    StringBuffer _buffer;

    public void setHtmlMode(boolean isHtmlMode) {
        _isHtmlMode = isHtmlMode;
    }

    public StringBufferEx() {
        this(0, 0);
    }

    /**
     * A size of 0 keeps StringBuffer's default capacity, and a non-positive indent leaves it at 0.
     */
    private StringBufferEx(int initialSpaces, int size) {
        if (size == 0)
            _buffer = new StringBuffer();
        else
            _buffer = new StringBuffer(size);

        if (initialSpaces > 0)
            _initialSpaces = initialSpaces;
    }

    /**
     * Demonstration: Mr Chan and Mr Wong end up on one line because the first append adds no
     * break.
     */
    public static void main(String[] args) {
        StringBufferEx sb = new StringBufferEx();
        sb.append("Mr Chan");
        sb.appendLF("Mr Wong");
        sb.appendLF("Ms Li");
        ConsoleOnlyLog.log(sb.toString());
    }

    public static StringBufferEx createStringBuffer(int initialSize) {
        return new StringBufferEx(0, initialSize);
    }

    public static StringBufferEx createStringBufferSQLStr() {
        // The Oracle branch appends only a newline, with no indent or HTML break; other databases
        // get the normal lf.
        StringBufferEx sb = new StringBufferEx() {
            @Override
            public void lf() {
                if (SystemParameters.usingOracle())
                    append('\n');
                else
                    super.lf();
            }
        };
        return sb;
    }

    public StringBufferEx(int spaces) {
        this(spaces, 0);
    }

    /**
     * The indent is written just before the first non-null value, so an empty buffer stays empty
     * when null is appended.
     */
    public void append(Object obj) {
        if (obj == null)
            return;

        if (_buffer.length() == 0) _buffer.append(Str.space(_initialSpaces));
        _buffer.append(obj.toString());
    }

    /**
     * Goes through append, not lf, so the blank lines get no indent and no HTML break.
     */
    public void appendBlankLF(int lines) {
        append(Str.replicate("\n", lines));
    }

    public void appendLF(Object obj) {
        append(obj);
        lf();
    }

    public void tab() {
        append("\t");
    }

    /**
     * The indent after each break lines up the next appended text. setHtmlMode affects only breaks
     * made after it is called.
     */
    public void lf() {
        append(Constants.LINEFEED);
        if (_isHtmlMode) append(HtmlStr.LINEFEED);

        if (_initialSpaces > 0)
            append(Str.space(_initialSpaces));
    }

    public int length() {
        return _buffer.length();
    }

    public char charAt(int index) {
        return _buffer.charAt(index);
    }

    public String toString() {
        return _buffer.toString();
    }

    public void appendLines(String... lines) {
        for (String line : lines) appendLF(line);
    }

    /**
     * Each line, the last included, ends with a linefeed.
     */
    public static String toLineString(String... lines) {
        StringBufferEx result = new StringBufferEx();
        for (String line : lines) result.appendLF(line);
        return result.toString();
    }

    public static StringBufferEx createHtmlInstance() {
        StringBufferEx sb = new StringBufferEx();
        sb.setHtmlMode(true);
        return sb;
    }
}
