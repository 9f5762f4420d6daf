/*
 * Builds EDC request messages for query, sale and void, and hands them to the `_device` held by
 * the base class, returning the parsed reply. The constructor passes the port number to
 * `creatDeviceCom` before any request method can use the device. Sale and void log the request
 * text and go through `getCSVResponse`, while a query calls `sendCSVRequestAndGetResponse`
 * directly. A retrieval without an invoice queries by the trace number of the last logged EDC
 * reply.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.PaxECR.data.PaxECRLogDB;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.PaxECR.dispatcher.PaxECRAbstract;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import javax.swing.JDialog;

public class PaxEDCDispatcher extends PaxECRAbstract {

	public PaxEDCDispatcher(int comNumber){
		creatDeviceCom(comNumber);
	}
	public IPaxECRResponse doQuery(JDialog dialog, String paxReference) throws DasError {
		PaxEDCRequests request = new PaxEcrRequestGetTransaction(paxReference);
		return _device.sendCSVRequestAndGetResponse(request);
	}
	@Override
	public IPaxECRResponse doSales(JDialog dialog,String invoice,double payment ) throws DasError {
		PaxEDCRequestSale request = new PaxEDCRequestSale(payment,invoice);
		TraceLog.log("PaxECR EDCRequestSale:"+request.toString());
		return getCSVResponse(request);
	}
	
	
	@Override
	public IPaxECRResponse doVoid(JDialog dialog,String paxReference, double payment) throws DasError {
		PaxEDCRequestVoid request = new PaxEDCRequestVoid(payment,paxReference);
		TraceLog.log("PaxECR EDCRequestVoid:"+request.toString());
		return getCSVResponse(request);
	}
	@Override
	public IPaxECRResponse doRetrievalResponse_FromMachine(JDialog dialog,String invoice) throws DasError {
		if(invoice!=null){
			return doQuery(dialog, invoice);
		}else{
			PaxECRLogDB.initLogDB();
			// The log DB is initialised before reading the last "EDC" reply, and its INVOICENO
			// value is passed through `Str.numIncre` before the query.
			return doQuery(dialog, Str.numIncre(PaxECRLogDB.getLastResponse("EDC").getEquipmentTraceNo()));
		}
	}

}
