/*
 * Specializes the search dialog to show results in a single list view. createResultComponent
 * builds a TSListView whose DasListView reads records through a server model over lookupSpecs().
 * updateResultView loads each search result into that model, and processResult preselects a single
 * hit and, by default, closes the dialog on it. The selection is read back from the list view.
 */
package dynamic.guiLib.searchPanels;

import dynamic.gui.systemObjs.MouseClickListener;
import dynamic.gui.tsDialog.listView.DasListView;
import dynamic.guiLib.components.listView.DasListViewModelServer;
import dynamic.guiLib.components.tsListView.IListViewPanelDisplaySettings;
import dynamic.guiLib.components.tsListView.ListViewPanelDisplaySettingsStd;
import dynamic.guiLib.components.tsListView.TSListView;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;

import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public abstract class TSSearchDialogFlatAbstract extends TSSearchDialogInternal {
	public TSSearchDialogFlatAbstract(JDialog owner, CharSequence capID, boolean selectMode) {
		super(owner, capID,selectMode);
	}

	@Override
	protected TSListView getResultView() {
		return (TSListView) super.getResultView();
	}

	public FieldsInterface getSelectedItem() {
		return getResultListView().getSelectedItemCopy();
	}

	public String getSelectedKeyValue() {
		// Returns an empty string when nothing is selected, else the trimmed value of the field
		// named by the search key spec.
		if (getSelectedItem() == null) return "";
		return getSelectedItem().fieldgetTrim(searchKeySpec().getName());
	}

	protected DasListView getResultListView() {
		return getResultView().getListView();
	}

	@Override
	protected void processResult(ArrayServerInterface result) {
		super.processResult(result);
		// With exactly one record the row is selected, and if auto close is on the dialog closes
		// at once, whatever the select mode.
		if (result != null)
			if (result.getReccount() == 1) {
				//show handling of result by showing first algorithm:
				getResultListView().selectRow(0);
				if (isEnabledAutoClose())
					close();
			}
	}

	/**
	 * May be overriden to change the behaviour.<br>
	 * If true, dialog closes if only one entry is found.<br>
	 * Set that to false to disable the feature.
	 */
	protected boolean isEnabledAutoClose() {
		return true;
	}

	@Override
	protected void updateResultView(ArrayServerInterface result) {
		// The base processResult calls this only for non-null results, so result is not
		// null-checked here.
		getResultListView().updateEntryModel(result);
		if (result.getReccount() == 1)
			getResultListView().selectRow(0);
	}

	@Override
	protected TSListView createResultComponent() {
		IListViewPanelDisplaySettings settings = new ListViewPanelDisplaySettingsStd();
		TSListView listViewPanel = new TSListView(settings) {
		};
		DasListView listView = new DasListView(settings.listView(), true);
		listView.setEntryModel(new DasListViewModelServer(lookupSpecs()));
		listView.addMouseListener(new MouseClickListener() {
			public void mouseClicked() {
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				// Returning focus to the key field after a click keeps typing and Enter aimed at
				// the search.
				getKeyField().requestFocus();
			}
		});


		listViewPanel.setListView(listView);
		return listViewPanel;
	}
}
