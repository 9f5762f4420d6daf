/*
 * Contract met by both the network invoker and the in-process invoker: connection tests, plain and
 * zipped request calls, and proxy creation with an optional reply timeout.
 */
package dynamic.rpc.dasRPC;

import dynamic.sys.DasError;

public interface RPCInvokerInterface {
	public boolean testConnectHandshakeOnlySuccess();
	public int testConnectAuthenticate();
	public String invoke(String request) throws DasError;
	public String invokeZipped(String request) throws DasError;
	public Object newInstance(Class rpcInterface);
	public Object newInstance(Class rpcInterface, int replyTimeOutMS);
}
