/*
 * Keeps an ordered list of log lines, each built by joining the given objects with single spaces;
 * indented lines get a "  >> " prefix.
 */
package dynamic.appLib.data;

import dynamic.utilities.StringBufferEx;

import java.util.ArrayList;
import java.util.List;

public class ProcessLogItem implements IProcessLogItem
{
  ArrayList<String> _logs = new ArrayList<>();

  @Override
  public void log(Object...objs)
  {
    _logs.add(toLogString(objs));
  }

  @Override
  public void logFurther(Object...objs)
  {
    _logs.add("  >> " + toLogString(objs));
  }


  /**
   * Each object becomes text through String.valueOf, so null gives "null". If converting one
   * throws, a marker is appended and the remaining objects are still logged; e.g. log("a", 1,
   * null) stores "a 1 null".
   */
  private static String toLogString(Object ...objs)
  {
    StringBuffer buf = new StringBuffer();
    for (Object obj : objs)
    {
      try
      {
        if(buf.length()>0)
        {
          buf.append(" ");
        }
        buf.append(String.valueOf(obj));
      }
      catch (Throwable t)
      {
        buf.append("!! Log Object Error");
        t.printStackTrace();
      }
    }
    return buf.toString();    
  }

  private static Object arrayToString(Object[] arrayObj)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Length:" + arrayObj.length);
    for (Object obj : arrayObj)
    {
      buf.append(obj + "||");
    }
    return buf.toString();
  }

  private static String listToString(List listObj)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Size:" + listObj.size());
    for (Object obj : listObj)
    {
      buf.append(obj + "||");
    }
    return buf.toString();
  }

  public List<String> getLogList()
  {
    // Returns the live list, so callers that add to or clear it change this log directly, as
    // ProcessLogObj.addProcessLog does.
    return _logs;
  }

  public boolean isLogExist()
  {
    return getLogList().size() > 0;
  }

  public void clear()
  {
    getLogList().clear();
  }

  public String toString()
  {
    StringBufferEx sBuf = new StringBufferEx();
    for (String line : _logs)
    {
      sBuf.appendLF(line);
    }
    return sBuf.toString();
  }
}
