/*
 * Builds the bar string for a 13-digit number that must start with 0, using codes from the
 * inherited two-character-key table. Unlike the EAN-13 class, positions 2 to 7 share one fixed
 * style character instead of one chosen by the first digit. Positions 8 to 13 use another fixed
 * style character. CheckDigit reads the stored number rather than taking a parameter.
 */
package dynamic.barcode.coding;

public class BarcodeUPC13 extends BarcodeUPC {
	/**
	 * This is separate from the parent's private table of the same name; the guard pieces and
	 * style characters here come from this one.
	 */
	private static java.lang.String barPatterns = "";
	// decode the pattern table
	static {
		char t[] = barPatterns.toCharArray();
		for (int xor = 0; xor < t.length; xor++) {
			t[xor] ^= 34;
		}
		barPatterns = String.copyValueOf(t);
	}

	public BarcodeUPC13(final String nBarnum) {
		super(nBarnum);
		if (this.IsValid()) {
			// C replaces the last digit with the computed one; after validation the two are equal.
			final String C = BarcodeUtilities.SubStr(nBarnum, 1, nBarnum.length() - 1)
					+ this.CheckDigit();
			_cBarString = BarcodeUPC13.barPatterns.substring(0, 3);
			for (int i = 2; i <= 7; i++) {
				_cBarString += super.GetCode(this.CodeStyle(C, i));
			}
			_cBarString += BarcodeUPC13.barPatterns.substring(1, 6);

			for (int i = 8; i <= C.length(); i++) {
				_cBarString += super.GetCode(this.CodeStyle(C, i));
			}
			_cBarString += BarcodeUPC13.barPatterns.substring(0, 3);
		}
	}

	private String CodeStyle(final String C, final int i) {
		if (i < 2 || i > 7) {
			return BarcodeUtilities.SubStr(C, i, 1)
					+ BarcodeUPC13.barPatterns.substring(8, 9);
		} else {
			return BarcodeUtilities.SubStr(C, i, 1)
					+ BarcodeUPC13.barPatterns.substring(9, 10);
		}
	}

	public String CheckDigit() {
		int sum = 0;
		for (int ctr = 1; ctr <= _cBarnum.length() - 1; ctr++) {
			if (ctr % 2 == 0) {
				// Even positions weigh 3 and odd ones weigh 1, over every character except the
				// last.
				sum += Integer.parseInt(BarcodeUtilities.SubStr(_cBarnum, ctr, 1)) * 3;
			} else {
				sum += Integer.parseInt(BarcodeUtilities.SubStr(_cBarnum, ctr, 1));
			}
		}
		final int ctr = sum % 10 == 0 ? 0 : 10 - (sum % 10);
		return String.valueOf(ctr);
	}

	@Override
	public boolean IsValid() {
		// Length is tested before charAt(0), so an empty string cannot throw. The numeric test
		// comes before CheckDigit's parseInt.
		if (_cBarnum.length() == 13
				&& _cBarnum.charAt(0) == '0'
				&& BarcodeUtilities.Str_IsNumeric(_cBarnum)
				&& BarcodeUtilities.SubStr(_cBarnum, 13, 1).equalsIgnoreCase(
						this.CheckDigit())) {
			return true;
		} else {
			return false;
		}
	}

}
