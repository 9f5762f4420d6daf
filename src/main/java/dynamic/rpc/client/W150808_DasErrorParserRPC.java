/*
 * Turns an XmlRpcException into a standard error item, a data value and the original exception.
 * The constructor runs parse, and if no rule matches it records UnknownError with the exception
 * text. Parse checks the exception's cause first, then exact "#code" messages, HTTP transport
 * status, a missing handler, and finally the message text. The getters return whatever parse or
 * the fallback stored.
 */
package dynamic.rpc.client;

import dynamic.sys.DasErrorParserInterface;
import dynamic.sys.ErrorItem;
import dynamic.sys.ErrorItemInterface;
import dynamic.sys.ErrorsStd;
import dynamic.tools.TestLog;

import java.io.IOException;
import java.net.ConnectException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcHttpTransportException;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;

/**
 * This class is to parse the exception from the client and interpret to some standard error which can be interpreted and used by other Class 
 **/ 
public class W150808_DasErrorParserRPC implements DasErrorParserInterface{
	/**
	 * These prefixes are matched against the exception text after the class-name prefix is
	 * removed.
	 */
	public static final String XMLRpcException_Prefix 				= "org.apache.xmlrpc.XmlRpcException";
	public static final String XMLRpcException_FailedToInvoke	 	= "Failed to invoke method";
	public static final String XMLRpcException_NoMethodMatchingArgu = "No method matching arguments";

	@Override
	public String toString() {
		return "ParsedError " + _errorItem + " Data: " + _data + " << " + _orginalException;
	}

	private ErrorItemInterface 	_errorItem;
	private Object				_data;
	private Exception 			_orginalException;
	
	/**
	 * A null exception makes parse return false, so the fallback stores UnknownError with empty
	 * data and a null original exception.
	 */
	public W150808_DasErrorParserRPC(XmlRpcException ex) {
		if (parse(ex) == false) {
			initValue(ErrorsStd.UnknownError, ex == null ? "" : ex.toString(), ex); // default DasError
		}
	}
	
	private void initValue(ErrorItemInterface errorItem, Object data, Exception orginalException){
		_errorItem 	= errorItem;
		_data 		= data;
		_orginalException = orginalException;
	}
	
	/**
	 * Returns true only after initValue has set all three fields. False leaves them unset so that
	 * the constructor can apply its fallback.
	 */
	protected boolean parse(XmlRpcException ex) {
		if (ex != null) {
			Throwable linkedException = ex.getCause();  
			// Any non-null cause produces a result here, so the message checks below apply only to
			// exceptions without a cause.
			if (linkedException != null) {             
				if (linkedException instanceof IOException) { 
					if (linkedException instanceof ConnectException) {
						initValue(ErrorsStd.IOException_ConnectException, linkedException.toString(), ex);
						return true;
					} else {
						initValue(ErrorsStd.IOException, linkedException.toString(), ex);
						return true;
					}
				} else {  
					initValue(ErrorsStd.Unhandled_Error, linkedException.toString(), ex);
					return true;
				}
			} else { 
				// The message must equal "#" followed by the code exactly; for a code of 5 that is
				// "#5", and "#5 text" does not match.
				if (ex.getMessage().equals("#" + ErrorsStd.RPCDataIDNotPassed.getErrorCode())) {
					initValue(ErrorsStd.RPCDataIDNotPassed, ex.getMessage(), ex);
					return true;
				} else if (ex.getMessage().equals("#" + ErrorsStd.RPCDataIDNotRegistered.getErrorCode())) {
					initValue(ErrorsStd.RPCDataIDNotRegistered, ex.getMessage(), ex);
					return true;
				} else if (ex.getMessage().equals("#" + ErrorsStd.wRPCDataIDNotAllowed.getErrorCode())) {
					initValue(ErrorsStd.wRPCDataIDNotAllowed, ex.getMessage(), ex);
					return true;
				} else if (ex instanceof XmlRpcHttpTransportException) {
					XmlRpcHttpTransportException tranEx = (XmlRpcHttpTransportException)ex;
					int httpStatusCode = tranEx.getStatusCode(); // e.g. 404
					String httpStatusMsg = tranEx.getStatusMessage(); // e.g. Not Found
					// The data holds the status code and message, for example "404:Not Found".
					initValue(ErrorsStd.HttpServerReturnUnexpectedCode, httpStatusCode + ":" + httpStatusMsg, ex);
					return true;
				} else if (ex instanceof XmlRpcNoSuchHandlerException) {
					initValue(ErrorsStd.RPCNoSuchHandler, ex.getMessage(), ex);
					return true;
				} else { //Remove the prefix 
					String message = ex.toString();
					if ( message.startsWith(XMLRpcException_Prefix)) {
						// Cuts at the first colon and skips the following space:
						// "org.apache.xmlrpc.XmlRpcException: Failed to invoke method x: boom"
						// becomes "Failed to invoke method x: boom".
						message = message.substring(message.indexOf(":") + 2); //remove the prefix and the following ": "
					}
					
					boolean isInvokeError = false;
					String orginalMessage = null;
					//1-Handling standard RPC exception 
					if (message.startsWith(XMLRpcException_NoMethodMatchingArgu)) {
						// Keeps everything after the first colon, including the leading space: "No
						// method matching arguments: a, b" gives " a, b".
						orginalMessage = message.substring(message.indexOf(":") + 1);
						initValue(ErrorsStd.RPCNoMethodMatchingArgu, orginalMessage, ex);
						return true;
					} else if ( message.startsWith(XMLRpcException_FailedToInvoke)) {
						orginalMessage = message.substring(message.indexOf(":") + 1);
						isInvokeError = true;
					} else {
						orginalMessage = message;
					}
					
					//2-check if it's user has no right 
					TestLog.log("Original message:" + orginalMessage);
					ErrorItem authorizedError = (ErrorItem)ErrorsStd.UserHasNoRight;
					// The greedy ".+" makes the last "#digits whitespace" in the message win, and
					// at least one character must come before the '#'. For example, "Error #12 Bad
					// item" gives code 12 and text "Bad item".
					String __pattern = "^.+#(\\d+)\\s(.*)$";
					Pattern pattern = Pattern.compile(__pattern);
					Matcher matcher = pattern.matcher(orginalMessage);
					if (matcher.find()) {
						TestLog.log("DasError matched");
						// A digit run beyond int range throws NumberFormatException out of parse.
						int errorCode = Integer.valueOf(matcher.group(1));
						String errorMsg = matcher.group(2);
						// Only a non-zero code equal to UserHasNoRight's code maps to
						// RPCNotAuthorized. Any other code becomes a new ErrorItem that gets the
						// extracted text twice, with null data.
						if ( (errorCode != 0) && (errorCode == authorizedError.getErrorCode()) ) {
							initValue(ErrorsStd.RPCNotAuthorized, null, ex);
							return true;
						} else {
							initValue(new ErrorItem(errorCode, errorMsg, errorMsg) , null, ex);
							return true;
						}
					} else if (orginalMessage.contains(authorizedError.getCapEng())  
						  || orginalMessage.contains(authorizedError.getCapChi()) ) {
						initValue(ErrorsStd.RPCNotAuthorized, null, ex);
						return true;
					}
					
					// Unmatched messages reach a result here only for "Failed to invoke method";
					// all others return false and the constructor falls back to UnknownError.
					if (isInvokeError) {
						initValue(ErrorsStd.wRPCFailedToInvokeMethod, orginalMessage, ex);
						return true;
					}
					
				} //endof remove prefix
			} //endof linkedException == null
		} //if (ex != null)
		
		return false;
		
	}
	
	@Override
	public Object getData() {
		return _data;
	}
	
	@Override
	public ErrorItemInterface getErrorItem() {
		return _errorItem;
	}
	
	@Override
	public Exception getOrginalException() {
		return _orginalException;
	}
	
}
