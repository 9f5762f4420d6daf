/*
 * Sends RPC requests from the client side to a remote handler named by getHandlerName(), calling
 * its "invoke" or "invokeZipped" method through an IRPCClient. The RPCConfig, built from the
 * server URL, the subclass's auth name and the password, is created lazily and cached, and so is
 * the client. Calling newInstance with a different reply timeout discards both, so the next call
 * rebuilds them with it. newInstance returns an RPCClientDelegator proxy that routes interface
 * calls through this invoker. A static factory also gives an in-process invoker that runs
 * RPCHandlerDelegatorAbstract locally.
 */
package dynamic.rpc.dasRPC;

import dynamic.rpc.client.IRPCClient;
import dynamic.rpc.client.RPCConnectionTesters;
import dynamic.rpc.client.RPCTestSettings;
import dynamic.rpc.clientLib.rpcLib.RPCClientMD5;
import dynamic.rpc.clientLib.rpcLib.RPCConfig;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.optVars.OptVarsProfile;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.tools.logs.DasLogger;
import dynamic.utilities.zip.ZipUtils;

import java.io.IOException;

import tests.rpc.IRPCTestObj;

public abstract class RPCInvokerAbstract implements RPCInvokerInterface {
	
	/**
	 * Every path returns LogObjs.noLog(), so the logger() calls in this class produce no output.
	 */
	protected DasLogger logger() {
		if (isDebugOn())
			LogObjs.debugLog();
		return LogObjs.noLog();
	}

	private boolean isDebugOn() {
		return false;
	}

	private String _rpcServerURL;
	private String _password;
	private IRPCClient _rpcClient;
	/**
	 * Zero until newInstance sets it; getConfig copies it into the config when it builds one.
	 */
	private int _replyTimeOutMS;

	public RPCInvokerAbstract(String rpcServerURL, String password) {
		_rpcServerURL = rpcServerURL;
		_password = password;
	}

	protected abstract String getAuthname();

	protected abstract String getHandlerName();

	/**
	 * Built from getConfig() on first use and cleared by newInstance when the timeout changes.
	 */
	protected IRPCClient getRPCClient() throws DasError {
		if (_rpcClient == null)
			_rpcClient = RPCClientMD5.createClient(getConfig());
		return _rpcClient;
	}
	
	/**
	 * On Android, after the handshake, a fresh client (not the cached one) calls the handler's
	 * "sayHello" to prove the credentials work end to end. Elsewhere any non-zero authentication
	 * result is reported as an invalid password.
	 */
	public void verifyConnection() throws DasError {
		if (SystemParameters.isAndroid()) {
			if (!testConnectHandshakeOnlySuccess())
				throw new DasError(Cap00.Cannot_connect, _rpcServerURL);
			IRPCClient  client = RPCClientMD5.createClient(getConfig().getServerUrl(), getConfig().getAuthName(), getConfig().getPassword());
			client.execute(getHandlerName() + "." + "sayHello", new Object[] { "Hello Test Connect" });
		} else {
			if (!testConnectHandshakeOnlySuccess())
				throw new DasError(Cap00.Cannot_connect, _rpcServerURL);
			if (testConnectAuthenticate() != 0)
				throw new DasError(Cap00.Invalid_Password);
		}
	}

	private RPCConfig _config;

	/**
	 * Built once with the timeout current at that moment; newInstance nulls it so a new timeout is
	 * picked up.
	 */
	public RPCConfig getConfig() {
		if (_config == null) {
			_config = new RPCConfig(_rpcServerURL, getAuthname(), _password);
			_config.setReplyTimeOutMS(_replyTimeOutMS);
		}
		return _config;
	}
	
	@Override
	public Object newInstance(Class rpcInterface) {
		// The profile value is in seconds, e.g. 5 gives 5000 ms, and values below 1 fall back to
		// the library default.
		int seconds = OptVarsProfile.connectReplyTimeoutSeconds().getInt();
		if (seconds >= 1) {
			return newInstance(rpcInterface, seconds * 1000);
		}
		return newInstance(rpcInterface, RPCConfig.REPLY_TASKTIMEOUTMS_DEFAULT);
	}

	@Override
	public Object newInstance(Class rpcInterface, int replyTimeOutMS) {
		// Only a changed timeout drops the cached config and client; repeating the same timeout
		// keeps them.
		if (_replyTimeOutMS != replyTimeOutMS) {
			_replyTimeOutMS = replyTimeOutMS;
			_config = null;
			_rpcClient = null;
		}
		return RPCClientDelegator.newInstance(rpcInterface, this);
	}

	@Override
	public String invoke(String request) throws DasError {
		IRPCClient client = getRPCClient();
		// The remote method name is the handler name plus ".invoke", and its reply is cast to
		// String.
		return (String) client.execute(getHandlerName() + "." + "invoke", new Object[] { request });
	}

	@Override
	public String invokeZipped(String request) throws DasError {
		logger().log("RPC Client invokeZipped:" + request.length());
		IRPCClient client = getRPCClient();
		try {
			// Mirrors the handler's invokeZipped: the request is sent as UTF-8 zipped bytes and
			// the reply bytes are unzipped and decoded the same way.
			byte[] resultBytes = (byte[]) client.execute(getHandlerName() + "." + "invokeZipped", new Object[] { ZipUtils.zipByteArray(request.getBytes("UTF-8")) });
			String result = new String(ZipUtils.unzipByteArray(resultBytes), "UTF-8");
			logger().log("Client receive Result, Zipped Result:" + resultBytes.length + " Unzipped:" + result.length());
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			throw new DasError(e);
		}

	}

	@Override
	public boolean testConnectHandshakeOnlySuccess() {
		return RPCConnectionTesters.testRPCConnectionShakehandSuccess(getConfig().getServerUrl());
	}

	@Override
	public int testConnectAuthenticate() {
		// Zero means authenticated; verifyConnection treats any other value as a wrong password.
		int result = RPCConnectionTesters.testRPCConnectionAuthenticate(getConfig().getServerUrl(), getConfig().getAuthName(), getConfig().getPassword(), getHandlerName());
		logger().log("RPCInvokerAbstract testConnectAuthenticate. Result: " + result);
		return result;
	}

	public static void main(String[] args) {
		IRPCTestObj testObj = (IRPCTestObj) createSampleRPCInvoker().newInstance(IRPCTestObj.class);
		try {
			TestLog.log(testObj.getPriceCat("ABC"));
			TestLog.log(testObj.getCustomerPrice("ABC", "HDD"));
			TestLog.logServer(testObj.searchCustomer("KKK"));
			TestLog.log(testObj.testPrimaryType(3));
		} catch (DasError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the invoker used by main against the test service site with fixed handler and auth
	 * names.
	 */
	public static RPCInvokerAbstract createSampleRPCInvoker() {
		String password = "123456";
		String serverUrl = RPCTestSettings.testRPCServiceSite();
		return new RPCInvokerAbstract(serverUrl, password) {

			@Override
			protected String getHandlerName() {
				return "RPCHandlerDelegator";
			}

			@Override
			protected String getAuthname() {
				return "RPC_TEST";
			}
		};
	}

	/**
	 * Creates an invoker that calls the delegated handler classes in-process, without a server.
	 */
	public static RPCInvokerInterface createRPCInvokerDirect(final Class... delegateClasses) {
		// Each call builds a new anonymous delegator whose getDelegatedClasses returns the given
		// classes, so getHandlerClass finds them by its suffix scan. The connection tests always
		// report success (true and 0).
		RPCInvokerInterface invoker = new RPCInvokerInterface() {

			@Override
			public String invoke(String request) throws DasError {

				return new RPCHandlerDelegatorAbstract() {
					@Override
					protected Class[] getDelegatedClasses() {
						return delegateClasses;
					}
				}.invoke(request);
			}

			@Override
			public boolean testConnectHandshakeOnlySuccess() {
				return true;
			}

			@Override
			public int testConnectAuthenticate() {
				return 0;
			}
			@Override
			public String invokeZipped(String request) throws DasError {
				// The request still makes the full UTF-8 and zip round trip, exercising the same
				// compression path as a network call.
				TraceLog.nlog("Client invokeZipped:" + request.length());
				try {
					byte[] resultBytes = new RPCHandlerDelegatorAbstract() {
						@Override
						protected Class[] getDelegatedClasses() {
							return delegateClasses;
						}
					}.invokeZipped(ZipUtils.zipByteArray(request.getBytes("UTF-8")));
					TraceLog.nlog("Result:" + resultBytes.length);
					return new String(ZipUtils.unzipByteArray(resultBytes), "UTF-8");
				} catch (IOException e) {
					e.printStackTrace();
					throw new DasError(e);
				}
				
			}
			@Override
			public Object newInstance(Class cClass) {
				// Passes -1, which the two-argument form ignores because no network timeout
				// applies in-process.
				return newInstance(cClass, -1);
			}

			@Override
			public Object newInstance(Class cClass, int timeOutMS) {
				return RPCClientDelegator.newInstance(cClass, this);
			}

		};
		return invoker;
	}

}
