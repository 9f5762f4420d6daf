/*
 * Shows a titled modal dialog holding a 200x200 label on top of an owner dialog created by
 * GUITestingTools.createDialogOwner, then disposes that owner.
 */
package dynamic.guiInternal.tools.samples;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class DialogOwnerTests {
	public static void main(String[] args) throws InterruptedException, InvocationTargetException {
		// create owner
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		// create modal dialog
		JDialog dialog = new JDialog(dialogOwner, true);
	    dialog.setTitle("Test");
        JLabel label = new JLabel("Test dialog label");
	    label.setPreferredSize(new Dimension(200,200));
	    dialog.add(label);
	    // pack sizes the dialog around the label's preferred size before it is shown.
	    dialog.pack();
	    dialog.setVisible(true);
	    // Because the dialog is modal, setVisible(true) blocks until it is closed, so the owner is
	    // disposed only after the user closes the dialog.
	    dialogOwner.dispose();
	}
}
