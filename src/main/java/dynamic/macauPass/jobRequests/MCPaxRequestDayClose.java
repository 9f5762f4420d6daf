/*
 * Builds a GETTOTAL request with no parameters and the long timeout constant. The canned accepted
 * reply carries batch-wide counts and amounts in NUM/AMT pairs, some split by HKD and RMB. The
 * error sample shows a rejected reply, with STATUS=R, a RETCODE and no totals.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.trxPackage.MCPaxRequest;

public class MCPaxRequestDayClose extends MCPaxRequest {
	public MCPaxRequestDayClose() {
		super("GETTOTAL");
		setTimeout(MCPaxConstants.TIMEOUT_LONG);
	}

	/**
	 * In this sample the CRNUM total of 7 is listed alongside separate CRNUM_HKD and CRNUM_RMB
	 * counts of 0 and 1.
	 */
	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000515\"," + "\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\","
				+ "\"BATCHNO=000003\",\"TXNDATE=20150828\"," + "\"TXNTIME=101336\",\"CSNUM=11\",\"CSAMT=164.00\","
				+ "\"CFNUM=0\",\"CFAMT=0.00\"," + "\"CRNUM=7\",\"CRAMT=65.00\",\"CRNUM_HKD=0\","
				+ "\"CRAMT_HKD=0.00\",\"CRNUM_RMB=1\"," + "\"CRAMT_RMB=10.00\",\"CANUM=0\",\"CAAMT=0.00\","
				+ "\"CDEPOSIT=0.00\",\"CSCHAR=0.00\"," + "\"MSNUM=0\",\"MRNUM=0\",\"MANUM=0\",\"MSAMT=0.00\","
				+ "\"MRAMT=0.00\",\"MAAMT=0.00\"," + "\"MDEPOSIT=0.00\",\"MSCHAR=0.00\",\"MCSNUM=0\","
				+ "\"MCSAMT=0.00\",\"MCRNUM=0\"," + "\"MCRAMT=0.00\",\"<END>\"";
	}

	public static String sampleErrorResponse() {
		return "\"<START>\",\"STATUS=R\"," + "\"TXNNO=000527\"," + "\"RETCODE=507\"," + "\"<END>\"";
	}

}
