/*
 * Builds the bar string for an 8-digit short number that must start with 0. CheckDigit rebuilds a
 * 13-character long form from the short digits plus filler taken from the decoded table, choosing
 * the layout by the seventh digit. It then applies the 1-3 weighting to that long form. The
 * constructor codes positions 2 to 7 between start and end pieces of the table. Each position uses
 * a style character from the style string keyed by the eighth (check) digit.
 */
package dynamic.barcode.coding;

import java.util.HashMap;

public class BarcodeUPC8 extends BarcodeUPC {
	/**
	 * Keyed by one character, with each value a six-character style string; shared by all
	 * instances.
	 */
	protected static HashMap<String, String> _aBarStyle ;
	private static java.lang.String barPatterns = "";
	// decode the pattern table
	static {
		char t[] = barPatterns.toCharArray();
		for (int xor = 0; xor < t.length; xor++) {
			t[xor] ^= 53;
		}
		barPatterns = String.copyValueOf(t);
		_aBarStyle = BarcodeUPC8.createBarStyleUPC();
	}

	public BarcodeUPC8(final String nBarnum) {
		super(nBarnum);
		if (this.IsValid()) {
			final String C = BarcodeUtilities.SubStr(nBarnum, 1, nBarnum.length() - 1)
					+ this.CheckDigit();
			// Positions 1 and 8 are not coded; the loop covers only 2 to 7.
			_cBarString = BarcodeUPC8.barPatterns.substring(1, 4);
			for (int i = 2; i <= C.length() - 1; i++) {
				_cBarString += super.GetCode(this.CodeStyle(C, i));
			}

			_cBarString += BarcodeUPC8.barPatterns.substring(0, 6);
		}
	}

	// =======================================================
	// M_GetStyle
	// =======================================================
	// Input
	// 1
	// cCode: Character/Number
	//
	// Return: style pattern for cCode, or a default one
	// =======================================================
	private String GetStyle(final String cCode) {
		if (_aBarStyle.containsKey(cCode)) {
			return (_aBarStyle.get(cCode));
		}
		// When the key is missing, the fallback is a single character, not a six-character style
		// string.
		return BarcodeUPC8.barPatterns.substring(6, 7);
	}

	// =======================================================
	// M_Codestyle
	// =======================================================
	// Input
	// 1
	// C :String
	// i : Numeric
	//
	// Return: String
	// =======================================================
	private String CodeStyle(final String C, final int i) {
		// The style is chosen by position 8 of C, which is the computed check digit.
		final String nBarnum = BarcodeUtilities.SubStr(C, 8, 1);

		if ((i > 1) && (i < 8)) {
			return BarcodeUtilities.SubStr(C, i, 1)
					+ BarcodeUtilities.SubStr(this.GetStyle(nBarnum), i - 1, 1);
		}
		// Reached only for positions outside 2 to 7, which the constructor never passes.
		return BarcodeUPC8.barPatterns.substring(0, 0);
	}

	public String CheckDigit() {
		barPatterns.substring(0, 0);
		int sum = 0;
		int ctr;
		String C;
		// expand the short number to its full form before summing
		final int Numsys = Integer.parseInt(BarcodeUtilities.SubStr(_cBarnum, 7, 1));
		// Each case keeps the short digits in order and inserts table filler at a different split
		// point. In cases 0 to 2 the requested lengths are 1 + 3 + 5 + 4 = 13, in case 3 they are
		// 1 + 4 + 5 + 3, and in case 4 they are 1 + 5 + 5 + 2.
		switch (Numsys) {
			case 0:
				C = barPatterns.substring(0, 1) + BarcodeUtilities.SubStr(_cBarnum, 1, 3)
						+ barPatterns.substring(7, 12)
						+ BarcodeUtilities.SubStr(_cBarnum, 4, 4);
				break;
			case 1:
				C = barPatterns.substring(0, 1) + BarcodeUtilities.SubStr(_cBarnum, 1, 3)
						+ barPatterns.substring(21, 26)
						+ BarcodeUtilities.SubStr(_cBarnum, 4, 4);
				break;
			case 2:
				C = barPatterns.substring(0, 1) + BarcodeUtilities.SubStr(_cBarnum, 1, 3)
						+ barPatterns.substring(16, 21)
						+ BarcodeUtilities.SubStr(_cBarnum, 4, 4);
				break;
			case 3:
				C = barPatterns.substring(0, 1) + BarcodeUtilities.SubStr(_cBarnum, 1, 4)
						+ barPatterns.substring(7, 12)
						+ BarcodeUtilities.SubStr(_cBarnum, 5, 3);
				break;
			case 4:
				C = barPatterns.substring(0, 1) + BarcodeUtilities.SubStr(_cBarnum, 1, 5)
						+ barPatterns.substring(7, 12)
						+ BarcodeUtilities.SubStr(_cBarnum, 6, 2);
				break;

			// Seventh digits 5 to 9 land here: six short digits, then four filler characters, then
			// the rest of the number from position 7.
			default:
				C = barPatterns.substring(0, 1) + BarcodeUtilities.SubStr(_cBarnum, 1, 6)
						+ barPatterns.substring(7, 11)
						+ BarcodeUtilities.SubStr(_cBarnum, 7);
				break;

		}
		// The filler characters must be digits for parseInt to succeed. The last character of C is
		// left out of the sum.
		for (ctr = 1; ctr <= C.length() - 1; ctr++) {
			if (ctr % 2 == 0) {
				sum += Integer.parseInt(BarcodeUtilities.SubStr(C, ctr, 1)) * 3;
			} else {
				sum += Integer.parseInt(BarcodeUtilities.SubStr(C, ctr, 1));
			}
		}
		ctr = sum % 10 == 0 ? 0 : 10 - (sum % 10);
		return String.valueOf(ctr);

	}

	@Override
	public boolean IsValid() {
		// Length is tested before charAt(0) and the numeric test before CheckDigit, so neither
		// call throws on bad input.
		if (_cBarnum.length() == 8 && _cBarnum.charAt(0) == '0'
				&& BarcodeUtilities.Str_IsNumeric(_cBarnum)
				&& BarcodeUtilities.SubStr(_cBarnum, 8, 1).equalsIgnoreCase(
						this.CheckDigit())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * From index 32 up to 74, every seventh character is a key and the six characters just before
	 * it are its value. The first three keys come from characters 0, 1 and 16, with values at
	 * 87–93, 81–87 and 75–81.
	 */
	private static HashMap<String, String> createBarStyleUPC() {
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put(BarcodeUPC8.barPatterns.substring(0, 1),
				BarcodeUPC8.barPatterns.substring(87, 93));
		map.put(BarcodeUPC8.barPatterns.substring(1, 2),
				BarcodeUPC8.barPatterns.substring(81, 87));
		map.put(BarcodeUPC8.barPatterns.substring(16, 17),
				BarcodeUPC8.barPatterns.substring(75, 81));
		map.put(BarcodeUPC8.barPatterns.substring(74, 75),
				BarcodeUPC8.barPatterns.substring(68, 74));
		map.put(BarcodeUPC8.barPatterns.substring(67, 68),
				BarcodeUPC8.barPatterns.substring(61, 67));
		map.put(BarcodeUPC8.barPatterns.substring(60, 61),
				BarcodeUPC8.barPatterns.substring(54, 60));
		map.put(BarcodeUPC8.barPatterns.substring(53, 54),
				BarcodeUPC8.barPatterns.substring(47, 53));
		map.put(BarcodeUPC8.barPatterns.substring(46, 47),
				BarcodeUPC8.barPatterns.substring(40, 46));
		map.put(BarcodeUPC8.barPatterns.substring(39, 40),
				BarcodeUPC8.barPatterns.substring(33, 39));
		map.put(BarcodeUPC8.barPatterns.substring(32, 33),
				BarcodeUPC8.barPatterns.substring(26, 32));
		return map;
	}

}
