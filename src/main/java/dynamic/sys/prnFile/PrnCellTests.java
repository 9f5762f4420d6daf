/*
 * Exercises PrnCell parsing and setters, mostly by logging the results. Cell strings from the
 * static table are read with fromString or parseCellString. testCellPitch and testPageCentre
 * assert the decoded column offset, alignment, font pitch, font size and colour.
 * testCellExt_PageNo asserts that setPageNoExternal(12) gives cell info 21 and column offset 12.
 * The other tests pass as long as nothing throws.
 */
package dynamic.sys.prnFile;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

public class PrnCellTests
  extends DasTestCase
  {
  private static String _strings;

  public void test_cells()
    {
    PrnCell prnCell = new PrnCell();
    prnCell.setType('j');
    log(prnCell);
    log(106);
  }

  public void test_tooManyColumns()
    throws DasError
    {
    String s = _strings.substring(0,46);
    char ch = s.charAt(0);
    // Logs the first character beside its numeric code.
    log(String.valueOf(ch)+_strings.substring(16,17)+(int)s.charAt(0));
  }

  public void testCellFontSize()
    throws DasError
    {
    String str = _strings.substring(46,57);
    PrnCell prnCell = PrnCell.parseCellString(str);
    log(prnCell.toLogString());
  }

  public void testCellPitch()
    throws DasError
    {
    PrnCell prnCell = new PrnCell();
    prnCell.fromString(_strings.substring(83,99));
    TestLog.assertEquals(_strings.substring(76,83),15,prnCell._colOffset);
    TestLog.assertEquals(_strings.substring(67,76), '0', prnCell._alignment);
    TestLog.assertEquals(_strings.substring(62,67),8,prnCell.getFontPitch());
    TestLog.assertEquals(_strings.substring(57,62), '0', prnCell.getColor());
  }

  public void test_logo_130507()
    throws DasError
    {
    PrnCell prnCell = PrnCell.parseCellString(_strings.substring(99,141));
    log(prnCell.toLogString());
  }

  public void testCellTitleColor_130507()
    throws DasError
    {
    PrnCell prnCell = new PrnCell();
    prnCell.fromString(_strings.substring(141,164));
    log(prnCell.toLogString());
    log(98); log(48);
    log(prnCell.getCellInfo());
  }

  public void testType()
    throws DasError
    {
    PrnCell prnCell = new PrnCell();
    prnCell.setType('G');
    prnCell.log();
    // Logging after each change shows the cell before and after the page number and the later type
    // change.
    prnCell.setPageNoExternal(3);
    prnCell.log();
    prnCell.setType('l');
    prnCell.log();
  }

  public void testPageCentre()
    {
    PrnCell prnCell = new PrnCell();
    prnCell.fromString(_strings.substring(168,179));
    TestLog.assertEquals(_strings.substring(67,76), '5', prnCell._alignment);
    TestLog.assertEquals(_strings.substring(164,168), '5', prnCell.getFontSize());
    TestLog.assertEquals(_strings.substring(57,62), '0',prnCell.getColor());
  }

  public void testCellExt_PageNo()
    {
    PrnCell prnCell = new PrnCell();
    // The page number lands in _colOffset, while the cell info asserted below is 21, not 12.
    prnCell.setPageNoExternal(12);
    prnCell.log();
    TestLog.assertEquals(_strings.substring(185,197),21,prnCell.getCellInfo());
    TestLog.assertEquals(_strings.substring(179,185),12,prnCell._colOffset);
  }

  static
  {
 char[] oo = "".toCharArray();
    for (int i = 0; i < 197; i++) { oo[i] = (char)(oo[i] ^ 10);
    }

    _strings = String.copyValueOf(oo);
  }
}
