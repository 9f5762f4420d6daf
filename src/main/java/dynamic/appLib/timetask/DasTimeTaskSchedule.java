/*
 * Adds a daily schedule to the timer task. Each timer tick calls runTask, which runs runOnSchedule
 * only when the ScheduleDaily from getSchedule is met at the current time. A success, or any
 * result when isRetryable is false, records the current time as the last completion. Otherwise the
 * last completion stays as it was, for a later tick. log reports the enabled state and the
 * schedule entries.
 */
package dynamic.appLib.timetask;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.TimeTicker;
import dynamic.tools.TraceLog;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.ScheduleDaily;

public abstract class DasTimeTaskSchedule extends DasTimeTask {

	public DasTimeTaskSchedule(String name, int timerPeriod) {
		super(name, timerPeriod);
		
	}

	public abstract ScheduleDaily getSchedule();

	protected abstract boolean runOnSchedule();
	
	/**
	 * @return: whether the current task can be retried in the next cycle when 'runOnSchedule()' is failed; 
	 * 	if 'false', the run is marked as completed even when it failed.
	 */
	protected  boolean isRetryable() {
		return true;
		
	}
	
	
	public boolean isMeetSchedule(DasDateTime dasDateTime) {
		
		
		ScheduleDaily schedule = getSchedule();
		// A null or empty schedule never matches, so such a task ticks without ever calling
		// runOnSchedule.
		if (schedule==null || schedule.getSchdules().size()==0 ) {   // No Schedule 
			TraceLog.log("No Schedule");
			return false;
		}

		// A null date means the current time.
		return  (schedule.isMeetSchedule(dasDateTime != null ? dasDateTime : new DasDateTime())); 

	}

	public void setLastComplete(DasDateTime lastCalc) {
		// Does nothing when getSchedule returns null.
		if (getSchedule()!=null) getSchedule().setLastComplete(lastCalc);
	}


	public void log(String title, DasLogger logger) {
		ScheduleDaily schedule = getSchedule();
		logger.logHeader(title  + " " + this._name);

		// A disabled task logs only that state; the period, times and entries appear only for an
		// enabled task that has entries.
		if (!isEnabled()) {
			logger.log("Disabled");	 
		} else if (schedule != null && schedule.getSchdules().size()!=0) {
			super.log(title, logger);
			logger.log("Last Time:", schedule.getLastComplete());
			logger.log("Next Time:", schedule.getNextDateTime(new DasDateTime() ));
			logger.log("Schedule Size:" + schedule.getSchdules().size());
			for ( DasTime24 item : schedule.getSchdules() ) {
				logger.logFurther(item);
			}
		} else {
			logger.log("Not Schedule");
		}
		
		
	}

	
	/* 
	 * Runs the task only when the schedule is met; the last completion is recorded
	 * when the run succeeds, or always when the task is not retryable.
	 */
	@Override
	protected void runTask() {

		TimeTicker timetick = new TimeTicker();
		TraceLog.log("Run Time Task:", getName());
		// When the schedule is not met, the last and next times are logged and the tick ends with
		// no change to the completion.
		if (!isMeetSchedule(new DasDateTime())) {
			if (getSchedule()!= null) {
				TraceLog.logFurther("Last"+getSchedule().getLastComplete()+" NextTime:" 
					+ getSchedule().getNextDateTime(new DasDateTime()));
			}
			return;
		}
		_isRunning = true;
		try {
			boolean lsuccess;
			if (SystemConnection.releaseConnectionPool()) {
				try {
					// With the pool released, the task opens a connection for its data ID, and the
					// finally block closes it even when runOnSchedule throws.
					SystemConnection.startConnection(this.getDataID());
					lsuccess = runOnSchedule();
					 if (lsuccess || !isRetryable() ) {
						 setLastComplete(new DasDateTime());
					 }
				} catch (DasError e) {
					e.printStackTrace();
				}  finally {
					SystemConnection.closeCurrentConnection();
				}
				
			} else {
				lsuccess = runOnSchedule();
				if (lsuccess || !isRetryable() ) {
					setLastComplete(new DasDateTime());
				}
			}
		} finally {
			_isRunning = false;
		}
		
		TraceLog.logFurther("End Run", timetick.getElapseSeconds() + " seconds" );
		
	}
	
	
}
