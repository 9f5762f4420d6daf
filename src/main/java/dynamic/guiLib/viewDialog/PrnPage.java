/*
 * Holds the rows of one print page and sorts them into title, column-heading and body or footer
 * rows by each row's own flags. addRow stores every row, keeps non-empty column-heading rows in a
 * second list, and extends page-number cells on other rows with the total page count. Because of
 * that, _totalPagesExternal and the pages flag must be set before rows are added. finalise runs
 * after all rows are in and, when group 1 is shown as a column, blanks the first cell of the older
 * heading rows.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnRow;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.List;

public class PrnPage {
  /**
   * All rows in the order they were added; the title, body and column-title getters all filter
   * this list.
   */
  public List<PrnRow> _prnRows; // NOSONAR
  /**
   * Only non-empty column-heading rows, filled by addRow and edited in place by finalise.
   */
  public List<PrnRow> _prnColumnTitles; // NOSONAR
  private List<PrnBox> _prnBoxes; // NOSONAR

  public int _pageNoInternal; // NOSONAR
  public int _pageNoExternal; // NOSONAR
  /**
   * Page numbers are 1-based: the first page has external number 1, and the last page has the
   * number equal to this total.
   */
  public int _totalPagesExternal; // NOSONAR
  public boolean _group1AsColumn = false; // NOSONAR
  private boolean _enablePages = true;
  private static String _strings;

  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < 251; i++) {
      chars[i] ^= 0x39;
    }
    _strings = String.copyValueOf(chars);
  }

  @Override
  public String toString() {
    StringBuilder result =
        new StringBuilder(_strings.substring(103, 119))
            .append(_pageNoInternal)
            .append(_strings.substring(86, 103))
            .append(_pageNoExternal)
            .append(_strings.substring(68, 86))
            .append(isFirstPageExternal())
            .append(_strings.substring(51, 68))
            .append(isLastPageExternal())
            .append(_strings.substring(38, 51))
            .append(_totalPagesExternal)
            .append(_strings.substring(26, 38))
            .append(getPrnRowsTitle().size())
            .append(_strings.substring(11, 26))
            .append(getColumnTitles(true).size())
            .append(_strings.substring(0, 11))
            .append(getPrnRowsBody().size());
    return result.toString();
  }

  public boolean isFirstPageExternal() {
    return _pageNoExternal == 1;
  }

  public boolean isLastPageExternal() {
    return _pageNoExternal == _totalPagesExternal;
  }

  /**
   * Created on first use so that callers get a list, not null, even if setPrnBoxes was never
   * called.
   */
  public List<PrnBox> getPrnBoxes() {
    if (null == _prnBoxes) {
      _prnBoxes = new ArrayList<PrnBox>();
    }
    return _prnBoxes;
  }

  public void setPrnBoxes(List<PrnBox> prnBoxes) {
    _prnBoxes = prnBoxes;
  }

  /**
   * Builds a new list on each call, so adding to the result does not change the page.
   */
  public ArrayList<PrnRow> getPrnRowsTitle() {
    ArrayList<PrnRow> prnRows = new ArrayList<PrnRow>();
    for (PrnRow row : _prnRows) {
      if (row.isTitle()) {
        prnRows.add(row);
      }
    }
    return prnRows;
  }

  /**
   * @return Body data (including footers) of PRN page
   */
  public ArrayList<PrnRow> getPrnRowsBody() {
    ArrayList<PrnRow> prnRows = new ArrayList<PrnRow>();
    for (PrnRow row : _prnRows) {
      if (row.isBody() || row.isFooter()) {
        prnRows.add(row);
      }
    }
    return prnRows;
  }

  public PrnPage() {
    _prnRows = new ArrayList<PrnRow>();
    _prnColumnTitles = new ArrayList<PrnRow>();
  }

  public void setEnablePages(boolean enablePages) {
    _enablePages = enablePages;
  }

  /**
   * Column-heading rows return early and never get the page-count suffix; empty heading lines stay
   * in _prnRows but are left out of _prnColumnTitles.
   */
  public void addRow(PrnRow row) {
    _prnRows.add(row);
    if (row.isColumnsHeadings()) {
      if (!row.isEmptyLine()) {
        _prnColumnTitles.add(row);
      }
      return;
    }

    // append the total page count to page number cells
    for (Object col : row) {
      PrnCell cell = (PrnCell) col;
      if (cell.getCellInfo() == PrnCell.EXT_RPTPAGES_NEW || cell.getCellInfo() == PrnCell.EXT_RPTPAGES) {
        TraceLog.nlog(_strings.substring(135, 160) + cell.getCellInfo() + _strings.substring(121, 135) + _enablePages);
        if (_enablePages) {
          // The total is read at the moment the row is added, so on a 12-page report a page cell
          // gets a separator and 12 appended only if the total was already set to 12.
          cell._value = cell._value + _strings.substring(119, 120) + _totalPagesExternal;
        } else {
          cell._value = cell._value + _strings.substring(119, 121);
        }
      }
    }

  }

  /**
   * Unlike _prnColumnTitles, this selects rows by region '1' that have more than one cell;
   * repeating lines are dropped only when includeRepeatingLines is false.
   */
  public ArrayList<PrnRow> getColumnTitles(boolean includeRepeatingLines) {
    ArrayList<PrnRow> columnTitles = new ArrayList<PrnRow>();
    for (PrnRow row : _prnRows) {
      if (row._region == '1') {
        if (row.size() > 1) {
          if (!(row.isReplLine() && !includeRepeatingLines)) {
            columnTitles.add(row);
          }
        }
      }
    }
    return columnTitles;
  }

  public void log() {
    TestLog.log(_strings.substring(203, 218) + _prnRows.size() + _strings.substring(187, 203)
        + _prnColumnTitles.size() + _strings.substring(169, 187));
    int i = 0;
    for (PrnRow row : _prnRows) {
      if (row.isEmptyLine()) {
        TestLog.nlog(i + "");
      } else {
        // Each non-empty row is logged with its index and the text of its first cell, while empty
        // lines log only the index.
        TestLog.nlog(i + _strings.substring(0, 1) + (row.get(0)._value));
      }
      ++i;
    }
    TestLog.nlogArray(_strings.substring(160, 169), _prnColumnTitles);
  }

  public void finalise() {
    if (!_group1AsColumn) {
      return;
    }
    // clear the first cell of all column title rows except the last two
    int i = 0;
    TestLog.log(_strings.substring(218, 251) + _prnColumnTitles.size());
    for (PrnRow data : _prnColumnTitles) {
      // With four heading rows, rows 0 and 1 lose their first-cell text and rows 2 and 3 keep it.
      if (i < _prnColumnTitles.size() - 2) {
        data.get(0)._value = "";
      }
      ++i;
    }

  }
}
