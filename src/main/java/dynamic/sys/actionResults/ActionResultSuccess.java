/*
 * Success or failure result. The no-argument constructor stores Boolean true, while the message
 * and exception constructors store false and fill the fields that ActionResult.onError checks.
 */
package dynamic.sys.actionResults;

public class ActionResultSuccess extends ActionResult {
  //--------------------------------------------------------------------//
  public ActionResultSuccess() {
  	super(new Boolean(true));
  }
  //--------------------------------------------------------------------//
  public static ActionResultSuccess notReady() {
  	// The message starts with '_', which is the CapID form that treats the rest as literal English
  	// text.
  	return new ActionResultSuccess("_Not reaedy");
  }
  //--------------------------------------------------------------------//
  public ActionResultSuccess(String messID) {
  	super(new Boolean(false));
  	this._errorMessage = messID;
  }
  //--------------------------------------------------------------------//
	public ActionResultSuccess(Exception ex) {
		super(new Boolean(false));
		_exception = ex;
	}
	//--------------------------------------------------------------------//
  public boolean getSuccess() {
  	// Returns FieldObject.getBoolean(), which sits next to the true or false value that the
  	// constructors pass to putValue.
  	return getBoolean();
  }
}
