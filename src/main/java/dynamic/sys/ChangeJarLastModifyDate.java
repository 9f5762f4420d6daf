/*
 * Sets a file's last-modified time from a date string given on the command line and prints the
 * path, the time and whether the change succeeded.
 */
package dynamic.sys;

import java.io.File;

public class ChangeJarLastModifyDate
{
  public static void main(String[] args) throws Exception{
    // Needs at least two arguments, the path and the time; with fewer it returns without doing
    // anything.
    if (args == null || args.length <= 1)
      return;
    changModifyTime(args[0], args[1]);
  }
  public static void changModifyTime(String jarpath, String strTime) throws Exception {
    File file = new File(jarpath);
    // The date pattern is a slice of the class's string table; if strTime does not match it, parse
    // throws a ParseException that propagates out.
    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(strings.substring(27, 46));
    java.util.Date d = sdf.parse(strTime);
    // setLastModified reports failure by returning false rather than throwing, so suc is what gets
    // printed.
    boolean suc = file.setLastModified(d.getTime());
    System.out.println(strings.substring(6, 27) + jarpath + strings.substring(1, 6) + strTime + strings.substring(0, 1) + suc);
  }
  private static String strings;
  static {
    char[] chars =
	""
  .toCharArray();
    // Builds the string table once at class load by XORing each character with 61; every substring
    // offset in this class indexes into it.
    for(int i = 0; i < chars.length; i++) chars[i] ^= 61; strings = String.copyValueOf(chars); }
}
