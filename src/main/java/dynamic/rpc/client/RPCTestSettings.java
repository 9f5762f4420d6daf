/*
 * Builds RPC clients for local testing. Each method assigns a URL or credential array several
 * times, and only the last assignment is used. The chosen URL then goes through testServerUrl, so
 * a station INI value can replace it. Every client is created through RPCClientMD5, and creating
 * one may query the server for its time.
 */
package dynamic.rpc.client;

import dynamic.rpc.clientLib.rpcLib.RPCClientMD5;
import dynamic.sys.DasError;
import dynamic.utilities.IniManager;

public final class RPCTestSettings
{
	

	/**
	 * Each assignment replaces the previous client, and the one returned uses the service site
	 * with the last user and password pair. The two earlier calls still build clients, so a
	 * DasError from either of them, such as a failed server time query, propagates out of this
	 * method.
	 */
	public static IRPCClient testClient() throws DasError 
	{
		IRPCClient client = testClient_Core();
		client = testClient_Standard();
		
		client = RPCClientMD5.createClient(testRPCServiceSite(), "RPC_TEST02", "1234");
		client = RPCClientMD5.createClient(testRPCServiceSite(), "RPC_CLIENT", "zh");
		return client;
		
	}
	
	public static IRPCClient testClient_Core() throws DasError
	
	{
		String  serverUrl = "http://localhost:8080/C_Intranet/main";
		serverUrl = "http://localhost:8080/D_Chan/main";
		serverUrl = "http://localhost:8080/D_Alls/main";
		serverUrl = "http://localhost:8080/C_Intranet/main";
		// Only the last literal reaches testServerUrl; with no INI value the A_Web URL is used.
		serverUrl = "http://localhost:8080/C__Core/main";

		serverUrl = "http://localhost:8080/A_Web/main";
		serverUrl = testServerUrl(serverUrl);
		IRPCClient client;
		client = RPCClientMD5.createClient(serverUrl, "RPC_TEST02", "123456");
		return client;
		
	}
	
	public static IRPCClient testClient_Standard() throws DasError
	
	{
		String  serverUrl = "http://localhost:8080/C_Intranet/main";
		serverUrl = "http://localhost:8080/D_Chan/main";
		serverUrl = "http://localhost:8080/D_Alls/main";
		serverUrl = "http://localhost:8080/C_Intranet/main";
		serverUrl = "http://localhost:8080/D_Services/main";
		serverUrl = "http://localhost:8080/A_Web/main";
		// The C__Core URL overwrites all earlier literals and is the one passed on.
		serverUrl = "http://localhost:8080/C__Core/main";
		serverUrl = testServerUrl(serverUrl);

		String[] config = new String[] {serverUrl, "RPC_CLIENT", "zh"};
		// This array replaces the first one, so the RPC_TEST02 credentials are the ones used.
		config = new String[] {serverUrl, "RPC_TEST02", "123456"};
		return RPCClientMD5.createClient(config[0], config[1], config[2]);
		
	}
	
	
	public static String testRPCServiceSite()
	{
		String serverUrl = "http://203.0.113.10:9080/D_RPC/main";
		serverUrl = "http://localhost:8080/C_Core/main";
		
		
		serverUrl = "http://localhost:8080/D_Chan/main";
		serverUrl = "http://localhost:8080/C_Intranet/main";
		serverUrl = "http://localhost:8080/C_Core/main";

		// As in the other methods, only this last URL reaches testServerUrl.
		serverUrl = "http://localhost:8080/A_Web/main";
		return testServerUrl(serverUrl);
		
	}

	/** [RPC] Test Server URL of the station INI, where set, stands for every URL above. */
	static String testServerUrl(String serverUrl)
	{
		// Trimming keeps surrounding whitespace in the configured value out of the URL.
		return IniManager.getStringStation("RPC", "Test Server URL", serverUrl).trim();
	}
		
}
