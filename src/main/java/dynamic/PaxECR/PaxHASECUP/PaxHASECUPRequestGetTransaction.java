package dynamic.PaxECR.PaxHASECUP;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

/**
 * HASE CUP query, code "D", by trace number; "******" asks for the last transaction.
 */
public class PaxHASECUPRequestGetTransaction extends PaxASCRequest
{
	public PaxHASECUPRequestGetTransaction(String aEDCTRACENO)
	{
		super(PaxEcrConstants.CMD_HASECUPQUERY);
		
		addParam(PaxEcrConstants.HASE_TRACENUMBER.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCTRACENO,6));
		
		setDataCode(PaxEcrConstants.KeyWord_HASEQUERY, PaxEcrConstants.ASCLENTH_ASCQUERY);
	}

    public static void main(String[] args)
    {
    	PaxHASECUPRequestGetTransaction testrequest = new PaxHASECUPRequestGetTransaction("******");
    	TraceLog.log(testrequest.toLogString());
    }
    
    /**
     * Sample "Transaction Approved" query response
     */
    @Override
    public String sampleResponse()
    {
    	return "\u0002\u0002\u0049D000Transaction Approved0123456000000000000000000100000000000000020151022123437CUP       6225880000006738   180972020268000851518548800000215000001123437151022123437                                                                                    \u0003\u0035";
    }
}
