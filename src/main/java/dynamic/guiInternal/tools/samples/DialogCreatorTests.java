/*
 * Runs a sample dialog through GUITestingTools.wtestCreateDialog, handing it an anonymous
 * DialogCreator that builds a modal dialog under the supplied owner holding one 200x200 OK button.
 */
package dynamic.guiInternal.tools.samples;

import dynamic.guiInternal.tools.DialogCreator;
import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;

public class DialogCreatorTests {
	public static void main(String[] args) {
		GUITestingTools.wtestCreateDialog(new DialogCreator() {
			@Override
			public JDialog createDialog(JDialog owner) {
				// The true argument makes the new dialog modal to the owner passed in by the
				// testing tool.
				JDialog dialog = new JDialog(owner, true);
		        JButton ok = new JButton("OK");
		        ok.setPreferredSize(new Dimension(200, 200));
		        dialog.getContentPane().add(ok);
		        return dialog;
			}
		});
	}
}
