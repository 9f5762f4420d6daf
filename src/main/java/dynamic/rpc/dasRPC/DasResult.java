/*
 * Carries an RPC result as named params: a value under _RESULT_, or an error flag, a message and
 * stack trace text. The server side builds it with createResult or createErrorResult. The client
 * side parses reply XML with createRPCResultFromXMLResultStr and the expected return type, checks
 * isOnError, and then either turns the message into an exception or reads the value. getResult
 * depends on the order in which the params were stored.
 */
package dynamic.rpc.dasRPC;

import dynamic.rpc.dasRPC.dataType.RPCDataTypeManager;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.Captions;
import dynamic.tools.TraceLog;
import dynamic.utilities.StringBufferEx;

import java.lang.reflect.InvocationTargetException;

import org.jdom.Element;

/**
 * XML Result object for RPC Execute. RPC Result is mainly used by _Server side. Client View Result Interface
 *{@link SystemResultInterface}
 * 
 */
public class DasResult extends DasParams
{
	public static final String PARAM_RESULT = "_RESULT_";
	public static final String PARAM_ONERROR = "_ONERROR_";
	public static final String PARAM_ERR_MSG = "_ERR_MSG_";
	private static final String PARAM_STACKTRACE = "StackTrace";

	public String getErrorMessage()
	{
		return getString(PARAM_ERR_MSG);
	}

	public static DasResult createErrorResult(Throwable exception)
	{
		DasResult result = new DasResult();
		result.putParam(PARAM_ONERROR, Boolean.valueOf(true));
		if (exception instanceof InvocationTargetException)
		{
			// Unwraps a reflective invocation so that the message and trace are those of the
			// invoked method's own exception.
			exception = ((InvocationTargetException) exception).getTargetException();
		}
		if (exception instanceof DasError)
		{
		}
		// Concatenation uses the exception's toString, which gives the class name and its message.
		result.putParam(PARAM_ERR_MSG, exception + "");
		//for convert server side error to Client side error
		result.putParam(PARAM_STACKTRACE, toStackTraceLines(exception.getStackTrace()));
		return result;
	}

	private static String toStackTraceLines(StackTraceElement[] stackTrace)
	{
		StringBufferEx sBuf = new StringBufferEx();
		for (StackTraceElement item: stackTrace)
		{
			sBuf.appendLF(item + "");
		}
		return sBuf.toString();
	}

	public static DasResult createRPCResultFromXMLResultStr(String resultXMLStr) throws DasError
	{
		return createRPCResultFromXMLResultStr(resultXMLStr, null);
	}

	public static DasResult createRPCResultFromXMLResultStr(String resultXMLStr, Class<?> returnType)
			throws DasError
	{
		DasResult result = new DasResult();
		result.readParamsFromXMLStr(resultXMLStr);
		// _returnType is set only here, so a result made by createResult keeps it null.
		result.setReturnType(returnType);
		return result;
	}

	private void setReturnType(Class<?> returnType)
	{
		_returnType = returnType;
	}

	public static DasResult createResult(Object value, Class<?> returnType)
	{
		DasResult result = new DasResult();
		result.putParam(PARAM_RESULT, value, returnType);
		return result;
	}

	/**
	 * Get result item: There are three cases. </BR> Case 1: Normal Void Result, return null </BR> Case 3: Result with
	 * Value, return value </BR> Case 2: Error, exception will be thrown
	 */
	public Object getResult() throws DasError
	{

		boolean isOnError = false;
		String errorMsg = null;
		// Walks the params in stored order. An error result written as _ONERROR_, _ERR_MSG_,
		// StackTrace sets the flag, reads the message, breaks and then throws. In any other case,
		// the first param that is not internal is converted to _returnType and returned.
		for (Element element: _params.values())
		{
			String paramName = element.getAttribute("Name").getValue();
			if (paramName.equals(PARAM_ONERROR))
			{
				isOnError = true;
				continue;
			} else if (paramName.equals(PARAM_ERR_MSG))
			{
				errorMsg = (String) _dataType.getDataValue(element, String.class);
				TraceLog.logProc(errorMsg);
				break;
			} else
			{
				if (isInternalParam(element))
				{
					continue;
				}
				if (_returnType == null)
				{
					TraceLog.logProc("ReturnType==null");
				}
				return _dataType.getDataValue(element, _returnType);
			}
		}
		// Also reached with no params at all, which returns null.
		if (isOnError)
		{
			throw new DasError("_" + errorMsg);
		}
		return null;
	}

	public boolean isOnError()
	{
		for (Element element: _params.values())
		{
			String paramName = element.getAttribute("Name").getValue();
			// Only the presence of _ONERROR_ counts here; its stored value is never read.
			if (paramName.equals(PARAM_ONERROR))
			{
				return true;
			}
		}
		return false;
	}

	private Class<?> _returnType;

	/**
	 * Builds, but does not throw, the exception for an error result: the server message prefixed
	 * by a caption, or a generic text if no message param exists.
	 */
	public Exception toException()
	{
		String errorMsg = null;
		for (Element element: _params.values())
		{
			String paramName = element.getAttribute("Name").getValue();
			if (paramName.equals(PARAM_ERR_MSG))
			{
				try
				{
					errorMsg = (String) _dataType.getDataValue(element, String.class);
				} catch (DasError e)
				{
					e.printStackTrace();
					// A failed conversion is returned rather than thrown, so the caller throws
					// that DasError in place of the server message.
					return e;
				}
				return new DasError("_" + Captions.getCaption(ErrorsStd.wServer_Side_Info) + ":" + errorMsg);
			}
		}
		return new DasError("_" + "Server Exception");
	}

}
