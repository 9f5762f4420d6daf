package dynamic.rpc.server;

import dynamic.dasshell.rpcHandler.DasShellService;
import dynamic.rpc.clientLib.rpcLib.RPCConfig;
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

	/** sayHello, answered after the client's reply timeout: DasError_RPCTests' server-task timeout case. */
	public String sayHello_TestTimout(String str) throws InterruptedException {
		Thread.sleep(RPCConfig.REPLY_TASKTIMEOUTMS_DEFAULT + 1000);
		return sayHello(str);
	}
}
