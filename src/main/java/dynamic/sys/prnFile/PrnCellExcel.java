/*
 * Would move a column grid into _colOffset and tag _colGrid, with getColGrid reversing that.
 * isExCell returns false for every grid, so changeColGrid returns at once and getColGrid returns
 * _colGrid.
 */
package dynamic.sys.prnFile;

public class PrnCellExcel {
  public static int zCOL_EX_TAG = 77;
  public static void changeColGrid(PrnCell cell, int grid) {
    if (!isExCell(grid))
      return;
    cell._colOffset = grid;
    cell._colGrid = PrnCell.COL_EX_TAG;
  }

  public static int getColGrid(PrnCell cell) {
    int g = cell._colGrid;
    if (isExCell(g))
      return cell._colOffset;
    return cell._colGrid;
  }

  public static boolean isExCell(int grid) {
    return false;
  }
}
