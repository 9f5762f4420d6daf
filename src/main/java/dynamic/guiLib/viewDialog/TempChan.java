/*
 * Runs a console check that reads one settings entry for each station in a fixed set through
 * IniManager, passing the same two further arguments each time, and logs each station name next to
 * the value it gets back.
 */
package dynamic.guiLib.viewDialog;

import dynamic.tools.TestLog;
import dynamic.utilities.IniManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TempChan {
  private static String _strings;

  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < 191; i++) {
      chars[i] ^= 9;
    }
    _strings = String.copyValueOf(chars);
  }

  public static void main(String[] args) {
    // A HashSet drops duplicate station names, and the stations are logged in no fixed order.
    Set<String> stations = new HashSet<String>();
    stations.add(_strings.substring(162, 191));
    stations.add(_strings.substring(124, 162));
    stations.add(_strings.substring(121, 124));
    stations.add(_strings.substring(104, 121));

    stations.add(_strings.substring(75, 104));
    stations.add(_strings.substring(52, 75));
    stations.add(_strings.substring(42, 52));
    stations.add(_strings.substring(14, 42));

    Iterator iterator = stations.iterator();
    while (iterator.hasNext()) {
      String station = (String) iterator.next();
      TestLog.log(station + _strings.substring(12, 14)
          + IniManager.getStringStation(station, _strings.substring(1, 12), _strings.substring(0, 1)));
    }
  }

}
