/*
 * Dispatcher contract without dialog parameters, covering sale, void, adjustment and transaction
 * query, each of which reports its outcome as a boolean.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.PaxECR.data.PAXECRPayment;

public interface W_IECRDispatcher {

	public boolean doSales(final String invoice, final PAXECRPayment paymentField);
	
	public boolean doVoid(final String invoice, final PAXECRPayment paymentField);
	
	public boolean doAdjustment(final String paxReference, final double amount);
	
	public boolean doQueryTransaction(String paxReference);
	
}
