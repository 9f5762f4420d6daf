/*
 * Alternative XML-RPC settings holder that builds an XmlRpcClientConfigImpl from a base URL, auth
 * name and key. setServerUrl strips a query string off the given URL and keeps it apart. The
 * unauthenticated URL is the base plus a fixed handshake APP suffix and session parameters. The
 * signed URL also re-appends that stored query before the AUTH_TIME, AUTH_NAME and AUTH_CRYPT
 * parameters. Connection and reply timeouts are per instance, and the server time offset from
 * setDifFromServer feeds the signed timestamp.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.clientLib.utilities.AlgorismUtil;
import dynamic.sys.CurrentSession;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.HtmlStr;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class W150306_RPCConfig
{
	private static final String NEEDAUTHURL_PART2 = "?APP=dynamic.rpc.server.RpcServerHttp";
	private static final String NOAUTHURL_PART2 = "?APP=dynamic.rpc.server.RpcServerShakeHands";
	
    private static String needAuthURL_Part2(){
    	return NEEDAUTHURL_PART2 + getShopParams();    	
    };

    private static String noNeedAuthURL_Part2(){
    	return NOAUTHURL_PART2 + getShopParams();    	
    };
        
    private static String getVersion(){
        return "1.00";
    }


    private String _serverUrl;
    private boolean _user_part2 = true;
    private String _keyStr;
    private String _authName;
    private long _difFromServerMilliSecs;
    private int _connectTimeOutMS = 4000;
	public static final int REPLY_TIMEOUTMS_GET_SERVERTIME = 20 * 1000;
    public static final int REPLY_TIMEOUTMS_DEFAULT = 300 * 1000;
    /**
     * Public and settable to any value; getXmlRpcConfig swaps a negative value for the 300-second
     * default.
     */
    public int _replyTimeoutMS = W150306_RPCConfig.REPLY_TIMEOUTMS_DEFAULT;

    public W150306_RPCConfig(String serverURL, String authName, String keyStr)
    {
        setServerUrl(serverURL);
        _keyStr = keyStr;
        _authName = authName;
    }

    public String getServerUrl() {
		return _serverUrl;
	}
	
	public void setServerUrl(String serverUrl) {
		if(serverUrl != null){
			// Cleared first so a query from an earlier URL does not survive; a null URL skips this
			// and keeps the old value.
			_furtherParams = null;
			String[] splits = serverUrl.split("\\?");
			if(splits.length == 2){//split into serverURL and furtherParams
				serverUrl = splits[0];
				_furtherParams = splits[1];
			}
		}
		_serverUrl = serverUrl;
		
		if (_user_part2)
			if(null != serverUrl){
			}
	}
	
    public final static String PARAM_REMOTE_LOGINID = "REMOTELOGIN_ID";
    public final static String PARAM_REMOTE_DEVICEID = "REMOTEDEVICE_ID";
    public final static String PARAM_REMOTE_SHOPNO = "REMOTESHOPNO";
    public final static String PARAM_LANGUAGE = "REMOTELANGUAGE";
    public final static String PARAM_IP = "IPADDRESS";
    public final static String PARAM_REMOTE_VERSION = "REMOTE_VER";
    
    private String _furtherParams; 
	
    private String getServerNeedAuthUrl() 
    {
        return _serverUrl + needAuthURL_Part2();
    }
    
    private static String getShopParams(){
    	 String part = "";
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
        return _serverUrl + noNeedAuthURL_Part2();
    }
    
    public void zsetServerNoAuthUrl(String serverNoAuthUrl) {
    }

    private String getEncryptUrl()
    {
        StringBuffer url = new StringBuffer(getServerNeedAuthUrl());
        long auth_time = System.currentTimeMillis() + _difFromServerMilliSecs;
        // Signs the timestamp text followed by the auth name with the key, the same scheme as
        // RPCConfig.
        String encypt = AlgorismUtil.md5Encypt(_keyStr, auth_time + _authName);
        
        // The stored query goes after the session parameters, joined with '&' because the fixed
        // suffix already opened the query with '?'.
        if(!Str.empty(_furtherParams))
        	url.append("&" + _furtherParams);
        
        // AUTH parameters are written as raw '&name=value' pairs rather than through
        // HtmlStr.paramEq.
        url.append("&AUTH_TIME=").append(auth_time);
        url.append("&AUTH_NAME=").append(_authName);
        url.append("&AUTH_CRYPT=").append(encypt);
        
        return url.toString();
    }

    public void setDifFromServer(long difFromServer) {
        _difFromServerMilliSecs = difFromServer;
    }

    public XmlRpcClientConfigImpl getXmlRpcConfig(boolean isEncryptURL)
    {
        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        try 
        {
            config.setConnectionTimeout(_connectTimeOutMS);
            // A zero reply timeout is passed through unchanged; only negative values fall back.
            if (_replyTimeoutMS < 0)
            {
            	config.setReplyTimeout(REPLY_TIMEOUTMS_DEFAULT);            	
            }
            else
            {
            	config.setReplyTimeout(_replyTimeoutMS);            	
            }
            
            if (isEncryptURL) 
            {
                config.setServerURL(new URL(getEncryptUrl()));
            }
            else
            {
                // The unauthenticated URL carries no part of the stored query.
                config.setServerURL(new URL(getServerNoAuthUrl()));
            }
            config.setEnabledForExtensions(true);
            return config;
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Changes only this instance and takes effect on the next getXmlRpcConfig call.
     */
    public void wsetConnectTimeOut(int connectTimeOut) {
        _connectTimeOutMS = connectTimeOut;
    }

    public int wgetConnectTimeOut() {
        return _connectTimeOutMS;
    }
    
    public void setReplyTimeOutMS(int timeOutMS) {
		_replyTimeoutMS = timeOutMS;
	}

    public int getReplyTimeoutMS() {
		return _replyTimeoutMS;
	}

	public static void main(String[] args) {
        W150306_RPCConfig config = new W150306_RPCConfig("http://localhost:8080/OwnIntranet/main", "RPC_DYNAMIC", "KEY_PLACEHOLDER");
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
        // Both URLs are rebuilt from the current session at call time, and neither includes the
        // stored query or the AUTH parameters.
        sb.appendLF("RPCConfig nopassword: " + getServerNoAuthUrl());
        sb.appendLF("RPCConfig password: " + getServerNeedAuthUrl());
        return sb.toString();
    }
}
