/*
 * Checks that eventOK on a dialog whose verify throws DasError leaves the dialog cancelled and
 * passes the error text to sayMessage. The subclass makes verify always fail and records each
 * message, and the owner frame is disposed at the end.
 */
package dynamic.touchScreen.dialogs;

import static org.junit.Assert.assertTrue;

import dynamic.sys.DasError;

import javax.swing.JFrame;

import org.junit.Test;

import testutil.TestIni;

public class W131030_TSDialogMasterTest {

	@Test
	public void okWithInputThatVerifyRejectsKeepsTheDialogUnaccepted() throws Exception {
		TestIni.use();
		final StringBuilder said = new StringBuilder();
		JFrame owner = new JFrame();
		try {
			W131030_TSDialogMaster dialog = new W131030_TSDialogMaster(owner, "_Test", true) {
				protected void verify() throws DasError {
					DasError.throwErrorProgrammer("_Bad input");
				}

				protected void sayMessage(String message) {
					said.append(message);
				}
			};
			dialog.eventOK();
			assertTrue(dialog.wasCancelled());
			assertTrue(said.toString(), said.toString().contains("Bad input"));
		} finally {
			owner.dispose();
		}
	}
}
