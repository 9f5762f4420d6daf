package dynamic.sys.prnFile;

import dynamic.sys.Constants;
import dynamic.sys.DasError;
import dynamic.sys.SystemVerifier;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.CharUtilities;
import dynamic.utilities.Str;

import java.util.HashMap;
import java.util.Map;

public class PrnCell implements Comparable {

	/**
	 * Grid columns below this value are written as a single character by CharUtilities.charFrom0;
	 * from this value up, toString writes a marker followed by three zero-padded digits.
	 */
	private static final int MAX_1DIGIT = 70;
	
	private static String _strings;
	
	// decodes the shared string table
	static {
		// The initializer XORs each character of the literal with 29 to build the table; every
		// later _strings.substring(a, b) call reads a fixed slice of it.
		final char[] chars= "".toCharArray();
		for (int i = 0; i < 476; i++) {
			chars[i] ^= 29;
		}
		
		_strings = String.copyValueOf(chars);
	}
	
	
	public static  int COL_EX_TAG = 73;
	public static  int COL_ROWINFO = 74;
	
    /**
     * When set, fromString logs the raw offset field before parsing it.
     */
    private static boolean TESTING = false;
    /**
     * The combined type TYPE_UNDERLINE_AND_ITALICS satisfies both isItalic and isUnderLined.
     */
    public  boolean isItalicOrUnderlined() {
        return isItalic() || isUnderLined();
    }

    public boolean isUnderLined() {
        return _type == TYPE_UNDERLINE || _type == TYPE_UNDERLINE_AND_ITALICS;
    }

    public boolean isItalic() {
        return _type == TYPE_ITALICS || _type == TYPE_UNDERLINE_AND_ITALICS;
    }

    public final static char ALIGNMENT_LEFT = '0';
    public final static char ALIGNMENT_RIGHT = '2';
    public final static char ALIGNMENT_CELL_CENTER = '1';
    /**
     * isAlignedPageRight matches only this value and not the _EX or _SPLIT variants.
     */
    public final static char ALIGNMENT_PAGERIGHT = 0x33;
    public final static char ALIGNMENT_PAGERIGHT_EX = 0x43;
    public final static char ALIGNMENT_PAGERIGHT_SPLIT = 0x34; 

    public final static char ALIGNMENT_PAGECENTER = 0x35;
    public final static char COLOR_NORMAL='0';
    public final static String INFO_DELIMITER="";

    public final static char SIZE_HUGE5='9';
    public final static char SIZE_HUGE4='8';
    public final static char SIZE_HUGE3='7';
    public final static char SIZE_HUGE2='6';

    public final static char SIZE_HUGE='5';
    public final static char SIZE_LARGE='3';
    public final static char SIZE_MEDIUM='4';
    public final static char SIZE_NORMAL='2';

    public final static char SIZE_CONDENSED='1';
    public final static char SIZE_TINY='0';
    public final static char SIZE_PITCH_BASE='D'; //68
    public final static char TYPE_DATA='0';
    public final static char TYPE_GRID='C';
    public final static char TYPE_H_LINE='E';
    public final static char wTYPE_IMAGE='B';
    public final static char TYPE_INFO='F';
    public final static char TYPE_V_LINE='D';
    public final static char TYPE_HTMLPROPERTIES='G';
	private static final char TYPE_ITALICS = 'h';
	private static final char TYPE_UNDERLINE = 'i';
	private static final char TYPE_UNDERLINE_AND_ITALICS = 'j';
	public static final char TYPE_COLSPAN_140601 = 'k';
	public static final char TYPE_RED_120208 = 'l';
	public static final char TYPE_PLYTAGNOT1_140601 = 'm';
	public static final char TYPE_PLYTAG2_140601 = 'n';
	public static final char TYPE_PLYTAG3_140601 = 'o';
	public static final char TYPE_PLYTAG1ONLY_141026 = 'p';
	
	public final static int EXT_SET_Y = 4;
	public final static int EXT_BODY_ENDS = 5;
	public final static int EXT_BODY_FORCEGRID = 6;
	public final static int EXT_TITLE = 50;
	public final static int EXT_GROUP1 = 51;
	public final static int EXT_GROUP2 = 52;
	public final static int EXT_COLUMNS = 54;
	public final static int EXT_SUBTITLE = 53;
	public final static int EXT_PAGENO_INFO = 21;
	public final static int EXT_PAGES = 22;
	public final static int EXT_RPTPAGES = 23;
	public final static int EXT_RPTPAGES_NEW = 24;
	public final static int EXT_BITMAP_DOWNUP_VO = 9;
	public final static int EXT_BITMAP_UPDOWN_JAVA = 10;
	public final static int EXT_BARCODE = 41;

	private static final boolean TESTING_ERROR = true;

	/**
	 * setValue applies these search and replacement pairs in array order, so a later pair can
	 * rewrite text produced by an earlier one; the middle pair replaces Constants.LINEFEED.
	 */
	private static final String [][] _specialStrings = {
			{_strings.substring(27, 28), _strings.substring(22, 27)} ,
			{Constants.LINEFEED, _strings.substring(12, 22)} ,
			{_strings.substring(10, 12), _strings.substring(0, 10)} 
	} ;

	public char _alignment;
	public int _colGrid;
	public int _colOffset;
	public char _fontSize;
	private PrnCellExtInfo _extInfo;
	public String _fromString;
	public char _type;
	public String _value;
    /**
     * Pads with leading spaces and never truncates: str(5, 3) gives "  5", while str(1234, 3)
     * gives "1234", which is four characters wide.
     */
    public static String str(int pn, int pLen){
        String s = "" + pn;
        while (s.length () < pLen){
            s = " " + s;
        }
        return s;
    }

    public PrnCell() {
        reset();
    }
    

    /**
     * @return pitch size as symbol
     */
    public char getFontSize() {
        return _fontSize;
    }

    /**
     * A record shorter than the header is ignored, and the cell keeps its previous fields apart
     * from _fromString. A leading '#' means a three-digit grid column: after that column is
     * parsed, dropping three characters lines the rest up with the one-character layout, so the
     * offset is at index 1 to 3 and the value starts at index 7 in both forms.
     */
    public void fromString(String p) {
        _fromString = p;
        if (p.length() < getHeaderSize()){
            return;
        }
        if (p.charAt(0) == '#') {
        	_colGrid = Integer.parseInt(p.substring(1, 4));
        	p = p.substring(3);
        } else {
        	_colGrid = CharUtilities.charFrom0ToInt(p.charAt(0));
        }
        
        // An out-of-range column is logged, the column is forced to 0, and the raw record is kept
        // in _value behind a table prefix; the early return leaves alignment, size and type
        // unchanged.
        if (_colGrid < 0){

        	LogObjs.errorsLog().log(new Object[]{_strings.substring(112, 146) + _colGrid +
					_strings.substring(76, 82) + p + _strings.substring(42, 44)});
        	_colGrid = 0;
        	_value = _strings.substring(69, 76) + p;
        	return;
        }
        
		if (_colGrid > 255){

        	LogObjs.errorsLog().log(new Object[]{_strings.substring(82, 112) + _colGrid +
					_strings.substring(76, 82) + p + _strings.substring(42, 44)});
			_colGrid = 0;
			_value = _strings.substring(69, 76) + p;
			return;
		}

        
        // One fixed three-character token maps to offset 999. Other fields are parsed only if
        // Str.isNumeric accepts them, and anything that still fails to parse falls back to 0.
        if (p.substring(1, 4).equals(_strings.substring(66, 69))) {
			_colOffset  = 999;
        } else {
			if (TESTING) {
				TestLog.log(p.substring(1, 4).trim());
			}
	        try {
	        	String pOffset = p.substring(1, 4).trim();
	        	if (Str.isNumeric(pOffset)) {
        			_colOffset = Integer.parseInt(pOffset);
	        	}else{
	        		TestLog.log(_strings.substring(44, 66) + p + _strings.substring(42, 44));
	        		_colOffset = 0;
	        	}
	        } catch (Throwable t) {
				_colOffset = 0 ;
				t.printStackTrace();
	        	TestLog.log(_strings.substring(28, 42) + p);
	        }
        }
        
        _alignment = p.charAt(4);
        _fontSize = p.charAt(5);
        _type = p.charAt(6);
        _value = p.substring(7);
        // Runs after all header fields and the value are set, so the extension parser sees a fully
        // populated cell.
        PrnCellExtInfo.parseExtInfo(this);

    }
    
    public double getInfoDouble(){
    	return Double.parseDouble(getInfoString());
    }

    public int getInfoInt(){
    	return Integer.parseInt(getInfoString());
    }

    public String getInfoKey(){
    	// The value is split with String.split, which takes a regular expression, on the same
    	// one-character separator that setInfo inserts.
    	return _value.split(_strings.substring(40, 41))[0];
    }
    
    public String getInfoString(){
    	// Throws ArrayIndexOutOfBoundsException when the value has no separator. Because split
    	// drops trailing empty strings, this also happens after setInfo(key, "").
    	return _value.split(_strings.substring(40, 41))[1];
    }

    public boolean isGridType(){
        return _type == TYPE_GRID;
    }

    public boolean isHtmlProperties() {
        return _type == TYPE_HTMLPROPERTIES;
	}

	public boolean isHorizontalLine(){
        return _type == TYPE_H_LINE;
    }

    public boolean isImageType(){
        return _type == (char) 0x09 || _type == (char) 0x0a;
    }

    public boolean isInfoType() {
        return _type == TYPE_INFO;
    }

    public boolean isVerticalLine(){
        return _type == TYPE_V_LINE;
    }

    /**
     * _extInfo and _fromString are not cleared here, so a reused cell keeps any extension entries
     * it already had.
     */
    public void reset(){
        _alignment = ALIGNMENT_LEFT;
        _fontSize = SIZE_NORMAL;
        _type = TYPE_DATA;
        _colOffset = 0;
        _colGrid = 0;
        _value = _strings.substring(0, 0);
    }

    public void setAlignment(char pAlignment) {
        _alignment=pAlignment;
    }

    public void setPageNoExternal(int pColOffset){
        // The alias resolves to TYPE_H_LINE.
        _type = TYPE_HORIZONTALLINE_V1_110911;
        _colOffset=pColOffset;
    }

    public void setInfo(String pKey, String pValue){
        setValue(pKey+_strings.substring(40, 41)+pValue);
    }
    
    public void setType(char pType) {
        _type = pType;
    }

    /**
     * A null value becomes empty and skips the replacements.
     */
    public void setValue(Object pValue ){
    	if (pValue==null){
    		_value = _strings.substring(0, 0);
    		return;
    	}
        _value = pValue.toString();
        for (String[] ss:_specialStrings){
            if (_value.indexOf(ss[0])>=0){
            	_value = _value.replace(ss[0],ss[1]);
            }
        }
    }

	@Override
	public String toString() {
		String firstChar;
		if (_colGrid >= MAX_1DIGIT) {
			firstChar = _strings.substring(69, 70) + Str.padLeftZero(_colGrid, 3);
			TraceLog.nlog(new Object[]{_strings.substring(150, 161) + _colGrid + _strings.substring(146, 150) + firstChar});
		} else {
			firstChar = CharUtilities.charFrom0(_colGrid)
					+ "";
		}
		// Example: grid 3, offset 15, alignment '0', size '2', type '0' and value "abc" give
		// charFrom0(3) + " 15" + "020" + "abc".
		String next = firstChar + str(_colOffset, 3) + _alignment + _fontSize + _type + _value;
		if (getExtInfoObj() != null) {
			next += getExtInfoObj().getInfoStr();
		}
		return next;
	}
    
    public void log(){
        TestLog.log(_strings.substring(167, 178)+ _alignment + _strings.substring(33, 34)+_strings.substring(161, 167)+ _fontSize);
        TestLog.logFurther(toString());
    }

    public boolean isAlignedLeft(){
        return _alignment == ALIGNMENT_LEFT;
    }

    public boolean isAlignedCellRight(){
        return _alignment == ALIGNMENT_RIGHT;
    }

    public boolean isAlignedCellCenter(){
        return _alignment == ALIGNMENT_CELL_CENTER;
    }
    
    public boolean isAlignedPageCenter(){
        return _alignment == ALIGNMENT_PAGECENTER;
    }
    
    public boolean isAlignedPageRight(){
        return _alignment == ALIGNMENT_PAGERIGHT;
    }

    /**
     * The seven header characters are one for the grid column, three for the offset, and one each
     * for alignment, font size and type.
     */
    public static int getHeaderSize(){
        return 7;
    }

    /**
     * The type character also serves as the colour or info code.
     */
    public char getColor(){
        return _type;
    }

    public int getCellInfo(){
    	return CharUtilities.charFrom0ToInt(getColor());
    }

    public char getType(){
        return _type ;
    }


    /**
     * True for info codes 50 to 54, the range from EXT_TITLE to EXT_COLUMNS.
     */
    public boolean isColored(){
    	int colorInt = getCellInfo();
    	return colorInt >= EXT_TITLE && getCellInfo() <= EXT_COLUMNS;
    }


    /**
     * Requires a grid column, one of two table prefixes, and a value made only of '-' and '='
     * characters.
     */
    public boolean isReplGrid(){
    	if (_colGrid <= 0) {
			return false;
		}
    	if (!_value.startsWith(_strings.substring(180, 182)) && !_value.startsWith(_strings.substring(178, 180))) {
			return false;
		}
		for (final char c : _value.toCharArray()) {
			if ((c != '-') && (c != '=')) {
				return false;
			}
		}
		return true;
    }

    /**
     * Requires no grid column, one of two table substrings, and a value that repeats its first
     * character throughout.
     */
    public boolean isReplNonGrid(){
    	if (_colGrid > 0) {
			return false;
		}
    	if (!_value.contains(_strings.substring(186, 190)) && !_value.contains(_strings.substring(182, 186))) {
			return false;
		}
		for (final char c : _value.toCharArray()) {
			if (c != _value.charAt(0)) {
				return false;
			}
		}
		return true;
    }


	public boolean isEmpty() {
		return (_value == null || _value.trim().length() == 0);
	}
    
	/**
	 * This overloads equals(Object) rather than overriding it, and it compares position only: grid
	 * column and offset.
	 */
	public boolean equals (PrnCell pCell){
    	return (_colGrid == pCell._colGrid) && (_colOffset == pCell._colOffset);
    }
    


	private static final char TYPE_HORIZONTALLINE_V1_110911 = TYPE_H_LINE;


	@Override
	public int compareTo(Object o) {
		final PrnCell other = (PrnCell)o;
		if (equals(other)) {
			return 0;
		}
		if (_colGrid > other._colGrid && _colGrid > 1) {
			return 1;
		}
		if (_colGrid < other._colGrid && other._colGrid > 1) {
			return -1;
		}
		if (_colOffset > other._colOffset) {
			return 1;
		}
		return -1;		
	}
	
	/**
	 * Size characters from 'D' up encode a pitch as their distance from 'D', so 'L' gives 8; the
	 * digit sizes '0' to '9' fall below 'D' and give 0.
	 */
	public int getFontPitch(){
		if (getFontSize() < SIZE_PITCH_BASE){
			return 0;
		}
		return getFontSize() - (int) SIZE_PITCH_BASE;
	}
	
	public boolean isGridColumn(){
		return _colGrid > 0;
	}


	static void testCellPitch() {
		final PrnCell strCell = new PrnCell()  ;
		strCell.fromString(_strings.substring(216, 232));
		TestLog.assertEquals (_strings.substring(209, 216), 15, strCell._colOffset);
		TestLog.assertEquals (_strings.substring(200, 209), ALIGNMENT_LEFT, strCell._alignment);
		TestLog.assertEquals(_strings.substring(195, 200), 8, strCell.getFontPitch());
		TestLog.assertEquals(_strings.substring(190, 195), COLOR_NORMAL, strCell.getColor());
	}


	static void testPageCentre() {
		final PrnCell strCell = new PrnCell()  ;
		strCell.fromString(_strings.substring(236, 247));
		TestLog.assertEquals(_strings.substring(200, 209), ALIGNMENT_PAGECENTER, strCell._alignment);
		TestLog.assertEquals (_strings.substring(232, 236), SIZE_HUGE, strCell.getFontSize());
		TestLog.assertEquals(_strings.substring(190, 195), COLOR_NORMAL, strCell.getColor());
	}
	

	static void testCellExt_Red() {
		final PrnCell strCell = new PrnCell()  ;
		strCell.setType(TYPE_RED_120208);
		TraceLog.log(new Object[]{_strings.substring(253, 258) + strCell});

		TestLog.assertEquals (_strings.substring(247, 253), TYPE_RED_120208, strCell.getType());
	}
	
	static void testCellExt_PageNo() {
		final PrnCell strCell = new PrnCell()  ;
		strCell.setPageNoExternal(12);
		TestLog.assertEquals(_strings.substring(258, 270), EXT_PAGENO_INFO, strCell.getColor());
		TestLog.assertEquals (_strings.substring(247, 253), 12, strCell._colOffset);
	}
	

	/**
	 * Round-trips a cell with grid 77, which uses the three-digit form because 77 is at least 70,
	 * through toString and parseCellString, and verifies that both strings match.
	 */
	public static void main(String[] args) throws DasError {
		final PrnCell strCell = new PrnCell()  ;
		strCell._colGrid = 77;
		final String st = strCell.toString();


		final PrnCell strCell2  =  parseCellString(st);
		TraceLog.log(new Object[]{_strings.substring(289, 299) + strCell});
		TraceLog.log(new Object[]{_strings.substring(279, 289) + strCell2});
		SystemVerifier.verifyEquals(st, strCell2.toString(), _strings.substring(270, 279));
		TraceLog.log(new Object[]{strCell2._colGrid});
	}

	public void setFont(int pSymbolicSize) {
		// The int is cast directly to a char, so callers pass a character code such as SIZE_LARGE
		// rather than the number 3.
		_fontSize = (char)pSymbolicSize;
		TraceLog.log(new Object[]{_strings.substring(299, 315) + pSymbolicSize + _strings.substring(146, 150) + _fontSize});
	}

	public boolean isFontSizeNormal() {
		return _fontSize == SIZE_NORMAL;
	}

	public int getColGrid() {
		// Columns that PrnCellExcel recognises are resolved by PrnCellExcel; all others return the
		// raw value.
		if (PrnCellExcel.isExCell(_colGrid)) {
			return PrnCellExcel.getColGrid(this);

		}
		return _colGrid;
	}

	public int getColIndex() {
		// Converts the 1-based grid column to 0-based, so a non-grid cell (0) gives -1.
		return _colGrid - 1;
	}


	private String toStringAlignment(final char c) {
		if (c == ALIGNMENT_LEFT) {
			return _strings.substring(349, 353);
		}
		if (c == ALIGNMENT_PAGERIGHT) {
			return _strings.substring(340, 349);
		}
		if (c == ALIGNMENT_PAGECENTER) {
			return _strings.substring(330, 340);
		}
		if (c == ALIGNMENT_RIGHT) {
			return _strings.substring(320, 330);
		}
		// Cell-centre and the page-right variants fall through to this default label.
		return _strings.substring(315, 320);
	}

	public String toLogString(){
    	final Map<Character, String> typesMap = new HashMap<Character, String>();
    	// Only the two bitmap codes have labels here, so for any other type typesMap.get returns
    	// null and the text "null" appears in the line.
    	typesMap.put(CharUtilities.charFrom0(EXT_BITMAP_DOWNUP_VO), _strings.substring(460, 476));
    	typesMap.put(CharUtilities.charFrom0(EXT_BITMAP_UPDOWN_JAVA), _strings.substring(442, 460));

    	String strType = _strings.substring(137, 146)+CharUtilities.charFrom0(_colGrid) + _strings.substring(429, 442) + str(_colOffset, 3) +
    			_strings.substring(166, 178)+_alignment + _strings.substring(427, 429) + toStringAlignment(_alignment) + _strings.substring(395, 396) + _strings.substring(415, 427) + _fontSize +
    			_strings.substring(397, 415) + _type + _strings.substring(396, 397) + typesMap.get(_type) + _strings.substring(395, 396) + _strings.substring(384, 395) + getCellInfo() + _strings.substring(376, 384) + _value +
    			_strings.substring(363, 376) + isColored();
    	// For bitmap cells, the decoded bitmap info from PrnCellBmpInfo is appended.
    	if (getCellInfo() == EXT_BITMAP_DOWNUP_VO || getCellInfo() == EXT_BITMAP_UPDOWN_JAVA) {
			strType += _strings.substring(353, 363) + PrnCellBmpInfo.parseBmpInfo(_value, null);
		}
		return strType;
    }
    
	public static PrnCell parseCellString(final String st) {
		final PrnCell cell = new PrnCell();
		cell.fromString(st);
		return cell;
	}

	public boolean isRowInfoCell() {
		return false;
	}

	/**
	 * With both flags false the type is left unchanged. Any other flag combination overwrites the
	 * type, replacing whatever colour or info code it held.
	 */
	public void formatFontStyle(final boolean pItalic, final boolean pUL) {
		if (pItalic && pUL) {
			setType(TYPE_UNDERLINE_AND_ITALICS);
		} else if (pItalic) {
			setType(TYPE_ITALICS);
		} else if (pUL) {
			setType(TYPE_UNDERLINE);
		}
   	}

	public void copyTo(final PrnCell pCell) {
		// The copy goes through serialization, so only what toString writes reaches pCell, and
		// pCell._fromString becomes that string.
		pCell.fromString(this.toString());
	}

	public String getExtInfoString(String string) {
		if (_extInfo == null) {
		 return null;
		}
		return _extInfo.getInfoValue(string);

	}

	public PrnCellExtInfo getExtInfoObj(){
		return _extInfo;
	}


	/**
	 * The extension info object is created on the first put; until then, getExtInfoString returns
	 * null.
	 */
	public void putCellPrnInfo(String key, String val) {
		if (_extInfo == null) {
			_extInfo = new PrnCellExtInfo();
		}
		_extInfo.addEntry(key, val);
	}
	
	
}
