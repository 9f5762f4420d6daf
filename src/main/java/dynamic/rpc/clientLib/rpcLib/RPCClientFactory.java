/*
 * Builds clients for RPCClient.createClient; RPCClient.setFactory replaces the implementation.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.client.IRPCClient;

public interface RPCClientFactory
{
	
	public IRPCClient createClient(RPCConfig rpcConfig, boolean encryptFlag);
}
