/*
 * Builds a SALE request whose PAYTYPE is ALIPAY, adding the amount, currency and detail flag as
 * parameters and setting a timeout of 60 on the base request. The static samples are canned
 * terminal replies, each a comma-separated run of quoted KEY=VALUE fields framed by "<START>" and
 * "<END>". main feeds one of them through MCPaxResponse and then MCPaxResult and logs both.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.dispatcher.MCPaxResult;
import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.tools.TraceLog;

public class MCPaxRequestALISale extends MCPaxRequest {
	public MCPaxRequestALISale(double amt, String currency) {
		super("SALE");

		addParam("PAYTYPE", "ALIPAY");
		// The amount goes through MCPaxUtilities.exchangeString rather than plain string
		// conversion, so its text form is whatever that helper produces.
		addParam("AMT", MCPaxUtilities.exchangeString(amt));
		addParam("AMTTYPE", currency);
		addParam("DETAIL", "Y");

		setTimeout(60);
	}

	public static void main(String[] args) {
		MCPaxResponse result = new MCPaxResponse(sampleResponse());
		TraceLog.log(result);
		TraceLog.log(new MCPaxResult(result));
	}

	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000494\",\"TXNTYPE=SALE\",\"TERMINALID=99932201\",\"INVOICENO=000189\",\"TXNDATE=20150827\",\"TXNTIME=172731\","
				+ "\"TOTALAMT=10.00\",\"PURSETYPE=MOP\",\"PAY_ACCOUNT=te***@mail.example\",\"PAY_PURSETYPE=RMB\",\"PAY _TOTALAMT=7.75\",\"PAY _INVOICENO=2015010201020304430029537173\",\"<END>\"";
	}

	/**
	 * Holds card-sale fields such as PAN, BALANCE and CARDTYPE rather than the ALIPAY fields of
	 * sampleResponse, and ends after TXNTAC with a trailing comma and no "<END>" marker.
	 */
	public static String sampleError_IncompleteResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000494\",\"TXNTYPE=SALE\",\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\"," + 
				"\"INVOICENO=000189\",\"TXNDATE=20150827\",\"TXNTIME=172731\",\"PAN=0200029069\",\"TOTALAMT=10.00\",\"BALANCE=464.10\"," + 
				"\"CARDTYPE=M1\",\"MPTXNTYPE=12\",\"LOGNO=f1005625\",\"M1CARDTYPE=80\",\"ORIGBALANCE=474.10\",\"DEPOSIT=0.00\"," + 
				"\"CHARGE=0.00\",\"TXNTAC=DD54609A\",";
	}
}
