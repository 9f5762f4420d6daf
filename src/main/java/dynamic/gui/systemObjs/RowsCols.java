/*
 * Grid size in rows and columns, set only at construction; page size is their product, e.g. 3 rows
 * by 4 columns give 12.
 */
package dynamic.gui.systemObjs;

public class RowsCols {

	public RowsCols(int rows, int cols){
		this._rows = rows;
		this._cols = cols;
	}
	private int _cols;
	private int _rows;

	public int getCols() {
		return _cols;
	}

	public int getRows() {
		return _rows;
	}
	
	public int getPageSize() {
		return getRows() * getCols();
	}
}
