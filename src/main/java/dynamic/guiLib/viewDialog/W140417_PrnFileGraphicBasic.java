/*
 * Renders one page of a PrnFile onto a GraphicPrinterInterface by turning character columns and
 * row numbers into device coordinates. The constructor reads the font, grid, colour and pitch
 * settings from the file's info values. printPage(g, pageNumber) stores the printer and the page,
 * then printPage(g) repeats the page once per ply, down or across. For each ply it draws the page
 * boxes and makes two passes over the rows: pass 1 draws grids and column headings, and pass 2
 * sends cells through printCell to bitmap, barcode, pie, replication-line or aligned-text drawing.
 * Horizontal positions go through getX, which adds the current ply offset, and each font change is
 * undone after its single draw.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnCellBmpInfo;
import dynamic.sys.prnFile.PrnRow;
import dynamic.sys.prnFile.PrnRowInfo;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;

public class W140417_PrnFileGraphicBasic extends PrinterWindowRaw implements IPrnFileGraphic{
    private static final boolean TESTING_1PAGEONLY = false;
    private static final boolean TESTING_HEADERONLY = false;
    private static final boolean TESTING_LOGPRNPAGE = false;
    private static final boolean TESTING_PRNGRIDS = false;
    public static boolean zTESTINGMODE = false; 
    private int _resolution;
    /**
     * Marker x value handed to drawImage instead of a computed position when a bitmap cell gives
     * no width, paired with a full page width.
     */
    public static int X_PAGECENTERED = 9999;
    /**
     * Column gap applied to the file's columns in the constructor, and counted once per trailing
     * column when printCellRepl widens an overlong replication line.
     */
    protected static int _charSpacing = 1;
    static final boolean FIX_LASTCOLUMN_TOOWIDE = true;
    private static boolean RELEASE_LOGO = true;
    private static final boolean TESTING_COLOR = false;
    private static final boolean FIX_LEFT_1SPACE_OUT = true;
	private static final boolean FIX_LEFT_1SPACE_OUT_FURTHER = true;
	/**
	 * Fraction of a character added to a grid column's start in getX(PrnCell), so the text sits
	 * just inside the column's grid line.
	 */
	private static final double GRID_OFFSET = .85;
    private PenBrushes _penBrushes;
    protected boolean _printGrids;
    protected PrnFile _prnFile;
    protected PrnPage _prnPage;
	
    /**
     * Horizontal device offset of the ply being drawn. printPage sets it to 0 for ply 1 and adds
     * one page width plus the separation for each later ply across; getX(double) adds it to every
     * position.
     */
    private int _hPlyOffset;

    /**
     * Read from the file's info in the constructor and only reported by toString.
     */
    protected double _pitch;
    /**
     * Colour-mode character left after the constructor's mapping; each coloured cell passes it to
     * its PenBrush.
     */
    private char _colorType;
    /**
     * Every info key and log message in this class is a substring of this text at a fixed offset,
     * so any change to it moves every key.
     */
    private static String _text;

    // decodes the text table used for info keys and log messages
    static {
    	// The offsets used by the rest of the class, up to 740, index into the text built here.
    	char[] chars = "".toCharArray();
    	for (int i = 0; i < 740; i++) {
    		chars[i] ^= 0x37;
    	}
    	_text = String.copyValueOf(chars);
    }
    
    /**
     * Cell text, grid lines, boxes and replication lines all reach this method, so a single ply
     * offset moves the whole copy sideways.
     */
    @Override protected int getX(double numChar){
    	// shifted by the horizontal offset of the current ply
    	int xx = _hPlyOffset + super.getX(numChar); 
    	TestLog.nlog(_text.substring(8, 13) + numChar + _text.substring(1, 8) + super.getX(numChar) + _text.substring(0, 1) + _hPlyOffset);
    	return xx;
	 }
    
    /**
     * Settings are read in a fixed order: the base font, an optional Chinese font, the grid flag,
     * the colour mode and the pitch. _prnFile is assigned before the column gap is set on it.
     */
    public W140417_PrnFileGraphicBasic(PrnFile prnFile) {
    	super();
    	_resolution = 0;_hPlyOffset = 0; _pitch = 0;
    	String basefont = SystemParameters.getSystemFont();
    	// A non-empty font saved in the file takes priority over the system font.
    	String basefontSaved =  prnFile.getInfoValue(_text.substring(138, 146));
	    	if (!Str.empty(basefontSaved)) 
	    	    basefont =basefontSaved;
    	String chinesefont = prnFile.getInfoValue(_text.substring(127, 138));
    	if (!Str.empty(chinesefont))
    		setChineseFont(chinesefont);
    	
    	// The check against the font map is skipped only when isChan() is true and the station ini
    	// value equals the expected slice; in every other case an unknown font is replaced.
    	if (!SystemParameters.isChan() || !IniManager.getStringStation(_text.substring(123, 127), _text.substring(115, 123),
    			_text.substring(111, 115)).equals(_text.substring(110, 111))){
    		// fall back to an automatic font when the saved font is unknown
    		if (PDF_FontsUtilities.getFontMap().get(basefont) == null){
    			basefont = PDF_FontsUtilities.getAutoFont();
    			LogObjs.errorsLog().log(_text.substring(80, 110) + SystemParameters.getSystemFont()+ _text.substring(62, 80) +basefont);
    		} 	
    	}
    	
    	setBaseFontName(basefont);
    	
     	_prnFile = prnFile;
    	// The gap is set here, before any drawing, so that every column position computed later
    	// includes the one-character separation.
    	_prnFile.getPrnColumns().setColumnGap(_charSpacing);
     	// An empty value turns grids off; any value whose first character is not 'N' turns them
     	// on, so "Y" and "X" both give grids.
     	String printGrids = prnFile.getInfoValue(_text.substring(54, 62));
     	if (Str.empty(printGrids))
     		_printGrids = false;
     	else
     		_printGrids = (printGrids.charAt(0) != 'N');
     	_enableColours = true;
     	// The mode defaults to 'C' when nothing is saved. A leading 'A' is mapped to 'G'. 'N'
     	// keeps the character but turns colours off, so PenBrushes is still built from 'N'.
     	char oldColourChar = 'C';
     	String saving = prnFile.getInfoValue(_text.substring(46, 54));
     	if (!Str.empty(saving)){
     		oldColourChar = saving.charAt(0);
     		_enableColours = true;
     		if (oldColourChar=='A')
     			oldColourChar = 'G';
     		if(oldColourChar== 'N')
     			_enableColours = false;
     	}
     	_penBrushes = new PenBrushes(oldColourChar);
     	_colorType = oldColourChar;
     	TraceLog.log(_text.substring(30, 46) + saving + _text.substring(18, 30) + oldColourChar); 
     	// The pitch is taken from the integer form of the info object.
     	_pitch = prnFile.getInfoObject(_text.substring(13, 18)).getInt();
    }

    public W140417_PrnFileGraphicBasic(String filename) {
    	this( new PrnFile(filename));
    }


    public PrnRow zcontentHeader() {
    	return new PrnRow();
    }
    
    /**
     * Both directions use the same scale, six times _h; printPageLogo multiplies its position
     * values by these.
     */
    protected int dpx() {
    	return(dpy());
	}
    	
    protected int dpy() {
		return 6 * _h;
	}

	@Override
	public Font getFont(){
		return _font;
	}
	
	protected int getPageWidth() {
		return getPrnFile().getPageWidth();
	}
	
	@Override public PrnFile getPrnFile() {
		return _prnFile;
	}
	
	/**
	 * Cells with 'C' alignment and grid-column cells return at once without getXMargin; every
	 * other branch adds the margin. A page-centred cell uses integer halving: _maxCount 80 and a
	 * 11-character text give getX(34). For alignment '3' with offset 70, text length 5 and
	 * contracted width 10, the result is getWidths(55) plus the margin; it goes through getWidths,
	 * not getX, so no ply offset is added. An alignment that matches no branch yields only the
	 * margin.
	 */
	public int getX(PrnCell pcell){
		int x =0; 
	  if (pcell._alignment=='C') return getX(_prnFile.getPageWidth());
	  String text = pcell._value.trim();
	  int strLength = Str.printLength(text);
	  DasSpec colGridOb = pcell._colGrid > 0 ? prnColumns().getItemByFieldPos(pcell._colGrid) : prnColumns().getItemByFieldPos(1);
	  int colLength = 0;
	  if (colGridOb != null)
	    colLength = colGridOb.getColLength();
	
	  if ( pcell.isGridColumn() ){
    	  // Column positions are zero-based, hence _colGrid - 1.
    	  return getX( prnColumns().getColPos(pcell._colGrid-1) + GRID_OFFSET);
	   } else if (pcell.isAlignedPageCenter()) {

    	 		 x = getX((_maxCount - strLength)/2);
    	 		 TestLog.log(_text.substring(176, 188) + _maxCount + _text.substring(0, 1) + strLength + _text.substring(0, 1) + x);

	   }else if (pcell.isAlignedCellRight()){
	       x = getX( pcell._colOffset + 1);      
	   }else if (pcell.isAlignedLeft()){
	      x = getX( pcell._colOffset + (FIX_LEFT_1SPACE_OUT ? 1 : 0));
	   }else if (pcell._alignment =='3' || pcell._alignment =='4' ){
	       int contractedPrnFileWidth = _prnFile.getPrnColumns().getContractedWidth();
	       TestLog.log(_text.substring(163, 176) + contractedPrnFileWidth );
    	   if (pcell._alignment=='3' )
    		  x = getWidths( pcell._colOffset -strLength - contractedPrnFileWidth);
    	   else if (pcell._alignment =='4' )
    		   x = getWidths(pcell._colOffset - contractedPrnFileWidth);
        TestLog.nlog(_text.substring(146, 163) + contractedPrnFileWidth );
       }
    return x + getXMargin();
    }

	/**
	 * A cell with no grid column falls back to its left x. Otherwise the right edge is the column
	 * start plus its length plus one; page-right and '4' cells then subtract the contracted width.
	 * Start 20 and length 8 give 29, or 26 with a contracted width of 3.
	 */
	protected int getXRight(PrnCell pcell) {
		if (pcell._colGrid ==0)
			return getX(pcell);
    	DasSpec item = prnColumns().getItemByFieldPos(pcell._colGrid);
    	int nextColumnLeft = prnColumns().getColPos(pcell._colGrid - 1);
		int nextColumnRight = nextColumnLeft + item.getColLength() + 1;
    	 
        int xRight = (pcell.isAlignedPageRight() || pcell._alignment == '4') ?  nextColumnRight - _prnFile.getPrnColumns().getContractedWidth()
        		: nextColumnRight;
        
    	return getX(xRight);
	} 
    /**
     * The size comes from the parsed bitmap info: width in characters and height as rows times _h.
     * The last argument to drawImage tells whether the cell is the up-down bitmap kind.
     */
    protected void printBmp(int y, PrnCell cell) {
    	int x = getX(cell);
    	PrnCellBmpInfo prnCellBmpInfo = PrnCellBmpInfo.parseBmpInfo(cell._value, _prnFile);
    	int width = getWidths(prnCellBmpInfo.getWidthInChars());
    	int height = (int)(prnCellBmpInfo.getHeightInRows() * _h);
    	if(width==0){
    		// no width given: use the page width at the centred position
    		width = getWidths(getPageWidth());
    		x = X_PAGECENTERED;
    	}
    	drawImage(prnCellBmpInfo.getFileName(), new Point(x, y), 
    			new Dimension(width,height),cell.getCellInfo() == PrnCell.EXT_BITMAP_UPDOWN_JAVA);
	}
    

    
    /**
     * The value is split on a one-character separator. With a single field the size comes from two
     * info values; otherwise fields 1 and 2 give the width and height. Only the multi-field form
     * falls back to the page width for a zero width. A missing or non-numeric size makes
     * parseFloat throw.
     */
    protected void printBmp_Back130507( int y, PrnCell cell) {
    	int x = getX(cell);
    	String[] dfsBmpInfo = cell._value.split(_text.substring(205, 206));
    	String imageFile = dfsBmpInfo[0].trim(); 
    	
    	int width =0;
    	int height =0;
    	
    	if (dfsBmpInfo.length==1){
        	width = getWidths(Float.parseFloat(_prnFile.getInfoValue(_text.substring(197, 205))));
        	height = (int) (Float.parseFloat(_prnFile.getInfoValue(_text.substring(188, 197))) * _h);
    	}else{
        	width = getWidths(Float.parseFloat(dfsBmpInfo[1]));
        	height = (int) (Float.parseFloat(dfsBmpInfo[2]) * _h);
        	if(width==0){
        		width = getWidths(getPageWidth());
        		x = X_PAGECENTERED;
        	}
    	}
    	
    	drawImage(imageFile, new Point(x, y), 
    			new Dimension(width,height),cell.getCellInfo() == PrnCell.EXT_BITMAP_UPDOWN_JAVA);
	}

	/**
	 * The alignment rewrites on '3' and '4' change the PrnCell itself, so later plies of the same
	 * page find the rewritten alignment and offset.
	 */
	protected void printCell( int y, PrnCell inCell) {
		PrnCell cell = inCell;
		int colIndex = cell._colGrid;
    	PrnColumns prnColumns =  prnColumns();
		if (colIndex > prnColumns.size() )
			return;
		if (cell._alignment == '3'){
			cell._alignment = '2';
			cell._colOffset  = getPrnFile().getPageWidth()-13;
		}else if (cell._alignment == 'C'){
		}else if (cell._alignment == '4'){
			cell._alignment = '0';
			cell._colOffset  = getPrnFile().getPageWidth()-12;
		}
		
	String fieldVal  = cell._value;

		// Cells in a column hidden from view are not drawn at all.
		if( cell._colGrid != 0 && (prnColumns().get(cell._colGrid-1)).getViewHidden())
			return;
		
		// The branches are tested in order and the first match wins: bitmaps, barcodes,
		// page-centred text and the three literal graphic codes come before colour. A coloured
		// cell that is also page-centred is therefore drawn without its colour.
		int statement = cell.getCellInfo();
		if (statement == PrnCell.EXT_BITMAP_DOWNUP_VO || statement == PrnCell.EXT_BITMAP_UPDOWN_JAVA){
			printBmp(y, cell);
	    	}else if (statement == PrnCell.EXT_BARCODE){			
	    		printBarcode(y, cell);
	    	}else	if (cell.isAlignedPageCenter()){
	    			printPageCentre(y, cell);
	    	}else	    	
	    	if  (statement == 42 || statement == 40  ||  statement == 44){
	    		printGraphic(y, cell);
	  }else  	if (cell.isColored() && _enableColours){

	  		if (cell.isAlignedLeft())
	  			fieldVal += _text.substring(0, 1);

				// Coloured text is drawn two units to the right of the cell's x, with a PenBrush
				// built from the cell info and the colour mode.
				drawText(fieldVal,  getX(cell) + 2, y,  getFont()
						, new PenBrush(cell.getCellInfo(),_colorType));
  		
	  	}else  if (cell.isReplGrid())
    			printCellRepl(y, 0, cell);
	  	
	  	else if (cell.isReplNonGrid()) {
			TestLog.nlog(_text.substring(230, 284));
  	  	} else if (cell._alignment == 'C') {
  	  		printCellRightAligned(cell,  y);
  	  	} else if (cell.isAlignedCellRight()) {
  	  		printCellRightAligned( cell, y);
 	    } else if (cell._alignment == '3') {
   	    	printCellRightAligned( cell, y);
  		} else if (cell.isAlignedCellCenter()) {
  			drawString(("" + cell._value).trim(), getX(cell), y);
		} else if (cell.isAlignedLeft() || cell._alignment == '4') {
			TraceLog.nlog(_text.substring(206, 230) + fieldVal);
			// Red is set only inside this branch and reset to black at its end, so other branches
			// rely on their own callee to handle red cells.
			if (_prnFile.isCellRed(cell) ) 
				_g.setColor(Color.red);
			char fontSize = cell.getFontSize();
			// Font size '2' goes to drawStringLeft. Other sizes use drawStringSize, with an italic
			// or underlined font swapped in only for that one draw.
			if (fontSize != '2') {
			    if (cell.isItalicOrUnderlined()) {
			        Font f  = _font;
			        setFont(deriveFontItalics(_font, cell));
			        drawStringSize(fieldVal, getX(cell), y, cell);
			        setFont(f);
			    } else {
			        drawStringSize(fieldVal, getX(cell), y, cell);
			    }
	    	}else
	    		drawStringLeft(fieldVal,  getX(cell), y, cell);
	    
		if (_prnFile.isCellRed(cell))
			_g.setColor(Color.black);
		}  
	}

	private void printBarcode(int y, PrnCell cell) {
		int x = getX(cell);
			RELEASE_W_TODOUBLE();
		// The last argument is the page width in characters multiplied by _w and truncated.
		_g.printBarcode(x, y, cell._value, (int)_w, _h, getResolution(), (int) (getPageWidth() * _w));
	}


	/**
	 * A grid cell whose text is longer than 20 characters and more than two characters longer than
	 * its column is drawn across its own length, and the method returns. Otherwise extraReplLength
	 * stretches the line: for longer text it adds one gap width for each index from _colGrid - 1
	 * up to the column count inclusive, so column 2 of 5 adds five gaps. For shorter text it adds
	 * the width of the difference.
	 */
	protected void printCellRepl(int y, int yVert, PrnCell pcell) {
		TestLog.nlog(_text.substring(284, 299)  + pcell._value);

		int colLength = _prnFile.getPrnColumns().getColWidth(pcell._colGrid-1);
    	int extraReplLength = 0;
    	int textLength =pcell._value.length();
		TestLog.nlog(_text.substring(284, 299) + _w + _text.substring(0, 1) + getX(pcell) + _text.substring(0, 1) + pcell._colGrid
				+ _text.substring(0, 1) + pcell._value + _text.substring(0, 1) + textLength);

		if (pcell._colGrid >0) {
			// a long replication text is drawn over its own length
			if ( ( pcell._value.length() > colLength + 2 && pcell._value.length() > 20) ) {
				int x = getX(pcell);
				drawRepl(new Point(x, y), new Point(x + getWidths(pcell._value.length()), y),
						 pcell._value.startsWith(_text.substring(2, 3)));
				return;
			}
			TestLog.nlogFurther(colLength);
		}
    	
    	if (textLength > colLength){
    	    for (int index = pcell._colGrid - 1; index <= _prnFile.getPrnColumns().size(); index++)  {
    	    	extraReplLength += getWidths(_charSpacing);
    	    }
    	} else if ( textLength < colLength) {
    		int colWidth = colLength - textLength;
    		extraReplLength = getWidths(colWidth);
    	}

    	
		// Grid cells run from the cell's x to getXRight and ignore extraReplLength; non-grid cells
		// add the extra length to the cell's x and the text length.
		if (pcell.isGridColumn())
			drawRepl(new Point(getX(pcell), y), new Point(getXRight(pcell) , y), pcell._value.startsWith(_text.substring(2, 3)));
	    else 
	    	drawRepl(new Point(getX(pcell), y), new Point(extraReplLength + getX(pcell) + getX(pcell._value.length()), y), pcell._value.startsWith(_text.substring(2, 3)));
	}


	
	/**
	 * The derived font is installed only around this one right-aligned draw, then the previous
	 * font is put back.
	 */
	protected void printCellRightAligned(String str, int x, int y, double size) {
		Font fOrg = _font;	
		Font deriveFont = deriveFont(size);
		setFont(deriveFont);
		Font orgFont = getOrgFont();
		setOrgFont(deriveFont);
		_g.drawStringRightAligned(str.trim(), x, y);
		setFont(fOrg);
		setOrgFont(orgFont);
	}
	
    private void setOrgFont(Font deriveFont) {
	}  
    
    private Font getOrgFont() {
		return null;
	}

	/**
	 * Non-grid cells are anchored at the cell's own x. Grid cells are anchored at the column's
	 * right edge from getXRight, and non-normal sizes there are drawn scaled.
	 */
	protected void printCellRightAligned(PrnCell pcell, int y) {
		if (_prnFile.isCellRed(pcell)) 
			_g.setColor(Color.red);
		
		if (!pcell.isGridColumn()) {
			int xAlign = getX(pcell);
			double temp_xCharsAdjustment_Ralign = temp_xCharsAdjustment_Ralign();
			int x = xAlign + getWidths(temp_xCharsAdjustment_Ralign);
			
			if (pcell.isFontSizeNormal()) {
				// Text that needs the forced Chinese font gets a font from createFont for this
				// draw only.
				if (enableForceChineseFont(pcell._value)) {
					Font font = _font;
					setFont(createFont(true, pcell));
					_g.drawStringRightAligned(("" + pcell._value).trim(), x, y);
					setFont(font);
				} else {
					if (pcell.isItalicOrUnderlined()) {
						Font f = _font;
						setFont(deriveFontItalics(_font, pcell));
						_g.drawStringRightAligned(("" + pcell._value).trim(), x, y);
						setFont(f);
					} else {
						_g.drawStringRightAligned(("" + pcell._value).trim(), x, y);
					}
				} 
			} else if (pcell._alignment =='C' ) {
				printCellRightAligned(pcell._value, x, y, getFontScale(pcell));
			}else
				drawStringSize("" + pcell._value, x, y, pcell);
		} else {
			int xRight = getXRight(pcell);
			TraceLog.nlog(_text.substring(299, 321) + pcell._value + _text.substring(0, 1) + xRight + _text.substring(0, 1)
					+ pcell.isFontSizeNormal());
			if (pcell.isFontSizeNormal()) {
				drawStringRightAlignedGridColumn(("" + pcell._value).trim(), xRight, y, pcell); 
			} else { 
				printCellRightAligned(pcell._value ,xRight ,y , getFontScale(pcell));
			}
		}
		if (_prnFile.isCellRed(pcell))
			_g.setColor(Color.black);
    }

	private double temp_xCharsAdjustment_Ralign() {
		return 0;
	}

	/**
	 * For PDF TrueType or new base fonts a new Font is built with the same name, keeping bold but
	 * not italic, and the size is truncated: 10 × 1.25 gives 12. Other fonts are scaled by
	 * FontTransfer.
	 */
	protected Font deriveFont(double size) {
	    double fSize = size;
	    if (isPDFTrueType() || isPDFBaseFontNew()) {
	        return new Font(_font.getName(), _font.isBold() ? Font.BOLD : Font.PLAIN, (int) (_font.getSize() * fSize));
	    } else {
	    	return FontTransfer.scale(_font, size, fSize);
	    }
	}

    
	/**
	 * The box starts one _h above y and ends at y plus one _h per title row. Text starts
	 * yGridOffset below y. yCur advances for replication rows too, so they leave an empty line.
	 * Cells in disabled columns are skipped.
	 */
	public void printColumns(int y, ArrayList<PrnRow> colList) {
		TestLog.log(_text.substring(321, 335) + y);
		int gridHeight = _h * colList.size();
		int prevY = y - _h;
		
		printGrid(prevY, gridHeight + y, _penBrushes._columns._brush);
		
		int yCur = y + yGridOffset();
		for (Object o : colList) {
			PrnRow row =  (PrnRow) o;
			if (!row.isReplLine()) {
				for (Object o2: row) {
					PrnCell pcell = (PrnCell) o2;
				
				    if (pcell._colGrid > 0 && !_prnFile.getPrnColumns().isEnabled(pcell._colGrid))
				    	continue;
					printCell(yCur, pcell);
				}
			}
			yCur += _h;
		}
	}
	
	/**
	 * Entries are separated by one character and split again on another. The second part of the
	 * first entry is the radius; each later entry gives a label and a numeric value. The pie is
	 * drawn at x 10 with its top rad × _h above y. A malformed number throws.
	 */
	protected void printGraphic(int y, PrnCell cell) {
		GraphData data = new GraphData();
		String[] strings = cell._value.split(_text.substring(205, 206));
		int rad = 0;
		// the first entry holds the radius, the others the label and value of each item
		for (int j = 0; j < strings.length; j++) {
			String str = strings[j];
			String[] v = str.split(_text.substring(2, 3));
			if (j == 0)
				rad = Integer.parseInt(v[1]);
			else			
			    data.addItem(v[0], Double.parseDouble(v[1]));
		}
		drawPie(10, y - (rad * _h ),
				rad * _h, data);
	}

	/**
	 * The outer box spans all column widths, starting from column 0 shifted by the small xGap. The
	 * loop starts at 1 because the box edge already marks column 0; each inner column start gets
	 * one vertical line.
	 */
	protected void printGrid(int yy, int yVert, Color color) {
		int width = 1;
		int xGap = getWidths(-.7);  
		int xCalc=getX(0); 
		int x = xCalc - xGap;
		drawBox(x, yy, getWidths(prnColumns().getColumnsWidth()), yVert - yy, width, color);
		for (int i = 1; i < prnColumns().size(); i++) {
			int x1 = getX(prnColumns().getColPos(i)) - xGap;
			_g.drawLine(x1, yy, x1, yVert, 1);
		}
	}
	
    /**
     * A line number becomes numLine × _h, truncated, plus the grid offset.
     */
    protected int getY(double numLine) {
		return yGridOffset() + (int) (numLine * _h);
	}

    protected int yTop() {
		return 0;
	}
    
    /**
     * A zero down count means one ply and a firstRowPly of 0. Otherwise the ply height is the inch
     * value × 6, or 66 / plyDown when the inch value is 0: with 2 plies down either 0 or 5.5
     * inches gives 33. The loop runs max(plyDown, plyAcross) times. When there is more than one
     * ply across, each later ply only moves sideways; otherwise each later ply moves down by
     * firstRowPly.
     */
    public void printPage(final GraphicPrinterInterface g) {
    	double plySeperationInInches = 0;
    	int firstRowPly =0; 
    	int plyDown = _prnFile.getInfoObject(_text.substring(474, 477)).getInt();
		int plyAcross = _prnFile.getInfoObject(_text.substring(481, 487)).getInt();
    	
    	if (plyDown == 0)
    		plyDown = 1;
    	else {
    		double inches = _prnFile.getInfoValueDouble(_text.substring(474, 481));
    		if (inches == 0) firstRowPly = 66/plyDown;
    		else firstRowPly = (int) (inches * 6);
    	}
    	
		if (plyAcross == 0)
			plyAcross = 1;
		else
			plySeperationInInches = _prnFile.getInfoValueDouble(_text.substring(462, 474));
		
		int prnRowsSize = plyDown *  _prnPage._prnRows.size() + 1; 
		
		// The height allows every ply's rows plus one spare row.
		_maxHeight = prnRowsSize * _h;
		
		_maxWidth = getX(2 + getPageWidth());
    	// The logo is drawn once per page, before the plies, and only when the info value equals
    	// the expected one-character slice.
    	if (RELEASE_LOGO && _prnFile.getInfoValue(_text.substring(453, 462)).equals(_text.substring(117, 118)))
    		printPageLogo(g);
    	int ply = 1;
    	int baseY = 0;
    	
        while (ply <= Math.max(plyDown, plyAcross)){
		
    		if (ply > 1) {
    			if (plyAcross >1){			
	    			_hPlyOffset += getWidths(getPageWidth() ) + inchesToX(plySeperationInInches);
	    		}else	{
					baseY += firstRowPly;
				}
    		} else{
    			baseY = 0;
    			_hPlyOffset = 0;
    		}
    		
    		TestLog.nlog(_text.substring(433, 453) + ply + _text.substring(425, 433) + baseY);
			// Boxes are moved down by whole ply heights, not by baseY.
			printPageBoxes((ply - 1) * firstRowPly);
			int pass = 1;
			int passesInOnePlyOnly = 2;
			// pass 1 draws the grids and column headings, pass 2 prints the cells
			while (pass <=passesInOnePlyOnly) {
	        	PrnColumns prnPageColumns = null;
	        	int colHeaderY = 0;
	 			int y = 0;
	        	int rowOffset = baseY;
	        	boolean done = false;
	 			int gridBottom = yTop();
	 			int gridTop = yTop();
	 		 	boolean graphLabels = _text.substring(117, 118).equals(_prnFile.getInfoValue(_text.substring(413, 425)));
	 		 	boolean graphTwoCharLabels = _prnFile.getInfoValue(_text.substring(413, 425)).equals(_text.substring(48, 49));
	 		 	int rowNumberY = 0;
	 			for (Object o : _prnPage._prnRows) {
	 				PrnRow prnRow = (PrnRow) o;
					rowOffset++;
	 				y = rowOffset * _h + yTop();
					// Header rows use no line, hence the decrement. In pass 2 they define the
					// columns for the block rows that follow, and a block row with no earlier
					// header is skipped.
					if (prnRow._region == 'H'){
	 					rowOffset--;
		 				if (pass == 2) {
			 				prnPageColumns = PrnColumns.createFromPrnRow( prnRow);
		 					colHeaderY = PrnColumns.getColOffset(prnRow);
		 				}
		 				continue;
	 				}
					if (prnRow._region=='B'){
		 				if (pass == 2 && prnPageColumns != null){
		 					printBlock(y, colHeaderY, prnRow, prnPageColumns);
		 				}
						continue;
					}
					boolean usesLines = _printGrids;
					
					// Only the first non-empty heading row is handled, through printColumns in
					// pass 1; gridTop and gridBottom come from it. With grids off, heading rows
					// fall through and are printed as ordinary cells.
					if (usesLines && prnRow.isColumnsHeadings()){
	 					if (done || prnRow.isEmptyLine())
	 						continue;
						final int rowYPlusHeadingHeight = y - yGridOffset();
 						ArrayList<PrnRow> columnTitles = _prnPage.getColumnTitles(false);
 						if (pass == 1 && columnTitles.size() >= 1)
	 						printColumns(rowYPlusHeadingHeight, columnTitles);
	 					gridTop = rowYPlusHeadingHeight - _h;
	 					gridBottom = rowYPlusHeadingHeight +  (_h * columnTitles.size());
	 					done = true;
	 					continue;
					}
		 			PrnRowInfo prnInfos = prnRow.getPrnInfos();
		 			TraceLog.nlog(prnInfos);
		
					for (Object oo : prnRow) {
						PrnCell pcell = (PrnCell) oo;
						 if (pcell.isRowInfoCell())
							 continue;
						if (pcell._colGrid > 0 && !_prnFile.getPrnColumns().isEnabled(pcell._colGrid))
							continue;
	    				// The first body-end cell fixes rowNumberY, the lowest row that gets
	    				// horizontal grid lines; any later one is only logged.
	    				if (pcell.getCellInfo() == PrnCell.EXT_BODY_ENDS){  
	    					TraceLog.nlog(_text.substring(393, 413) + rowOffset + _text.substring(365, 367) + y);
	    					if (rowNumberY == 0) {
	    						rowNumberY = y;
	    					} else {
								TraceLog.log(_text.substring(367, 393) + rowOffset + _text.substring(365, 367) + y);
	    						TraceLog.logFurther(_text.substring(358, 365));					
	    					} 
	    				}
						 
	    				// && binds tighter than ||, so graphLabels alone lets every cell qualify,
	    				// while the two-character mode needs a force-grid cell. The line is drawn
	    				// once per qualifying cell, so a row can redraw the same line.
	    				if (graphLabels || graphTwoCharLabels && pcell.getCellInfo() == PrnCell.EXT_BODY_FORCEGRID) {
	    					TraceLog.log(_text.substring(336, 358) + rowOffset + _text.substring(335, 336) + y);
	    					if (_printGrids && pass == 1 && prnRow.isBody() && (rowNumberY == 0 || y <= rowNumberY)) {
		 						drawLine(
		 	    						getX(.8),
		 	    						y + yGridOffset(),
		 	    						getX(getPageWidth() + .5),
		 	    						y + yGridOffset(), 1);
	    					}
	    				}
	    	        	if  ( pass == 2) 
	     					printCell(y, pcell);
					}
				}
				// With no body-end marker, the grid runs down to the last row's y.
				if (_printGrids && pass == 1) {
					if (rowNumberY == 0)
						rowNumberY = y;
					printGrid(gridTop, rowNumberY + yGridOffset(), null);
					printGrid(gridBottom, rowNumberY + yGridOffset(), null);
				}
	   	
    		pass++;

    		}

    		ply++;
            TraceLog.log(g);
     	
        }
    }
    
    /**
     * The x is the header's column offset plus one plus the column start. A negative column index
     * stops the rest of the row, not just that cell.
     */
    protected void printBlock( int y, int colOffset, PrnRow prnRow, PrnColumns prnColumns) {
		for (Object oo: prnRow) {
			PrnCell pcell = (PrnCell) oo;
			int colIndex = pcell.getColIndex();
			if (colIndex < 0) { 
				TestLog.log(_text.substring(487, 503) +pcell._value);
				return;
			}
			int x = colOffset + 1 + prnColumns.getColPos(colIndex);
			int colWidth = prnColumns.getColWidth(colIndex);
			if (pcell.isReplGrid()) {
				drawRepl(new Point(getX(x), y), new Point(getX(x + colWidth), y), false);
				continue;
			}
			if (pcell.isAlignedCellRight()) {
				int xRight = getX(x + colWidth);
				drawStringRightAlignedGridColumn(pcell._value.trim(), xRight , y , pcell);
			}else if (pcell.getFontSize() != '2') {
				drawStringSize(pcell._value, getX(x), y, pcell); }
			else drawString(pcell._value, getX ( x), y);
		}
	}
    
	/**
	 * This entry point must be used: it sets _g and _prnPage, which printPage(g) reads. On the
	 * last page the window state is logged through toString.
	 */
	@Override
	public void printPage(final GraphicPrinterInterface g, int pageNumber) {
		
    	_g = g;
    	_prnPage = getPrnFile().getPrnPage(pageNumber, false);
    	printPage(g);
    	if (pageNumber  == getPrnFile().getTotalPages())
    		 TraceLog.log(this);
    }

	/**
	 * A labelled summary of scale, font size, pitch, brushes, page width, colour flag and
	 * thickness, one item per line.
	 */
	@Override
	public String toString() { 
		StringBufferEx stb = new StringBufferEx();
		stb.appendLF(_text.substring(601, 623));
		stb.appendLF(_text.substring(591, 601) + scaleX() + _text.substring(585, 591) + _w  + _text.substring(579, 585) + _h);
		stb.appendLF(_text.substring(564, 579) +_baseFontSize);
		stb.appendLF(_text.substring(556, 564)+_pitch);
		stb.appendLF(_text.substring(543, 556) +_penBrushes);
		stb.appendLF(_text.substring(531, 543)+ getPageWidth());
		stb.appendLF(_text.substring(515, 531)+_enableColours);
		stb.appendLF(_text.substring(503, 515) +_thicknessFactor);
		return stb.toString();
	}	
	
	/**
	 * Text that is empty after trimming draws nothing and leaves the colour untouched. Otherwise
	 * the scaled and italicised font is centred between the x of column 0 and the x of the page
	 * width, and the previous font is restored.
	 */
	protected void printPageCentre(int y, PrnCell pcell) {
String centreText = pcell._value;
		centreText = centreText.trim();
		if (Str.empty(centreText)) return;
if (_prnFile.isCellRed(pcell)) 
	_g.setColor(Color.RED);
		Font font = _font;
		Font orgFont = getOrgFont();
	
	    	double fSize = getFontScale(pcell);
	    Font f = deriveFont(fSize);
		TraceLog.log(_text.substring(653, 660) + fSize + _text.substring(646, 653) + f.getSize()  
	+ _text.substring(641, 646) + f.getSize2D());
	    Font fi = deriveFontItalics(f, pcell);
	    setFont(fi);
	    setOrgFont(fi);
	    enableForceChineseFont(centreText);
	    _g.drawStringCentred(centreText, getX(0), getX(_prnFile.getPageWidth()) , y, false);
	    
		setFont(font);
	    if (orgFont != null)
	    	setOrgFont(orgFont);
	    else
	    	LogObjs.errorsLog().log(_text.substring(623, 641));
	    
if (_prnFile.isCellRed(pcell))
    _g.setColor(Color.BLACK);

	}

	/**
	 * A missing key or a file that does not exist makes the method return without drawing. The
	 * position values are multiplied by dpx and dpy, and a positive y is moved down one more _h.
	 * The logo is square, 100 × scale: a scale of 0.5 gives 50 by 50. Missing numbers make
	 * parseFloat throw.
	 */
	protected void printPageLogo(GraphicPrinterInterface g) {
		final  String barLogoFile = _prnFile.getInfoValue(_text.substring(731, 740));
		TestLog.log(_text.substring(720, 731) + barLogoFile  );

		if (Str.empty(barLogoFile)) {
			TestLog.log(_text.substring(710, 720));
			return;
		}else {
			if (!new File(barLogoFile).exists()) {
				TestLog.logFurther(_text.substring(701, 710));
				return;
			}
		}
			 
    	
    	float xPage = Float.parseFloat(_prnFile.getInfoValue(_text.substring(692, 701)));
    	float yPage = Float.parseFloat(_prnFile.getInfoValue(_text.substring(684, 692)));
    	
    	int x = (int) (xPage * dpx());
    	int y  = (int) (yPage * dpy());
		if ( y >0 )
    			y+=_h;

    	TestLog.log(_text.substring(675, 684) + yPage);
    	TestLog.logFurther(_text.substring(670, 675) + dpy());
    	float prnScale = Float.parseFloat(_prnFile.getInfoValue(_text.substring(660, 670)));
    	float factor = 100;
		int width = (int) (factor * prnScale);

		drawImage(barLogoFile, new Point(x, y), new Dimension(width,width),false);    			
 }

	protected PrnColumns prnColumns() {
		return getPrnFile().getPrnColumns();
	}

	protected void drawStringRightAlignedGridColumn(String str, int x, int y, PrnCell cell) {
	    if (cell.isItalicOrUnderlined()) {
	        Font f  = _font;
	        setFont(deriveFontItalics(_font, cell));
	        _g.drawStringRightAligned(str, x, y);
	        setFont(f);
	    } else {
           _g.drawStringRightAligned(str, x, y);
	    }
	}

	protected int zxChars(double size) {
			return (int) (_w * size);
	}


	/**
	 * Fifteen percent of _h, truncated: _h 20 gives 3. It lowers both text and grid lines slightly
	 * below the row's top.
	 */
	protected int yGridOffset() {
    	return (int) (.15 * _h) ;
    }
	
	/**
	 * The screen and the printer use different height trims, -4 and -2. Only the top row is moved
	 * by rowOffset and by one extra row; the height uses row2 - row1, because moving both rows
	 * would cancel out.
	 */
	protected void printPageBoxes(int rowOffset) {
		int x_adjustment = -3;
		int height_adjustment;
		if (!isToScreen()) 
		    height_adjustment = -2;
		else
			height_adjustment = -4;
		for (Object o: _prnPage.getPrnBoxes()){
			PrnBox box = ((PrnBox) o);
			int x = getX(box._chars1) + x_adjustment;
			int y = getY(box._row1 + 1.0 + rowOffset)+0;
			int width = getWidths(box.getWidths());
			int height = getY(box._row2) - getY(box._row1 ) + height_adjustment;
			drawBox(x, y, width, height, box._thickness);
		}
	}

	/**
	 * Converts at 150 units per inch, so the 0.5-inch separation between plies across becomes 75.
	 */
	protected int inchesToX(double inches) {
    	return (int) (inches * 150);
    }

	/**
	 * The value passed to the barcode printer; it stays 0 until setResolution is called.
	 */
	protected int getResolution() {
		return _resolution;
	}

	public void setResolution(int resolution) {
		_resolution = resolution;
	}

	/**
	 * A fixed estimate from page 1: 40 characters of 12 units wide, and 10 units per title or body
	 * row. 3 titles and 50 body rows give 480 by 530.
	 */
	public Dimension wgetPageSize() {
		int charWidth = 12;
		int rowHeight = 10;
		PrnPage prnPage = _prnFile.getPrnPage(1, false);
		GUITestingTools.testSay(prnPage.getColumnTitles(true).size() + _text.substring(335, 336) + prnPage.getPrnRowsBody().size());
		return new Dimension(40 * charWidth, rowHeight * (prnPage.getColumnTitles(true).size() + prnPage.getPrnRowsBody().size()));
	}

	protected PenBrushes getPenBrushes() {
		return _penBrushes;
	}

	public void setWH(double w, double h, double thicknessFactor) {
	}
	
}
