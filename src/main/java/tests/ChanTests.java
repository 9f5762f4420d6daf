/*
 * Coding exercises, each a code* method paired with a test* method that states the expected
 * answers through TraceLog.assertEquals. main runs five of the tests in sequence and needs no
 * JUnit runner. Tests that receive a null answer log a prompt and return before asserting.
 */
package tests;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChanTests {
	
	public static void main(String[] args) throws Exception {
		test01_numIncre();
		test02_numRound();
		test04_wrapEnglishOnly();
		test11_filesCompare();
		test12_keepFirstAndEndOnly();
	}
	
	/**
	 * The expected answers show a digit string incremented at its own width that wraps on
	 * overflow: "099" becomes "100", "99" becomes "00" and "9" becomes "0".
	 */
	public static String code01_numIncre(String initialNum) {
		return null;
	}
	
	/**
	 * The expected answers round half away from zero from the exact decimal text. For example
	 * 123.455 goes to 123.46 and -123.455 goes to -123.46, while 123.4449999 goes to 123.44 with
	 * no second rounding step.
	 */
	public static double code02_round(double value, int decimals) {
		return 0;
	}
	
	/** Wrap/ Divide English Line into List< String > by width, do not break word */
	public static List<String> code04_wrap(String longLine, int width) {
		return null;
	}

	/** Wrap/ Divide Chinese or English Only Line into ArrayList< String > by width, 
	 *  do not break word for English */
	public static ArrayList< String >  code04_wrapChinese(String longLine, int width) {
		return null;
	}
	
	public static boolean code05_copyFile(String source, String targetDirectory) throws Exception {
		return false;
	}
	
	public static Date addDate(Date date, int addDays){
		return null;
	}
	
	static void test04_wrapEnglishOnly() {
		String  str   = "This is an interesting exercise for Mr Fox to attempt";
		List< String > lines = code04_wrap(str, 20);
		// A null list means the exercise has no answer, so the test logs and stops instead of
		// failing on size().
		if( lines == null){
			TraceLog.log( "Please do....." );
			return;
		}
		TraceLog.assertEquals("Lines",  3, lines.size());
		TraceLog.assertEquals("line 1", "This is an interesting ", lines.get(0));
		TraceLog.assertEquals("line 2", "exercise for Mr Fox", lines.get(1));
	}
	
	static void test04_wrapChinese() {
		// Each row holds the input, the expected first line and the expected second line at width
		// 10.
		String[][] strs = {{ "這習作甚為有趣"     , "這習作甚為", "有趣"   }, 
		                   { "a這習作亦甚為有趣"  , "a這習作亦", "甚為有趣"},};
		
		for( String[] str : strs ){
			// At width 10 each Chinese character counts as 2, so "這習作甚為" fills 10 exactly. "a這習作亦"
			// is 1 + 8 = 9, and one more character would make 11.
			ArrayList<String> lines = code04_wrapChinese(str[0], 10);
			if( lines == null){
				TraceLog.log( "Please do....." );
				return;
			}
			TraceLog.assertEquals("line 1", str[1], lines.get(0));
			TraceLog.assertEquals("line 2", str[2], lines.get(1));
		}
	}
	
	static void test01_numIncre() {
		TraceLog.assertEquals("NumIncre", "00002", code01_numIncre("00001"));
		TraceLog.assertEquals("NumIncre", "00010", code01_numIncre("00009"));
		TraceLog.assertEquals("NumIncre", "002"  , code01_numIncre("001"));
		TraceLog.assertEquals("NumIncre", "100"  , code01_numIncre("099"));
		// Width is kept on overflow: "99" rolls over to "00", not "100".
		TraceLog.assertEquals("NumIncre", "00"   , code01_numIncre("99"));
		TraceLog.assertEquals("NumIncre", "0"    , code01_numIncre("9"));
	}

	static void test03_addMinutes() {
		try {
			// Each catch compares the exception text with the expected time, so a thrown exception
			// shows up as a failed assertion carrying its message.
			TraceLog.assertEquals("06:30 + 35min" , "07:05", code03_addMinutes("06:30", 35));
		} catch (Exception e) { TraceLog.assertEquals("06:30 + 35min" , "07:05", e.toString()); }
		try {
			// Adding 120 minutes to 23:30 must wrap past midnight to 01:30.
			TraceLog.assertEquals("23:30 +120min" , "01:30", code03_addMinutes("23:30", 120));
		} catch (Exception e) { TraceLog.assertEquals("23:30 +120min" , "01:30", e.toString()); }
		try {
			code03_addMinutes("a6:30", 35);
		} catch (Exception e) { 
			// A non-digit in the hour must throw an exception whose message is exactly "Illegal
			// Format".
			TraceLog.assertEquals("Error in format" , "Illegal Format", e.getMessage());
		}
	}
	
	protected static void test02_numRound() {
		// sign_i 1 gives sign 1 and sign_i 2 gives sign -1, so every case is checked for the value
		// and its negation.
		for (int sign_i = 1; sign_i <= 2; sign_i++) {
			int sign = sign_i == 1 ?  1: -1;
			TraceLog.assertEquals("round",  sign *123.46,code02_round( sign *123.455,2));
			TraceLog.assertEquals("round",  sign *123.45 ,code02_round( sign *123.449,2));
			TraceLog.assertEquals("round",  sign *123.44 ,code02_round( sign *123.4449999,2));
			TraceLog.assertEquals("round",  sign *123.446,code02_round( sign *123.4455,3));
			TraceLog.assertEquals("round",  sign *123.445,code02_round( sign *123.4449,3));
			TraceLog.assertEquals("round",  sign *123.444,code02_round( sign *123.44449999,3));
			TraceLog.assertEquals("round",  sign *123.44 ,code02_round( sign *123.44,3));
			TraceLog.assertEquals("round",  sign *123.04 ,code02_round( sign *123.04,3));
		}
	}

	/**
	 * The string form keeps trailing zeros up to the requested decimals, so 123.44 at 3 decimals
	 * must give "123.440".
	 */
	static void test3_strRound() {
		TraceLog.assertEquals("round", "123.46"  ,zzzz_code02_strRound(123.455,2));
		TraceLog.assertEquals("round", "123.45"  ,zzzz_code02_strRound(123.449,2));
		TraceLog.assertEquals("round", "123.44"  ,zzzz_code02_strRound(123.4449999,2));
		TraceLog.assertEquals("round", "123.446" ,zzzz_code02_strRound(123.4455,3));
		TraceLog.assertEquals("round", "123.445" ,zzzz_code02_strRound(123.4449,3));
		TraceLog.assertEquals("round", "123.444" ,zzzz_code02_strRound(123.44449999,3));
		TraceLog.assertEquals("round", "123.440",zzzz_code02_strRound(123.44,3));
		TraceLog.assertEquals("round", "123.040",zzzz_code02_strRound(123.04,3));
	}

	public static String zzzz_code02_strRound(double value, int decimals) {		
		return null;
	}
	
	public static String code03_addMinutes(String initialTimeHHMM, int minutes) throws Exception {
		return null;
	}
	
	static void test11_filesCompare() throws Exception{
		String file1 = "C:/temp/file1.tmp";
		String file2 = "C:/temp/file2.tmp";
		// The two files sit at fixed C:/temp paths, and the boolean result is not asserted.
		code11_compareFiles(file1, file2);
	}
	
	public static boolean code11_compareFiles(String file1, String file2) throws Exception {
		return false;
	}
	
	private static void test12_keepFirstAndEndOnly() throws Exception {
		Map<String, String[]> result = code12_keepFirstAndEndOnly(test12_punchData());
		if( result == null){
			TraceLog.log( "Please do....." );
			return;
		}
		// Four entries are expected, one per distinct id 000001 to 000004 in the punch data.
		TraceLog.assertEquals("Result Size", 4, result.size());
	}

	public static Map<String, String[]> code12_keepFirstAndEndOnly(String[][] data) throws DasError {
		return null;
	}
	
	private static String[][] test12_punchData() {
		// Ten rows of id and HH:MM time, hourly from 09:10 to 18:10. 000001 appears four times,
		// 000002 three times, 000003 twice and 000004 once.
		String[][] data = { {"000001", "09:10"},
		                    {"000002", "10:10"},
				            {"000003", "11:10"},
				            {"000004", "12:10"},
				            {"000001", "13:10"},
				            {"000002", "14:10"},
				            {"000003", "15:10"},
				            {"000001", "16:10"},
				            {"000002", "17:10"},
				            {"000001", "18:10"},};
		return data;
	}
		

}
