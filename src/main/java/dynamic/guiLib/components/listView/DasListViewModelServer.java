/*
 * List-view model backed by an ArrayServerInterface; rows are read by moving the server to a
 * record and returning the server itself.
 */
package dynamic.guiLib.components.listView;

import dynamic.gui.tsDialog.listView.DasListViewModelAbstract;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;

public class DasListViewModelServer extends DasListViewModelAbstract<ArrayServerInterface> {

	/**
	 * Constructor.
	 */
	public DasListViewModelServer(SpecsArray specs) {
		super(specs);
	}

	public FieldsInterface getIO(int rowIndex) {
		ArrayServerInterface server = getData();
		// The server counts records from 1, so row 0 is record 1; the returned object shows this
		// row only until the next getIO call moves the server.
		server.absolute(rowIndex + 1);
		return server;
	}

	public int getRowCount() {
		if (getData() == null) {
			return 0;
		}
		return getData().getReccount();
	}

}
