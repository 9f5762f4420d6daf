/*
 * Holds a transaction number as the string return value, plus a separate record number that starts
 * at 0; setTranno also marks the result as handled.
 */
package dynamic.sys.sendResults;

public class SendResultNum extends SendResult {
	protected int _f_recno=0;
	
	public void setF_Recno(int f_recno) {
		_f_recno=f_recno; 
	}
	
	public int getF_Recno() {
		return _f_recno;
	}
	

	public String getTranno() {
		return (String)getResultValue();
	}	
	
	public void setTranno(String tranno) {
		setReturnValue(tranno);
	}

}
