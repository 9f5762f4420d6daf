package dynamic.barcode.coding;

import java.util.HashMap;

/**
 * Barcode character table: each character has its offset (the value the checksum adds up) and its
 * bar code string.
 */
public class BarTable {
	private HashMap<Character, Integer> _offsets = new HashMap<Character, Integer>();
	private HashMap<Integer, Character> _chars = new HashMap<Integer, Character>();
	private HashMap<Character, String> _codes = new HashMap<Character, String>();

	public void put(String chr, int offset, String code) {
		_offsets.put(chr.charAt(0), offset);
		_chars.put(offset, chr.charAt(0));
		_codes.put(chr.charAt(0), code);
	}

	/**
	 * -1 for a character not in the table.
	 */
	public int getOffset(char chr) {
		Integer offset = _offsets.get(chr);
		return offset == null ? -1 : offset;
	}

	public char getChar(int offset) {
		return _chars.get(offset);
	}

	public String getCode(char chr) {
		return _codes.get(chr);
	}
}
