/*
 * Parses one framed CSV reply from the terminal into an ordered key/value map and answers status
 * questions about it. The constructor stores the raw text and parses it at once, so every getter
 * reads only the map. STATUS drives error, busy and error-kind checks. Replies with no STATUS but
 * with ACQNAME, such as totals, count as good when they are fully framed.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.PaxECR.data.PaxECRErrors;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import java.util.LinkedHashMap;

public class PaxEDCResponse implements IPaxECRResponse{
	private String _result = "";
	/**
	 * Insertion-ordered, so log output follows the field order of the reply; a repeated key keeps
	 * its last value.
	 */
	private LinkedHashMap<String,String> _params = new LinkedHashMap<String,String>();
	public String getString() {
		return _result;
	}
	public PaxEDCResponse(String responseData){
		_result = responseData;
		setMessage();
	}
	
	private void setMessage() {
		// Fields are cut at every comma, so a value that itself contains a comma is split.
		String[] resMessage = _result.split(",");
		for (int mes_i = 0; mes_i <= resMessage.length-1; mes_i++) {
			getResponseMessage(resMessage[mes_i]);
		}
	}

	/**
	 * Example: `"AMT=100.00"` gives key AMT, since the leading quote is dropped, and value 100.00,
	 * since the text is cut at the last quote. `"<START>"` has no `=` and is skipped. A value
	 * containing `=` keeps only the part before it.
	 */
	private void getResponseMessage(String resMessage) {
		if (resMessage != null) {
			String[] tempstr = resMessage.split("=");
			if(tempstr.length>1){
				String order = tempstr[0].substring(1);
				String mes = tempstr[1].lastIndexOf("\"") < 0 ? tempstr[1] : tempstr[1].substring(0,tempstr[1].lastIndexOf("\""));
				if("".equals(order)) return;
				_params.put(order, mes);
			}
		}
	}
	
	public boolean isHolonomic(){
		return _result.contains("\"<START>\"")&&_result.contains("\"<END>\"");
	}
	public boolean isConfirmResponse(){
		// A bare `"<START>","<END>"` with no pairs counts as a confirmation.
		return _params.size()==0&&isHolonomic();
	}

	public boolean isBusyResponse(){
		return _params.containsKey("STATUS")&& _params.get("STATUS").equals("P");
	}
	
	public String getLogString(){
		return getValueLogs(null);
	}
	/**
	 * With null, every parsed key is printed. Each pair is prefixed with a comma, so the result
	 * starts with one.
	 */
	private String getValueLogs(String[] printKey) {
		StringBuffer sBuf = new StringBuffer();
		if(printKey==null){
			printKey = _params.keySet().toArray(new String[0]);
		}
		for(String paramName : printKey){
			sBuf.append(","+"\""+paramName+"="+_params.get(paramName)+"\"");
		}
		return sBuf.toString();
	}
	public static String sampleError_Connect() {
		return null;
	}
	public static void main(String[] args) {

		PaxEDCResponse testresponse = new PaxEDCResponse(PaxEDCResponse.sampleTestResponse());
		TraceLog.log(testresponse.getLogString().replace(",", "\n"));
	}
	public static String sampleTestResponse(){
		return "\"<START>\",\"TXNID=000001\",\"STATUS=A\",\"TXNTYPE=SALE\",\"TXNDATE=20090514\",\"TXNTIME=1701\",\"APPCODE=123456\",\"PAN=40000000000000001\",\"EXPDATE=1213\",\"AMT=100.00\",\"<END>\"";

	}
	@Override
	public String getValue(String order) {
		return _params.get(order);
	}
	@Override
	public boolean isOnError() {
		if(_params.containsKey("STATUS")){
			return !_params.get("STATUS").equals("A");
		}else if(_params.containsKey("ACQNAME")){
			return !isHolonomic();
		}
			return true;
	}
	@Override
	public String toString() {
		return _result;
	}
	@Override
	public DasError toDasError() {
		String statusCode = getValue("STATUS");
		if(statusCode.equals("R"))
			return new DasError(PaxECRErrors.Rejected_Transaction);
		else if(statusCode.equals("V"))
			return new DasError(PaxECRErrors.Voided_Transaction);
		else
			return new DasError(PaxECRErrors.Processing_Transaction);
	}
	@Override
	public String getEquipmentTraceNo() {
		return getValue("INVOICENO");
	}
	@Override
	public String getCardNo() {
			String cardNo = getValue("PAN");
			return cardNo.contains("*")?cardNo:("************"+cardNo.substring(12));
	}
	@Override
	public double getPayment() {
		return Double.valueOf(getValue("AMT"));
	}
	@Override
	public String getCardType() {
		String cardType = getValue("CARDTYPE").toUpperCase();
		if( cardType.contains("00P")||cardType.contains("CUP")){
			return "CUP";
		}else if(cardType.contains("MC")||cardType.contains("MASTER")){
			return "Master";
		}else if(cardType.contains("VISA")||cardType.startsWith("V")){
			return "VISA";
		}else if(cardType.startsWith("J")){
			return "JCB";
		}else if(cardType.startsWith("A")){
			return "AMEX";
		}else if(cardType.startsWith("D")){
			return "DINC";
		}else{
			return "VISA";
		}
	}
}
