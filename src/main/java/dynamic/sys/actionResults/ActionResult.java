/*
 * Holds the outcome of an action. The result value is stored through FieldObject.putValue, and the
 * result counts as an error when either an exception or an error message is set.
 */
package dynamic.sys.actionResults;

import dynamic.sys.field.FieldObject;

public class ActionResult  extends FieldObject{
	public Exception _exception;
	protected    String 	   _errorMessage;
  //--------------------------------------------------------------------//
	public ActionResult (Object result) {
		super();
		putValue(result);
	}
  //--------------------------------------------------------------------//
	public boolean onError(){
		return _exception != null || _errorMessage != null;
	}
  //--------------------------------------------------------------------//
  public String getErrorMessage(){
  	// An exception's message takes priority over _errorMessage. If neither is set, the result is
  	// an empty string, never null.
  	if (_exception != null)
  		return _exception.getMessage();
  	else if (_errorMessage != null)
  		return _errorMessage;
  	return "";
  }
  //--------------------------------------------------------------------//
  public Exception getException(){
  	// If no exception is stored, a new one is built from _errorMessage, so a result with no error
  	// yields an Exception whose message is null.
  	if (_exception != null)
  		return _exception;
  	return new Exception(_errorMessage);
  }
}
