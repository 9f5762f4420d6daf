/*
 * Carries the outcome of a send: a return value or an exception, a continue flag that starts true,
 * a handled flag, and a map of client properties. Setting either a return value or an exception
 * marks the result as handled, while the no-argument constructor leaves it unhandled.
 */
package dynamic.sys.sendResults;

import java.util.HashMap;

public class SendResult {
	protected HashMap<Object, Object> _clientProperties=new HashMap<Object, Object>();
	protected Object _returnValue;
	protected boolean _toContinue=true;
	protected Exception _exception;
	protected boolean _handled=false; //was handler specified?
	
	public SendResult(Object returnValue) {
		setReturnValue(returnValue);
	}

	public void setReturnValue(Object value) {
		_returnValue=value;
		_handled=true;
	}

	public void setException(Exception ex) {
		_handled=true;
		_exception=ex;
	}	
	
	/**
	 * Depends only on whether an exception was set; the return value plays no part.
	 */
	public boolean onError() {
		return _exception!=null;
	}
	
	public SendResult() {
		
	}
	public Exception getException() {
		return _exception;
	}
	
	public void putClientPropertyies(Object key, Object value) {
		_clientProperties.put(key, value);
	}
	
	public Object getResultValue() {
		return _returnValue;
	}
	
	public boolean getToContinue() {
		return _toContinue;
	}

	public boolean getHandled() {
		return _handled;
	}
	
	/**
	 * The continue flag can go from true to false but nothing in this class sets it back.
	 */
	public void setNotToContinue() {
		_toContinue=false;
	}
}
