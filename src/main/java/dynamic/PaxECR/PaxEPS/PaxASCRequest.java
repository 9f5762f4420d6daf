/*
 * Builds an outgoing command frame from named parameters and answers questions about it using the
 * command code stored under "CMD". Subclasses fill _params and then call setDataCode with the
 * field order and data length, which writes the framed bytes into _orderDatas; toString returns
 * that buffer as text. The isCUPTransaction, isTransaction and isSale checks look the command code
 * up in sets from PaxEcrConstants.
 */
package dynamic.PaxECR.PaxEPS;

import dynamic.PaxECR.Package.PaxEcrRequest;
import dynamic.PaxECR.data.PaxASCDataOrder;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.tools.TraceLog;

import java.io.ByteArrayOutputStream;

public class PaxASCRequest extends PaxEcrRequest {

	/**
	 * Holds the encoded frame. It stays empty until setDataCode runs, and subclasses write into it
	 * directly.
	 */
	protected ByteArrayOutputStream _orderDatas = new ByteArrayOutputStream();

	/**
	 * A null or empty command leaves "CMD" unset, as the test main and the confirmation subclasses
	 * do.
	 */
	public PaxASCRequest(String command) {
		if (!"".equals(command) && null != command){
			_params.put("CMD", command);
		}
	}

	@Override
	public String toString() {
		if (_orderDatas.size() > 0) return new String(_orderDatas.toByteArray());
		else return "";
	}

	@Override
	public String toLogString() {
		// Each entry is prefixed by a comma, so a non-empty result starts with one, and no
		// parameters give an empty string.
		StringBuffer sBuf = new StringBuffer();
		for (String paramName : _params.keySet()) {
			sBuf.append("," + paramName + "=" + _params.get(paramName) + "");
		}
		return sBuf.toString();
	}

	public boolean isCUPTransaction() {
		return PaxEcrConstants.TYPE_HASECUPTRANSACTION.contains(getValue("CMD").toString());
	}

	public boolean isTransaction() {
		return PaxEcrConstants.TYPE_ASCTRANSACTION.contains(getValue("CMD").toString());
	}

	public boolean isSale() {
		return PaxEcrConstants.TYPE_ASCSALETRANSACTION.contains(getValue("CMD").toString());
	}

	// Frame: STX, NUL, length, parameter data, ETX, LRC (XOR of length, data and ETX)
	protected void setDataCode(PaxASCDataOrder[] sendKeyWord, byte orderDataLength) {

		// Worked example: length 2 with data "12" (0x31, 0x32) gives 0x02^0x31=0x33, then
		// ^0x32=0x01, then ^0x03=0x02 as the LRC. orderDataLength is written as given and is not
		// compared with the bytes actually written.
		byte lrcCode = 0x00;
		_orderDatas.write(2);
		_orderDatas.write(0);
		_orderDatas.write(orderDataLength);
		lrcCode ^= orderDataLength;
		// Fields are written in the order of sendKeyWord, each looked up by its order name and
		// encoded with the platform default charset.
		for (PaxASCDataOrder paramdata : sendKeyWord) {
			byte[] codes = _params.get(paramdata.getOrderName()).getBytes();
			for (byte b : codes) {
				_orderDatas.write(b);
				lrcCode ^= b;
			}
		}
		_orderDatas.write(3);
		lrcCode ^= 3;
		_orderDatas.write(lrcCode);
	}

	@Override
	public String sampleResponse() {
		// Returns a fixed reply frame built from this byte table, as a sample response.
		byte[] bytes = {2, 2, 73, 53, 69, 57, 57, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 49, 50,
				51, 52, 53, 54, 55, 56, 57, 48, 49, 50, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48,
				48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 50, 48, 49, 53, 48, 57, 50, 50, 49, 49, 50, 55, 50, 49,
				53, 52, 48, 48, 48, 51, 48, 51, 54, 56, 56, 55, 42, 42, 42, 53, 55, 49, 32, 49, 50, 51, 55, 50, 49, 32,
				32, 48, 48, 48, 48, 48, 48, 56, 56, 56, 32, 32, 32, 32, 32, 32, 48, 48, 48, 48, 50, 57, 48, 57, 50, 50,
				49, 50, 51, 52, 53, 54, 42, 42, 42, 48, 48, 50, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
				32, 32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 49, 48, 69, 80, 83, 32, 32, 32, 32,
				32, 69, 80, 83, 51, 52, 52, 72, 75, 68, 48, 48, 48, 48, 48, 48, 48, 48, 48, 49, 48, 48, 48, 48, 48, 48,
				48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 49, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
				32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 3, 0x6e};
		return new String(bytes);
	}

	public static void main(String[] args) {
		PaxASCRequest testrequest = new PaxASCRequest("");
		TraceLog.log(testrequest.toLogString());
	}
}
