/*
 * Static entry points for building IRPCClient instances. One wraps a URL string in a
 * DefaultRPCClient. The other passes an RPCConfig to a replaceable factory, which is created on
 * first use.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.client.DefaultRPCClient;
import dynamic.rpc.client.IRPCClient;
import dynamic.sys.DasError;

import java.net.MalformedURLException;
import java.net.URL;

public class RPCClient
{
	
	/**
	 * A malformed string, for example one without a scheme, surfaces as a DasError that wraps the
	 * MalformedURLException.
	 */
	public static IRPCClient createClient(String urlService) throws DasError
	{
		URL urlServiceObj = null;
		try
		{
			urlServiceObj = new URL(urlService);
			return new DefaultRPCClient(urlServiceObj);
		} catch (MalformedURLException e)
		{
			throw new DasError(e);
		}
	}
	//-----------------------------------------------------------------------------------------------------------
	//
	//-----------------------------------------------------------------------------------------------------------
	
	static RPCClientFactory _factory = null;
	/**
	 * The default factory is built on the first call unless setFactory has already supplied one.
	 */
	public static RPCClientFactory getFactory()
	{
		if (_factory == null)
		{
			_factory = createDefaultFactory(); 
		}
		return _factory;
	}
	private static RPCClientFactory createDefaultFactory()
	{
		return new RPCClientDefaultFactory();
	}
	
	public static void setFactory(RPCClientFactory factory)
	{
		// A null argument is ignored and the current factory stays in place.
		if (factory != null)
		{
			_factory = factory;
		}
	}
	
	public static IRPCClient createClient(RPCConfig rpcConfig, boolean encryptFlag)
	{
		// Uses whichever factory is current at the time of the call.
		return RPCClient.getFactory().createClient(rpcConfig, encryptFlag);
	}
	

	
}
