/*
 * Declares the logging contract for processes: info, error and confirm entries, access to each
 * log, and whether any log holds entries.
 */
package dynamic.appLib.data;

public interface ProcessLogInterface
{
  public void logInfo(Object obj);

  public void logInfoFurther(Object obj);

  public void logError(Object obj);

  public void logErrorFurther(Object obj);

  public void logConfirm(Object obj);

  public IProcessLogItem getInfoLog();

  public IProcessLogItem getErrorLog();

  public IProcessLogItem getConfirmLog();

  public boolean hasRecords();
}
