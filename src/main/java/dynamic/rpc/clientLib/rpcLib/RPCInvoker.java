/*
 * Static helpers that send a named handler method with its arguments through an IRPCClient.
 * executeGet and executePost pass the single map or XML string as the only argument and parse the
 * reply's string form into an A_RPCJobResult. executeRaw and the deprecated execute overloads hand
 * back the raw reply.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.client.IRPCClient;
import dynamic.sys.DasError;
import dynamic.utilities.SysUtilities;

import java.util.Map;

public final class RPCInvoker
{
	public static A_RPCJobResult executeGet(IRPCClient rpcClient, String handler_method, Map<String, String> params) throws Exception
	{
		Object resultStr = executeRaw(rpcClient, handler_method, new Object[]{params});
        A_RPCJobResult resultObj = A_RPCJobResult.toJobResult(resultStr.toString());
        return resultObj;		
	}
	
	public static A_RPCJobResult executePost(IRPCClient rpcClient, String handler_method, String xmlStr) throws Exception
	{
		Object resultStr = executeRaw(rpcClient, handler_method, new Object[]{xmlStr});
        A_RPCJobResult resultObj = A_RPCJobResult.toJobResult(resultStr.toString());
        return resultObj;		
	}
	
    public static Object executeRaw(IRPCClient rpcClient, String handler_method, Object[] params) throws Exception
    {
        return rpcClient.execute(handler_method, params);
    }
	
    @Deprecated
    public static Object execute(IRPCClient client, Class handler_Class, String handler_method, Object[] params) throws DasError{
    	// Builds the method name from the name returned by SysUtilities.getClassNameOnly, a dot,
    	// then handler_method.
    	return RPCInvoker.execute(client, SysUtilities.getClassNameOnly(handler_Class) + "." + handler_method, params);
    }
    
    @Deprecated
    public static Object execute(IRPCClient client, String handler_method, Object[] params) throws DasError 
    {
        return client.execute(handler_method, params);
    }
    
}
