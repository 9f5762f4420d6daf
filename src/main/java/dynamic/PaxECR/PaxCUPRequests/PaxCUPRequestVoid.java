/*
 * Builds the CUP VOID request for a transaction ID and an amount, with DETAIL=Y. Parameters are
 * held in the order TXNID, AMT, FUNC, DETAIL. The dispatcher's doVoid passes its reference as the
 * ID, and sampleResponse is a canned approved void reply.
 */
package dynamic.PaxECR.PaxCUPRequests;

import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

public class PaxCUPRequestVoid extends PaxEDCRequests {

	public PaxCUPRequestVoid(double amt,String txnId) {
		super("VOID");
		addParam("TXNID",txnId);
		addParam("AMT",PaxEcrUtilities.exchangeString(amt));
		addParam("FUNC","CUP");
		addParam("DETAIL","Y");
	}

	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxCUPRequestVoid(100,"");
		TraceLog.log(testRequest.toString());

	}
	
	public String sampleResponse(){
		return "\"<START>\",\"STATUS=A\",\"TXNTYPE=VOID\",\"TXNDATE=20150916\",\"TXNTIME=1218\"," +
		"\"APPCODE=123464\",\"PAN=489592xxxxxx6738\",\"EXPDATE=1010\",\"AMT=1.00\",\"<END>\"";
	}
}
