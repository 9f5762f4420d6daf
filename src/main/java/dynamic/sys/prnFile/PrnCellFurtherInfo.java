/*
 * Pairs a plain cell value with tagged key/value entries written in front of it. getFullCellStr
 * emits each entry wrapped in markers and then appends the value. parseInfo reverses this: the
 * text after the last marker becomes the value, and the marker-separated pieces before it become
 * entries. main checks that writing, parsing and writing again gives the same string.
 */
package dynamic.sys.prnFile;

import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObjs;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;

import java.util.Iterator;
import java.util.Map;

public class PrnCellFurtherInfo {
  private static final String TAG = "";
  private MapUpper<String> _tags = new LinkedHashMapUpper<String>();
  private String _cellValue;
  private static String _strings;

  public static void main(String[] args){
    PrnCellFurtherInfo furtherInfo = new PrnCellFurtherInfo(_strings.substring(21,34));
    furtherInfo.addEntry(_strings.substring(17,21), _strings.substring(15,17));
    furtherInfo.addEntry(_strings.substring(9,15), _strings.substring(6,9));
    ConsoleOnlyLog.log(new Object[]{furtherInfo});
    PrnCellFurtherInfo farther2 = parseInfo(furtherInfo.toString());
    LogObjs.consoleLogOnly().assertEquals(_strings.substring(0,6), furtherInfo.toString(), farther2.toString());
  }

  public static PrnCellFurtherInfo parseInfo(String str) {
    // The -1 limit keeps trailing empty pieces, so a string ending in a marker gives an empty cell
    // value instead of losing the last piece.
    String[] strings = str.split(_strings.substring(46,48), -1);
    // Without any marker, the whole string is the value and no entries are added.
    PrnCellFurtherInfo ret = new PrnCellFurtherInfo(strings[strings.length-1]);
    ConsoleOnlyLog.log(new Object[] { _strings.substring(35,46)+str+strings.length });
    if (strings.length<=1) return ret;
    // The loop also visits the last piece, the value, which becomes an entry only if it contains
    // the key/value separator.
    for (int i = 0; i < strings.length; i++) {
      String oo = strings[i];
      if(Str.empty(oo))continue;
      ConsoleOnlyLog.logFurther(new Object[] { i+_strings.substring(29,30)+oo });
      String[] bb = oo.split(_strings.substring(34,35));
      if (bb.length<2) continue;
      ret.addEntry(bb[0], bb[1]);
    }
    return ret;
  }

  public PrnCellFurtherInfo(String cellValue) {
    this._cellValue = cellValue;
  }

  /**
   * Private, so entries come only from parseInfo.
   */
  private void addEntry(String key, String value) {
    this._tags.put(key, value);
  }

  public String getFullCellStr() {
    String str = "";
    for (Iterator<Map.Entry<String, String>> local =  this._tags.entrySet().iterator(); local.hasNext();) {
      Map.Entry<String, String> entry = local.next();
      // The doubled markers between entries split into empty pieces that parseInfo skips.
      str = str+_strings.substring(46,48)+ entry.getKey() + _strings.substring(34,35) + entry.getValue()+_strings.substring(46,48);
    }
    return str+this._cellValue;
  }

  public String getValue() {  return this._cellValue;  }
  public String toString(){ return getFullCellStr(); }
  static {
    char[] bb = "".toCharArray();
    for (int i = 0; i < 48; i++) bb[i] = (char)(bb[i] ^ 45);
    _strings = String.copyValueOf(bb);
  }
}
