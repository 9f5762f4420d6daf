package dynamic.rpc.server;

import dynamic.dasshell.rpcHandler.DasShellService;
import dynamic.rpc.dasRPC.RPCHandlerDelegatorAbstract;

/**
 * The intranet's delegator: runs the requests that RPCClientDelegator proxies send (invoke,
 * invokeZipped) on the shell's DasShellService.
 */
public class RPCHandlerDelegatorIntranet extends RPCHandlerDelegatorAbstract {

	@Override
	protected Class[] getDelegatedClasses() {
		return new Class[] { DasShellService.class };
	}
}
