package dynamic.tools;

import dynamic.tools.logs.DasLogger;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.SysUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records a series of time (milli seconds) by the order of calling logs.
 */
public class TimeLogger
{

  /**
   * Entries are added in log() order and cleared by reset().
   */
  private List<String> _logs = Collections.synchronizedList(new ArrayList<String>());

  private long _startTime = System.currentTimeMillis();
  private long _lastLogTime = System.currentTimeMillis();
  private String _subject;

  // =================================================================
  /**
   * Start a time logger with the subject, and reset all time stamps.
   * 
   * @param message the subject
   */
  public void start(String message)
  {
    _subject = message;
    reset();
  } // start

  // =================================================================
  public void flush(long debugThreshHoldMS, long traceThreshHoldMS)
  {
    // Only a value strictly over a threshold counts, and the debug threshold is checked first, so
    // a value over both goes to debug only. Below both, nothing is written and nothing is reset,
    // so entries keep adding up. For example, with (500, 50), 510 ms goes to the debug log and 300
    // ms to the trace log.
    if (getTimeElapsedMs() - debugThreshHoldMS > 0)
      flush(LogObjs.debugLog());
    else
      if (getTimeElapsedMs() - traceThreshHoldMS > 0)
        flush(LogObjs.traceLog());

    //else do nothing
  } // flush

  // =================================================================
  public synchronized void flush(DasLogger logger)
  {
    // Writing the report also resets the logger for the next run.
    logger.log(toString() + Str.replicate("-", 80));
    reset();
  } // flush

  // =================================================================
  protected synchronized void reset()
  {
    _logs.clear();
    _startTime = System.currentTimeMillis();
    _lastLogTime = _startTime;
  } // reset

  // =================================================================
  public long getTimeElapsedMs()
  {
    return System.currentTimeMillis() - _startTime;
  } // getTimeElapsedMs

  // =================================================================
  /**
   * Records the time elapsed since the last log()
   * 
   * @param stage
   */
  public void log(String stage)
  {
    // Time since the previous log() or reset, padded to 6 characters.
    long timeElapsed = System.currentTimeMillis() - _lastLogTime;
    _logs.add(Str.padLeft("" + timeElapsed, 6) + " ms << " + stage);

    // Taken after the add, so the next stage is timed from this point.
    _lastLogTime = System.currentTimeMillis();

    LogObjs.chanOnlyLog().nlog(stage + ": " + timeElapsed);
  } // log

  // =================================================================
  public static void main(String[] args)
  {
    TimeLogger logger = new TimeLogger();
    logger.start("Scanned a product");

    logger.log("scan product");
    logger.log("entry written");
    
    SysUtilities.sleepNoThrow(500);

    logger.log("GUI updated");

    logger.flush(500, 50);

    logger.start("Scanned a product");
    SysUtilities.sleepNoThrow(300);
    logger.log("2nd ..... scan product");
    logger.flush(500, 50);

  } // main

  // =================================================================
  /**
   * Produces a message that shows all the times of the logs, and the total time.
   */
  @Override
  public String toString()
  {
    StringBufferEx sb = new StringBufferEx();
    sb.appendLF ("Time log: " + _subject);
    for (String log : _logs)
      sb.appendLF(  "  >> " + log);

    // The total runs up to this call, not up to the last log().
    long totalTime = System.currentTimeMillis() - _startTime;
    sb.appendLF( " >> Total time elapsed for the whole process: " + totalTime + " ms");
    return sb.toString();
  } // toString 

} // TimeLogger
