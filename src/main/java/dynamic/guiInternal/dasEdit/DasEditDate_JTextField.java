/*
 * A Swing text field edits a date in a fixed-length masked format by overwriting one character at
 * a time. Digit key events go through processKeyEvent_char, which asks isAcceptableChar to
 * range-check month and day digits at the positions held in _mask1, writes the digit over the
 * character at the caret and steps past '.' or '/' separator positions taken from _format. Other
 * keys go to processKeyEvent_functionKey, which lets navigation keys through, clears the whole
 * field on a full-selection Delete, and blanks one digit on Backspace. setText caps every text at
 * the length of _format. When focus is lost, the text is written into the shared DasSpec, and the
 * field is reset to the blank template if the spec's date does not print back as the same text.
 */
package dynamic.guiInternal.dasEdit;

import dynamic.gui.dasEdits.IDasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.utilities.ComUtilities;
import dynamic.sys.DasDate;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DasEditDate_JTextField extends JTextField
        implements KeyListener,
        IDasEdit {
    static final String LOGTAG
            = "";

    private static String _strings;

    private static String _focusStrings;

    // decodes the text tables used by this class and its focus listener
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 422; i++) {
            chars[i] ^= 0x37;
        }
        _strings = String.copyValueOf(chars);
    }

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 51; i++) {
            chars[i] ^= 0xc;
        }
        _focusStrings = String.copyValueOf(chars);
    }

    /**
     * Fixed at 105 by 30 pixels, whatever the format or font.
     */
    public static Dimension getStandardPreferredSize() {
        return new Dimension(105, 30);
    }

    /**
     * Supplies the monthPos and dayPos index pairs that isAcceptableChar compares with the caret
     * position.
     */
    private DasEditDate_DateMask _mask1;
    private DasSpec _spec;

    /**
     * Its length caps the text in setText and stops typing at the end, and its '.' or '/'
     * characters mark the separator positions that typing jumps over.
     */
    private String _format;

    /**
     * While false, the focus listener ignores both focus gained and focus lost, so no caret reset,
     * spec update or blanking happens.
     */
    private boolean _isEnabledFocusListener = true;

    /**
     * Manual test harness: for each format character it builds a SpecDate and a field, fills the
     * field from a DasDate set to that format, and lays label and field pairs out in a two-column
     * grid. After the test window returns, it reports each field's date and validity.
     */
    public
    static void main(String[] args) {
        JPanel panel
                = new JPanel(
                new GridLayout(0, 2));
        ArrayList<IDasEdit> r
                = new ArrayList<IDasEdit>();
        char[] formats = {};
        for (char s
                : formats) {
            String s1
                    = DasDate.toFormatStr(s).toLowerCase();
            SpecDate spec
                    = new SpecDate(_strings.substring(20, 24) + s,
                    _strings.substring(14, 20) + s1);
            spec._editType
                    = 1;
            spec.setDateFormat(s);
            JLabel lab = new JLabel(s1);
            panel.add(lab);
            IDasEdit edit
                    = new DasEditDate_JTextField(spec, s1);
            DasDate date
                    = new DasDate();
            if (false) {
                date
                        = DasDate.nullDate();
            }
            date.setFormat(s);
            edit.getTextField().setText(
                    date.toString());
            panel.add(edit.getTextField());
            lab.setFont(new Font(_strings.substring(3, 14),
                    Font.BOLD, 40));
            edit.getTextField().setFont(
                    new Font(_strings.substring(3, 14),
                            Font.BOLD, 20));
            r
                    .add(edit);

        }

        GUITestingTools.test1Component(panel);

        String al = "";
        for (IDasEdit ed
                : r
        ) {
            // Each entry joins the parsed date with the result of isValidInput, which also writes
            // the text into that field's spec.
            al
                    += ed.getFieldValue().getDate()
                    + _strings.substring(0, 1) + ed.isValidInput()
                    + _strings.substring(0, 3);
        }

        GUITestingTools.testSay(al);

    }

    /**
     * The spec and format must be set before the focus listener and the initial text, because
     * setText and getBlankDate read _format.
     */
    public DasEditDate_JTextField(DasSpec spec,
                                  String format) {
        super();

        _spec = spec;

        String format1 = format;
        _format = format1;

        _mask1 = new DasEditDate_DateMask(format1);

        ComUtilities
                .putClientPropertySpec(this, spec);

        FocusListener fl
                = new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (!_isEnabledFocusListener) {
                    return;
                }
                // Putting the caret at 0 on entry means the next digit overwrites the first
                // character of the date.
                setCaretPosition(0);
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (!_isEnabledFocusListener) {
                    return;
                }
                // The text goes into the spec first so that the log line below shows the date the
                // spec made of it.
                _spec.putValue(getText());
                if (!isValidInput()) {
                    TraceLog
                            .log(_focusStrings.substring(37, 51)
                                    + getText()
                                    + _focusStrings.substring(24, 37)
                                    + _spec.getDate().toString());
                    TraceLog
                            .logFurther(
                                    _focusStrings.substring(0, 24)
                                            + getBlankDate());
                    // Rejected text is replaced by the blank template, so a wrong date is never
                    // left showing after focus moves on.
                    setText(getBlankDate());
                }
            }
        };
        this.addFocusListener(fl);

        TraceLog
                .log(
                        _strings.substring(122, 139)
                                + getClass().getName()
                                + _strings.substring(116, 122)
                                + spec);
        TraceLog
                .logFurther(
                        _strings.substring(108, 116)
                                + _format + _strings.substring(100, 108)
                                + _mask1
                                + _strings.substring(96, 100)
                                + spec);

        // An empty spec date starts the field on the blank template rather than on an empty
        // string. Both paths pass through the overridden setText, so the text is cut to the format
        // length.
        if (!spec.getDate().isEmpty()) {
            TraceLog
                    .logFurther(
                            _strings.substring(24, 69)
                                    + spec.getDate()
                                    .toString());
            setText(spec.getDate().toString());

        } else {
            TraceLog
                    .logFurther(
                            _strings.substring(69, 96)
                                    + getBlankDate());
            setText(getBlankDate());
        }
    }

    @Override
    public void setFont(Font font) {
        TraceLog.nlog(
                _strings.substring(139, 150) + font
                        .getSize());
        super.setFont(font);
    }

    /**
     * A non-digit is always refused. At most positions any digit passes, but four mask positions
     * add rules. At monthPos[0] only '0' or '1' is allowed. At monthPos[1] only '0' to '2' is
     * allowed after a '1', so month 13 is refused. At dayPos[0], '0' to '2' is allowed after month
     * "02" and '0' to '3' otherwise. At dayPos[1] only '0' or '1' is allowed after a '3', so 32 is
     * refused.
     */
    public boolean isAcceptableChar(char ch) {
        boolean ok = true;
        TraceLog.nlog(
                _strings.substring(166, 180) + ch
                        + _strings.substring(67, 69)
                        + _mask1.monthPos[0]
                        + _strings.substring(100, 101)
                        + _mask1.monthPos[1]);
        // only digits are accepted; month and day digits are range-checked
        if ((ch < '0') || (ch > '9')) {
            ok = false;
        } else {
            int caretPos = getCaretPosition();
            String text = getText();
            if (caretPos == _mask1.monthPos[0]) {
                if ((ch == '1') || (ch == '0')) {
                    ok = true;
                } else {
                    ok = false;
                }
            } else if (caretPos == _mask1.monthPos[1]) {
                if (getText()
                        .charAt(
                                _mask1.monthPos[0])
                        == '1') {
                    if ((ch >= '0')
                            && (ch <= '2')) {
                        ok = true;
                    } else {
                        ok = false;
                    }
                } else {
                    ok = true;
                }

            } else if (caretPos == _mask1.dayPos[0]) {
                // first day digit depends on the month
                TraceLog.log(
                        _strings.substring(152, 166)
                                + text
                                + _strings.substring(150, 152)
                                + _mask1);

                // Text too short to hold the month gives no basis for the February rule, so any
                // digit is accepted here.
                if (text.length() < _mask1.monthPos[1]) {
                    return true;
                }
                if ((text
                        .charAt(_mask1.monthPos[0]) == '0')
                        && (text
                        .charAt(_mask1.monthPos[1]) == '2')) { // February: 0-2 only
                    if ((ch >= '0') && (ch <= '2')) {
                        ok = true;
                    } else {
                        ok = false;
                    }
                } else {
                    if ((ch >= '0') && (ch <= '3')) {
                        ok = true;
                    } else {
                        ok = false;
                    }
                }
            } else if (caretPos == _mask1.dayPos[1]) {
                // second day digit
                if (text
                        .charAt(
                                _mask1.dayPos[0])
                        == '3') { // then 30 or 31 only
                    if ((ch == '0')
                            || (ch == '1')) {
                        ok = true;
                    } else {
                        ok = false;
                    }
                }
            }
        }
        return ok;
    }

    /**
     * Positions at or past the end of the format are never separators. For example, with a format
     * such as dd.mm.yyyy, positions 2 and 5 return true.
     */
    protected boolean isDotPos(final int pos) {
        return !(pos >= _format
                .length())
                && ((_format.charAt(pos) == '.')
                || (_format.charAt(pos) == '/'));

    }

    /**
     * These listener callbacks are empty because key handling is done by overriding
     * processKeyEvent below.
     */
    @Override
    public void keyPressed(KeyEvent arg0) {
    }

    @Override
    public void keyReleased(KeyEvent arg0) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * The events are split by key character: digits go to the overwrite handler and everything
     * else to the function-key handler. Neither handler passes a digit's typed event to the
     * superclass, so the default insertion never adds a second copy of the digit.
     */
    @Override
    public void processKeyEvent(KeyEvent evt) {
        TraceLog.nlog(_strings.substring(180, 189)
                + evt);
        if ((evt.getKeyChar() < '0')
                || (evt.getKeyChar() > '9')
                || (evt.getKeyChar() < '0')) {
            processKeyEvent_functionKey(evt);
        } else {
            processKeyEvent_char(evt);
        }
    }

    /**
     * Only KEY_PRESSED events act, so each keystroke writes once even though typed and released
     * events also arrive here.
     */
    private void processKeyEvent_char(KeyEvent e) {
        if (!(e.getID() == KeyEvent.KEY_PRESSED)) {
            return;
        }

        // The caret is at or beyond the format length, so there is no slot left to overwrite.
        if (getCaretPosition() >= _format
                .length()) {
            TraceLog.log(
                    _strings.substring(224, 274)
                            + getCaretPosition()
                            + _strings.substring(222, 224)
                            + _format);
            return;
        }

        if (!isAcceptableChar(e.getKeyChar())) {
            TraceLog
                    .log(_strings.substring(201, 222)
                            + e.getKeyChar());
            return;
        }

        int caretPos = getCaretPosition();
        // On a separator the keystroke only moves the caret past it, and the digit is not written.
        if (isDotPos(caretPos)) {
            setCaretPosition(caretPos + 1);
            return;
        }

        String newPhone = "";
        String text = getText();
        TraceLog.nlog(_strings.substring(189, 201) + text.length()
                + _strings.substring(100, 101) + caretPos);
        // The digit overwrites the character at the caret instead of being inserted, and is
        // appended only when the caret is at or past the end. For example, "12.05.2020" with the
        // caret at 3 and '1' typed becomes "12.15.2020".
        if (text.length() <= caretPos) {
            newPhone
                    = text + e.getKeyChar();
        } else if (caretPos == 0) {
            newPhone
                    = e.getKeyChar()
                    + text.substring(1);
        } else {
            newPhone
                    = text.substring(0, caretPos)
                    + e.getKeyChar()
                    + text.substring(
                    caretPos + 1);
        }
        // When the next slot is a separator, the caret skips two places. For example, in
        // dd.mm.yyyy, typing at position 1 leaves the caret at 3.
        if (isDotPos(caretPos + 1)) {
            setText(newPhone);
            setCaretPosition(caretPos + 2);
            return;
        }
        setText(newPhone);
        if (caretPos == _format.length()) {
            return;
        }

        setCaretPosition(caretPos + 1);

    }

    /**
     * Only KEY_PRESSED events are handled. Any key that is not listed here, and all typed and
     * released events, are dropped, so letters never reach the text.
     */
    private void processKeyEvent_functionKey(KeyEvent evt) {

        /*
         * Allow specific cases
         * such as backspace,
         * delete etc.
         */
        if (evt.getID() == KeyEvent.KEY_PRESSED) {
            if (ArrayUtilities.contains(
                    new int[]{
                            KeyEvent.VK_ESCAPE,
                            KeyEvent
                                    .VK_ENTER,
                            KeyEvent.VK_END,
                            KeyEvent.VK_HOME,
                            KeyEvent
                                    .VK_RIGHT,
                            KeyEvent.VK_LEFT},
                    evt.getKeyCode())) {

                // Escape, Enter, End, Home and the left and right arrows keep their default
                // behaviour.
                super.processKeyEvent(evt);
            } else if (evt
                    .getKeyCode() == KeyEvent.VK_DELETE) {
                TraceLog.log(
                        _strings.substring(328, 338)
                                + getText()
                                + _strings.substring(0, 1)
                                + getText()
                                .length()
                                + _strings.substring(150, 151)
                                + _format.length());
                // Delete does nothing without a selection. It clears only when the selection is
                // exactly as long as the format, that is the whole date, and then resets to the
                // blank template with the caret at 0.
                if (getSelectedText() == null) {
                    return;
                }
                if (getSelectedText().length() == _format
                        .length()) {
                    // This calls the superclass directly, so the truncation in the override is
                    // skipped. The template is already sized to the format.
                    super.setText(
                            getBlankDate());
                    setCaretPosition(0);

                }

                return;
            } else if (evt
                    .getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                // Backspace is ignored while any text is selected.
                if ((getSelectedText() != null)
                        && (getSelectedText().length() > 0)) {
                    return;
                }
                // only replace the one digit before the caret
                int caretPos = getCaretPosition();
                if (caretPos == 0) {
                    return;
                }
                char keyChar = getText()
                        .charAt(
                                caretPos - 1);
                TraceLog.log(
                        _strings.substring(313, 328)
                                + keyChar + _strings.substring(309, 313) + caretPos);
                int caretPos1 = caretPos;
                // If the character before the caret is a separator, the index steps back one more
                // so that the digit before the separator is blanked. For example, "12.05" with the
                // caret at 3 blanks the '2', and the caret ends at 1.
                if ((keyChar < '0')
                        || (keyChar > '9')) {
                    caretPos1 = caretPos - 1;
                }
                // The length stays fixed: one character is swapped for the fill character from the
                // text table.
                String text
                        = getText().substring(
                        0, caretPos1 - 1)
                        + _strings.substring(0, 1)
                        + getText()
                        .substring(
                                caretPos1);
                TraceLog.log(
                        _strings.substring(295, 309) + getText()
                                + _strings.substring(288, 295)
                                + caretPos1);
                TraceLog.log(
                        _strings.substring(274, 288) + text);

                setText(text);
                setCaretPosition(
                        caretPos1 - 1);
            }
        }

    }

    /**
     * The date's string form goes through the overridden setText and so is cut to the format
     * length.
     */
    public void setDate(DasDate d) {
        String text = d.toString();
        setText(text);

    }

    @Override
    public void setText(String text) {
        // Text longer than the format is cut. For example, a 10-character date in an 8-character
        // format keeps its first 8 characters.
        if (text
                .length() > _format
                .length()) {
            TraceLog.log(
                    _strings.substring(343, 377)
                            + text
                            + _strings.substring(338, 343)
                            + _format);
            text
                    = text.substring(0,
                    _format.length());
        }

        super.setText(text);
    }

    /**
     * The template is chosen by whether the format contains one marker character from the text
     * table and whether the format is 10 long. It is 10 characters long when the format length is
     * 10 and 8 characters long otherwise.
     */
    protected String getBlankDate() {
        String lenTab = "";
        if (_format.contains(_strings.substring(46, 47))) {
            if (_format.length() == 10) {
                lenTab = _strings.substring(393, 403);
            } else {
                lenTab = _strings.substring(395, 403);
            }
        } else {
            if (_format.length() == 10) {
                lenTab = _strings.substring(377, 387);
            } else {
                lenTab = _strings.substring(377, 385);
            }
        }
        return lenTab;
    }

    @Override
    public JTextField getTextField() {
        return this;
    }

    public DasSpec getSpec() {
        return _spec;
    }

    @Override
    public FieldObject getFieldValue() {
        FieldObject f1
                = new FieldObject(getText());
        return f1;
    }

    /**
     * The value is converted through FieldObject into a DasDate, then shown through setDate.
     */
    public void setValue(Object value) {
        FieldObject f1
                = new FieldObject(value);
        setDate(f1.getDate());
    }

    public void enableFocusListener(
            boolean val) {
        _isEnabledFocusListener = val;
    }

    @Override
    public boolean isValidInput() {
        boolean r = false;
        _spec.putValue(getText());
        if (_spec.getDate()
                .toString().equals(getText())) {
            r = true;
        } else {
            TraceLog.log(_strings.substring(416, 422)
                    + getText()
                    + _strings.substring(403, 416)
                    + _spec.getDate()
                    .toString());
        }
        return r;
    }

}
