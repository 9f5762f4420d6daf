package dynamic.appLib.data;

/***
 * Logging methods for processes.
 */
public interface ProcessObjInterface2
{
  // Add a log string, just go to another line
  public void logInfo(Object obj);

  // Add an indented log string, just go to another line
  public void logInfoFurther(Object obj);

  /***
   * Add an error string, just go to another line If an error is logged then the
   * caller decides what to do
   */
  public void logError(Object obj);

  /**
   * Add an indented error string further
   */
  public void logErrorFurther(Object obj);
}
