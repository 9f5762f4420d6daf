package dynamic.PaxECR.PaxHASECUP;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

/**
 * HASE CUP sale, code "@".
 */
public class PaxHASECUPRequestSale extends PaxASCRequest
{
	public PaxHASECUPRequestSale(double aEDCAmount,String aEDCRefNo)
	{
		super(PaxEcrConstants.CMD_HASECUPSALE);
		
		addParam(PaxEcrConstants.ASC_REFNO.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,16));
		addParam(PaxEcrConstants.ASC_AMT.getOrderName(),PaxEcrUtilities.exchangeString12(aEDCAmount));
		addParam(PaxEcrConstants.EPS_CARDTYPE.getOrderName(),PaxEcrConstants.CMD_HASECUPCARD);
		addParam(PaxEcrConstants.HASE_TRACENUMBER.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,6));
		
		setDataCode(PaxEcrConstants.KeyWord_HASECUPREQUEST, PaxEcrConstants.ASCLENTH_CUPREQUESTLELENTH);
	}

    public static void main(String[] args)
    {
    	PaxHASECUPRequestSale testrequest = new PaxHASECUPRequestSale(10,"123456789012");
    	TraceLog.log(testrequest.toLogString());
    }
    
    /**
     * Sample "Transaction Approved" sale response
     */
    @Override
    public String sampleResponse()
    {
    	return "\u0002\u0002\u0049@000Transaction Approved0123456000000000000000000100000000000000020151022123437CUP       6225880000006738   180972020268000851518548800000215000001123437151022123437                                                                                    \u0003\u0031";
    }
}
