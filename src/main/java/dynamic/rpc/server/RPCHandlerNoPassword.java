package dynamic.rpc.server;

/**
 * The XML-RPC handler that answers without a password: the handshake and the server clock that
 * RPCClientMD5 signs its calls with.
 */
public class RPCHandlerNoPassword {

	public String sayHello(String str) {
		return str + "....";
	}

	/** Milliseconds since 1970 as text, which RPCClientMD5 reads back with Long.valueOf. */
	public String getServerTime() {
		return "" + System.currentTimeMillis();
	}
}
