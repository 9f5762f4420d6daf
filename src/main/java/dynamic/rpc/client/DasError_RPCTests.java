/*
 * Integration tests that provoke each RPC failure against running servers. Each checks that the
 * thrown DasError carries the expected ErrorsStd code and that DasError_RPC.isConnectionError
 * recognises it. Target URLs come from the station ini file through IniManager, with built-in
 * defaults. CORRECT_CONFIG supplies the working URL and credentials, which the auth tests spoil
 * one part at a time. Every test follows the same order: make the call, call failCatch if no error
 * came, then assert inside the catch. One test shifts the shared server time buffer and marks it
 * for update again in finally.
 */
package dynamic.rpc.client;

import dynamic.rpc.clientLib.rpcLib.RPCClientMD5;
import dynamic.rpc.clientLib.rpcLib.RPCConfig;
import dynamic.rpc.clientLib.rpcLib.RPCServerTimeBuffer;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemInterface;
import dynamic.sys.ErrorsStd;
import dynamic.tools.DasTestCase;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.web.HttpUtilities;

public class DasError_RPCTests extends DasTestCase
{
	
	public void testShowURL() throws DasError
	{
		// Logs the effective server URL, which shows what the other tests run against.
		log(CORRECT_CONFIG().getServerUrl());
		
	}


	/**
	 * Only the last assignment is returned, so the server URL always comes from [RPC] Test Server
	 * URL of the station ini file.
	 */
	private static RPCConfig CORRECT_CONFIG()
	{
		final String iniURL = RPCTestSettings.testServerUrl("http://localhost:8080/C_POS_Apps/main");
		RPCConfig serverConfig = new RPCConfig("http://localhost:8080/C_POS_Apps/main"
				, "RPC_HANDHELD"
				, "<password>");
		
		serverConfig = new RPCConfig("http://localhost:8080/C_POS_Apps/main?DATAID__=B_CANHK"
				, "RPC_HANDHELD"
				, "<password>");
		serverConfig = new RPCConfig("http://localhost:8080/A_Web/main"
				, "RPC_HANDHELD"
				, "<password>");
		
		serverConfig = new RPCConfig(iniURL
				, "RPC_HANDHELD"
				, "123456");
		return serverConfig;
		
	}
	
	/**
	 * <h1>连接逾时</h1>
	 * 无法连上远程主机时, 应得到 ConnectTimeout 或 ConnectException 错误.
	 */
	public void test_713_703_IOException_ConnectTimeout() throws DasError
	{
        // Each URL is tried in turn and must fail with either a connect timeout or a refused
        // connection.
        final String arrUrls[] = {
        		IniManager.getStringStation("RPC", "Test Closed URL", "http://127.0.0.1:9")
        	};
        for(String urlBad : arrUrls)
        {
            try
            {
            	RPCConnectionTesters.invokeHandShake(urlBad);
            	// Reached only if the handshake succeeded, which fails the test.
            	this.failCatch("Failed to catch connection error");
            }
            catch(DasError e)
            {
            	log("Error code: " + e.getMessage());
            	// Either code is accepted because a closed port can refuse at once, while an
            	// unreachable host only times out.
            	assertTrue("Connection error"
            			, ErrorsStd.IOException_ConnectTimeout.getErrorCode() == e.getErrorCode()
            			|| ErrorsStd.IOException_ConnectException.getErrorCode() == e.getErrorCode());
            	
            	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
            	
            }
        }
	}

	/**
	 * <h1>找不到主机</h1>
	 * @throws DasError 
	 */
	public void wtest_714_IOException_UnknownHost() throws DasError
	{
		final ErrorItemInterface testError = ErrorsStd.IOException_UnknownHost;
        String urlBad = "http://www.wwwgovernment.gov.hk";
        
        // Only the ini value, or its default, is used; the earlier assignment is overwritten.
        urlBad = IniManager.getStringStation("RPC", "Test Unknown Host URL", "http://rpc-server.invalid");
        try
        {
        	RPCConnectionTesters.invokeHandShake(urlBad);
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	log(e);
        	// parseError maps an UnknownHostException cause to this code.
        	assertEquals("error: ", testError.getErrorCode(), e.getErrorCode());
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        	
        }
	}
	

	
	/**
	 * <h1>Connection refused: connect</h1>
	 * 如果服务器回复找不到 RPC 服务, 则记录该网址的内容后结束.
	 * @throws DasError 
	 */
	public void test_703_IOException_ConnectException() throws DasError
	{
		final ErrorItemInterface testError = ErrorsStd.IOException_ConnectException;
        String url = "http://192.168.1.1:8080/Services/main";
        url = "http://192.168.1.1:8080";
        // Only this last assignment counts; the earlier URLs are overwritten.
        url = IniManager.getStringStation("RPC", "Test Closed URL", "http://127.0.0.1:9");
        
        try
        {
        	RPCConnectionTesters.invokeHandShake(url);
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	// If the address answered over HTTP without an RPC service, the page body is logged
        	// and the test ends without asserting the expected code.
        	if(e.getErrorCode() == ErrorsStd.RPCServerNotFound.getErrorCode())
        	{
        		 try
				{
					TraceLog.log(HttpUtilities.httpPostBody_GetString(url, "utf-8"));
				}
				catch (final Exception ex)
				{
					ex.printStackTrace();
				}
        		return;
        	}
        	assertEquals("error: ", testError.getErrorCode(), e.getErrorCode());
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        }
        
	}
	

	
	/**
	 * <h1>找不到 RPC 伺服器</h1>
	 * 
	 * @see RPCConnectionTesters
	 * 
	 * @throws DasError 
	 */
	public void test_704_RPCServerNotFound() throws DasError
	{
		final ErrorItemInterface testError = ErrorsStd.RPCServerNotFound;
        
        // The server must answer HTTP without an RPC handler. parseError maps the resulting
        // transport exception, which has no cause, to RPCServerNotFound.
        String url = IniManager.getStringStation("RPC", "Test No RPC URL", "http://127.0.0.1:8080/A_Web/main?APP=none");
        try
        {
        	RPCConnectionTesters.invokeHandShake(url);
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	assertEquals("error: ", testError.getErrorCode(), e.getErrorCode());
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        }

	}
	

	
	
	/**
	 * <h1>认证错误 -- 錯誤的 auth name</h1>
	 * @throws DasError 
	 */
	public void testAuth_706_RPCNoSuchHandler() throws DasError
	{
		final ErrorItemInterface testError = ErrorsStd.RPCNoSuchHandler;
		final String handlerDetailClass = "RPCHandlerDelegatorPOS";
		
        final String url = CORRECT_CONFIG().getServerUrl();
        try
        {
    		// Prefixing "X" to a valid auth name gives a name the server does not know. The test
    		// expects this to come back as no-such-handler rather than not-authorized.
    		final IRPCClient client = RPCClientMD5.createClient(url
    				, "X" + CORRECT_CONFIG().getAuthName()
            		, CORRECT_CONFIG().getPassword());
    		
    		client.execute(handlerDetailClass + ".sayHello"
    				, new Object[]{"Tester"});
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	assertEquals("incorrect auth name: ", testError.getErrorCode(), e.getErrorCode());
        	
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        }
	}
	/**
	 * <h1>认证错误 -- 錯誤的 password</h1>
	 * @throws DasError 
	 */
	public void testAuth_705_NotAuthorized() throws DasError
	{
		final ErrorItemInterface testError = ErrorsStd.RPCNotAuthorized;
		final String handlerDetailClass = "RPCHandlerDelegatorPOS";
		
        final String url = CORRECT_CONFIG().getServerUrl();
        try
        {
        	// Only the password is altered here. The server's reply must contain the
        	// not-authorized caption that parseError matches.
        	final IRPCClient client2 = RPCClientMD5.createClient(url
    				, CORRECT_CONFIG().getAuthName()
            		, "X" + CORRECT_CONFIG().getPassword());
    		
    		client2.execute(handlerDetailClass + ".sayHello"
    				, new Object[]{"Tester"});
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	assertEquals("incorrect password: ", testError.getErrorCode(), e.getErrorCode());
        	
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        }
	}
	
	
	
	/**
	 * <h1>认证错误 -- 没有 DataID</h1>
	 * @throws DasError 
	 */
	public void testAuth_709_RPCDataIDNotPassed() throws DasError
	{
		final String url = CORRECT_CONFIG().getServerUrl();
		// The test needs a URL that holds a DataID so it can remove one; without it, the test logs
		// and returns as a pass.
		if(!url.contains("?DATAID__"))
		{
			
			log("URL does not contain DataID. Test aborted: " + url);
			return;
		}
		final ErrorItemInterface testError = ErrorsStd.RPCDataIDNotPassed;
		
        try
        {
    		String handlerDetailClass = "RPCHandlerDelegatorPOS";
    		// The regex escapes '?' and removes only this exact DataID parameter, leaving the base
    		// URL.
    		IRPCClient client = RPCClientMD5.createClient(CORRECT_CONFIG().getServerUrl().replaceAll("\\?DATAID__=B_CANHK", "")
    				, CORRECT_CONFIG().getAuthName()
            		, CORRECT_CONFIG().getPassword());
    		
			client.execute(handlerDetailClass + ".sayHello"
					, new Object[]{"Tester"});
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	assertEquals("error: ", testError.getErrorCode(), e.getErrorCode());
        	
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        }
	}
	
	

	/**
	 * <h1>认证错误 -- 錯誤的DataID</h1>
	 * @throws DasError 
	 */
	public void testAuth_711_RPCDataIDNotRegistered() throws DasError
	{
		
		final ErrorItemInterface testError = ErrorsStd.RPCDataIDNotRegistered;
		
		final String handlerDetailClass = "RPCHandlerDelegatorPOS";
		
        String url = CORRECT_CONFIG().getServerUrl();
        // Makes the DataID one the server should not know. An existing value gets an X appended,
        // otherwise a new parameter is added; for example "?DATAID__=B_CANHK" becomes
        // "?DATAID__=B_CANHKX".
        if(url.contains("?DATAID__"))
        {
        	url = url.replaceAll("B_CANHK", "B_CANHKX");
        }
        else
        {
        	url = url + "?DATAID__=B_CANHKX";
        }
        
        try
        {
    		final IRPCClient client = RPCClientMD5.createClient(url
    				, CORRECT_CONFIG().getAuthName()
            		, CORRECT_CONFIG().getPassword());

    		client.execute(handlerDetailClass + ".sayHello"
    				, new Object[]{"Tester"});
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	assertEquals("error: ", testError.getErrorCode(), e.getErrorCode());
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        }
	}
	
	/**
	 * <h1>认证错误 RPC 服务器收到的时间与本机时间有较大的差距</h1>
	 * @throws DasError 
	 */
	public void testAuth_708_RPCTimeDifferenceNotAccepted() throws DasError
	{
		final ErrorItemInterface testError = ErrorsStd.RPCTimeDifferenceNotAccepted;
		final String handlerDetailClass = "RPCHandlerDelegatorPOS";
		
        final IRPCClient client = RPCClientMD5.createClient(CORRECT_CONFIG().getServerUrl()
        		, CORRECT_CONFIG().getAuthName()
        				, CORRECT_CONFIG().getPassword());
        try
        {
			// A first call with the unchanged time difference must succeed, so a later failure can
			// only come from the shift.
			client.execute(handlerDetailClass + ".sayHello"
					, new Object[]{"Tester 1"});
			
        	// Shifts the shared time difference by 200000 ms (200 s). The finally block marks it
        	// for update, so later clients in the same JVM ask the server's time again.
        	RPCServerTimeBuffer.__instance.setTimeDifference(200000L);
        	
        	// A fresh client runs with the shifted difference and must be rejected with the
        	// time-difference code, which parseError matches by its bare code.
        	final IRPCClient client2 = RPCClientMD5.createClient(CORRECT_CONFIG().getServerUrl()
        			, CORRECT_CONFIG().getAuthName()
        					, CORRECT_CONFIG().getPassword());
        	client2.execute(handlerDetailClass + ".sayHello"
    				, new Object[]{"Tester 2"});
        	
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	assertEquals("error: ", testError.getErrorCode(), e.getErrorCode());
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        }
        finally
        {
        	// Placed in finally so it runs even when the call or an assertion fails.
        	RPCServerTimeBuffer.__instance.setUpdateNeeded();
        }
	}
	/**
	 * <h1>RPC 服务器回传逾时</h1>
	 * @throws DasError 
	 */
	public void testAuth_RPC_TimeoutResponse() throws DasError
	{
		final ErrorItemInterface testError = ErrorsStd.RPCServerTaskTimeout;
		final String handlerDetailClass = "RPCHandlerDelegatorPOS";
		
        final IRPCClient client = RPCClientMD5.createClient(CORRECT_CONFIG().getServerUrl()
        		, CORRECT_CONFIG().getAuthName()
        				, CORRECT_CONFIG().getPassword());
        try
        {
			// A normal call first confirms that the server and credentials work.
			client.execute(handlerDetailClass + ".sayHello"
					, new Object[]{"Tester 1"});
			
        	final IRPCClient client2 = RPCClientMD5.createClient(CORRECT_CONFIG().getServerUrl()
        			, CORRECT_CONFIG().getAuthName()
        					, CORRECT_CONFIG().getPassword());
        	// This handler must outlast the client read timeout. parseError reports
        	// RPCServerTaskTimeout only if at least REPLY_TASKTIMEOUTMS_DEFAULT ms elapsed;
        	// otherwise it reports RPCTimeout and this assertion fails.
        	client2.execute(handlerDetailClass + ".sayHello_TestTimout"
    				, new Object[]{"Tester 2"});
        	
        	this.failCatch(testError.getMessage());
        }
        catch(DasError e)
        {
        	assertEquals("error: ", testError.getErrorCode(), e.getErrorCode());
        	assertTrue("isConnectionError: ", DasError_RPC.isConnectionError(e));
        }
	}

	
}
