package dynamic.PaxECR.PaxHaseEDC;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

/**
 * Same field layout as the sale, void and refund requests; only the code "7" given to super
 * differs.
 */
public class PaxHASEEDCRequestAdjust extends PaxASCRequest
{
	/**
	 * Trace Request: 0x43
	 */
	public PaxHASEEDCRequestAdjust(double aEDCAmount,String aEDCRefNo,String aRequestCode)
	{
		super(PaxEcrConstants.CMD_HASEADJUST);
		
		addParam(PaxEcrConstants.ASC_REFNO.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,16));
		addParam(PaxEcrConstants.ASC_AMT.getOrderName(),PaxEcrUtilities.exchangeString12(aEDCAmount));
		// The reference number fills the trace number field too, at width 6 instead of 16.
		addParam(PaxEcrConstants.HASE_TRACENUMBER.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,6));
		addParam(PaxEcrConstants.ASC_FILL.getOrderName(),PaxEcrUtilities.stringFillZero(6));
		addParam(PaxEcrConstants.HASE_REQUESTCODE.getOrderName(),aRequestCode);
		
		// ASCLENTH_EDCREQUESTLELENTH is 67, 0x43, the value named in the Javadoc.
		setDataCode(PaxEcrConstants.KeyWord_HASETRACEREQUEST, PaxEcrConstants.ASCLENTH_EDCREQUESTLELENTH);
	}

    public static void main(String[] args)
    {
    	PaxHASEEDCRequestAdjust testrequest = new PaxHASEEDCRequestAdjust(10,"123456789012","00");
    	TraceLog.log(testrequest.toLogString());
    }
    
    /**
     * Sample "Transaction Approved" adjustment response
     */
    @Override
    public String sampleResponse()
    {
    	return "\u0002\u0002\u00497000Transaction Approved0123456000000000000000000100000000000000020151022123437VISA_1 PAN4895927722396738   180972020268000851518548800000214000001123437151022123437   71428571000000000000 000000000000000000000000000000000000000000000000000000000000\u0003\u0034";
    }
}
