/*
 * Views a print cell of type 'k' as a title spanning the columns between a left and a right grid.
 * setColSpan joins the two grid IDs and the title with a separator into the cell's value and
 * zeroes the grid positions. The constructor splits that value back into its three parts, and
 * updateGrids then resolves the IDs through the specs into _colGrid and _colOffset. The view holds
 * the cell itself, so grid updates land directly in the cell.
 */
package dynamic.sys.prnFile;

import dynamic.guiLib.viewDialog.PrnColumns;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TraceLog;

public class PrnCellColSpan {
  private PrnCell _cell;
  private String _leftGridID;
  private String _rightGridID;
  private String _text;

  private static String _strings;
  static{char[] ll = "".toCharArray();for(int i=0;i<58;i++) ll[i]^=0x15;_strings=String.copyValueOf(ll);}

  /**
   * Demonstration that logs the span before and after a spec is added and the columns are
   * finalised.
   */
  public static void main(String[] args) {
    PrnColumns pc = SpecsArray.sampleSpecs();
    PrnCell cs = pc.addOverTitle(_strings.substring(25,33), _strings.substring(19,25), _strings.substring(11,19));
    PrnCellColSpan colspan = new PrnCellColSpan(cs);
    TraceLog.log(new Object[]{colspan});
    pc.addSpec(0, new SpecString(_strings.substring(6,11), _strings.substring(0,6), 20));
    pc.finalise();
    TraceLog.log(new Object[]{colspan});
  }

  public static PrnCellColSpan getColSpanInfo(PrnCell cell) {
    if(cell.getType()!='k') return null;
    return new PrnCellColSpan(cell);
  }

  public static boolean isColSpan(PrnCell cell) { return cell.getType()=='k';
  }

  public static void setColSpan(PrnCell cell, String leftGrid,String rightGrid, String title) {
    cell.setType('k');
    cell._colGrid = 0;
    cell._colOffset = 0;
    cell._value = leftGrid+_strings.substring(33,34) +rightGrid+_strings.substring(33,34) +title;}

  /**
   * Relies on the IDs parsed by the constructor, which are null when the value had fewer than
   * three parts.
   */
  public void updateGrids(SpecsArray specs) {
    this._cell._colGrid = specs.getSpecFieldPos(leftGridID());
    this._cell._colOffset = specs.getSpecFieldPos(rightGridID());
  }

  /**
   * Stores only the title, with no IDs, so a view built on this cell has null IDs and text while
   * leftGrid and rightGrid still read the stored positions.
   */
  public static void wsetColSpan(PrnCell cell, int gridLeft, int gridRight, String title) {
    cell.setType('k');
    cell._colGrid = gridLeft;
    cell._colOffset = gridRight;
    cell._value = title;
  }

  public PrnCellColSpan(PrnCell cell) {
    this._cell = cell;
    String[] oo = this._cell._value.split(_strings.substring(33,34));
    // With fewer than three parts, the IDs and text stay null, and parts after the third are
    // ignored.
    if (oo.length<3) return;
    this._leftGridID = oo[0];
    this._rightGridID = oo[1];
    this._text = oo[2];
  }

  public String getText() {return this._text;}
  public int leftGrid() {return this._cell._colGrid;}
  public String leftGridID() { return this._leftGridID; }

  public int rightGrid() {
    return this._cell._colOffset;
  }

  public String rightGridID() {
    return this._rightGridID;
  }
  public String toString(){
    return _strings.substring(52,58)+leftGrid()+_strings.substring(34,35)+leftGridID()+_strings.substring(44,52)+rightGrid()+_strings.substring(34,35)+rightGridID()+_strings.substring(34,44)+getText();}
}
