/*
 * Drives a reader over a 9600-baud serial line with short framed commands. Each frame is a zero
 * byte, a command letter and a payload ending in CMD_END. rdCommand writes the frame and stores
 * whatever the port buffer returns, and the sound, light and card-read methods build their
 * payloads on top of it. A successful card read triggers a beep and a green light, while time
 * setting, deselect and the reader open and close hooks do nothing.
 */
package dynamic.smartCard;

import dynamic.cardReader.CardReaderTimer;
import dynamic.comm.ComSerialPort;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.utilities.Str;

import java.io.IOException;

public class SmartCardReaderVIC_UCom extends SmartCardReaderAbstract {
	
	private static final char GREEN_LIGHT = 'g';
	private static final byte LIGHT_CMD = (byte)'L';
	private static final byte READ_CARD_CMD = (byte)'R';
	private static final byte SOUND_CMD = (byte)'B';
	
	private static final byte CMD_END = 3;

	public static void main(String[] args) throws Exception {
		CardReaderTimer.testSmartCard(CardReaderSmartCard.DEVICE_VIC_UCOM, "COM6");
	}
	
	public SmartCardReaderVIC_UCom(String comport) {
		super(comport, 9600);
	}

	@Override
	public void open() throws DasError {
		try {
			_commPort = new ComSerialPort();
			_commPort.open(_comProperty);
			// Unlike the base open, a successful open is followed by one beep.
			saySoundOneTime('A');
		} catch (Exception e) {
			e.printStackTrace();
			throw new DasError(new ErrorItemID(0, "_Open Card Fail"));
		}
	}
	
	@Override
	public boolean rdCommand(int cmd, byte[] data) throws Exception { 
		int len = 2;
		if (!Str.empty(data)) len+= data.length;
		byte[] command = new byte[len];
		command[0] = (byte) 0x00;
		command[1] = (byte) cmd;
		if (!Str.empty(data)){
			System.arraycopy(data, 0, command, 2, data.length);
		}
		write(command);
		// Always returns true, and the response is whatever the port buffer held after the write.
		_lastReadedDataRaw = _commPort.readBufferData();
		return true;
	}

	public void saySoundTimes(char soundOnDuration,char soundOffDuration,char cycleTimes){
		try {
			rdCommand(SOUND_CMD, new byte[] {(byte)soundOnDuration,(byte)soundOffDuration,(byte)cycleTimes,CMD_END});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean selectCard() {
	    try {
	      if (rdCommand(READ_CARD_CMD, new byte[]{48, 48, CMD_END})) {
	        StringBuffer b = new StringBuffer();
	        if(_lastReadedDataRaw!=null)
	        {
	        	// A ten-byte response yields bytes 1 to 6 as card characters. Fewer than five
	        	// bytes, or a null response, leave the number empty, so the read fails.
	        	int l = _lastReadedDataRaw.length;
	        	// skip the leading byte and the three trailing bytes of the response
	        	 for(int i = 1; i <l-3; i++)
	        	 {
	        	   b.append((char)_lastReadedDataRaw[i]);
	        	 }
	        	 
	        	 // The raw buffer is replaced by a zero-filled array of the same length, so only
	        	 // _cardNo keeps the card number.
	        	 _lastReadedDataRaw = new byte[l];
	        }
	       
	        _cardNo = b.toString();
	        if(Str.empty(_cardNo)){
	        	return false;
	        }else{
	        	return true;
	        }
	      }
	      else return false;
	    } catch (Exception e) {
	    	e.printStackTrace();
	      return false;
	    } 
	}
	
	

	@Override
	public void onReaderSelectCard(boolean result) {
		// A failed read gives no signal.
		if (result) {
			saySoundOneTime('A');
			controlLight(GREEN_LIGHT,'A','0','1');
		} 
	}
	
	public void controlLight(char color,char onDuration,char offDuration,char cycleTimes){
		try {
			rdCommand(LIGHT_CMD, new byte[] {(byte)color,(byte)onDuration,(byte)offDuration,(byte)cycleTimes,CMD_END});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@Deprecated
	public void setTime(int hour, int min, int second) {
		return;
	}

	@Override
	@Deprecated
	public void setTimeByTimeStr(String date, String time24) {
	}

	@Override
	public void deselect(boolean isSelect) {
		
	}
	
	public void closeStream(){
		try {
			if(_commPort!=null){
     	// Only the streams are closed, and the port object itself stays.
     	if (_commPort.getInputStream() != null) _commPort.getInputStream().close();
     	if (_commPort.getOutputStream() != null) _commPort.getOutputStream().close();
			}
		} catch (IOException e) {	
			e.printStackTrace();
		}
	}
	@Override
	public void saySound(int durationInMills) {
		try {
			int tem_time = durationInMills / 50;
			// Duration is counted in 50 ms steps from 0 to 15 and sent as a hex digit character.
			// 100 ms gives 2 and '2', 600 ms gives 12 and 12+55 = 'C', and 900 ms falls outside
			// the range and becomes 10, 'A'.
			tem_time = (tem_time >= 0 & tem_time <= 15) ? tem_time: 10;
	        char time = 0;
	        if(tem_time<10){
	        	time = (char) (tem_time+"").getBytes()[0];
	        }else{
	        	time = (char) (tem_time+55);
	        }
			saySoundTimes(time,'0','1');
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void saySoundOneTime(char duration){
		saySoundTimes(duration,'0','1');
	}
	@Override
	public void onReaderOpen() {
	}

	@Override
	public void onReaderClose() {
	}
}
