/*
 * Copies the URL, user and password from DasAutoFtpTools.getDynamicFtpInfoEx into a three-entry
 * MapUpper whose keys are slices of _strings. Because the Ex variant swallows download errors, the
 * map is still built when the fetch failed.
 */
package dynamic.addon.dynamic;

import dynamic.sys.DasError;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

/**
 * Reads the RPC connection settings from the downloaded FTP info file.
 */
public final class DynamicRPC {
	public static final String PARAM_URL      = "RPC_URL";
	public static final String PARAM_USER     = "RPC_DYNAMIC";
	public static final String PARAM_PASSWORD = "RPC_PASSWORD";
	private static String _strings;
	
	
	public static MapUpper<String> getRPCConfig() throws DasError{
		final DasAutoFtpRPCInfo info = DasAutoFtpTools.getDynamicFtpInfoEx() ;
		final MapUpper<String> map = new HashMapUpper<String>() ;
		// Keys come from _strings, not from the PARAM_ constants, so lookups by those constants
		// only match if the slices hold the same text.
		map.put(_strings.substring(23,30) , info.getRpcURL());
		map.put(_strings.substring(12,23) , info.getRpcUser());
		map.put(_strings.substring(0,12) , info.getRpcPassword());
		return map;
	}
	
	static {

	    char[] old =    ""
              .toCharArray();
      // XORs each char of the literal with 33 to build _strings at class initialization.
      for (int i=0; i<old.length; i++) old[i] ^= 33;
      _strings = String.copyValueOf(old);

	}

}
