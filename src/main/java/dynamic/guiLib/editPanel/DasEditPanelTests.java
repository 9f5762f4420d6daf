/*
 * Manual demo: a SpecNumeric with arguments 6 and 2 is given the value 120, and the factory-built
 * edit panel for it is shown in a test window.
 */
package dynamic.guiLib.editPanel;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;

public class DasEditPanelTests {

	public static void main(String[] args) {
		DasSpec specAmount = new SpecNumeric("AMOUNT", Cap00.Amount, 6, 2);
		specAmount.putValue(120);
		DasEditPanel panel = TSComponentFactory.createEditPanel(specAmount, true);
		GUITestingTools.test1Component(panel.getPanel());
	}
	
}
