/*
 * Manual test dialog for lookup filters. It is a modal FilterDialog, packed as soon as it is
 * built. createFilterSpecs returns one string spec of length 8, attached to the test data server's
 * lookup object with a fixed where string. main shows the dialog over a test owner and disposes
 * the owner after the modal call returns.
 */
package dynamic.guiLib.lookupDialog;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.filterDialogs.FilterDialog;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tests.DasDataServerForTesting;

import javax.swing.JDialog;

/**
 * Filter dialog for trying out lookup filters by hand.
 */
public class LookupDialogTests extends FilterDialog {
	// string table, decoded once when the class loads
	private static String strings;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 33; i++) {
			chars[i] ^= 3;
		}
		strings = String.copyValueOf(chars);
	}

	public LookupDialogTests(JDialog owner) {
		super(owner, strings.substring(0, 12), true);
		pack();
	}

	public EditSpecs createFilterSpecs() throws DasError {
		EditSpecs filterSpecs = new EditSpecs();
		SpecString spec = new SpecString(strings.substring(28, 33), strings.substring(22, 28), 8);
		// The where string is set on the object that appendEditLookupEx returns, not on the spec
		// itself.
		filterSpecs.appendEditLookupEx(spec, new DasDataServerForTesting().lookupObj(), true, true)
				.setWhereStr(strings.substring(12, 22));
		return filterSpecs;
	}

	public static void main(String[] args) {
		JDialog owner = GUITestingTools.createDialogOwner();
		LookupDialogTests dlg = new LookupDialogTests(owner);
		dlg.setVisible(true);
		owner.dispose();
	}
}
