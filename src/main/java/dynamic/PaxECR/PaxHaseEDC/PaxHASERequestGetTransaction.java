package dynamic.PaxECR.PaxHaseEDC;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

/**
 * HASE query, code "4", by trace number; "******" asks for the last transaction.
 */
public class PaxHASERequestGetTransaction extends PaxASCRequest
{
	public PaxHASERequestGetTransaction(String aEDCTRACENO)
	{
		super(PaxEcrConstants.CMD_HASEQUERY);
		
		addParam(PaxEcrConstants.HASE_TRACENUMBER.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCTRACENO,6));
		
		setDataCode(PaxEcrConstants.KeyWord_HASEQUERY, PaxEcrConstants.ASCLENTH_ASCQUERY);
	}

    public static void main(String[] args)
    {
    	PaxHASERequestGetTransaction testrequest = new PaxHASERequestGetTransaction("******");
    	TraceLog.log(testrequest.toLogString());
    }
    
    /**
     * Sample "Transaction Approved" query response
     */
    @Override
    public String sampleResponse()
    {
    	return "\u0002\u0002\u00494000Transaction Approved0123456000000000000000000100000000000000020151022123437VISA_1 PAN4895927722396738   180972020268000851518548800000214000001123437151022123437   71428571000000000000 000000000000000000000000000000000000000000000000000000000000\u0003\u0037";
    }
}
