/*
 * Manual test that builds two DasEditPanels through the component factory, one from a capital ID
 * spec and one from a string name spec, shows them side by side, and reports both edits' text
 * joined by a space.
 */
package dynamic.guiLib.editPanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecString;

public class TSEditTest {

	public static void main(String[] args) {

		DasEditPanel panel1 = TSComponentFactory.createEditPanel(new SpecCapital("ID", "_ID", 10), true);

		DasEditPanel panel2 = TSComponentFactory.createEditPanel(new SpecString("NAME", "_Name", 20), true);
		GUITestingTools.test2Components(panel1.getPanel(), panel2.getPanel());

		GUITestingTools.testSay(panel1.getEdit().getText() + " " + panel2.getEdit().getText());
	}

}
