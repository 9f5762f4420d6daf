/*
 * Adapts an ArrayServerInterface record set to the list view by moving its cursor to the wanted
 * record and returning the server itself as that row.
 */
package dynamic.chanSamples;

import dynamic.gui.tsDialog.listView.DasListViewModelAbstract;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;

public class Chan_DasListViewModelServer extends DasListViewModelAbstract<ArrayServerInterface>{
	public Chan_DasListViewModelServer(SpecsArray specs) {
		super(specs);
	}
	
	@Override public FieldsInterface getIO(int row) {
		final ArrayServerInterface arrayServerInterface = getData();
		// Row 0 maps to absolute position 1.
		arrayServerInterface.absolute(row+1);
		return arrayServerInterface;
	}
	
	@Override public int getRowCount() {
		// No data yet counts as zero rows.
		if(getData()==null)
			return 0;
		return getData().getReccount();
	}
}
