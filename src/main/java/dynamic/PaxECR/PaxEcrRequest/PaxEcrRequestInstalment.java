/*
 * Builds an instalment payment as a SALE command, so `isTransaction` is true. FUNC=INST and the
 * PLAN value are added on top, and no sequence number is sent, unlike a plain sale.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

public class PaxEcrRequestInstalment extends PaxEDCRequests {

	public PaxEcrRequestInstalment(double amt, String InstalmentPlan) {
		super("SALE");
		addParam("AMT", PaxEcrUtilities.exchangeString(amt));
		addParam("FUNC","INST");
		addParam("PLAN",InstalmentPlan);
	}

	@Override
	public String sampleResponse() {
		// Same layout as the plain sale reply; TXNDATE carries a leading space that the parser
		// keeps.
		return "\"<START>\",\"TXNID=000001\",\"STATUS=A\",\"TXNTYPE=SALE\",\"TXNDATE= 20090514\",\"TXNTIME=1701\",\"APPCODE=123456\",\"PAN=40000000000000001\",\"EXPDATE=1213\",\"AMT=100.00\",\"TIPAMT=0.00\",\"ENTRYMODE=S\",\"TERMINALID=12345678\",\"MERCHANTID=123456789012345\",\"CARDTYPE=VISA\",\"CARDHOLDERNAME=Pat Sample\",\"BATCHNO=123456\",\"REFERENCENO=123456789012\",\"TXNNO=123456\",\"TXNCONSEQUENTIALNO=1234567890123456\",\"RRN=020037020037\",\"APP=VISA Credit\",\"AID=A123456789012345\",\"TC=10203A4B5C6D7E8F\",\"<END>\"";
	}
	
	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxEcrRequestInstalment(100.00,"6");
		TraceLog.log(testRequest.toString());
	}
	
	
}
