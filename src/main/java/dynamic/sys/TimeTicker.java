/*
 * Measures wall-clock time since construction or the last reStart, in milliseconds or whole
 * seconds, using System.currentTimeMillis. main busy-polls, printing once per second up to ten
 * seconds, then restarts and prints every two seconds up to twenty.
 */
package dynamic.sys;

public class TimeTicker {

	public static void main(String[] args) {
		TimeTicker ticker = new TimeTicker();
		long seconds = 1;
		
		while (ticker.getElapseSeconds() < 10) {
			if (ticker.getElapseSeconds() >= seconds) {
				seconds = seconds + 1;
				System.out.println("DD");
				System.out.println("elapse Time:" + ticker.getElapseTime());
				System.out.println("elapse Seconds:"
						+ ticker.getElapseSeconds());
			}
		}
		ticker.reStart();
		seconds = 2;
		while (ticker.getElapseSeconds() < 20) {
			if (ticker.getElapseSeconds() >= seconds) {
				seconds = seconds + 2;
				System.out.println("DD");
				System.out.println("elapse Time:" + ticker.getElapseTime());
				System.out.println("elapse Seconds:"
						+ ticker.getElapseSeconds());
			}
		}

	}

	
	/**
	 * Set when the instance is created and overwritten by reStart.
	 */
	long _startTime = System.currentTimeMillis();

	public void reStart() {
		this._startTime = System.currentTimeMillis();
	}

	public long getElapseSeconds() {
		// Integer division truncates; for example, 1999 ms gives 1 second.
		return getElapseTime() / 1000;
	}

	public long getElapseTime() {
		return System.currentTimeMillis() - _startTime;
	}

	public long getStartTime() {
		return _startTime;
	}

}
