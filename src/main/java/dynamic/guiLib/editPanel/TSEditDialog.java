/*
 * Turns a yes/no choice between number pad and letter keyboard into the keyboard constant that
 * TSEditDialogMaster uses to build the edit panel, keypad and OK panel. The two static methods
 * build sample specs and show the dialog for manual testing.
 */
package dynamic.guiLib.editPanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.util.TSGUISettings;

import javax.swing.JDialog;

/**
 * This is an edit dialog with a number pad or a letter keyboard.
 */
public class TSEditDialog extends TSEditDialogMaster {

	public TSEditDialog(JDialog dialog, CharSequence caption, EditSpecs specs, boolean numberPad) {
		// True maps to KEYBOARD_NUM and false to KEYBOARD_LETTER, so this constructor never passes
		// KEYBOARD_NONE and always asks for a keypad.
		super(dialog, caption, specs, numberPad ? TSEditDialogMaster.KEYBOARD_NUM : TSEditDialogMaster.KEYBOARD_LETTER);
	}

	///////////////////////////////////////////////////////////////////////////
	////////////////////////// Internal Use ///////////////////////////////////

	static void testPaymentDialog() {
		SystemParameters.setIniFileStationOrWebServer("C:/dynamic/shop.j01");
		JDialog dialog = GUITestingTools.createDialogOwner();
		EditSpecs specs = new EditSpecs();
		specs.appendEdit(new SpecNumeric("AMOUNT", Cap00.Amount, 10, 2));
		specs.fieldput("AMOUNT", 12.0);
		TSEditDialog pd = new TSEditDialog(dialog, "_Sample editor", specs, true);
		pd.setPreferredSize(TSGUISettings.getSizeDesktop(0.90, 0.75));
		// pack() comes after setPreferredSize so the layout uses the desktop-relative size.
		pd.pack();
		pd.setVisible(true);
		dialog.dispose();
	}

	public static void main(String[] args) {
		JDialog dialog = GUITestingTools.createDialogOwner();
		EditSpecs specs = TSEditPanel.createSampleSpecs(true);
		// Ten extra string fields, MORE1 to MORE10, lengthen the form so the master's automatic
		// column split is exercised.
		for (int i = 1; i <= 10; i++)
			specs.add(new SpecString("MORE" + i, "_More " + i, 20));
		TSEditDialog pd = new TSEditDialog(dialog, "_Sample editor", specs, true);
		pd.setLocationStaggeredToParent(true, true);
		pd.setVisible(true);
		dialog.dispose();
	}

}
