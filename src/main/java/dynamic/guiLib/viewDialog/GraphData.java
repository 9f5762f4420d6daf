/*
 * Holds labelled numeric values for a chart, with captions and values in two lists that addItem
 * keeps at the same index. getSum and getMax scan every value on each call. The caption methods
 * join a caption, a one-character separator and a formatted number, either the raw value or its
 * share of the total. testInstance gives five sample items.
 */
package dynamic.guiLib.viewDialog;

import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.Iterator;

public class GraphData
{
  /**
   * Index i in _captions belongs to index i in _values; addItem is the only place that adds to
   * either list.
   */
  private ArrayList<String> _captions = new ArrayList<String>();
  private ArrayList<Double> _values = new ArrayList<Double>();

  public void addItem(String caption, double value)
  {
    _captions.add(caption);
    _values.add(new Double(value));
  }

  public int getCount()
  {
    return _values.size();
  }

  /**
   * Returns 0.0 when there are no items.
   */
  public double getSum()
  {
    double res = 0.0;
    for (Iterator<Double> iter = _values.iterator(); iter.hasNext(); )
      res += iter.next().doubleValue();
    return res;
  }

  /**
   * Starts from 0.0, so an empty list or all negative values yields 0.0; for testInstance it
   * returns 400.0.
   */
  public double getMax()
  {
    double res = 0.0;
    for (Iterator<Double> iter = _values.iterator(); iter.hasNext(); )
    {
      double d = iter.next().doubleValue();
      if (res < d)
        res = d;
    }
    return res;
  }

  public double getValue(int Index)
  {
    return ( _values.get(Index)).doubleValue();
  }

  public String getCaptionAndValue(int Index)
  {
    return _captions.get(Index)
        + _strings.substring(0, 0 + 1)
        + Str.str(( _values.get(Index)).doubleValue(), 10, 2);
  }

  /**
   * Share is 100 * value / sum, recomputed each call; for testInstance the sum is 1035, so the
   * 400.0 item gives about 38.65. A zero sum gives an infinite or NaN double.
   */
  public String getCaptionAndPercent(int Index)
  {
    return _captions.get(Index)
        + _strings.substring(0, 0 + 1)
        + Str.str(100.0 * getValue(Index) / getSum(), 2, 2);
  }

  public static GraphData testInstance()
  {
    GraphData res = new GraphData();
    res.addItem(_strings.substring(5, 5 + 1), 343.0);
    res.addItem(_strings.substring(4, 4 + 1), 112.0);
    res.addItem(_strings.substring(3, 3 + 1), 50.0);
    res.addItem(_strings.substring(2, 2 + 1), 400.0);
    res.addItem(_strings.substring(1, 1 + 1), 130.0);
    return res;
  }
  /**
   * Six characters XOR-ed with 1; index 0 is the separator and indexes 1 to 5 are the test
   * captions.
   */
  private static String _strings;
  static {
   char[] chars = "!DEBC@".toCharArray();
   for (int i=0; i<6; i++) chars[i] = (char) (((int) chars[i])^1);
   _strings = String.copyValueOf(chars);
  }
}
