/*
 * Tests timed tasks that run repeatedly on a timer, a manager that registers tasks under a data ID
 * and starts and stops them together, and a scheduled task that runs only when a daily time slot
 * is due. Latches let the tests wait for runs on the timer thread instead of sleeping for a fixed
 * time. Stopping with a time limit returns whether the running work finished within that limit.
 */
package dynamic.appLib.timetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dynamic.sys.DasTime24;
import dynamic.sys.SystemParameters;
import dynamic.utilities.ScheduleDaily;

import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/** Timed tasks: the manager starts, runs and stops them; a scheduled task runs once a slot is due. */
public class DasTimeTaskManagerTest
{
	@BeforeClass
	public static void ini() throws Exception
	{
		SystemParameters.setDrive_(Files.createTempDirectory("data") + "/");
		testutil.TestIni.use();
	}

	@Test
	public void managerRunsEnabledTasksAndStopsThem() throws Exception
	{
		final CountDownLatch runs = new CountDownLatch(2);
		// The short interval lets the latch reach zero after two runs, well within the ten-second
		// wait.
		DasTimeTask task = new DasTimeTask("Counter", 100)
		{
			@Override
			public boolean isEnabled()
			{
				return true;
			}

			@Override
			protected void runTask()
			{
				runs.countDown();
			}
		};
		DasTimeTaskManager manager = new DasTimeTaskManager("SHOP1");
		// Registering stamps the manager's data ID on the task, and getTask later finds the task
		// by its lower-case name.
		manager.register(task);
		assertEquals("SHOP1", task.getDataID());
		manager.start();
		assertTrue(task.isStarted());
		assertTrue(runs.await(10, TimeUnit.SECONDS));
		assertTrue(manager.stop(5000));
		assertFalse(manager.getTask("counter").isStarted());
	}

	@Test
	public void stopWithALimitReturnsFalseWhileARunLasts() throws Exception
	{
		final CountDownLatch entered = new CountDownLatch(1);
		DasTimeTask task = new DasTimeTask("Slow", 100000)
		{
			@Override
			public boolean isEnabled()
			{
				return true;
			}

			@Override
			protected void runTask()
			{
				entered.countDown();
				try
				{
					// The run sleeps four seconds, so a stop limited to one second returns false
					// in under three. A second stop with ten seconds waits out the run and returns
					// true.
					Thread.sleep(4000);
				}
				catch (InterruptedException e)
				{
				}
			}
		};
		DasTimeTaskManager manager = new DasTimeTaskManager("SHOP1");
		manager.register(task);
		manager.start();
		assertTrue(entered.await(10, TimeUnit.SECONDS));
		long begin = System.currentTimeMillis();
		assertFalse(manager.stop(1000));
		assertTrue(System.currentTimeMillis() - begin < 3000);
		assertTrue(manager.stop(10000));
	}

	@Test
	public void aFailingRunLeavesTheTimerRunning() throws Exception
	{
		final CountDownLatch runs = new CountDownLatch(2);
		DasTimeTask task = new DasTimeTask("Failing", 100)
		{
			@Override
			public boolean isEnabled()
			{
				return true;
			}

			@Override
			protected void runTask()
			{
				runs.countDown();
				// Every run throws, so the latch reaching zero shows that the timer went on to a
				// second run after the first one failed.
				throw new IllegalStateException("run failed");
			}
		};
		task.start();
		assertTrue(runs.await(10, TimeUnit.SECONDS));
		task.stop();
	}

	@Test
	public void scheduledTaskRunsOnlyWhenASlotIsDue()
	{
		final int[] runs = { 0 };
		DasTimeTaskSchedule task = new DasTimeTaskSchedule("Midnight", 1000)
		{
			private ScheduleDaily _schedule = new ScheduleDaily();

			@Override
			public ScheduleDaily getSchedule()
			{
				// The schedule gets its single midnight slot on the first request.
				if (_schedule.getSchdules().isEmpty())
					_schedule.addSchedule(new DasTime24(0, 0, 0));
				return _schedule;
			}

			@Override
			public boolean isEnabled()
			{
				return true;
			}

			@Override
			protected boolean runOnSchedule()
			{
				runs[0]++;
				return true;
			}
		};
		// runTask is called directly, not through the timer. Two calls give one run, so the second
		// call finds the slot already handled, and the task is not left marked as running.
		task.runTask();
		task.runTask();
		assertEquals(1, runs[0]);
		assertFalse(task.isRunning());
	}
}
