package dynamic.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasTime;
import dynamic.sys.DasTime24;
import dynamic.sys.DateRange;
import dynamic.sys.dasSpecs.SpecInteger;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

/** Dates and times: parse, format, compare and add; periods and the daily schedule. */
public class DatesTimesTest {

    @Test
    public void parseFormatCompareAdd() throws Exception {
        DasDate date = new DasDate("2016.02.28", "yyyy.MM.dd");
        assertEquals("2016.02.28", date.toYYYY_MM_DD());
        DasDate next = date.createAddDays(1);
        assertEquals("20160229", next.toYYYYMMDD());
        assertTrue(next.after(date));
        assertEquals(1, next.compareTo(date));
        assertEquals(2, new DasDate(2016, 3, 1).daysDifference(date));

        DasTime time = new DasTime("23:30:00");
        time.add(1, 0, 0);
        assertEquals("24:30:00", time.time24());
        DasTime24 time24 = new DasTime24("23:30:00");
        time24.add(1, 0, 0);
        assertEquals("00:30:00", time24.time24());
        assertEquals("2016-02-28 10:15:00", new DasDateTime(date, new DasTime24("10:15:00")).toStringSQL());

        DateRange march = new DateRange(date.beginOfMonth(), date.endOfMonth()).createNextMonth();
        assertEquals(new DasDate(2016, 3, 1), march.getStartDate());
        assertEquals(new DasDate(2016, 3, 31), march.getEndDate());
    }

    /** A format name matches the standard ones whatever its case, the last of them included. */
    @Test
    public void formatNameIgnoresCase() {
        assertEquals("20160229", new DasDate("20160229", "YYYYMMDD").toYYYYMMDD());
        assertEquals("20160229", new DasDate("29/02/2016", "DD/MM/YYYY").toYYYYMMDD());
    }

    /** A month step from the 31st stays in the next month; a US date's four-digit year is read whole. */
    @Test
    public void monthStepsAndUSDates() {
        assertEquals(new DasDate(2016, 2, 29), new DasDate(DateUtilities.monthOffset(new DasDate(2016, 1, 31)._date, 1)));
        assertEquals(new DasDate(2019, 1, 5), FieldUtilities.getDate("1/5/2019", DasDate.VO_FORMAT_US));
    }

    /** A two-digit year in a four-digit-year format is read in this century. */
    @Test
    public void twoDigitYear() {
        assertEquals("20160228", new DasDate("28/02/16", DasDate.FORMAT_UK).toYYYYMMDD());
        assertEquals("20160228", new DasDate("28/02/16", "DD/MM/YYYY").toYYYYMMDD());
    }

    /** The year closes on the close month's last day, whatever the day of the date given. */
    @Test
    public void yearPeriodFromMonthEnd() {
        List<?> period = DasDate.yearPeriod(new GregorianCalendar(2015, Calendar.MAY, 31).getTime(), 2);
        assertEquals(new GregorianCalendar(2014, Calendar.MARCH, 1).getTime(), period.get(0));
        assertEquals(new GregorianCalendar(2015, Calendar.FEBRUARY, 28).getTime(), period.get(1));
    }

    /** A period past midnight holds the hours before midnight too. */
    @Test
    public void overnightPeriod() throws Exception {
        assertTrue(DasTime.isCurrentTimeWithinPeriod(new DasTime("22:00"), new DasTime("06:00"), new DasTime("23:00")));
    }

    /** The older name of Str.normaliseTimeStr pads the hours and minutes too. */
    @Test
    public void oldNormaliseTimeStr() {
        assertEquals("09:05", DasTime.znormaliseTimeStr("9:5"));
    }

    /** Month boundaries count back from the close date; a date on a boundary belongs to it. */
    @Test
    public void periodsByMonth() {
        Periods periods = new Periods();
        periods.initScheduleMonths(new int[] {1, 2}, new DasDate(2016, 3, 15), new SpecInteger("QTY", "_Qty", 5));
        assertEquals(new DasDate(2016, 3, 1), periods.getDates()[0]);
        assertEquals(0, periods.getPeriod(new DasDate(2016, 3, 1)));
        assertEquals(1, periods.getPeriod(new DasDate(2016, 2, 29)));
        assertEquals(2, periods.getPeriod(new DasDate(2016, 1, 31)));
    }

    /** Missed slots of a day count as one run; the day after, a missed last slot is owed first. */
    @Test
    public void dailySchedule() throws Exception {
        ScheduleDaily schedule = new ScheduleDaily();
        schedule.addSchedule(new DasTime24("12:00:00"));
        schedule.addSchedule(new DasTime24("09:00:00"));
        DasDate today = new DasDate(2016, 3, 15);
        schedule.setLastComplete(new DasDateTime(today, new DasTime24("08:00:00")));
        assertEquals(new DasTime24("12:00:00"), schedule.getMeetTime(new DasDateTime(today, new DasTime24("12:30:00"))));
        schedule.setLastComplete(new DasDateTime(today, new DasTime24("12:00:00")));
        assertNull(schedule.getMeetTime(new DasDateTime(today, new DasTime24("13:00:00"))));
        schedule.setLastComplete(new DasDateTime(today, new DasTime24("09:00:00")));
        assertEquals(new DasTime24("12:00:00"), schedule.getMeetTime(new DasDateTime(today.createAddDays(1), new DasTime24("08:00:00"))));
        assertEquals(new DasDateTime(today.createAddDays(1), new DasTime24("09:00:00")),
                schedule.getNextDateTime(new DasDateTime(today, new DasTime24("13:00:00"))));
    }
}
