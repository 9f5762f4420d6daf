/*
 * Read-only view of one terminal reply: its error state, trace number, card details, amount, and
 * tagged values that callers look up by name.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.sys.DasError;

public interface IPaxECRResponse {
	public boolean isOnError();

	public DasError toDasError();

	public String getEquipmentTraceNo();
	
	public String getLogString();

	public String getString();
	
	public boolean isConfirmResponse();
	
	public String getCardNo();

	public double getPayment();

	public String getCardType();

	public String getValue(String tag);

}
