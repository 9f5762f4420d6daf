/*
 * Helpers for the Pax terminal code: daily log writing, and turning amounts and strings into
 * zero-padded fields.
 */
package dynamic.PaxECR.data;

//////////////////////////////////////////////////////////////////////////////////////////////////////////

public class PaxEcrUtilities {
	
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  public static java.io.File getLogFile(dynamic.sys.DasDate trandate) {
    // One file per day: dataPath_/ecrpaxlogs/ecrpax, then the date as YYYYMMDD, then .log.
    return new java.io.File(new java.io.File(dynamic.sys.SystemParameters.dataPath_(), "ecrpaxlogs"), "ecrpax"+trandate.toYYYYMMDD()+".log");
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  public static void paxLog(String message) {
    // A new LogObj is built on each call for today's file, so a call after midnight writes to the
    // next day's file.
    dynamic.tools.LogObj paxlog = new dynamic.tools.LogObj(PaxEcrUtilities.getLogFile(new dynamic.sys.DasDate()).getAbsolutePath(), true);
    paxlog.log((new dynamic.sys.DasTime()).toString()+" "+message);
    }

  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  public static void paxLogFurther(String message) {
    PaxEcrUtilities.paxLog("  >> "+message);
    }

  public static String exchangeString(double number) {
    // Converts to whole cents: 12.5 becomes 1250.
    long tempnum =  Math.round(number*100);
    return String.valueOf(tempnum);
	}

	public static String exchangeString12(double number) {
    long tempnum =  Math.round(number*100);
    String amount = String.valueOf(tempnum);
    // Pads on the left to 12 characters, e.g. 12.5 gives 000000001250; longer results are returned
    // uncut.
    if (amount.length() < 12){
      for(int add_i = amount.length(); add_i < 12; add_i ++) {
        amount = "0"+amount;
      }
    }
    return amount;
	}
	
	/**
	 * Left-pads with '0' or keeps the leftmost characters: ("7", 3) gives "007", ("ABCDE", 3)
	 * gives "ABC".
	 */
	public static String stringFillAndCut(String fillString,int fillnumber) {
    if (fillString.length() < fillnumber){
      for(int add_i = fillString.length(); add_i < fillnumber; add_i ++) {
        fillString = "0"+fillString;
      }
    }
		else if (fillString.length() > fillnumber){
      fillString = fillString.substring(0,fillnumber);
			}
    return fillString;
	}

  /**
   * 0x30 is the ASCII digit zero, so 4 gives "0000".
   */
  public static String stringFillZero(int fillnumber) {
    byte[] fillByte = new byte[fillnumber];
    for(int cou_i = 0; cou_i < fillnumber; cou_i ++) {
      fillByte[cou_i] = 0x30;
    }
    return (new String(fillByte));
  }
		
	}
///////////////////////////////////////////////////////////////////////////
