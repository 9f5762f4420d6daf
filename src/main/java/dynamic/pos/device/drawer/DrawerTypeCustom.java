/*
 * Custom drawer type whose command is set at run time from option text of decimal character codes.
 * Its static parser also converts the custom display commands.
 */
package dynamic.pos.device.drawer;

import dynamic.utilities.Str;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrawerTypeCustom implements DrawerType {

  /**
   * Null until setCommandByOptString runs; an empty option sets it to "" rather than null.
   */
  protected String _command;

  public DrawerTypeCustom() {
  }

  public String getCaptionID() {
    return "_Custom Drawer";
  }

  public String getCommand() {
    return _command;
  }

  public char getType() {
    return Drawer.TYPE_CUSTOM;
  }

  public static String toComCommandString(String opt) {
// FORMAT: space separated ascii codes; REPL(a,b) --> a is ascii code, b is repeat count

    opt = opt.toUpperCase();

    // Whitespace runs collapse to one space after upper-casing, so a lower-case "repl(" still
    // matches and the split yields one token per code.
    opt = opt.replaceAll("\\s+", " ");
    //REPLACE REPL
    Pattern p = Pattern.compile("REPL\\(\\d*,\\d*\\)");

    Matcher m = p.matcher(opt);

    StringBuffer buf = new StringBuffer();
    // Each REPL(a,b) is replaced by b copies of a. For example, "27 REPL(0,3)" becomes "27 0 0 0",
    // which gives chars 27, 0, 0, 0.
    while (m.find()) {
      m.appendReplacement(buf, converRepl(opt.substring(m.start(), m.end())));
    }
    m.appendTail(buf);

    //CONVERT ASCII CODES TO CHARS
    StringBuffer result = new StringBuffer();

    String[] tokens = buf.toString().split(" ");

    for (String sNum : tokens) {
      if (sNum.length() == 0) {
        continue;
      }
      // A token that isn't a decimal integer makes parseInt throw NumberFormatException out of
      // this method.
      result.append((char) Integer.parseInt(sNum));
    }
    return result.toString();
  }

  public void setCommandByOptString(String opt) {
    if (Str.empty(opt)) {
      _command = "";
      return;
    }
    _command = toComCommandString(opt);
  }

  private static String converRepl(String replStr) {
    replStr = Str.rightAt(replStr, "REPL(");

    try {
      int val = Integer.parseInt(Str.leftAt(replStr, ",").trim());
      replStr = Str.rightAt(replStr, ",");
      int count = Integer.parseInt(Str.leftAt(replStr, ")"));
      return Str.replicate("" + val + " ", count).trim();
    }
    catch (Exception e) {
      // A REPL with missing numbers, such as REPL(,), becomes an empty string, and the token loop
      // skips it.
      return "";
    }
  }

}
