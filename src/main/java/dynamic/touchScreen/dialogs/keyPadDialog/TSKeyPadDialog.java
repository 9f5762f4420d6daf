/*
 * Lets the user type a text value on an on-screen keypad with an embedded edit field; the title
 * comes from the spec's caption. The constructor builds the keypad and the OK panel through
 * initKeyPad, then makes a released Enter key in the field trigger eventOK. eventOK rejects a
 * blank value unless the spec allows blanks, then checks the value against the spec and an
 * optional extra verifier, and closes through the superclass only when both pass. After a cancel,
 * getValue returns the value passed in; otherwise it returns what was typed.
 */
package dynamic.touchScreen.dialogs.keyPadDialog;

import dynamic.captions.CapSY2A;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.searchPanels.DasKeyAdaptorEnterOnly;
import dynamic.handInput.HandInputUtil;
import dynamic.sys.DasError;
import dynamic.sys.Verifiable;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.touchScreen.TSKeyPadPanelWithEditEmbedded;
import dynamic.touchScreen.dialogs.TSDialogMasterEx;
import dynamic.utilities.Str;

import java.awt.BorderLayout;

import javax.swing.JDialog;

/**
 * A component of GUI Library
 */
public class TSKeyPadDialog extends TSDialogMasterEx {

    private TSKeyPadPanelWithEditEmbedded _keyPad;
    /**
     * Returned by getValue after a cancel, whatever keys were pressed.
     */
    private String _initialValue;

    private DasSpec _spec;
    /**
     * Optional extra check run after the spec's own check; when null, only the spec is checked.
     */
    private Verifiable<String> _verifier;

    //==============================================================================================
    public String getValue() {
        if (wasCancelled()) {
            return _initialValue;
        }
        return _keyPad.getValue();
    }

    //==============================================================================================
    public static void main(String[] args) {
        JDialog dialogOwner = GUITestingTools.createDialogOwner();

        DasSpec spec = new SpecString("PRODUCT", "_Product", 6);
        // Replaces the string spec, so the test runs with the SpecCapital spec.
        spec = new SpecCapital("PRODUCT", "_Product", 6);

        TSKeyPadDialog dialog = new TSKeyPadDialog(dialogOwner, spec, "DBMcde");
        dialog.setVisible(true);
        if (dialog.wasCancelled()) {
            GUITestingTools.testSay("Cancelled");
        } else {
            GUITestingTools.testSay("Value: " + dialog.getValue());
        }

        dialogOwner.dispose(); // must come after display ends
    }

    //==============================================================================================
    public TSKeyPadDialog(JDialog owner, DasSpec spec, String initialValue) {
        super(owner, Captions.getCaption(CapSY2A.EmulateKeypad.toString(), spec.getCaption()),true);
        _spec = spec;
        // initKeyPad must run before enableOKKey, which reaches the keypad's text field.
        initKeyPad(spec, initialValue);
        enableOKKey(true);
        this.setLocationStaggeredToParent();
        pack();

    }

    //==============================================================================================
    @Override
    public void eventOK() {

        // The blank check comes before verification, so an empty entry gets the blank-value
        // message rather than a spec error.
        if (!_spec._allowBlank && Str.empty(_keyPad.getValue())) {
            sayError(Cap00.Blank_value_not_accepted);
            return;
        }
        try {
           // The spec checks first, then the verifier; a DasError from either is handed to
           // handleError and the dialog stays open.
           _spec.verify(_keyPad.getValue());
            if (_verifier != null) {
                _verifier.verify(_keyPad.getValue());
            }
        } catch (DasError e) {
            this.handleError(e);
            return;
        }
        super.eventOK();
    }

    //==============================================================================================
    public void enableOKKey(boolean enable) {
        // Passing false adds nothing and does not remove a listener added earlier.
        if (enable) {
            _keyPad.getTextField().addKeyListener(new DasKeyAdaptorEnterOnly() {
                @Override
                protected void keyReleased_Enter() {
                    // Enter goes through the same checks as the OK button.
                    TSKeyPadDialog.this.eventOK();
                }
            });
        }
    }

    //==============================================================================================
    public void initKeyPad(DasSpec spec, String initialValue) {
        _keyPad = new TSKeyPadPanelWithEditEmbedded(spec, initialValue,false);
        this.getContentPane().add(_keyPad, BorderLayout.CENTER);
        // The keypad fills the center and the OK panel from createOKPanel(true) sits below it.
        this.getContentPane().add(createOKPanel(true), BorderLayout.SOUTH);

        _initialValue = initialValue;
        HandInputUtil.existHandputWhenDialogClose(this);
    }

    //==============================================================================================
    public void setVerifier(Verifiable<String> verifier) {
        // eventOK reads this field each time it runs, so the verifier can be set at any point
        // before the user confirms.
        _verifier = verifier;
    }
}
