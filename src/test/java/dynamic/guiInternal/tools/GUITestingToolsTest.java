/*
 * Checks that GUITestingTools shows a component inside a modal ComponentTester, and that it builds
 * a dialog class by reflection, passing the owner and the given parameters. ModalCloser disposes
 * the modal window so that each blocking call returns.
 */
package dynamic.guiInternal.tools;

import static org.junit.Assert.*;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GUITestingToolsTest {

	@Test
	public void test1ComponentShowsTheComponentInAModalTester() {
		JLabel label = new JLabel("shown");
		ModalCloser.closeSoon();
		GUITestingTools.test1Component(label, "diagnosis");
		assertEquals(1, ModalCloser.closed);
		// The label keeps the disposed tester as its window ancestor, which shows that it was
		// placed inside one.
		assertTrue(SwingUtilities.getWindowAncestor(label) instanceof ComponentTester);
	}

	@Test
	public void testInvokeDialogBuildsTheDialogWithItsOwnerAndParams() {
		ModalCloser.closeSoon();
		// The single string reaches TestDialog's constructor and becomes the text of its first
		// content component.
		JDialog dialog = GUITestingTools.testInvokeDialog(TestDialog.class, "Hello");
		assertEquals(1, ModalCloser.closed);
		assertTrue(dialog instanceof TestDialog);
		assertEquals("Hello", ((JLabel) dialog.getContentPane().getComponent(0)).getText());
		// no constructor (JDialog, Object, Object): nothing is shown
		assertNull(GUITestingTools.testInvokeDialog(TestDialog.class, "a", "b"));
	}
}
