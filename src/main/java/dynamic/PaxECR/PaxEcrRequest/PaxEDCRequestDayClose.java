/*
 * Builds a GETTOTAL request that names the acquirer in ACQNAME, with canned totals replies for BEA
 * and CUP acquirers; `main` prints a sample request.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.tools.TraceLog;

public class PaxEDCRequestDayClose extends PaxEDCRequests{

	public PaxEDCRequestDayClose(String paxName) {
		super("GETTOTAL");
		addParam("ACQNAME",paxName);
	}
	
	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxEDCRequestDayClose("BEA");
		TraceLog.log(testRequest.toString());
	}
	@Override
	public String sampleResponse() {
		// A totals reply carries ACQNAME and no STATUS, so `PaxEDCResponse.isOnError` judges it by
		// its START/END framing alone.
		return "\"<START>\",\"ACQNAME=BEA\",\"SALENUM=12\",\"SALEAMT=1200.00\",\"VOIDNUM=1\",\"VOIDAMT=10.00\",\"REFUNDNUM=1\",\"REFUNDAMT=10.00\",\"VRFNUM=0 \",\"VRFAMT=0.00\",\"<END>\"";
	}
	public static String sampleResponseCUP(){
		return "\"<START>\",\"ACQNAME=XX_CUP\",\"SALENUM=12\",\"SALEAMT=1200.00\",\"VOIDNUM=1\",\"VOIDAMT=10.00\",\"REFUNDNUM=1\",\"REFUNDAMT=10.00\",\"VRFNUM=0\",\"VRFAMT=0.00\",\"<END>\"";
	}
}
