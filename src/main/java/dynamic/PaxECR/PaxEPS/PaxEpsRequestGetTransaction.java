package dynamic.PaxECR.PaxEPS;

import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

/**
 * EPS query, code "6", by ISN; "******" asks for the last transaction.
 */
public class PaxEpsRequestGetTransaction extends PaxASCRequest {

	public PaxEpsRequestGetTransaction(String paxReference) {
		super(PaxEcrConstants.CMD_EPSQUERY);

		addParam(PaxEcrConstants.EPS_ISN.getOrderName(), PaxEcrUtilities.stringFillAndCut(paxReference, 6));

		setDataCode(PaxEcrConstants.KeyWord_EPSQUERY, PaxEcrConstants.ASCLENTH_ASCQUERY);
	}

	public static void main(String[] args) {
		PaxEpsRequestGetTransaction testrequest = new PaxEpsRequestGetTransaction("******");
		TraceLog.log(testrequest.toLogString());
	}

	/**
	 * Sample "Transaction Approved" EPS query response
	 */
	@Override
	public String sampleResponse() {
		return "\u0002\u0002\u00496000Transaction Approved123456000000000000000000100000000000000020151022123437540003036887***571 123721  000000888      0000301022123456***002                APPROVED            10EPS     EPS344HKD000000001000000000000000001                         \u0003\u0056";
	}
}
