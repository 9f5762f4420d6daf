/*
 * A panel edits a signed number as a magnitude plus a sign: a numeric field holds the absolute
 * value, and a check box marks it negative. The constructor splits the spec's value into those two
 * parts, and getValue joins them again. Pressing the minus key in the field toggles the check box
 * instead of typing a '-'.
 */
package dynamic.guiInternal.dasEdit;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DasEditNegPanel extends JPanel {

    private static String _strings;

    // decodes the text table used by this class
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 13; i++) {
            chars[i] ^= 0x34;
        }
        _strings = String.copyValueOf(chars);
    }

    /**
     * Test harness: it shows a panel for the value 120 and then reports what getValue returns.
     */
    public static void main(String[] args) {
        DasSpec p = new SpecNumeric(_strings.substring(7, 8), _strings.substring(0, 7), 4, 2);
        p.putValue(120);
        DasEditNegPanel editNeg = new DasEditNegPanel(p);
        GUITestingTools.test1Component(editNeg.getViewComponent());
        GUITestingTools.testSay(editNeg.getValue());
    }

    private JCheckBox _signCheckBox;

    private DasEdit _edit;
    private JPanel _panel;

    public DasEditNegPanel(DasSpec spec) {
        super(new FlowLayout(FlowLayout.LEADING));
        // The sign must be read before the next line overwrites the spec with its absolute value.
        boolean cbvalue = spec.getDouble() < 0.0;
        // This changes the caller's spec: from here on it holds the magnitude only.
        spec.putValue(Math.abs(spec.getDouble()));
        _panel = this;

        _panel.setName(spec.getName());
        _signCheckBox = new JCheckBox();
        _signCheckBox.setSelected(cbvalue);

        _edit =
                new DasEditNumeric_New_WU(spec) {
                    @Override
                    public void processKeyEvent(KeyEvent ev) {
                        // the minus key toggles the sign check box instead of editing the text
                        if (ev.getKeyCode() == '-') {
                            // '-' equals KeyEvent.VK_MINUS, so this matches the minus key's
                            // pressed and released events.
                            TraceLog.nlog(ev);
                            // Toggling only on press means one keystroke flips the sign once, even
                            // though its release also matches.
                            if (ev.getID() == KeyEvent.KEY_PRESSED) {
                                _signCheckBox.setSelected(!_signCheckBox.isSelected());
                            }
                        } else {
                            super.processKeyEvent(ev);
                        }
                    }
                };
        // After the line above that stores the absolute value, the formatted value never carries a
        // sign.
        _edit.setText(spec.formattedValue());
        _edit.setPreferredSize(new Dimension(96, 30));

        _panel.add(_edit);
        _panel.add(_signCheckBox);
        _panel.add(new JLabel(Captions.getCaption(new CapItem(_strings.substring(10, 13), _strings.substring(8, 10)))));
    }

    public JComponent getViewComponent() {
        return _panel;
    }

    /**
     * The trimmed text is parsed and then negated if the box is checked. For example, "120" with
     * the box checked gives -120.0.
     */
    public double getValue() {
        String s = _edit.getText().trim();
        double r = Str.parseDouble(s);
        if (_signCheckBox.isSelected()) r = -r;
        return r;
    }
}
