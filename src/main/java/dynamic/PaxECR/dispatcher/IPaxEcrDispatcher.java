/*
 * UI-facing dispatcher contract. In PaxECRDispatchersEx each operation returns true on success and
 * false on failure, and writes reply data into the given PAXECRPayment. doGetLastTraceNo reads the
 * log database instead of the terminal.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.PaxECR.data.PAXECRPayment;
import dynamic.sys.DasError;

import javax.swing.JDialog;

public interface IPaxEcrDispatcher {
	
	public boolean doSales(JDialog dialog, String invoice, PAXECRPayment paymentField);

	public boolean doVoid(JDialog dialog, PAXECRPayment paymentField);

	public boolean doRetrievalResponse_FromMachine(final JDialog dialog, PAXECRPayment paymentField);

	public String doGetLastTraceNo(JDialog dialog) throws DasError;
	
	public boolean doEDCAdjustment(final JDialog dialog, String paxReference,  double amount );


}
