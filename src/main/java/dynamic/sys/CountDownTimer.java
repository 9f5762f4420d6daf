/*
 * Counts down from a fixed total using a TimeTicker started at construction or restart. The time
 * left is the total plus all suspended time minus the ticker's elapsed time. The ticker keeps
 * running during a pause, so a suspend/resume pair moves the deadline back by the length of the
 * pause. resume has an effect only after suspend, and restart resets the ticker and clears any
 * accumulated or pending pause.
 */
package dynamic.sys;

public class CountDownTimer
{
	protected long _time;
	protected TimeTicker _timeTicker;
	protected TimeTicker _suspendTimeTicker = null;
	private long _suspendMs = 0;
	private long getSuspendSeconds()
	{
		return _suspendMs / 1000;
	}
	public static void main(String[] args) throws Exception
	{
		CountDownTimer count = new CountDownTimer(20000);
		while(count.getRemainSeconds() > 10)
		{
			System.out.println("Remain:" + count.getRemainSeconds());
			Thread.sleep(1000);
		}
		System.out.println("Suspend Bf Remain:" + count.getRemainSeconds());
		count.suspend();
		Thread.sleep(3000);
		System.out.println("Suspend Bf Resume Remain:" + count.getRemainSeconds());
		count.resume();
		while(count.getRemainSeconds() > 0)
		{
			System.out.println("Remain:" + count.getRemainSeconds());
			Thread.sleep(1000);
		}
	}

	public boolean isOverOrOnTime()
	{
		// remaining milliseconds: total time plus suspended time minus elapsed time
		return _time + _suspendMs - _timeTicker.getElapseTime() <= 0;
	}
	private CountDownTimer(long time)
	{
		_time = time;
		restart();
	}
	private long getSeconds()
	{
		return _time / 1000;
	}
	public long getRemainSeconds()
	{
		// Each term is whole seconds, so this can differ slightly from the millisecond test in
		// isOverOrOnTime; e.g. a 20 s timer paused 3 s with 12 s elapsed gives 20 + 3 - 12 = 11.
		return getSeconds() + getSuspendSeconds() - _timeTicker.getElapseSeconds();
	}
	public long getRemainTime()
	{
		return _time;
	}
	public void suspend()
	{
		_suspendTimeTicker = new TimeTicker();
	}
	public void resume()
	{
		if(_suspendTimeTicker != null)
		{
			// Time spent paused is added to the allowance; calling suspend again before resume
			// starts a new pause ticker and drops the earlier one.
			_suspendMs += _suspendTimeTicker.getElapseTime();
			_suspendTimeTicker = null;
		}
	}
	public void restart()
	{
		_timeTicker = new TimeTicker();
		_suspendMs = 0;
		_suspendTimeTicker = null;
	}
	public TimeTicker getTimeTicker()
	{
		return _timeTicker;
	}
	public static CountDownTimer createTimerSeconds(long seconds)
	{
		return new CountDownTimer(seconds * 1000L);
	}
	public static CountDownTimer createTimerMillis(long millis)
	{
		return new CountDownTimer(millis);
	}
}
