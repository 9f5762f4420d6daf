/*
 * Builds a TSEditPanel for the given specs and wraps it in a scroll pane with a preferred size of
 * 800x600, keeping both so callers can reach the panel and the scroll.
 */
package dynamic.guiLib.editDialog;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.editPanel.TSEditPanel;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.util.TSGUIUtilities;

import java.awt.Dimension;

import javax.swing.JScrollPane;

public class TSEditWithScroll {
	private TSEditPanel _editPanel;
	private JScrollPane _scrollPane;
	
	
	
	public TSEditWithScroll(EditSpecs specs) {
		_editPanel = createEditPanel(specs);
		_scrollPane = TSGUIUtilities.createScrollPane(_editPanel, false, true);
		_scrollPane.setPreferredSize(new Dimension(800, 600));
	}



	@SuppressWarnings("static-method")
	protected TSEditPanel createEditPanel(EditSpecs specs) {
		return new TSEditPanel(specs, false, false, false);
	}



	public TSEditPanel getEditPanel() {
		return _editPanel;
	}



	public static void main(String[] args) {
		TSEditWithScroll scroll = new TSEditWithScroll(sampleSpecs(10));
		scroll.getScrollPanel().setPreferredSize(new Dimension(700, 500));
		GUITestingTools.test1Component(scroll.getScrollPanel());
	}



	public JScrollPane getScrollPanel() {
		return _scrollPane;
	}



	/**
	 * Builds the same kind of scrolling edit panel without the wrapper, so the TSEditPanel itself
	 * is not kept.
	 */
	public static JScrollPane createEditPanelWithScroll(EditSpecs specs) {
		TSEditPanel panel = new TSEditPanel(specs, false, false, false);
		return TSGUIUtilities.createScrollPane(panel, false, true);
	}



	/**
	 * Takes the sample specs and appends moreCount string fields of width 20. For example, 10 adds
	 * MORE1 to MORE10.
	 */
	static EditSpecs sampleSpecs(int moreCount) {
		EditSpecs specs = TSEditPanel.createSampleSpecs(true);
		for (int more_i = 1; more_i <= moreCount; more_i ++) {
			specs.appendEdit(new SpecString("MORE" + more_i, "_More " + more_i, 20));
		}
		return specs;
	}

}
