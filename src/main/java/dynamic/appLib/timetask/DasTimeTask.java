/*
 * Runs an abstract runTask repeatedly on a java.util.Timer, one second after start and then every
 * _period milliseconds. Volatile flags let other threads see whether the task is started or in the
 * middle of a run. start creates the timer only for an enabled task that is neither started nor
 * running. stop cancels the timer and blocks until the current run ends. Each run sets _isRunning
 * while it lasts and, when SystemConnection.releaseConnectionPool() is true, executes inside
 * SystemConnection.runNewProcess for the task's data ID.
 */
package dynamic.appLib.timetask;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.TimeTicker;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.tools.logs.DasLogger;

import java.util.Timer;
import java.util.TimerTask;

public abstract class DasTimeTask implements IDasTimeTask {
	protected long _period;
	Timer _timer;
	protected abstract void runTask();
	public abstract boolean isEnabled();
	public boolean isRunning() {
		return _isRunning;
	}

	private String _dataID;
	public void setDataID(String dataID) {
		this._dataID = dataID;
	}
	
	public String getDataID() {
		return _dataID;
	}
	
	/**
	 * Volatile because the timer thread writes it while stop and the manager read it from other
	 * threads.
	 */
	protected volatile boolean _isRunning = false; 
	
	@Override
	public boolean isStarted() {
		return _started; 
	}
	
	@Override
	public String getName() {
		return _name;
	}
	
	public DasTimeTask(String name, long timerPeriod) {
		_name = name;
		_period = timerPeriod;
	}
	
	protected volatile boolean _started = false; 
	String _name; 
	
	@Override
	public void start() {
		
		// A disabled task is stopped rather than just skipped, so disabling a started task also
		// cancels its timer.
		if (!isEnabled()) {
			stop();
			return;
		}
		
		if (_started || _isRunning) return;
		
		TraceLog.log("Start Time Task:" +getName(), "Period:" + _period);
		_timer = new java.util.Timer();
		_timer.schedule(createTimeTask(), 1000, _period);
		_started = true;
	}

	@Override
	public void stop() {
		
		if (_timer != null ) {
			TimeTicker timeTicker = new TimeTicker();
			TraceLog.log("Time Task Cancelling",getName());
			_timer.cancel();
			// Timer.cancel does not interrupt a run in progress, so this checks every 500 ms until
			// the timer thread clears _isRunning.
			while (_isRunning) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Clearing both lets a later start build a fresh Timer, since a cancelled Timer cannot
			// schedule again.
			_timer = null; 
			_started = false;
			TraceLog.log("Time Task Cancelled",getName(), timeTicker.getElapseTime());
			
		}
		
	}
	

	private TimerTask createTimeTask( ) {
		return 
		new TimerTask() {

			@Override
			public void run() {
				try {
					_isRunning = true;
					
					if (SystemConnection.releaseConnectionPool()) {
						try {
							SystemConnection.runNewProcess(getDataID(), new DasProcess() {
								@Override
								public void execute() throws DasError {
									DasTimeTask.this.runTask();
								}
							});		
						} catch (DasError e) {
							LogObjs.errorsLog().log("RunTask error: ");
							LogObjs.errorsLog().logException(e);
						}catch (Throwable e) {
							LogObjs.errorsLog().log("RunTask Runtime Exception: " + e);
							LogObjs.errorsLog().logException(e);
						}
						
					} else {
						try {
							runTask();
						} catch (Throwable e) {
							LogObjs.errorsLog().log("RunTask Runtime Exception: " + e);
							LogObjs.errorsLog().logException(e);
						}
					}
					
				} finally {
					_isRunning = false;
				}
			}
		};
		
	}

	public void log(String title, DasLogger logger) {
		logger.log("Timer Period:", _period + " milliseconds");
	}
	
}
