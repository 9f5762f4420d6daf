/*
 * Carries either a result value, stored through FieldObject.putValue, or an exception. A non-null
 * exception marks the result as an error and takes precedence over any stored value.
 */
package dynamic.sys;

import dynamic.sys.field.FieldObject;

public class DataResult extends FieldObject{


	public Exception _exception;
	String _errorMessage;


	public DataResult(Exception exception){
		_exception = exception;
	}


	public DataResult(Object result){
		putValue(result);
	}


	public DataResult(){
	}

	public DataResult(boolean success){
		putValue(success);
	}

	public boolean onError(){
		return _exception != null;
	}


	public boolean getSuccess(){
		// An error always reads as failure. Otherwise the stored value is read as a boolean.
		if(onError())
			return false;
		return getBoolean();
	}


	public String getErrorMessage(){
		// Prefers the exception's message, then _errorMessage, and returns "" when neither is set.
		if(_exception != null)
			return _exception.getMessage();

		if(_errorMessage != null)
			return _errorMessage;

		return "";
	}

}
