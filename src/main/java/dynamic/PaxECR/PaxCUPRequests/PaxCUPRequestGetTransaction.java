/*
 * Builds the GETTXN request that fetches one CUP transaction by invoice number, with DETAIL=Y. The
 * dispatcher's doQuery passes its reference here. sampleResponse gives a canned detailed reply
 * listing status, date, masked card number, amount, IDs and receipt text between <START> and
 * <END>.
 */
package dynamic.PaxECR.PaxCUPRequests;

import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.tools.TraceLog;

public class PaxCUPRequestGetTransaction extends PaxEDCRequests {

	public PaxCUPRequestGetTransaction(String invoiceno) {
		super("GETTXN");
		addParam("INVOICENO",invoiceno);
		addParam("FUNC","CUP");
		addParam("DETAIL","Y");
	}

	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxCUPRequestGetTransaction("123");
		TraceLog.log(testRequest.toString());

	}
	
	public String sampleResponse(){
		return "\"<START>\",\"STATUS=A\",\"TXNTYPE=GETTXN\",\"TXNDATE=20150922\",\"TXNTIME=1726\"," +
				"\"APPCODE=123490\",\"PAN=489592xxxxxx6738\",\"EXPDATE=1010\",\"AMT=10.00\"," +
				"\"INVOICENO=000035\",\"TERMINALID=00010003\",\"MERCHANTID=701034453110001\"," +
				"\"CARDTYPE=00P\",\"BATCHNO=000003\",\"REFERENCENO=\",\"TXNID=000035\",\"FXRATE=1\"," +
				"\"CARDACCOUNT=CREDIT\",\"RRN=00000000000000000000000\",\"RECEIPT=CUP application\",\"<END>\"";
	}
}
