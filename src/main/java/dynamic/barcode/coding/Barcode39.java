/*
 * Builds a barcode's encoded string from its source text using one class-wide BarTable, which maps
 * each character to a numeric offset and a code string. The static block assigns _data first and
 * then builds the table from fixed slices of it, so every later lookup depends on that order. The
 * constructor wraps the text in a delimiter character and can add a check character derived from
 * the offsets. It then appends each character's code followed by a separator. IsValid and
 * CheckDigit rely on the same offset lookups as the encoding.
 */
package dynamic.barcode.coding;

public class Barcode39 extends BarcodeAbstract {
	/**
	 * Shared character source: every key, code string, delimiter and separator this class uses is
	 * a slice of it.
	 */
	private static String _data;
	/**
	 * Static, so setBarTable replaces the table for all instances, and later constructions and
	 * IsValid calls on any instance use the replacement.
	 */
	static private BarTable _aBarTable;
	static {
		// decode the encoded table data
		char[] chars = "".toCharArray();
		for (int i = 0; i < 960; i++)
			chars[i] ^= 0x13;
		_data = String.copyValueOf(chars);
		// Must come after _data is assigned, because createBarTable39 reads slices of it.
		_aBarTable = createBarTable39();
	}
	public Barcode39(String barnum){
		this(barnum,false);
	}
	public Barcode39(String barnum, boolean withChecksum){
		_cBarnum = barnum;
		String  temp = "";
		// The delimiter _data.substring(2,3) is the key stored with offset 43 in the table, so
		// GetCode encodes it like any data character; the check character, when requested, goes
		// between the text and the closing delimiter.
		if (withChecksum)
			temp = _data.substring(2,3)+barnum+CheckDigit(barnum)+_data.substring(2,3);
		else
			temp = _data.substring(2,3)+barnum+_data.substring(2,3);
		
		_cBarString =_data.substring(0,0);
		// Each character's code is followed by the two-character separator _data.substring(0,2),
		// including the code of the closing delimiter.
		for(int i=1;i<= temp.length() ;i++)
			_cBarString+=GetCode(temp.charAt(i-1)) + _data.substring(0,2);
		_cBarcodeType = BARCODE_39;
	}
	public boolean IsValid(){
		String temp = _cBarnum;
		// An offset of -1 marks a character the table cannot encode, and the first such character
		// makes the result false; empty text passes.
		for(int i=1; i<=temp.length();i++)
			if(-1 == GetOffset(temp.charAt(i-1)))
				return  false;
		return true;							
	}
	public BarTable getBarTable() {
		return _aBarTable;
	}
	public void setBarTable(BarTable aBarTable) {
		_aBarTable = aBarTable;
	}
	/**
	 * Sums the offsets of all characters and maps the remainder modulo 43 back to a key; for
	 * example, offsets 20 and 30 give 50, 50 % 43 = 7, so the result is the key stored with offset
	 * 7.
	 */
	private char CheckDigit(String barnum){
		int sum=0;
		for(int i=1;i<= barnum.length();i++){
			sum += GetOffset(barnum.charAt(i-1));
		}
		return GetCharByOffset(sum%43);
	}
	
	private int GetOffset(char chr){
		return _aBarTable.getOffset(chr);
	}
	private char GetCharByOffset(int offset){
		return _aBarTable.getChar(offset);
	}
	private String GetCode(char chr){
		return _aBarTable.getCode(chr);
	}
	/**
	 * Each put stores a one-character key, its offset from 0 to 43, and the code string GetCode
	 * returns for it; the slices run downward from the end of _data, each one key followed by its
	 * code, and the offset-43 entry uses the delimiter from the constructor.
	 */
	static  private BarTable createBarTable39(){
		BarTable _Table = new BarTable();
		_Table.put(_data.substring(0,1),0, _data.substring(939,960));
		_Table.put(_data.substring(3,4),1, _data.substring(918,939));
		_Table.put(_data.substring(917,918),2, _data.substring(896,917));
		_Table.put(_data.substring(895,896),3, _data.substring(874,895));
		_Table.put(_data.substring(873,874),4, _data.substring(852,873));
		_Table.put(_data.substring(851,852),5, _data.substring(830,851));
		_Table.put(_data.substring(829,830),6, _data.substring(808,829));
		_Table.put(_data.substring(807,808),7, _data.substring(786,807));
		_Table.put(_data.substring(785,786),8, _data.substring(764,785));
		_Table.put(_data.substring(763,764),9, _data.substring(742,763));
		_Table.put(_data.substring(741,742),10, _data.substring(720,741));
		_Table.put(_data.substring(719,720),11, _data.substring(698,719));
		_Table.put(_data.substring(697,698),12, _data.substring(676,697));
		_Table.put(_data.substring(675,676),13, _data.substring(654,675));
		_Table.put(_data.substring(653,654),14, _data.substring(632,653));
		_Table.put(_data.substring(631,632),15, _data.substring(610,631));
		_Table.put(_data.substring(609,610),16, _data.substring(588,609));
		_Table.put(_data.substring(587,588),17, _data.substring(566,587));
		_Table.put(_data.substring(565,566),18, _data.substring(544,565));
		_Table.put(_data.substring(543,544),19, _data.substring(522,543));
		_Table.put(_data.substring(521,522),20, _data.substring(500,521));
		_Table.put(_data.substring(499,500),21, _data.substring(478,499));
		_Table.put(_data.substring(477,478),22, _data.substring(456,477));
		_Table.put(_data.substring(455,456),23, _data.substring(434,455));
		_Table.put(_data.substring(433,434),24, _data.substring(412,433));
		_Table.put(_data.substring(411,412),25, _data.substring(390,411));
		_Table.put(_data.substring(389,390),26, _data.substring(368,389));
		_Table.put(_data.substring(367,368),27, _data.substring(346,367));
		_Table.put(_data.substring(345,346),28, _data.substring(324,345));
		_Table.put(_data.substring(323,324),29, _data.substring(302,323));
		_Table.put(_data.substring(301,302),30, _data.substring(280,301));
		_Table.put(_data.substring(279,280),31, _data.substring(258,279));
		_Table.put(_data.substring(257,258),32, _data.substring(236,257));
		_Table.put(_data.substring(235,236),33, _data.substring(214,235));
		_Table.put(_data.substring(213,214),34, _data.substring(192,213));
		_Table.put(_data.substring(191,192),35, _data.substring(170,191));
		_Table.put(_data.substring(169,170),36, _data.substring(148,169));
		_Table.put(_data.substring(147,148),37, _data.substring(126,147));
		_Table.put(_data.substring(125,126),38, _data.substring(104,125));
		_Table.put(_data.substring(103,104),39, _data.substring(84,103));
		_Table.put(_data.substring(83,84),40, _data.substring(64,83));
		_Table.put(_data.substring(63,64),41, _data.substring(44,63));
		_Table.put(_data.substring(43,44),42, _data.substring(24,43));
		_Table.put(_data.substring(2,3),43, _data.substring(3,24));
		return _Table;
	}
}
