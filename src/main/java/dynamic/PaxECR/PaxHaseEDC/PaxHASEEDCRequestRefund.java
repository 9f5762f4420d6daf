/*
 * Builds the refund request under CMD_HASEREFUND. It adds five parameters in a fixed order and
 * then sets the data code and length, and has no sample response of its own.
 */
package dynamic.PaxECR.PaxHaseEDC;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

public class PaxHASEEDCRequestRefund extends PaxASCRequest
{
	/**
	 * Trace Request: 0x43
	 */
	public PaxHASEEDCRequestRefund(double aEDCAmount,String aEDCRefNo,String aRequestCode)
	{
		super(PaxEcrConstants.CMD_HASEREFUND);
		
		// The reference is padded or cut to 16 characters here and to 6 for HASE_TRACENUMBER. For
		// example, "123456789012" fits whole in the first and is cut in the second.
		addParam(PaxEcrConstants.ASC_REFNO.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,16));
		addParam(PaxEcrConstants.ASC_AMT.getOrderName(),PaxEcrUtilities.exchangeString12(aEDCAmount));
		addParam(PaxEcrConstants.HASE_TRACENUMBER.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,6));
		addParam(PaxEcrConstants.ASC_FILL.getOrderName(),PaxEcrUtilities.stringFillZero(6));
		addParam(PaxEcrConstants.HASE_REQUESTCODE.getOrderName(),aRequestCode);
		
		// ASCLENTH_EDCREQUESTLELENTH is 67, 0x43, the value named in the Javadoc.
		setDataCode(PaxEcrConstants.KeyWord_HASETRACEREQUEST, PaxEcrConstants.ASCLENTH_EDCREQUESTLELENTH);
	}

    /**
     * Builds a refund of 10 with request code "00" and only logs it through toLogString. Nothing
     * is sent to a terminal.
     */
    public static void main(String[] args)
    {
    	PaxHASEEDCRequestRefund testrequest = new PaxHASEEDCRequestRefund(10,"123456789012","00");
    	TraceLog.log(testrequest.toLogString());
    }
}
