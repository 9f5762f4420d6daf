/*
 * Base for every EDC request. It stores named parameters, and `toString` frames them as quoted
 * `NAME=VALUE` fields between `<START>` and `<END>`, the same shape `PaxEDCResponse` parses.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.PaxECR.Package.PaxEcrRequest;
import dynamic.tools.TraceLog;

public class PaxEDCRequests extends PaxEcrRequest{

	/**
	 * CMD is added before any subclass adds its own parameters.
	 */
	protected PaxEDCRequests(String command) {
		addParam("CMD", command);
	}
	protected PaxEDCRequests() {
	}

	public static void main(String[] args) {
		TraceLog.log(new PaxEDCRequests().toString());
	}

	/**
	 * True only for SALE, which includes instalment sales.
	 */
	public boolean isTransaction() {
		return (getValue("CMD").toString().equals("SALE"));
	}

	/**
	 * Example: a settle request yields `"<START>","CMD=SETTLE","ACQNAME=BEA","<END>"`, with the
	 * pairs in the map's iteration order.
	 */
	public String toString(){
		StringBuffer sBuf = new StringBuffer();
		sBuf.append("\"<START>\"");
		for(String paramName : _params.keySet()){
			sBuf.append(","+"\""+paramName+"="+_params.get(paramName)+"\"");
		}
		sBuf.append(","+"\"<END>\"");
		return sBuf.toString();
	}
	@Override
	public String sampleResponse() {
		return "\"<START>\",\"TXNID=000001\",\"STATUS=A\",\"TXNTYPE=SALE\",\"TXNDATE=20090514\",\"TXNTIME=1701\",\"APPCODE=123456\",\"PAN=40000000000000001\",\"EXPDATE=1213\",\"AMT=100.00\",\"<END>\"";
	}
}
