/*
 * A print cell holding one tag and value set through setInfo; numeric values become text first.
 */
package dynamic.sys.prnFile;

public class PrnInfo extends PrnCell {
  public PrnInfo(String tag, String value){
    setInfo(tag, value);
  }
  public PrnInfo(String tag, int value) { this(tag, Integer.toString(value)); }
  public PrnInfo(String tag, double value) { this(tag, Double.toString(value)); }
}
