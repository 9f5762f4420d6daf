/*
 * Numeric keypad dialog that accepts any object as its default and returns the entry either as a
 * parsed double or as raw text. The static getDouble and getString follow the same flow: build,
 * keep on top when VOUtilities is activated, show, then return an empty GetResult on cancel or one
 * holding the default and the value. Unlike TSNumPadDialog, it adds the standard OK panel beside
 * the pad's own OK button and writes the default into the text field directly. Its eventOK refuses
 * blank field text when the spec disallows blanks, before handing over to the superclass.
 */
package dynamic.touchScreen.dialogs.numPadDialog;

import dynamic.guiLib.GUIUtilities2;
import dynamic.guiLib.components.numPad.TSNumPadPanelWithEditEmbedded;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.utilities.Str;
import dynamic.voUtilities.VOUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Touch Screen Numeric Pad Dialog Box
 */

public class TSNumPadDialogEx extends TSDialogMasterEx {
    protected TSNumPadPanelWithEditEmbedded _numPad;
    /**
     * Kept as given, so numbers and strings can both serve as the starting value.
     */
    protected Object _defaultValue;
    private DasSpec _spec;

    //==============================================================================================
    public static GetResult getDouble(JDialog owner, DasSpec spec, Object defValue) {
        TSNumPadDialogEx dialog = new TSNumPadDialogEx(owner, spec, defValue);
        if (VOUtilities.isActivated()) {
            dialog.setAlwaysOnTop(true);
        }
        dialog.setVisible(true);
        if (dialog.wasCancelled()) {
            return new GetResult();
        }
        // getDouble reads the pad's parsed number; getString below returns its text.
        return new GetResult(defValue, dialog.getDouble());
    }

    //==============================================================================================
    public static GetResult getString(JDialog owner, DasSpec spec, String defValue) {
        TSNumPadDialogEx dialog = new TSNumPadDialogEx(owner, spec, defValue);
        if (VOUtilities.isActivated()) {
            dialog.setAlwaysOnTop(true);
        }
        dialog.setVisible(true);
        if (dialog.wasCancelled()) {
            return new GetResult();
        }
        return new GetResult(defValue, dialog.getString());
    }

    //==============================================================================================
    public double getDouble() {
        // There is no cancel branch here; the static helpers call it only when the dialog was not
        // cancelled.
        return _numPad.getNumPadValue();
    }

    //==============================================================================================
    public String getString() {
        return _numPad.getNumPadText();
    }

    //==============================================================================================
    public TSNumPadDialogEx(JDialog owner, DasSpec spec, Object defaultValue) {
        super(owner, Cap00.Enter, true);
        this.setUndecorated(true);
        // Assigned before initNumPad, and eventOK later reads it for the blank rule.
        _spec = spec;
        this.initNumPad(spec, defaultValue);
    }

    //==============================================================================================
    public void initNumPad(DasSpec spec, Object defaultValue) {
        _defaultValue = defaultValue;
        spec.putValue(defaultValue);

        _numPad = createNumPad(spec);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(_numPad, BorderLayout.CENTER);

        JComponent okPanel = createOKPanel(true);
        panel.add(okPanel, BorderLayout.SOUTH);

        panel.setBackground(Color.WHITE);
        JTextField textField = _numPad.getTextField();
        // Plain string concatenation, so a default of 20 shows as "20" and a null default shows as
        // "null".
        textField.setText("" + defaultValue);

        textField.setPreferredSize(new Dimension(50, 55));
        textField.setBorder(BorderFactory.createEmptyBorder());
        textField.setOpaque(false);
        // Sets the colour of the entered text; the line border below frames the whole panel.
        textField.setForeground(new Color(0xff, 0x71, 0x00));

        Border border = BorderFactory.createLineBorder(new Color(0x2d73ae), 1);
        Border margin = new EmptyBorder(1, 1, 1, 1);
        panel.setBorder(new CompoundBorder(border, margin));

        setContentPane(panel);
        setPreferredSize(new Dimension(500, 500));

        pack();
        center();
    }

    //==============================================================================================
    private TSNumPadPanelWithEditEmbedded createNumPad(DasSpec spec) {
        return new TSNumPadPanelWithEditEmbedded(spec, false) {
            @Override
            protected void okButtonClicked() {
                // The pad's OK button runs the same blank check as the OK panel.
                TSNumPadDialogEx.this.eventOK();
            }
        };
    }

    //==============================================================================================
    @Override
    public void eventOK() {
        // The check only applies when the spec disallows blanks; an empty field shows an error and
        // leaves the dialog open.
        if (!_spec.allowBlank()) {
            TraceLog.log(_numPad.getTextField() == null);
            // Tests the raw field text, not the parsed number.
            if (Str.empty(_numPad.getTextField().getText())) {
                GUIUtilities2.sayError(Cap00.Blank_value_not_accepted);
                return;
            }
        }
        super.eventOK();
    }

    //==============================================================================================
    public static void main(String[] args) {
        // Runs with a null owner; the int 20 is boxed as the default, so the field starts as "20".
        GetResult result = TSNumPadDialogEx.getDouble(null, new SpecNumeric("Test", "_Test", 10, 2), 20);
        if (result.wasCancelled()) {
            TestLog.log("Cancelled");
        } else {
            TestLog.log("result:" + result.getDouble());
        }
    }
}
