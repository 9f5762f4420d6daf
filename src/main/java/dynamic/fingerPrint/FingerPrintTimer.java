/*
 * Polls a fingerprint device on a java.util.Timer thread, first after 1 s and then every 500 ms.
 * Each matched employee ID goes to all current listeners. Listener lists can be saved on a stack
 * and restored, so a window can take over matches and then give them back. stop cancels the timer
 * and waits for a read in progress to finish.
 */
package dynamic.fingerPrint;

import dynamic.fingerPrint.dpf.DCFFingerPrint;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.DasError;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Timer que se ejecuta en otro thread haciendo lecturas cada 500 milisegundos
 * del digex
 */

public class FingerPrintTimer {
	private IFingerPrint _fingerPrint;

	public IFingerPrint getFingerPrint() {
		return _fingerPrint;
	}

	/**
	 * Volatile so a thread calling stop sees whether a read is active and which thread is doing
	 * it.
	 */
	private volatile boolean _isRunning;
	private volatile Thread _pollThread;
	private Timer _timer;
	/**
	 * Copy-on-write so listeners can be added or removed from other threads while run iterates.
	 */
	List<IFingerPrintListener> _fingerPrintListeners = new CopyOnWriteArrayList<IFingerPrintListener>();
	/**
	 * Each suspend pushes one list and each resume pops the newest, so calls must pair in LIFO
	 * order; popping an empty stack throws EmptyStackException.
	 */
	Stack<List<IFingerPrintListener>> _suspendedListeners = new Stack<List<IFingerPrintListener>>();

	public FingerPrintTimer(IFingerPrint fingerPrint) {
		_fingerPrint = fingerPrint;
	}
	/**
	 * Manual demo: poll for 5 s, stop, wait 5 s, restart, poll 5 s, stop.
	 */
	public static void main(String[] args) throws Exception {
		int seconds = 5;
			IFingerPrint fingerPrint = new DCFFingerPrint();
			fingerPrint.open();
			ConsoleOnlyLog.log("Start");
			FingerPrintTimer task = new FingerPrintTimer(fingerPrint);
			task.addFingerPrintListener(new IFingerPrintListener() {
				
				@Override
				public void employeeSelected(String employeeID) {
					TraceLog.log("EMPLOYEE READED: " + employeeID);
					GUIUtilities0.beep();
				}
			});
			task.start();
			Thread.sleep(seconds * 1000);
			task.stop();
			TraceLog.log("Restarting.....");
			Thread.sleep(seconds * 1000);
			task.start();
			TraceLog.log(".....restarted");
			Thread.sleep(seconds * 1000);
			task.stop();
			
	}
	
	/**
	 * One poll; errors are caught and printed rather than thrown, since an unchecked exception
	 * from a TimerTask would end the Timer thread.
	 */
	public void run() {
		try {
			if (_fingerPrintListeners.size() == 0) {
				return;
			}
			_pollThread = Thread.currentThread();
			_isRunning = true;
			String employee;
			try {
				employee = _fingerPrint.readEmployeeMatched();
				// A null or empty result means no match, and no listener is called.
				if(!Str.empty(employee)) {
					for (IFingerPrintListener fingerPrintListner : _fingerPrintListeners) {
						fingerPrintListner.employeeSelected(employee);
					}
				}
			} catch (DasError e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			TraceLog.logException(e);
		} finally {
			_isRunning = false;
		}
	}

	public void start() {
		if (getFingerPrintListener().size() == 0) {
			TraceLog.log("not Listener, timer not start");
			return;
		}
		TraceLog.log("start Finger Print Timer");
		initTimer();
	}

	protected void initTimer() {
		// Cancels any earlier timer so only one polling thread exists.
		if (_timer != null) {
			_timer.cancel();
		}
		final Timer timer = new java.util.Timer();
		_timer = timer;
		_timer.schedule(new TimerTask() {
			public void run() {
				// Holding the lock and checking identity means a tick from a cancelled or replaced
				// timer does nothing; stop clears _timer under the same lock, so no new poll
				// starts after that.
				synchronized (FingerPrintTimer.this) {
					if (_timer == timer) {
						FingerPrintTimer.this.run();
					}
				}
			}
		}, 1000, 500);
	}

	public void stop() {
		if (_timer != null) {
			_timer.cancel();
		}
		synchronized (this) {
			_timer = null;
		}
		// Waits in 10 ms steps while a read is active, unless stop runs on the polling thread
		// itself (for example, from a listener), where waiting would never end.
		while (_isRunning && Thread.currentThread() != _pollThread) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (_fingerPrint != null) {
			
		}
		_timer = null;
		TraceLog.log("FingerPrint ReaderTimeTask Stopped");
	}

	/**
	 * True from start until stop, whatever the listener count.
	 */
	public boolean isStarted() {
		return _timer != null;
	}

	/**
	 * Null listeners are ignored, so they never reach the notify loop.
	 */
	public void addFingerPrintListener(IFingerPrintListener fingerPrintListener) {
		if (fingerPrintListener == null) {
			return;
		}
		_fingerPrintListeners.add(fingerPrintListener);
	}

	public boolean removeFingerPrintListener(IFingerPrintListener fingerPrintListener) {
		return _fingerPrintListeners.remove(fingerPrintListener);
	}

	public void suspendListeners() {
		List<IFingerPrintListener> l = new ArrayList<IFingerPrintListener>();
		l.addAll(_fingerPrintListeners);
		_suspendedListeners.add(l);
		_fingerPrintListeners.clear();
	}
	
	public void resumeSuspendedListeners() {
		_fingerPrintListeners.addAll(_suspendedListeners.pop());
	}
	/**
	 * Returns the live list, so callers see later changes.
	 */
	public List<IFingerPrintListener> getFingerPrintListener() {
		return _fingerPrintListeners;
	}
 }
