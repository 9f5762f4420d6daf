/*
 * Base class for device handlers. The serial device is kept in a static field, so the device most
 * recently set by creatDeviceCom is shared by every handler instance and must exist before any
 * request is sent. getASCResponse and getCSVResponse trace a request, send it through that device,
 * and store successful request and reply pairs in the log database. Instalment and adjustment
 * throw a not-supported DasError unless a subclass overrides them.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.PaxECR.Package.PaxEcrRequest;
import dynamic.PaxECR.PaxEPS.PaxASCRequest;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.data.IPaxDevice;
import dynamic.PaxECR.data.PaxECRDeviceCom;
import dynamic.PaxECR.data.PaxECRErrors;
import dynamic.PaxECR.data.PaxECRLogDB;
import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

import javax.swing.JDialog;

public abstract class PaxECRAbstract implements IPaxECRHandler {
	protected static IPaxDevice _device;

	public void creatDeviceCom(final int comNumber) {

		_device = new PaxECRDeviceCom("COM" + comNumber);

	}

	protected IPaxECRResponse getASCResponse(PaxASCRequest request) throws DasError {
		TraceLog.log("PaxECR ASCRequest:" + request.toString());
		IPaxECRResponse processResult = _device.sendASCRequestAndGetResponse(request);
		saveEcrDataToLogDB(request, processResult);
		return processResult;
	}

	/**
	 * Error replies are not logged, so they leave the log database unchanged; initLogDB runs
	 * before every insert.
	 */
	protected static void saveEcrDataToLogDB(PaxEcrRequest request, IPaxECRResponse response) throws DasError {
		if (response.isOnError()) {
			return;
		} else {
			PaxECRLogDB.initLogDB();
			PaxECRLogDB.insertLog(request, response);
		}
	}

	protected IPaxECRResponse getCSVResponse(PaxEDCRequests request) throws DasError {
		TraceLog.log("PaxECR CSVRequest:" + request.toString());
		IPaxECRResponse processResult = _device.sendCSVRequestAndGetResponse(request);
		saveEcrDataToLogDB(request, processResult);
		return processResult;
	}
	
	public IPaxECRResponse doEDCInstalment(final JDialog dialog, String invoice, String bank,  double payment) throws DasError  {
		PaxECRErrors error = new PaxECRErrors();
		throw new DasError(error.Not_Support);
	}
	
	public IPaxECRResponse doEDCAdjustment(final JDialog dialog, String paxReference,  double amount ) throws DasError {
		PaxECRErrors error = new PaxECRErrors();
		throw new DasError(error.Not_Support);
	}
}
