/*
 * Draws a print file page onto a GraphicPrinterInterface by turning character columns and rows
 * into pixel positions. The constructor resolves the font and reads the grid and colour options
 * from the file's info values. printPage(g, i) stores the graphics target in _g and the page in
 * _prnPage, then calls printPage(g), which loops over plies and makes two passes over the rows.
 * Pass 1 draws column headings and grid lines; pass 2 sends each cell to printCell, which picks a
 * drawing method from the cell's info code and alignment. The helpers share _g, _prnPage, _font
 * and the horizontal ply offset that getX adds to every x, so printPage(g) needs _prnPage set by
 * the two-argument overload first.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.EnvironmentOptions;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.prnFile.DasTag_Font;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnCellBmpInfo;
import dynamic.sys.prnFile.PrnCellColSpan;
import dynamic.sys.prnFile.PrnRow;
import dynamic.sys.prnFile.PrnRowInfo;
import dynamic.tools.LogObjs;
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
import java.util.Iterator;
import java.util.Map;

/**
 * a preview for a prnFile
 */
@SuppressWarnings("serial")
public class PrnFileGraphicBasic extends PrinterWindowRaw implements IPrnFileGraphic
{
	private static final boolean TESTING_1PAGEONLY = false;
	/**
	 * Passed to getPrnPage as its second argument when printPage(g, i) loads a page.
	 */
	private static final boolean TESTING_HEADERONLY = false;
	private static final boolean TESTING_LOGPRNPAGE = false;
	private static final boolean TESTING_PRNGRIDS = false;

	/**
	 * Stays 0 until setResolution is called; only the barcode drawing reads it.
	 */
	private int _resolution = 0;
	/**
	 * Sentinel x value passed to drawImage by printBmp when a bitmap has no width of its own.
	 */
	public static int X_PAGECENTERED = 9999;
	/**
	 * Set as the column gap on the file's columns in the constructor, and used as the per-column
	 * unit of spare width in printCellRepl.
	 */
	static protected int _charSpacing = 1;
	// specials
	static final boolean FIX_LASTCOLUMN_TOOWIDE = true;
	/**
	 * Logos are drawn only while this is true and the file's logo option matches its marker.
	 */
	private static boolean RELEASE_LOGO = true;
	private static final boolean FIX_LEFT_1SPACE_OUT_FURTHER = true;
	private static final double GRID_OFFSET = 0.85;
	/**
	 * Built from the resolved colour option; its column brush colours the box drawn around column
	 * headings.
	 */
	private PenBrushes _penBrushes;
	/**
	 * On only when the grid option is non-empty and does not start with 'N'; the horizontal and
	 * vertical flags below are read only while it is on.
	 */
	protected boolean _printGrids;
	protected boolean _printVGrids = false;
	protected boolean _printHGrids = false;
	protected PrnFile _prnFile;
	protected PrnPage _prnPage;
	/**
	 * Pixel shift that getX adds to every x. printPage resets it to 0 for the first ply and adds
	 * one page width plus a gap for each later ply.
	 */
	private int _hPlyOffset = 0;
	/**
	 * Read from the file's info in the constructor; only toString reports it.
	 */
	protected double _pitch = 0.0;
	/**
	 * The resolved colour option character, passed with a cell's info code to build the PenBrush
	 * for coloured cells.
	 */
	private char _colorType;
	/**
	 * Makes the last-page debug dump in printPage(g, i) happen once per instance.
	 */
	private boolean _logPrinted = false;
	/**
	 * Every info key, log label and marker in this class is a fixed substring range of this table,
	 * so the ranges used below depend on its exact layout.
	 */
	private static String _strings;

	// decodes the string table
	static {
		char[] chars = "".toCharArray();
		// The loop bound sets the table length; the largest substring end used anywhere below is
		// 1539.
		for (int index = 0; index < 1539; index++) {
			chars[index] ^= 0xa;
		}
		_strings = String.copyValueOf(chars);
	}

	/**
	 * Bold is set from the cell's extended info and restored in the finally block, so one cell's
	 * bold setting never carries over to the next, even if drawing throws.
	 */
	private void printCell(final int y, final PrnCell cell) {
		boolean prev = useBold();
		try {
			setBold(_strings.substring(10, 11).equals(cell.getExtInfoString(_strings.substring(0, 10))));
			printCell0(y, cell);
		}
		finally {
			setBold(prev);
		}
	}

	private void printCell0(final int y, final PrnCell cell) {
		// Grid columns are 1-based, and 0 means the cell is not tied to a column. Cells that point
		// past the last column are dropped.
		if (cell._colGrid > prnColumns().size()) {
			return;
		}
		TraceLog.log(_strings.substring(89, 99) + cell._colGrid);
		// A cell that spans columns is drawn centred from the left grid edge of its first column
		// to one character width left of the grid edge after its last column. No other handling
		// follows.
		PrnCellColSpan colSpanInfo = PrnCellColSpan.getColSpanInfo(cell);
		if (colSpanInfo != null) {
			int x0 = this.getXGrid(colSpanInfo.leftGrid());
			int x1 = this.getXGrid(colSpanInfo.rightGrid() + 1) - this.getWidths(1.0);
			this._g.drawStringCentred(colSpanInfo.getText(), x0, x1, y, true);
			return;
		}
		// Alignments '3' and '4' are rewritten in place to '2' and '0', with offsets counted back
		// from the page width. For an 80-column page, '3' becomes offset 67 and '4' becomes offset
		// 68. The cell keeps the change for any later print.
		if (cell._alignment == '3') {
			cell._alignment = '2';
			cell._colOffset = this.getPrnFile().getPageWidth() - 13;
		} else if (cell._alignment == 'C') {
		} else if (cell._alignment == '4') {
			cell._alignment = '0';
			cell._colOffset = this.getPrnFile().getPageWidth() - 12;
		}
		String value = cell._value;
		// The hidden-column test runs after the alignment rewrite, so a hidden cell is still
		// changed.
		if (cell._colGrid != 0) {
			boolean hidden = (prnColumns().get(cell._colGrid - 1).getViewHidden());
			if (hidden) {
				return;
			}
		}
		// The branches are tested in order and the first match wins. A bitmap cell is never
		// treated as centred, and a centred cell is never treated as a barcode.
		int cellCode = cell.getCellInfo();
		if (cellCode == PrnCell.EXT_BITMAP_DOWNUP_VO || cellCode == PrnCell.EXT_BITMAP_UPDOWN_JAVA) {
			printBmp(y, cell);
		} else if (cell.isAlignedCellCenter()) {
			printCellCentred(value, cell, y);
		} else if (cellCode == PrnCell.EXT_BARCODE) {
			printBarcode(y, cell);
		} else if (cell.isAlignedPageCenter()) {
			printPageCentre(y, cell);
		} else if (cellCode == 42 || cellCode == 40 || cellCode == 44) {
			printGraphic(y, cell);
		} else if (cell.isColored() && _enableColours) {
			if (cell.isAlignedLeft()) {
				value = cell._value + _strings.substring(16, 17);
			}
			this.drawText(value, getXCell(cell) + 2, y, this.getFont(), new PenBrush(cell.getCellInfo(), this._colorType));
		} else if (cell.isReplGrid()) {
			printCellRepl(y, 0, cell);
		} else if (cell.isReplNonGrid()) {
			TraceLog.nlog(_strings.substring(35, 89));
		} else if (cell._alignment == 'C') {
			printCellRightAligned(cell, y);
		} else if (cell.isAlignedCellRight()) {
			printCellRightAligned(cell, y);
		} else if (cell._alignment == '3') {
			printCellRightAligned(cell, y);
		} else if (cell.isAlignedCellCenter()) {
			value = cell._value + "";
			value = value.trim();
			drawString(value, getXCell(cell), y);
		} else if (cell.isAlignedLeft() || cell._alignment == '4') {
			TraceLog.nlog(_strings.substring(11, 35) + value);
			if (_prnFile.isCellRed(cell)) {
				_g.setColor(Color.red);
			}
			char fontSize = cell.getFontSize();
			if (fontSize == '2') {
				drawStringLeft(value, getXCell(cell), y, cell);
			} else {
				if (cell.isItalicOrUnderlined()) {
					final Font fontOld = _font;
					final Font font = deriveFontItalics(_font, cell);
					setFont(font);
					drawStringSize(value, getXCell(cell), y, cell);
					setFont(fontOld);
				} else {
					drawStringSize(value, getXCell(cell), y, cell);
				}
			}
			if (_prnFile.isCellRed(cell)) {
				_g.setColor(Color.black);
			}
		}
	}

	/**
	 * Same as getX, plus a trace line; used for box and line corners.
	 */
	protected int getXBox(final double x) {
		final int getX = getX(x);
		TraceLog.log(_strings.substring(103, 108) + x + _strings.substring(99, 103) + getX);
		return getX;
	}

	public void setWH(final double w, double h, double thicknessFactor) {
	}

	/**
	 * Character positions are 1-based, so 1 is subtracted before the base conversion and the
	 * current ply shift is added. For example, getX(1) gives super.getX(0) + _hPlyOffset. The
	 * second call to super.getX only feeds the trace.
	 */
	@Override protected int getX(final double d) {
		double dAdj = d - 1; // STARTS WITH ZERO
		final int rr = _hPlyOffset + super.getX(dAdj);
		TraceLog.nlog(_strings.substring(115, 120) + dAdj + _strings.substring(108, 115) + super.getX(dAdj) + _strings.substring(16, 17) + _hPlyOffset);
		return rr;
	}

	public String getFontName() {
		return _fontName;
	}

	private String _initFontLog = "";

	// implementation of initFont
	private String initFont(final PrnFile file, final String default_WinFormSystemFont) {
		String r = SystemParameters.getSystemFont();
		String cofigFont = file.getInfoValue(_strings.substring(501, 509));
		String cofigChineseFont = file.getInfoValue(_strings.substring(627, 638));
		String winformFont = EnvironmentOptions.winformFont().getTrim();
		String autoFont = PDF_FontsUtilities.getAutoFont();
		// A matching info value turns bold off before the bold state is logged.
		if (_strings.substring(367, 368).equals(file.getInfoValue(_strings.substring(760, 768)))) {
			setUseNoBold();
		}
		StringBufferEx sub = new StringBufferEx();
		sub.appendLF(_strings.substring(745, 760));
		sub.appendLF(_strings.substring(726, 745) + useBold());
		sub.appendLF(_strings.substring(707, 726) + default_WinFormSystemFont);
		sub.appendLF(_strings.substring(668, 707) + r);
		sub.appendLF(_strings.substring(640, 668) + cofigFont);
		sub.appendLF(_strings.substring(609, 640) + cofigChineseFont);
		sub.appendLF(_strings.substring(572, 609) + winformFont);
		sub.appendLF(_strings.substring(538, 572) + autoFont);
		String rr = default_WinFormSystemFont;
		if (_strings.substring(451, 455).equals(default_WinFormSystemFont)) {
			rr = r;
			sub.appendLF(_strings.substring(516, 538) + rr);
		}
		if (!Str.empty(cofigFont) && !_strings.substring(451, 455).equals(cofigFont)) {
			rr = cofigFont;
			sub.appendLF(_strings.substring(490, 516) + rr);
		}
		if (!Str.empty(cofigChineseFont) && !_strings.substring(451, 455).equals(cofigChineseFont)) {
			this.setChineseFont(cofigChineseFont);
			sub.appendLF(_strings.substring(460, 490) + rr);
		}
		if (!_strings.substring(451, 455).equals(cofigFont) && file.getInfoValueDouble(_strings.substring(455, 460)) != 0 && !Str.empty(winformFont) && !_strings.substring(451, 455).equals(winformFont)) {
			rr = winformFont;
			sub.appendLF(_strings.substring(423, 451) + rr);
		}
		if (rr.equalsIgnoreCase(_strings.substring(345, 353))) {
			rr = autoFont;
			sub.appendLF(_strings.substring(340, 423));
			sub.appendLF(_strings.substring(309, 340) + autoFont);
		}
		// The chosen name must be a key in the PDF font map. A key that differs only in case
		// replaces the name with the map's spelling. With no match at all, the auto font is used
		// instead. The same error line is logged in both cases.
		final Map p = PDF_FontsUtilities.getFontMap();
		if (p.get(rr) == null) // check the font is on the current list
		{
			boolean SHOWNMESSAGEBOX = false;
			Iterator i = PDF_FontsUtilities.getFontMap().keySet().iterator();
			while (i.hasNext()) {
				String next = (String) i.next();
				if (next.equalsIgnoreCase(rr)) {
					rr = next; // case was different
					SHOWNMESSAGEBOX = true;
					LogObjs.errorsLog().log(_strings.substring(181, 211) + SystemParameters.getSystemFont() + _strings.substring(211, 229) + autoFont);
					sub.appendLF(_strings.substring(258, 309) + next);
					sub.appendLF(_strings.substring(229, 258) + rr);
					break;
				}
			}
			if (!SHOWNMESSAGEBOX) {
				LogObjs.errorsLog().log(_strings.substring(181, 211) + SystemParameters.getSystemFont() + _strings.substring(211, 229) + autoFont);
				sub.appendLF(_strings.substring(176, 211) + rr);
				rr = autoFont;
				sub.appendLF(_strings.substring(120, 176) + rr);
			}
		}
		_initFontLog = sub.toString();
		return rr;
	}

	/**
	 * A simpler resolution. The configured font overrides the system font. Unless a station ini
	 * option equals the marker in Chan mode, a name missing from the font map falls back to the
	 * auto font. When the scale info is nonzero and no font is configured, the winform font is
	 * taken and also set as the Chinese font, after the map check has already run.
	 */
	private String w140526_initFont(final PrnFile file) {
		String rr = SystemParameters.getSystemFont();
		String cofigFont = file.getInfoValue(_strings.substring(501, 509));
		if (!Str.empty(cofigFont))
			rr = cofigFont;
		String cofigChineseFont = file.getInfoValue(_strings.substring(627, 638));
		if (!Str.empty(cofigChineseFont)) {
			this.setChineseFont(cofigChineseFont);
		}
		{
			boolean SHOWNMESSAGEBOX = false;
			if (SystemParameters.isChan()) {
				String chineseOption = IniManager.getStringStation(_strings.substring(776, 780), _strings.substring(768, 776), _strings.substring(451, 455));
				if (chineseOption.equals(_strings.substring(367, 368)))
					SHOWNMESSAGEBOX = true;
			}
			if (!SHOWNMESSAGEBOX) {
				Map p = PDF_FontsUtilities.getFontMap();
				if (p.get(rr) == null) // check the font is on the current list
				{
					rr = PDF_FontsUtilities.getAutoFont();
					LogObjs.errorsLog().log(_strings.substring(181, 211) + SystemParameters.getSystemFont() + _strings.substring(211, 229) + rr);
				}
			}
			// default to winFormFont if configured
			double scale = file.getInfoValueDouble(_strings.substring(455, 460));
			if (scale != 0.) {
				if (Str.empty(cofigFont)) {
					cofigFont = EnvironmentOptions.winformFont().getTrim();
					if (!Str.empty(cofigFont)) {
						if (!cofigFont.equals(_strings.substring(451, 455))) {
							rr = cofigFont;
							setChineseFont(rr);
						}
					}
				}
			}
		}
		return rr;
	}

	public PrnFileGraphicBasic(final PrnFile file) {
		this(file, SystemParameters.getSystemFont());
	}

	/**
	 * The font is resolved first from the file argument alone, before _prnFile is stored. After
	 * that, the file's column gap is set so later column positions include _charSpacing.
	 */
	public PrnFileGraphicBasic(final PrnFile file, String default_WinFormSystemFont) {
		this.setBaseFontName(initFont(file, default_WinFormSystemFont));
		_prnFile = file;
		_prnFile.getPrnColumns().setColumnGap(_charSpacing);
		String gridOption = file.getInfoValue(_strings.substring(845, 853));
		if (Str.empty(gridOption))
			_printGrids = false;
		else
			_printGrids = gridOption.charAt(0) != 'N';
		if (_printGrids) {
			// When grids are on, each of horizontal and vertical stays on unless its info value
			// equals the one-character marker.
			_printHGrids = !_strings.substring(367, 368).equals(file.getInfoValue(_strings.substring(833, 845)));
			_printVGrids = !_strings.substring(367, 368).equals(file.getInfoValue(_strings.substring(821, 833)));
		}
		_enableColours = true;
		// Colour defaults to 'C'. Otherwise the first character of the option is used, with 'A'
		// mapped to 'G'. 'N' turns colours off but is still passed to PenBrushes.
		char color = 'C';
		final String colorOptionString = file.getInfoValue(_strings.substring(813, 821));
		if (!Str.empty(colorOptionString)) {
			char option = colorOptionString.charAt(0);
			_enableColours = true;
			if (option == 'A') {
				option = 'G';
			}
			color = option;
			if (color == 'N')
				_enableColours = false;
		}
		_penBrushes = new PenBrushes(color);
		_colorType = color;
		TraceLog.log(_strings.substring(797, 813) + colorOptionString + _strings.substring(785, 797) + color);
		_pitch = file.getInfoObject(_strings.substring(780, 785)).getInt();
	}

	public PrnRow zcontentHeader() {
		return new PrnRow();
	}

	/**
	 * Both axes use six row heights per unit. With _h = 20, one unit of logo position is 120
	 * pixels.
	 */
	protected int dpx() {
		return dpy();
	}

	protected int dpy() {
		return _h * 6;
	}

	@Override public Font getFont() {
		return _font;
	}

	protected int getPageWidth() {
		return getPrnFile().getPageWidth();
	}

	@Override public PrnFile getPrnFile() {
		return _prnFile;
	}

	private int getXCell(final PrnCell cell) {
		return getXCell(cell, false);
	}

	/**
	 * Older variant that returns pixels directly. Page-centred text starts at (_maxCount -
	 * printLength) / 2, so 80 columns and a 10-character value start at 35. For '3' and '4', the
	 * contracted width is subtracted and the x margin added.
	 */
	private int w140418_getXCellInternal(final PrnCell cell, final boolean isEnd) {
		int rr = 0;
		if (cell._alignment == 'C') {
			return getX(_prnFile.getPageWidth());
		}
		String value = cell._value.trim();
		int s = Str.printLength(value);
		if (cell.isGridColumn()) {
			int gridCol = cell._colGrid;
			int colPos = prnColumns().getColPos(gridCol - 1);
			if (isEnd)
				colPos += prnColumns().getColWidth(gridCol - 1);
			return getX(colPos);
		} else if (cell.isAlignedPageCenter()) {
			int pos = (_maxCount - s) / 2;
			rr = getX(pos);
			TraceLog.log(_strings.substring(853, 865) + _maxCount + _strings.substring(16, 17) + s + _strings.substring(16, 17) + rr);
		} else if (cell.isAlignedCellRight()) {
			rr = getX(cell._colOffset - 1);
		} else if (cell.isAlignedLeft()) {
			rr = getX(cell._colOffset - 1);
		} else if (cell._alignment == '3'
			|| cell._alignment == '4') {
			int diff = _prnFile.getPrnColumns().getContractedWidth();
			if (cell._alignment == '3') {
				rr = getWidths(cell._colOffset - s - diff);
			} else if (cell._alignment == '4') {
				rr = getWidths(cell._colOffset - diff);
			}
			rr += getXMargin();
		}
		return rr;
	}

	/**
	 * Returns a character position that getXCell passes to getX(1 + pos), which cancels getX's
	 * 1-based shift. For grid column 2 at position 10 and width 8, the left side is 10 and the
	 * right is 18. The grid column is checked before alignment, and any other alignment defaults
	 * to position 2.
	 */
	private int getXCellColPos(final PrnCell cell, final boolean isRHS) {
		String value = cell._value.trim();
		int rr = 0;
		int s = Str.printLength(value);
		if (cell.isGridColumn()) {
			int gridCol = cell._colGrid;
			int colPos = prnColumns().getColPos(gridCol - 1);
			if (isRHS)
				colPos += prnColumns().getColWidth(gridCol - 1);
			return colPos;
		}
		if (cell._alignment == 'C') {
			rr = _prnFile.getPageWidth();
		} else if (cell.isAlignedPageCenter()) {
			rr = (_maxCount - s) / 2;
		} else if (cell.isAlignedCellRight()) {
			rr = cell._colOffset;
			return rr - 1;
		} else if (cell.isAlignedLeft()) {
			rr = (cell._colOffset - 1);
		} else {
			PrnColumns columns = _prnFile.getPrnColumns();
			if (cell._alignment == '4' || cell._alignment == '3') {
				int diff = columns.getContractedWidth();
				if (cell._alignment == '3') {
					// For these alignments, the getWidths result is returned directly, without the
					// getX conversion that the other branches get.
					return getWidths(cell._colOffset - s - diff);
				} else if (cell._alignment == '4') {
					return getWidths(cell._colOffset - diff);
				}
			} else {
				rr = 2;
			}
		}
		return rr;
	}

	private int getXCell(final PrnCell cell, boolean isRHS) {
		final int rr = getXCellColPos(cell, isRHS);
		return getX(1 + rr);
	}

	/**
	 * The right edge of the cell's grid column. For page-right or '4' alignment, the contracted
	 * width is subtracted first; the pixel result is then reduced by 1.
	 */
	private int zgetXCellRight(final PrnCell cell) {
		int colRight = prnColumns().getColPos(cell._colGrid - 1) + prnColumns().getColWidth(cell._colGrid - 1);
		if (cell.isAlignedPageRight() || cell._alignment == '4') {
			int contractedWidth = _prnFile.getPrnColumns().getContractedWidth();
			colRight -= contractedWidth;
		}
		return getX(colRight) - 1;
	}

	/**
	 * The bitmap size comes from the parsed cell value, as width in characters times char width
	 * and height in rows times _h. A zero width spans the whole page width and uses the centred
	 * sentinel x. The last drawImage argument is true only for the up-down Java bitmap code.
	 */
	protected void printBmp(int y, final PrnCell cell) {
		int x = getXCell(cell);
		PrnCellBmpInfo info = PrnCellBmpInfo.parseBmpInfo(cell._value, _prnFile);
		int width = getWidths(info.getWidthInChars());
		int height = (int) (info.getHeightInRows() * _h);
		LogObjs.debugLog().log(_strings.substring(881, 895) + _h + _strings.substring(873, 881) + info.getHeightInRows() + _strings.substring(865, 873) + info.getWidthInChars() + _strings.substring(16, 17) + width + _strings.substring(105, 106) + height);
		if (width == 0) {
			width = getWidths(getPageWidth());
			drawImage(info.getFileName(), new Point(X_PAGECENTERED, y), new Dimension(width, height), cell.getCellInfo() == PrnCell.EXT_BITMAP_UPDOWN_JAVA);
		} else {
			drawImage(info.getFileName(), new Point(x, y), new Dimension(width, height), cell.getCellInfo() == PrnCell.EXT_BITMAP_UPDOWN_JAVA);
		}
	}

	private void printBarcode(final int y, final PrnCell cell) {
		int x = getXCell(cell);
		// Called before _w is cast to int, so the barcode gets the character width and page width
		// (pageWidth × _w) in whole pixels.
		RELEASE_W_TODOUBLE();
		_g.printBarcode(x, y, cell._value, (int) _w, _h, getResolution(), (int) ((getPageWidth()) * _w));
	}

	@SuppressWarnings("unused")
	private void printCellRepl(final int y, final int available, final PrnCell cell) {
		TraceLog.nlog(_strings.substring(895, 910) + cell);
		// A grid repeat cell runs from its x to the column's right edge. If the value is longer
		// than the column, it runs to the page's right instead. The last argument is true unless
		// the value starts with '-'.
		if (cell.isReplGrid()) {
			int xEnd;
			if (_prnFile.getPrnColumns().getColWidth(cell._colGrid - 1) < cell._value.length()) {
				xEnd = this.getX(this.getPageWidth());
			} else {
				xEnd = this.getXCell(cell, true);
			}
			this.drawRepl(new Point(this.getXCell(cell), y), new Point(xEnd, y), cell._value.charAt(0) != '-');
			return;
		} else {
			TraceLog.nlog(_strings.substring(895, 910) + cell._value);
		}
		int unUsedWidth = 0;
		int gridWidth = _prnFile.getPrnColumns().getColWidth(cell._colGrid - 1);
		int cellSize = cell._value.length();
		if (cell._colGrid > 0) {
			// A value longer than both the column plus two and 20 characters is drawn across its
			// own length from the cell x.
			if (cell._value.length() > gridWidth + 2 && cell._value.length() > 20) {
				int start = this.getXCell(cell);
				this.drawRepl(new Point(start, y), new Point(start + getWidths(cell._value.length()), y), cell._value.startsWith(_strings.substring(100, 101)));
				return;
			}
			TraceLog.nlogFurther(gridWidth);
		}
		// A value wider than its column adds one gap per remaining column to the spare width; a
		// shorter value adds the unused characters of its column.
		if (cellSize > gridWidth) {
			for (int i = cell._colGrid - 1; i <= _prnFile.getPrnColumns().size(); i++)
				unUsedWidth += getWidths(_charSpacing);
		} else if (cellSize < gridWidth) {
			unUsedWidth += getWidths(gridWidth - cellSize);
		}
		if (cell.isGridColumn()) {
			this.drawRepl(new Point(this.getXCell(cell), y), new Point(this.getXCell(cell, true), y), cell._value.startsWith(_strings.substring(100, 101)));
		} else {
			int xStartRepl = this.getXCell(cell);
			int xEndRepl = unUsedWidth + this.getXCell(cell) + getX(cell._value.length());
			this.drawRepl(new Point(xStartRepl, y), new Point(xEndRepl, y), cell._value.startsWith(_strings.substring(100, 101)));
		}
	}

	/**
	 * The text is centred between the cell's left and right grid x. When the value parses as a
	 * font tag, the tag's text is drawn in the tag's font at size 20, using the current bold
	 * setting, and the previous font is restored.
	 */
	protected void printCellCentred(final String value, final PrnCell cell, final int y) {
		int x1 = getXCell(cell);
		int x2 = getXCell(cell, true);
		String s = cell._value;
		DasTag_Font deciphered = DasTag_Font.parseText(s);
		if (deciphered != null) {
			Font fontOld = this.getFont();
			String fontName = deciphered.getFontName();
			this.setFont(new Font(fontName, (this.useBold() ? Font.BOLD : Font.PLAIN), 20));
			_g.drawStringCentred(deciphered.getValue(), x1, x2, y, false);
			this.setFont(fontOld);
		} else
			_g.drawStringCentred(value, x1, x2, y, false);
		TraceLog.log(_strings.substring(911, 921) + x1 + _strings.substring(910, 911) + x2);
	}

	/**
	 * If the text ends with one of two table suffixes, the suffix is drawn so it ends at x, and
	 * the rest, untrimmed, is right-aligned to end where the suffix starts. With x = 500 and a
	 * one-character suffix 10 pixels wide, the suffix starts at 490. Text without a suffix is
	 * trimmed and right-aligned at x.
	 */
	private void drawStringRightAligned(String text, int x, int y) {
		String[] tailConsts = new String[] { _strings.substring(33, 34), _strings.substring(33, 35) };
		for (String s2 : tailConsts) {
			if (text.endsWith(s2)) {
				TraceLog.nlog(_strings.substring(921, 938) + text);
				String subText = s2;
				int X = x - getWidths(subText.length());
				_g.drawString(subText, X, y);
				if (text.length() > subText.length())
					_g.drawStringRightAligned(text.substring(0, text.length() - subText.length()), X, y);
				return;
			}
		}
		_g.drawStringRightAligned(text.trim(), x, y);
	}

	/**
	 * Font choice: with no font tag, the current font is scaled by fontSize. With a tag whose
	 * scale is 0, the tag's font is used at fontSize; otherwise the tag's font is used at the
	 * tag's own scale. The tag's text replaces the value, and the old font is restored after
	 * drawing.
	 */
	private void printCellRightAligned(String value, int rightX, int y, double fontSize) {
		Font fontOld = this.getFont();
		Font fontNew = null;
		DasTag_Font deciphered = DasTag_Font.parseText(value);
		if (deciphered == null) {
			fontNew = deriveFont(fontSize);
		} else {
			if (deciphered.getFontScale() == 0)
				fontNew = deriveFont(deciphered.getFontName(), fontSize);
			else
				fontNew = deriveFont(deciphered.getFontName(), deciphered.getFontScale());
			value = deciphered.getValue();
		}
		this.setFont(fontNew);
		drawStringRightAligned(value, rightX, y);
		this.setFont(fontOld);
	}

	/**
	 * Red cells switch the pen to red and back to black afterwards. Grid cells align to their
	 * column's right edge. Other cells align to their own x plus temp_xCharsAdjustment_Ralign
	 * characters.
	 */
	protected void printCellRightAligned(final PrnCell cell, final int y) {
		if (_prnFile.isCellRed(cell)) {
			_g.setColor(Color.red);
		}
		if (cell.isGridColumn()) {
			int right = getXCell(cell, true);
			String value = cell._value;
			TraceLog.nlog(_strings.substring(938, 960) + value + _strings.substring(16, 17) + right + _strings.substring(16, 17) + cell.isFontSizeNormal());
			if (cell.isFontSizeNormal()) {
				drawStringRightAlignedGridColumn((cell._value + "").trim(), right, y, cell);
			} else {
				printCellRightAligned(value, right, y, getFontScale(cell));
			}
		} else {
			int right = getXCell(cell) + getWidths(temp_xCharsAdjustment_Ralign());
			if (cell.isFontSizeNormal()) {
				// For normal-size text, the forced Chinese font is checked before italics, and
				// each swap is undone right after the draw. Otherwise the text is drawn at scale
				// 1.0 through the tag-aware path.
				if (enableForceChineseFont(cell._value)) { // Force Chinese font for Chinese characters
					final Font fontOld = _font;
					final Font font = createFont(true, cell);
					setFont(font);
					drawStringRightAligned(cell._value, right, y);
					setFont(fontOld);
				} else if (cell.isItalicOrUnderlined()) {
					final Font fontOld = _font;
					setFont(deriveFontItalics(_font, cell));
					drawStringRightAligned(cell._value, right, y);
					setFont(fontOld);
				} else {
					printCellRightAligned(cell._value + "", right, y, 1.0);
				}
			} else {
				double size = 0;
				char c = cell._alignment;
				if (c == 'C') {
					size = getFontScale(cell);
					printCellRightAligned(cell._value, right, y, size);
				} else
					drawStringSize(cell._value + "", right, y, cell);
			}
		}
		if (_prnFile.isCellRed(cell)) {
			_g.setColor(Color.black);
		}
	}

	protected Font deriveFont(double fontSize) {
		return deriveFont(_font.getName(), fontSize);
	}

	/**
	 * A different font name, or a PDF TrueType or base font, gives a new Font with the same
	 * boldness and size × scale truncated: size 10 at 1.25 becomes 12. Otherwise FontTransfer
	 * scales the current font.
	 */
	protected Font deriveFont(final String fontName, double fontSize) {
		TraceLog.nlog(_strings.substring(968, 981) + fontName + _strings.substring(960, 968) + fontSize);
		final double SCALE = fontSize;
		if (!this._font.getName().equals(fontName)) {
			return new Font(fontName, (_font.isBold() ? Font.BOLD : Font.PLAIN), (int) (_font.getSize() * fontSize));
		} else if (isPDFTrueType() || isPDFBaseFontNew()) {
			return new Font(_font.getName(), (_font.isBold() ? Font.BOLD : Font.PLAIN), (int) (_font.getSize() * fontSize));
		} else {
			return FontTransfer.scale(_font, SCALE, fontSize);
		}
	}

	/**
	 * The heading box runs from one row above y to y plus one row per title row. For example, y =
	 * 100, two rows and _h = 20 give 80 to 140. Cells in enabled columns of non-repeat rows are
	 * then printed, moving down _h per row, including repeat rows.
	 */
	public void printColumns(final int y, final ArrayList<PrnRow> columns) {
		TraceLog.log(_strings.substring(981, 995) + y);
		int sh = y + columns.size() * _h;
		printGridVertical(y - _h, sh, _penBrushes._columns._brush, true);
		int startGrid = y + yGridOffset();
		for (Object row : columns) {
			PrnRow prnRow = (PrnRow) row;
			if (!prnRow.isReplLine()) {
				for (Object o : prnRow) {
					PrnCell cell = (PrnCell) o;
					if (cell._colGrid > 0 && !_prnFile.getPrnColumns().isEnabled(cell._colGrid))
						continue;
					printCell(startGrid, cell);
				}
			}
			startGrid += _h;
		}
	}

	/**
	 * The value is split on one separator into items, and each item on another into two fields.
	 * The first item's second field is a row count; the rest are label and number pairs. With 5
	 * rows, _h = 20 and y = 300, the pie is drawn at x 10, top 200, size 100. Bad numbers throw
	 * NumberFormatException.
	 */
	protected void printGraphic(final int y, final PrnCell cell) {
		GraphData data = new GraphData();
		String[] v = cell._value.split(_strings.substring(995, 996));
		int all = 0;
		for (int i = 0; i < v.length; i++) {
			String[] s = v[i].split(_strings.substring(100, 101));
			if (i == 0) {
				all = Integer.parseInt(s[1]);
			} else {
				data.addItem(s[0], Double.parseDouble(s[1]));
			}
		}
		int start = 10;
		int end = y - all * _h;
		drawPie(start, end, all * _h, data);
	}

	/**
	 * The outer box starts at column 1's grid edge and spans the total column width. When isV is
	 * set, interior lines are drawn at the grid edges of columns 2 to n.
	 */
	protected void printGridVertical(final int yt, final int yb, final Color colorTest, boolean isV) {
		/**** TRACE AN ENTIRE FORM */
		int WIDTHS = 1;
		int w = getWidths(prnColumns().getColumnsWidth());
		int startx = getXGrid(1);
		drawBox(startx, yt, w, yb - yt, WIDTHS, colorTest);
		if (isV) {
			for (int i = 1; i < prnColumns().size(); i++) {
				int x1 = getXGrid(i + 1);
				_g.drawLine(x1, yt, x1, yb, WIDTHS);
			}
		}
	}

	/**
	 * A cell that carries only a grid column, used for position lookups such as grid edges and the
	 * toString column table.
	 */
	public static PrnCell createBlankCell(int column) {
		PrnCell rr = new PrnCell();
		rr._colGrid = column;
		return rr;
	}

	/**
	 * Half a character left of the column's first character, so grid lines sit between columns.
	 */
	private int getXGrid(int col) {
		return getXCell(createBlankCell(col), false) - this.getWidths(0.5);
	}

	private void printGridHorizontal(final int y) {
		int startx = this.getXGrid(1);
		this.drawLine(startx, y, startx + getWidths(prnColumns().getColumnsWidth()), y, 1);
	}

	protected void w140323_printGrid(final int yt, final int yb, final Color colorTest) {
		/**** TRACE AN ENTIRE FORM */
		int WIDTHS = 1;
		double BOXOFFSET = 0.3;
		int xt = getX(0.0) - (getWidths(BOXOFFSET));
		{ // draw Left box
			getWidths(prnColumns().getPageWidth());
			final int width = getWidths(prnColumns().getColumnsWidth());
			int x = xt;
			int h = (yb - yt);
			drawBox(x, yt, width, h, WIDTHS, colorTest);
		}
		{
			/**** TRACE contents */
			for (int i = 1; i < prnColumns().size(); i++) {
				int x1 = getX(prnColumns().getColPos(i)) - (getWidths(BOXOFFSET)); // Small offset to left
				_g.drawLine(x1, yt, x1, yb, WIDTHS);
			}
		}
	}

	/**
	 * Rows are scaled by _h and shifted down by the grid offset: row 2 with _h = 20 gives 3 + 40 =
	 * 43.
	 */
	protected int getY(final double row) {
		return yGridOffset() + (int) (row * _h);
	}

	/**
	 * Base y for page content, 0 here; subclasses may shift the whole page by overriding it.
	 */
	protected int yTop() {
		return 0;
	}

	/**
	 * The x just past the last page column.
	 */
	protected int getXPageRight() {
		return getX(1 + getPageWidth());
	}

	public void printPage(GraphicPrinterInterface g) {
		if (SystemParameters.isDeveloperMode()) {
			drawLine(getXPageRight(), _h, getXPageRight(), 300, 1);
		}
		double yPlyOffset = 0;
		// xPlys stacks copies down the sheet by a row offset, and yPlys places copies side by side
		// through _hPlyOffset.
		int xPlys = _prnFile.getInfoObject(_strings.substring(996, 999)).getInt();
		int yPlys = _prnFile.getInfoObject(_strings.substring(1133, 1139)).getInt();
		int onePlyMaxRows = 0;
		{
			// Zero xPlys means one ply with no row offset. Otherwise the offset comes from the
			// height info. With no height it is (66 / xPlys) × 12 using integer division, so 2
			// plies give 396. On screen it is whole 6-row units × _h; otherwise height × 72.
			if (xPlys == 0) {
				xPlys = 1;
				onePlyMaxRows = 0;
			} else {
				double height = _prnFile.getInfoValueDouble(_strings.substring(1126, 1133));
				if (height == 0) {
					onePlyMaxRows = (66 / xPlys) * 12;
				} else {
					if (this.isToScreen()) {
						onePlyMaxRows = ((int) (height * 6)) * _h;
					} else {
						onePlyMaxRows = (int) (height * 72);
					}
				}
			}
		}
		// Zero yPlys means one; otherwise the gap between side-by-side copies is read and later
		// converted by inchesToX.
		if (yPlys == 0)
			yPlys = 1;
		else {
			yPlyOffset = _prnFile.getInfoValueDouble(_strings.substring(1114, 1126));
		}
		int docRowCount = 0;
		// The maximum height allows one extra row: 2 plies of 30 rows with _h = 20 give 1220.
		_maxHeight = (xPlys * _prnPage._prnRows.size() + 1) * _h;
		_maxWidth = getX(2 + getPageWidth());
		if (RELEASE_LOGO && _prnFile.getInfoValue(_strings.substring(1105, 1114)).equals(_strings.substring(10, 11)))
			printPageLogo(g);
		if (SystemParameters.isDeveloperMode()) {
			String footer = _strings.substring(1088, 1105) + baseFontName();
			int x = getX(2.0);
			int y = getY(1.0);
			drawString(footer, x, y);
		}
		// Runs once per ply, up to the larger count. iPages is also used in pass 2 to choose which
		// cells appear on which ply.
		for (int iPages = 1; iPages <= Math.max(xPlys, yPlys); iPages++) {
			int plyOffset;
			// With side-by-side plies, each later ply shifts right by a page width plus the gap,
			// and the shifts add up. Otherwise each ply moves down by onePlyMaxRows per step.
			if (iPages > 1) {
				if (yPlys > 1) {
					_hPlyOffset += getWidths(getPageWidth()) + inchesToX(yPlyOffset);
					plyOffset = 0;
				} else
					plyOffset = (iPages - 1) * onePlyMaxRows;
			} else {
				// The first ply clears the horizontal shift left by any earlier print of the page.
				docRowCount = 0;
				_hPlyOffset = 0;
				plyOffset = 0;
			}
			// Boxes are drawn once per ply, before text, at that ply's vertical offset.
			printPageBoxes_ByYPlyOffset(plyOffset);
			// Pass 1 draws headings and grid lines, and pass 2 draws cell text and blocks, so
			// lines always lie beneath text.
			for (int pass = 1; pass <= 2; pass++) {
				PrnColumns rHS = null;
				int cstartOffset = 0;
				int ylastRow = plyOffset;
				// rowCount restarts from docRowCount (0) on each pass, so both passes give each
				// row the same y.
				int rowCount = docRowCount;
				boolean gridPrinted = false;
				int topRow = yTop() + plyOffset;
				final boolean allGridLines = _strings.substring(10, 11).equals(_prnFile.getInfoValue(_strings.substring(833, 845)));
				final boolean markedGridLines = _prnFile.getInfoValue(_strings.substring(833, 845)).equals(_strings.substring(815, 816));
				int firstGridLine = 0;
				for (Object rowo : _prnPage._prnRows) {
					PrnRow row = (PrnRow) rowo;
					rowCount++;
					// A row's y is its count × _h plus yTop and the ply offset; the third row with
					// _h = 20 sits at 60.
					ylastRow = (rowCount * _h) + yTop() + plyOffset;
					// 'H' rows take no line. In pass 2 they set the column layout and start offset
					// used by the 'B' rows that follow. 'B' rows take a line but print only in
					// pass 2, once an 'H' row has been seen.
					if (row._region == 'H') {
						rowCount--; // do not print the header line...
						if (pass == 2) {
							rHS = PrnColumns.createFromPrnRow(row);
							cstartOffset = PrnColumns.getColOffset(row);
						}
						continue;
					} else if (row._region == 'B') {
						if (pass == 2 && rHS != null) {
							printBlock(ylastRow, cstartOffset, row, rHS);
						}
						continue;
					} else if (_printGrids && row.isColumnsHeadings()) {
						if (gridPrinted)
							continue;
						if (row.isEmptyLine())
							continue;
						int gridTop = ylastRow - yGridOffset();
						ArrayList columns = _prnPage.getColumnTitles(false);
						if (pass == 1 && columns.size() >= 1) {
							printColumns(gridTop, columns);
						}
						topRow = gridTop + _h * columns.size();
						gridPrinted = true;
						continue;
					}
					PrnRowInfo rowInfo = row.getPrnInfos();
					TraceLog.nlog(rowInfo);
					for (Object o1 : row) {
						PrnCell cell = (PrnCell) o1;
						if (cell.isRowInfoCell())
							continue;
						if (cell._colGrid > 0 && !_prnFile.getPrnColumns().isEnabled(cell._colGrid))
							continue;
						// The first body-end cell marks where grid lines stop; any later ones are
						// only logged.
						if (cell.getCellInfo() == PrnCell.EXT_BODY_ENDS) {
							TraceLog.nlog(_strings.substring(1068, 1088) + rowCount + _strings.substring(1040, 1042) + ylastRow);
							if (firstGridLine == 0) {
								firstGridLine = ylastRow;
							} else {
								TraceLog.log(_strings.substring(1042, 1068) + rowCount + _strings.substring(1040, 1042) + ylastRow);
								TraceLog.logFurther(_strings.substring(1033, 1040));
							}
						}
						// && binds tighter than ||. Every row qualifies when all grid lines are
						// on; only force-grid cells qualify when grid lines are marked. A line
						// exactly at the stop row is drawn there, and earlier lines are drawn 2
						// pixels lower.
						if (allGridLines || markedGridLines && cell.getCellInfo() == PrnCell.EXT_BODY_FORCEGRID) {
							TraceLog.nlog(_strings.substring(1011, 1033) + rowCount + _strings.substring(910, 911) + ylastRow);
							if (_printGrids && pass == 1 && row.isBody() && (firstGridLine == 0 || ylastRow <= firstGridLine)) {
								if (ylastRow == firstGridLine)
									printGridHorizontal(ylastRow);
								else
									printGridHorizontal(ylastRow + 2);
							}
						}
						if (pass == 2) {
							// Type 'm' cells are skipped on ply 1, 'n' cells appear only on ply 2,
							// and 'o' cells only on ply 3. Extended info can exclude one ply or
							// restrict a cell to one ply, and cells with a page box are never
							// drawn here.
							if (cell.getType() == 'm' && iPages == 1) {
								continue;
							}
							if (cell.getType() == 'n' && iPages != 2 || cell.getType() == 'o' && iPages != 3) {
								continue;
							}
							if (cell.getExtInfoObj() != null) {
								if (iPages == cell.getExtInfoObj().getInfoDouble(_strings.substring(1004, 1011))) {
									continue;
								}
								double d = cell.getExtInfoObj().getInfoDouble(_strings.substring(996, 1004));
								if (d > 0 && d != iPages) {
									continue;
								}
								PrnBox pageBox = cell.getExtInfoObj().getPagePrnBox();
								if (pageBox != null) {
									continue;
								}
							}
							printCell(ylastRow, cell);
						}
					}
				}
				// The vertical grid runs from below the headings to the stop row, or to the last
				// row if no stop was marked, plus the grid offset. Interior lines are drawn only
				// when vertical grids are on.
				if (_printGrids && pass == 1) {
					if (firstGridLine == 0)
						firstGridLine = ylastRow;
					final int yTOP = topRow;
					final int yEND = firstGridLine + yGridOffset();
					final Color zcolor = null;
					printGridVertical(yTOP, yEND, zcolor, _printVGrids);
				}
			}
			TraceLog.nlog(g);
		}
	}

	/**
	 * Cells are placed from the layout of the 'H' row. A cell with a negative column index ends
	 * the row, so the cells after it are not drawn.
	 */
	protected void printBlock(int yStart, int rowStart, PrnRow prnRow, PrnColumns rHS) {
		for (Object o1 : prnRow) {
			PrnCell cell = (PrnCell) o1;
			if (cell.getColIndex() < 0) {
				TraceLog.log(_strings.substring(1139, 1155) + cell._value);
				return;
			}
			// The column start is the block offset plus one plus the column position, in the
			// 1-based units getX expects.
			int colStart = rowStart + 1;
			colStart += rHS.getColPos(cell.getColIndex());
			int colEnd = rHS.getColWidth(cell.getColIndex());
			if (cell.isReplGrid()) {
				int xs = this.getX(colStart);
				int xe = this.getX(colStart + colEnd);
				this.drawRepl(new Point(xs, yStart), new Point(xe, yStart), false);
				continue;
			}
			if (cell.isAlignedCellRight()) {
				int xe = colStart + colEnd;
				this.drawStringRightAlignedGridColumn(cell._value.trim(), this.getX(xe), yStart, cell);
				continue;
			}
			int X = this.getX(colStart);
			if (cell.getFontSize() == '2')
				this.drawString(cell._value, X, yStart);
			else
				drawStringSize(cell._value, X, yStart, cell);
		}
	}

	/**
	 * _g and _prnPage must be set before printPage(g) reads them. On the last page, the diagnostic
	 * dump from toString is logged once.
	 */
	@Override public void printPage(GraphicPrinterInterface g, int i) {
		_g = g;
		_prnPage = this.getPrnFile().getPrnPage(i, TESTING_HEADERONLY);
		printPage(g);
		if (i == _prnFile.getTotalPages()) {
			if (!_logPrinted) {
				LogObjs.debugLog().log(this);
				_logPrinted = true;
			}
		}
	}

	/**
	 * Builds a diagnostic dump: the font choice log, metrics, and each column's left and right
	 * character positions from getXCellColPos.
	 */
	@Override public String toString() {
		StringBufferEx sub = new StringBufferEx();
		sub.appendLF("");
		sub.appendLF("");
		sub.appendLF(_strings.substring(1421, 1456));
		sub.appendLF(_initFontLog);
		sub.appendLF(_strings.substring(1404, 1421) + _fontName);
		sub.appendLF(_strings.substring(1395, 1404) + scaleX() + _strings.substring(1389, 1395) + _w + _strings.substring(1383, 1389) + _h);
		sub.appendLF(_strings.substring(1369, 1383) + this._baseFontSize);
		sub.appendLF(_strings.substring(1362, 1369) + this._pitch);
		sub.appendLF(_strings.substring(1350, 1362) + _penBrushes);
		sub.appendLF(_strings.substring(1339, 1350) + getPageWidth());
		sub.appendLF(_strings.substring(1324, 1339) + _enableColours);
		sub.appendLF(_strings.substring(1313, 1324) + _thicknessFactor);
		sub.appendLF(_strings.substring(1298, 1313) + getWidths(0.1));
		sub.appendLF(_strings.substring(1283, 1298) + getWidths(0.2));
		sub.appendLF(_strings.substring(1270, 1283) + getWidths(1.0));
		sub.appendLF(_strings.substring(986, 994));
		for (int i = 0; i < _prnFile.getPrnColumns().size(); i++) {
			PrnCell cell = createBlankCell(i + 1);
			DasSpec spec = _prnFile.getPrnColumns().get(i);
			sub.appendLF(_strings.substring(120, 125) + i + _strings.substring(16, 17) + spec.getName() + _strings.substring(1257, 1270) + spec.getDataLength() + _strings.substring(1248, 1257) + this.getXCellColPos(cell, false) + _strings.substring(1233, 1248) + this.getXCellColPos(cell, true));
		}
		sub.appendLF(_strings.substring(1219, 1233) + getXMargin());
		sub.appendLF(_strings.substring(1210, 1219) + getX(0.0) + _strings.substring(1191, 1210));
		sub.appendLF(_strings.substring(1182, 1191) + getX(1.0) + _strings.substring(1171, 1182));
		PrnCell cell = createBlankCell(1);
		sub.appendLF(_strings.substring(1155, 1171) + this.getXCell(cell));
		sub.appendLF("");
		return sub.toString();
	}

	/**
	 * Nothing is drawn when the trimmed raw value is empty. The font follows the same tag rules as
	 * right-aligned cells, with italics applied only when there is no tag. The text is centred
	 * between getX(0) and getX(pageWidth).
	 */
	protected void printPageCentre(final int y, final PrnCell cell) {
		String value = cell._value.trim();
		if (Str.empty(value))
			return;
		if (_prnFile.isCellRed(cell)) {
			_g.setColor(Color.RED);
		}
		final Font fontOld = _font;
		final double fontSize = getFontScale(cell);
		DasTag_Font deciphertedText = DasTag_Font.parseText(cell._value);
		Font fontPR = null;
		if (deciphertedText == null) {
			fontPR = deriveFontItalics(deriveFont(fontSize), cell);
		} else {
			if (deciphertedText.getFontScale() == 0)
				fontPR = deriveFont(deciphertedText.getFontName(), fontSize);
			else
				fontPR = deriveFont(deciphertedText.getFontName(), deciphertedText.getFontScale());
			value = deciphertedText.getValue();
		}
		setFont(fontPR);
		enableForceChineseFont(value);
		final int xStart = getX(0.0);
		final int xEnd = getX(_prnFile.getPageWidth());
		_g.drawStringCentred(value, xStart, xEnd, y, false);
		setFont(fontOld);
		if (_prnFile.isCellRed(cell))
			_g.setColor(Color.BLACK);
	}

	/**
	 * Stops quietly when no logo file is named or the file does not exist. Positions are float
	 * info values times dpx/dpy, and a positive y is moved down one row. The size value × 100 is
	 * used for both width and height, so 0.5 gives 50 × 50. A missing or non-numeric value throws
	 * NumberFormatException.
	 */
	protected void printPageLogo(GraphicPrinterInterface g) {
		String logoFileName = _prnFile.getInfoValue(_strings.substring(1518, 1527));
		TraceLog.log(_strings.substring(1507, 1518) + logoFileName);
		if (Str.empty(logoFileName)) {
			TraceLog.log(_strings.substring(1497, 1507));
			return;
		}
		File file = new File(logoFileName);
		if (!file.exists()) {
			TraceLog.logFurther(new Object[] { _strings.substring(274, 283) });
			return;
		}
		String xstr = _prnFile.getInfoValue(_strings.substring(1488, 1497));
		float xDouble = Float.parseFloat(xstr);
		float yDouble = Float.parseFloat(_prnFile.getInfoValue(_strings.substring(1480, 1488)));
		int xpos = (int) (xDouble * dpx());
		int ypos = (int) (yDouble * dpy());
		if (ypos > 0)
			ypos = ypos + _h;
		TraceLog.log(_strings.substring(1471, 1480) + yDouble);
		TraceLog.logFurther(_strings.substring(1466, 1471) + dpy());
		int logoWidthPercent = (int) (Float.parseFloat(_prnFile.getInfoValue(_strings.substring(1456, 1466))) * 100f);
		drawImage(logoFileName, new Point(xpos, ypos), new Dimension(logoWidthPercent, logoWidthPercent), false);
	}

	protected PrnColumns prnColumns() {
		return getPrnFile().getPrnColumns();
	}

	/**
	 * Right-aligns at the given x, swapping in an italic or underlined font only for this draw and
	 * restoring it afterwards.
	 */
	protected void drawStringRightAlignedGridColumn(final String value, final int right, final int y, final PrnCell cell) {
		if (cell.isItalicOrUnderlined()) {
			final Font fontOld = _font;
			setFont(deriveFontItalics(_font, cell));
			_g.drawStringRightAligned(value, right, y);
			setFont(fontOld); // To current font
		} else {
			_g.drawStringRightAligned(value, right, y);
		}
	}

	/**
	 * Character widths to whole pixels, truncated: 2.5 characters at _w = 9 gives 22.
	 */
	protected int zxChars(double d) {
		return (int) ((_w * d));
	}

	/**
	 * Grid lines sit 15% of a row height below each row's y, 3 pixels when _h = 20.
	 */
	protected int yGridOffset() {
		return (int) (_h * 0.15);
	}

	/**
	 * Older box drawing that adds the ply offset to the row index before scaling by _h, while the
	 * version below adds it to the pixel y.
	 */
	protected void w141024_printPageBoxes(final int yPlyOffset) {
		int gradiant = 0;
		int xPlyOffset = 0;
		for (Object object : _prnPage.getPrnBoxes()) {
			PrnBox rBox = (PrnBox) object;
			xPlyOffset = 0;
			if (rBox.isHorizontalLine()) {
				int xStart = getXBox(rBox._chars1) + xPlyOffset;
				int yStart = getY(rBox._row1 + 1.0 + yPlyOffset) + gradiant + yTop();
				int xEnd = xStart + getWidths(rBox.getWidths());
				int thickness = rBox._thickness;
				drawLine(xStart, yStart, xEnd, yStart, thickness);
				{
					TraceLog.log(_strings.substring(1527, 1539) + xStart + _strings.substring(910, 911) + yStart);
				}
			} else if (rBox.isVerticalLine()) {
				int xStart = getXBox(rBox._chars1) + xPlyOffset;
				int yStart = getY(rBox._row1 + 1.0 + yPlyOffset) + gradiant;
				int yEnd = getY(rBox._row2 + 1.0 + yPlyOffset) + gradiant + yTop();
				yStart = yStart + yTop();
				int thickness = rBox._thickness;
				drawLine(xStart, yStart, xStart, yEnd, thickness);
			} else {
				int xStart = getXBox(rBox._chars1) + xPlyOffset;
				int xEnd = getXBox(rBox._chars2) + xPlyOffset;
				int yStart = getY(rBox._row1 + 1.0 + yPlyOffset) + gradiant;
				int yEnd = getY(rBox._row2 + 1.0 + yPlyOffset) + gradiant;
				yStart = yStart + yTop();
				yEnd = yEnd + yTop();
				_g.drawRect(xStart, yStart, xEnd - xStart, yEnd - yStart, rBox._thickness);
			}
		}
	}

	/**
	 * yPlyOffset is a pixel shift added to every y. Horizontal lines run from the box's first
	 * column for its width in characters, vertical lines run from row1 to row2, and any other box
	 * is drawn as a rectangle between its two corners. Rows are passed to getY plus one.
	 */
	protected void printPageBoxes_ByYPlyOffset(final int yPlyOffset) {
		int gradiant = 0;
		int xPlyOffset = 0;
		for (Object object : _prnPage.getPrnBoxes()) {
			PrnBox rBox = (PrnBox) object;
			xPlyOffset = 0;
			if (rBox.isHorizontalLine()) {
				int xStart = getXBox(rBox._chars1) + xPlyOffset;
				int yStart = getY(rBox._row1 + 1.0) + gradiant + (yTop() + yPlyOffset);
				int xEnd = xStart + getWidths(rBox.getWidths());
				int thickness = rBox._thickness;
				drawLine(xStart, yStart, xEnd, yStart, thickness);
				{
					TraceLog.log(_strings.substring(1527, 1539) + xStart + _strings.substring(910, 911) + yStart);
				}
			} else if (rBox.isVerticalLine()) {
				int xStart = getXBox(rBox._chars1) + xPlyOffset;
				int yStart = getY(rBox._row1 + 1.0) + gradiant;
				int yEnd = getY(rBox._row2 + 1.0) + gradiant + (yTop() + yPlyOffset);
				yStart = yStart + (yTop() + yPlyOffset);
				int thickness = rBox._thickness;
				drawLine(xStart, yStart, xStart, yEnd, thickness);
			} else {
				int xStart = getXBox(rBox._chars1) + xPlyOffset;
				int xEnd = getXBox(rBox._chars2) + xPlyOffset;
				int yStart = getY(rBox._row1 + 1.0) + gradiant;
				int yEnd = getY(rBox._row2 + 1.0) + gradiant;
				yStart = yStart + (yTop() + yPlyOffset);
				yEnd = yEnd + (yTop() + yPlyOffset);
				_g.drawRect(xStart, yStart, xEnd - xStart, yEnd - yStart, rBox._thickness);
			}
		}
	}

	/**
	 * 150 pixels per unit of gap, so 0.5 gives 75.
	 */
	protected int inchesToX(double yPlyOffset) {
		return (int) (150 * yPlyOffset);
	}

	protected int getResolution() {
		return _resolution;
	}

	public void setResolution(int resolution) {
		this._resolution = resolution;
	}

	protected PenBrushes getPenBrushes() {
		return _penBrushes;
	}

	/**
	 * Extra characters added to the right x of right-aligned cells outside grid columns; 0 here,
	 * and subclasses may override it.
	 */
	protected double temp_xCharsAdjustment_Ralign() {
		return 0;
	}

}
