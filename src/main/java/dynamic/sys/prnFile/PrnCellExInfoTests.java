/*
 * Checks that a cell of type 'D' with a value and one print-info entry survives toString,
 * parseCellString and PrnCellExtInfo.parseExtInfo. The value, the type and the entry, read as
 * 20.0, must all be kept. It also checks the value parsed from a fixed cell string and a tag read
 * from a cell that has no size entry. All text comes from the static table.
 */
package dynamic.sys.prnFile;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;
import dynamic.tools.TraceLog;

public class PrnCellExInfoTests
  extends DasTestCase
  {
  private static String _strings;

  public void test_Basic()
    throws DasError
    {
    PrnCell cell = new PrnCell();
 
    cell.setType('D');
    cell.setValue(_strings.substring(64,72));
    // Expected numeric value of the info entry after the round trip.
    double real = 20.0;
    cell.putCellPrnInfo(_strings.substring(51,55),_strings.substring(106,110));
    TraceLog.log(new Object[] { _strings.substring(92,106)+cell });
 
    PrnCell newCell = PrnCell.parseCellString(cell.toString());
    // parseExtInfo strips the tag suffix from the value and stores the pairs as print info, which
    // the value and entry asserts below depend on.
    PrnCellExtInfo.parseExtInfo(newCell);
    TraceLog.log(new Object[] { _strings.substring(78,92)+newCell });
 
    TraceLog.assertEquals(_strings.substring(72,78),_strings.substring(64,72),newCell._value);
    TraceLog.assertEquals(_strings.substring(55,64),cell.getType(),newCell.getType());
    TraceLog.assertEquals(_strings.substring(51,55),real,newCell.getExtInfoObj().getInfoDouble(_strings.substring(51,55)));
 
    String str = _strings.substring(21,51);
    String result = _strings.substring(0,10);
    assertEquals(_strings.substring(10,21),result,PrnCell.parseCellString(str)._value);
  }

  public void test_Bold()
    throws DasError
    {
    PrnCell cellNoSize = PrnCell.parseCellString(_strings.substring(129,159));
    assertTrue(_strings.substring(120,129), _strings.substring(6,7).equals(cellNoSize.getExtInfoString(_strings.substring(110,120))));
  }

  static
  {
    char[] oo = "".toCharArray();

    for (int i = 0; i < 159; i++) { oo[i] = (char)(oo[i] ^ 0x1);
    }

    _strings = String.copyValueOf(oo);
  }
}
