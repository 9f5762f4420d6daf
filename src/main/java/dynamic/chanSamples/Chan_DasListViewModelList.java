/*
 * Adapts an in-memory List of field records to the list view, reading each row index as a list
 * position and the list size as the row count.
 */
package dynamic.chanSamples;

import dynamic.gui.tsDialog.listView.DasListViewModelAbstract;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;

import java.util.List;

public class Chan_DasListViewModelList extends DasListViewModelAbstract<List<FieldsInterface>>{
	public Chan_DasListViewModelList(SpecsArray specs) {
		super(specs);
	}
	
	@Override public FieldsInterface getIO(int row) {
		return getData().get(row);
	}
	
	@Override public int getRowCount() {
		return getData().size();
	}
}
