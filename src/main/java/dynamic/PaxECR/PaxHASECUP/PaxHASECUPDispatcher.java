/*
 * Drives a terminal on a numbered serial port. Each operation builds one request object. Queries
 * go straight to the device; sale, void and adjustment go through the inherited getASCResponse,
 * and each returns the terminal's IPaxECRResponse. Sale, void and adjustment requests are written
 * to TraceLog before sending, and both the last-trace lookup and retrieval reuse doQuery.
 */
package dynamic.PaxECR.PaxHASECUP;

import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.data.PaxASCDeviceCom;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.PaxECR.dispatcher.PaxECRAbstract;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import javax.swing.JDialog;

public class PaxHASECUPDispatcher extends PaxECRAbstract 
{	
    public PaxHASECUPDispatcher(int comNumber)
    {
    	// A comNumber of 3 gives the port name "COM3". _device is inherited, and doQuery sends
    	// through it.
    	_device = new PaxASCDeviceCom("COM"+comNumber);
    }
    
	public IPaxECRResponse doQuery(JDialog dialog, String aEDCTRACENO) throws DasError 
	{
		// Queries skip getASCResponse and the TraceLog line the other operations write.
		PaxASCRequest request = new PaxHASECUPRequestGetTransaction(aEDCTRACENO);
		return _device.sendASCRequestAndGetResponse(request);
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
	    // Only the terminal's trace number is read from the reply. A DasError from the query
	    // propagates to the caller.
	    return response.getEquipmentTraceNo();
	}

	@Override
	public IPaxECRResponse doSales(JDialog dialog, String aEDCRefNo, double aEDCAmount) throws DasError 
	{
		PaxASCRequest request = new PaxHASECUPRequestSale(aEDCAmount,aEDCRefNo);
		TraceLog.log("PaxECR HASECUPRequestSale:"+request.toString());
        return getASCResponse(request);
	}

	@Override
	public IPaxECRResponse doVoid(JDialog dialog, String aEDCTRACENO,double aEDCAmount) throws DasError 
	{
		PaxASCRequest request = new PaxHASECUPRequestVoid(aEDCAmount,aEDCTRACENO);
		TraceLog.log("PaxECR HASECUPRequestVoid:"+request.toString());
        return getASCResponse(request);
	}
	
	@Override
	public IPaxECRResponse doRetrievalResponse_FromMachine(JDialog dialog, String aEDCTRACENO)throws DasError 
	{
    	// A null trace number is replaced by the same placeholder doGetLastTraceNo sends, so a
    	// query is still made.
    	if(aEDCTRACENO!=null)
    		return doQuery(dialog,aEDCTRACENO);
    	return doQuery(dialog,"******");
	}
	
	@Override
    public IPaxECRResponse doEDCAdjustment(JDialog dialog,String aEDCTRACENO, double aAmount) throws DasError 
    {
		// The second argument is a trace number, passed where doSales passes a reference number.
		PaxHASECUPRequestAdjustment request = new PaxHASECUPRequestAdjustment(aAmount,aEDCTRACENO);
		TraceLog.log("PaxECR HASECUPRequestAdjust:"+request.toString());
        return getASCResponse(request);
    }
}
