/*
 * Builds a terminal command as an insertion-ordered key/value map and renders it as quoted
 * "key=value" fields joined by commas between "<START>" and "<END>" markers. The public
 * constructor stores CMD first and TXNNO second, and the TXNNO comes from a counter that all
 * instances share. isTransactionRequest looks only at CMD.
 */
package dynamic.macauPass.trxPackage;

import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.util.LinkedHashMap;

public class MCPaxRequest {
	/**
	 * Each call to setTxnNo("") uses this value and then replaces it with Str.numIncre of it, so
	 * successive requests get successive numbers.
	 */
	private static String _traceNo = "000001";
	
	private int timeOut_Seconds=5;

	private LinkedHashMap<String,String> _params=new LinkedHashMap<String,String>(); 

	public MCPaxRequest(String command){
		_params.put("CMD", command);
		this.setTxnNo("");
	}
	
	protected MCPaxRequest(){
		
	}
	
	public void addParam(String key, String value){
		_params.put(key, value);
		
	}
	public String getValue(String key){
		return _params.get(key);
	}
	public String toString(){
		StringBuffer sBuf=new StringBuffer();
		sBuf.append("\"<START>\"");
		for (String paramName:_params.keySet()){
			// Example: CMD=SALE and TXNNO=000001 give "<START>","CMD=SALE","TXNNO=000001","<END>",
			// with each field in double quotes.
			sBuf.append(",\""+paramName+"="+_params.get(paramName)+"\"");
		}
		sBuf.append(",\"<END>\"");

		return sBuf.toString();
	}
	protected void setTxnNo(String txnNo){
		if (!"".equals(txnNo)) {
			this.addParam("TXNNO", txnNo);
		}else{
			// no number given: use the running trace number and advance it
			this.addParam("TXNNO", _traceNo);
			_traceNo= Str.numIncre(_traceNo);
		}
		// Logs the number just stored, whether it was given or taken from the counter.
		TraceLog.log(this._params.get("TXNNO"));
	}
	
	public int getTimeout() {

		return this.timeOut_Seconds;
	}
	protected void setTimeout(int timeOut) {

		this.timeOut_Seconds=timeOut;
	}
	public boolean isTransactionRequest(){
		return "RELOAD".equals(this._params.get("CMD"))||"SALE".equals(this._params.get("CMD"))||"ACTIVATE".equals(this._params.get("CMD"))
		
		||"REFUND".equals(this._params.get("CMD"))||"VOID".equals(this._params.get("CMD"));
	}
	/*
	 * Parameters for logging, without the start and end markers
	 */
	public String toLogString(){
		StringBuffer sBuf=new StringBuffer();
		for (String paramName:_params.keySet()){
			sBuf.append(",\""+paramName+"="+_params.get(paramName)+"\"");
		}
		return sBuf.toString();
	}
}
