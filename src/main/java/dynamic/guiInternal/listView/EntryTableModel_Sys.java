/*
 * A table model that mirrors a ServerInterface record source. setDataVector copies the server's
 * rows, limited to the spec field names, into the DefaultTableModel and trims String cells. Row
 * edits go to the server first, positioned one-based with absolute(row+1), and then to the table
 * data, which keeps the two in step. initColumns must supply the specs before any server data is
 * loaded, because the column names come from them.
 */
package dynamic.guiInternal.listView;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sys.Constants;
import dynamic.sys.DasError;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayIO;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.SpecsArray;

import javax.swing.table.DefaultTableModel;

public class EntryTableModel_Sys extends DefaultTableModel {


//	 rowData from ServerInterface.getObjects1d
	private Object[] _rowData;
	private SpecsArray _specs;
	public ServerInterface _server;

	public EntryTableModel_Sys() {
		super();
	}

	public void initColumns(dynamic.sys.fieldsObjects.SpecsArray specs) {
		_specs=specs;
		setDataVector();
	}
	/**
	 * Appends a line to a cell of the current _rowData, joined with Constants.LINEFEED, which
	 * WDasCellRenderer splits to paint multi-line cells. If findColumn returns -1, the name is
	 * ignored.
	 */
	protected void addCellLine(String columnName, Object LineOfText) {
		int index = findColumn(columnName);
		if (index < 0)
			return;
		setCellData(columnName, (Object) (_rowData[index] + Constants.LINEFEED + LineOfText));

	}
	
	/**
	 * Specific of current date model source
	 *
	 */
	protected void setRowVector(dynamic.sys.fields.FieldsInterface fields) {

	}
	/**
	 * Reloads all rows. With a non-empty server, it moves the server cursor from first in step
	 * with the fetched rows, so setRowVector sees the matching record. With no server or no
	 * records, the table is emptied but keeps its columns.
	 */
	public void setDataVector() {
		try {
//			 set data if there are some
			if (_server != null && _server.getReccount() != 0) {
				Object[][] data2D= _server.getObjects2D(columnNames());

				_server.first();
				for (int r = 0, rmax = data2D.length; r < rmax; r++) {
						// _rowData is the row array itself, so changes made through it end up in
						// data2D.
						_rowData = data2D[r];
						setRowVector(_server);
					for (int i = 0; i < _rowData.length; i++) {
						// Non-String cells are left as they are.
						if (!(_rowData[i]instanceof String)){
								continue;
						}
						_rowData[i] = _rowData[i]+"";
						_rowData[i] = ((String) _rowData[i]).trim();
					}//for i
					_server.next();
					}//for 
				super.setDataVector(data2D ,columnNames());
				return;
			}//if
		}//try
			catch (Throwable t) {
			throw t;
		}//catch
		finally {
		}
		// A null data vector leaves zero rows.
		super.setDataVector(null,columnNames());
	}//setDataVector

	protected void setCellData(String object, Object linesOfTextAsObject) {
		int index = findColumn(object);
		// Unlike addCellLine, an unknown column name gives index -1 here, which throws
		// ArrayIndexOutOfBoundsException.
		_rowData[index] = linesOfTextAsObject;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int row, int column) {
		// No cell can be edited in the table itself.
		return false;
	}

	public String[] columnNames() {
		return columnSpecs().fieldNames();
	}

	public void addRow(FieldsInterface rowFields) {
		// Appends a server record and copies the fields into it, then adds that record's
		// spec-column values as the last table row.
		_server.append();
		_server.copyFieldsFrom(rowFields);
		super.addRow( _server.getObjects1D( columnNames() ));
	}
	/**
	 * @param row
	 */
	public void removeRow(int row) {
		// Deletes server record row+1 first, then table row row.
		_server.absolute(row + 1);
		_server.deleteRow();
		super.removeRow(row);
	}

	/**
	 * @param row, fieldsObjects
	 */
	public void insertRow(int row, FieldsInterface fieldsObjects) {
		// Inserts a server record at position row+1, fills it, then inserts its values at the same
		// table row.
		_server.absolute(row + 1);
		_server.insertRow();
		_server.copyFieldsFrom(fieldsObjects);//IO
		super.insertRow(row, _server.getObjects1D( columnNames() ) );

	}

	/**
	 * @param row, fieldsObjects
	 */
	public void changeRow(int row, FieldsInterface fieldsObjects) {
		// Replaces the record by deleting and inserting at the same position. It then reloads the
		// whole table through setDataVector, which fires a structure change before the row update.
		_server.absolute(row + 1);
		_server.deleteRow();
		_server.insertRow();
		_server.copyFieldsFrom(fieldsObjects);//IO
		setDataVector();
		fireTableRowsUpdated(row, row);
	}

	public void sort(String fieldname) {
	}

	public SpecsArray columnSpecs() {
		return _specs;
	}

	/**
	 * @param row
	 */
	public ServerInterface createIO(int row) {
		// Takes a one-based server position, unlike the table-row methods above; getItem passes
		// row+1.
		_server.absolute(row);
		ArrayIO arrayIO = new ArrayIO(_server.getStruct());
		arrayIO.copyFieldsFrom(_server);
		return arrayIO;
	}

	/**
	 * @param row
	 * @return SpecsArray
	 */

	public SpecsArray editSpecs(int row) {
		// Returns the shared specs, not a copy, filled from the current server record. For row
		// above 0 the first spec is disabled, and this class never sets it back to enabled.
		SpecsArray s = columnSpecs();		
		if ( row>0 ) s.getSpec(0)._enabled = false; //lets make thenumber field protected/nonEditable
		s.copyFieldsFrom(_server);
		return s;
	}

	public ServerInterface server() {
		return _server;
	}
	public void setServer(ServerInterface server) {
		// If the current server is a DasDataServer, it is kept and the new server becomes its data
		// driver; otherwise the new server replaces it. In both cases the rows are reloaded.
		if(_server instanceof DasDataServer) ((DasDataServer)_server).setDataDriver(server);
		else  _server = server;
		setDataVector();
	}
	public void setServer(String selectExpression) throws DasError {
		// Runs the select expression through SystemDatabase and uses the result as the server.
		setServer(SystemDatabase.selectNoNext(selectExpression));
		
	}
	public void zap() {
		// Empties the table by passing setServer a new ArrayServer with the current structure.
		setServer(new ArrayServer(_server.getStruct()));
	}

}//EntryTableModel_Sys
