/*
 * Base for serial smart card readers. It holds the port settings and the open port, sends commands
 * through the subclass's rdCommand, and keeps the last raw response, card number and card type.
 * open must come before any command, since commands write to the port it creates. The LCD and
 * error hooks do nothing unless a subclass overrides them.
 */
package dynamic.smartCard;

import dynamic.comm.ComProperty;
import dynamic.comm.ComSerialPort;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.TimeTicker;
import dynamic.utilities.SysUtilities;

import java.util.Arrays;

public abstract class SmartCardReaderAbstract implements SmardCardReaderInterface {
	protected ComSerialPort _commPort;
	ComProperty _comProperty;
	protected int _cardType;
	protected byte _lastTrxStatus;
	protected String _cardNo;
	protected byte[] _lastReadedDataRaw;
	public abstract void deselect(boolean isSelect);

	@Override
	public void lcd_BackLight(boolean on, int duration) {
		
	}

	@Override
	public void lcd_clear() {
		
	}

	@Override
	public void lcd_String(int row, int col, String string) {
		
	}

	public abstract void saySound(int duration);

	public abstract void onReaderSelectCard(boolean isSelected);

	public abstract void setTime(int hour, int min, int second);

	public abstract void setTimeByTimeStr(String date, String time24);
	public abstract void onReaderOpen();

	public abstract void onReaderClose();

	public SmartCardReaderAbstract(String comport) {
		this(comport, 57600);
	}

	public SmartCardReaderAbstract(String comport, int baudRate) {
		_comProperty = new ComProperty(comport);
		_comProperty.setBaudrate(baudRate);
	}

	@Override
	public void close() {
		// A port that was never opened is skipped, and errors while closing are dropped.
		try {
			if (_commPort != null) {
				_commPort.close();
			}			
		} catch (Exception e) {}
	}

	@Override
	public void open() throws DasError {
		try {
			// Each open builds a new port object, and any failure becomes a DasError.
			_commPort = new ComSerialPort();
			_commPort.open(_comProperty);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DasError(new ErrorItemID(0, "_Open Card Fail"));
		}
	}

	@Override
	public String getSelectedCardNo() {
		return _cardNo;
	}

	public boolean autoLogin(int sector, String pass6, boolean keyAA) throws Exception {
		return rdCommand(0x0e, new byte[] {(byte) sector, keyAA?(byte)0xaa:(byte)0xbb} );
	}

	public boolean rdCommand(int cmd) throws Exception {
		return rdCommand(cmd, new byte[] {});
	}

	public abstract boolean rdCommand(int cmd, byte[] data) throws Exception;

	/**
	 * XOR of all bytes, so {0x01, 0x03} gives 0x02 and an empty array gives 0.
	 */
	public static byte getCheckSum(byte[] command) {
		byte checkSum = 0;
		for (byte b : command) {
			checkSum ^= b;
		}
		return checkSum;
	}


	@Override
	public boolean selectCard() {
		try {
			if (rdCommand(0x01)) {
				// Bytes 0 to 3 of the response form the card number and byte 4 the card type. An
				// exception from the command returns false.
				_cardNo = byteToInt(Arrays.copyOf(_lastReadedDataRaw, 4));
				_cardType = _lastReadedDataRaw[4];
				return true;
			}
			
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Reads up to eight bytes as an unsigned little-endian number and returns it in decimal, so
	 * {0x01, 0x02} gives 1 + 2*256 = 513.
	 */
	public static String byteToInt(byte[] value) {
		long result = 0L;
		int len = (value.length > 8)? 8 : value.length;
		for (int i=0; i<len; i++) {
			result += (long)(value[i]>=0?value[i]:value[i]+256)<<(i*8);
		}
		return result+"";
	}

	public boolean write(byte[] data) {
		try {
			_commPort.write(data);
			return true;
		} catch (Exception e) {}
		return false;
	}

	@Override
	public void promoteError() {
		
	}

	@Override
	public String getSmartCrdErrorMsg() {
		return getSmartCrdErrorMsg(_lastTrxStatus);
	}

	public static String getSmartCrdErrorMsg(int status) {
		// Returns null for every status.
		return null;
	}
	
	public void wait_Time(int millis){
		SysUtilities.sleep(millis);
	}

	public boolean waitReceived(int waitReceived, int timeOutMilliSeconds) throws Exception {
		TimeTicker tick = new TimeTicker();
		// Polls the port in a loop until enough bytes arrive or the time runs out. The count is
		// checked once more afterwards, so a late arrival still counts.
		while (_commPort.getAvailable() < waitReceived && tick.getElapseTime() <= timeOutMilliSeconds) {}
		return (_commPort.getAvailable() >= waitReceived);
	}



}
