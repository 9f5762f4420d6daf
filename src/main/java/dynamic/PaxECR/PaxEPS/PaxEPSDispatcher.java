/*
 * Sends sale and query requests to a serial device named from a COM port number and returns the
 * parsed replies.
 */
package dynamic.PaxECR.PaxEPS;

import dynamic.PaxECR.data.PaxASCDeviceCom;
import dynamic.PaxECR.data.PaxECRErrors;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.PaxECR.dispatcher.PaxECRAbstract;
import dynamic.sys.DasError;

import javax.swing.JDialog;

public class PaxEPSDispatcher extends PaxECRAbstract {

  public PaxEPSDispatcher(int comNumber) {
    // For example, comNumber 3 gives the device name "COM3".
    _device = new PaxASCDeviceCom("COM" + comNumber);
  }

  public IPaxECRResponse doEPSQuery(JDialog dialog, String paxReference) throws DasError {
    PaxASCRequest request = new PaxEpsRequestGetTransaction(paxReference);
    return _device.sendASCRequestAndGetResponse(request);
  }

  public String doGetLastTraceNo(JDialog dialog) throws DasError {
    // Queries with the placeholder reference "******" and reads the trace number from that reply.
    IPaxECRResponse response = doEPSQuery(dialog, "******");
    return response.getEquipmentTraceNo();
  }

  @Override
  public IPaxECRResponse doSales(JDialog dialog, String invoice, double payment) throws DasError {
    // Amounts above 100000.0 are refused before any request is built, while exactly 100000.0 is
    // still sent.
    if (payment > 100000.0) throw new DasError(PaxECRErrors.Out_Of_AmountLimit);
    PaxEpsRequestSale request = new PaxEpsRequestSale(payment, invoice, 0d);
    return getASCResponse(request);
  }

  @Override
  public IPaxECRResponse doVoid(JDialog dialog, String paxReference, double payment) throws DasError {
    return null;
  }

  @Override
  public IPaxECRResponse doRetrievalResponse_FromMachine(JDialog dialog, String invoice) throws DasError {
    // A null invoice falls back to the same "******" placeholder reference used by
    // doGetLastTraceNo.
    if (invoice != null) {
      return doEPSQuery(dialog, invoice);
    } else {
      return doEPSQuery(dialog, "******");
    }
  }
}
