/*
 * Wraps an HtmlTable and fills its cells by row and column, with getRow creating missing rows on
 * demand. Caption and value pairs go into col and col + 1. In edit mode, values become components
 * from HtmlAppFactory, and their web files are registered through addWebFiles. createToString
 * copies this component's properties onto the table, optionally adds a red line first, and then
 * renders the table.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.utilities.StringBufferEx;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;

public class HtmlTableBuffered extends HtmlComponent {

	/**
	 * Rows live only inside this table; every row access goes through _table.getRows().
	 */
	protected HtmlTable _table;
	
	private boolean _enableNonBlankRemarkStatement = false;
	public HtmlTableBuffered(boolean editMode) {
		super();
		_table = new HtmlTable();
		_table.setEditMode(editMode);
		// Column titles are hidden unless the table is set up otherwise later.
		_table.showColumnsTitle(false);
	}
	
	/**
	 * Appends rowsNum empty body rows; zero or a negative count adds none.
	 */
	protected void zaddRows(int rowsNum) {
		for (int i = 1; i <= rowsNum; i++){
			HtmlRow row = _table.createHtmlRowBody();
			getRows().add(row);
		}
	}

	protected void zaddRowsIfNeeded(int rowIdx) {
		// rowIdx is treated as a required row count: with 2 rows and rowIdx 5, three rows are
		// added.
		if (getRows().size() >= rowIdx  ) return;
		zaddRows(rowIdx - getRows().size());
	}
	
	public HtmlCell[] addValuesCapSpec(DasSpec dasSpec){
		// The add methods use the current row count as the row index, so getRow appends a new row
		// for the pair.
		return putValuesCapSpec(getRowsCount(), 0, dasSpec);
	}

	public void addValuesCapSpecs(final EditSpecs editSpecs) {
		putValuesCapSpecs(getRowsCount(), 0, editSpecs);
	}

	public HtmlCell[] addValuesCapData(String caption, Object value) {
		return putValuesCapData(getRowsCount(), 0, caption, value);
	}

	/**
	 * Offset of the value column from its caption column.
	 */
	private static final int COL_FIRST_VALUE = 1;
	
	public HtmlCell putValueCaption(int row, int col, CharSequence caption) {
		// The translated caption gets a one-character suffix, and the cell is marked with a class
		// and, if enabled, a no-wrap property.
		HtmlCell htmlCell = putValue(row, col, Captions.getCaption(caption) + text.substring(23, 24));
		
		if (_captionNoWrap) htmlCell.addProperty(text.substring(17, 23));
		htmlCell.addHtmlClass(text.substring(4, 17));
		return htmlCell;
	}

	public void setCaptionNoWrap(boolean captionNoWrap) {
		_captionNoWrap = captionNoWrap;
	}

	/**
	 * Defaults to true, so captions get the no-wrap property unless this is turned off.
	 */
	private boolean _captionNoWrap = true;
	
	public HtmlCell putValueCaption(int row, int col, DasSpec dasSpec) {

		HtmlCell result = putValue(row, col, _table.getSpecCaption(dasSpec));
		if (_captionNoWrap) result.addProperty(text.substring(17, 23));
		result.addHtmlClass(text.substring(4, 17));
		return result;
	}

	public HtmlCell[] putValuesCapSpec(int row, int col, DasSpec dasSpec){
		HtmlCell htmlCellCaption = putValueCaption(row, col, dasSpec);
		HtmlCell htmlCellValue = putValueSpec(row, col+COL_FIRST_VALUE, dasSpec);
		HtmlCell[] result = {htmlCellCaption, htmlCellValue};
		return result;
	}

	public HtmlCell attachValuesCapSpec(DasSpec dasSpec) {
		// Attaches to the last row. With no rows, the index is -1 and getRows().get throws
		// IndexOutOfBoundsException.
		return attachValuesCapSpec(getRowsCount() - 1, COL_FIRST_VALUE, dasSpec);
	}

	private int _attachValueSpacing = 3;
	
	public void setAttachValueSpacing(int attachValueSpacing) {
		// A negative value is ignored and the previous spacing stays.
		if (attachValueSpacing < 0) return;
		_attachValueSpacing = attachValueSpacing;
	}

	public HtmlCell attachValuesCapSpec(int row, int col, DasSpec dasSpec) {
		// Unlike putValue, getCell creates no rows, so the row must already exist.
		HtmlCell htmlCell = getCell(row, col);
		htmlCell.addString( HtmlStr.space(_attachValueSpacing) + _table.getSpecCaption(dasSpec));
		if (_table.isEditMode()) {
			// In edit mode, the component's text is appended and its web files are registered.
			// Otherwise, only the formatted value is appended.
			HtmlComponent htmlComponent = HtmlAppFactory.createComponentData(dasSpec);
			htmlCell.addString(htmlComponent.toString());
			addWebFiles(htmlComponent);
		} else {
			htmlCell.addString(dasSpec.formattedValue());
		}
		return htmlCell;
	}
	
	public HtmlCell[] putValuesCapData(int row, int col, String caption, Object value){
		HtmlCell htmlCellCaption = putValueCaption(row, col, caption);
		HtmlCell htmlCellValue = putValue(row, col + COL_FIRST_VALUE, value);
		HtmlCell[] result = {htmlCellCaption, htmlCellValue};
		return result;
	}

	public void putValuesCapSpecs(int row, int col, final EditSpecs editSpecs) {
		for(DasSpec dasSpec: editSpecs) {
			// row++ puts each spec on its own row: starting at row 2, three specs fill rows 2, 3
			// and 4.
			putValuesCapSpec(row++, col, dasSpec);
		}		
	}

	public void putValuesCapSpec(int row, int col, final EditSpecs editSpecs) {
		for(DasSpec dasSpec: editSpecs) {
			// Does the same as putValuesCapSpecs.
			putValuesCapSpec(row++, col, dasSpec);
		}		
	}

	public HtmlCell rowSpan(int row, int col, int rowSpan) {
		return span(row, col, rowSpan, 1);
	}

	public HtmlCell colSpan(int row, int col, int colSpan) {
		return span(row, col, 1, colSpan);
	}
	
	public HtmlCell span(int row, int col, int rowSpan, int colSpan) {
		// For example, span(1,0,2,2) gives cell (1,0) rowspan 2 and colspan 2, and sets colspan 0
		// on (1,1), (2,0) and (2,1). getRow creates any rows that are missing.
		HtmlCell htmlCell = getRow(row).getCell(col);
		htmlCell.setRowSpan(rowSpan);
		htmlCell.setColSpan(colSpan);
		// the covered cells, except the spanning one, are hidden
		for (int rows = row; rows < row + rowSpan; rows++) {
			for (int cols = col; cols < col + colSpan; cols++) {
				if (rows != row || cols != col)
					getRow(rows).getCell(cols).setColSpan(0);
			}
		}
		return htmlCell;
	}
	

	public void enableNonBlankRemarkStatement(boolean enable) {
		// The flag can change only when HtmlTable allows it; otherwise the call does nothing.
		if (!HtmlTable.isEnableNonBlankStatement()) return;
		this._enableNonBlankRemarkStatement = enable;
	}

	public HtmlRow getRow(int row) {
		// Grows the table until index row exists: with 2 rows, getRow(4) adds three.
		while (getRows().size() <= row) {
			HtmlRow htmlRow = _table.createHtmlRowBody();
			getRows().add(htmlRow);
		}
		return getRows().get(row);
	}
	
	private ArrayList<HtmlRow> getRows() {
		return _table.getRows();
	}
	
	public int getRowsCount() {
		return getRows().size();
	}

	public HtmlTable getTable() {
		return _table;
	}

	public HtmlCell getCell(int row, int col) {
		return getRows().get(row).getCell(col);
	}

	public HtmlCell putValue(int row, int col, Object value) {
		HtmlCell htmlCell = getRow(row).getCell(col);
		htmlCell.putValue(value);
		// A component passed as a value also has its web files registered, so they reach this
		// table's output.
		if (value instanceof HtmlComponent)
			addWebFiles((HtmlComponent) value);
		return htmlCell;
	}
	
	public void putRowLine(int row) {
		HtmlRow htmlRow = getRow(row);
		// Spans the row's cells from the first to the last, then puts the fixed fragment into the
		// spanning cell.
		htmlRow.colSpanAcross(0, htmlRow.getCells().size() - 1)
				.putValue(text.substring(0, 4));
	}

	public void initColumns(int[] colSizes) {
		_table.initColumns(colSizes);
	}

	public String createToString() {
		StringBufferEx sb = new StringBufferEx();
		// This runs on every render, so this component's properties overwrite any table properties
		// with the same key.
		for(Map.Entry<String, String> entry: _properties.getMap().entrySet()) {
			 _table.setProperty(entry.getKey(), entry.getValue());
		}
		// The red line appears only when both edit mode and the enabled flag are set.
		if (_table.isEditMode() && _enableNonBlankRemarkStatement)
				sb.appendLF(HtmlTable.spanColor(text.substring(24, 45), Color.RED));
		
		sb.append(_table.toString());
		return sb.toString();
	}

	public void setCapitionRemarkOnNonBlank(final char remark) {
		_table.setCapitionRemarkOnNonBlank(remark);
	}
	
	public HtmlRow initColumnsWithTitle(SpecsArray colsTitle) {
		// Column widths come from each spec's getColLength. The titles then overwrite row 0, and
		// that row gets a light blue background.
		int[] colsWidths = new int[colsTitle.size()];
		for (int colIdx = 0; colIdx < colsWidths.length; colIdx++)
			colsWidths[colIdx] = colsTitle.get(colIdx).getColLength();
		initColumns(colsWidths);
		for (int colIdx = 0; colIdx < colsTitle.size(); colIdx++)
			putValue(0, colIdx, colsTitle.get(colIdx).getCaption());
		getRow(0).setBgColor(new Color(192, 192, 255));
		return getRow(0);
	}

	public HtmlCell putValueSpec(int row, int col, final DasSpec dasSpec) {
		// In edit mode, the cell holds a component, which putValue registers; otherwise it holds
		// the formatted text.
		return putValue(row, col, _table.isEditMode() ? HtmlAppFactory.createComponentData(dasSpec) : dasSpec.formattedValue());
	}

	public void setBorder(int border) {
		// Any positive value turns borders on; the width itself is not kept.
		_table._useBorders = (border > 0);
		
	}




/**
 * Used by the caption, row-line and render methods, each reading a slice at a fixed offset.
 */
private static String text;
static {
	char[] d = "".toCharArray();
	for (int i = 0; i < 45; i++) d[i] ^= 43;
	text = String.copyValueOf(d);
}
}
