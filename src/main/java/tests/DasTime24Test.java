/*
 * Exercises the time-of-day classes through their public methods, checking each result against a
 * fixed string: period containment (including periods that cross midnight), extended-hour
 * formatting, equality between the two types, construction and setting, string validation, and
 * add/deduct arithmetic. Each test builds values from strings, field triples or second counts,
 * mutates them in place, then compares the `time24()` output, so every later assertion in a method
 * depends on the state left by the earlier calls.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.DasTime24;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;

public class DasTime24Test extends DasTestCase {
	
	public void test_Within() throws DasError 
	{
		// Both bounds count as inside. An end earlier than the start, such as 03:00 after 10:00,
		// is read as the next morning, and 27:00 must behave the same way as 03:00.
		String[][] goodTests = {
		        {"10:00","23:00","11:00"}, 
		        {"10:00","23:00","10:00"}, 
		        {"10:00","23:00","23:00"},
                {"10:00","03:00","01:00"}, 
                {"10:00","03:00","03:00"},
                {"10:00","27:00","01:00"},
                {"10:00","27:00","03:00"},
		};
		
		for (String[] test : goodTests) {
		    String startTime = test[0];
		    String endTime = test[1];
		    String currentTime = test[2];
		    assertTrue(startTime+"-"+endTime+" contains "+currentTime, 
	                DasTime.isCurrentTimeWithinPeriod(new DasTime(startTime),new DasTime(endTime),new DasTime(currentTime)));
		}
		
        // Each case falls just outside a bound: 09:00 before the start, 23:05 after the end, and
        // 04:00 one hour past 27:00, which is 03:00 the next day.
        String[][] badTests = {
                {"10:00","23:00","09:00"}, 
                {"10:00","23:00","23:05"}, 
                {"10:00","27:00","04:00"},
        };

        for (String[] test : badTests) {
            String startTime = test[0];
            String endTime = test[1];
            String currentTime = test[2];
            assertTrue(startTime+"-"+endTime+" NOT contains "+currentTime, 
                    !DasTime.isCurrentTimeWithinPeriod(new DasTime(startTime),new DasTime(endTime),new DasTime(currentTime)));
        }
	}
	
	public void test11_time24Ex()  {
	    DasTime24 time1 = new DasTime24(5000, 59, 59);
	    // The flag is set before reading, so the 5000 hours are expected back unwrapped rather
	    // than reduced modulo 24.
	    time1.setEnableMoreThan24Hours(true);
        TestLog.assertEquals("hours: ", 5000, time1.hours());
	    // The expected string carries a leading space before the hours.
	    assertEquals("5000:59:59"," 5000:59:59",time1.time24Ex());
	}
	
	public void testEquals() throws DasError {
	    DasTime24 time1 = new DasTime24("01:23:45");
	    // Equality is checked both ways between `DasTime` and `DasTime24`, so it must hold
	    // whichever side's `equals` is called.
	    assertEquals("Equals",new DasTime24("01:23:45"),time1);
        assertEquals("Equals",new DasTime("01:23:45"),time1);
        assertEquals("Equals",time1,new DasTime("01:23:45"));
	    assertFalse("not Equals",new DasTime24("01:23:45").equals(null));
        assertFalse("not Equals",new DasTime24("01:23:45").equals(this));
	}
	
	public void test1() throws DasError {
		// 90000 seconds is 25 hours, so the value wraps past one day to 01:00:00.
		DasTime24 time1 = new DasTime24(90000L);
		assertEquals("DasTime(int totalSeconds) 90000","01:00:00",time1.time24());
		time1.setTime24(12,00,00);
		assertEquals("setTime24(12,0,0)","12:00:00",time1.time24());
		time1.setTime24(15,16,17);
		assertEquals("setTime24(15,16,17)","15:16:17",time1.time24());
		time1.setTime24(0,0,3600);
		assertEquals("setTime24(0,0,3600)","01:00:00",time1.time24());
		// 25h 61m 61s is 93721 seconds; subtracting 86400 leaves 7321, which is 02:02:01.
		time1.setTime24(25,61,61);
		assertEquals("setTime24(25,61,61)","02:02:01",time1.time24());
		// Negative fields are totalled and then wrapped upward: -5h is -18000 seconds, plus 86400
		// gives 68400, which is 19:00. Likewise -5h -7m gives 67980, which is 18:53.
		time1.setTime24(-5,0,0);
		assertEquals("setTime24(-5,0,0)","19:00:00",time1.time24());
		time1.setTime24(-5,-7,0);
		assertEquals("setTime24(-5,-7,0)","18:53:00",time1.time24());
		time1 = new DasTime24("00:00:00");
		assertEquals("DasTime setTime24 00:00:00","00:00:00",time1.time24());
		time1.setTime24("23:59:59");
        assertEquals("DasTime setTime24 23:59:59","23:59:59",time1.time24());
        // Single-digit fields are accepted and padded to two digits on output.
        time1.setTime24("1:1:1");
        assertEquals("DasTime setTime24 1:1:1","01:01:01",time1.time24());
        // A negative seconds field must throw `DasError`; `failCatch` is reached only if
        // construction succeeds.
        try {
    		time1 = new DasTime24("00:00:-1");
            failCatch("Invalid time");
    	}
        catch (DasError e) { handleExpectedError(e);}
		assertTrue("validTimeStr 00:00:00",DasTime24.validTimeStr("00:00:00"));
		assertTrue("validTimeStr 23:59:59",DasTime24.validTimeStr("23:59:59"));
		// The string check rejects an hour of 24, even though the numeric setter above accepts 25
		// and wraps it.
		assertFalse("validTimeStr 24:00:00",DasTime24.validTimeStr("24:00:00"));
		assertFalse("validTimeStr -1:02:03",DasTime24.validTimeStr("-1:02:03"));
	}
	
	public void test2_add() throws DasError {
		DasTime24 time1 = new DasTime24(0,0,0);
		time1.add(3,2,1);
		assertEquals("00:00:00 add(3,2,1)","03:02:01",time1.time24());
		// 03:02:01 plus 22:50:49 is 25:52:50, which wraps to 01:52:50.
		time1.add(22,50,49);
		assertEquals("03:02:01 add(22,50,49)","01:52:50",time1.time24());
		time1.add(0,0,72);
		assertEquals("01:52:50 add(0,0,72)","01:54:02",time1.time24());
		time1.add(23,7,59);
		assertEquals("01:54:02 add(23,7,59)","01:02:01",time1.time24());
		DasTime24 time2 = new DasTime24(12,40,30);
		time2.add(-1,-15,-22);
		assertEquals("12:40:30 add(-1,-15,-22)","11:25:08",time2.time24());
		time2.add(-5,-15,-18);
		assertEquals("11:25:08 add(-5,-15,-18)","06:09:50",time2.time24());
		// 06:09:50 is 22190 seconds; subtracting 7:10:51 (25851 seconds) gives -3661, and adding
		// 86400 gives 82739, which is 22:58:59.
		time2.add(-7,-10,-51);
		assertEquals("06:09:50 add(-7,-10,-51)","22:58:59",time2.time24());
		DasTime24 time3 = new DasTime24(0,0,0);
		time3.add(new DasTime24(17,18,19));
		assertEquals("00:00:00 add 17:18:19","17:18:19",time3.time24());
		time3.add(new DasTime24(3,4,5));
		assertEquals("17:18:19 add 03:04:05","20:22:24",time3.time24());
		DasTime24 time4 = new DasTime24(0,0,0);
		time4.add("12:12:12");
		assertEquals("00:00:00 add 12:12:12","12:12:12",time4.time24());
		// 12:12:12 doubled is 24:24:24, which wraps to 00:24:24.
		time4.add("12:12:12");
		assertEquals("12:12:12 add 12:12:12","00:24:24",time4.time24());
		DasTime24 time5 = new DasTime24(12,12,12);
		time5.deduct(new DasTime24(1,1,1));
		assertEquals("12:12:12 deduct 01:01:01","11:11:11",time5.time24());
		// 11:11:11 minus 15:03:51 is -3:52:40, which wraps to 20:07:20.
		time5.deduct(new DasTime24(15,3,51));
		assertEquals("11:11:11 deduct 15:03:51","20:07:20",time5.time24());
		DasTime24 time6 = new DasTime24(23,20,45);
		time6.deduct("01:01:01");
		assertEquals("23:20:45 deduct 01:01:01","22:19:44",time6.time24());
		time6.deduct("01:01:01");
		assertEquals("22:19:44 deduct 01:01:01","21:18:43",time6.time24());
		DasTime24 time7 = new DasTime24(0,0,0);
		// Adding 15 hours and then 12 more reaches 27 hours, which wraps to 03:00.
		time7.addHours(15);
		assertEquals("00:00:00 addMinutes 15","15:00:00",time7.time24());
		time7.addHours(12);
		assertEquals("15:00:00 addMinutes 12","03:00:00",time7.time24());
		DasTime24 time8 = new DasTime24(0,0,0);
		time8.addMinutes(60);
		assertEquals("00:00:00 addMinutes 60","01:00:00",time8.time24());
		time8.addMinutes(12);
		assertEquals("01:00:00 addMinutes 12","01:12:00",time8.time24());
		DasTime24 time9 = new DasTime24(0,0,0);
		time9.addSeconds(3600);
		assertEquals("00:00:00 addSeconds 3600","01:00:00",time9.time24());
		time9.addSeconds(60);
		assertEquals("01:00:00 addSeconds 60","01:01:00",time9.time24());
		time9.addSeconds(23);
		assertEquals("01:01:00 addSeconds 23","01:01:23",time9.time24());
		time1 = new DasTime24(0,0,0);
		assertEquals("DasTime","00:00:00",time1.time24());
		time1.add(new DasTime24(1,2,3));
		assertEquals("DasTime 00:00:00 add 01:02:03","01:02:03",time1.time24());
		time1.add(new DasTime24(13,57,58));
		assertEquals("DasTime 01:02:03 add 13:57:58","15:00:01",time1.time24());
		// The value at this point is 15:00:01; adding 09:22:59 gives 24:23:00, which wraps to
		// 00:23:00.
		time1.add(new DasTime24(9,22,59));
		assertEquals("DasTime 13:57:58 add 09:22:59","00:23:00",time1.time24());
		time1.deduct(new DasTime24(0, 0, 58));
		assertEquals("DasTime 00:23:00 deduct 00:00:58","00:22:02",time1.time24());
		// 00:22:02 minus 01:02:03 is -0:40:01, which wraps back across midnight to 23:19:59.
		time1.deduct(new DasTime24(1, 2, 3));
		assertEquals("DasTime 00:22:02 deduct 01:02:03","23:19:59",time1.time24());
		time1 = new DasTime24(22,22,22);
		// Deducting a larger time gives -1:01:01, which wraps to 22:58:59.
		time1.deduct(new DasTime24(23, 23, 23));
		assertEquals("DasTime 22:22:22 deduct 23:23:23","22:58:59",time1.time24());
	}
}
