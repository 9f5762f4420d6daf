/*
 * Builds a SALE request from an amount and currency with the detail flag and general timeout,
 * sending no PAYTYPE field, unlike the ALIPAY sale. main runs the canned reply through
 * MCPaxResponse and MCPaxResult and logs both. A second sample drops the closing "<END>" marker.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.dispatcher.MCPaxResult;
import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.tools.TraceLog;

public class MCPaxRequestSale extends MCPaxRequest {
	public MCPaxRequestSale(double amt, String currency) {
		super("SALE");

		addParam("AMT", MCPaxUtilities.exchangeString(amt));
		addParam("AMTTYPE", currency);
		addParam("DETAIL", "Y");

		setTimeout(MCPaxConstants.TIMEOUT_GENERAL);
	}

	public static void main(String[] args) {
		MCPaxResponse result = new MCPaxResponse(sampleResponse());
		TraceLog.log(result);
		TraceLog.log(new MCPaxResult(result));
	}

	/**
	 * The balances agree: ORIGBALANCE 474.10 minus TOTALAMT 10.00 gives BALANCE 464.10.
	 */
	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000494\",\"TXNTYPE=SALE\",\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\",\"INVOICENO=000189\",\"TXNDATE=20150827\",\"TXNTIME=172731\"," + 
				"\"PAN=0200029069\",\"TOTALAMT=10.00\",\"BALANCE=464.10\",\"CARDTYPE=M1\",\"MPTXNTYPE=12\",\"LOGNO=f1005625\",\"M1CARDTYPE=80\",\"ORIGBALANCE=474.10\",\"DEPOSIT=0.00\",\"CHARGE=0.00\",\"TXNTAC=DD54609A\",\"<END>\"";
	}
	
	/**
	 * Matches sampleResponse field for field through TXNTAC, then ends with a trailing comma and
	 * no "<END>" marker.
	 */
	public static String sampleError_IncompleteResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000494\",\"TXNTYPE=SALE\",\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\"," + 
				"\"INVOICENO=000189\",\"TXNDATE=20150827\",\"TXNTIME=172731\",\"PAN=0200029069\",\"TOTALAMT=10.00\",\"BALANCE=464.10\"," + 
				"\"CARDTYPE=M1\",\"MPTXNTYPE=12\",\"LOGNO=f1005625\",\"M1CARDTYPE=80\",\"ORIGBALANCE=474.10\",\"DEPOSIT=0.00\"," + 
				"\"CHARGE=0.00\",\"TXNTAC=DD54609A\",";
	}
}
