/*
 * Encodes exactly as the 13-digit class and adds no behaviour of its own.
 */
package dynamic.barcode.coding;

public class BarcodeISBN extends BarcodeEAN13 {

	public BarcodeISBN(final String nBarnum) {
		super(nBarnum);
	}

}
