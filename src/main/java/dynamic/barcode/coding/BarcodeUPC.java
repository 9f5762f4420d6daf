/*
 * Base class for the UPC coders. The constructor only stores the number, sets an empty bar string
 * and sets a type tag; subclasses fill the bar string. GetCode maps a two-character key (a digit
 * plus a style character) to a seven-character code. It uses one static table built at class load
 * from a decoded pattern string. Because the table is static, setBarTable replaces it for every
 * instance and every subclass at once.
 */
package dynamic.barcode.coding;

import java.util.HashMap;

public class BarcodeUPC extends BarcodeAbstract {

	/**
	 * Keys are two characters and values are seven, as cut in createBarTableUPC.
	 */
	private static HashMap<String, String> _aBarTable;
	private static java.lang.String barPatterns = "";
	// decode the pattern table
	static {
		char t[] = barPatterns.toCharArray();
		for (int xor = 0; xor < t.length; xor++) {
			// Each character is XORed with a fixed constant, and the table is cut from the result,
			// so this loop must run before createBarTableUPC.
			t[xor] ^= 57;
		}
		barPatterns = String.copyValueOf(t);
		_aBarTable = BarcodeUPC.createBarTableUPC();
	}

	public BarcodeUPC(final String nBarnum) {
		super._cBarnum = nBarnum;
		// substring(0, 0) always yields an empty string, so an instance starts with no bars.
		_cBarString = barPatterns.substring(0, 0);
		super._cBarcodeType = BARCODE_UPC;
	}

	/**
	 * Returns the shared static map itself, so changes made through it affect every instance.
	 */
	public HashMap<String, String> getBarTable() {
		return _aBarTable;
	}

	public void setBarTable(final HashMap<String, String> barTable) {
		_aBarTable = barTable;
	}

	/**
	 * Returns null for a key that is not in the table.
	 */
	public String GetCode(final String key) {
		return _aBarTable.get(key);
	}

	/**
	 * Reads the decoded string as 9-character records working backward. For each record, the two
	 * characters at k to k+2 are the key and the seven before them are the value. k steps down by
	 * 9 from 268 to 7, giving 30 puts; later puts win if keys repeat.
	 */
	private static HashMap<String, String> createBarTableUPC() {
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put(BarcodeUPC.barPatterns.substring(268, 270),
				BarcodeUPC.barPatterns.substring(261, 268));
		map.put(BarcodeUPC.barPatterns.substring(259, 261),
				BarcodeUPC.barPatterns.substring(252, 259));
		map.put(BarcodeUPC.barPatterns.substring(250, 252),
				BarcodeUPC.barPatterns.substring(243, 250));
		map.put(BarcodeUPC.barPatterns.substring(241, 243),
				BarcodeUPC.barPatterns.substring(234, 241));
		map.put(BarcodeUPC.barPatterns.substring(232, 234),
				BarcodeUPC.barPatterns.substring(225, 232));
		map.put(BarcodeUPC.barPatterns.substring(223, 225),
				BarcodeUPC.barPatterns.substring(216, 223));
		map.put(BarcodeUPC.barPatterns.substring(214, 216),
				BarcodeUPC.barPatterns.substring(207, 214));
		map.put(BarcodeUPC.barPatterns.substring(205, 207),
				BarcodeUPC.barPatterns.substring(198, 205));
		map.put(BarcodeUPC.barPatterns.substring(196, 198),
				BarcodeUPC.barPatterns.substring(189, 196));
		map.put(BarcodeUPC.barPatterns.substring(187, 189),
				BarcodeUPC.barPatterns.substring(180, 187));
		map.put(BarcodeUPC.barPatterns.substring(178, 180),
				BarcodeUPC.barPatterns.substring(171, 178));
		map.put(BarcodeUPC.barPatterns.substring(169, 171),
				BarcodeUPC.barPatterns.substring(162, 169));
		map.put(BarcodeUPC.barPatterns.substring(160, 162),
				BarcodeUPC.barPatterns.substring(153, 160));
		map.put(BarcodeUPC.barPatterns.substring(151, 153),
				BarcodeUPC.barPatterns.substring(144, 151));
		map.put(BarcodeUPC.barPatterns.substring(142, 144),
				BarcodeUPC.barPatterns.substring(135, 142));
		map.put(BarcodeUPC.barPatterns.substring(133, 135),
				BarcodeUPC.barPatterns.substring(126, 133));
		map.put(BarcodeUPC.barPatterns.substring(124, 126),
				BarcodeUPC.barPatterns.substring(117, 124));
		map.put(BarcodeUPC.barPatterns.substring(115, 117),
				BarcodeUPC.barPatterns.substring(108, 115));
		map.put(BarcodeUPC.barPatterns.substring(106, 108),
				BarcodeUPC.barPatterns.substring(99, 106));
		map.put(BarcodeUPC.barPatterns.substring(97, 99),
				BarcodeUPC.barPatterns.substring(90, 97));
		map.put(BarcodeUPC.barPatterns.substring(88, 90),
				BarcodeUPC.barPatterns.substring(81, 88));
		map.put(BarcodeUPC.barPatterns.substring(79, 81),
				BarcodeUPC.barPatterns.substring(72, 79));
		map.put(BarcodeUPC.barPatterns.substring(70, 72),
				BarcodeUPC.barPatterns.substring(63, 70));
		map.put(BarcodeUPC.barPatterns.substring(61, 63),
				BarcodeUPC.barPatterns.substring(54, 61));
		map.put(BarcodeUPC.barPatterns.substring(52, 54),
				BarcodeUPC.barPatterns.substring(45, 52));
		map.put(BarcodeUPC.barPatterns.substring(43, 45),
				BarcodeUPC.barPatterns.substring(36, 43));
		map.put(BarcodeUPC.barPatterns.substring(34, 36),
				BarcodeUPC.barPatterns.substring(27, 34));
		map.put(BarcodeUPC.barPatterns.substring(25, 27),
				BarcodeUPC.barPatterns.substring(18, 25));
		map.put(BarcodeUPC.barPatterns.substring(16, 18),
				BarcodeUPC.barPatterns.substring(9, 16));
		map.put(BarcodeUPC.barPatterns.substring(7, 9), BarcodeUPC.barPatterns.substring(0, 7));
		return map;
	}

}
