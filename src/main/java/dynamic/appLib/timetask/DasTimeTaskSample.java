/*
 * Builds example tasks and drives them. The first is an always-enabled task that logs elapsed
 * seconds each period; main runs it with a 2000 ms period for about six seconds and then stops it.
 * The second is a schedule task with a 5000 ms period that DasTimeTaskManager.main registers.
 */
package dynamic.appLib.timetask;

import dynamic.sys.DasTime24;
import dynamic.sys.SystemParameters;
import dynamic.sys.TimeTicker;
import dynamic.tools.TraceLog;
import dynamic.utilities.ScheduleDaily;

public class DasTimeTaskSample {

	public static void main(String[] args) throws InterruptedException {
		
		
		IDasTimeTask task = createTimeTask(2000);
		TimeTicker tt = new TimeTicker();
		task.start();
		Thread.currentThread().sleep(6000);
		task.stop();
		// stop already waits for a run to finish; this loop only confirms it before logging the
		// elapsed time.
		while (task.isRunning()) {
			Thread.currentThread().sleep(100);
		}
		TraceLog.log("Stop:"+tt.getElapseSeconds());
		
	}
	static IDasTimeTask createTimeTask(int period)  {
		
		IDasTimeTask task = new DasTimeTask("CHAN", period)
		{
			TimeTicker _timeTicker = new TimeTicker();
			
			@Override
			public boolean isEnabled() {
				return true;
			}

			@Override
			protected void runTask() {
				TraceLog.log("run Task in Period .....",_timeTicker.getElapseSeconds());
				
			}
		};
		
		return task;
		
	}
	
	public static DasTimeTask  createTimeTaskScehdule()  {

		DasTimeTaskSchedule timeTask = new DasTimeTaskSchedule("Sample Schedule Time Task", 5000)
		{
			
			ScheduleDaily _schedule;
			TimeTicker _timeTicker;

			@Override
			public ScheduleDaily getSchedule() {
				// The schedule is built once, on the first call: 20 DasTime24 entries with 60, 120
				// and so on up to 1200 seconds added. The ticker used in the runOnSchedule log
				// also starts here.
				if (_schedule==null) {
					
					ScheduleDaily schedule = new ScheduleDaily();
					
					for(int time_i=0;time_i<20;time_i++) {
						DasTime24 time = new DasTime24();
						time.addSeconds(60*(time_i+1));
						schedule.addSchedule(time);
					}
					
					_schedule = schedule;
					
					_timeTicker = new TimeTicker();
				}
				
				return _schedule;
			}
			
			@Override
			public boolean isEnabled() {
				return SystemParameters.isChung();
			}

			@Override
			protected boolean runOnSchedule() {

				TraceLog.log("run On Schedule:" + _timeTicker.getElapseSeconds());
				// Returning true makes every met slot recorded as complete.
				return true;
				
			}
		};
		
		return timeTask;
		
	}


}
