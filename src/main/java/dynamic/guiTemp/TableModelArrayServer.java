/*
 * Table model that reads and writes each cell straight through an ArrayServerInterface,
 * positioning the server on the row before every access.
 */
package dynamic.guiTemp;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.SpecsArray;

public class TableModelArrayServer extends TableModelGeneral
{
  ArrayServerInterface _server;

  public void setServer(ArrayServerInterface server)
  {
    _server = server;
    // The table re-reads the row count and all cells from the new server; a null server shows no
    // rows.
    fireTableDataChanged();
  }

  public TableModelArrayServer(SpecsArray columns, ArrayServerInterface server, boolean readOnly)
  {
    super(columns, readOnly);
    _server = server;
  }

  public TableModelArrayServer(SpecsArray columns, ArrayServerInterface server)
  {
    super(columns);
    _server = server;
  }

  @Override
  public int getRowCount()
  {
    if (_server == null)
      return 0;

    return _server.getReccount();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    DasSpec spec = _columns.getSpec(columnIndex);
    // Server positions start at 1, so table row 0 maps to record 1.
    _server.absolute(rowIndex + 1);
    if (spec.isCheckBoxType())
      return _server.fieldgetBoolean(spec.getName());
    else
      return spec.formatValue(_server.fieldget(spec.getName()));
  }

  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex)
  {
    _server.absolute(rowIndex + 1);
    DasSpec spec = _columns.getSpec(columnIndex);

    // Checkbox columns backed by strings store "Y" or "N" rather than the Boolean the table edits.
    if (spec.isCheckBoxType() && spec.isString())
      _server.fieldput(spec.getName(), ((Boolean) value)?"Y":"N");
    else
      _server.fieldput(spec.getName(), value);

    // Listeners are notified only after the server holds the new value.
    super.setValueAt(value, rowIndex, columnIndex);
  }
}
