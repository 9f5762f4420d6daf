/*
 * Declares the row-selection and model-setting operations that a browse table must offer.
 */
package dynamic.guiInternal.listView;

import javax.swing.table.TableModel;

public interface BrowseView_Sys{
	public int getSelectedRow();
	public int getRowCount();
	public void setModel(TableModel model);
	public void selectRow(int index);
	public void selectLastRow();
}
