/*
 * Abstract Swing action that carries the row index and column name of the grid cell it belongs to,
 * for subclasses to read.
 */
package dynamic.temp;

import javax.swing.AbstractAction;

public abstract class GridButtonAction extends AbstractAction
{
	private int _rowIndex;
	private String _name;

	public void setColName(String name)
	{
		_name = name;
	}
	
	public void setRowIndex(int rowIndex)
	{
		_rowIndex = rowIndex;
	}

	public String getColName()
	{
		return _name;
	}

	public int getRowIndex()
	{
		return _rowIndex;
	}
}
