/*
 * Builds a VOID request; the dispatcher passes its terminal reference as TXNID, along with the
 * amount and DETAIL=Y.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

public class PaxEDCRequestVoid extends PaxEDCRequests{

	public PaxEDCRequestVoid(double amt,String txnId){
		super("VOID");
		addParam("TXNID", txnId);
		addParam("AMT", PaxEcrUtilities.exchangeString(amt));
		addParam("DETAIL","Y");
	}
	@Override
	public String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNTYPE=VOID\",\"TXNDATE=20150916\",\"TXNTIME=1218\",\"APPCODE=123464\",\"PAN=489592xxxxxx6738\",\"EXPDATE=1010\",\"AMT=1.00\",\"<END>\"";
	}
	public static void main(String[] args) {
		// An empty TXNID still produces the pair, as `"TXNID="`.
		PaxEDCRequests testRequest = new PaxEDCRequestVoid(100.00,"");
		TraceLog.log(testRequest.toString());
	}
}
