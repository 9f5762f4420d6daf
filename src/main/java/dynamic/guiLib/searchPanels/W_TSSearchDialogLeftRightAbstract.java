package dynamic.guiLib.searchPanels;

import dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface;
import dynamic.guiLib.components.leftRightPanel.LeftRightPanelBothListViewsAbstract;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Base class for search dilaogs provided as left-right list views. The class
 * presents both sides of the screen with one large list. search dialog, used to
 * retrieve a db for further processing in calling program.
 * 
 * The dialog provides unified text input and advanced search capabilities.
 * 
 * @see dynamic.guiLib.components.keyPad.AbstractKeyPad
 */
public abstract class W_TSSearchDialogLeftRightAbstract extends TSSearchDialogInternal {



	/** Base result view for this search dialog are left-right list views */
	@Override
	protected LeftRightPanelBothListViewsAbstract getResultView() {
		// Valid only because createResultComponent returns this panel type. Changing one requires
		// changing the other.
		return (LeftRightPanelBothListViewsAbstract) super.getResultView();
	}

	@Override
	public FieldsInterface getSelectedItem() {
		// Selection is read from the left list only.
		return getResultView().getLeftSelectedRecord();
	}

	@Override
	protected void updateResultView(ArrayServerInterface result) {
		// Results always go to the left list.
		getResultView().setLeftData(result);
		TestLog.nlogServer(result);
	}

	public W_TSSearchDialogLeftRightAbstract(JDialog owner, CharSequence capID,
			boolean selectMode) {
		super(owner, capID, selectMode);
	}

	@Override
	protected JPanel createResultComponent() {

		// createLeftRightModel runs while the base constructor is still running, so
		// createResultDataModel must not depend on subclass fields.
		LeftRightPanelBothListViewsAbstract panel = new LeftRightPanelBothListViewsAbstract() {

			@Override
			protected LeftRightDataModelInterface createLeftRightModel() {
				return createResultDataModel();
			}
		};

		// Both lists get the same 400x500 size so the halves start out equal.
		panel.getLeftView().setPreferredSize(new Dimension(400, 500));
		panel.getRightView().setPreferredSize(new Dimension(400, 500));
		return panel;
	}

	protected LeftRightDataModelInterface getResultDataModel() {
		return getResultView().leftRightModel();
	}

	/**
	 * Returns the actual data model that provides data and is called
	 * {@link #createResultComponent()} to create the result view.
	 * 
	 * @return new data model for data
	 */
	protected abstract LeftRightDataModelInterface createResultDataModel();

	
	@Override
	protected SpecsArray lookupSpecs() {
		// Lookup specs come from the left side, the side that receives search results.
		return getResultDataModel().leftSpecs();
	}
	

}
