/*
 * Builds the bar string for an 8-digit number. After validation, it joins guard pieces from its
 * own decoded table around eight looked-up codes. Digits 1 to 4 use one style character and digits
 * 5 to 8 use another. Its check digit weights odd positions by 3 and even positions by 1, the
 * reverse of the 13-digit class.
 */
package dynamic.barcode.coding;

public class BarcodeEAN8 extends BarcodeEAN {

	private static java.lang.String barPatterns = "";
	// decode the pattern table
	static {
		char t[] = barPatterns.toCharArray();
		for (int xor = 0; xor < t.length; xor++) {
			t[xor] ^= 34;
		}
		barPatterns = String.copyValueOf(t);
	}

	public BarcodeEAN8(final String nBarnum) {
		super(nBarnum);
		if (this.IsValid()) {
			final String C = BarcodeUtilities.SubStr(nBarnum, 1, nBarnum.length() - 1)
					+ this.CheckDigit(nBarnum);
			_cBarString = BarcodeEAN8.barPatterns.substring(0, 3);
			// Unlike the 13-digit layout, position 1 is coded here, so the left half has four
			// codes.
			for (int i = 1; i <= 4; i++) {
				_cBarString += super.GetCode(this.CodeStyle(C, i));
			}

			_cBarString += BarcodeEAN8.barPatterns.substring(1, 6);
			for (int i = 5; i <= C.length(); i++) {
				_cBarString += super.GetCode(this.CodeStyle(C, i));
			}
			_cBarString += BarcodeEAN8.barPatterns.substring(0, 3);
		}
	}

	public String CodeStyle(final String C, final int i) {
		if (i <= 4) {
			return BarcodeUtilities.SubStr(C, i, 1)
					+ BarcodeEAN8.barPatterns.substring(9, 10);
		} else {
			return BarcodeUtilities.SubStr(C, i, 1)
					+ BarcodeEAN8.barPatterns.substring(8, 9);
		}
	}

	public String CheckDigit(final String nBarnum) {
		int sum = 0;
		// Worked example: for 7351353 the odd positions give (7+5+3+3) × 3 = 54 and the even
		// positions give 3+1+5 = 9. The total of 63 leaves 3, so the check digit is 7.
		for (int ctr = 1; ctr <= nBarnum.length() - 1; ctr++) {
			if (ctr % 2 == 0) {
				sum += Integer.parseInt(BarcodeUtilities.SubStr(nBarnum, ctr, 1));
			} else {
				sum += Integer.parseInt(BarcodeUtilities.SubStr(nBarnum, ctr, 1)) * 3;
			}
		}

		final int ctr = sum % 10 == 0 ? 0 : 10 - (sum % 10);
		return String.valueOf(ctr);
	}

	@Override
	public boolean IsValid() {
		// Numeric and length checks come first, so CheckDigit's parseInt sees only digits.
		if (BarcodeUtilities.Str_IsNumeric(super._cBarnum) && super._cBarnum.length() == 8
				&& BarcodeUtilities
						.SubStr(super._cBarnum, 8, 1)
						.equalsIgnoreCase(this.CheckDigit(super._cBarnum))) {
			return true;
		} else {
			return false;
		}
	}

}
