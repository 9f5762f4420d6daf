/*
 * Manual harnesses that open TSEditDialog on an EditSpecs built in code. Each test first points
 * the system parameters at an ini file and creates a throwaway owner. It then appends fields with
 * starting values and shows the dialog. It logs the specs unless the dialog was cancelled, and
 * disposes the owner afterwards. main runs only testGetValues.
 */
package dynamic.touchScreen.dialogs.numPadDialog;

import dynamic.captions.CapPO;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.editPanel.TSEditDialog;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TraceLog;

import javax.swing.JDialog;

/**
 * Manual tests for TSEditDialog.
 */
public class TSEditDialogTests {

//==============================================================================================
static void testPayments() {
    // The ini file is set before any dialog is built from the specs.
    SystemParameters.setIniFileStationOrWebServer("C:/dynamic/shop.j01");

	JDialog owner = GUITestingTools.createDialogOwner();

    EditSpecs specs = new EditSpecs();
    specs.appendEdit(new SpecNumeric("AMOUNT", Cap00.Amount, 9, 2));
    // A field is given its starting value right after it is appended, so the dialog opens
    // pre-filled with 12.34.
    specs.fieldput("AMOUNT", 12.34);

    TSEditDialog dialog = new TSEditDialog(owner, CapPO.Opening_Cash, specs, true);
    dialog.setLocationCentered();
    dialog.setVisible(true);

    if (!dialog.wasCancelled()) {
        specs.log();
    }

    owner.dispose(); // must come after display ends
}

//==============================================================================================
    public static void main(String[] args) {
        testGetValues();
    }

//==============================================================================================
    static void testGetValues() {
        SystemParameters.setIniFileStationOrWebServer("C:/dynamic/shop.j01");

        JDialog owner = GUITestingTools.createDialogOwner();

        EditSpecs specs = new EditSpecs();
        specs.appendEdit(new SpecNumeric("AMOUNT", Cap00.Amount, 9, 2));
        specs.fieldput("AMOUNT", 12.34);
        // The second field makes this test show two edits in one dialog, unlike testPayments.
        specs.appendEdit(new SpecString("ref", Cap00.Ref, 9));
        specs.fieldput("ref", "testing");

        TSEditDialog dialog = new TSEditDialog(owner, "_Get Values", specs, false);
        dialog.setLocationCentered();
        dialog.setVisible(true);

        if (!dialog.wasCancelled()) {
            specs.log();
        }

        owner.dispose(); // must come after display ends

        // These reads run even after a cancel and show whatever the specs hold at that point.
        TraceLog.log("Amount:", specs.fieldgetDouble("Amount"));
        TraceLog.log("Ref:", specs.fieldgetTrim("Ref"));
    }
}
