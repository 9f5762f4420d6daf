/*
 * Converts text to and from a string of "0x"-prefixed hex code units, with a main that times a
 * round trip.
 */
package dynamic.appLib.xml;

import dynamic.tools.LogObjs;
import dynamic.utilities.Str;

public class CharsetUtil {
	
 
    public static void main (String[] args ) throws Exception {
    	String txt = "中國發財貢獻";
    	StringBuffer buf = new StringBuffer();
    	for (int i=1; i<2; i++)
    		buf.append(txt);
    	
    	LogObjs.desktopTimeLogger().start("");
    	String hexString = str2HexString(buf.toString());
    	LogObjs.desktopTimeLogger().log("to hex string");
 
    	String string = hexString2String(hexString);
    	LogObjs.desktopTimeLogger().log("to string");	
    	
        System.out.println(LogObjs.desktopTimeLogger().toString());
        System.out.println(string);

    }

    
    public static String str2HexString(String st)
    {
    	StringBuffer buffer  = new StringBuffer();
    	for (int i=0; i<st.length(); i++) {
    		// Each UTF-16 char becomes "0x" plus its unpadded hex value, so "AB" gives "0x410x42".
    		int j = st.charAt(i);
    		
    		buffer   = buffer.append("0x" + Integer.toHexString(j));
    	}
    	return buffer.toString(); 
    	
    }


	/**
	 * Hex String -> String
	 * @param hexStr, 0x0pppp 
	 * @return String
	 */	
	public static String hexString2String(String hexStr) {
		StringBuffer buffer = new StringBuffer();
		// Hex digits never contain x, so splitting on "0x" recovers each value: "0x410x42" splits
		// into an empty first piece, skipped below, then 41 and 42, giving "AB".
		String[] hexs = hexStr.split("0x");
		String hex = "";
		
		for (int idx=0; idx<hexs.length; idx++) {
			hex = hexs[idx];
			if (!Str.empty(hex))
				buffer.append((char)Integer.parseInt(hex,16));
		}
		
		return buffer.toString();
	    	 		
	}
    

    
}
