/*
 * Builds the GETTOTAL request that asks the terminal for totals of the XX_CUP acquirer.
 * sampleResponse and sampleResponseCUP return canned replies framed by <START> and <END> that
 * carry sale, void and refund counts and amounts, in the shape readCsvResponse returns.
 */
package dynamic.PaxECR.PaxCUPRequests;

import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.tools.TraceLog;

public class PaxCUPRequestDayClose extends PaxEDCRequests {

	public PaxCUPRequestDayClose() {
		super("GETTOTAL");
		addParam("ACQNAME","XX_CUP");
		addParam("FUNC","CUP");
	}

	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxCUPRequestDayClose();
		TraceLog.log(testRequest.toString());

	}
	
	public String sampleResponse(){
		return "\"<START>\",\"ACQNAME=XX_CUP\",\"SALENUM=12\",\"SALEAMT=1200.00\",\"VOIDNUM=1\"," +
				"\"VOIDAMT=10.00\",\"REFUNDNUM=1\",\"REFUNDAMT=10.00\",\"VRFNUM=0 \",\"VRFAMT=0.00\",\"<END>\"";
	}
	
	public static String sampleResponseCUP(){
		return "\"<START>\",\"ACQNAME=XX_CUP\",\"SALENUM=12\",\"SALEAMT=1200.00\",\"VOIDNUM=1\"," +
		"\"VOIDAMT=10.00\",\"REFUNDNUM=1\",\"REFUNDAMT=10.00\",\"VRFNUM=0\",\"VRFAMT=0.00\",\"<END>\"";
	}
}
