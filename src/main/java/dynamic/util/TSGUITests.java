package dynamic.util;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;

import javax.swing.JDialog;

/** code to test classes in this package. */
public class TSGUITests {

	public static void main(String[] args) {
		getKeypadValueTest();
	}

	public static void getKeypadValueTest() {
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		try {
			//create a sample spec and show the keypad for it
			DasSpec spec = new SpecString("NAME", "_Name", 20);
			spec.setFill(Fill.sampleString(4));
			spec._checkExists = false;
			// Opens the keypad for a 20-character string spec, with an empty starting value and
			// the existence check off.
			TSGUIUtilities.getKeypadValue(dialogOwner, spec, "");
		} finally {
			// The owner is disposed even if the keypad call throws.
			dialogOwner.dispose();
		}
	}
}
