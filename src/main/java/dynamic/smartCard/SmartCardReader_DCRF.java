/*
 * A reader whose every operation does nothing. rdCommand always returns false, so the inherited
 * selectCard never finds a card. Its main runs the shared card test with the DCRF device code and
 * an empty port.
 */
package dynamic.smartCard;

import dynamic.cardReader.CardReaderTimer;

public class SmartCardReader_DCRF extends SmartCardReaderAbstract {

	public static void main(String[] args) throws Exception {
		CardReaderTimer.testSmartCard(CardReaderSmartCard.DEVICE_DCRF,"");
	}
	public SmartCardReader_DCRF(String port) {
		super(port);
	}

	@Override
	public boolean rdCommand(int cmd, byte[] data) throws Exception {
		return false;
	}

	@Override
	public void deselect(boolean isSelect) {
		
	}

	@Override
	public void saySound(int duration) {
		
	}

	@Override
	public void onReaderSelectCard(boolean isSelected) {
		
	}

	@Override
	public void setTime(int hour, int min, int second) {
		
	}

	@Override
	public void setTimeByTimeStr(String date, String time24) {
		
	}

	@Override
	public void onReaderOpen() {
		
	}

	@Override
	public void onReaderClose() {
		
	}

}
