/*
 * Declares a card reader that opens, closes and polls for a card number.
 */
package dynamic.cardReader;

import dynamic.sys.DasError;

public interface ICardReader {
	public void open() throws DasError;

	public void close();

	String poll() throws DasError;
}
