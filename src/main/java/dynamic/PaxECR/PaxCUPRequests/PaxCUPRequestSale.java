/*
 * Builds the CUP SALE request with DETAIL=Y, and offers a canned approved reply through
 * sampleResponse.
 */
package dynamic.PaxECR.PaxCUPRequests;

import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

public class PaxCUPRequestSale extends PaxEDCRequests {

	public PaxCUPRequestSale(double amt,String txnsequentno) {
		super("SALE");
		// The amount goes through PaxEcrUtilities.exchangeString before it is stored. Parameters
		// stay in the order they are added: AMT, FUNC, DETAIL, TXNCONSEQUENTIALNO.
		addParam("AMT",PaxEcrUtilities.exchangeString(amt));
		addParam("FUNC","CUP");
		addParam("DETAIL","Y");
		// The dispatcher's doSales passes its invoice string here, like the twelve-digit value in
		// main.
		addParam("TXNCONSEQUENTIALNO",txnsequentno);
	}

	public static void main(String[] args) {
		PaxCUPRequestSale testRequest = new PaxCUPRequestSale(100,"123456789012");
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
