/*
 * Declares the callback that receives each card number read.
 */
package dynamic.cardReader;

public interface ICardReaderListener {
	public void cardSelected(String cardNo);
}
