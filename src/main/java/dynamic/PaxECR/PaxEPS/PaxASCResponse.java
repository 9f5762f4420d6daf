package dynamic.PaxECR.PaxEPS;

import dynamic.PaxECR.data.PaxASCDataOrder;
import dynamic.PaxECR.data.PaxECRErrors;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.sys.DasError;
import dynamic.utilities.Str;

import java.util.LinkedHashMap;

public class PaxASCResponse implements IPaxECRResponse {

	// raw ASC response
	private String _result = "";

	private LinkedHashMap<String, String> _params = new LinkedHashMap<String, String>();

	// init response with raw data

	public PaxASCResponse(String responseData) {
		_result = responseData;
		setMessage();
	}

	// decode the response data according to transaction type
	private void setMessage() {
		switch (getTransactionType()) {
			case '\u0006':
				// confirmation (ACK) message, kept as raw status
				_params.put("STATUS", _result);
				break;
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '7':
			case '8':
				putMessage(PaxEcrConstants.KeyWord_HASERESPONSE);
				break;
			case '5':
			case '6':
				if ("NNN".equals(_result.substring(1, 4).toUpperCase())) {
					putMessage(PaxEcrConstants.KeyWord_EPSNNNRESPONSE);
				} else {
					putMessage(PaxEcrConstants.KeyWord_EPSRESPONSE);
				}
				break;
			case '@':
			case 'A':
			case 'B':
			case 'D':
			default:
				putMessage(PaxEcrConstants.KeyWord_HASECUPRESPONSE);
				break;
		}
	}

	// put the message into the parameters map ;
	private void putMessage(PaxASCDataOrder[] dataKeyWord) {
		int now_i = 0;
		int end_i = 0;
		// get the end position ,
		for (PaxASCDataOrder asc_data : dataKeyWord) {
			end_i = end_i + asc_data.getOrderLength();
			if (end_i > _result.length()) {
				break;
			}
			_params.put(asc_data.getOrderName(), _result.substring(now_i, end_i));
			now_i = end_i;
		}
	}

	/**
	 * @see IPaxECRResponse.isOnError Is this response describe an error?
	 */
	@Override
	public boolean isOnError() {
		return !"000".equals(getValue(PaxEcrConstants.ASC_RESCODE.getOrderName()));
	}

	/**
	 * @see IPaxECRResponse.isConfirmResponse Is this response is confirmation?  Confirm response is message "ACK" 
	 */
	@Override
	public boolean isConfirmResponse() {
		if (getValue("STATUS") != null)
			return getValue("STATUS").getBytes()[0] == 6;
		else return false;
	}

	public boolean isCUPTransaction() {
		return PaxEcrConstants.TYPE_HASECUPTRANSACTION.contains(getValue("CMD").toString());
	}

	public boolean isEDCTransaction() {
		return PaxEcrConstants.TYPE_HASEEDCTRANSACTION.contains(getValue("CMD").toString());
	}

	public boolean isEPSTransaction() {
		return PaxEcrConstants.TYPE_HASEEPSTRANSACTION.contains(getValue("CMD").toString());
	}

	@Override
	public DasError toDasError() {
		String errorCode = getValue(PaxEcrConstants.ASC_RESCODE.getOrderName());
		if (errorCode == null) {
			return new PaxECRErrors().getErrorItem("1099");
		} else {
			if ("NNN".equals(errorCode.toUpperCase()) || "0NN".equals(errorCode.toUpperCase())) {
				return new DasError(PaxECRErrors.Rejected_Transaction);
			} else
				return new PaxECRErrors().getErrorItem(errorCode.replace('E', '1'));
		}
	}

	public char getTransactionType() {
		if (Str.empty(_result))
			return 0;
		return _result.charAt(0);
	}

	@Override
	public String getLogString() {
		StringBuffer sBuf = new StringBuffer();
		for (String paramName : _params.keySet()) {
			sBuf.append("," + paramName + "=" + _params.get(paramName) + "");
		}
		return sBuf.toString();
	}

	/*
	 * return the raw response data
	 */
	@Override
	public String getString() {
		return _result;
	}

	@Override
	public String toString() {
		return _result;
	}

	@Override
	public String getValue(String paramName) {
		return _params.get(paramName);
	}

	@Override
	public String getEquipmentTraceNo() {
		if (isEPSTransaction())
			return getValue(PaxEcrConstants.EPS_ISN.getOrderName());
		else return getValue(PaxEcrConstants.HASE_TRACENUMBER.getOrderName());
	}

	@Override
	public String getCardNo() {
		String cardNo = getValue(PaxEcrConstants.ASC_CARDNUMBER.getOrderName());
		if (isCUPTransaction())
			return cardNo.substring(0, 6) + "xxxxxx" + cardNo.substring(12);
		else return "************" + cardNo.substring(12);

	}

	@Override
	public double getPayment() {
		if (isEPSTransaction())
			return Double.valueOf(getValue(PaxEcrConstants.EPS_PURAMT.getOrderName())) / 100.00d;
		else return Double.valueOf(getValue(PaxEcrConstants.ASC_AMT.getOrderName())) / 100.00d;
	}

	@Override
	public String getCardType() {
		String cardtype = getValue(PaxEcrConstants.ASC_CARDTYPE.getOrderName()).toUpperCase();
		if (cardtype.contains("CUP"))
			return "CUP";
		else if (cardtype.contains("EPS"))
			return "EPS";
		else if (cardtype.contains("VISA") || cardtype.startsWith("V")) {
			return "VISA";
		} else if (cardtype.contains("MASTER") || cardtype.contains("MC")) {
			return "Master";
		} else if (cardtype.startsWith("J") || cardtype.startsWith("JCB")) {
			return "JCB";
		} else if (cardtype.startsWith("A") || cardtype.contains("AMEX")) {
			return "AMEX";
		} else if (cardtype.startsWith("D")) {
			return "DINC";
		} else {
			return "VISA";
		}
	}
}
