/*
 * Builds the bar string for a 13-digit number. It validates the number, recomputes its check
 * digit, and joins start, middle and end pieces from a decoded pattern table around twelve
 * looked-up digit codes. The first digit is not coded on its own; through the style map it picks a
 * style character for each of positions 2 to 7. Static initialisation must decode the table before
 * the style map is built, because every map key and value is cut from it.
 */
package dynamic.barcode.coding;

import java.util.HashMap;

public class BarcodeEAN13 extends BarcodeEAN {
	/**
	 * Shared by every instance and built once, after the pattern table is decoded.
	 */
	protected static HashMap<String, String> _aBarStyle ;
	private static java.lang.String barPatterns = "";
	// decode the pattern table
	static {
		char t[] = barPatterns.toCharArray();
		for (int xor = 0; xor < t.length; xor++) {
			// Each character is XORed with the same constant, and createBarStyleEAN cuts its map
			// from the result, so this loop must finish first.
			t[xor] ^= 51;
		}
		barPatterns = String.copyValueOf(t);
		_aBarStyle = createBarStyleEAN();
	}

	public BarcodeEAN13(final String nBarnum) {
		super(nBarnum);
		String C;
		int i;
		// When validation fails, nothing is appended here and the bar string stays as the
		// superclass left it.
		if (this.IsValid()) {
			C = BarcodeUtilities.SubStr(nBarnum, 1, nBarnum.length() - 1)
					+ this.CheckDigit(nBarnum);
			_cBarString = BarcodeEAN13.barPatterns.substring(0, 3);
			// Positions 2 to 7 get a style character chosen by the first digit, and positions 8 to
			// the end use one fixed style character.
			for (i = 2; i <= 7; i++) {
				_cBarString += super.GetCode(this.CodeStyle(C, i));
			}
			_cBarString += BarcodeEAN13.barPatterns.substring(1, 6);

			for (i = 8; i <= C.length(); i++) {
				_cBarString += super.GetCode(this.CodeStyle(C, i));
			}
			_cBarString += BarcodeEAN13.barPatterns.substring(0, 3);
		}
	}

	public String GetStyle(final String key) {

		return _aBarStyle.get(key);
	}

	/**
	 * Returns the digit at position i followed by one style character; the pair is the key passed
	 * to GetCode. For i from 2 to 7, the style character is taken from position i - 1 of the first
	 * digit's style string.
	 */
	public String CodeStyle(final String C, final int i) {
		if (i < 2 || i > 7) {
			return BarcodeUtilities.SubStr(C, i, 1)
					+ BarcodeEAN13.barPatterns.substring(8, 9);
		} else {
			return BarcodeUtilities.SubStr(C, i, 1)
					+ BarcodeUtilities.SubStr(
							this.GetStyle(BarcodeUtilities.SubStr(C, 1, 1)),
							i - 1, 1);
		}
	}

	public String CheckDigit(final String nBarnum) {
		int sum = 0;
		int ctr;
		// Worked example: for 4006381333931 the first twelve digits give an odd-position sum of 20
		// and an even-position sum of 23 × 3 = 69. The total is 89, so the check digit is 10 − 9 =
		// 1.
		for (ctr = 1; ctr <= nBarnum.length() - 1; ctr++) {
			if (ctr % 2 == 0) {
				sum += Integer.parseInt(BarcodeUtilities.SubStr(nBarnum, ctr, 1)) * 3;
			} else {
				sum += Integer.parseInt(BarcodeUtilities.SubStr(nBarnum, ctr, 1));
			}
		}
		// A sum ending in 0 gives 0 rather than 10, so the result stays one digit.
		ctr = sum % 10 == 0 ? 0 : 10 - (sum % 10);
		return String.valueOf(ctr);
	}

	@Override
	public boolean IsValid() {
		// The && chain stops before CheckDigit when the text is not numeric or not 13 long, so
		// parseInt only ever sees digits.
		if (BarcodeUtilities.Str_IsNumeric(super._cBarnum) && super._cBarnum.length() == 13
				&& BarcodeUtilities
						.SubStr(super._cBarnum, 13, 1)
						.equalsIgnoreCase(this.CheckDigit(super._cBarnum))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * From index 15 up to 64, every seventh character is a key and the six characters just before
	 * it are its value. The first two entries instead take their keys from characters 1 and 0,
	 * with values at 71–77 and 65–71.
	 */
	private static HashMap<String, String> createBarStyleEAN() {
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put(BarcodeEAN13.barPatterns.substring(1, 2),
				BarcodeEAN13.barPatterns.substring(71, 77));
		map.put(BarcodeEAN13.barPatterns.substring(0, 1),
				BarcodeEAN13.barPatterns.substring(65, 71));
		map.put(BarcodeEAN13.barPatterns.substring(64, 65),
				BarcodeEAN13.barPatterns.substring(58, 64));
		map.put(BarcodeEAN13.barPatterns.substring(57, 58),
				BarcodeEAN13.barPatterns.substring(51, 57));
		map.put(BarcodeEAN13.barPatterns.substring(50, 51),
				BarcodeEAN13.barPatterns.substring(44, 50));
		map.put(BarcodeEAN13.barPatterns.substring(43, 44),
				BarcodeEAN13.barPatterns.substring(37, 43));
		map.put(BarcodeEAN13.barPatterns.substring(36, 37),
				BarcodeEAN13.barPatterns.substring(30, 36));
		map.put(BarcodeEAN13.barPatterns.substring(29, 30),
				BarcodeEAN13.barPatterns.substring(23, 29));
		map.put(BarcodeEAN13.barPatterns.substring(22, 23),
				BarcodeEAN13.barPatterns.substring(16, 22));
		map.put(BarcodeEAN13.barPatterns.substring(15, 16),
				BarcodeEAN13.barPatterns.substring(9, 15));
		return map;
	}

}
