/*
 * Base class for read-only list view models whose columns are the specs of a SpecsArray. Each cell
 * is produced by asking the column's spec to format its field from the row object returned by
 * getIO(row). Listener registration and setValueAt do nothing, and no cell is editable. setData
 * and getData just hold an arbitrary data object for subclasses.
 */
package dynamic.gui.tsDialog.listView;

import dynamic.gui.components.listView.IDasListViewModel;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.SpecsArray;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;

public abstract class DasListViewModelAbstract<T> implements IDasListViewModel<T> {
	private SpecsArray _specs;
	private T _server;
	/**
	 * Both line counts stay at 1, since this class offers no setter for them.
	 */
	private int _linesPerHeader = 1;
	private int _linesPerData = 1;
	public T getData() {
		return _server;
	}
	public DasListViewModelAbstract(SpecsArray aSpecs) {
		_specs = aSpecs;
	}
	@Override
	public void addTableModelListener(TableModelListener l) {

	}
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return Object.class;
	}
	@Override
	public int getColumnCount() {
		return _specs.size();
	}
	@Override
	public String getColumnName(int col) {
		return _specs.getSpec(col).getName();
	}
	@Override
	public int getLinesPerData() {
		return _linesPerData;
	}
	@Override
	public int getLinesPerHeader() {
		return _linesPerHeader;
	}
	@Override
	public List<DasSpec> getLookupSpecs() {
		List<DasSpec> rc = new ArrayList<DasSpec>();
		for (Object o : _specs.getSpecs()) {
			DasSpec aSpec = (DasSpec) o;
			if (!aSpec.getViewHidden()) {
				rc.add(aSpec);
			}
		}
		return rc;
	}
	private static String sharedText = null;
	static {
		char[] aCharArray = "6@[QPS\\[PQ".toCharArray();
		for (int x1=0; x1<10; x1++) {
			aCharArray[x1] ^= 0x15;
		}
		sharedText = String.copyValueOf(aCharArray);
	}
	@Override
	public String getValueAt(int row, int col) {
		return _specs.getSpec(col).fieldgetAndFormatValue(getIO(row));
	}
	/**
	 * A name that matches a column is formatted like that column; otherwise the raw trimmed field
	 * is read from the row object. Any exception is printed and a fixed fallback text from
	 * sharedText is returned instead.
	 */
	public String getValueAt(int row, String specName) {
		try {
			if (_specs.getSpecIndex(specName)>=0){
				return getValueAt(row, _specs.getSpecIndex(specName));
			} else {
				return getIO(row).fieldgetTrim(specName);
			}			
		} catch (Exception e) {
			e.printStackTrace();
			return sharedText.substring(0, 10);
		}
	}
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	@Override
	public void removeTableModelListener(TableModelListener l) {

	}
	@Override
	public void setData(T aData) {
		_server = aData;
	}
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

	}
}
