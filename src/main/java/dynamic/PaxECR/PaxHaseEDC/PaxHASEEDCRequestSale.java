/*
 * Assembles the sale request used by the doSales methods of PaxHASEEDCDispatcher and
 * PaxHASEDispatcher. It adds the reference number, the amount formatted by exchangeString12, a
 * six-character trace number, a six-zero fill and the caller's request code, then sets the data
 * code and length. sampleResponse gives a fixed approved reply.
 */
package dynamic.PaxECR.PaxHaseEDC;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.tools.TraceLog;

public class PaxHASEEDCRequestSale extends PaxASCRequest
{
	/**
	 * Trace Request: 0x43
	 */
	public PaxHASEEDCRequestSale(double aEDCAmount,String aEDCRefNo,String aRequestCode)
	{
		// The command code passed to super is what separates a sale from the void and refund
		// requests, which add identical fields.
		super(PaxEcrConstants.CMD_HASESALE);
		
		addParam(PaxEcrConstants.ASC_REFNO.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,16));
		addParam(PaxEcrConstants.ASC_AMT.getOrderName(),PaxEcrUtilities.exchangeString12(aEDCAmount));
		// The trace number field reuses the reference number at width 6. "123456789012" is kept
		// whole at width 16 but cut to six characters here.
		addParam(PaxEcrConstants.HASE_TRACENUMBER.getOrderName(),PaxEcrUtilities.stringFillAndCut(aEDCRefNo,6));
		addParam(PaxEcrConstants.ASC_FILL.getOrderName(),PaxEcrUtilities.stringFillZero(6));
		// aRequestCode is CMD_NOUSEHASEDOLLAR when sent from PaxHASEEDCDispatcher and
		// CMD_USEHASEDOLLAR when sent from PaxHASEDispatcher.
		addParam(PaxEcrConstants.HASE_REQUESTCODE.getOrderName(),aRequestCode);
		
		// ASCLENTH_EDCREQUESTLELENTH is 67, 0x43, the value named in the Javadoc.
		setDataCode(PaxEcrConstants.KeyWord_HASETRACEREQUEST, PaxEcrConstants.ASCLENTH_EDCREQUESTLELENTH);
	}

    public static void main(String[] args)
    {
    	// Formats a sale of 10 with reference "123456789012" and request code "00", then logs it
    	// so the layout can be checked by hand.
    	PaxHASEEDCRequestSale testrequest = new PaxHASEEDCRequestSale(10,"123456789012","00");
    	TraceLog.log(testrequest.toLogString());
    }
    
    /**
     * Sample "Transaction Approved" sale response
     */
    @Override
    public String sampleResponse()
    {
    	// Held as a byte table rather than a string literal, unlike the adjustment and instalment
    	// samples. The same reply is returned on every call.
    	byte[] b = {2, 2, 73, 48, 48, 48, 48, 84, 114, 97, 110, 115, 97, 99, 116, 105, 111, 110, 32, 65, 112, 112,
    			114, 111, 118, 101, 100, 48, 49, 50, 51, 52, 53, 54, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48,
    			48, 48, 48, 48, 48, 49, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 50, 48, 49, 53, 49,
    			48, 50, 50, 49, 50, 51, 52, 51, 55, 86, 73, 83, 65, 95, 49, 32, 80, 65, 78, 52, 56, 57, 53, 57, 50, 55,
    			55, 50, 50, 51, 57, 54, 55, 51, 56, 32, 32, 32, 49, 56, 48, 57, 55, 50, 48, 50, 48, 50, 54, 56, 48, 48,
    			48, 56, 53, 49, 53, 49, 56, 53, 52, 56, 56, 48, 48, 48, 48, 48, 50, 49, 52, 48, 48, 48, 48, 48, 49, 49,
    			50, 51, 52, 51, 55, 49, 53, 49, 48, 50, 50, 49, 50, 51, 52, 51, 55, 32, 32, 32, 55, 49, 52, 50, 56, 53,
    			55, 49, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 32, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48,
    			48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48,
    			48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48,
    			3, 51};	//ends with Tailer and Check sum
    	// new String(byte[]) decodes with the platform default charset.
    	return new String(b);
    }
}
