package dynamic.rpc.server;

import dynamic.rpc.clientLib.utilities.AlgorismUtil;
import dynamic.sys.ErrorsStd;
import dynamic.utilities.IniManager;
import dynamic.web.SystemHtmlStr;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.common.XmlRpcHttpRequestConfigImpl;

/**
 * The server's entry of signed calls (RPCConfig's APP=dynamic.rpc.server.RpcServerHttp, with
 * AUTH_TIME, AUTH_NAME and AUTH_CRYPT): a call passes when its auth name has a key in [RPC] Auth
 * Keys of the station INI (NAME:KEY,...), a DATAID__ it passes is in [RPC] Data IDs, AUTH_CRYPT is
 * AlgorismUtil.md5Encypt(key, AUTH_TIME + AUTH_NAME) and AUTH_TIME is within two minutes of this
 * clock; then the delegator and the client starts' handlers serve it.
 */
public class RpcServerHttp extends RpcServerShakeHands {
	static final long TIME_DIFFERENCE_ACCEPTED_MS = 2 * 60 * 1000;

	public RpcServerHttp() throws XmlRpcException {
		super(Map.of("RPCHandlerDelegatorIntranet", RPCHandlerDelegatorIntranet.class,
				"RPCHandlerDelegator", RPCHandlerDelegatorIntranet.class,
				"RPCHandlerDelegatorIClock", RPCHandlerDelegatorIntranet.class,
				"RPCHandlerDelegatorPOS", RPCHandlerDelegatorIntranet.class,
				"RPCHandlerTest02", RPCHandlerTest02.class, "RPCHandlerSys", RPCHandlerSys.class));
	}

	@Override
	protected XmlRpcHttpRequestConfigImpl newConfig(HttpServletRequest request) {
		return new Signed(request);
	}

	@Override
	public Object execute(XmlRpcRequest request) throws XmlRpcException {
		HttpServletRequest http = ((Signed) request.getConfig())._request;
		String name = http.getParameter("AUTH_NAME"), time = http.getParameter("AUTH_TIME");
		String key = null;
		for (String nameKey : IniManager.getStringStation("RPC", "Auth Keys", "").split(","))
			if (nameKey.trim().startsWith(name + ":"))
				key = nameKey.trim().substring(name.length() + 1);
		String dataID = http.getParameter(SystemHtmlStr.PARAM_DATAID);
		if (key == null)
			throw error(ErrorsStd.RPCNoSuchHandler, name);
		if (dataID != null && !Arrays.asList(IniManager.getStringStation("RPC", "Data IDs", "").split(" *, *")).contains(dataID))
			throw error(ErrorsStd.RPCDataIDNotRegistered, dataID);
		if (!AlgorismUtil.md5Encypt(key, time + name).equals(http.getParameter("AUTH_CRYPT")))
			throw error(ErrorsStd.RPCNotAuthorized, name);
		long difference = Long.parseLong(time) - System.currentTimeMillis();
		if (Math.abs(difference) > TIME_DIFFERENCE_ACCEPTED_MS)
			throw error(ErrorsStd.RPCTimeDifferenceNotAccepted, difference + " ms");
		return super.execute(request);
	}

	/** The config of one call, with the HTTP request whose URL carries its signature. */
	private static class Signed extends XmlRpcHttpRequestConfigImpl {
		final HttpServletRequest _request;

		Signed(HttpServletRequest request) {
			_request = request;
		}
	}
}
