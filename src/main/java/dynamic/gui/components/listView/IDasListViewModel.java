package dynamic.gui.components.listView;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * This is a model for a table model.
 * The table model is to communicate between for example a table and
 * its data, so the user application does not know what is underneath
 * the table model.
 *
 * @param <T> type of the data container.
 */
public interface IDasListViewModel<T> extends TableModel 
{

	public List<DasSpec> getLookupSpecs();

	/**
	 * Looks a cell up by column name instead of the TableModel column index.
	 */
	public String getValueAt(int rowIndex, String columnName);
	
	public String getValueAt(int rowIndex, int columnIndex);
	
	/**
	 * Number of display lines each data row takes, and below, the header.
	 */
	public int getLinesPerData();
	
	public int getLinesPerHeader();

	FieldsInterface getIO(int rowIndex);

	public void setData(T dataContainer);

	public T getData();

}
