package dynamic.guiLib.progressDialogs;

import javax.swing.JDialog;

public interface IProgressDialog extends ProgressInterface {

	/**
	 * @return the dialog showing the progress
	 */
	JDialog getDialog();
}
