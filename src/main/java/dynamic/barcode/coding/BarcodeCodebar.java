/*
 * Encodes text as a Codebar barcode by wrapping it in start and stop characters and concatenating,
 * with no separator, the code string a class-wide HashMap gives for each character. The static
 * block assigns _Data before building the map from its slices. IsValid checks the stored text
 * against the same map.
 */
package dynamic.barcode.coding;

import java.util.HashMap;

public class BarcodeCodebar extends BarcodeAbstract {
	private static String _Data;
	/**
	 * Static, so setBarTable swaps the map for every instance, including later IsValid calls.
	 */
	static private HashMap<String, String> _aBarTable;
	static {
		// decode the encoded table data
		char[] chars = "".toCharArray();
		for (int i = 0; i < 151; i++)
			chars[i] ^= 0x30;
		_Data = String.copyValueOf(chars);
		_aBarTable = createBarTableCodeBar();
	}
	public BarcodeCodebar(String barnum, String start, String stop){
		_cBarnum = barnum;
		String  temp , startChar, stopChar; 
		
		// A null or blank start or stop falls back to _Data.substring(0,1), which is also a map
		// key; non-blank values are used untrimmed and may hold several characters, each encoded
		// in turn.
		if(start == null)
			startChar = _Data.substring(0,1);
		else if(start.trim().length() == 0)
			startChar = _Data.substring(0,1);
		else
			startChar = start;

		if(stop == null)
			stopChar = _Data.substring(0,1);
		else if(stop.trim().length() == 0)
			stopChar = _Data.substring(0,1);
		else
			stopChar = stop ;
		temp = startChar + barnum + stopChar ;
		
		_cBarString =_Data.substring(0,0);
		for(int i=1;i<= temp.length() ;i++)
			_cBarString+=GetCode(temp.charAt(i-1));
		_cBarcodeType = BARCODE_CODEBAR;
	}

	/**
	 * Accepts at most 32 characters, each of which must be a map key, so 33 valid characters still
	 * return false; the start and stop characters are not checked here.
	 */
	public boolean IsValid(){
		int i;
		if (_cBarnum.length() > 32)
			return false;
		for (i=0;i<_cBarnum.length();i++)
			if (!_aBarTable.containsKey(String.valueOf(_cBarnum.charAt(i))))
				return false;
		return true;
	}

	public HashMap<String, String> getBarTable() {
		return _aBarTable;
	}

	public void setBarTable( HashMap<String, String> aBarTable) {
		_aBarTable = aBarTable;
	}

	/**
	 * HashMap.get returns null for a character that is not a key, and string concatenation in the
	 * constructor appends that as text.
	 */
	private String  GetCode(char chr){
		return _aBarTable.get(String.valueOf(chr));
	}

	/**
	 * Twenty one-character keys, each mapped to a seven-character code string cut from _Data; the
	 * key _Data.substring(0,1) is the default start and stop character.
	 */
	static private HashMap<String, String> createBarTableCodeBar(){
		HashMap<String, String> _Table = new HashMap<String, String>();
		_Table.put(_Data.substring(2,3), _Data.substring(144,151));
		_Table.put(_Data.substring(1,2), _Data.substring(137,144));
		_Table.put(_Data.substring(136,137), _Data.substring(129,136));
		_Table.put(_Data.substring(128,129), _Data.substring(121,128));
		_Table.put(_Data.substring(120,121), _Data.substring(113,120));
		_Table.put(_Data.substring(112,113), _Data.substring(105,112));
		_Table.put(_Data.substring(104,105), _Data.substring(97,104));
		_Table.put(_Data.substring(96,97), _Data.substring(79,86));
		_Table.put(_Data.substring(95,96), _Data.substring(88,95));
		_Table.put(_Data.substring(87,88), _Data.substring(80,87));
		_Table.put(_Data.substring(0,1), _Data.substring(73,80));
		_Table.put(_Data.substring(72,73), _Data.substring(65,72));
		_Table.put(_Data.substring(64,65), _Data.substring(57,64));
		_Table.put(_Data.substring(56,57), _Data.substring(49,56));
		_Table.put(_Data.substring(48,49), _Data.substring(41,48));
		_Table.put(_Data.substring(40,41), _Data.substring(33,40));
		_Table.put(_Data.substring(32,33), _Data.substring(25,32));
		_Table.put(_Data.substring(24,25), _Data.substring(17,24));
		_Table.put(_Data.substring(16,17), _Data.substring(9,16));
		_Table.put(_Data.substring(8,9), _Data.substring(1,8));
		return _Table;
	}
}
