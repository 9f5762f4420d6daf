/*
 * Limits the terminal to instalment, void and query operations. Sales and adjustments return null,
 * instalments go out as PaxHASEEDCRequestInstalment, and voids use CMD_NOUSEHASEDOLLAR. The
 * constructor opens the numbered COM port; queries go straight to _device, while transactions pass
 * through the inherited getASCResponse.
 */
package dynamic.PaxECR.PaxHaseEDC;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxASCDeviceCom;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.PaxECR.dispatcher.PaxECRAbstract;
import dynamic.sys.DasError;

import javax.swing.JDialog;

public class PaxHASEInstalDispatcher extends PaxECRAbstract 
{	
    public PaxHASEInstalDispatcher(int comNumber)
    {
    	// A comNumber of 2 becomes "COM2", stored in the inherited _device.
    	_device = new PaxASCDeviceCom("COM"+comNumber);
    }
    
	public IPaxECRResponse doQuery(JDialog dialog, String aEDCTRACENO) throws DasError 
	{
		PaxHASERequestGetTransaction request = new PaxHASERequestGetTransaction(aEDCTRACENO);
		return _device.sendASCRequestAndGetResponse(request);
	}

	@Override
	public IPaxECRResponse doEDCAdjustment(JDialog dialog, String aEDCRefNo,double aEDCAmount) throws DasError 
	{
		// Null marks the operation as unsupported, so callers must test for it before reading a
		// response.
		return null;//NOT SUPPORTED
	}

	@Override
	public IPaxECRResponse doEDCInstalment(JDialog dialog, String aEDCRefNo,String installment, double aEDCAmount) throws DasError 
	{
		PaxHASEEDCRequestInstalment request = new PaxHASEEDCRequestInstalment(aEDCAmount,aEDCRefNo,installment);
        return getASCResponse(request);
	}
	
	/**
	 * return last EDC transaction no 
	 * @param dialog
	 * @return EDC trace no
	 * @throws DasError
	 */
	public String doGetLastTraceNo(JDialog dialog) throws DasError
	{
		IPaxECRResponse response = doQuery(dialog,"******");//does not matter just get the trace id
	    // If doQuery throws DasError, no trace number is returned.
	    return response.getEquipmentTraceNo();
	}

	@Override
	public IPaxECRResponse doSales(JDialog dialog, String aEDCRefNo, double aEDCAmount) throws DasError 
	{
		// No sale request is built, so a caller expecting a response object gets null.
		return null;//NOT SUPPORTED 
	}

	@Override
	public IPaxECRResponse doVoid(JDialog dialog, String aEDCRefNo,double aEDCAmount) throws DasError 
	{
		// The void is built exactly as in PaxHASEEDCDispatcher, with CMD_NOUSEHASEDOLLAR as the
		// request code.
		PaxASCRequest request = new PaxHASEEDCRequestVoid(aEDCAmount,aEDCRefNo,PaxEcrConstants.CMD_NOUSEHASEDOLLAR);
        return getASCResponse(request);
	}
	
	@Override
	public IPaxECRResponse doRetrievalResponse_FromMachine(JDialog dialog, String aEDCTRACENO) throws DasError 
	{
    	// A null trace number is swapped for the placeholder so a query is still sent.
    	if(aEDCTRACENO!=null)
    		return doQuery(dialog,aEDCTRACENO);
    	return doQuery(dialog,"******");
	}
}
