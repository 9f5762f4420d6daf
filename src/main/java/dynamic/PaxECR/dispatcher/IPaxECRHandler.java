/*
 * Contract for a device-level handler: each operation sends one terminal request and either
 * returns the reply or throws DasError. PaxECRDispatchersEx wraps a handler and calls these
 * methods inside a wait dialog.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.sys.DasError;

import javax.swing.JDialog;

public interface IPaxECRHandler {
	
	public IPaxECRResponse doSales(JDialog dialog, String invoice, double payment) throws DasError;
	
	public IPaxECRResponse doVoid(JDialog dialog, String paxReference, double payment) throws DasError;

	public IPaxECRResponse doRetrievalResponse_FromMachine(final JDialog dialog, String invoice) throws DasError;

	public IPaxECRResponse doEDCAdjustment(final JDialog dialog, String paxReference,  double amount ) throws DasError ;
	
	public IPaxECRResponse doEDCInstalment(final JDialog dialog, String invoice, String bank,  double payment) throws DasError ;

}
