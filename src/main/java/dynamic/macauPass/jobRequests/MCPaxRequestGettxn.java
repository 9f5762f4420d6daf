/*
 * Builds a GETTXN request that looks up one transaction by the given invoice number, asking for
 * detail and using the general timeout. Both samples are accepted RELOAD replies whose fields
 * match except INVOICENO, which is 000191 in the normal sample and 000321 in the error sample. The
 * error case therefore differs only in the invoice the terminal returns.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.trxPackage.MCPaxRequest;

public class MCPaxRequestGettxn extends MCPaxRequest {
	public MCPaxRequestGettxn(String invoiceno) {
		super("GETTXN");

		// invoiceno is sent exactly as given, with no padding or check here.
		addParam("INVOICENO", invoiceno);
		addParam("DETAIL", "Y");

		setTimeout(MCPaxConstants.TIMEOUT_GENERAL);
	}

	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000502\",\"TXNTYPE=RELOAD\"," + "\"TERMINALID=99932201\","
				+ "\"MERCHANTID=280244601129993\","
				+ "\"INVOICENO=000191\",\"TXNDATE=20150828\",\"TXNTIME=095226\","
				+ "\"PAN=620532xxxxxxxxx6288\",\"TOTALAMT=10.00\",\"BALANCE=269.35\","
				+ "\"CARDTYPE=CUP\",\"BATCHNO=000003\"," + "\"PURSETYPE=RMB\",\"EXPDATE=2111\","
				+ "\"EPA=0.7826\",\"EPAAMT=7.83\"," + "\"AID=A000000333010106\","
				+ "\"TC=396C1043B135C1F5\",\"TVR=0000006000\"," + "\"TSI=7C00\",\"ATC=0031\","
				+ "\"APPLAB=UNIONPAY DEBIT\"," + "\"<END>\"";
	}

	public static String sampleError_Response() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000502\",\"TXNTYPE=RELOAD\"," + "\"TERMINALID=99932201\","
				+ "\"MERCHANTID=280244601129993\","
				+ "\"INVOICENO=000321\",\"TXNDATE=20150828\",\"TXNTIME=095226\","
				+ "\"PAN=620532xxxxxxxxx6288\",\"TOTALAMT=10.00\",\"BALANCE=269.35\","
				+ "\"CARDTYPE=CUP\",\"BATCHNO=000003\"," + "\"PURSETYPE=RMB\",\"EXPDATE=2111\","
				+ "\"EPA=0.7826\",\"EPAAMT=7.83\"," + "\"AID=A000000333010106\","
				+ "\"TC=396C1043B135C1F5\",\"TVR=0000006000\"," + "\"TSI=7C00\",\"ATC=0031\","
				+ "\"APPLAB=UNIONPAY DEBIT\"," + "\"<END>\"";
	}

}
