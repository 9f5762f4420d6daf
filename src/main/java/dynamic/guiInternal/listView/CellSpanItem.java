/*
 * Describes a rectangular block of table cells anchored at a start row and column and stretching
 * over given row and column counts. It answers whether a point is the anchor or lies anywhere
 * inside the block.
 */
package dynamic.guiInternal.listView;

import dynamic.tools.TestLog;

public class CellSpanItem
{
    private int _row;
    private int _col;
    private int _rowSpans;
    private int _colSpans;

    public CellSpanItem (int row, int col, int rowSpans, int colSpans)
    {
        _row = row;
        _col = col;
        _rowSpans = rowSpans;
        _colSpans = colSpans;
    }

    public boolean isPointAt (int row, int col)
    {
        return (row == _row) && (col == _col);
    }

    public static void main (String[] args)
    {
        CellSpanItem item = new CellSpanItem(2, 2, 1, 2);
        TestLog.assertTrue("contains", item.contains(2, 2));
        TestLog.assertTrue("contains", item.contains(2, 3));
        TestLog.assertTrue("!contains", !item.contains(2, 0));
        TestLog.assertTrue("!contains", !item.contains(2, 4));
        TestLog.assertTrue("!contains", !item.contains(3, 0));
    }

    public boolean contains (int row, int col)
    {
        // Bounds are inclusive: an item at (2,2) spanning 1 row and 2 columns covers row 2 and
        // columns 2 to 3, so (2,4) falls outside.
        return (row >= _row) && (row <= (_row + _rowSpans - 1)) && (col >= _col) && col <= (_col + _colSpans - 1);
    }

    public void log ()
    {
        TestLog.log("row: " + _row + " col: " + _col + " colSpan: " + _colSpans);
    }

    public int getRows ()
    {
        return _rowSpans;
    }

    public int getCols ()
    {
        return _colSpans;
    }
}
