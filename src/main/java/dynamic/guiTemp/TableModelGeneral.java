/*
 * Base table model whose columns come from a SpecsArray: each spec gives a column's caption, its
 * class and whether it may be edited. It stores no cell data. Subclasses supply rows and values
 * and call setValueAt here after writing, which sends a one-cell change event to every listener
 * kept in its own list.
 */
package dynamic.guiTemp;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.SpecsArray;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class TableModelGeneral extends AbstractTableModel
{
  protected SpecsArray _columns;
  /**
   * Mirrors the listeners registered with AbstractTableModel so setValueAt can notify them
   * directly. A listener added twice is kept twice and gets two events per change.
   */
  private ArrayList<TableModelListener> _tableModelListener;
  /**
   * The one-argument constructor leaves the model read-only; isCellEditable also checks each
   * spec's own flag.
   */
  boolean _readOnly = true;

  public SpecsArray getSpecs()
  {
     return _columns;
  }

  public int getSpecIndex(String name)
  {
    return _columns.getSpecIndex(name);
  }

  public TableModelGeneral(SpecsArray columns)
  {
    this(columns, true);
  }

  public TableModelGeneral(SpecsArray columns, boolean readOnly)
  {
    _tableModelListener = new ArrayList<TableModelListener>();
    _columns = columns;
    _readOnly = readOnly;
  }


  public SpecsArray getColumnSpecs()
  {
    return _columns;
  }

	public void addTableModelListener(TableModelListener listener)
	{
    _tableModelListener.add(listener);
    super.addTableModelListener(listener);
	}

  @Override
	public Class<?> getColumnClass(int columnIndex)
	{
		// Returning Boolean makes the table render and edit the column with a check box.
		if (_columns.getSpec(columnIndex).isCheckBoxType())
			return Boolean.class;
		else
			return String.class;
	}

  @Override
	public int getColumnCount()
  {
    return _columns.size();
  }

  @Override
	public String getColumnName(int columnIndex)
	{
    return _columns.getSpec(columnIndex).getCaption();
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
    // columns with edit type EDIT_BUTTON_EVENT stay editable even in a read-only model
    if (getColumnSpecs().get(columnIndex)._editType == DasSpec.EDIT_BUTTON_EVENT)
      return true;
    // A cell is editable only if neither the model nor the column spec is read-only.
    return !_readOnly && !_columns.get(columnIndex)._readOnly;
	}

	public void removeTableModelListener(TableModelListener l)
	{
    _tableModelListener.remove(l);
    super.removeTableModelListener(l);
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		// The event covers the single cell at rowIndex, columnIndex; no value is stored here.
		for (TableModelListener listener : _tableModelListener)
			listener.tableChanged(new TableModelEvent(this, rowIndex, rowIndex, columnIndex));
	}

	public Object getValueAt(int row, String name)
	{
		// Resolves the name through the specs, then calls the subclass's index-based getValueAt.
		return getValueAt(row, _columns.getSpecIndex(name));
	}
}
