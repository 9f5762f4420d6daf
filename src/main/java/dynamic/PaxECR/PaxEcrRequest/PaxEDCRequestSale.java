/*
 * Builds a SALE request carrying the amount, a detail flag and a sequence number. The dispatcher
 * fills that sequence number with the invoice, so the same value can later be sent as INVOICENO to
 * look the sale up.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

public class PaxEDCRequestSale extends PaxEDCRequests {

	public PaxEDCRequestSale(double amt, String txnsequentno) {
		super("SALE");
		// The double amount is turned into the terminal's text form by `exchangeString` before
		// being stored.
		addParam("AMT", PaxEcrUtilities.exchangeString(amt));
		addParam("DETAIL", "Y");
		addParam("TXNCONSEQUENTIALNO", txnsequentno);
	}

	@Override
	public String sampleResponse() {
		// An approved full-detail reply (STATUS=A), which `PaxEDCResponse` would parse into one
		// map entry per quoted pair.
		return "\"<START>\",\"TXNID=000001\",\"STATUS=A\",\"TXNTYPE=SALE\",\"TXNDATE=20090514\",\"TXNTIME=1701\",\"APPCODE=123456\",\"PAN=40000000000000001\",\"EXPDATE=1213\",\"AMT=100.00\",\"TIPAMT=0.00\",\"ENTRYMODE=S\",\"TERMINALID=12345678\",\"MERCHANTID=123456789012345\",\"CARDTYPE=VISA\",\"CARDHOLDERNAME=Pat Sample\",\"BATCHNO=123456\",\"REFERENCENO=123456789012\",\"TXNNO=123456\",\"TXNCONSEQUENTIALNO=1234567890123456\",\"RRN=020037020037\",\"APP=VISA Credit\",\"AID=A123456789012345\",\"TC=10203A4B5C6D7E8F\",\"<END>\"";
	}

	public static void main(String[] args) {
		PaxEDCRequestSale testRequest = new PaxEDCRequestSale(100.00,"123456789012");
		TraceLog.log(testRequest.toString());
	}
}
