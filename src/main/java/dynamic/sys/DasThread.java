/*
 * Runs a polling loop on its own thread: initfurther once, then go() followed by a wait of
 * _timeWait seconds, repeated until the stop flag is set. A failed initfurther is logged and ends
 * the thread before go() ever runs. The wait is split into one-second sleeps that recheck the
 * flag, so a stop takes effect within about a second. stopThread, and interrupt, which calls it,
 * set the flag and block until the thread has ended.
 */
package dynamic.sys;

import dynamic.tools.TestLog;

public abstract class DasThread extends Thread implements DynamicThread {
  /**
   * Volatile so that a flag set from another thread is seen by the loop.
   */
  private volatile boolean _isStop = false;
  private int _timeWait = 1 ; //seconds
  
  protected boolean isStop() {
    return _isStop;
  }
  
  protected void setStop( boolean isStop) {
    _isStop = isStop;
  }

  protected void setTimeWait( int seconds) {
    _timeWait = seconds;
  }

  protected void initfurther() throws DasError {
  }

  
  protected abstract void go();


  public  void run() {

	try {
      initfurther();
    } catch (DasError e) {
      TestLog.log( e.getMessage());
      return;
    }    
    
    for(;;) {
        
        if (isStop()) return;
  
        // periodic polling work goes here  
        go();
        
        timeWait( _timeWait);
    }

  }

    /**
     * wait specified time in seconds
     * 
     * @param seconds
     */
  protected void timeWait( int seconds) {
    for(int second_i=1; second_i <= seconds; second_i++ ) {
      if( isStop()) {
        return;
      }
      timeWait1();
    }
  }

  protected void timeWait1() {
    try {
        Thread.sleep(1000);
    } catch( InterruptedException e) {
        TestLog.log( e.getMessage());
    }
  }

  public void stopThread() {
    setStop( true);
    while( this.isAlive()) {
      timeWait1();
    }
  }

  @Override
  public void interrupt() {
    stopThread();
  }



  
  
}
