/*
 * Declares the socket server's option variables under the SC prefix: the server port, defaulting
 * to 8089, and the server IP, defaulting to the loopback address 127.0.0.1.
 */
package dynamic.socket.settings;

import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.optVars.OptVarStd;
import dynamic.sys.options.OptionsInternal;

public class OptSocket extends OptionsInternal {
	public static final int DEFAULT_SERVER_PORT = 8089;
	
	public static String prefix() { return "SC"; }
	
	public static OptVarStd serverPort(){	return getVarStdNumeric(DEFAULT_SERVER_PORT,new SpecInteger("","_Server Port",5));}
	public static OptVarStd serverIP(){		return getVarStdString("127.0.0.1",new SpecString("","_Server IP",25));}
	
}
