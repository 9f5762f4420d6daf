package dynamic.rpc.dasRPC;

import dynamic.sys.DasError;
import dynamic.utilities.SysUtilities;

/**
 * {@link RPCHandlerInterface} abstract implementation It can configured to Launcher for RPC calls in Client side by
 * litwServer.
 */
public class RPCClientImplAbstract
{
	/**
	 * @return Implement class name without Pakcage name and without the "_Client" suffix.
	 */
	protected String getHandlerClassName()
	{
		String handlerClassName = SysUtilities.getClassNameOnly(this.getClass());
		// The class name must end with "_Client"; a shorter name throws
		// StringIndexOutOfBoundsException, and any other ending loses its last seven characters.
		handlerClassName = handlerClassName.substring(0, handlerClassName.length() - "_Client".length());
		return handlerClassName;
	}

	/**
	 * Execute handler with specified parameters, result object is directly returned. For Java programmer.
	 * 
	 * @return The object which can be casted to java Class type.
	 * <br> Syntax: (Java Class type)[object].
	 * @throws DasError
	 * @example <code>Date theDate = (Date) dynamic.rpc.clientLib.utilities.RPCUtils.getServerTime();</code>
	 *          <br> Note :The handler must be registed to
	 *          {@link dynamic.rpc.dasRPC.RPCExecutor#registerHandler(RPCHandlerInterface)} in _Server side. <br>
	 */
	protected Object invoke(Object... params) throws DasError
	{
		DasRequest request = new DasRequest(getHandlerClassName(), SysUtilities.getProcMethodName(1));
		int param_i = 1;
		for (Object param: params)
		{
			// No declared types are passed, so each argument is typed by its runtime value.
			request.putParam("param" + param_i, param);
			param_i++;
		}
		// The request goes in process to an anonymous RPCHandlerDelegatorAbstract, not through a
		// transport.
		String xmlResult = new RPCHandlerDelegatorAbstract()
		{
			@Override
			protected Class[] getDelegatedClasses()
			{
				return null;
			}
		}.invoke(request.toString());
		// No return type is given, so getResult converts with a null type and throws DasError on
		// error results.
		DasResult result = DasResult.createRPCResultFromXMLResultStr(xmlResult);
		return result.getResult();
	}

}
