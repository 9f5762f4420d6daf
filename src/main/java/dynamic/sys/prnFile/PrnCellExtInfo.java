/*
 * Keeps a cell's extended print info as key/value tags in a map. parseExtInfo cuts the tag section
 * off the end of a cell's value and hands each pair to the cell. zparseInfo builds a standalone
 * object from such a string. getInfoStr writes the map back in the same marker form. Readers get
 * the raw strings, doubles, or a page box built from one entry.
 */
package dynamic.sys.prnFile;

import dynamic.guiLib.viewDialog.PrnBox;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;

import java.util.Iterator;
import java.util.Map;

public class PrnCellExtInfo {
  private static final String TAG = "";
  /**
   * This map alone holds the tags, and getInfoStr writes them in its iteration order.
   */
  private MapUpper<String> _tags=new LinkedHashMapUpper<String>();
  private static String _strings;
  public static void parseExtInfo(PrnCell cell) {
    String str = cell._value;
    // Everything from the first tag marker onward counts as tags, and without a marker the cell is
    // left unchanged.
    int pos = str.indexOf(_strings.substring(1,3));
    if (pos<0)return;
    String substr = cell._value.substring(pos);
    // Because the tail starts with the marker, split yields an empty first entry.
    String[] strings = substr.split(_strings.substring(1,3));
    cell._value = cell._value.substring(0,pos); // strip off tags
    for(String  entry: strings){
      String[] pair = entry.split(_strings.substring(0,1));
      // Entries without a key/value separator are skipped, including the empty first one and the
      // empty ones between doubled markers.
      if (pair.length<2) continue;
      // Only the first two parts are used, so text after a second separator in an entry is
      // dropped.
      cell.putCellPrnInfo(pair[0], pair[1]);
    }
  }

  /**
   * Unlike parseExtInfo, treats the whole string as tags and keeps no cell value. A string with no
   * marker gives an empty object.
   */
  public static PrnCellExtInfo zparseInfo(String str) {
    PrnCellExtInfo ret = new PrnCellExtInfo();
    String[] strings = str.split(_strings.substring(1,3));
    ConsoleOnlyLog.log(new Object[] { _strings.substring(113,124)+str+strings.length });
    if (strings.length<=1) return ret;
    for (int i = 0; i < strings.length; i++) {
      String oo = strings[i];
      if(Str.empty(oo))continue;
      ConsoleOnlyLog.logFurther(new Object[] { i+_strings.substring(5,6)+oo });
      String[] bb = oo.split(_strings.substring(0,1));
      if (bb.length<2) continue;
      ret.addEntry(bb[0], bb[1]);
    }
    return ret;
  }

  static {
    char[] oo = "".toCharArray();
    for (int i = 0; i < 136; i++) {
      oo[i] = (char)(oo[i] ^ 0x5);
    }
    _strings = String.copyValueOf(oo);
  }

  public void addEntry(String key, String value) {
    this._tags.put(key, value);
  }

  public double getInfoDouble(String key) {
    String strValue = this._tags.get(key);
    // A missing or empty tag reads as 0.0, so absence cannot be told apart from zero.
    if (Str.empty(strValue)) return 0.;
    return Str.parseDouble(strValue);
  }

  public String getInfoValue(String key) {
    return this._tags.get(key);
  }

  /**
   * Returns null when the page entry is absent or empty; otherwise PrnBox parses the entry's text.
   */
  public PrnBox getPagePrnBox() {
    String page = getInfoValue(_strings.substring(124,136));
    if (Str.empty(page)) return null;
    return new PrnBox(page);
  }

  public String getInfoStr() {
    String str = "";
    for (Iterator<Map.Entry<String, String>> local = this._tags.entrySet().iterator();
      local.hasNext();) {
      Map.Entry<String, String> entry = local.next();
      // Each entry is wrapped in the marker on both sides, so two entries yield a doubled marker
      // between them, which parsing splits into an empty entry and skips.
      str = str+_strings.substring(1,3) + entry.getKey() + _strings.substring(0,1) + entry.getValue() + _strings.substring(1,3);
    }
    return str;
  }

  public String toString(){return getInfoStr();}

  /**
   * Standalone run of the same round-trip check as PrnCellExInfoTests.test_Basic.
   */
  public static void main(String[] args) {
    PrnCell cell = new PrnCell();
    cell.setType('D');
    cell.setValue(_strings.substring(67,75));
    double real = 20.0;
    cell.putCellPrnInfo(_strings.substring(54,58),_strings.substring(109,113));
    TraceLog.log(new Object[] { _strings.substring(95,109)+cell });

    PrnCell newCell = PrnCell.parseCellString(cell.toString());
    parseExtInfo(newCell);
    TraceLog.log(new Object[] { _strings.substring(81,95)+newCell });

    TraceLog.assertEquals(_strings.substring(75,81),_strings.substring(67,75),newCell._value);
    TraceLog.assertEquals(_strings.substring(58,67),cell.getType(),newCell.getType());
    TraceLog.assertEquals(_strings.substring(54,58),real,newCell.getExtInfoObj().getInfoDouble(_strings.substring(54,58)));

    String str = _strings.substring(24,54);
    String result = _strings.substring(3,13);
    TraceLog.assertEquals(_strings.substring(13,24),result,PrnCell.parseCellString(str)._value);
  }
}
