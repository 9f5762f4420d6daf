/*
 * Default factory that RPCClient installs when no other is set; it builds a DefaultRPCClient from
 * the config and the encryption flag.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.client.DefaultRPCClient;
import dynamic.rpc.client.IRPCClient;

public class RPCClientDefaultFactory implements RPCClientFactory
{

	@Override
	public IRPCClient createClient(RPCConfig rpcConfig, boolean encryptFlag)
	{
		return new DefaultRPCClient(rpcConfig, encryptFlag);
	}

}
