/*
 * Wraps a boolean return value; the exception constructor stores false along with the exception,
 * so getResultBoolean still works on error.
 */
package dynamic.sys.sendResults;

public class SendResultBoolean extends SendResult {

	public SendResultBoolean(boolean retValue) {
		super(new Boolean(retValue));
	}

	public SendResultBoolean(Exception ex) {
		super(new Boolean(false));
		setException(ex);
	}

	public boolean getResultBoolean() {
		return ((Boolean)_returnValue).booleanValue();
	}	
	
}
