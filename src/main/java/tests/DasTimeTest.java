/*
 * Exercises DasTime, a time value that behaves like a signed count of seconds shown as H:MM:SS and
 * does not wrap at 24 hours. Each test builds instances from fields, a total of seconds, a string
 * or the current clock. It changes them with setTime24, add, deduct and the
 * addHours/addMinutes/addSeconds helpers, then checks them through time24, toString5, the field
 * getters, or the comparison and difference helpers. Invalid strings are expected to raise
 * DasError, which goes to handleExpectedError from DasTestCase. The last test contrasts DasTime
 * with DasTime24, which wraps at midnight.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.DasTime24;
import dynamic.tools.DasTestCase;

import java.util.Calendar;
import java.util.GregorianCalendar;

	public class DasTimeTest extends DasTestCase {

		/**
		 * Covers construction and setTime24; time1 is reassigned or reset before each check, so
		 * every assertion depends only on the most recent constructor or setter call.
		 */
		public void test1() throws DasError{
			DasTime time1=new DasTime(1,2,3);
			assertEquals("hours",1,time1.hours());
			assertEquals("minutes",2,time1.minutes());
			assertEquals("seconds",3,time1.seconds());
			
			Calendar before;
			Calendar calendar;
			// The two GregorianCalendar readings bracket the no-argument constructor, and the loop
			// repeats until both fall in the same second, so the clock read inside DasTime()
			// cannot straddle a second boundary relative to the calendar used for comparison.
			do {
				before = new GregorianCalendar();
				time1=new DasTime();
				calendar = new GregorianCalendar();
			} while (before.get(Calendar.SECOND)!=calendar.get(Calendar.SECOND));
			assertEquals("DasBasicTime() hour",calendar.get(Calendar.HOUR_OF_DAY),time1.hours());
			assertEquals("DasBasicTime() min",calendar.get(Calendar.MINUTE),time1.minutes());
			assertEquals("DasBasicTime() sec",calendar.get(Calendar.SECOND),time1.seconds());
			
			time1=new DasTime(0,0,0);
			assertEquals("DasBasicTime(0,0,0)","00:00:00",time1.time24());
			time1=new DasTime(17,8,9);
			assertEquals("DasBasicTime(17,8,9)","17:08:09",time1.time24());
			
			time1=new DasTime("12:08:34");
			assertEquals("DasBasicTime(\"12:08:34\")","12:08:34",time1.time24());
			time1=new DasTime("12:08");
			assertEquals("DasBasicTime(\"12:08\")","12:08:00",time1.time24());
			// Blank fields, and even an empty string, parse as zero instead of failing, unlike the
			// non-numeric fields tested next.
			time1=new DasTime("  :  :  ");
			assertEquals("DasBasicTime(\"  :  :  \")","00:00:00",time1.time24());
			time1=new DasTime("  :  ");
			assertEquals("DasBasicTime(\"  :  \")","00:00:00",time1.time24());
			time1=new DasTime("");
			assertEquals("DasBasicTime(\"\")","00:00:00",time1.time24());
			// The constructor must throw DasError here; failCatch is reached only if it returns
			// normally.
			try {time1=new DasTime("a:b:c");failCatch("Invalid time");} catch (DasError e) {handleExpectedError(e);}
	
			// The long constructor takes total seconds: 72063 = 20*3600 + 1*60 + 3, giving
			// 20:01:03.
			time1=new DasTime(2*3600L);
			assertEquals("DasBasicTime(int totalSeconds) 7200","02:00:00",time1.time24());
			time1=new DasTime(72063L);
			assertEquals("DasBasicTime(int totalSeconds) 72063","20:01:03",time1.time24());
			// 90000 seconds renders as 25:00:00, so hours are not reduced modulo 24.
			time1=new DasTime(25*3600L);
			assertEquals("DasBasicTime(int totalSeconds) 90000","25:00:00",time1.time24());
					
			time1.setTime24(12,0,0);
			assertEquals("setTime24(12,0,0)","12:00:00",time1.time24());
			time1.setTime24(15,16,17);
			assertEquals("setTime24(15,16,17)","15:16:17",time1.time24());
	
			// Overflowing fields are normalised through the total, so 3600 seconds becomes one
			// hour.
			time1.setTime24(0,0,60*60);
			assertEquals("setTime24(0,0,3600)","01:00:00",time1.time24());
	
			// 61 s carries into 1 min 1 s, and the resulting 62 min carries into 1 h 2 min, giving
			// 26:02:01.
			time1.setTime24(25,61,61);
			assertEquals("setTime24(25,61,61)","26:02:01",time1.time24());
			
			// A negative hour is printed with its sign and a single digit rather than padded to
			// two digits.
			time1.setTime24(-5,0,0);
			assertEquals("setTime24(-5,0,0)","-5:00:00",time1.time24());
			// -5 h -7 min is -18420 s; the hour is floored to -6 (-21600 s), leaving +3180 s = 53
			// min, hence -6:53:00 with non-negative minutes.
			time1.setTime24(-5,-7,0);
			assertEquals("setTime24(-5,-7,0)","-6:53:00",time1.time24());
			
			time1=new DasTime("00:00:00");
			assertEquals("DasBasicTime setTime24 00:00:00","00:00:00",time1.time24());
			
			time1.setTime24("23:59:59");
			assertEquals("DasBasicTime setTime24 23:59:59","23:59:59",time1.time24());
			// Single-digit fields are accepted and padded to two digits on output.
			time1.setTime24("1:1:1");
			assertEquals("DasBasicTime setTime24 1:1:1","01:01:01",time1.time24());
			// A negative seconds field is rejected even though a negative hour is allowed,
			// matching the validTimeStr expectations below.
			try {time1=new DasTime("00:00:-1");failCatch("Invalid time");} catch (DasError e) {handleExpectedError(e);}
			
			assertTrue("validTimeStr 00:00:00",DasTime.validTimeStr("00:00:00"));
			assertTrue("validTimeStr 12:00:00",DasTime.validTimeStr("12:00:00"));
			assertTrue("validTimeStr 23:59:59",DasTime.validTimeStr("23:59:59"));
			assertTrue("validTimeStr 1:1:1",DasTime.validTimeStr("01:01:01"));
			// validTimeStr accepts hour 24 and a negative hour. Minutes and seconds must stay
			// within 0..59, every field must be non-empty and numeric, and a fourth field is
			// rejected.
			assertTrue("validTimeStr 24:00:00",DasTime.validTimeStr("24:00:00"));
			assertTrue("validTimeStr -1:02:03",DasTime.validTimeStr("-1:02:03"));
			assertFalse("validTimeStr 00:60:00",DasTime.validTimeStr("00:60:00"));
			assertFalse("validTimeStr 00:00:60",DasTime.validTimeStr("00:00:60"));
			assertFalse("validTimeStr 00:-5:01",DasTime.validTimeStr("00:-5:01"));
			assertFalse("validTimeStr a:59:59",DasTime.validTimeStr("a:59:59"));
			assertFalse("validTimeStr 01::03",DasTime.validTimeStr("01::03"));
			assertFalse("validTimeStr 00:01:03:05",DasTime.validTimeStr("00:01:03:05"));
		}
	
	/**
	 * add and deduct accumulate on the same instance, so each expected value builds on the
	 * previous assertion, and totals above 24 hours stay unwrapped.
	 */
	public void test2_add() throws DasError{
	DasTime time1=new DasTime(0,0,0);
	time1.add(3,2,1);
	assertEquals("00:00:00 add(3,2,1)","03:02:01",time1.time24());
	time1.add(22,50,49);
	assertEquals("03:02:01 add(22,50,49)","25:52:50",time1.time24());
	// 72 seconds carries into one minute: 25:52:50 + 72 s = 25:54:02.
	time1.add(0,0,72);
	assertEquals("01:52:50 add(0,0,72)","25:54:02",time1.time24());
	// Seconds 2+59=61 carry 1 into minutes, minutes 54+7+1=62 carry 1 into hours, and hours
	// 25+23+1 give 49:02:01.
	time1.add(23,7,59);
	assertEquals("01:54:02 add(23,7,59)","49:02:01",time1.time24());
	
	//-----test time1.add(hour,min,sec)
	DasTime time2=new DasTime(12,40,30);
	// Negative arguments subtract: 45630 s minus 4522 s leaves 41108 s, which is 11:25:08.
	time2.add(-1,-15,-22);
	assertEquals("12:40:30 add(-1,-15,-22)","11:25:08",time2.time24());
	time2.add(-5,-15,-18);
	assertEquals("11:25:08 add(-5,-15,-18)","06:09:50",time2.time24());
	// 22190 s minus 25851 s is -3661 s. The hour is floored to -2 (-7200 s), and the remaining
	// 3539 s become 58:59.
	time2.add(-7,-10,-51);
	assertEquals("06:09:50 add(-7,-10,-51)","-2:58:59",time2.time24());
	
	//-----test time1.add(DasTime)	
	DasTime time3=new DasTime(0,0,0);
	time3.add(new DasTime(17,18,19));
	assertEquals("00:00:00 add 17:18:19","17:18:19",time3.time24());
	time3.add(new DasTime(3,4,5));
	assertEquals("17:18:19 add 03:04:05","20:22:24",time3.time24());
	
	//-----test public void add(String timeStr)
	DasTime time4=new DasTime(0,0,0);
	// The string overload parses the text and adds it; two additions of 12:12:12 reach 24:24:24.
	time4.add("12:12:12");
	assertEquals("00:00:00 add 12:12:12","12:12:12",time4.time24());
	time4.add("12:12:12");
	assertEquals("12:12:12 add 12:12:12","24:24:24",time4.time24());
	

	//-----test time1.deduct(DasTime)
	DasTime time5=new DasTime(12,12,12);
	time5.deduct(new DasTime(1,1,1));
	assertEquals("12:12:12 deduct 01:01:01","11:11:11",time5.time24());
	// 40271 s minus 54231 s is -13960 s; flooring to -4 h leaves 440 s, giving -4:07:20.
	time5.deduct(new DasTime(15,3,51));
	assertEquals("11:11:11 deduct 15:03:51","-4:07:20",time5.time24());
	
	//-----test time1.deduct(String timeStr)
	DasTime time6=new DasTime(23,20,45);
	time6.deduct("01:01:01");
	assertEquals("23:20:45 deduct 01:01:01","22:19:44",time6.time24());
	time6.deduct("01:01:01");
	assertEquals("22:19:44 deduct 01:01:01","21:18:43",time6.time24());
	
	
	//-----test time1.addHours(int hour)
	DasTime time7=new DasTime(0,0,0);
	// addHours does not wrap, so 15 + 12 hours is 27:00:00.
	time7.addHours(15);
	assertEquals("00:00:00 addHours 15","15:00:00",time7.time24());
	time7.addHours(12);
	assertEquals("15:00:00 addHours 12","27:00:00",time7.time24());
	//-----test time1.addMinutes(int min)
	DasTime time8=new DasTime(0,0,0);
	// 60 minutes carries fully into the hour field.
	time8.addMinutes(60);
	assertEquals("00:00:00 addMinutes 60","01:00:00",time8.time24());
	time8.addMinutes(12);
	assertEquals("01:00:00 addMinutes 12","01:12:00",time8.time24());
	
	//-----test time1.addSeconds(int seconds)
	DasTime time9=new DasTime(0,0,0);
	time9.addSeconds(3600);
	assertEquals("00:00:00 addSeconds 3600","01:00:00",time9.time24());
	time9.addSeconds(60);
	assertEquals("01:00:00 addSeconds 60","01:01:00",time9.time24());
	time9.addSeconds(23);
	assertEquals("01:01:00 addSeconds 23","01:01:23",time9.time24());

	
	// time1 is rebuilt so the following add/deduct chain starts from zero.
	time1=new DasTime(0,0,0);
	assertEquals("DasBasicTime","00:00:00",time1.time24());
	
	//-----test add(DasTime time)
	time1.add(new DasTime(1,2,3));
	assertEquals("DasBasicTime 00:00:00 add 01:02:03","01:02:03",time1.time24());
	time1.add(new DasTime(13,57,58));
	assertEquals("DasBasicTime 01:02:03 add 13:57:58","15:00:01",time1.time24());
	time1.add(new DasTime(9,22,59));
	// 15:00:01 plus 09:22:59 carries in both seconds and minutes, reaching 24:23:00 without
	// wrapping.
	assertEquals("DasBasicTime 13:57:58 add 09:22:59","24:23:00",time1.time24());
	
	//------test deduct(DasTime time)
	time1.deduct(new DasTime(0,0,58));
	// Deduction borrows across fields: 24:23:00 minus 58 s is 24:22:02.
	assertEquals("DasBasicTime 00:23:00 deduct 00:00:58","24:22:02",time1.time24());
	time1.deduct(new DasTime(1,2,3));
	assertEquals("DasBasicTime 00:22:02 deduct 01:02:03","23:19:59",time1.time24());
	time1=new DasTime(22,22,22);
	time1.deduct(new DasTime(23,23,23));
	assertEquals("DasBasicTime 22:22:22 deduct 23:23:23","-2:58:59",time1.time24());
	}	
	
	
	
	/**
	 * absTimeDiff and absDifference return an unsigned duration as a DasTime. timeDiffInMin(a, b)
	 * and a.differenceMin(b) return b minus a in whole minutes, truncated toward zero.
	 */
	public void test3_difference() throws DasError{
		DasTime time1=new DasTime(6,58,47);
		DasTime time2=new DasTime(5,8,13);
		assertEquals("06:58:47 absTimeDiff 05:08:13","01:50:34",DasTime.absTimeDiff(time1,time2).time24());
		// 05:08:13 minus 06:58:47 is -6634 s, about -110.57 min, reported as -110.
		assertEquals("06:58:47 timeDiffInMin 05:08:13",-110,DasTime.timeDiffInMin(time1,time2));
		assertEquals("05:08:13 absDifference 06:58:47","01:50:34",time2.absDifference(time1).time24());
		assertEquals("05:08:13 differenceMin 06:58:47",110,time2.differenceMin(time1));
		// The string overload parses its argument and must agree with the DasTime overload.
		assertEquals("05:08:13 differenceMin 06:58:47",110,time2.differenceMin("06:58:47"));
		
		DasTime time3=new DasTime(20,3,4);
		DasTime time4=new DasTime(22,8,14);
		assertEquals("20:03:04 absTimeDiff 22:08:14","02:05:10",DasTime.absTimeDiff(time3,time4).time24());
		assertEquals("20:03:04 timeDiffInMin 22:08:14",125,DasTime.timeDiffInMin(time3,time4));
		assertEquals("22:08:14 absDifference 20:03:04","02:05:10",time4.absDifference(time3).time24());
		assertEquals("22:08:14 differenceMin 20:03:04",-125,time4.differenceMin(time3));
		assertEquals("22:08:14 differenceMin 20:03:04",-125,time4.differenceMin("20:03:04"));
		
		DasTime time5=new DasTime(23,45,10);
		DasTime time6=new DasTime(25,5,6);
		// Hours past 24 compare as plain totals: 90306 s minus 85510 s is 4796 s, which is
		// 01:19:56 or 79 whole minutes.
		assertEquals("23:45:10 absTimeDiff 25:05:06","01:19:56",DasTime.absTimeDiff(time5,time6).time24());
		assertEquals("23:45:10 timeDiffInMin 25:05:06",79,DasTime.timeDiffInMin(time5,time6));
		assertEquals("25:05:06 absDifference 23:45:10","01:19:56",time6.absDifference(time5).time24());
		assertEquals("25:05:06 differenceMin 23:45:10",-79,time6.differenceMin(time5));
		assertEquals("25:05:06 differenceMin 23:45:10",-79,time6.differenceMin("23:45:10"));
		
		DasTime time7=new DasTime(-1,0,0);
		DasTime time8=new DasTime(25,5,6);
		// From -3600 s to 90306 s is 93906 s, which is 26:05:06 or 1565 whole minutes.
		assertEquals("-1:00:00 absTimeDiff 25:05:06","26:05:06",DasTime.absTimeDiff(time7,time8).time24());
		assertEquals("-1:00:00 timeDiffInMin 25:05:06",1565,DasTime.timeDiffInMin(time7,time8));
		assertEquals("25:05:06 absDifference -1:00:00","26:05:06",time8.absDifference(time7).time24());
		assertEquals("25:05:06 differenceMin -1:00:00",-1565,time8.differenceMin(time7));
		assertEquals("25:05:06 differenceMin -1:00:00",-1565,time8.differenceMin("-1:00:00"));
		
	}
	
	/**
	 * toString5 keeps only the hour and minute fields, both zero-padded.
	 */
	public void test4_toString() {
		DasTime time1=new DasTime(17,3,22);
		assertEquals("time24 17:3:22", "17:03:22",time1.time24());
		assertEquals("toString5 17:3:22", "17:03",time1.toString5());
		
		DasTime time2=new DasTime(3,59,3);
		assertEquals("time24 3:59:3", "03:59:03",time2.time24());
		assertEquals("toString5 3:59:3", "03:59",time2.toString5());
	}
	
	/**
	 * before and after are strict, while beforeEqual and afterEqual also accept equality. All of
	 * them compare totals, so 27:03:25 counts as later and -11:03:25 as earlier than 17:03:22.
	 */
	public void test5_beforeAndAfter() {
	DasTime time1=new DasTime(17,3,22);
	assertTrue("17:03:22 before 17:03:25",time1.before(new DasTime(17,3,25)));
	assertFalse("17:03:22 before 17:03:22",time1.before(new DasTime(17,3,22)));
	assertFalse("17:03:22 before 11:01:59",time1.before(new DasTime(11,1,59)));
	assertTrue("17:03:22 before 27:03:25",time1.before(new DasTime(27,3,25)));
	assertFalse("17:03:22 before -11:03:25",time1.before(new DasTime(-11,3,25)));
	
	assertTrue("17:03:22 after 07:15:25",time1.after(new DasTime(7,15,25)));
	assertFalse("17:03:22 after 17:03:22",time1.after(new DasTime(17,3,22)));
	assertFalse("17:03:22 after 22:13:14",time1.after(new DasTime(22,13,14)));
	assertFalse("17:03:22 after 27:03:25",time1.after(new DasTime(27,3,25)));
	assertTrue("17:03:22 before -11:03:25",time1.after(new DasTime(-11,3,25)));

	assertTrue("17:03:22 beforeEqual 17:03:25",time1.beforeEqual(new DasTime(17,3,25)));
	assertTrue("17:03:22 beforeEqual 17:03:22",time1.beforeEqual(new DasTime(17,3,22)));
	assertFalse("17:03:22 beforeEqual 11:01:59",time1.beforeEqual(new DasTime(11,1,59)));
	
	assertTrue("17:03:22 afterEqual 07:15:25",time1.afterEqual(new DasTime(7,15,25)));
	assertTrue("17:03:22 afterEqual 17:03:22",time1.afterEqual(new DasTime(17,3,22)));
	assertFalse("17:03:22 afterEqual 22:13:14",time1.afterEqual(new DasTime(22,13,14)));

	DasTime time2=new DasTime(22,5,11);
	DasTime time3=new DasTime(8,9,10);
	// earlierTime and laterTime return the smaller or larger value whatever the argument order.
	assertEquals("[08:09:10 , 17:03:22] earlierTime 08:09:10","08:09:10",DasTime.earlierTime(time3,time1).time24());
	assertEquals("[22:05:11 , 08:09:10] earlierTime 08:09:10","08:09:10",DasTime.earlierTime(time2,time3).time24());
	assertEquals("[08:09:10 , 17:03:22] laterTime 17:03:22","17:03:22",DasTime.laterTime(time3,time1).time24());
	assertEquals("[22:05:11 , 08:09:10] laterTime 22:05:11","22:05:11",DasTime.laterTime(time2,time3).time24());
	}
	
	
	
	/**
	 * Trailing spaces after a two-field string are tolerated, and seconds default to zero.
	 */
	public void test3_Time5() throws Exception{
		DasTime time4=new DasTime("12:00  ");
		assertEquals("H",12,time4.hours());
		assertEquals("M",0,time4.minutes());
		assertEquals("S",0,time4.seconds());
	
		time4=new DasTime("12:00");
		assertEquals("H",12,time4.hours());
		assertEquals("M",0,time4.minutes());
		assertEquals("S",0,time4.seconds());
	}
	
	/**
	 * Both start at 23:45:00 and gain 15 then 1 minute. DasTime24 wraps to 00:00:00 and 00:01:00,
	 * while DasTime keeps counting to 24:00:00 and 24:01:00; toString formats like time24.
	 */
	public void test3_TimeAddMinutes_VS_TIME24() throws Exception{
        DasTime24 dt24 = new DasTime24("23:45:00");
        dt24.addMinutes(15);
        DasTime dt = new DasTime("23:45:00");
        dt.addMinutes(15);
        
        assertEquals("00:00:00",dt24.toString());
        assertEquals("24:00:00",dt.toString());
        
        dt24.addMinutes(1);
        dt.addMinutes(1);
        assertEquals("00:01:00",dt24.toString());
        assertEquals("24:01:00",dt.toString());
   }	
	
	}
