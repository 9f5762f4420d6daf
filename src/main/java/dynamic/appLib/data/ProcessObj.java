/*
 * Base for a long-running process that callers start through invoke. invoke runs the subclass's go
 * directly, or inside a SuspendSQLLogProcess when suspendSQLLog returns true. All logging goes to
 * one ProcessLogInterface, a ProcessLogObj by default; it is created on first use and dropped by
 * restart, so the next access starts empty. Progress calls go to an optional ProgressInterface and
 * do nothing when none is set, and message prompts fall back to MessageHandlerNull.
 * invokeProcessTest runs go inside a system-database transaction that can be forced to roll back.
 */
package dynamic.appLib.data;

import dynamic.captions.CapSY2A;
import dynamic.guiLib.processDialog.MessageHandlerInterface;
import dynamic.guiLib.progressDialogs.ProgressInterface;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.FilterObj;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.SuspendSQLLogProcess;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlComponent;

// A process for collecting errors and log
public abstract class ProcessObj extends FilterObj implements ProcessLogInterface
{
  private MessageHandlerInterface _messageHandler;

  public void logInfo_TimeTaken()
  {
    // Measured from _startTime, which is set when the object is constructed, so 2500 ms later the
    // value is 2.5 before Str.str formats it. The seconds caption follows, then an empty info line
    // as a separator.
    logInfoID(CapSY2A.TimeElapsed,
              Str.str((System.currentTimeMillis() - _startTime) / 1000.0, 7, 1).trim() + " "
                  + Captions.getCaption(CapSY2A.TimeSeconds));
    logInfo("");
  }

  protected ProcessLogInterface _logObj;

  @Override
  public void logConfirm(Object value)
  {
    getLogObj().logConfirm(value);
  }

  /**
   * Created lazily so a log is always available; setLogObj replaces it, and every log method below
   * then writes to the replacement.
   */
  public ProcessLogInterface getLogObj()
  {
    if (_logObj == null)
    {
      _logObj = new ProcessLogObj();
    }
    return _logObj;
  }

  public void setLogObj(ProcessLogInterface obj)
  {
    _logObj = obj;
  }

  protected ProgressInterface _progressComponent;
  // whether the process dialog is used
  protected boolean _useDialog = true;
  // rollback for testing
  protected boolean _rollbackForTesting = false;
  /**
   * Temp file
   */
  protected String _tempFile;
  protected String _outputFile;
  /**
   * How many records affected
   */
  protected int _countAffected = -1;

  public int getCount()
  {
    return _countAffected;
  }

  protected void setCount(int count)
  {
    this._countAffected = count;
  }

  private boolean _isConfirmPassed = false;

  public void setConfirmPassed()
  {
    this._isConfirmPassed = true;
  }

  public boolean isConfirmPassed()
  {
    return _isConfirmPassed;
  }

  // Get temp file
  public String getTempFile()
  {
    return _tempFile;
  }

  public void beforeGo() throws DasError
  {
  }

  public String outputFile()
  {
    return _outputFile;
  }

  public boolean isAutoBeginTran()
  {
    return true;
  }

  public void setRollbackForTesting()
  {
    this._rollbackForTesting = true;
  }

  public void setNoProcessDialog()
  {
    _useDialog = false;
  }

  public boolean getUseDialog()
  {
    return _useDialog;
  }

  public ProcessObj()
  {
    super();
  }

  public DasSpec[] getProgressSpecs()
  {
    return new DasSpec[0];
  }

  public ProcessObj(CharSequence capID)
  {
    super();
    // capID.toString() is stored, so a null capID throws NullPointerException here.
    setCapID(capID.toString());
  }

  // Get the cap of the process
  public String getCaption()
  {
    return Captions.getCaption(getCapID());
  }

  public void setProgressObj(ProgressInterface obj)
  {
    this._progressComponent = obj;
  }

  // Enable abandoning on the progress component, if any
  public void zenableAbandon()
  {
    if (_progressComponent != null)
    {
      _progressComponent.enableAbandon();
    }
  }

  /**
   * Returns the component's answer, or true when no progress component is set.
   */
  public boolean updateProgress(DasSpec spec, Object value)
  {
    if (_progressComponent != null)
    {
      return _progressComponent.updateProgress(spec, value);
    }
    else
    {
      return true;
    }
  }

  public boolean hasInfoLog()
  {
    return getInfoLog() != null && getInfoLog().isLogExist();
  }

  /**
   * Reports whether the inherited _exception field is set.
   */
  public boolean onError()
  {
    return this._exception != null;
  }

  public boolean hasErrorLog()
  {
    return getErrorLog().isLogExist();
  }

  public IProcessLogItem getInfoLog()
  {
    return getLogObj().getInfoLog();
  }

  public IProcessLogItem getErrorLog()
  {
    return getLogObj().getErrorLog();
  }

  public void logInfo(Object obj)
  {
    getLogObj().logInfo(obj);
  }

  public void logInfoFurther(Object obj)
  {
    getLogObj().logInfoFurther(obj);
  }

  public void logError(Object obj)
  {
    getLogObj().logError(obj);
  }

  public void logErrorFurther(Object obj)
  {
    getLogObj().logErrorFurther(obj);
  }

  protected boolean suspendSQLLog()
  {
    return false;
  }

  /***
   * invoke the process, with the SQL log suspended if requested
   * 
   * @throws DasError
   */
  public void invoke() throws DasError
  {
    // When suspendSQLLog is true, go runs inside SuspendSQLLogProcess.execute through an anonymous
    // subclass whose executeApp calls ProcessObj.this.go and returns null; otherwise go is called
    // directly.
    if (suspendSQLLog())
    {
      new SuspendSQLLogProcess()
      {
        protected Object executeApp() throws DasError
        {
          ProcessObj.this.go();
          return null;
        }
      }.execute();
    }
    else
    {
      go();
    }
  }

  public abstract void go() throws DasError;

  public void addProgressLine(DasSpec spec)
  {
    // Does nothing when no progress component is set, so a process can run without a dialog.
    if (_progressComponent == null)
    {
      return;
    }
    _progressComponent.addProgressLine(spec);
  }

  // First method to start progress, i.e. to show progress in the application
  // gui
  public void startProgress()
  {
    if (_progressComponent == null)
    {
      return;
    }
    _progressComponent.startProgress();
  }

  private long _startTime = System.currentTimeMillis();
  protected boolean _generateMode;

  // central editor for filter specs
  public EditSpecs createFilterSpecs() throws DasError
  {
    return new EditSpecs();
  }

  public void verify() throws DasError
  {
  }

  // verify editing the filter specs
  public boolean verifyFilterSpecs() throws DasError
  {
    return true;
  }

  public void setMessageHandler(MessageHandlerInterface messageHandler)
  {
    _messageHandler = messageHandler;
  }

  public MessageHandlerInterface getMessageHandler()
  {
    // Falls back to MessageHandlerNull, which answers every prompt with false.
    if (_messageHandler == null)
    {
      _messageHandler = new MessageHandlerNull();
    }
    return _messageHandler;
  }

  public boolean isGenerateMode()
  {
    return _generateMode;
  }

  public void restart()
  {
    // The next log call creates a fresh ProcessLogObj; a log object installed with setLogObj is
    // discarded too.
    _logObj = null;
  }

  public String toString()
  {
    StringBufferEx sb = new StringBufferEx();
    // The info header is printed whenever an info log object exists, even with no lines. The
    // errors header appears only when hasErrorLog is true.
    if (getInfoLog() == null)
    {
      sb.appendLF("***** No info log");
    }
    else
    {
      sb.appendLF("*************************** info ******");
      for (String line : getInfoLog().getLogList())
      {
        sb.appendLF(line);
      }
    }
    if (hasErrorLog())
    {
      sb.appendLF("*************************** errors ******");
      for (String line : getErrorLog().getLogList())
      {
        sb.appendLF(line);
      }
    }
    else
    {
      sb.appendLF("***** No error log");
    }
    sb.appendLF("--- end");
    return sb.toString();
  }

  protected void setPosted()
  {
    this._posted = true;
  }

  private boolean _posted = false;

  public boolean isPosted()
  {
    return _posted;
  }

  public boolean isEnabledAbandon()
  {
    return false;
  }

  public ProgressInterface getProgressComponent()
  {
    return this._progressComponent;
  }

  public IProcessLogItem getConfirmLog()
  {
    return getLogObj().getConfirmLog();
  }

  @Override
  public boolean hasRecords()
  {
    return getLogObj().hasRecords();
  }

  // more remarks from the processing formatted as html
  public HtmlComponent getHtmlRemarks()
  {
    return null;
  }

  public boolean isEnabledProgress()
  {
    return false;
  }

  protected void logInfoID(CharSequence capID, Object value)
  {
    // Resolves the caption for capID with value through Captions.getCaption before logging; the
    // three methods below do the same for their logs.
    logInfo(Captions.getCaption(capID, value));
  }

  protected void logInfoFurtherID(CharSequence capID, Object value)
  {
    logInfoFurther(Captions.getCaption(capID, value));
  }

  protected void logErrorID(CharSequence capID, Object value)
  {
    logError(Captions.getCaption(capID, value));
  }

  protected void logErrorFurtherID(CharSequence capID, Object value)
  {
    logErrorFurther(Captions.getCaption(capID, value));
  }

  public static void invokeProcessTest(final boolean rollBack, final ProcessObj processObj, final DasProcess afterSuccess) throws DasError
  {
    // Runs go inside SystemDatabase.execTransactionForceRollback_Optional with rollBack passed
    // through. The log object is traced after success or failure, and afterSuccess runs only when
    // go completes without throwing. A DasError is traced with its message, then rethrown so the
    // transaction wrapper sees the failure.
    SystemDatabase.execTransactionForceRollback_Optional(rollBack, new DasProcess()
    {
      public void execute() throws DasError
      {
        try
        {
          processObj.go();
          TraceLog.log(new Object[]
          { processObj.getLogObj() });
          if (afterSuccess != null)
          {
            afterSuccess.execute();
          }
        }
        catch (DasError error)
        {
          TraceLog.log(new Object[]
          { processObj.getLogObj() });
          TraceLog.log(new Object[]
          { error.getMessage() });
          throw error;
        }
        catch (Throwable e)
        {
          throw e;
        }
      }
    });
  }
}
