/*
 * Builds a VOID request for the given amount and invoice with the detail flag and a timeout of 90.
 * For ALIPAY payments it also sends PAYTYPE and the terminal ID.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.trxPackage.MCPaxRequest;

public class MCPaxRequestVoid extends MCPaxRequest {
	public MCPaxRequestVoid(double amt, String invoiceno, String payType, String terminalID) {
		super("VOID");

		addParam("AMT", MCPaxUtilities.exchangeString(amt));

		// endsWith accepts any payType whose last characters are "ALIPAY". terminalID is added
		// only in this branch, so it is not sent for other payment types.
		if (payType.endsWith("ALIPAY")) {
			addParam("PAYTYPE", "ALIPAY");
			addParam("TERMINALID", terminalID);
		}
		
		addParam("INVOICENO", invoiceno);
		addParam("DETAIL", "Y");
		
		setTimeout(90);
	}

	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000494\",\"TXNTYPE=VOID\","
				+ "\"TERMINALID=99932201\",\"INVOICENO=000189\","
				+ "\"TXNDATE=20150827\",\"TXNTIME=172731\"," + "\"TOTALAMT=10.00\",\"PURSETYPE=MOP\","
				+ "\"PAY_ACCOUNT=te***@mail.example\",\"PAY_PURSETYPE=RMB\","
				+ "\"TXNTAC=DD54609A\",\"PAY_TOTALAMT=7.75\","
				+ "\"PAY_INVOICENO=2015010201020304430029537173\"," + "\"<END>\"";
	}
}
