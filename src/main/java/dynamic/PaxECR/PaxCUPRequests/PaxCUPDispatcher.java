/*
 * Sends CUP sale, void and transaction-lookup requests to the terminal on the COM port opened at
 * construction and returns the reply. Sale and void requests are logged and go through the
 * inherited getCSVResponse. A lookup goes straight to the device.
 */
package dynamic.PaxECR.PaxCUPRequests;

import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.data.PaxECRLogDB;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.PaxECR.dispatcher.PaxECRAbstract;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import javax.swing.JDialog;

public class PaxCUPDispatcher  extends PaxECRAbstract {

	public PaxCUPDispatcher(int comNumber){
		creatDeviceCom(comNumber);
	}

	public IPaxECRResponse doSales(JDialog dialog, String invoice,double payment) throws DasError {
		PaxCUPRequestSale request = new PaxCUPRequestSale(payment, invoice);
		TraceLog.log("PaxECR CUPRequestSale:" + request.toString());
		return getCSVResponse(request);
	}

	public IPaxECRResponse doQuery(JDialog dialog, String paxReference)
			throws DasError {
		PaxEDCRequests request = new PaxCUPRequestGetTransaction(paxReference);
		return _device.sendCSVRequestAndGetResponse(request);
	}

	public IPaxECRResponse doVoid(JDialog dialog, String paxReference,double payment) throws DasError {
		PaxCUPRequestVoid request = new PaxCUPRequestVoid(payment, paxReference);
		TraceLog.log("PaxECR CUPRequestVoid:" + request.toString());
		return getCSVResponse(request);
	}

	@Override
	public IPaxECRResponse doRetrievalResponse_FromMachine(
			JDialog dialog, String invoice) throws DasError {
		// With no invoice, the lookup uses the last CUP response in the log database. Its
		// equipment trace number is passed through Str.numIncre, and initLogDB runs first so the
		// database is ready for that read.
		if (invoice != null ) {
			return doQuery(dialog,invoice);
		} else {
			PaxECRLogDB.initLogDB();
			return doQuery(dialog,Str.numIncre(PaxECRLogDB.getLastResponse("CUP").getEquipmentTraceNo()) );
		}
	}

}
