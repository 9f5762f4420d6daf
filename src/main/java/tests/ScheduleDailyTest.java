/*
 * Exercises ScheduleDaily, a list of daily times that decides whether a date-time is due, given
 * the last completion recorded with setLastComplete. Each test builds a schedule with addSchedule.
 * It then alternates isMeetSchedule, getMeetTime or getNextTime queries with setLastComplete
 * calls, so each assertion depends on the completion set before it. The helpers put a time onto
 * the no-argument DasDate, which the tests' own comments treat as today, and later days come from
 * createAddDays.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.utilities.ScheduleDaily;

import junit.framework.TestCase;

public class ScheduleDailyTest extends TestCase {

    /**
     * Combines the given HH:MM:SS text with the no-argument DasDate, so every value built here
     * falls on that same day.
     */
    DasDateTime createDateTime(String time24) throws DasError {
        return new DasDateTime(new DasDate(), new DasTime24(time24));
    }

    /**
     * Goes through the time's time24 text, so both helpers yield a value on the same day.
     */
    private DasDateTime createDateTime(DasTime24 currentTime) throws DasError {
        return createDateTime(currentTime.time24());
    }

    public void testDataCentre() {
    }

    /**
     * Ascending, descending and mixed insertion orders must all read back ascending from
     * getSchdules, so addSchedule keeps the list sorted whatever order times arrive in.
     */
    public void testAddSchedule() throws DasError {
        ScheduleDaily schedule;
        {
            schedule = new ScheduleDaily();
            schedule.addSchedule(new DasTime24("09:00:00"));
            schedule.addSchedule(new DasTime24("10:00:00"));
            schedule.addSchedule(new DasTime24("11:00:00"));
            schedule.addSchedule(new DasTime24("12:00:00"));
            assertEquals("0", new DasTime24("09:00:00"), schedule.getSchdules().get(0));
            assertEquals("1", new DasTime24("10:00:00"), schedule.getSchdules().get(1));
            assertEquals("2", new DasTime24("11:00:00"), schedule.getSchdules().get(2));
            assertEquals("3", new DasTime24("12:00:00"), schedule.getSchdules().get(3));
        }
        {
            schedule = new ScheduleDaily();
            schedule.addSchedule(new DasTime24("12:00:00"));
            schedule.addSchedule(new DasTime24("11:00:00"));
            schedule.addSchedule(new DasTime24("10:00:00"));
            schedule.addSchedule(new DasTime24("09:00:00"));
            assertEquals("0", new DasTime24("09:00:00"), schedule.getSchdules().get(0));
            assertEquals("1", new DasTime24("10:00:00"), schedule.getSchdules().get(1));
            assertEquals("2", new DasTime24("11:00:00"), schedule.getSchdules().get(2));
            assertEquals("3", new DasTime24("12:00:00"), schedule.getSchdules().get(3));
        }
        {
            schedule = new ScheduleDaily();
            schedule.addSchedule(new DasTime24("11:00:00"));
            schedule.addSchedule(new DasTime24("12:00:00"));
            schedule.addSchedule(new DasTime24("09:00:00"));
            schedule.addSchedule(new DasTime24("10:00:00"));
            assertEquals("0", new DasTime24("09:00:00"), schedule.getSchdules().get(0));
            assertEquals("1", new DasTime24("10:00:00"), schedule.getSchdules().get(1));
            assertEquals("2", new DasTime24("11:00:00"), schedule.getSchdules().get(2));
            assertEquals("3", new DasTime24("12:00:00"), schedule.getSchdules().get(3));
        }
    }

    public void test1() throws DasError {
        ScheduleDaily schedule = new ScheduleDaily();
        schedule.addSchedule(new DasTime24("09:00:00"));
        schedule.addSchedule(new DasTime24("10:00:00"));
        schedule.addSchedule(new DasTime24("11:00:00"));
        schedule.addSchedule(new DasTime24("12:00:00"));
        schedule.setStartAt(createDateTime("08:01:02"));
        DasTime24 currentTime = new DasTime24("10:01:00");
        // With no completion yet, 10:01 is due: getMeetTime gives 10:00, the latest slot not after
        // the query, and getNextTime gives 11:00, the first slot after it.
        assertTrue(schedule.isMeetSchedule(createDateTime("10:01:00")));
        assertEquals(new DasTime24("10:00:00"), schedule.getMeetTime(createDateTime("10:01:00")));
        assertEquals(new DasTime24("11:00:00"), schedule.getNextTime(currentTime));
        schedule.setLastComplete(createDateTime("10:01:00"));
        currentTime = new DasTime24("10:01:01");
        // A completion at 10:01 covers the 10:00 slot, so one second later nothing is due and
        // getMeetTime returns null, yet the next slot stays 11:00.
        assertFalse(schedule.isMeetSchedule(createDateTime("10:01:01")));
        assertEquals(null, schedule.getMeetTime(createDateTime("10:01:01")));
        assertEquals(new DasTime24("11:00:00"), schedule.getNextTime(currentTime));
        schedule.setLastComplete(createDateTime("10:10:00"));
        currentTime = new DasTime24("11:00:00");
        // A query exactly at 11:00 is due and meets 11:00, so a slot equal to the query time
        // counts; getNextTime then gives 12:00 because it wants a slot strictly after.
        assertTrue(schedule.isMeetSchedule(createDateTime(currentTime)));
        assertEquals(new DasTime24("11:00:00"), schedule.getMeetTime(createDateTime(currentTime)));
        assertEquals(new DasTime24("12:00:00"), schedule.getNextTime(currentTime));
        schedule.setLastComplete(createDateTime("11:00:00"));
        currentTime = new DasTime24("11:01:00");
        // A completion at exactly 11:00 counts as having done that slot, so 11:01 is not due.
        assertFalse(schedule.isMeetSchedule(createDateTime(currentTime)));
        assertEquals(null, schedule.getMeetTime(createDateTime(currentTime)));
        assertEquals(new DasTime24("12:00:00"), schedule.getNextTime(currentTime));
    }

    public void test2() throws DasError {
        ScheduleDaily schedule = new ScheduleDaily();
        schedule.addSchedule(new DasTime24("09:00:00"));
        schedule.addSchedule(new DasTime24("09:30:00"));
        DasDate currentDate = new DasDate();
        schedule.setLastComplete(createDateTime("09:15:00"));
        // Yesterday Sheduled Time Should not be after yesterday is complete
        currentDate = currentDate.createAddDays(-1);
        DasTime24 currentTime = new DasTime24("09:00:00");
        // Both yesterday queries fall before the 09:15 completion recorded today, so neither is
        // due, even at 11:00, after both slots.
        assertFalse(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
        currentTime = new DasTime24("11:00:00");
        assertFalse(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
    }

    public void test3() throws DasError {
        ScheduleDaily schedule = new ScheduleDaily();
        schedule.addSchedule(new DasTime24("09:00:00"));
        schedule.addSchedule(new DasTime24("09:30:00"));
        // with lastcomplete is on today
        DasDate currentDate = new DasDate();
        schedule.setLastComplete(new DasDateTime(currentDate, new DasTime24("09:30:00")));
        DasTime24 currentTime = new DasTime24("23:00:00");
        // The latest slot, 09:30, was completed at 09:30, so 23:00 is not due.
        assertFalse(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
        // tomorrow Date with moment out of range
        currentDate = currentDate.createAddDays(1);
        currentTime = new DasTime24("08:00:00");
        // At 08:00 tomorrow the latest slot is still today's completed 09:30, so this is not due.
        assertFalse(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
        // tomorrow Date in the schedule list
        currentTime = new DasTime24("09:15:00");
        assertTrue(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
        // tomorrow Date in the schedule list
        currentTime = new DasTime24("11:00:00");
        assertTrue(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
        currentDate = currentDate.createAddDays(1);
        currentTime = new DasTime24("08:00:00");
        // Two days on, 08:00 is due because tomorrow's 09:00 and 09:30 were never completed: the
        // latest slot before a query may fall on an earlier day.
        assertTrue(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
    }

    public void test4() throws DasError {
        ScheduleDaily schedule = new ScheduleDaily();
        schedule.addSchedule(new DasTime24("09:00:00"));
        schedule.addSchedule(new DasTime24("09:30:00"));
        DasDate currentDate = new DasDate();
        // lastcompl is between meetime so all schedule moment is vailed
        schedule.setLastComplete(new DasDateTime(currentDate, new DasTime24("09:15:00")));
        DasTime24 currentTime = new DasTime24("23:00:00");
        // The 09:30 slot comes after the 09:15 completion, so it stays due at 23:00 and still at
        // 08:00 and 09:15 the next day.
        assertTrue(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
        currentDate = currentDate.createAddDays(1);
        currentTime = new DasTime24("08:00:00");
        assertTrue(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
        currentTime = new DasTime24("09:15:00");
        assertTrue(schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime)));
    }

    public void test5() throws DasError {
        // judge lastcomplet of the time
        boolean r5;
        DasDate currentDate;
        DasTime24 currentTime;
        ScheduleDaily schedule = new ScheduleDaily();
        schedule.addSchedule(new DasTime24("09:00:00"));
        {
            currentDate = new DasDate();
            currentTime = new DasTime24("08:00:00");
            r5 = schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime));
            // With no completion recorded, 08:00 on the first day is not due, so an earlier day's
            // 09:00 is not counted in this case.
            assertFalse(r5);
            currentTime = new DasTime24("11:00:00");
            r5 = schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime));
            assertTrue(r5);
            schedule.setLastComplete(new DasDateTime(currentDate, new DasTime24("11:01:00")));
            currentTime = new DasTime24("11:30:00");
            r5 = schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime));
            // The 11:01 completion covers today's 09:00 slot, so 11:30 is no longer due.
            assertFalse(r5);
        }
        {
            currentDate = currentDate.createAddDays(1);
            currentTime = new DasTime24("08:30:00");
            r5 = schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime));
            // At 08:30 the next day the latest slot is the completed one from the day before;
            // after 09:00 that day's own slot is due.
            assertFalse(r5);
            currentTime = new DasTime24("11:30:00");
            r5 = schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime));
            assertTrue(r5);
        }
        {
            currentDate = currentDate.createAddDays(1);
            currentTime = new DasTime24("08:30:00");
            r5 = schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime));
            // Two days after the completion even 08:30 is due, since the previous day's 09:00 was
            // never completed.
            assertTrue(r5);
            currentTime = new DasTime24("11:30:00");
            r5 = schedule.isMeetSchedule(new DasDateTime(currentDate, currentTime));
            assertTrue(r5);
        }
    }

}
