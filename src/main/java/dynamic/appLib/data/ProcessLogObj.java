/*
 * Holds three separate line logs for a process (info, error and confirm) plus a running count of
 * affected records. Each log is a ProcessLogItem created lazily by its getter, so callers always
 * get a non-null log. reset drops them, and they come back empty on the next access. The log
 * methods send single values to the matching log, and toString and toSystemLog output the info and
 * error logs but not the confirm log.
 */
package dynamic.appLib.data;

import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.StringBufferEx;

public class ProcessLogObj implements ProcessLogInterface
{
  private CharSequence _capID;

  public CharSequence getCapID()
  {
    return _capID;
  }

  /**
   * Self-check: each existence flag turns from false to true after the first line in that log,
   * then both logs are traced.
   */
  public static void main(String[] args)
  {
    ProcessLogObj processLog = new ProcessLogObj();
    TestLog.assertEquals("InfoLogExist", false, processLog.isInfoLogExist());
    processLog.getInfoLog().log("Testing Info log");
    TestLog.assertEquals("InfoLogExist", true, processLog.isInfoLogExist());
    processLog.getInfoLog().logFurther("Info LogFurther");
    TestLog.assertEquals("ErrorLogExist", false, processLog.isErrorLogExist());
    processLog.getErrorLog().log("Testing Errorr log");
    TestLog.assertEquals("ErrorLogExist", true, processLog.isErrorLogExist());
    processLog.getErrorLog().logFurther("Error LogFurther");
    TraceLog.log(new Object[]
    { "Logs:" });
    TraceLog.log(new Object[]
      { processLog.toString() });
  }

  public ProcessLogObj()
  {
    super();
  }

  public ProcessLogObj(CharSequence capID)
  {
    super();
    _capID = capID;
  }

  private int _recordsAffected = 0;

  // get records affected
  public int getRecordsAffected()
  {
    return _recordsAffected;
  }

  public void increRecordsAffected()
  {
    increRecordsAffected(1);
  }

  public void increRecordsAffected(int records)
  {
    _recordsAffected += records;
  }

  // Reset the log object
  public void reset()
  {
    // Only the logs are dropped; the affected-records count and capID are kept.
    _infoLog = null;
    _errorLog = null;
    _confirmLog = null;
  }

  ProcessLogItem _infoLog;

  public IProcessLogItem getInfoLog()
  {
    if (_infoLog == null)
    {
      _infoLog = new ProcessLogItem();
    }
    return _infoLog;
  }

  ProcessLogItem _errorLog;

  public IProcessLogItem getConfirmLog()
  {
    if (_confirmLog == null)
    {
      _confirmLog = new ProcessLogItem();
    }
    return _confirmLog;
  }

  ProcessLogItem _confirmLog;

  public IProcessLogItem getErrorLog()
  {
    if (_errorLog == null)
    {
      _errorLog = new ProcessLogItem();
    }
    return _errorLog;
  }

  public void logConfirm(Object obj)
  {
    getConfirmLog().log("" + obj);
  }

  public void logInfo(Object obj)
  {
    getInfoLog().log("" + obj);
  }

  public void logInfoFurther(Object obj)
  {
    getInfoLog().logFurther("" + obj);
  }

  public void logError(Object obj)
  {
    // Unlike the other log methods, obj is passed as is, so an Object[] argument becomes the
    // varargs array and its elements are joined with spaces.
    getErrorLog().log(obj);
  }

  public void logErrorFurther(Object obj)
  {
    // add message
    getErrorLog().logFurther("" + obj);
  }

  /**
   * Copies error lines, then info lines, into this object's lists; confirm lines are not copied.
   * The call creates empty logs in the source if it had none.
   */
  public void addProcessLog(ProcessLogObj logs)
  {
    // errors
    for (String line : logs.getErrorLog().getLogList())
    {
      this.getErrorLog().getLogList().add(line);
    }
    // info
    for (String line : logs.getInfoLog().getLogList())
    {
      this.getInfoLog().getLogList().add(line);
    }
  }

  public boolean isInfoLogExist()
  {
    return getInfoLog().isLogExist();
  }

  public boolean isErrorLogExist()
  {
    return getErrorLog().isLogExist();
  }

  /**
   * Errors go to the errors log and info to the trace log, each under the same title and only when
   * that log has lines.
   */
  public void toSystemLog(String title)
  {
    if (isErrorLogExist())
    {
      LogObjs.errorsLog().logArray(title, getErrorLog().getLogList());
    }
    if (isInfoLogExist())
    {
      TraceLog.logArray(title, getInfoLog().getLogList());
    }
  }

  public String toString()
  {
    StringBufferEx sb = new StringBufferEx();
    if (getInfoLog().isLogExist())
    {
      sb.appendLF(getInfoLog().toString());
    }
    if (getErrorLog().isLogExist())
    {
      sb.appendLF(getErrorLog().toString());
    }
    return sb.toString();
  }

  @Override
  public boolean hasRecords()
  {
    return getInfoLog().isLogExist() || getErrorLog().isLogExist() || getConfirmLog().isLogExist();
  }
}
