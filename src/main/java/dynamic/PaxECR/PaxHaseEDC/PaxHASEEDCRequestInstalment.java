package dynamic.PaxECR.PaxHaseEDC;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

/**
 * Code "8". Unlike the other requests, the instalment value replaces the six-zero fill and the
 * request code is fixed at "00".
 */
public class PaxHASEEDCRequestInstalment extends PaxASCRequest
{
	/**
	 * Trace Request: 0x43
	 */
	public PaxHASEEDCRequestInstalment(double aEDCAmount,String aEDCRefNo,String instalment)
	{
		super(PaxEcrConstants.CMD_HASEINSTAL);
		
		addParam(PaxEcrConstants.ASC_REFNO.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,16));
		addParam(PaxEcrConstants.ASC_AMT.getOrderName(),PaxEcrUtilities.exchangeString12(aEDCAmount));
		addParam(PaxEcrConstants.HASE_TRACENUMBER.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,6));
		addParam(PaxEcrConstants.ASC_FILL.getOrderName(),instalment);
		addParam(PaxEcrConstants.HASE_REQUESTCODE.getOrderName(),PaxEcrConstants.CMD_NOUSEHASEDOLLAR);
		
		setDataCode(PaxEcrConstants.KeyWord_HASETRACEREQUEST, PaxEcrConstants.ASCLENTH_EDCREQUESTLELENTH);
	}

    public static void main(String[] args)
    {
    	// The sample instalment "000001" has six characters, the width the other requests put in
    	// this field.
    	PaxHASEEDCRequestInstalment testrequest = new PaxHASEEDCRequestInstalment(10,"123456789012","000001");
    	TraceLog.log(testrequest.toLogString());
    }
    
    /**
     * Sample "Transaction Approved" instalment response
     */
    @Override
    public String sampleResponse()
    {
    	return "\u0002\u0002\u00498000Transaction Approved0123456000000000000000000100000000000000020151022123437VISA_1 PAN4895927722396738   180972020268000851518548800000214000001123437151022123437   71428571000000000000 000000000000000000000000000000000000000000000000000000000000\u0003\u003b";
    }
}
