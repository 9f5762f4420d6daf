/*
 * Builds the CUP SETTLE request and offers a canned settlement reply.
 */
package dynamic.PaxECR.PaxCUPRequests;

import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.tools.TraceLog;

public class PaxCUPRequestSettle extends PaxEDCRequests {

	public PaxCUPRequestSettle() {
		super("SETTLE");
		addParam("ACQNAME","ALL");
		// LinkedHashMap.put on an existing key replaces the value but keeps its position, so
		// ACQNAME ends as XX_CUP and is listed first.
		addParam("ACQNAME","XX_CUP");
		addParam("FUNC","CUP");
	}

	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxCUPRequestSettle();
		TraceLog.log(testRequest.toString());

	}
	
	public String sampleResponse(){
		return "\"<START>\",\"STATUS=A\",\"TXNTYPE=SETTLE\",\"ACQNAME=XX_CUP\",\"BATCHUPLOAD=N\",\"BATCHNO=000001\",\"<END>\"";
	}
}
