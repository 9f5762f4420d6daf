/*
 * Reports whether a fixed number of seconds has passed since the last completed run, measured with
 * the wall clock. The timer starts at construction, and callers reset it with setLastComplete
 * after each run, as the main loop does with a three-second period.
 */
package dynamic.utilities;

import dynamic.tools.TestLog;

import java.util.GregorianCalendar;

public class SchedulePeriod {
    long _perSeconds;
    GregorianCalendar _lastComplete;

    public static void main(String[] args) throws Exception {
        int runCount = 0;
        SchedulePeriod schedule = new SchedulePeriod(3);
        while (runCount < 3) {
            if (schedule.isMeetSchedule()) {
                runCount++;
                TestLog.log("Meed Schedule:" + runCount);
                schedule.setLastComplete();
            }
            Thread.sleep(500);
        }
        TestLog.log("End");
    }

    public SchedulePeriod(long perSeconds) {
        _perSeconds = perSeconds;
        _lastComplete = new GregorianCalendar();
    }

    public boolean isMeetSchedule() {
        // The test is strict and in milliseconds, so with 3 seconds a run is due only after more
        // than 3000 ms.
        return getElapseTime() > _perSeconds * 1000;
    }

    public long getElapseTime() {
        return new GregorianCalendar().getTimeInMillis()
                - _lastComplete.getTimeInMillis();
    }

    public long getElapseSeconds() {
        // Integer division drops the partial second, so 2999 ms reads as 2.
        return getElapseTime() / 1000;
    }

    public void setLastComplete() {
        _lastComplete = new GregorianCalendar();
    }

}
