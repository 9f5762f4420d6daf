/*
 * Keeps a list of span blocks for a table and answers per-cell questions about them. Lookups scan
 * the list in insertion order and stop at the first match, so where blocks overlap the earlier one
 * wins. Only the anchor cell of a block reports a span and stays visible, while the other cells it
 * covers are hidden. Cells outside all blocks count as plain visible 1x1 cells.
 */
package dynamic.guiInternal.listView;

import dynamic.tools.TestLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implement cellSpan for JTable cells.
 */
public class CellSpanObj
{
    private List<CellSpanItem> _spanItems = new ArrayList<>();

    public static void main (String[] args)
    {
        CellSpanObj cellSpan = sample();
        CellSpanItem item = cellSpan.getSpanItem(2, 0);
        item.log();
        int[] span = cellSpan.getSpan(2, 0);
        TestLog.logArray("span", span);
        TestLog.assertTrue("null item", cellSpan.getSpanItem(2, 4) == null);
    }

    public static CellSpanObj sample ()
    {
        CellSpanObj cellSpan = new CellSpanObj();
        cellSpan.addColSpanItem(2, 0, 2);
        return cellSpan;
    }

    public CellSpanItem getSpanItem (int row, int col)
    {
        for (CellSpanItem item : _spanItems)
        {
            if (item.isPointAt(row, col))
            {
                return item;
            }
        }
        return null;
    }

    public CellSpanItem getSpanItemEx (int row, int col)
    {
        for (CellSpanItem item : _spanItems)
        {
            if (item.contains(row, col))
            {
                // Returns a fresh 1x1 item at the requested cell rather than the covering block,
                // so the caller learns only that the cell is covered.
                return new CellSpanItem(row, col, 1, 1);
            }
        }
        return null;
    }

    public void addColSpanItem (int row, int col, int cols)
    {
        _spanItems.add(new CellSpanItem(row, col, 1, cols));
    }

    public boolean isSpannedCell (int row, int col)
    {
        for (CellSpanItem item : _spanItems)
        {
            if (item.contains(row, col))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isVisible (int row, int col)
    {
        for (CellSpanItem item : _spanItems)
        {
            if (item.contains(row, col))
            {
                // For a block added with addColSpanItem(2, 0, 2), cell (2,0) is visible and cell
                // (2,1) is not.
                return item.isPointAt(row, col);
            }
        }
        return true;
    }

    public int[] getSpan (int row, int col)
    {
        CellSpanItem item = getSpanItem(row, col);
        if (item == null)
        {
            return new int[] { 1, 1 };
        }
        else
        {
            return new int[] { item.getRows(), item.getCols() };
        }
    }
}
