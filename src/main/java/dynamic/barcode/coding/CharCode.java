package dynamic.barcode.coding;

/**
 * Mutable character code that Barcode128.getCodepage maps to a symbol value in place.
 */
public class CharCode {
	private int _code;

	public int getCode() {
		return _code;
	}

	public void setCode(int code) {
		_code = code;
	}
}
