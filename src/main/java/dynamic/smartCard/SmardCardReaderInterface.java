package dynamic.smartCard;

import dynamic.sys.DasError;

/**
 * The reader operations that CardReaderSmartCard delegates to.
 */
public interface SmardCardReaderInterface {
	public void deselect(boolean isSelect);
	
	public void lcd_BackLight(boolean on, int duration);
	
	/**
	 * clear the lcd screen
	 */
	public void lcd_clear();
	
	/**
	 * write msg at current screen
	 * @param row
	 * @param col
	 * @param string
	 */
	public void lcd_String(int row, int col, String string);
	
	public void saySound(int duration);

	/**
	 * do sth after select card action
	 * @param isSelected whether the select action successful
	 */
	public void onReaderSelectCard(boolean isSelected);
	
	public void setTime(int hour, int min, int second);
	
	/**
	 * Called right after open() succeeds.
	 */
	public void onReaderOpen();
	
	/**
	 * Called right before close().
	 */
	public void onReaderClose();
	
	/**
	 * close card device
	 */
	public void close();

	/**
	 * open card device
	 * @throws DasError
	 */
	public void open() throws DasError;
	
	/**
	 * Meaningful only after selectCard has returned true.
	 */
	public String getSelectedCardNo();
	
	
	public boolean selectCard();
	
	public void promoteError();
	
	public String getSmartCrdErrorMsg();
	
	
}
