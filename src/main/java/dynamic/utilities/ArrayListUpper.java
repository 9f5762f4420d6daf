package dynamic.utilities;

import dynamic.tools.TestLog;

import java.util.ArrayList;

/**
 * String elements in the array list maintain in upper case
 */
public class ArrayListUpper extends ArrayList<String> {

  /** sample run
   */
  public static void main(String[] args) {
    ArrayList list=new ArrayListUpper();
    list.add("Mr Chan");
    list.add("Ms Wong");
    TestLog.logArray("upper", list);
  }

  @Override
  public boolean add(String e) {
    // Concatenating with "" stores a null element as "NULL" instead of throwing.
    return super.add((""+e).toString().toUpperCase());
  }

}
