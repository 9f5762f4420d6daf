/*
 * Provides a reentrant lock that counts nested acquisitions by the owning thread. The synchronized
 * lock() never blocks: it returns false while another thread holds the lock. tryLock polls lock()
 * with short sleeps until it succeeds or the time limit passes. main runs two threads that contend
 * for the same lock, then interrupts them once TimeTicker reports 20 elapsed seconds.
 */
package dynamic.sys;

import dynamic.tools.TraceLog;

public class LockObj {
	public static void main(String[] args){
		LockObj lock=new LockObj();
		Thread thread1=createTestThread("Thread1",lock,50);
		thread1.start();
		Thread thread2=createTestThread("Thread2",lock,60);
		thread2.start();		
		TimeTicker ticker=new TimeTicker();
		while(ticker.getElapseSeconds()<20){
			try {
				Thread.currentThread().sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		thread1.interrupt();
		thread2.interrupt();
	}
	private static Thread createTestThread(final String threadName, final LockObj lock, final int frequence) {
		Thread thr=new Thread(threadName){
			public void run() {
				TimeTicker timeTicker=new TimeTicker();
				while (timeTicker.getElapseSeconds()<15) {
					try {
						// Each successful acquisition holds the lock for 70 ms, then pauses for
						// frequence ms (50 or 60), so the two threads interleave.
						if (lock.tryLock(100)){
							TraceLog.log(threadName+" Locked");
							Thread.currentThread().sleep(70);
							lock.unlock();
							Thread.currentThread().sleep(frequence);
						}else{
							TraceLog.log(threadName+" Unable Lock");
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};		
		return thr;
	}
	
    private Thread _lockedBy = null;
    private int _lockCount = 0;
    private boolean _isLocked = false;

    /**
     * A repeat call by the owner only raises the count, so each successful lock() must be matched
     * by one unlock().
     */
    public synchronized boolean lock() {
        if (_isLocked && Thread.currentThread() != _lockedBy) {
            TraceLog.logProc("already Locked By :"+_lockedBy.getName());
        	return false;
        }
        _lockedBy = Thread.currentThread();
        _isLocked = true;
        _lockCount++;
        return true;
    }

    /**
     * Calls from a thread that does not own the lock are ignored silently. Release happens only
     * when the count falls back to zero; for example, after two locks the first unlock leaves the
     * count at 1.
     */
    public synchronized void unlock() {
        if(Thread.currentThread() == _lockedBy) {
            _lockCount--;
            if(_lockCount == 0) {
                _isLocked = false;
                TraceLog.logProc("Unlock By:",_lockedBy.getName());
                _lockedBy = null;
            }
        }
    }
    /**
     * The wait between attempts is 50 ms when millis is over 50, otherwise millis-1; for example,
     * millis=100 gives attempts roughly 50 apart until 100 has elapsed. An interrupt during a
     * sleep propagates out as InterruptedException.
     */
    public boolean tryLock(long millis) throws InterruptedException {
    	TimeTicker timeTick=new TimeTicker();
    	// millis==0 waits without a time limit
    	while((millis==0)||(timeTick.getElapseTime()<=millis)){
    		if (lock()) {
				return true;
			}
    		TraceLog.log(""+Thread.currentThread().getName());
    		if (millis==0) {
    			Thread.currentThread().sleep(100);    			
    		}else if (millis>50){
				Thread.currentThread().sleep(50);
			}else{
				Thread.currentThread().sleep(millis-1);
			}
    	}
		return false;

    }

}
