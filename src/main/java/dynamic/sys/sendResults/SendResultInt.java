/*
 * Integer-valued result. The int constructor assigns the field directly and leaves the handled
 * flag false, while setReturnValue(int) and the exception constructor mark it handled.
 */
package dynamic.sys.sendResults;

public class SendResultInt extends SendResult {

	public SendResultInt(int recno) {
		_returnValue=new Integer(recno);
	}
	
	public SendResultInt(Exception ex) {
		setException(ex);
	}
	
	public SendResultInt() {
		
	}	
	
	public void setReturnValue(int value) {
		setReturnValue(new Integer(value));
	}	
	public int getInt() {
		return ((Integer)_returnValue).intValue();
	}
}
