/*
 * Wraps text in Base64 for transport, over either UTF-8 bytes or the platform default charset, and
 * decides from session and INI settings whether Base64 is in use.
 */
package dynamic.appLib.xml;

import dynamic.sys.CurrentSession;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.TimeTicker;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class RPCEncoding {
	
	public static void main(String[] args)
	{
		TimeTicker timeTick = new TimeTicker();
		
		String encoding;
		for (int i=0; i<10000; i++) {
			encoding = encode("Testing "+i, true);
			decode(encoding, true);
		}
		
		TraceLog.logProc("time:", timeTick.getElapseTime());
	}
	

	public static String encode(String string, boolean useUTF8) {
		if (useUTF8) {
			try {
				// For example "Hi" encodes to "SGk=".
				return new String( Base64.encodeBase64(string.getBytes("UTF-8")) );
			} catch (UnsupportedEncodingException e) {
		        e.printStackTrace();
		        DasError.throwRuntimeException(e);
			}
			return null;
		} else
			return new String( Base64.encodeBase64(string.getBytes()) );
	}
	
	public static String decode(String text, boolean isUTF8) {
		if (isUTF8) {
			try {
				byte[] b = Base64.decodeBase64(text.getBytes());
				// Unless the XMLTABLE UTF8 setting is N, the bytes are read as UTF-8; otherwise
				// the UTF-8 text is re-encoded to MS950 when the MS950 setting is Y, or else to
				// the default charset, and then rebuilt with the default charset.
				if (!IniManager.getStringStation("XMLTABLE","UTF8","Y").equals("N"))
					return new String(b, "UTF-8");
				else {
					String temp;
					if (IniManager.getStringStation("XMLTABLE","MS950","A").equals("Y"))
						temp = new String(new String(b, "UTF-8").getBytes("MS950"));
					else
						temp = new String(new String(b, "UTF-8").getBytes());
					return temp;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				DasError.throwRuntimeException(e);
			}
			return null;
		} else
			return new String(Base64.decodeBase64(text.getBytes()));
	}
	
	public static boolean isEnableBase64() {
		// In a web app, a session without a remote version turns Base64 off; otherwise it is on
		// unless the testing switch reads Y.
		if (SystemParameters.isWebApp()) {
			String remoteVersion = CurrentSession.getCurrentSession().getRemoteVersion();
			if (remoteVersion==null) return false;
		}
		return !IniManager.getStringStation(
        "TESTING","DISABLE XMLTABLE Base64","N") .equals("Y");
	}
}
