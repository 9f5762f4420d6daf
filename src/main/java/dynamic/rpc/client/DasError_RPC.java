/*
 * Turns Apache XML-RPC client failures into DasError values and classifies DasErrors by code.
 * parseError ends by throwing on every path. With no underlying cause it reads the server's
 * message text; otherwise the cause's Java exception type picks the code. getConnectionErrorItem
 * and isConnectionError then let callers, as the tests do, ask whether a thrown error's code is in
 * a fixed list of RPC and connection codes.
 */
package dynamic.rpc.client;

import dynamic.rpc.clientLib.rpcLib.RPCConfig;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemInterface;
import dynamic.sys.ErrorsStd;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcHttpTransportException;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;

public class DasError_RPC {

	/**
	 * Self-check that a connection-refused error counts as a connection error.
	 */
	public static void main(String args[]) {
		TraceLog.assertEquals("error", isConnectionError(new DasError(ErrorsStd.IOException_ConnectException)), true);

	}

	public static boolean wERRORTEST_MD5_TimeDifference = false;

	/**
	 * <h1>Converts an RPC execute error into a DasError and throws it</h1>
	 */
	public static DasError parseError(XmlRpcException org, final String url, long timeElapsedMS)
			throws DasError {
		// Every path throws, so the declared return value is never produced and callers receive
		// the result only as the exception. timeElapsedMS is used only to split socket read
		// timeouts.
		LogObjs.debugLog().log("RPC client execute error Org error: " + org);
		final Throwable cause = org.getCause();
		LogObjs.debugLog().logFurther("Caused by: " + cause);
		// With no cause, the failure came back from the server or the HTTP layer, so the message
		// text is matched instead of an exception type.
		if (cause == null) {
			// An HTTP transport failure means the URL answered, but not as an RPC server.
			if (org instanceof XmlRpcHttpTransportException) {
				throw new DasError(ErrorsStd.RPCServerNotFound, url);

			}
			String message = org.getMessage();

			// Order matters here. This check matches the bare code anywhere in the message, while
			// the later checks require a '#' before the code.
			if (message.contains("" + ErrorsStd.RPCTimeDifferenceNotAccepted.getErrorCode())) {
				final DasError e = new DasError(ErrorsStd.RPCTimeDifferenceNotAccepted.getErrorCode(), "_" + message, "");
				throw e;
			}
			if (message.contains(ErrorsStd.RPCNotAuthorized.getCapChi())
					|| message.contains(ErrorsStd.RPCNotAuthorized.getCapEng())) {
				final DasError e = new DasError(ErrorsStd.RPCNotAuthorized);
				throw e;
			}

			// A message of the form "a: b: c" splits into three parts and only "c" is kept for
			// display; any other part count keeps the whole message.
			final String splits[] = org.getMessage().split(": ");
			String showMessage;
			if (splits.length == 3) {
				showMessage = splits[2];
			} else {
				showMessage = org.getMessage();
			}

			if (message.contains("#" + ErrorsStd.RPCNoSuchHandler.getErrorCode())) {
				final DasError e = new DasError(ErrorsStd.RPCNoSuchHandler.getErrorCode(), "_" + showMessage, "");
				throw e;
			}
			if (message.contains("#" + ErrorsStd.RPCDataIDNotPassed.getErrorCode())) {
				final DasError e = new DasError(ErrorsStd.RPCDataIDNotPassed);
				throw e;
			}
			if (message.contains("#" + ErrorsStd.RPCDataIDNotRegistered.getErrorCode())) {
				final DasError e = new DasError(ErrorsStd.RPCDataIDNotRegistered.getErrorCode(), "_" + showMessage,
						"");
				throw e;
			}
			// The not-allowed case and any unmatched message both build a DasError from the
			// message text alone, without an error item.
			if (message.contains("#" + ErrorsStd.wRPCDataIDNotAllowed.getErrorCode())) {
				final DasError e = new DasError("_" + showMessage);
				throw e;
			}

			final DasError e = new DasError("_" + showMessage);
			throw e;
		}

		// With a cause, its Java type decides the code; ConnectException and
		// NoRouteToHostException share the same code.
		if ((cause instanceof IOException)) {
			if ((cause instanceof ConnectException)) {

				final DasError e = new DasError(ErrorsStd.IOException_ConnectException);
				throw e;
			}
			if (cause instanceof NoRouteToHostException) {

				final DasError e = new DasError(ErrorsStd.IOException_ConnectException);
				throw e;
			}

			if (cause instanceof UnknownHostException) {
				// 找不到主機
				final DasError e = new DasError(ErrorsStd.IOException_UnknownHost, url);
				throw e;
			}
			if (cause instanceof ConnectTimeoutException) {
				// 連接逾時
				final DasError e = new DasError(ErrorsStd.IOException_ConnectTimeout, cause.getMessage());
				throw e;
			}
			// Read timeouts are split by elapsed time. At or above REPLY_TASKTIMEOUTMS_DEFAULT the
			// server is taken to have been working on the task; below it the call gets the general
			// RPC timeout.
			if (cause instanceof SocketTimeoutException) {
				// 讀取逾時 -- 超過 30 秒視為伺服器工作逾時
				if(timeElapsedMS >= RPCConfig.REPLY_TASKTIMEOUTMS_DEFAULT)
				{
					final DasError e = new DasError(ErrorsStd.RPCServerTaskTimeout, "Time elapsed: " + timeElapsedMS + " " + cause.getMessage());
					throw e;
				}
				else
				{
					final DasError e = new DasError(ErrorsStd.RPCTimeout);
					throw e;
				}
			}
			// Any other IOException subtype gets the generic IOException code.
			final DasError e = new DasError(ErrorsStd.IOException);
			throw e;
		}
		if (cause instanceof XmlRpcNoSuchHandlerException) {
			// 找不到處理器
			final DasError e = new DasError(ErrorsStd.RPCNoSuchHandler);
			throw e;
		}
		// Causes that are neither an IOException nor a missing handler end here.
		final DasError e = new DasError("_Unknown RPC error. Contact Acme");
		throw e;
	}
	
	public static ErrorItemInterface getConnectionErrorItem(int errorCode)
	{
		// The list also holds authorization and data-ID errors, so isConnectionError counts those
		// as connection errors too.
		ErrorItemInterface arrObs[] = {ErrorsStd.RPCTimeout
			, ErrorsStd.RPCServerNotFound
			, ErrorsStd.IOException
			, ErrorsStd.IOException_ConnectException
			, ErrorsStd.IOException_ConnectTimeout
			, ErrorsStd.IOException_UnknownHost
			, ErrorsStd.RPCTimeDifferenceNotAccepted
			, ErrorsStd.RPCNotAuthorized
			, ErrorsStd.RPCDataIDNotPassed
			, ErrorsStd.RPCDataIDNotRegistered
			, ErrorsStd.RPCNoSuchHandler
			, ErrorsStd.RPCServerTaskTimeout
		};
		
		// Linear search that returns the first item with a matching code, or null when none
		// matches.
		for(ErrorItemInterface error: arrObs)
		{
			if (error.getErrorCode() == errorCode)
			{
				return error;
			}
		}
		return null;
	}

	public static boolean isConnectionError(DasError e)
	{
		// True exactly when getConnectionErrorItem finds the code in its list.
		int errorCode = e.getErrorCode();
		ErrorItemInterface target = getConnectionErrorItem( errorCode);
		if (target != null)
		{
			return true;
		}
		return false;
	}
}
