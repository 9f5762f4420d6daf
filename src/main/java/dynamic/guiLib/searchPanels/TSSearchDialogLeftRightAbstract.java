package dynamic.guiLib.searchPanels;

import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface;
import dynamic.guiLib.components.leftRightPanel.LeftRightPanelBothListViewsAbstract;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.util.TSGUISettings;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Search dialog with results listed on the left and the current record shown on the right (table
 * plus a top component).
 */
public abstract class TSSearchDialogLeftRightAbstract extends
		TSSearchDialogInternal {

	protected DasListView getLeftResultView() {
		final LeftRightPanelBothListViewsAbstract resultPane = getResultView();
		return resultPane.getLeftView();
	}


	protected DasListView getRightResultView() {
		final LeftRightPanelBothListViewsAbstract resultPane = getResultView();
		return resultPane.getRightListView().getListView();
	}

	/**
	 * Shows the first record of the result on the right side. With only one
	 * entry it is selected, and in select mode the dialog closes.
	 */
	@Override
	protected void processResult(ArrayServerInterface result) {
		super.processResult(result);
		// A single hit is selected. In select mode the dialog closes at once, and the right side
		// is not filled.
		if (result != null && result.getReccount() > 0) {
			if (result.getReccount() == 1) {
				getLeftResultView().selectRow(0);
				if (isSelectMode()) {
					close();
					return;
				}
			}
			// Positions the cursor on the first record so both right-side updates read that
			// record.
			result.first(); // Ensures that first record is taken as an Item.

			try {
				getResultView().showRightTable(result);	
				getResultView().updateRightTopComponent(result);
			} catch (DasError e) {
				// Errors here are printed and passed to handleError.
				e.printStackTrace();
				handleError(e);
			}
		}
	}

	@Override
	protected LeftRightPanelBothListViewsAbstract getResultView() {
		return (LeftRightPanelBothListViewsAbstract) super.getResultView();
	}

	/**
	 * Returns item which is selected in the left Result View.
	 */
	@Override
	public FieldsInterface getSelectedItem() {
		return getResultView().getLeftSelectedRecord();
	}

	

	/**
	 * updates Data Model mostly for a search result
	 */
	@Override
	protected void updateResultView(ArrayServerInterface result) {
		getResultView().setLeftData(result);

			TestLog.nlogServer(result);
	}

	/**
	 * Loads the initial result, if any, into the left view.
	 * */
	public TSSearchDialogLeftRightAbstract(JDialog owner, CharSequence capID,
			boolean selectMode) {
		super(owner, capID, selectMode);

		// transfer inital result
		ArrayServerInterface initialResult = createInitialResult();

		// initComponents has already run in the superclass constructor, so the left view exists.
		// createInitialResult still runs before fields of any further subclass are initialized.
		if (initialResult != null)
			getLeftResultView().updateEntryModel(initialResult);
	}

	/**
	 * Will be used in Right top panel.
	 */
	protected abstract JComponent createRightTopComponent();

	@Override
	protected JPanel createResultComponent() {
		// Delegates the panel's hooks back to this dialog. A double click closes the dialog in
		// select mode.
		LeftRightPanelBothListViewsAbstract panel = new LeftRightPanelBothListViewsAbstract() {


			@Override
			public void updateRightTopComponent(FieldsInterface db) {
				TSSearchDialogLeftRightAbstract.this.updateRightTopComponent(db);
			}
			
			@Override
			protected void rowDoubleSelected(int rowIndex) {
				super.rowDoubleSelected(rowIndex);
				if (TSSearchDialogLeftRightAbstract.this.isSelectMode())
					TSSearchDialogLeftRightAbstract.this.close();
			}

			@Override
			protected JComponent createRightTopComponent() {
				return TSSearchDialogLeftRightAbstract.this.createRightTopComponent();
			}

			@Override
			protected LeftRightDataModelInterface createLeftRightModel() {
				return TSSearchDialogLeftRightAbstract.this.createResultDataModel();
			}
		};
		panel.getRightView().setPreferredSize(TSGUISettings.getSizeRightListView());
		return panel;
	}

	public static void main(String[] args) throws DasError {
		TSSearchDialogLeftRightSample1.main(args);
	}

	/**
	 * Updates the right top component for the given record.
	 * */
	protected abstract void updateRightTopComponent(FieldsInterface db);

	protected LeftRightDataModelInterface getResultDataModel() {
		return getResultView().leftRightModel();
	}
	protected abstract LeftRightDataModelInterface createResultDataModel();
	/**
	 * Reads specs from the result view's model, so this only works after the result component has
	 * been stored.
	 */
	@Override
	protected SpecsArray lookupSpecs() {
		return getResultDataModel().leftSpecs();
		}
}
