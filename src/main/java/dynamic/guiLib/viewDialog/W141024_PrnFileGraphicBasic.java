/*
 * Draws one page of a print file onto a graphics target. printPage(g, pageNum) stores the target
 * in _g and loads the page into _prnPage. printPage(g) then walks the page's rows once per ply, in
 * two passes: the first draws grid lines and the second draws cells. Each cell goes to printCell,
 * which chooses a helper by alignment and cell info code, such as bitmaps, barcodes, pie graphics,
 * replication lines, centred or right-aligned text. Every horizontal position goes through getX,
 * which makes character columns zero-based and adds the current ply offset _hPlyOffset. The font
 * is settled once in the constructor by initFont, whose decision log toString prints later.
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

//
// draw the prnFile on a graphics object
//
public class W141024_PrnFileGraphicBasic extends PrinterWindowRaw implements IPrnFileGraphic {
	private final static boolean TESTING_1PAGEONLY = false;
	private final static boolean TESTING_HEADERONLY = false;
	private final static boolean TESTING_LOGPRNPAGE = false;
	private final static boolean TESTING_PRNGRIDS = false;

	/**
	 * Stays 0 until setResolution is called; its only use here is as the resolution argument that
	 * printBarcode passes on.
	 */
	private int _resolution = 0;

	/**
	 * Passed to drawImage as the x of a bitmap that has no width of its own, in place of a real
	 * column position.
	 */
	public static int X_PAGECENTERED = 9999;

	/**
	 * Set as the column gap on the print file's columns by the constructor. printCellRepl also
	 * uses it as the width added for each column it steps over.
	 */
	protected static int _charSpacing = 1;

	static final boolean FIX_LASTCOLUMN_TOOWIDE = true;

	/**
	 * Together with a matching info value, lets printPage draw the page logo before any ply is
	 * printed.
	 */
	private static boolean RELEASE_LOGO = true;

	private static final boolean FIX_LEFT_1SPACE_OUT_FURTHER = true;

	private static final double GRID_OFFSET = 0.85;

	// we assign a pen for each region and grids etc
	private PenBrushes _penBrushes;

	/**
	 * Settled in the constructor from an info value. printPage draws no column headings and no
	 * grid lines while it is false.
	 */
	protected boolean _printGrids;

	protected PrnFile _prnFile;
	protected PrnPage _prnPage;

	/**
	 * Added to every x that getX returns. printPage resets it to 0 on the first ply and, when
	 * plies sit side by side, grows it by one page width plus a gap for each later ply.
	 */
	private int _hPlyOffset = 0;

	/**
	 * Read from an info object in the constructor; in the shown code it only appears in the
	 * toString dump.
	 */
	protected double _pitch = 0.0;

	/**
	 * The colour type as resolved by the constructor ('A' already turned into 'G'). It is passed
	 * to PenBrush when a coloured cell is drawn.
	 */
	private char _colorType;

	/**
	 * Replaced by the decision log that initFont builds. This initializer reads _strings, which
	 * the static block has already filled because class loading runs before any instance exists.
	 */
	private String _initFontLog = _strings.substring(0, 0);

	/**
	 * Shared text table. Info keys, log messages and comparison constants are all taken from it by
	 * fixed substring offsets, so changing its content moves every one of them.
	 */
	private static String _strings;

	/**
	 * Runs once at class load and XORs each character with 0x19 to build _strings before any
	 * constructor runs.
	 */
	static
	{
		char[] chars = "".toCharArray();
		for (int i = 0; i < 1462; i++)
		{
			chars[i] ^= 0x19;
		}
		_strings = String.copyValueOf(chars);
	}

	/**
	 * Uses the system font as the fallback font name.
	 */
	public W141024_PrnFileGraphicBasic(PrnFile prnFile) {
		this(prnFile, SystemParameters.getSystemFont());
	}

	/**
	 * Order matters: the font is chosen and set first, then the column gap, grid flag, colour mode
	 * and pitch are read from the file's info values. For the colour type, an empty value keeps
	 * 'C', 'A' becomes 'G', 'N' turns colours off, and any other first character is kept as it is.
	 * The pen set is built from the final type.
	 */
	public W141024_PrnFileGraphicBasic(PrnFile prnFile, String prnFontDefault) {

		String fontName = initFont(prnFile, prnFontDefault);
		setBaseFontName(fontName);

		_prnFile = prnFile;

		// as a default
		_prnFile.getPrnColumns().setColumnGap(_charSpacing);

		String temp = prnFile.getInfoValue(_strings.substring(773, 781));
		if (Str.empty(temp))
			_printGrids = false;
		else {
			// A non-empty value turns grids on unless its first character is 'N'. An empty value
			// leaves them off.
			_printGrids = temp.charAt(0) != 'N';
		}

		_enableColours = true;

		char colorType = 'C';

		temp = prnFile.getInfoValue(_strings.substring(765, 773));
		if (Str.empty(temp)) {
		} else {
			colorType = temp.charAt(0);
			_enableColours = true;
			if (colorType == 'A')
				colorType = 'G';

			if (colorType == 'N') {
				_enableColours = false;
			}
		}

		_penBrushes = new PenBrushes(colorType);
		_colorType = colorType;

		TraceLog.log(_strings.substring(749, 765) + temp + _strings.substring(737, 749) + colorType);

		_pitch = prnFile.getInfoObject(_strings.substring(732, 737)).getInt();
	}

	public PrnRow zcontentHeader() {
		return new PrnRow();
	}

	/**
	 * Horizontal dots per inch are the same as vertical ones.
	 */
	protected int dpx() {
		return dpy();
	}

	/**
	 * One inch is six print rows. For example, a row height _h of 20 gives 120 units per inch,
	 * which printPageLogo uses to turn inch offsets into positions.
	 */
	protected int dpy() {
		return 6 * _h;
	}

	@Override
	public Font getFont() {
		return _font;
	}

	protected int getPageWidth() {
		return (getPrnFile().getPageWidth());
	}

	@Override
	public PrnFile getPrnFile() {
		return _prnFile;
	}

	// single place to determine the x position of a cell
	private int getXCell(PrnCell cell)
	{
		// Gives the left edge of a cell in device units.
		return getXCell(cell, false);
	}

	/**
	 * A positioning variant that applies getX straight to the column position, with no +1. For
	 * alignments '3' and '4' it adds getXMargin instead of calling getX.
	 */
	private int w140418_getXCellInternal(PrnCell cell, boolean rightEdge)
	{
		int x = 0;

		// Alignment 'C' always returns the device x of the full page width, whatever the value is.
		if (cell._alignment == 'C')
		{
			x = getX(_prnFile.getPageWidth());
			return x;
		}

		int valueLength = Str.printLength(cell._value.trim());

		if (cell.isGridColumn())
		{
			x = prnColumns().getColPos(cell._colGrid - 1);

			if (rightEdge)
			{
				x += prnColumns().getColWidth(cell._colGrid - 1);
			}

			x = getX(x);
		} else if (cell.isAlignedPageCenter())
		{
			// _maxCount is used in place of the page width. For example, _maxCount 80 and a
			// printed length of 10 give start column 35.
			int usableWidth = _maxCount;
			// centered on original width not the actual page width
			int xc = (usableWidth - valueLength) / 2;

			x = getX(xc);

			TraceLog.log(_strings.substring(781, 793) + _maxCount + _strings.substring(5, 6) + valueLength + _strings.substring(5, 6) + x);
		} else if (cell.isAlignedCellRight())
		{
			int xc = cell._colOffset - 1;
			x = getX(xc);
		} else if (cell.isAlignedLeft())
		{
			x = getX(cell._colOffset - 1);
		} else if (cell._alignment == '3' || cell._alignment == '4')
		{
			int columnGap = _prnFile.getPrnColumns().getContractedWidth();

			if (cell._alignment == '3')
			{
				x = getWidths(cell._colOffset - valueLength - columnGap);
			} else if (cell._alignment == '4')
			{
				x = getWidths(cell._colOffset - columnGap);
			}
			x = x + getXMargin();
		}

		return x;
	}
	/**
	 * Gives a cell's position in character columns, not device units; getXCell and toString turn
	 * it into device units or report it. A grid cell returns before any alignment check: the start
	 * of its zero-based column, plus the column width when rightEdge is set. Other cells are
	 * placed by alignment, and any alignment not handled below falls back to column 2.
	 */
	private int getXCellColPos(PrnCell cell, boolean rightEdge)
	{
		int x = 0;

		String valueTemp = cell._value.trim();
		int valueLength = Str.printLength(valueTemp);

		if (cell.isGridColumn())
		{
			x = prnColumns().getColPos(cell._colGrid - 1);

			if (rightEdge)
			{
				x += prnColumns().getColWidth(cell._colGrid - 1);
			}

			return x;
		}

		if (cell._alignment == 'C')
		{
			x = _prnFile.getPageWidth();
		} else if (cell.isAlignedPageCenter())
		{
			int usableWidth = _maxCount;
			// centered on original width not the actual page width
			int xc = (usableWidth - valueLength) / 2;

			x = xc;
		} else if (cell.isAlignedCellRight())
		{
			int xc = cell._colOffset;

			// The cell offset counts from 1, so 1 is taken off to make it zero-based, the same as
			// for left alignment.
			x = xc - 1;
		} else if (cell.isAlignedLeft())
		{
			x = cell._colOffset - 1;
		} else if (cell._alignment != '3' && cell._alignment != '4')
		{
			x = 2;
		} else
		{
			PrnColumns prnCols = _prnFile.getPrnColumns();

			int columnGap = prnCols.getContractedWidth();

			// The width is counted back from the offset by the value's printed length and the
			// columns' contracted width, and only '3' does this. '4' counts back by the contracted
			// width alone.
			if (cell._alignment == '3')
			{
				x = getWidths(cell._colOffset - valueLength - columnGap);
			} else if (cell._alignment == '4')
			{
				x = getWidths(cell._colOffset - columnGap);
			}
		}

		return x;
	}
	/**
	 * Adds 1 before calling getX because getX takes 1 off again. A column position of 10 therefore
	 * becomes _hPlyOffset + super.getX(10).
	 */
	private int getXCell(PrnCell cell, boolean rightEdge)
	{
		int x = getXCellColPos(cell, rightEdge);
		x = x + 1;
		x = getX(x);
		return x;
	}

	/**
	 * Gives the right edge of a grid column, one device unit in. For page-right alignment or '4',
	 * the contracted width in characters is taken off first.
	 */
	private int zgetXCellRight(PrnCell prnCell)
	{
		int x = 0;

		int col = prnCell._colGrid;
		PrnColumns cols = prnColumns();
		x = cols.getColPos(prnCell._colGrid - 1) + cols.getColWidth(prnCell._colGrid - 1);

		if (prnCell.isAlignedPageRight() || prnCell._alignment == '4')
		{
			x = x - _prnFile.getPrnColumns().getContractedWidth();
			x = getX(x);
			x = x - 1;
		} else
		{
			x = getX(x);
			x = x - 1;
		}

		return x;
	}

	/**
	 * Draws one cell at yPos. The branches are tested in order and the first match wins, so moving
	 * a test changes which helper draws a cell.
	 */
	private void printCell(int yPos, PrnCell cell)
	{
		PrnColumns columns = prnColumns();
		// Cells whose grid number is beyond the column count are ignored.
		if (cell._colGrid > columns.size())
			return;

		// a cell spanning several grid columns is centred over them
		PrnCellColSpan colSpan = PrnCellColSpan.getColSpanInfo(cell);
		if (colSpan != null)
		{
			int x1 = getXGrid(colSpan.leftGrid());
			// The right end is the start of the grid after the span, less one character width.
			int x2 = getXGrid(colSpan.rightGrid() + 1) - getWidths(1.0);
			_g.drawStringCentred(colSpan.getText(), x1, x2, yPos, true);
			return;
		}

		// alignment modes 3 and 4 are converted to fixed offsets from the page width
		if (cell._alignment == '3')
		{
			// The cell itself is changed. Later calls see alignment '2' or '0' with an offset
			// fixed from the page width. For example, a page width of 132 gives offset 119 for '3'
			// and 120 for '4'.
			cell._alignment = '2';
			cell._colOffset = getPrnFile().getPageWidth() - 13;
		} else if (cell._alignment == '4')
		{
			cell._alignment = '0';
			cell._colOffset = getPrnFile().getPageWidth() - 12;
		}

		String printValue = cell._value;
		// Grid numbers count from 1, so column get() is given colGrid - 1.
		if (cell._colGrid != 0)
		{
			// column is currently hidden, so do not draw it
			if (prnColumns().get(cell._colGrid - 1).getViewHidden())
				return;
		}

		// The cell info code picks bitmap, barcode and graphic drawing before any text handling.
		int cellInfo = cell.getCellInfo();
		if (cellInfo == PrnCell.EXT_BITMAP_DOWNUP_VO || cellInfo == PrnCell.EXT_BITMAP_UPDOWN_JAVA)
		{
			printBmp(yPos, cell);
		} else if (cell.isAlignedCellCenter())
		{
			printCellCentred(printValue, cell, yPos);
		} else if (cellInfo == PrnCell.EXT_BARCODE)
		{
			printBarcode(yPos, cell);
		} else if (cell.isAlignedPageCenter())
		{
			printPageCentre(yPos, cell);
		} else if (cellInfo == 42 || cellInfo == 40 || cellInfo == 44)
		{
			// Info codes 40, 42 and 44 go to pie drawing.
			printGraphic(yPos, cell);
		} else if (cell.isColored() && _enableColours)
		{
			if (cell.isAlignedLeft())
			{
				// Left-aligned coloured text gets one character from the table added at the end.
				printValue = cell._value + _strings.substring(5, 6);
			}
			// Coloured text is drawn two device units right of the cell edge, with a pen built
			// from the cell's info code and the colour type.
			drawText(printValue, getXCell(cell) + 2, yPos, getFont(), new PenBrush(cell.getCellInfo(), _colorType));
		} else if (cell.isReplGrid())
		{
			printCellRepl(yPos, 0, cell);
		} else if (cell.isReplNonGrid())
		{
			TraceLog.nlog(_strings.substring(24, 78));
		} else if (cell._alignment == 'C' || cell.isAlignedCellRight() || cell._alignment == '3')
		{
			printCellRightAligned(cell, yPos);
		} else if (cell.isAlignedCellCenter())
		{
			drawString(("" + cell._value).trim(), getXCell(cell), yPos);
		} else if (cell.isAlignedLeft() || cell._alignment == '4')
		{
			TraceLog.nlog(_strings.substring(0, 24) + printValue);

			// Red cells switch the colour to red here and back to black afterwards, not back to
			// the colour that was set before.
			if (_prnFile.isCellRed(cell))
				_g.setColor(Color.red);

			if (cell.getFontSize() == '2')
			{
				drawStringLeft(printValue, getXCell(cell), yPos, cell);
			} else if (cell.isItalicOrUnderlined())
			{
				// The font is swapped only for the draw and then put back, so later cells keep the
				// base font.
				Font prevFont = _font;
				setFont(deriveFontItalics(_font, cell));
				drawStringSize(printValue, getXCell(cell), yPos, cell);
				setFont(prevFont);
			} else
			{
				drawStringSize(printValue, getXCell(cell), yPos, cell);
			}

			if (_prnFile.isCellRed(cell))
				_g.setColor(Color.black);
		}
	}

	/**
	 * Draws a bitmap cell. The width comes from the parsed width in characters, and the height is
	 * rows times _h; for example, 3 rows at _h 20 give 60. The last drawImage argument is true
	 * only for the up-down bitmap info code.
	 */
	protected void printBmp(int yPos, PrnCell prnCell)
	{
		int xStart = getXCell(prnCell);

		String cellValue = prnCell._value;
		PrnCellBmpInfo bmpInfo = PrnCellBmpInfo.parseBmpInfo(cellValue, _prnFile);

		int width = getWidths(bmpInfo.getWidthInChars());
		int height = (int) (bmpInfo.getHeightInRows() * _h);

		// no width given: use the page width and centre the image horizontally
		if (width == 0)
		{
			// When the width is zero, the full page width is used and the centring marker is
			// passed in place of the cell x.
			width = getWidths(getPageWidth());
			drawImage(bmpInfo.getFileName(), new Point(X_PAGECENTERED, yPos), new Dimension(width, height), prnCell.getCellInfo() == PrnCell.EXT_BITMAP_UPDOWN_JAVA);
			return;
		}

		TraceLog.nlog(_strings.substring(796, 812) + xStart + _strings.substring(793, 794) + yPos + _strings.substring(794, 796) + width + _strings.substring(793, 794) + height + _strings.substring(5, 6) + bmpInfo.getFileName());
		drawImage(bmpInfo.getFileName(), new Point(xStart, yPos), new Dimension(width, height), prnCell.getCellInfo() == PrnCell.EXT_BITMAP_UPDOWN_JAVA);
	}

	/**
	 * RELEASE_W_TODOUBLE is called before _w is read. The barcode gets the character width and row
	 * height in device units, the resolution, and the page width as characters times _w.
	 */
	private void printBarcode(int yPos, PrnCell prnCell)
	{
		int xStart = getXCell(prnCell);

		RELEASE_W_TODOUBLE();
		_g.printBarcode(xStart, yPos, prnCell._value, (int) _w, _h, getResolution(), (int) (getPageWidth() * _w));
	}

	/**
	 * Draws a replication line, drawn by drawRepl between two points on the row.
	 */
	private void printCellRepl(int yPos, int byDefaultCentered, PrnCell prnCell)
	{

		TraceLog.log(_strings.substring(812, 827) + prnCell);

		if (prnCell.isReplGrid())
		{
			int xStart;

			// When the value is longer than the column is wide, the line runs to the page's right
			// edge instead of the cell's right edge.
			if (_prnFile.getPrnColumns().getColWidth(prnCell._colGrid - 1) < prnCell._value.length())
			{
				// there is no fixed finish sign so we just go from the beginning to the end
				xStart = getX(getPageWidth());
			} else
			{
				xStart = getXCell(prnCell, true);
			}

			Point point1 = new Point(getXCell(prnCell), yPos);
			Point point2 = new Point(xStart, yPos);
			String value = prnCell._value;
			// A value starting with '-' turns replacement off. A value whose first character can't
			// be read (an empty value) throws here.
			boolean allowReplacement = value.charAt(0) != '-';
			drawRepl(point1, point2, allowReplacement);

		} else
		{
			TraceLog.nlog(_strings.substring(812, 827) + prnCell._value);

			int xStart = 0;
			int colWidth = _prnFile.getPrnColumns().getColWidth(prnCell._colGrid - 1);
			int valueLength = prnCell._value.length();
			boolean overwritecellWidth = false;

			if (prnCell._colGrid > 0)
			{
				// The line follows the value's own length only when the value is longer than the
				// column width plus 2 and also longer than 20 characters. For example, width 10
				// and length 25 qualify, but width 10 and length 15 do not.
				if (prnCell._value.length() > colWidth + 2)
				{
					if (prnCell._value.length() > 20)
					{
						overwritecellWidth = true;
					}
				}

				if (overwritecellWidth)
				{
					xStart = getXCell(prnCell);

					Point point1 = new Point(xStart, yPos);
					Point point2 = new Point(xStart + getWidths(prnCell._value.length()), yPos);

					// if value is bigger than column width then extend the replacement of the actual width of the vlaue
					boolean allowReplacement = prnCell._value.startsWith(_strings.substring(79, 80));
					drawRepl(point1, point2, allowReplacement);
					return;
				} else
				{
					TraceLog.nlogFurther(colWidth);
				}
			}

			if (valueLength > colWidth)
			{
				// Adds one gap for each column from colGrid - 1 up to the column count, inclusive.
				// For example, colGrid 3 with 5 columns adds 4 gaps.
				for (int i = prnCell._colGrid - 1; i <= _prnFile.getPrnColumns().size(); i++)
				{
					xStart = xStart + getWidths(_charSpacing);
				}
			} else if (valueLength < colWidth)
			{
				// A value shorter than its column gets the unused width added as extra length.
				xStart = xStart + getWidths(colWidth - valueLength);
			}

			// Grid cells run exactly from their column's left edge to its right edge.
			if (prnCell.isGridColumn())
			{
				Point point1 = new Point(getXCell(prnCell), yPos);
				Point point2 = new Point(getXCell(prnCell, true), yPos);

				boolean allowReplacement = prnCell._value.startsWith(_strings.substring(79, 80));
				drawRepl(point1, point2, allowReplacement);
				return;
			}

			Point point1 = new Point(getXCell(prnCell), yPos);
			// For non-grid cells, the end point adds the extra width, the cell's left edge and the
			// value length through getX, so the ply offset is counted twice here.
			Point point2 = new Point(xStart + getXCell(prnCell) + getX(prnCell._value.length()), yPos);

			boolean allowReplacement = prnCell._value.startsWith(_strings.substring(79, 80));
			drawRepl(point1, point2, allowReplacement);

		}
	}

	/**
	 * Centres text between the cell's left and right edges.
	 */
	protected void printCellCentred(String printValue, PrnCell prnCell, int yPos)
	{
		int x1 = getXCell(prnCell);
		int x2 = getXCell(prnCell, true);

		String cellValue = prnCell._value;
		DasTag_Font tag = DasTag_Font.parseText(cellValue);
		// If the value holds a font tag, the tag's text is drawn in a bold 20-point font of the
		// tag's name, and then the previous font is put back.
		if (tag != null)
		{
			Font font = getFont();
			setFont(new Font(tag.getFontName(), Font.BOLD, 20));
			_g.drawStringCentred(tag.getValue(), x1, x2, yPos, false);
			setFont(font);
		} else
		{
			_g.drawStringCentred(printValue, x1, x2, yPos, false);
		}

		TraceLog.log(_strings.substring(827, 837) + x1 + _strings.substring(793, 794) + x2);
	}

	/**
	 * Right-aligns text so that a trailing suffix from the table sits in a fixed slot just left of
	 * xPos, and the rest ends where the suffix begins. Values with and without the suffix then
	 * line up in the same way. For example, a one-character suffix starts one character width left
	 * of xPos.
	 */
	private void drawStringRightAligned(String value, int xPos, int yPos)
	{
		String[] suffixes = new String[]{_strings.substring(22, 23), _strings.substring(22, 24)};

		for (String suffix : suffixes)
		{
			if (value.endsWith(suffix))
			{
				TraceLog.log(_strings.substring(837, 854) + value);
				int x2 = xPos - this.getWidths(suffix.length());
				_g.drawString(suffix, x2, yPos);
				if (value.length() > suffix.length())
				{
					// The rest is drawn only when something is left after the suffix is removed,
					// and it is not trimmed, unlike the no-suffix path.
					_g.drawStringRightAligned(value.substring(0, value.length() - suffix.length()), x2, yPos);
				}
				return;
			}
		}

		// Without a suffix, the trimmed value ends exactly at xPos.
		_g.drawStringRightAligned(value.trim(), xPos, yPos);
	}

	/**
	 * Draws right-aligned text in a scaled font and always puts back the previous font.
	 */
	private void printCellRightAligned(String value1, int xPos, int yPos, double fontscale)
	{
		// save the font
		Font prevFont = _font;
		// change the font

		Font newFont;
		DasTag_Font tag = DasTag_Font.parseText(value1);
		if (tag != null)
		{
			// A tag scale of 0 means the caller's scale is used. Either way the tag's text
			// replaces the raw value.
			if (tag.getFontScale() == 0.0)
			{
				newFont = deriveFont(tag.getFontName(), fontscale);
			} else
			{
				newFont = deriveFont(tag.getFontName(), tag.getFontScale());
			}
			value1 = tag.getValue();
		} else
		{
			newFont = deriveFont(fontscale);
		}

		setFont(newFont);

		// draw string
		drawStringRightAligned(value1, xPos, yPos);

		// restore the font
		setFont(prevFont);
	}

	/**
	 * Right-aligns a cell's text. Grid cells end at their column's right edge; other cells use
	 * their left position plus temp_xCharsAdjustment_Ralign characters.
	 */
	protected void printCellRightAligned(PrnCell prnCell, int yPos)
	{
		if (_prnFile.isCellRed(prnCell))
			_g.setColor(Color.red);

		if (prnCell.isGridColumn())
		{
			int xPos = getXCell(prnCell, true);

			TraceLog.nlog(_strings.substring(854, 876) + prnCell._value + _strings.substring(5, 6) + xPos + _strings.substring(5, 6) + prnCell.isFontSizeNormal());

			// normal font size .. same as all the rest
			if (prnCell.isFontSizeNormal())
				drawStringRightAlignedGridColumn(("" + prnCell._value).trim(), xPos, yPos, prnCell);
			else
			{
				// Cells with a non-normal font size get the scaled, tag-aware path instead of the
				// italic-only one.
				printCellRightAligned(prnCell._value, xPos, yPos, getFontScale(prnCell));
			}

		} else
		{
			int xPos = getXCell(prnCell) + getWidths(temp_xCharsAdjustment_Ralign());

			if (prnCell.isFontSizeNormal())
			{
				// A forced Chinese font takes precedence over italic or underline styling.
				if (enableForceChineseFont(prnCell._value))
				{
					Font prevFont = this._font;
					setFont(createFont(true, prnCell));
					drawStringRightAligned(prnCell._value, xPos, yPos);
					setFont(prevFont);
				} else if (prnCell.isItalicOrUnderlined())
				{
					// save the font
					Font prevFont = this._font;
					// change the font
					Font newFont = deriveFontItalics(_font, prnCell);
					setFont(newFont);
					drawStringRightAligned(prnCell._value, xPos, yPos);
					setFont(prevFont);
				} else
				{
					// A scale of 1.0 still goes through tag parsing, so a font tag in the value
					// can still change the font.
					printCellRightAligned("" + prnCell._value, xPos, yPos, 1.0);
				}
			} else if (prnCell._alignment == 'C')
			{
				printCellRightAligned(prnCell._value, xPos, yPos, getFontScale(prnCell));
			} else
			{
				drawStringSize("" + prnCell._value, xPos, yPos, prnCell);
			}
		}

		// Colour is put back to black, not to the colour set before this call.
		if (_prnFile.isCellRed(prnCell))
			_g.setColor(Color.black);
	}

	/**
	 * Scales the current font while keeping its name.
	 */
	protected Font deriveFont(double scaleFactor)
	{
		return deriveFont(_font.getName(), scaleFactor);
	}

	/**
	 * Only the bold flag is kept, as Font.BOLD or Font.PLAIN, and the size is truncated. For
	 * example, size 10 scaled by 1.5 gives 15. A different font name always makes a new Font. The
	 * same name makes a new Font for PDF TrueType or the new base font mode, and otherwise
	 * FontTransfer.scale is used with equal x and y factors.
	 */
	protected Font deriveFont(String fontName, double scaleFactor)
	{
		TraceLog.log(_strings.substring(884, 897) + fontName + _strings.substring(876, 884) + scaleFactor);

		if (_font.getName().equals(fontName) == false)
		{
			return new Font(fontName, _font.isBold() ? Font.BOLD : Font.PLAIN, (int) (_font.getSize() * scaleFactor));
		}

		double xScale = scaleFactor;
		double yScale = scaleFactor;

		if (isPDFTrueType() || isPDFBaseFontNew())
		{
			return new Font(_font.getName(), _font.isBold() ? Font.BOLD : Font.PLAIN, (int) (_font.getSize() * scaleFactor));
		} else
		{
			return FontTransfer.scale(_font, xScale, yScale);
		}
	}

	/**
	 * Draws the column heading rows. First comes the vertical grid, from one row above yPos down
	 * to yPos plus the row count times _h; for example, yPos 100, 3 rows and _h 20 give 80 to 160.
	 * Then the cells are drawn, each row moved down by yGridOffset.
	 */
	public void printColumns(int yPos, ArrayList<PrnRow> columnRows)
	{
		TraceLog.log(_strings.substring(897, 911) + yPos);

		int yPage = yPos + columnRows.size()*_h;
		printGridVertical(yPos-_h, yPage, _penBrushes._columns._brush);

		yPos += yGridOffset();

		for (PrnRow row : columnRows)
		{
			// A replication line takes up a row but nothing is drawn on it.
			if (row.isReplLine())
			{
				yPos += _h;
				continue;
			}

			for (PrnCell cell : row)
			{
				// isEnabled takes the 1-based grid number.
				if (cell._colGrid > 0)
				{
					// column is currently hidden, so do not draw it
					if (!_prnFile.getPrnColumns().isEnabled(cell._colGrid))
						continue;
				}
				printCell(yPos, cell);
			}

			yPos += _h;
		}
	}

	/**
	 * Builds pie data from the cell value. The value is split into items by one separator and each
	 * item into two parts by another. The first item's second part is the height in rows, and each
	 * later item is a label and a number. Parts that are missing or not numeric make the split
	 * index or parseInt/parseDouble throw.
	 */
	protected void printGraphic(int yPos, PrnCell prnCell)
	{
		GraphData data = new GraphData();
		String[] vals = prnCell._value.split(_strings.substring(794, 795));
		int total = 0;
		for (int i = 0; i < vals.length; i++)
		{
			String[] val = vals[i].split(_strings.substring(79, 80));
			if (i == 0)
			{
				total = Integer.parseInt(val[1]);
			} else
			{
				data.addItem(val[0], Double.parseDouble(val[1]));
			}
		}

		int posX = 10;

		// The pie ends at yPos and reaches upwards. For example, 5 rows at _h 20 with yPos 300
		// give top 200 and height 100, drawn at x 10.
		int posY = yPos - total *_h;
		int height = total * _h;

		drawPie(posX, posY, height, data);
	}

	/**
	 * Draws an outer box over the total column width, then one line at each inner column boundary.
	 * Column 1's left edge is the box side, so the loop starts at grid 2.
	 */
	protected void printGridVertical(int yStart, int yPage, Color brush)
	{
		int widthVert = getWidths(prnColumns().getColumnsWidth());

		int xStart = getXGrid(1);

		drawBox(xStart, yStart, widthVert, yPage - yStart, 1, brush);

		for (int i = 1; i < prnColumns().size(); i++)
		{
			int x = getXGrid(i + 1);
			_g.drawLine(x, yStart, x, yPage, 1);
		}
	}

	/**
	 * A cell with only its grid number set, used to ask for column positions.
	 */
	public static PrnCell createBlankCell(int colGrid)
	{
		PrnCell cell = new PrnCell();
		cell._colGrid = colGrid;
		return cell;
	}

	// because grid lines fall midway between chars
	private int getXGrid(int colGrid)
	{
		// Grid lines sit half a character left of a column's first character, midway between
		// characters.
		PrnCell cell = createBlankCell(colGrid);
		int x = getXCell(cell);
		x = x - getWidths(0.5);
		return x;
	}

	private void printGridHorizontal(int yPos)
	{
		int x1 = getXGrid(1);
		int x2 = x1 + getWidths(prnColumns().getColumnsWidth());
		drawLine(x1, yPos, x2, yPos, 1);
	}

	protected void w140323_printGrid(int yStart, int yPage, Color brush)
	{
		// Uses 0.3 of a character as the shift left of each column start, instead of getXGrid's
		// half character.
		int widthVert = getWidths(0.3);
		int xStart = getX(0.0) - widthVert;
		int xEnd = getWidths(prnColumns().getPageWidth());

		drawBox(xStart, yStart, getWidths(prnColumns().getColumnsWidth()), yPage - yStart, 1, brush);

		for (int i = 1; i < prnColumns().size(); i++)
		{
			int xPos = getX(prnColumns().getColPos(i)) - widthVert;
			_g.drawLine(xPos, yStart, xPos, yPage, 1);
		}
	}

	/**
	 * Converts a fractional row to device y, with the grid offset added. For example, row 2.5 at
	 * _h 20 gives 3 + 50 = 53.
	 */
	protected int getY(double row)
	{
		return yGridOffset()+ (int)(row * _h);
	}

	protected int yTop()
	{
		return 0;
	}

	/**
	 * The first x past the last page column.
	 */
	protected int getXPageRight()
	{
		return getX(getPageWidth() + 1);
	}

	/**
	 * Prints the current _prnPage, which must already be loaded, as one or more plies. Plies
	 * either repeat the page horizontally with a gap or show row slices taken one after another.
	 * Each ply draws its boxes, then runs pass 1 for grids and pass 2 for cells.
	 */
	public void printPage(GraphicPrinterInterface g)
	{
		boolean printerRender = SystemParameters.isDeveloperMode();

		// developer aid: mark the right edge of the page
		if (printerRender)
		{
			int x1 = getXPageRight();
			int y1 = _h;
			int x2 = getXPageRight();
			int y2 = 300;

			drawLine(x1, y1, x2, y2, 1);
		}

		int partialHeight = 0;
		double isPortraitSlant = 0;

		// Two info counts control plies. A zero value for either is changed to 1 below, and that
		// value also decides whether the related setting is read.
		int slantCount = _prnFile.getInfoObject(_strings.substring(1049, 1052)).getInt();
		int showOnly1 = _prnFile.getInfoObject(_strings.substring(1056, 1062)).getInt();

		if (slantCount == 0)
		{
			slantCount = 1;
		} else
		{
			double countByInches = _prnFile.getInfoValueDouble(_strings.substring(1049, 1056));
			if (countByInches == 0)
			{
				int maxInLines = 66;
				// When no height in inches is given, 66 lines are split evenly among the slices;
				// for example, 3 slices give 22 rows each. Otherwise the height is inches times
				// six rows.
				partialHeight = maxInLines / slantCount;
			} else
			{
				partialHeight = (int) (countByInches * 6);
			}
		}

		if (showOnly1 == 0)
		{
			showOnly1 = 1;
		} else
		{
			// The horizontal gap between plies, in inches; inchesToX turns it into 150 units per
			// inch.
			isPortraitSlant = _prnFile.getInfoValueDouble(_strings.substring(1037, 1049));
		}

		int xPageStart = 0;

		int maxCount = _prnPage._prnRows.size();
		// _maxHeight allows one full copy of the rows per slice, plus one spare row.
		maxCount = maxCount * slantCount + 1;
		_maxHeight = maxCount * _h;

		_maxWidth = getX(getPageWidth() + 2);

		if (RELEASE_LOGO == true && _prnFile.getInfoValue(_strings.substring(1028, 1037)).equals(_strings.substring(722, 723)))
		{
			printPageLogo(g);
		}

		// Runs for the larger of the two counts.
		for (int i = 1; i <= Math.max(slantCount, showOnly1); i++)
		{
			if (i > 1)
			{
				if (showOnly1 > 1)
				{
					// Side-by-side plies move right by one page width plus the gap. Otherwise each
					// later ply starts partialHeight rows further down the row numbering.
					_hPlyOffset = _hPlyOffset + getWidths(getPageWidth()) + inchesToX(isPortraitSlant);
				} else
				{
					xPageStart = xPageStart + partialHeight;
				}
			}
			else {
				xPageStart = 0;
				_hPlyOffset = 0;
			}

			TraceLog.nlog(_strings.substring(1008, 1028) + i +  _strings.substring(1000, 1008) + xPageStart);

			int x1 = 0;
			if (showOnly1 <= 1) {
				// Boxes are shifted by the slice row offset only when plies are slices; in
				// side-by-side mode the shift is 0.
				x1 = (i - 1) * partialHeight;
			}

			printPageBoxes(x1);

			// pass 1 draws the grids, pass 2 the cells
			for (int j = 1; j <= 2; j++)
			{
				int y1 = 0;
				// Row numbering starts at the ply's start row, so slices print lower-numbered rows
				// further down.
				int rowCount = xPageStart;
				boolean headingsDone = false;

				int yStart = yTop();
				yStart = yTop();
				yStart = yTop();

				PrnColumns prnCols = null;
				int prnColXOffset = 0;

				boolean useoverride = _strings.substring(722, 723).equals(_prnFile.getInfoValue(_strings.substring(988, 1000)));
				// Both flags compare the same info value, against two different table constants.
				boolean doPartialPortrait =  _prnFile.getInfoValue(_strings.substring(988, 1000)).equals(_strings.substring(767, 768));

				int yGrid = 0;

				for (PrnRow row : _prnPage._prnRows)
				{
					rowCount++;
					y1 = rowCount * _h + yTop();

					// 'H' rows take no vertical space. In pass 2 they set the column layout and
					// offset for the 'B' block rows that follow; block rows met before any 'H' row
					// are not printed.
					if (row._region == 'H')
					{
						rowCount--;
						if (j == 2)
						{
							prnCols = PrnColumns.createFromPrnRow(row);
							prnColXOffset = PrnColumns.getColOffset(row);
						}

						continue;
					} else if (row._region == 'B')
					{
						if (j == 2)
							if (prnCols != null)
							{
								printBlock(y1, prnColXOffset, row, prnCols);
							}

						continue;
					}

					if (_printGrids && row.isColumnsHeadings())
					{
						// Headings are printed once per pass, from the page's own title rows, and
						// only in pass 1. yStart moves below them so that the vertical grid starts
						// under the headings.
						if (headingsDone || row.isEmptyLine())
							continue;

						int gridLineOffset = y1 - yGridOffset();

						ArrayList<PrnRow> gridLines = _prnPage.getColumnTitles(false);

						if (j == 1 && gridLines.size() >= 1)
						{
							printColumns(gridLineOffset, gridLines);
						}

						yStart = gridLineOffset + _h * gridLines.size();
						headingsDone = true;
						continue;
					}

					PrnRowInfo rowInfo = row.getPrnInfos();
					TraceLog.nlog(rowInfo);

					for (PrnCell cell : row)
					{
						if (cell.isRowInfoCell())
							continue;

						if (cell._colGrid > 0)
						{
							// column is currently hidden, so do not draw it
							if (!_prnFile.getPrnColumns().isEnabled(cell._colGrid))
								continue;
						}

						// The first body-end marker sets the bottom of the vertical grid. Any
						// later marker is only logged.
						if (cell.getCellInfo() == PrnCell.EXT_BODY_ENDS)
						{
							TraceLog.nlog(_strings.substring(968, 988) + rowCount + _strings.substring(940, 942) + y1);
							if (yGrid == 0)
							{
								yGrid = y1;
							} else
							{
								TraceLog.log(_strings.substring(942, 968) + rowCount + _strings.substring(940, 942) + y1);
								TraceLog.logFurther(_strings.substring(933, 940));
							}
						}

						// && binds tighter than ||, so override mode draws lines for every cell.
						// Partial-portrait mode draws them only for force-grid cells.
						if (useoverride || doPartialPortrait && cell.getCellInfo() == PrnCell.EXT_BODY_FORCEGRID)
						{
							TraceLog.nlog(_strings.substring(911, 933) + rowCount + _strings.substring(793, 794) + y1);

							if (_printGrids && j == 1 && row.isBody())
							{
								if (yGrid == 0 || y1 <= yGrid)
								{
									// A line on the grid-bottom row is drawn at y1; lines above it
									// are drawn 2 units lower.
									if (y1 == yGrid)
										printGridHorizontal(y1);
									else
										printGridHorizontal(y1 +2);
								}
							}
						}

						if (j == 2)
						{
							// Cell types limit drawing to certain plies: 'm' is skipped on ply 1,
							// 'n' is drawn only on ply 2, 'o' only on ply 3, and 'p' only on ply
							// 1.
							if (cell.getType() == 'm' && i == 1)
								continue;
							if (cell.getType() == 'n' && i != 2 || cell.getType() == 'o' && i != 3)
								continue;
							if (cell.getType() == 'p' && i != 1)
								continue;

							printCell(y1, cell);
						}
					}
				}

				if (_printGrids && j == 1)
				{
					// With no body-end marker, the grid reaches down to the last row handled.
					if (yGrid == 0)
						yGrid = y1;

					printGridVertical(yStart, yGrid + yGridOffset(), null);
				}
			}

			TraceLog.log(g);
		}
	}

	/**
	 * Draws a block row against the column layout taken from the last 'H' row. A cell with a
	 * negative column index stops the rest of the row. The position starts one higher because getX
	 * takes 1 off.
	 */
	protected void printBlock(int currentY, int currentX, PrnRow row, PrnColumns prnCols)
	{
		for (PrnCell PFCell : row)
		{
			if (PFCell.getColIndex() < 0)
			{
				TraceLog.log(_strings.substring(1062, 1078) + PFCell._value);
				return;
			}

			int xPos = currentX + 1;

			xPos += prnCols.getColPos(PFCell.getColIndex());
			int colLength = prnCols.getColWidth(PFCell.getColIndex());

			if (PFCell.isReplGrid())
			{
				Point p1 = new Point(getX(xPos), currentY);
				Point p2 = new Point(getX(xPos + colLength), currentY);

				// Block replication lines fill the whole column with replacement turned off.
				drawRepl(p1, p2, false);
				continue;
			}

			if (PFCell.isAlignedCellRight())
			{
				xPos += colLength;

				drawStringRightAlignedGridColumn(PFCell._value.trim(), getX(xPos), currentY, PFCell);
			} else
			{
				xPos = getX(xPos);

				// Only font size '2' uses plain drawString; other sizes go through drawStringSize.
				if (PFCell.getFontSize() != '2')
				{
					drawStringSize(PFCell._value, xPos, currentY, PFCell);
					continue;
				}

				drawString(PFCell._value, xPos, currentY);
			}
		}
	}

	@Override
	public void printPage(GraphicPrinterInterface g, int pageNum)
	{
		// _g and _prnPage have to be set before printPage(g), which reads both.
		_g = g;

		_prnPage = getPrnFile().getPrnPage(pageNum, false);

		printPage(g);

		// log the settings once the last page has been printed
		if (pageNum == _prnFile.getTotalPages())
			LogObjs.debugLog().log(this);
	}

	/**
	 * Diagnostic dump: the font decision log, scale and character size, pen set, page width,
	 * colour and thickness settings, and widths of 0.1, 0.2 and 1 character. It then lists each
	 * column's name, data length and left and right positions in characters, followed by the
	 * margin and sample x values.
	 */
	@Override
	public String toString()
	{
		StringBufferEx buf = new StringBufferEx();

		buf.appendLF(_strings.substring(0, 0));
		buf.appendLF(_strings.substring(0, 0));


		buf.appendLF(_strings.substring(1344, 1379));
		buf.appendLF(_initFontLog);
		buf.appendLF(_strings.substring(1327, 1344) + _fontName);

		buf.appendLF(_strings.substring(1318, 1327) + scaleX() + _strings.substring(1312, 1318) + _w + _strings.substring(1306, 1312) + _h);
		buf.appendLF(_strings.substring(1292, 1306) + _baseFontSize);
		buf.appendLF(_strings.substring(1285, 1292) + _pitch);
		buf.appendLF(_strings.substring(1273, 1285) + _penBrushes);

		buf.appendLF(_strings.substring(1262, 1273) + getPageWidth());

		buf.appendLF(_strings.substring(1247, 1262) + _enableColours);
		buf.appendLF(_strings.substring(1236, 1247) + _thicknessFactor);

		buf.appendLF(_strings.substring(1221, 1236) + getWidths(0.1));
		buf.appendLF(_strings.substring(1206, 1221) + getWidths(0.2));
		buf.appendLF(_strings.substring(1193, 1206) + getWidths(1.0));

		buf.appendLF(_strings.substring(902, 910));

		for (int i = 0; i < _prnFile.getPrnColumns().size(); i++)
		{
			PrnCell cell = createBlankCell(i + 1);

			DasSpec column = _prnFile.getPrnColumns().get(i);

			buf.appendLF(_strings.substring(99, 104) + i + _strings.substring(5, 6) + column.getName()
					+ _strings.substring(1180, 1193) + column.getDataLength()
					+ _strings.substring(1171, 1180) + getXCellColPos(cell, false)
					+ _strings.substring(1156, 1171) + getXCellColPos(cell, true));
		}


		buf.appendLF(_strings.substring(1142, 1156) + getXMargin());

		buf.appendLF(_strings.substring(1133, 1142) + getX(0.0) + _strings.substring(1114, 1133));
		buf.appendLF(_strings.substring(1105, 1114) + getX(1.0) + _strings.substring(1094, 1105));

		PrnCell cell = createBlankCell(1);
		buf.appendLF(_strings.substring(1078, 1094) + getXCell(cell));

		buf.appendLF(_strings.substring(0, 0));
		return buf.toString();
	}

	protected void printPageCentre(int yPos, PrnCell prnCell)
	{
		String cellValue = prnCell._value;
		cellValue = cellValue.trim();
		// A blank value draws nothing and leaves the colour unchanged.
		if (Str.empty(cellValue))
			return;

		if (_prnFile.isCellRed(prnCell))
			_g.setColor(Color.RED);

		Font prevFont = _font;
		double fontScale = getFontScale(prnCell);

		Font newFont;
		DasTag_Font tag = DasTag_Font.parseText(prnCell._value);
		if (tag != null)
		{
			if (tag.getFontScale() == 0.0)
			{
				newFont = deriveFont(tag.getFontName(), fontScale);
			} else
			{
				newFont = deriveFont(tag.getFontName(), tag.getFontScale());
			}
			cellValue = tag.getValue();
		} else
		{
			// Without a tag, the current font is scaled and then given the cell's italic or
			// underline style.
			newFont = deriveFontItalics(deriveFont(fontScale), prnCell);
		}

		setFont(newFont);

		enableForceChineseFont(cellValue);

		// Centred across the full page width between the device x of column 0 and that of the page
		// width.
		int xPos2 = getX(0.0);
		int xPos = getX(_prnFile.getPageWidth());

		_g.drawStringCentred(cellValue, xPos2, xPos, yPos, false);

		// restore the font
		setFont(prevFont);

		if (_prnFile.isCellRed(prnCell))
			_g.setColor(Color.BLACK);
	}
	/**
	 * Draws the page logo from an image file named in the info values. An empty name or a missing
	 * file logs and returns.
	 */
	protected void printPageLogo(GraphicPrinterInterface g)
	{
		String imgName = _prnFile.getInfoValue(_strings.substring(1441, 1450));
		TraceLog.log(_strings.substring(1430, 1441) + imgName);
		if (Str.empty(imgName))
		{
			TraceLog.log(_strings.substring(1420, 1430));
			return;
		}
		File png = new File(imgName);
		if (png.exists() == false)
		{
			TraceLog.logFurther(_strings.substring(253, 262));
			return;
		}

		String value = _prnFile.getInfoValue(_strings.substring(1411, 1420));
		// The left and top offsets and the size factor are parsed with Float.parseFloat, which
		// throws on empty or non-numeric text.
		float inchesLeft = java.lang.Float.parseFloat(value);
		float inchesTop = java.lang.Float.parseFloat(_prnFile.getInfoValue(_strings.substring(1403, 1411)));
		int xPos = (int) (inchesLeft * dpx());
		int yPos = (int) (inchesTop * dpy());

		// A non-zero top offset moves the logo down one more row. For example, 0.5 inch at _h 20
		// gives 60 + 20 = 80.
		if (yPos > 0)
			yPos += _h;

		TraceLog.log(_strings.substring(1394, 1403) + inchesTop);
		TraceLog.logFurther(_strings.substring(1389, 1394) + dpy());

		// The logo is square, 100 units per unit of the factor; for example, 1.5 gives 150 by 150.
		int logoSize = (int) (100 * Float.parseFloat(_prnFile.getInfoValue(_strings.substring(1379, 1389))));

		drawImage(imgName, new Point(xPos, yPos), new Dimension(logoSize, logoSize), false);
	}

	protected PrnColumns prnColumns()
	{
		return getPrnFile().getPrnColumns();
	}

	/**
	 * Right-aligns text at xPos, swapping in an italic or underline font only for the draw.
	 */
	protected void drawStringRightAlignedGridColumn(String value1, int xPos, int yPos, PrnCell prnCell)
	{
		// save the font
		Font prevFont = this._font;

		if (prnCell.isItalicOrUnderlined())
		{
			// change the font
			Font newFont = deriveFontItalics(_font, prnCell);
			setFont(newFont);

			_g.drawStringRightAligned(value1, xPos, yPos);

			// restore the font
			setFont(prevFont);
		} else
		{
			_g.drawStringRightAligned(value1, xPos, yPos);
		}
	}

	/**
	 * Character count to device width, truncated.
	 */
	protected int zxChars(double chars)
	{
		return (int) (_w * chars);
	}

	/**
	 * Extra characters added to the x of non-grid right-aligned cells; 0 here, and subclasses may
	 * override it.
	 */
	protected double temp_xCharsAdjustment_Ralign()
	{
		return 0.0;
	}

	/**
	 * 15% of the row height, truncated; for example, _h 20 gives 3.
	 */
	protected int yGridOffset()
	{
		double AMOUNT1 = 0.15;
		int yPos = (int) (AMOUNT1 * _h);
		return yPos;
	}

	/**
	 * Draws the page's boxes. Despite its name, the parameter is a row offset added to each box's
	 * rows, and each row gets 1 more before getY. Horizontal and vertical lines use the box
	 * thickness; any other box is drawn as a rectangle between its two corners.
	 */
	protected void printPageBoxes(int xPageStart)
	{
		int yStart = 0;
		int yPage = 0;
		int offsetXCharsByXMargin = 0;
		Iterator iterator = this._prnPage.getPrnBoxes().iterator();

		int y1;
		int x1;
		int x2;
		int y2;
		while (iterator.hasNext())
		{
			PrnBox box = (PrnBox) iterator.next();
			if (box.isHorizontalLine())
			{
				x1 = getXBox(box._chars1) + offsetXCharsByXMargin;
				y1 = getY((double) box._row1 + 1.00 + (double) xPageStart) + 0 + this.yTop();
				x2 = x1 + this.getWidths(box.getWidths());
				y2 = y1;
				int i = box._thickness;
				this.drawLine(x1, y1, x2, y2, i);
				TraceLog.log(_strings.substring(1450, 1462) + x1 + _strings.substring(793, 794) + y1);
			} else if (box.isVerticalLine())
			{
				x2 = getXBox(box._chars1) + offsetXCharsByXMargin;
				y1 = getY((double) box._row1 + 1.00 + (double) xPageStart) + 0;
				y2 = getY((double) box._row2 + 1.00 + (double) xPageStart) + 0;
				y1 += this.yTop();
				y2 += this.yTop();
				int i = box._thickness;
				this.drawLine(x2, y1, x2, y2, i);
			} else
			{
				x1 = getXBox(box._chars1) + offsetXCharsByXMargin;
				x2 = getXBox(box._chars2) + offsetXCharsByXMargin;
				y1 = getY((double) box._row1 + 1.00 + (double) xPageStart) + 0;
				y2 = getY((double) box._row2 + 1.00 + (double) xPageStart) + 0;
				y1 += this.yTop();
				y2 += this.yTop();
				this._g.drawRect(x1, y1, x2 - x1, y2 - y1, box._thickness);
			}
		}

	}

	protected int getXBox(double xpos)
	{
		int x = getX(xpos);
		TraceLog.log(_strings.substring(82, 87) + xpos + _strings.substring(78, 82) + x);

		return x;
	}

	/**
	 * Takes a 1-based character column, converts it with the inherited getX after making it
	 * zero-based, and adds the ply offset. For example, getX(1.0) is _hPlyOffset plus
	 * super.getX(0).
	 */
	@Override
	protected int getX(double xpos)
	{
		int x = 0;
		xpos = xpos - 1;    // adjust to index 0 base

		x = _hPlyOffset;

		x = x + super.getX(xpos);

		TraceLog.nlog(_strings.substring(94, 99) + xpos + _strings.substring(87, 94) + super.getX(xpos) + _strings.substring(5, 6) + _hPlyOffset);
		return x;
	}

	public String getFontName()
	{
		return _fontName;
	}

	/**
	 * Picks the font name step by step, each step able to replace the one before. It starts from
	 * the given default, which becomes the system font when it equals a table constant. A
	 * non-empty file font that isn't that constant replaces it. A second file font only sets the
	 * Chinese font. The WinForm font replaces it when a numeric info value is non-zero. A second
	 * constant, compared ignoring case, changes it to the automatic font. Each decision is added
	 * to the log kept in _initFontLog.
	 */
	private String initFont(PrnFile prnFile, String prnFontDefault)
	{
		String RULE_DEFAULT = SystemParameters.getSystemFont();

		String extraFont1 = prnFile.getInfoValue(_strings.substring(480, 488));
		String extraFont = prnFile.getInfoValue(_strings.substring(606, 617));
		String extraFont3 = EnvironmentOptions.winformFont().getTrim();
		String autoFont = PDF_FontsUtilities.getAutoFont();


		StringBufferEx buf = new StringBufferEx();

		buf.appendLF(_strings.substring(705, 720));
		buf.appendLF(_strings.substring(686, 705) + prnFontDefault);
		buf.appendLF(_strings.substring(647, 686) + RULE_DEFAULT);
		buf.appendLF(_strings.substring(619, 647) + extraFont1);

		buf.appendLF(_strings.substring(588, 619) + extraFont);
		buf.appendLF(_strings.substring(551, 588) + extraFont3);
		buf.appendLF(_strings.substring(517, 551) + autoFont);

		String fontTemp = prnFontDefault;

		if (_strings.substring(430, 434).equals(prnFontDefault))
		{
			fontTemp = RULE_DEFAULT;
			buf.appendLF(_strings.substring(495, 517) + fontTemp);
		}

		if (Str.empty(extraFont1) == false && _strings.substring(430, 434).equals(extraFont1) == false)
		{
			fontTemp = extraFont1;
			buf.appendLF(_strings.substring(469, 495) + fontTemp);
		}


		if (Str.empty(extraFont) == false && _strings.substring(430, 434).equals(extraFont) == false)
		{
			setChineseFont(extraFont);
			buf.appendLF(_strings.substring(439, 469) + fontTemp);
		}

		// This check also passes when the first file font is empty, as long as it is not the
		// constant.
		if (_strings.substring(430, 434).equals(extraFont1) == false)
		{
			if (prnFile.getInfoValueDouble(_strings.substring(434, 439)) != 0.0)
			{
				if (Str.empty(extraFont3) == false)
				{
					if (_strings.substring(430, 434).equals(extraFont3) == false)
					{
						fontTemp = extraFont3;
						buf.appendLF(_strings.substring(402, 430) + fontTemp);
					}
				}
			}
		}

		if (fontTemp.equalsIgnoreCase(_strings.substring(324, 332)))
		{
			fontTemp = autoFont;
			buf.appendLF(_strings.substring(319, 402));
			buf.appendLF(_strings.substring(288, 319) + autoFont);
		}

		// The name must be a key in the PDF font map. An exact match is tried first, then a match
		// ignoring case, and if neither is found the automatic font is used.
		Map fontMap = PDF_FontsUtilities.getFontMap();

		// fall back to a case-insensitive match, then to the automatic font
		if (fontMap.get(fontTemp) == null)
		{
			boolean found = false;

			for (Object o : PDF_FontsUtilities.getFontMap().keySet())
			{
				String key = (String) o;
				if (key.equalsIgnoreCase(fontTemp))
				{
					found = true;
					LogObjs.errorsLog().log(_strings.substring(160, 190) + SystemParameters.getSystemFont() + _strings.substring(190, 208) + autoFont);
					buf.appendLF(_strings.substring(237, 288) + key);

					fontTemp = key;
					buf.appendLF(_strings.substring(208, 237) + fontTemp);
					break;
				}
			}
			if (found == false)
			{
				LogObjs.errorsLog().log(_strings.substring(160, 190) + SystemParameters.getSystemFont() + _strings.substring(190, 208) + autoFont);

				buf.appendLF(_strings.substring(155, 190) + fontTemp);

				fontTemp = autoFont;
				buf.appendLF(_strings.substring(99, 155) + fontTemp);
			}
		}

		_initFontLog = buf.toString();

		return fontTemp;
	}

	/**
	 * A variant font choice. A file font replaces the system font, and a missing font map entry
	 * falls back to the automatic font unless a station setting says otherwise. The WinForm font
	 * applies only when no file font was given, and it also becomes the Chinese font.
	 */
	private String w140526_initFont(PrnFile prnFile)
	{
		String fontTemp;

		fontTemp = SystemParameters.getSystemFont();

		_strings.substring(0, 0);
		String prnFont = prnFile.getInfoValue(_strings.substring(480, 488));
		if (!Str.empty(prnFont))
		{
			fontTemp = prnFont;
		}
		String extraFont = prnFile.getInfoValue(_strings.substring(606, 617));
		if (!Str.empty(extraFont))
		{
			setChineseFont(extraFont);
		}

		if (SystemParameters.isChan() && IniManager.getStringStation(_strings.substring(728, 732), _strings.substring(720, 728), _strings.substring(430, 434)).equals(_strings.substring(346, 347)))
		{
		} else
		{
			Map fontMap = PDF_FontsUtilities.getFontMap();
			if (fontMap.get(fontTemp) == null)
			{
				fontTemp = PDF_FontsUtilities.getAutoFont();
				LogObjs.errorsLog().log(_strings.substring(160, 190) + SystemParameters.getSystemFont() + _strings.substring(190, 208) + fontTemp);
			}
		}

		if (prnFile.getInfoValueDouble(_strings.substring(434, 439)) != 0.0)
		{
			if (Str.empty(prnFont))
			{
				String winformFont = EnvironmentOptions.winformFont().getTrim();
				if (!Str.empty(winformFont) && !winformFont.equals(_strings.substring(430, 434)))
				{
					fontTemp = winformFont;
					setChineseFont(fontTemp);
				}
			}
		}

		return fontTemp;
	}

	/**
	 * 150 units per inch; for example, 0.5 inch gives 75.
	 */
	protected int inchesToX(double inches)
	{
		return (int) (150.0 * inches);
	}

	protected int getResolution()
	{
		return _resolution;
	}

	/**
	 * Must be set before barcode cells are printed, or they get a resolution of 0.
	 */
	public void setResolution(int resolution)
	{
		_resolution = resolution;
	}

	protected PenBrushes getPenBrushes()
	{
		return _penBrushes;
	}


	public void setWH(double pdf_w, double pdf_h, double scale)
	{

	}
}
