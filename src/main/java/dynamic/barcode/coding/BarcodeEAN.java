/*
 * Holds a class-wide map from two-character keys to seven-character code strings for EAN barcodes,
 * built once from slices of _Data in the static block. The constructor only stores the text and
 * type code and leaves the encoded string empty. GetCode is public, so other code can look up
 * codes by key and assemble the encoding itself.
 */
package dynamic.barcode.coding;

import java.util.HashMap;

public class BarcodeEAN extends BarcodeAbstract {
    private static String _Data;
	/**
	 * Static, so setBarTable replaces the map for every instance and every GetCode call.
	 */
	private static HashMap<String, String> _aBarTable;
	static {
		// decode the encoded table data
		char[] chars = "".toCharArray();
		for (int i = 0; i < 270; i++)
			chars[i] ^= 0x39;
		_Data = String.copyValueOf(chars);
		// Must come after _Data is assigned, because createBarTableEAN reads its slices.
		_aBarTable = createBarTableEAN();
	}
	public BarcodeEAN(String barnum){
		_cBarnum = barnum;
		// Starts the encoded string empty; nothing in this class fills it in.
		_cBarString = _Data.substring(0,0);
		_cBarcodeType = BARCODE_EAN;
	}
	public HashMap<String, String> getBarTable() {
		return _aBarTable;
	}
	public void setBarTable( HashMap<String, String> aBarTable) {
		_aBarTable = aBarTable;
	}
	public String  GetCode(String chr){
		// Returns null when the key is not in the map, including keys of any length other than
		// two.
		return _aBarTable.get(chr);
	}
	/**
	 * Thirty entries, each a nine-character block of _Data holding a seven-character code followed
	 * by its two-character key; 30 × 9 = 270 covers _Data exactly, and the entries run from the
	 * block at 261 down to the block at 0.
	 */
	static private HashMap<String, String> createBarTableEAN(){
		HashMap<String, String> _Table = new HashMap<String, String>();
		_Table.put (_Data.substring(268,270), _Data.substring(261,268));
		_Table.put (_Data.substring(259,261), _Data.substring(252,259));
		_Table.put (_Data.substring(250,252), _Data.substring(243,250));
		_Table.put (_Data.substring(241,243), _Data.substring(234,241));
		_Table.put (_Data.substring(232,234), _Data.substring(225,232));
		_Table.put (_Data.substring(223,225), _Data.substring(216,223));
		_Table.put (_Data.substring(214,216), _Data.substring(207,214));
		_Table.put (_Data.substring(205,207), _Data.substring(198,205));
		_Table.put (_Data.substring(196,198), _Data.substring(189,196));
		_Table.put (_Data.substring(187,189), _Data.substring(180,187));
		_Table.put (_Data.substring(178,180), _Data.substring(171,178));
		_Table.put (_Data.substring(169,171), _Data.substring(162,169));
		_Table.put (_Data.substring(160,162), _Data.substring(153,160));
		_Table.put (_Data.substring(151,153), _Data.substring(144,151));
		_Table.put (_Data.substring(142,144), _Data.substring(135,142));
		_Table.put (_Data.substring(133,135), _Data.substring(126,133));
		_Table.put (_Data.substring(124,126), _Data.substring(117,124));
		_Table.put (_Data.substring(115,117), _Data.substring(108,115));
		_Table.put (_Data.substring(106,108), _Data.substring(99,106));
		_Table.put (_Data.substring(97,99), _Data.substring(90,97));
		_Table.put (_Data.substring(88,90), _Data.substring(81,88));
		_Table.put (_Data.substring(79,81), _Data.substring(72,79));
		_Table.put (_Data.substring(70,72), _Data.substring(63,70));
		_Table.put (_Data.substring(61,63), _Data.substring(54,61));
		_Table.put (_Data.substring(52,54), _Data.substring(45,52));
		_Table.put (_Data.substring(43,45), _Data.substring(36,43));
		_Table.put (_Data.substring(34,36), _Data.substring(27,34));
		_Table.put (_Data.substring(25,27), _Data.substring(18,25));
		_Table.put (_Data.substring(16,18), _Data.substring(9,16));
		_Table.put (_Data.substring(7,9), _Data.substring(0,7));
		return _Table;
	}
}
