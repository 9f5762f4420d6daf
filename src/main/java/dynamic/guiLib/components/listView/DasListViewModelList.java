/*
 * List-view model whose rows are the elements of a List of field records, with row i being element
 * i.
 */
package dynamic.guiLib.components.listView;

import dynamic.gui.tsDialog.listView.DasListViewModelAbstract;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;

import java.util.List;

public class DasListViewModelList extends DasListViewModelAbstract<List<FieldsInterface>> {

	/**
	 * Constructor.
	 */
	public DasListViewModelList(SpecsArray specs) {
		super(specs);
	}

	public FieldsInterface getIO(int rowIndex) {
		return getData().get(rowIndex);
	}

	public int getRowCount() {
		// No list has been set yet, so the view sees zero rows.
		if (getData() == null) {
			return 0;
		}
		return getData().size();
	}

}
