/*
 * Parses a terminal reply into an ordered map of plain fields, plus lists of repeated per-record
 * values that follow a TXNRECNO field. It then sorts the reply as success (STATUS=A), confirm
 * (TXNNO is the only field) or failure, and renders readable text. The text uses labels from
 * MCPaxResponseOrderMap and error text from MCPaxReErrors. All parsing happens in the constructor.
 * The orderMap field initializer runs before that, so the shared label map is filled before any
 * rendering.
 */
package dynamic.macauPass.trxPackage;

import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.data.MCPaxErrors;
import dynamic.macauPass.data.MCPaxReErrors;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemInterface;
import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MCPaxResponse {
	/**
	 * The raw reply text. Several checks below run contains on it instead of the parsed map, so
	 * they are substring tests: a key such as AMT also matches inside TOTALAMT.
	 */
	protected String _result = "";
	// constructing it fills the shared label map
	MCPaxResponseOrderMap orderMap=new MCPaxResponseOrderMap();
	public String toString(){
		return _result;
	}
	
	public String getPaxReference() {
		
		return this.getValue("INVOICENO");
	}
	public String responseToString(){
		return responsePrintOut(null);
	}
	public String responseToString(String[] printKey){
		return responsePrintOut(printKey);
	}
	public String resultMapsToString() {
		StringBuffer sBuf=new StringBuffer();
		for (String paramName:_params.keySet()){
			sBuf.append(",\""+paramName+"="+_params.get(paramName)+"\"");
		}
		
		return sBuf.toString();
	}

	protected LinkedHashMap<String, String> _params = new LinkedHashMap<String, String>();
	/**
	 * Values from the record section, keyed by field name in reply order; entry i of each list
	 * belongs to record i.
	 */
	Map<String, List<String>> _tradeDataMap = new HashMap<String, List<String>>();

	/**
	 * For the keys LOGON, LOGOFF, SALE and RELOAD, returns the "key=value" text of the fields
	 * listed in the matching MCPaxConstants array. For any other key it returns the parsed value,
	 * or null if the key is absent.
	 */
	public String getValue(String paramName) {
		Map<String, String[]> cmdFields = new HashMap<String, String[]>();
		cmdFields.put("LOGON", MCPaxConstants.LogonKey);
		cmdFields.put("LOGOFF", MCPaxConstants.LogOutKey);
		cmdFields.put("SALE", MCPaxConstants.SaleKey);
		cmdFields.put("RELOAD", MCPaxConstants.AddValueKey);
		if (cmdFields.get(paramName) != null) {

			return this.getValueLogs(cmdFields.get(paramName));

		} else {
			return _params.get(paramName);
		}
	}

	public MCPaxResponse(String responseData) {
		_result = responseData;
		this.setMessage();
	}

	/**
	 * Example: "<START>","STATUS=A","TXNRECNO=2","TXNDATE=a","TXNDATE=b","<END>" splits into six
	 * parts. Parts 0 to 2 go to the plain map, and the loop stops at part 2. Parts 2 to 4 go to
	 * the record lists, so TXNRECNO is stored in both maps. Part 5 has no '=' and is dropped. With
	 * no TXNRECNO, the loop covers every part and the last part is parsed a second time, rewriting
	 * the same entry.
	 */
	private void setMessage() {
		String[] resMessage = this._result.split(",");
		int mes_i;
		for (mes_i = 0; mes_i <= resMessage.length - 1; mes_i++) {
			this.getResponseMessage(resMessage[mes_i]);
			if (resMessage[mes_i].contains("TXNRECNO")) {
				break;
			}

		}

		// fields after TXNRECNO are per-record values, the last one is a plain field again
		if (_result.contains("TXNRECNO")) {
			for (int i = mes_i; i < resMessage.length - 1; i++) {
				this.setTXNRecord(resMessage[i]);
			}
		}
		this.getResponseMessage(resMessage[resMessage.length - 1]);
	}

	/**
	 * "\"STATUS=A\"" gives key STATUS and value A: the key loses its first character, and the
	 * value is cut at its last double quote. Text after a second '=' is dropped.
	 */
	private void getResponseMessage(String resMessage) {
		if (resMessage != null) {
			String tempstr[] = resMessage.split("=");
			if (tempstr.length > 1) {
				String order = tempstr[0].substring(1);
				String mes = tempstr[1].lastIndexOf("\"") < 0 ? tempstr[1] : tempstr[1].substring(0,
						tempstr[1].lastIndexOf("\""));

				// A part like "\"=x\"" yields an empty key and is skipped.
				if ("".equals(order)) {
					return;
				}
				_params.put(order, mes);
			}
		}

	}

	/**
	 * Parses the same way as getResponseMessage but appends to a list per key, so repeated keys
	 * keep every value in order.
	 */
	private void setTXNRecord(String resMessage) {
		if (resMessage != null) {
			String tempstr[] = resMessage.split("=");
			if (tempstr.length > 1) {
				String order = tempstr[0].substring(1);
				if (_tradeDataMap.get(order) == null) {
					List<String> tradeList = new ArrayList<String>();
					_tradeDataMap.put(order, tradeList);
				}
				String mes = tempstr[1].lastIndexOf("\"") < 0 ? tempstr[1] : tempstr[1].substring(0,
						tempstr[1].lastIndexOf("\""));
				_tradeDataMap.get(order).add(mes);
			}
		}

	}

	/**
	 * True when both markers occur anywhere in the raw text; their order is not checked.
	 */
	public boolean isHolonomic() {
		return this._result.contains("\"<START>\"")
				&& this._result.contains("\"<END>\"");
	}

	public boolean isConfirmResponse() {
		return this._params.size() == 1	&& this._params.containsKey("TXNNO");
	}
	public boolean isSuccessResponse() {
		return this._params.containsKey("STATUS")&&this._params.get("STATUS").equals("A");
	}
	public String getValueLogs() {
		
		return this.getValueLogs(null);
	}
	/**
	 * With null, every parsed key is listed in insertion order, e.g. "STATUS=A,TXNNO=000001". A
	 * requested key that is absent prints as "key=null".
	 */
	private String getValueLogs(String[] printKey) {
		StringBuffer sBuf = new StringBuffer();
		if (printKey==null) {
			printKey=this._params.keySet().toArray(new String[0]) ;
		}
		for (String key:printKey){
			if (sBuf.length()>0) {
				sBuf.append(",");
			}
			sBuf.append(key+ "="+ this._params.get(key));
		}
		
		return sBuf.toString();
	}
	public List<String> getTraceList(String tracename) {

		if (this._tradeDataMap != null) {
			return this._tradeDataMap.get(tracename);
		}
		return null;
	}
	

	/**
	 * Only keys whose name occurs in the raw text are printed, each as "label:value". A key
	 * without a label prints "null" as its label.
	 */
	private String responsePrintOut(String[] printKey) {
		String resulttext = "";
		if (this.isSuccessResponse()) {
			resulttext = "Success!\n";
				if (printKey==null) {
					printKey=this._params.keySet().toArray(new String[0]) ;
				}
				for(String keyWork:printKey){
					
					if (this._result.contains(keyWork)) {
						if ("STATUS".equals(keyWork)) {
							
							resulttext+=MCPaxResponseOrderMap._orderMap.get(keyWork) + ":"+ "Success\n";
							continue;
						}
						resulttext += MCPaxResponseOrderMap._orderMap.get(keyWork) + ":"	+ this._params.get(keyWork) + "\n";
						if (this._params.get("TXNRECNO") != null && keyWork.equals("TXNRECNO")) {
							
								// TXNRECNO must parse as an integer. Each record list that is
								// printed must hold at least that many entries, or get(i) fails.
								resulttext+=this.getTraceData(Integer.valueOf(this._params.get("TXNRECNO")));
							
						}
					}
				}
		} else if (this.isConfirmResponse()) {
			// A line break follows "Confirm!", so the TXNNO label starts its own line.
			resulttext = "Confirm!\n";
			if (this._result.contains("TXNNO")) {
				resulttext += MCPaxResponseOrderMap._orderMap.get("TXNNO") + ":"+ this._params.get("TXNNO") + "\n";
			}
		} else {
			resulttext += "fail!\n";
			// The code text from RETCODE is looked up in MCPaxReErrors._errorCodeMap; an unknown
			// code prints "Error:null".
			if (this._result.contains("RETCODE")) {
				resulttext += "Error:"
						+ MCPaxReErrors._errorCodeMap.get(this.getValue("RETCODE"))
						+ "\n";
			}
			if (this._result.contains("TXNNO")) {
				resulttext += MCPaxResponseOrderMap._orderMap.get("TXNNO")+ ":"	+ this._params.get("TXNNO") + "\n";
			}

		}
		return resulttext;
	}

	public static String sampleError_Connect() {

		return MCPaxErrors.Canot_Connect.toString();

	}
	/**
	 * The parsed reply has STATUS=R, which is not A, and three fields, so it is neither a success
	 * nor a confirm and renders through the failure branch.
	 */
	public static String sampleError() {
		String errCode="??errCode??";
		return "\"<START>\",\"STATUS=R\",\"RETCODE="+errCode+"\",\"TXNNO=000695\",\"<END>\"";
	
	}
	/**
	 * For number records, prints the 1-based record index and then each of the six fields whose
	 * name occurs in the raw text. A number below 1 gives an empty string.
	 */
	private String getTraceData(int number){
		String resulttext="";
		if (number>=1) {
			List<String> txndate = this.getTraceList("TXNDATE");
			List<String> txntime = this.getTraceList("TXNTIME");
			List<String> terminalid = this.getTraceList("TERMINALID");
			List<String> mptxntype = this.getTraceList("MPTXNTYPE");
			List<String> totalamt = this.getTraceList("TOTALAMT");
			List<String> origbalance = this.getTraceList("ORIGBALANCE");
			
			for (int i=0;i<number;i++){
				
				resulttext+=(i+1)+"\n";
				if (this._result.contains("TXNDATE")) {
					resulttext += MCPaxResponseOrderMap._orderMap.get("TXNDATE")
							+ ":" + txndate.get(i) + "\n";
				}
				if (this._result.contains("TXNTIME")) {
					resulttext += MCPaxResponseOrderMap._orderMap.get("TXNTIME")
							+ ":" + txntime.get(i) + "\n";
				}
				if (this._result.contains("TERMINALID")) {
					resulttext += MCPaxResponseOrderMap._orderMap
							.get("TERMINALID")
							+ ":" + terminalid.get(i) + "\n";
				}
				if (this._result.contains("MPTXNTYPE")) {
					resulttext += MCPaxResponseOrderMap._orderMap
							.get("MPTXNTYPE")
							+ ":" + mptxntype.get(i) + "\n";
				}
				if (this._result.contains("TOTALAMT")) {
					resulttext += MCPaxResponseOrderMap._orderMap.get("TOTALAMT")
							+ ":" + totalamt.get(i) + "\n";
				}
				if (this._result.contains("ORIGBALANCE")) {
					resulttext += MCPaxResponseOrderMap._orderMap
							.get("ORIGBALANCE")
							+ ":" + origbalance.get(i) + "\n";
				}
			}
			
		}
		
		return resulttext;
		
	}
	
	/**
	 * Parses the text of MCPaxErrors.Canot_Connect as a reply and logs the resulting DasError.
	 */
	public static void main(String[] args){
		MCPaxResponse error=new MCPaxResponse(sampleError_Connect());
		TraceLog.log(error.toDasError());
	}

	/**
	 * The RETCODE value, which is null if absent, is passed to MCPaxReErrors.getErrorItem, and the
	 * item it returns is wrapped in a DasError.
	 */
	public DasError  toDasError() {
		String errorCode=this.getValue ("RETCODE");
		ErrorItemInterface errorItem= new MCPaxReErrors().getErrorItem(errorCode);
			
		return new DasError(errorItem);
	}
	
}
