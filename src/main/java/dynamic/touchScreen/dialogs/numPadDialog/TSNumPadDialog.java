/*
 * Lets the user enter a number on an undecorated numeric keypad and returns it as a double. The
 * static getValue builds the dialog and keeps it on top when VOUtilities is activated. After
 * showing it, getValue returns an empty GetResult on cancel, or one holding the default and the
 * entered value. initNumPad writes the default into the spec, builds the pad with its OK button
 * wired to eventOK, adds a cancel panel below, then styles, sizes and centers the dialog. verifyOK
 * adds spec verification to the base checks when the spec has a range or SystemParameters.isChung
 * holds.
 */
package dynamic.touchScreen.dialogs.numPadDialog;

import dynamic.captions.CapSY2A;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.numPad.TSNumPadPanelWithEditEmbedded;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.getResults.GetResult;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.util.TSGUIUtilities;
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

public class TSNumPadDialog extends TSDialogMasterEx {
    protected TSNumPadPanelWithEditEmbedded _numPad;
    /**
     * Returned by getValue after a cancel.
     */
    protected double _defaultValue;

    private DasSpec _spec;

    //==============================================================================================
    public static GetResult getValue(JDialog owner, DasSpec spec, double defValue) {
        TSNumPadDialog dialog = new TSNumPadDialog(owner, spec, defValue);
        // Keeps the dialog above other windows while VOUtilities is activated.
        if (VOUtilities.isActivated()) {dialog.setAlwaysOnTop(true);}
        dialog.setVisible(true);
        if (dialog.wasCancelled()) {
            // The no-argument GetResult stands for a cancelled entry.
            return new GetResult();
        }
        // Both the starting default and the entered number go into the result.
        return new GetResult(defValue, dialog.getValue());
    }

    //==============================================================================================
    public TSNumPadPanelWithEditEmbedded getNumPad() {
        return _numPad;
    }

    //==============================================================================================
    public double getValue() {
        if (wasCancelled()) {
            // On cancel the stored default is returned; if Str.empty judges it empty, it is first
            // replaced with 0.0.
            if (Str.empty(_defaultValue)) {
                _defaultValue = 0.0; // ENHANCE: make sure that blank values are OK
            }
            return _defaultValue;
        }
        // Reads the live pad value rather than the spec.
        return _numPad.getNumPadValue();
    }

    //==============================================================================================
    @Override
    protected void verifyOK() throws DasError {
        super.verifyOK();
        if (_spec != null) {
            // Without a range, and when isChung is false, only the superclass checks apply.
            if (SystemParameters.isChung() || _spec.getRange() != null) {
                _spec.verify(_numPad.getNumPadValue());
            }
        }
    }

    //==============================================================================================
    public TSNumPadDialog(JDialog owner, DasSpec spec, double defaultValue) {
        super(owner, CapSY2A.EmulateNumPad, true);
        // Removes the title bar and frame; the compound border set in initNumPad draws the
        // dialog's edge instead.
        this.setUndecorated(true);
        this.initNumPad(spec, defaultValue);
        // Assigned after initNumPad, which works from its own spec argument; only verifyOK reads
        // this field later.
        _spec = spec;
    }

    //==============================================================================================
    public void initNumPad(DasSpec spec, double defaultValue) {
        _defaultValue = defaultValue;
        // The default is put into the spec before the pad is built from that spec.
        spec.putValue(defaultValue);

        _numPad = new TSNumPadPanelWithEditEmbedded(spec, true) {
            @Override protected void okButtonClicked() {TSNumPadDialog.this.eventOK();}
        };

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(_numPad, BorderLayout.CENTER);

        // Only a cancel panel is added, because confirmation comes from the pad's own OK button.
        JComponent cancelPanel = createCancelPanel();
        panel.add(cancelPanel, BorderLayout.SOUTH);

        panel.setBackground(Color.WHITE);
        JTextField textField = _numPad.getTextField();

        textField.setPreferredSize(new Dimension(50, 55));
        textField.setBorder(BorderFactory.createEmptyBorder());
        textField.setOpaque(false);

        // A 1-pixel line border wrapped around a 1-pixel empty margin.
        Border border = BorderFactory.createLineBorder(new Color(0x2d73ae), 1);
        Border margin = new EmptyBorder(1, 1, 1, 1);
        panel.setBorder(new CompoundBorder(border, margin));

        setContentPane(panel);
        setPreferredSize(new Dimension(500, 500));
        _numPad.enableOKKey(true); // allow default button to work when enter key is pressed
        pack();
        center();
    }

    //==============================================================================================
    @Override protected void windowOpenedCallback() {
        super.windowOpenedCallback();
    }

    //==============================================================================================
    public static void main(String[] args) {
        JDialog dialogOwner = GUITestingTools.createDialogOwner();
        DasSpec spec = new SpecNumeric("Test", "_Test", 10, 2);
        spec._allowNegative = true;
        // The negative default of -100.00 suits a spec that allows negatives.
        GetResult result = TSGUIUtilities.getNumpadValue(dialogOwner, spec, -100.00);
        GUITestingTools.testSay("Result: " + result.getDouble());
        dialogOwner.dispose(); // must come after display ends
    }
}
