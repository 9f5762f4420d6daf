/*
 * Splits one custom display option string at the first '|' into the command strings sent before
 * and after a line of text, converting each with the drawer code parser, and keeps that line's
 * width: 20 unless a positive width is given.
 */
package dynamic.pos.device.customerDisplay;

import dynamic.pos.device.drawer.DrawerTypeCustom;
import dynamic.utilities.Str;

public class CustomDisplayCmd {
  public int charsPerLine() {
    return _charsPerLine;
  }

  public CustomDisplayCmd(String commandStr, int charsPerLine) {
    if (Str.empty(commandStr)) {
      _prefix  = "";
      _postfix = "";
    }
    else {
      // '|' separates the prefix command from the postfix command
      int separaterIndex = commandStr.indexOf('|');
      // The '|' must follow at least one character: "27 64|13" gives a prefix from "27 64" and a
      // postfix from "13", while a leading '|' leaves the whole string for the prefix.
      if (separaterIndex > 0) {
        _prefix = toComCommandString(commandStr.substring(0, separaterIndex));
        _postfix = toComCommandString(commandStr.substring(separaterIndex + 1));
      }
      else {
        _prefix = toComCommandString(commandStr);
        _postfix = "";
      }
    }
    // Zero or negative widths keep 20.
    if (
      charsPerLine > 0) {
      _charsPerLine = charsPerLine;
    }
  }

  public String getPrefix() {
    return _prefix;
  }
  public String getPostfix() {
    return _postfix;
  }
  private String _prefix;
  private int _charsPerLine = 20;
  private String _postfix;


  private String toComCommandString(String commandStr) {
    return DrawerTypeCustom.toComCommandString(commandStr);
  }
}
