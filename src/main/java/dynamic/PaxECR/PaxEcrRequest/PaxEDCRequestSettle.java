/*
 * Builds a SETTLE request whose acquirer is always BEA, whatever the caller wants.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.tools.TraceLog;

public class PaxEDCRequestSettle extends PaxEDCRequests {

	public PaxEDCRequestSettle() {
		super("SETTLE");
		addParam("ACQNAME", "BEA");
		
	}

	@Override
	public String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNTYPE=SETTLE\",\"ACQNAME=PAX\",\"BATCHUPLOAD=N\",\"BATCHNO=000001\",\"<END>\"";
	}

	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxEDCRequestSettle();
		TraceLog.log(testRequest.toString());
	}
}
