/*
 * Builds a LOGOFF request with no parameters and a class-local timeout of 30. sampleResponse is a
 * minimal accepted reply holding only STATUS and TXNNO between the markers.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.tools.TraceLog;

/** Trx Request: LogOff. */
public class MCPaxRequestLogOff extends MCPaxRequest {
	private static final int TIMEOUT_SEC = 30;

	/* Test module. */
	public static void main(String[] args) {
		MCPaxRequest result = new MCPaxRequest(sampleResponse());
		TraceLog.log(result);
	}

	public MCPaxRequestLogOff() {
		super("LOGOFF");
		setTimeout(TIMEOUT_SEC);
	}

	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000158\",\"<END>\"";
	}
}
