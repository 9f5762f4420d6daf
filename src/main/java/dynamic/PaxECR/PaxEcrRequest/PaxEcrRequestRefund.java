/*
 * Builds a REFUND request carrying only the formatted amount; it inherits the base class sample
 * reply.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

public class PaxEcrRequestRefund extends PaxEDCRequests {

	public PaxEcrRequestRefund(double amt){
		super("REFUND");
		addParam("AMT", PaxEcrUtilities.exchangeString(amt));
	}
	
	public static void main(String[] args) {
		PaxEDCRequests testRequest = new PaxEcrRequestRefund(100.00);
		TraceLog.log(testRequest.toString());
	}
}
