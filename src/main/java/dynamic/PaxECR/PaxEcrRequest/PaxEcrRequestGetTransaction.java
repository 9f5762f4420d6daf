/*
 * Builds a GETTXN lookup by invoice with DETAIL=Y. The dispatcher's query and retrieval use it.
 * Its reply carries the INVOICENO that `getEquipmentTraceNo` reads back.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.tools.TraceLog;

public class PaxEcrRequestGetTransaction extends PaxEDCRequests {

	public PaxEcrRequestGetTransaction(String invoiceno) {
		super("GETTXN");
		addParam("INVOICENO", invoiceno);
		addParam("DETAIL","Y");

	}

	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxEcrRequestGetTransaction("123");
		TraceLog.log(testRequest.toString());
	}
	public String sampleResponse() {
		// The PAN is already masked here, so `getCardNo` returns it unchanged.
		return "\"<START>\",\"STATUS=A\",\"TXNID=000005\",\"TXNTYPE=SALE\",\"TXNDATE=20150916\",\"TXNTIME=1212\",\"APPCODE=      \",\"PAN=************6738\",\"EXPDATE=0918\",\"AMT=1.00\",\"ENTRYMODE=S\",\"INVOICENO=000005\",\"TERMINALID=12345678\",\"MERCHANTID=123456789012345\",\"CARDTYPE=VISA\",\"CARDHOLDERNAME=Pat Sample     \",\"BATCHNO=000001\",\"REFERENCENO=111111121241\",\"<END>\"";
	}

}
