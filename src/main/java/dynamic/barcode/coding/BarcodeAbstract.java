/*
 * Base type for the one-dimensional barcodes, holding the source text, its encoded string and a
 * one-character type code. A static GetBarcode factory picks a subclass from that type code.
 * Subclass constructors fill the three fields. IsValid here accepts anything unless a subclass
 * overrides it.
 */
package dynamic.barcode.coding;

/**
 * 条码一维码样板
 *
 */
public class BarcodeAbstract {
	/**
	 * Encoded output set by subclass constructors; the setters below overwrite each field directly
	 * without rebuilding the others.
	 */
	protected String _cBarString;
	protected String _cBarnum; 
	protected char _cBarcodeType;
	
	/**
	 * Type codes that GetBarcode compares against and that subclasses store in _cBarcodeType.
	 */
	public static final char BARCODE_2OF5  = '2';
	public static final char BARCODE_39    = '3';
	public static final char BARCODE_EAN   = 'E';
	public static final char BARCODE_UPC   ='U';
	public static final char BARCODE_ISBN  ='I';
	public static final char BARCODE_CODEBAR ='C';
	public static final char BARCODE_128   ='1';
	
	/**
	 * 返回条码位数
	 * @return 条码位数
	 */
	public String getBarString(){
		return  _cBarString;
	}
	
	/**
	 * 设定条码位数
	 * @param aBarString 条码位数
	 */
	public void setBarString(String aBarString){
		_cBarString = aBarString;
	}
	
	/**
	 * 返回条码原始数据
	 * @return 条码原始数据
	 */
	public String getBarnum(){
		return _cBarnum;
	}
	
	/**
	 * 设定条码原始数据
	 * @param aBarnum 条码原始数据
	 */
	public void setBarnum(String aBarnum){
		_cBarnum = aBarnum;
	}
	
	/**
	 * 返回条码类型
	 * @return 条码类型
	 */
	public char getBarcodeType(){
		return _cBarcodeType;
	}
	
	/**
	 * 设定条码类型
	 * @param aBarcodeType 条码类型
	 */
	public void setBarcodeType(char aBarcodeType){
		_cBarcodeType = aBarcodeType;
	}
	
	/**
	 * 判断条码是否正确
	 * @return 是否正确
	 */
	public boolean IsValid(){
		return true;
	}
	
	/**
	 * 根据字符串和规格生成条码
	 * @param aBarnum 条码字符串
	 * @param aBarcodeType 条码规格
	 * @return 生成条码类
	 */
	public static BarcodeAbstract GetBarcode(String aBarnum, char aBarcodeType){
		// For EAN and UPC, a text length of 8 selects the 8 variant and any other length the 13
		// variant, so aBarnum must be non-null there; Codebar gets null start and stop so its
		// defaults apply; an unrecognised type code returns null.
		if (aBarcodeType==BARCODE_2OF5)
		{
			return new Barcode25 (aBarnum);
		}
		if (aBarcodeType==BARCODE_39)
		{
			return new Barcode39(aBarnum);
		}
		if (aBarcodeType==BARCODE_EAN)
		{
			if (aBarnum.length() == 8)
				return new BarcodeEAN8(aBarnum);
			else
				return new BarcodeEAN13(aBarnum);
		}
		if (aBarcodeType==BARCODE_ISBN)
		{
			return new BarcodeISBN(aBarnum);
		}
		if (aBarcodeType==BARCODE_UPC)
		{
			if (aBarnum.length() == 8)
				return new BarcodeUPC8(aBarnum);
			else
				return new BarcodeUPC13(aBarnum);
		}
		if (aBarcodeType==BARCODE_128)
		{
			return new Barcode128(aBarnum);
		}
		if (aBarcodeType==BARCODE_CODEBAR)
		{
			return new BarcodeCodebar(aBarnum, null, null);
		}
		return null;
	}
}
