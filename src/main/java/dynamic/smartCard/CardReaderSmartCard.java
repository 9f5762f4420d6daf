/*
 * Wraps a smart card reader behind the card reader interface. It picks a device implementation
 * from a one-character code and forwards each call to it. open and close call the device's own
 * open or close together with its reader hooks. poll selects a card and returns its number.
 * selectCard also times the device call and records whether it ran long.
 */
package dynamic.smartCard;

import dynamic.cardReader.ICardReader;
import dynamic.smartCard.dcrfDevice.DCRFDeviceImpl;
import dynamic.sys.DasError;
import dynamic.sys.TimeTicker;

public class CardReaderSmartCard implements ICardReader {
	
	public static final char DEVICE_VIC_UCOM = '1';
	public static final char DEVICE_DCRF = '2';
	public static final char DEVICE_NEW2 = '3';
	public static final char DEVICE_NONE = ' ';
	
	protected SmardCardReaderInterface _smartCrdDevice = null;
	protected String _port;
	protected boolean _selectCardTimeOut;
	protected char _device;
	
	public CardReaderSmartCard(char device,String port) {
		_port = port;
		_device = device;
		// Codes DEVICE_NEW2, DEVICE_NONE or any other leave the device null. isDeviceLoaded
		// reports this, and every other method calls through the device.
		if(_device ==	DEVICE_VIC_UCOM){
			_smartCrdDevice = new SmartCardReaderVIC_UCom(_port);
		}else if(_device == DEVICE_DCRF){
			_smartCrdDevice = new DCRFDeviceImpl();
		}
	}
	
	public String getSelectedCardNo() {
		return _smartCrdDevice.getSelectedCardNo();
	}

	@Override
	public void close() {
		// The close hook runs while the device is still open.
		_smartCrdDevice.onReaderClose();
		_smartCrdDevice.close();
	}

	public void deselect() {
		_smartCrdDevice.deselect(false);
	}

	public char getDriver() {
		return _device;
	}

	public boolean isDeviceLoaded() {
		return _smartCrdDevice != null;
	}

	public void lcd_BackLight(boolean on, int duration) {
		_smartCrdDevice.lcd_BackLight(on, duration);
	}

	public void lcd_clear() {
		_smartCrdDevice.lcd_clear();
	}

	public void lcd_String(int row, int col, String string) {
		_smartCrdDevice.lcd_String(row, col, string);
		
	}

	@Override
	public void open() throws DasError {
		_smartCrdDevice.open();
		// The open hook runs only after the device opened, and a DasError skips it.
		_smartCrdDevice.onReaderOpen();
	}

	public void saySound() {
		_smartCrdDevice.saySound(100);
	}

	public boolean selectCard() {
		boolean result = false;
		TimeTicker tick = new TimeTicker();
		_selectCardTimeOut = false;
		result = _smartCrdDevice.selectCard();
		// A call taking over 800 ms marks a timeout, and the flag is reset at the start of each
		// call.
		if (tick.getElapseTime()>800) {
			_selectCardTimeOut = true;
		}
		_smartCrdDevice.onReaderSelectCard(result);
		return result;
	}

	public boolean isSelectCardTimeOut() {
		return _selectCardTimeOut;
	}

	public void setTime(int hour, int min, int second) {
		_smartCrdDevice.setTime(hour, min, second);
	}

	public SmardCardReaderInterface smartCrdDevice() {
		return _smartCrdDevice;
	}

	@Override
	public String poll() throws DasError {
		if(selectCard()){
			return getSelectedCardNo();
		}
		return null;
	}
	
}
