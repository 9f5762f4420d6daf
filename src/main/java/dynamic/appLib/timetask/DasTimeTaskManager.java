/*
 * Holds named time tasks for one data ID and starts, reconciles or stops them as a group. register
 * stamps each task with the manager's data ID before storing it under its name, so registration
 * has to come before start or onDoGet. onDoGet brings each task in line with its isEnabled. stop
 * asks every started task to stop and polls until all are idle.
 */
package dynamic.appLib.timetask;

import dynamic.sys.SystemParameters;
import dynamic.sys.TimeTicker;
import dynamic.tools.LogObjs;
import dynamic.utilities.LinkedHashMapUpper;

public class DasTimeTaskManager {
	
	private String _dataID;

	public DasTimeTaskManager(String dataID) {
		_dataID = dataID;
	}

	public static void main(String[] args) throws InterruptedException  {
		
		
		DasTimeTaskManager dasTimeTasks = new DasTimeTaskManager( 
				SystemParameters.getMainDataID()
				);
		
		dasTimeTasks.register(DasTimeTaskSample.createTimeTaskScehdule());
		dasTimeTasks.start();
		Thread.currentThread().sleep(10000);
		dasTimeTasks.forceStop();
		}
	
	private LinkedHashMapUpper<IDasTimeTask> _tasks = new LinkedHashMapUpper<>();
	
	public void register(IDasTimeTask timeTask ) {
		timeTask.setDataID(_dataID);
		_tasks.put(timeTask.getName(), timeTask);
	}
	
	public IDasTimeTask getTask(String name) {
		return _tasks.get(name);
	}

	public void zstop() {
		forceStop();
	}
	
	public void forceStop() {
		stop(0);
	}
	
	
	/**
	 * Stops every started task on a thread of its own, then polls every 500 ms until none is
	 * running or started. A limit of 0 or less waits without end. The method returns false once
	 * the limit passes with a task still running.
	 */
	public boolean stop(long milliseconds) {
		
		LogObjs.infoLog().log("Stoping all TimerTask... ");
		
		for (IDasTimeTask task : _tasks.values()  ) {
			// Each stop gets its own thread because a DasTimeTask stop blocks until its current
			// run ends, so tasks wind down in parallel rather than one after another.
			if (task.isStarted()) new Thread(task::stop).start();
		}
		
		TimeTicker timeTicker = new TimeTicker();
		while (isTaskRunning()) {
			try {
				Thread.currentThread().sleep(500);
				LogObjs.infoLog().logFurther("Waiting cancelling Task");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// The limit is checked only after each sleep, so even a positive limit waits at least
			// 500 ms while a task is busy.
			if (milliseconds > 0 && timeTicker.getElapseTime() > milliseconds )  return false;
			
		}
		LogObjs.infoLog().log("Stopped, Seconds:" + timeTicker.getElapseSeconds());
		
		return true; 

	}
	
	private boolean isTaskRunning() {
		for (IDasTimeTask task : _tasks.values()  ) {
			// Started also counts as busy, since a DasTimeTask clears _started only after its run
			// has ended and its timer is gone.
			if (task.isRunning() || task.isStarted()) {
				return true;
			}
		}
		return false;
	}

	public void onDoGet() {
		
		try {
	
			for (IDasTimeTask task : _tasks.values()  ) {
				// A Throwable from any task is caught below, which also skips the remaining tasks
				// in this pass.
				if (task.isEnabled() && !task.isStarted()) {
					LogObjs.debugLog().log("TimeTask Starting:" + task.getName());
					task.start();
					LogObjs.debugLog().log("TimeTask Started:" + task.getName());
				} else if (task.isStarted() && !task.isEnabled() ) {
					LogObjs.debugLog().log("TimeTask Stoping:" + task.getName());
					task.stop();
					LogObjs.debugLog().log("TimeTask Stoped:" + task.getName());
				}
			}
		
		} catch ( Throwable e ) {
			
			LogObjs.errorsLog().logException(e);
			
		}
		
	}

	public void start() {
		
		LogObjs.infoLog().log("TimerTask Start");
		for (IDasTimeTask task : _tasks.values()  ) {
			if (task.isStarted()) {
				LogObjs.traceLog().log("TimeTask Started:" + task.getName());
			} else { 
				// DasTimeTask.start itself stops and skips a disabled task, so calling it for
				// every unstarted task is enough.
				task.start();
			}
		}
		
	}

}
