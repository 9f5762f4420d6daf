/*
 * Builds a REFUND request from the amount and the original invoice number, date, time and terminal
 * ID, asking for detail. The PAYTYPE field is added only when payType is exactly "ALIPAY", and no
 * timeout is set in this class.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.trxPackage.MCPaxRequest;

public class MCPaxRequestRefund extends MCPaxRequest {
	public MCPaxRequestRefund(double amt, String refno, String txndate, String txntime, String terminalID, String payType) {
		super("REFUND");
		
		addParam("AMT", MCPaxUtilities.exchangeString(amt));
		addParam("TXNDATE", txndate);
		addParam("TXNTIME", txntime);
		addParam("INVOICENO", refno);
		addParam("DETAIL", "Y");
		addParam("TERMINALID", terminalID);
		// The comparison is case-sensitive and calls equals on payType itself, so a null payType
		// throws NullPointerException.
		if(payType.equals("ALIPAY")){
			addParam("PAYTYPE", "ALIPAY");
		}
		
	}
	
	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000494\",\"TXNTYPE=REFUND\"," 
				+"\"TERMINALID=99932201\",\"INVOICENO=000189\","
				+ "\"TXNDATE=20150827\",\"TXNTIME=172731\",\"PURSETYPE=MOP\","
				+ "\"TOTALAMT=10.00\","
				+ "\"PAY_INVOICENO=2015010201020304430029537173\","
				+ "\"TXNTAC=DD54609A\","
				+ "\"<END>\"";
	}
}
