/*
 * Holds one server's XML-RPC connection settings and turns them into an Apache
 * XmlRpcClientConfigImpl. createXmlRpcConfig picks one of two URLs built from the base server URL.
 * One is unauthenticated and names the handshake server class. The other names the authenticating
 * server class and adds a time-stamped MD5 signature. Both URLs carry the current session's shop,
 * login, device, language and version when a session exists. The server time offset from
 * setDifFromServer must be set before an encrypted config is created, and the connection timeout
 * is shared by all instances through a static field.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.clientLib.utilities.AlgorismUtil;
import dynamic.sys.CurrentSession;
import dynamic.tools.TraceLog;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlStr;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class RPCConfig
{	
	public final static int LOGTIMETHRESHOLD_SECONDS = 10;
	public final static int CONNECTIONTIMEOUT_MS = 4000;
	public final static int REPLY_TIMEOUTMS_GET_SERVERTIME = 30 * 1000;
	public final static int REPLY_TASKTIMEOUTMS_DEFAULT = 30 * 1000;
	/**
	 * Evaluates to 10000, since the default task timeout is 30000.
	 */
	public final static int SQLUPDATE_TIMEOUTMS = Math.min(10000, REPLY_TASKTIMEOUTMS_DEFAULT);
    private final static String HTTPCLASS_NEEDAUTH = "dynamic.rpc.server.RpcServerHttp";

	private static final String HTTPCLASS_NOAUTH = "dynamic.rpc.server.RpcServerShakeHands";


    private String _serverUrl;
    private String _keyStr;
    private String _authName;
    private long _difFromServerMilliSecs;
	/**
	 * Per-instance reply timeout copied into every config built here; createClone carries it over
	 * while createHandshakeClone resets it to the default.
	 */
	private int _replyTimeoutMS = REPLY_TASKTIMEOUTMS_DEFAULT;
	private boolean _wasLastQuickPing = false;

    private static String getVersion(){
        return "1.01";
    }

    public RPCConfig(String serverURL, String authName, String keyStr)
    {
        setServerUrl(serverURL);
        _keyStr = keyStr;
        _authName = authName;
    }

    public String getServerUrl() {
		return _serverUrl;
	}
	
	public void setServerUrl(String serverUrl) {
		_serverUrl = serverUrl;
	}
	
    private String getServerNeedAuthUrl() 
    {
		String paramClass;
    	// When the base URL already has a query string, the APP parameter is added through
    	// HtmlStr.paramEq instead of opening a new query with '?'.
    	if(_serverUrl.contains("?"))
    	{
    		paramClass = HtmlStr.paramEq("APP", HTTPCLASS_NEEDAUTH);
    	}
    	else
    		paramClass = "?APP=" + HTTPCLASS_NEEDAUTH;
    	
        return _serverUrl + paramClass +  getShopParams();
    }

    public final static String PARAM_REMOTE_LOGINID = "REMOTELOGIN_ID";
    public final static String PARAM_REMOTE_DEVICEID = "REMOTEDEVICE_ID";
    public final static String PARAM_REMOTE_SHOPNO = "REMOTESHOPNO";
    public final static String PARAM_LANGUAGE = "REMOTELANGUAGE";
    public final static String PARAM_IP = "IPADDRESS";
    public final static String PARAM_REMOTE_VERSION = "REMOTE_VER";
    
    private static String getShopParams(){
    	 String part = "";
         // With no session the URL gets no session parameters at all, so the result is the empty
         // string.
         if(!CurrentSession.isNullSession()){
            part += HtmlStr.paramEq(PARAM_REMOTE_SHOPNO,  CurrentSession.getCurrentSession().getShop_FullID());
            part += HtmlStr.paramEq(PARAM_REMOTE_LOGINID, CurrentSession.getLoginID());
            part += HtmlStr.paramEq(PARAM_REMOTE_DEVICEID,  CurrentSession.getCurrentSession().getDeviceID());
            part += HtmlStr.paramEq(PARAM_LANGUAGE, "" + CurrentSession.getLanguage());
            part += HtmlStr.paramEq(PARAM_REMOTE_VERSION, getVersion());
         }
         
         return part;
    }
    
    private String getServerNoAuthUrl() 
    {
		String paramClass;
    	if(_serverUrl.contains("?"))
    	{
    		paramClass = HtmlStr.paramEq("APP", HTTPCLASS_NOAUTH);
    	}
    	else
    		paramClass = "?APP=" + HTTPCLASS_NOAUTH;
        return _serverUrl + paramClass + getShopParams();
    }
    
    private String getEncryptUrl()
    {
        String url = getServerNeedAuthUrl();
        // Adds the offset from setDifFromServer so the timestamp follows the server's clock rather
        // than the local one; with no offset set it is the plain local time.
        long auth_time = System.currentTimeMillis() + _difFromServerMilliSecs;
        // The signed text is the timestamp followed directly by the auth name, e.g. 1000 and X
        // give "1000X", keyed with the key string.
        String encypt = AlgorismUtil.md5Encypt(_keyStr, auth_time + _authName);
        url += HtmlStr.paramEq("AUTH_TIME", "" + auth_time);
        url += HtmlStr.paramEq("AUTH_NAME", _authName);
        url += HtmlStr.paramEq("AUTH_CRYPT", encypt);
        return url;
    }

    public void setDifFromServer(long difFromServer) {
        _difFromServerMilliSecs = difFromServer;
    }
    
    private static int _connectionTimeDefaultMS = CONNECTIONTIMEOUT_MS;
    /**
     * Static, so the new value applies to every config created afterwards by any instance.
     */
    public static void setConnectionTimeoutOnceOnly(int milliSeconds)
    {
    	_connectionTimeDefaultMS = milliSeconds;
    }

	/**
	 * Connection timeout is the static default (CONNECTIONTIMEOUT_MS unless set) and reply timeout comes from this
	 * instance. Returns null on a malformed URL, so callers must check.
	 */
	public XmlRpcClientConfigImpl createXmlRpcConfig(boolean isEncryptURL)
	{
	    XmlRpcClientConfigImpl xmlConfig = new XmlRpcClientConfigImpl();
	    try 
	    {	   
	    	xmlConfig.setConnectionTimeout(_connectionTimeDefaultMS);
	    	xmlConfig.setReplyTimeout(getReplyTimeoutMS());
	    	if (isEncryptURL) 
	    	{
	    		xmlConfig.setServerURL(new URL(getEncryptUrl()));
	    	}
	    	else
	    	{
	    		xmlConfig.setServerURL(new URL(getServerNoAuthUrl()));
	    	}
	    	xmlConfig.setEnabledForExtensions(true);
	    	return xmlConfig;
	    }
	    catch (MalformedURLException e) {
	        e.printStackTrace();
	        return null;
	    }		
	}
    

    public void setReplyTimeOutMS(int timeOutMS) {
		_replyTimeoutMS = timeOutMS;
	}

    public int getReplyTimeoutMS() {
		return _replyTimeoutMS;
	}

	public static void main(String[] args) {
        RPCConfig config = new RPCConfig("http://localhost:8080/OwnIntranet/main", "RPC_DYNAMIC", "KEY_PLACEHOLDER");
        TraceLog.log(config);
    }

	public String getAuthName() {
		return _authName;
	}

	public String getPassword() {
		return _keyStr;
	}

    @Override
    public String toString()
    {
        StringBufferEx sb = new StringBufferEx();
        // Both lines rebuild the URLs, so the text depends on the session present at call time;
        // the signed URL with its AUTH parameters is not printed.
        sb.appendLF("RPCConfig nopassword: " + getServerNoAuthUrl());
        sb.appendLF("RPCConfig password: " + getServerNeedAuthUrl());
        return sb.toString();
    }
    
    /**
     * Copies URL, auth name, key and reply timeout; the server time offset is not copied and
     * starts at zero until setDifFromServer is called on the clone.
     */
    public RPCConfig createClone(){
        RPCConfig clone =  new RPCConfig(this.getServerUrl(), this.getAuthName(), this.getPassword());
        clone.setReplyTimeOutMS(this.getReplyTimeoutMS());
        return clone;
    }
    
    /**
     * Same as createClone except that the reply timeout is always the 30-second default, whatever
     * this instance was set to.
     */
    public RPCConfig createHandshakeClone(){
        RPCConfig clone =  new RPCConfig(this.getServerUrl(), this.getAuthName(), this.getPassword());
        clone.setReplyTimeOutMS(REPLY_TASKTIMEOUTMS_DEFAULT);
        return clone;
    }

	public boolean wasLastQuickPing() {
		return _wasLastQuickPing;
	}

}
