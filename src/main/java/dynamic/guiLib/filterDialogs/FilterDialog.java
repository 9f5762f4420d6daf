/*
 * Base for filter dialogs built on DasDialogMaster: the constructors pass owner, title and
 * modality to the superclass. A date edit field can be added through the window object.
 * updateFilterSpecs copies the window's entries into an EditSpecs, reading text fields first and
 * window fields second, and does nothing for null.
 */
package dynamic.guiLib.filterDialogs;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.fieldsObjects.EditSpecs;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

public abstract class FilterDialog extends DasDialogMaster {
	// string table, decoded once when the class loads
	private static String strings;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 20; i++) {
			chars[i] ^= 0x19;
		}
		strings = String.copyValueOf(chars);
	}

	public FilterDialog(JFrame frame, String title, boolean modal) {
		super(frame, title, modal);
	}

	public FilterDialog(JDialog dialog, String title, boolean modal) {
		super(dialog, title, modal);
	}

	/**
	 * Both SpecDate arguments are fixed slices of the class string table; the window object
	 * creates and returns the edit field for it.
	 */
	public JTextField addEditClosed() {
		return winObj().createEdit(new SpecDate(strings.substring(11, 20), strings.substring(0, 11)));
	}

	protected void updateFilterSpecs(EditSpecs filterSpecs) throws DasError {
		if (filterSpecs == null)
			return;
		filterSpecs.updateFromTextFieldsEx(winFields());
		filterSpecs.updateFromWindowFields(winFields());
	}
}
