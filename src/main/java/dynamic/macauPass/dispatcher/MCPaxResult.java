/*
 * Condenses a terminal reply into the values callers use: the success flag, trace number,
 * reference, card number and total amount.
 */
package dynamic.macauPass.dispatcher;

import dynamic.macauPass.trxPackage.MCPaxResponse;

public class MCPaxResult {
	private boolean _success;

	private String _cardNo;

	private String _paxReference;

	private String _ourTraceNo;
	
	private double _totalAmount;
 
	public String getCardNo() {
		return _cardNo;
	}

	public boolean isSuccess() {
		return _success;
	}

	public String getOurTraceNo() {
		return _ourTraceNo;
	}

	public String getPaxReference() {
		return _paxReference;
	}

	public double getTotalAmount() {
		return _totalAmount;
	}

	@Override
	public String toString() {
		return "Success: " + isSuccess() + " PaxReference: "
				+ getPaxReference() + " Trace No: " + getOurTraceNo() + " Card No: "
				+ getCardNo();
	}

	public MCPaxResult(MCPaxResponse response) {
		_success = response.isSuccessResponse();
		_ourTraceNo = response.getValue("TXNNO");	
		_paxReference = response.getPaxReference();
		// The card number falls back to PAY_ACCOUNT when the reply has no PAN.
		if(response.getValue("PAN")!=null){
			_cardNo = response.getValue("PAN");
		}
		else
		{
			_cardNo = response.getValue("PAY_ACCOUNT");
		}
		// Without TOTALAMT the total stays at 0.
		if(response.getValue("TOTALAMT")!=null)
		{
			_totalAmount=Double.valueOf(response.getValue("TOTALAMT"));
		}

	}

	
}
