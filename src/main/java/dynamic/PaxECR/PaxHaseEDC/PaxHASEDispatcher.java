/*
 * Keeps the PaxHASEEDCDispatcher port setup, queries and instalment handling. Sales and voids are
 * sent with CMD_USEHASEDOLLAR in place of the parent's CMD_NOUSEHASEDOLLAR, and adjustment is
 * turned off.
 */
package dynamic.PaxECR.PaxHaseEDC;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.sys.DasError;

import javax.swing.JDialog;

public class PaxHASEDispatcher extends PaxHASEEDCDispatcher 
{		
    public PaxHASEDispatcher(int comNumber)
    {
    	super(comNumber);
    }
    
	@Override
	public IPaxECRResponse doEDCAdjustment(JDialog dialog, String aEDCRefNo,double aEDCAmount) throws DasError 
	{
		// Returns null instead of a response, so callers must check for null before reading the
		// result.
		return null;//NOT SUPPORTED
	}
	
	@Override
	public IPaxECRResponse doSales(JDialog dialog, String aEDCRefNo, double aEDCAmount) throws DasError 
	{
		PaxASCRequest request = new PaxHASEEDCRequestSale(aEDCAmount,aEDCRefNo,PaxEcrConstants.CMD_USEHASEDOLLAR);
        return getASCResponse(request);
	}

	@Override
	public IPaxECRResponse doVoid(JDialog dialog, String aEDCRefNo,double aEDCAmount) throws DasError 
	{
		PaxASCRequest request = new PaxHASEEDCRequestVoid(aEDCAmount,aEDCRefNo,PaxEcrConstants.CMD_USEHASEDOLLAR);
        return getASCResponse(request);
	}
}
