/*
 * Holds a month and day as "MM.DD" in a 5-character string field. The static parseStr normalizes
 * and range-checks text, while verify accepts anything. The month and day getters return 0 unless
 * the value splits into exactly two dot-separated parts.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.SystemVerifier;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class SpecMonthDay extends SpecString {

	/**
	 * Checks that parseStr pads "1.2" and "01.2" to "01.02" and rejects out-of-range days. It also
	 * checks that the getters read "2.20" as 2 and 20 and read "2320" as 0 and 0.
	 */
	public static void main(String[] args) { 
		String ss[][] = new String[][] {new String[] {"1.2","01.02"},
									 new String[] {"01.2","01.02"},
									 new String[] {"01.02","01.02"}
		}; 
		for (String[] s : ss) { 
			try {
				TraceLog.assertEquals(s[0], s[1],  parseStr(s[0]));
			} catch (DasError e) {
				e.printStackTrace();
			}
		}
		
		{
			String[] sss = new String[]  {"1.0","1.32","2.30","4.31",
					"6.31","9.31","11.31",	};
			for (String s : sss) {
				try {
					SpecMonthDay.parseStr(s);
					TraceLog.log("************** unable to catch error: "+s);
				} catch (DasError e) {
					TraceLog.log("Expected error: Illegal format: "+s+" " + e.getMessage());
				}
			}
		}

		SpecMonthDay m2 = new SpecMonthDay("X", "_");
		m2.putValue("2.20");
		TraceLog.assertEquals("month", 2, m2.getMonth());
		TraceLog.assertEquals("day", 20, m2.getDay());
		
		
		m2.putValue("2320");
		TraceLog.assertEquals("month", 0, m2.getMonth());
		TraceLog.assertEquals("day", 0, m2.getDay());

	}

	public SpecMonthDay(String name, CharSequence capID) {
		super(name, capID, 5);
		this.setEditType(EDIT_EDIT);
	}


	/**
	 * February allows up to 29 days, April, June, September and November allow 30, and all other
	 * months allow 31. For example, "2.30" fails while "1.2" returns "01.02". The month range
	 * check goes through SystemVerifier.verify.
	 */
	public static String parseStr(String s) throws DasError {
		String[] t = (s+"").toString().split("\\.");
		if (t.length!=2) throw new DasError("_Invalid format", s);
		int m = Str.parseInt(t[0]);
		int d = Str.parseInt(t[1]);
		SystemVerifier.verify(m>=1 && m <=12, "_Invalid format"+s);
		if (m==2) { 
			if (d < 1 || d > 29 )
				throw new DasError("_Invalid date", s);
		} else if (m==4 || m==6 || m== 9 || m==11) { 
			if (d < 1 || d > 30 )
				throw new DasError("_Invalid date", s);

		} else {
			if (d < 1 || d > 31 )
				throw new DasError("_Invalid format", s);
		}
		return Str.padLeftZero(m,2) + "." + Str.padLeftZero(d,2);
	} 
		
	// Any value is accepted
	@Override
	public void verify(Object ignore) throws DasError {
	}
	 
	/**
	 * "2320" has no dot, so it splits into one part and returns 0.
	 */
	public int getMonth() { 
		String[] s = this.getTrim().split("\\.");
		if (s.length == 2) {
			return Str.parseInt(s[0]);
		}
		return 0;
	}
	public int getDay() { 
		String[] s = this.getTrim().split("\\.");
		if (s.length == 2) {
			return Str.parseInt(s[1]);
		}
		return 0;
	}

	/**
	 * A zero month or day clears the value to an empty string. For example, (2, 5) stores "02.05".
	 */
	public void putValue(int month, int day) { 
		if (month == 0 || day == 0) { 
			this.putValue("");
		} else { 
			putValue(Str.padLeftZero(month,2) + "." + Str.padLeftZero(day, 2));
		}
	}

}
