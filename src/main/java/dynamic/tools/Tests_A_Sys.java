package dynamic.tools;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Runs a test dialog of the system module from its main().
 */
public class Tests_A_Sys {
	/**
	 * Builds the dialog through its constructor taking the owner JFrame and shows it; a modal
	 * dialog blocks until it closes. The owner frame is disposed afterwards.
	 */
	public static void invokeDialogTest(Class<? extends JDialog> dialogClass) {
		JFrame frame = new JFrame();
		try {
			JDialog dialog = dialogClass.getConstructor(JFrame.class).newInstance(frame);
			dialog.pack();
			dialog.setVisible(true);
		} catch (ReflectiveOperationException ex) {
			TraceLog.logException(ex);
		} finally {
			frame.dispose();
		}
	}
}
