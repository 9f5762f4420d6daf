package dynamic.PaxECR.PaxEPS;

import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

/**
 * EPS sale, code "5": the amount is the purchase plus the cash back.
 */
public class PaxEpsRequestSale extends PaxASCRequest {

	public PaxEpsRequestSale(double payment, String invoice, double cashback) {
		super(PaxEcrConstants.CMD_EPSSALE);

		addParam(PaxEcrConstants.ASC_REFNO.getOrderName(), PaxEcrUtilities.stringFillAndCut(invoice, 16));
		addParam(PaxEcrConstants.ASC_AMT.getOrderName(), PaxEcrUtilities.exchangeString12(payment + cashback));
		addParam(PaxEcrConstants.EPS_OTHAMT.getOrderName(), PaxEcrUtilities.stringFillZero(12));
		addParam(PaxEcrConstants.ASC_FILL.getOrderName(), PaxEcrUtilities.stringFillZero(6));
		addParam(PaxEcrConstants.EPS_CARDTYPE.getOrderName(), PaxEcrConstants.CMD_NORMALEPSCARD);
		addParam(PaxEcrConstants.EPS_PURAMT.getOrderName(), PaxEcrUtilities.exchangeString12(payment));
		addParam(PaxEcrConstants.EPS_CASHBACK.getOrderName(), PaxEcrUtilities.exchangeString12(cashback));

		setDataCode(PaxEcrConstants.KeyWord_EPSSALE, PaxEcrConstants.ASCLENTH_EPSSALE);
	}

	public static void main(String[] args) {
		PaxEpsRequestSale testrequest = new PaxEpsRequestSale(10, "123456789012", 0d);
		TraceLog.log(testrequest.toLogString());
	}

	/**
	 * Sample "Transaction Approved" EPS sale response
	 */
	@Override
	public String sampleResponse() {
		return "\u0002\u0002\u00495000Transaction Approved123456000000000000000000100000000000000020151022123437540003036887***571 123721  000000888      0000301022123456***002                APPROVED            10EPS     EPS344HKD000000001000000000000000001                         \u0003\u0055";
	}
}
