/*
 * Builds a LOGON request with no parameters and the long timeout constant, and main parses the
 * canned reply through MCPaxResponse and logs it.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.tools.TraceLog;

/** Trx Request: LogOn. */
public class MCPaxRequestLogOn extends MCPaxRequest {
	/* Test module. */
	public static void main(String[] args) {
		MCPaxResponse result = new MCPaxResponse(sampleResponse());
		TraceLog.log(result);
	}

	public MCPaxRequestLogOn() {
		super("LOGON");
		setTimeout(MCPaxConstants.TIMEOUT_LONG);
	}

	/**
	 * Besides the terminal and merchant IDs, the reply carries two decimal fields; its EPAMTOR of
	 * 0.7826 equals the EPA value in the RMB reload samples.
	 */
	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000158\","
				+ "\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\","
				+ "\"EPAMTOR=0.7826\",\"EPARTOM=1.2461\"," + "\"<END>\"";
	}

}
