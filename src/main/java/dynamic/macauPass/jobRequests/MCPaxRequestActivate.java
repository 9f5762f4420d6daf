/*
 * Builds an ACTIVATE request with a fixed amount and the detail flag, using the shared general
 * timeout. sampleResponse holds a canned accepted reply in the same quoted KEY=VALUE format.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.trxPackage.MCPaxRequest;

public class MCPaxRequestActivate extends MCPaxRequest {
	public MCPaxRequestActivate() {
		super("ACTIVATE");

		// The amount is a literal rather than a constructor argument passed through
		// exchangeString, so every activation sends the same value.
		addParam("AMT", "13000");
		addParam("DETAIL", "Y");

		setTimeout(MCPaxConstants.TIMEOUT_GENERAL);
	}

	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000498\",\"TXNTYPE=ACTIVATE\","
				+ "\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\"," + "\"INVOICENO=100690\","
				+ "\"TXNDATE=20150828\",\"TXNTIME=094806\","
				+ "\"PAN=0200029069\",\"TOTALAMT=130.00\",\"BALANCE=100.00\",\"CARDTYPE=M1\","
				+ "\"MPTXNTYPE=31\",\"LOGNO=f1005625\","
				+ "\"M1CARDTYPE=80\",\"ORIGBALANCE=0.00\",\"DEPOSIT=30.00\",\"CHARGE=0.00\","
				+ "\"TXNTAC=19FD4FF9\"," + "\"<END>\"";
	}
}
