/*
 * A DasParams request whose two internal params name the handler class and the method to run; it
 * is built either from those names or by parsing request XML.
 */
package dynamic.rpc.dasRPC;

import dynamic.sys.DasError;

/**
 * The base class for RPC request.
 * <P>
 * 
 */
public class DasRequest extends DasParams
{
	public DasRequest()
	{
	}

	public DasRequest(String handlerClass, String doMethod)
	{
		putParam(PARAM_HANDLER_CLASS, handlerClass);
		putParam(PARAM_DOMETHOD, doMethod);
	}

	public static DasRequest createRPCRequestFromXMLRequestStr(String requestXMLString) throws DasError
	{
		DasRequest request = new DasRequest();
		request.readParamsFromXMLStr(requestXMLString);
		return request;
	}

	/**
	 * DasParams.isInternalParam skips these two names, so they never count as call arguments.
	 */
	public static final String PARAM_HANDLER_CLASS = "_handlerClass_";
	public static final String PARAM_DOMETHOD = "_doMethod_";

	public String getDoMethod()
	{
		return getString(PARAM_DOMETHOD);
	}

}
