/*
 * Buffers one page of print output as rows of cells and writes it through a PrnWriter into
 * numbered files that share one base path. The constructor starts a session, which makes the print
 * folder, builds the base name and opens file 0. Callers place values with put, relative to a
 * block offset, and then adjust the newest cell with the formatCell methods. writeRows first
 * writes the header once per file (an info row, then a column row), then the buffered rows, and
 * then optionally a page separator and an emptied buffer. newSectionID flushes the current page
 * and moves on to the next file, keeping one sub title per file.
 */
package dynamic.sys;

import dynamic.guiLib.viewDialog.PrnColumns;
import dynamic.sql.DasSQLError;
import dynamic.sys.captions.CapID;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.prnFile.DasTag_Font;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnCellExcel;
import dynamic.sys.prnFile.PrnColumn;
import dynamic.sys.prnFile.PrnInfo;
import dynamic.sys.prnFile.PrnRow;
import dynamic.sys.prnFile.PrnRowInfo;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.web.HtmlProperties;
import dynamic.web.HtmlPropertiesInterface;

import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for print targets: subclasses supply print(), and most drawing, font and device
 * hooks here do nothing until a subclass overrides them.
 */
public abstract class PrnInternal
	extends FilterObj
	implements FilterInterface
{
	public	static	final	boolean			RELEASE_TooManyRows160727	= true;

	/**
	 * Tag names used as keys for print info and row info entries.
	 */
	public	static final	String			CELLINFO_BOLD		= "FORCE-BOLD";
	public	static final	String			INFO_ALLBOLD		= "all-bold";
	public 	static final	String			INFO_BASEFONT		= "BASEFONT";
	public 	static final	String			INFO_CHINESEFONT	= "CHINESEFONT";
	public	static final	String			INFO_BOX_FIRSTONLY	= "";
	public	static final	String			INFO_BOX_LASTONLY	= "";
	public	static final	String			INFO_BOX_BODYONLY	= "";
	public	static final	String			INFO_BOX_ALL		= "";
	public	static final	String			ROWINFO_COLORS		= "COLORS";
	public	static	final	String			INFO_PDFTRUETYPE	= "PDF-TRUETYPE";

	protected		static	final	boolean			FIX_COLID		= true;

	public		boolean					_aborted			= false;
	public		CapID					_capID;
	protected	SpecsArray				_columns;
	public		char					_currentRegion		= '0';
	public		Exception				_ex;
	protected	int						_fileID				= 0;
	protected	boolean					_headerWritten		= false;
	protected	PrnCell					_lastCell;
	/**
	 * Tag-to-info entries written into the header info row; putting an existing tag replaces its
	 * value.
	 */
	protected	MapUpper	<String>	_prnInfo		= new HashMapUpper();
	/**
	 * Extra header entries kept in insertion order, so duplicates survive; they are written before
	 * the _prnInfo entries.
	 */
	private		List		<String[]>	_furtherPrnInfo	= new ArrayList<>();
	/**
	 * Base path of the current session; each file name is this base plus _fileID plus a fixed
	 * suffix.
	 */
	private	String					_prnFile;
	protected	boolean					_online				= false;
	protected	boolean					_pageBreak;
	public		int						_pageLength			= 66;
	public		int						_pageNoExternal		= 1;
	public		int						_pageNoInternal		= 1;
	public		boolean					_printed			= false;
	private	PrnWriter				_printer;
	public		ArrayList	<String>	_prnFiles;
	protected	List		<String>	_subTitles;
	/**
	 * Page buffer indexed by absolute row; its length equals the page length.
	 */
	protected	PrnRow[]				_prnRows;
	/**
	 * Block offset added to every relative row passed to put, putRowInfo and putOwnPrnBlock.
	 */
	protected	int						_row				= 0;
	protected	int						_rowsBody;
	protected	int						_rowsColumns;
	protected	int						_rowsCurrent		= 0;
	protected	int						_rowsHeader;
	/**
	 * Highest absolute row index filled so far; writeRows loops up to and including it.
	 */
	protected	int						_rowsPut;
	protected	int						_rowsWritten		= 0;
	protected	String					_subTitle;

	private		final	static	String	FORMFEED				= "\f\r";
	private		final	static	String	INFO_FORMID				= "formid";
	private		final	static	String	INFO_PAGELENGTH			= "pagelength";

	private		static	final	boolean	FIX_TOHTTP100914		= false;

	public		static	final	String	HPLIES_COUNT			= "HTIERS";
	public		static	final	String	HPLIES_MARGIN_INCH		= "HTIER-MARGIN";
	public		static	final	String	VPLIES_COUNT			= "";
	public		static	final	String	VPLIES_LENGTH_INCH		= "PLYINCH";
	public		static	final	String	VPLIES_ROWSPERPLY		= "PLYROWSPER";

	public		static	final	String	INFO_PAGEWIDTH			= "pagewidth";
	public		static	final	String	INFO_HTMLPROPERTIES		= "HTMLPROPERTIES";
	public		static	final	String	INFO_COLUMNNOTES		= "COLUMNNOTES";
	public		static	final	String	HTML_COL_TAG			= "~!";
	public		static	final	String	INFO_JAVA_ONLY			= "javaonly";
	public		static	final	String	INFO_ROWHEIGHT			= "ROW-HEIGHT";
	private			PrnRow					_pageFormatRow;

/**
 * Collects cells in a lazily created row of region 'P', which writeRows emits before the body
 * rows; pageReset drops it again.
 */
protected void addPageFormatCells(PrnCell cell)
{
	if (_pageFormatRow == null) {
		_pageFormatRow = new PrnRow();
		_pageFormatRow._region = 'P';
	}
	_pageFormatRow.add(cell);
}
/**
 * Chains to the no-argument constructor, so the session and its first file exist before the
 * caption ID is set.
 */
public PrnInternal (String capID)
{
	this();
	_capID = new CapID(capID);
}
/**
 * A failure in newSession goes to the error handler instead of being thrown, so the object can
 * exist without an opened printer file.
 */
public PrnInternal ()
{
	try	{
		newSession();
	} catch (DasError e) { SystemErrorHandler.handleException(e); }
}
public DasSpec addColumn (DasSpec columnSpec)
{
	if (_columns == null) _columns = new SpecsArray();
	_columns.add(columnSpec);
	return columnSpec;
}
/**
 * The spec is added only when asIt is true; either way the same spec is returned so calls can be
 * chained.
 */
public DasSpec addColumn(DasSpec spec, boolean asIt)
{
	if (asIt) addColumn(spec);
	// otherwise just continue with the same spec
	return spec;
}
/**
 * Opens a writer on the current file name; on success the name is recorded in _prnFiles, which
 * setSubTitleID relies on to keep sub titles aligned with files; on failure the error is reported
 * and false is returned.
 */
public boolean createPrnFile()
	throws DasError
{
	String fn			= getCurrentPrnFile();
	TestLog.log(_strings.substring(42, 57) + fn);
	TestLog.nlog(_strings.substring(26, 42) + fn);
	_printer	= new PrnWriter(fn);
	if (_printer.create()) {
		_prnFiles.add(fn);
	}else	{
		SystemErrorHandler.handleError(_strings.substring(0, 26) + fn);
		return false;
	}
	return true;
}
/**
 * Adds the block offset _row to the first and third arguments and delegates; the absolute variants
 * are empty here and left for subclasses.
 */
public void		drawBox			(int fromCol, int fromRow, int toCol, int toRow) {	drawBoxAbsolute(fromCol + _row, fromRow, toCol + _row, toRow); }
public void		drawBoxAbsolute (int fromCol, int fromRow, int toCol, int toRow) {}
public void		drawBoxFontAbsolute (int fromCol, int fromRow, int toCol, int toRow) {}
public void		drawBoxSized	(int fromCol, int fromRow, int toCol, int toRow) {}
public void		drawLine		(int offset) {}
/**
 * Flushes whatever is buffered, with a page break.
 */
public void		end ()
	throws DasSQLError
{
	writeRows(true);
}
/**
 * Acts on the cell from the latest successful put; with no such cell _lastCell is null and this
 * throws NullPointerException.
 */
public void	formatCellAlignment( char direction )
{
	_lastCell._alignment	= direction;
}
/**
 * Besides typing the cell, it stores a print info entry, which only reaches output if the header
 * for the current file has not yet been written.
 */
public void formatCellRed() // marks the last cell as red
{
	_lastCell.setType('l');
	putPrnInfo(_strings.substring(58, 66), _strings.substring(57, 58));
}
public abstract	void print () throws DasError;
public void formatCellAlignmentPageCentre()	{	formatCellAlignment('5');	}
public void formatCellAlignmentPageRight()	{	formatCellAlignment('C');	}
public void formatCellSize(char fontSize) 	{	_lastCell._fontSize	= fontSize;	}
protected	int getColIndex(String name)  { return _columns.fieldIndex(name);}
/**
 * For example, with _fileID 2 the name is the session base, then "2", then the suffix.
 */
public String getCurrentPrnFile ()
{
	return _prnFile + _fileID + _strings.substring(66, 70);
}
public int getPageLength()
{
	return _pageLength;
}
/**
 * Allocates the buffer when it is missing or empty (writeRows(false) leaves it empty); an index at
 * or past the page length throws ArrayIndexOutOfBoundsException; a row still in region 'U' takes
 * the current region.
 */
protected	PrnRow getCurrentPrnRow (int colOffset)
{
	int index	= _row + colOffset;
	if (_prnRows == null || _prnRows.length ==0) {
		_prnRows	= new PrnRow[getPageLength()];
		SysMethods.fillNew (_prnRows, PrnRow.class);
	}
	PrnRow ret		= _prnRows[index];
	// rows without a region take the current one
	if (ret._region == 'U') ret._region = _currentRegion;
	return ret;
}
@Deprecated
protected int getGrid(String colName)
{
	return _columns.getSpecFieldPos(colName);
}
/**
 * Replaces the columns and, for each column whose properties text is non-empty, stores it as print
 * info keyed by a prefix plus the caption; columns with equal captions overwrite one another.
 */
public void initColumns(SpecsArray columns)
{
	_columns	= columns;
	String prnInfo;
	for (Object col : columns) {
		DasSpec s = (DasSpec)col;
		if (Str.empty(prnInfo = s.getProperties().toString())) continue;
		putPrnInfo(_strings.substring(70, 72) + s.getCaption(), prnInfo);
	}
}
public boolean isOnlineMode()
{
	return _online;
}
public boolean newSectionID(CharSequence subTitle)
	throws DasError
{
	return newSectionID(subTitle, null);
}
/**
 * The order matters: rows are flushed while the old columns are still set, the ID is bumped so the
 * new file name differs, and the flags are reset so the new file gets its own header;
 * createPrnFile must run before setSubTitleID because the latter counts _prnFiles.
 */
public boolean newSectionID(CharSequence subTitle, Object defaultCaption)
	throws DasError
{
	writeRows(true);
	_columns		= null;
	_fileID++;
	_printed		= false;
	_headerWritten	= false;
	boolean ret		= createPrnFile();
	setSubTitleID(subTitle, defaultCaption);
	return ret;
}
public List<String> getSubTitles()
{
	return _subTitles;
}
public void setSubTitleID(CharSequence caption)
{
	setSubTitleID(caption, null);
}
/**
 * Keeps _subTitles at one entry per file. First call with one file: the list is created with the
 * title, the sizes match (1 = 1), so it is removed and added again, leaving one. With 3 files and
 * 1 title: a filler brings the size to 2, which is not 3, so the title is appended and the size
 * becomes 3. _prnFiles must be non-null.
 */
public void setSubTitleID(CharSequence defaultCaption, Object captionID)
{
	String def		= defaultCaption.toString();
	String subTitle	= Captions.getCaption (def, captionID);
	if (_subTitles == null) {
		_subTitles	= new ArrayList();
		_subTitles.add(subTitle);
	}
	// one sub title per printer file: fill gaps, replace the current file's one
	while (_subTitles.size() < _prnFiles.size() - 1) _subTitles.add(_strings.substring(72, 80));
	if (_subTitles.size() == _prnFiles.size()) {
		_subTitles.remove(_subTitles.size() -1);
	}
	_subTitles.add(subTitle);
	_subTitle			= subTitle;
}
/**
 * The base name is print path + HHMMSS time + separator + current millis modulo 1000, so two
 * sessions started within the same second usually differ; the file ID restarts at 0, setPageLength
 * reallocates the buffer, and the result of createPrnFile is ignored.
 */
public void newSession ()	throws DasError
{
	_columns			= null;
	String printPath	= SystemParameters.printPath_();
	File path			= new File(printPath);
	path.mkdirs();
	_prnFile			= new StringBuilder("").append(printPath).append(new DasTime().toHHMMSS())
		.append(_strings.substring(80, 81)).append(System.currentTimeMillis() %1000l).toString();
	_fileID				= 0;
	_printed			= false;
	_headerWritten		= false;
	setPageLength(_pageLength);
	_prnFiles			= new ArrayList();
	createPrnFile();
}
public boolean pageBreak ()
{
	return false;
}
public boolean zpageBreak (String msg)
{
	return false;
}
public void pageBreakForce()
{
	_row	= getPageLength();
}
/**
 * Only a cell stored by putInternal sets _lastCell, so a page holding just row info or block rows
 * counts as empty and writeRows writes nothing.
 */
protected boolean pageBufferExists()
{
	if (_lastCell == null) return false;
	return true;
}
protected void pageReset ()
{
	_row					= 0;
	_rowsPut				= 0;
	_lastCell				= null;
	_currentRegion			= '0';
	_prnRows				= new PrnRow[getPageLength()];
	_rowsWritten			= 0;
	_pageFormatRow			= null;
	SysMethods.fillNew	(_prnRows, PrnRow.class);
}
public void put(int row, int column, double num)
{
	put(row, column, new Double(num));
}
/**
 * Negative columns are ignored; a Double is first formatted by its column spec, so numbers are
 * stored as text.
 */
public void put (int row, int column, Object value)
{
	if (column < 0) return;
	if (value instanceof Double) value		= _columns.getSpec(column).formatValue(((Double)value).doubleValue(), true);
	putInternal(row, column, value);
}
public void put(int row, String colName, double num)
{
	put(row, colName, new Double(num));
}
/**
 * Unknown column names are only logged; nothing is stored.
 */
public void put(int row, String colName, Object value)
{
	int column		= getColIndex(colName);
	if (column >= 0) put(row, column, value);
	else TestLog.log(_strings.substring(81, 102) + colName);
}
/**
 * grid is the 1-based column; for 5 columns, column 4 gives grid 5 and is accepted, column 5 gives
 * grid 6 and is rejected. Column -1 gives grid 0, passes and skips the hidden and numeric checks.
 * A rejected or hidden column returns a detached cell and leaves _lastCell unchanged.
 */
protected PrnCell putInternal (int row, int column, Object value)
{
	// Column numbers above 70 are only traced; processing continues.
	if (column > 70) TraceLog.nlog(new Object[] { _strings.substring(118, 130) + column });
	int grid		= column + 1;
	if (grid < 0 || grid > _columns.size()) {
		TestLog.log(_strings.substring(103, 118) + grid + _strings.substring(102, 103) + _columns.size());
		return new PrnCell();
	}
	if (column >= 0 && _columns.get(column).getPrnHidden()) return new PrnCell();
	_printed		= true;
	PrnCell cell	= new PrnCell();
	cell._colGrid	= grid;
	cell.setValue(value);
	PrnRow currentRow	= getCurrentPrnRow(row);
	currentRow.add(cell);
	// Tracks the highest absolute row so writeRows knows how far to loop.
	if (_rowsPut < row + _row)	_rowsPut	= row + _row;
	// Numeric columns get alignment '2' unless the value is a string starting with the table's
	// marker character.
	if (column >= 0 && _columns.getSpec(column).isNumeric() && !(value instanceof String && ((String)value).startsWith(_strings.substring(84, 85))))
		cell._alignment	= '2';
	PrnCellExcel.changeColGrid(cell, grid);
	_lastCell		= cell;
	return cell;
}
/**
 * Adds a row info entry to the row without touching _printed, _lastCell or _rowsPut.
 */
public PrnInfo putRowInfo(int row, String tag, String info)
{
	PrnInfo		ret		= PrnRowInfo.createRowInfo(tag, info);
	getCurrentPrnRow(row).add(ret);
	return ret;
}
public void setFontSpecial(Font font) {}
public void setFontStandard () {}
public void setOnlineMode ()
{
	_online = true;
}
/**
 * Reallocates the buffer, so any rows buffered so far are dropped.
 */
public void setPageLength (int rows)
{
	_pageLength					= rows;
	_prnRows					= new PrnRow[getPageLength()];
	SysMethods.fillNew	(_prnRows, PrnRow.class);
}
public void startDevice ()	{}
protected void writeColumns ()	{	writeColumns(getColumns(), false, 0);}
protected void writeColumnsPrnBlock(SpecsArray columns, int pos)
{
	writeColumns(columns, true, pos);
}
public void putPrnInfo(String tag, String info)
{
	_prnInfo.put(tag, info);
}
public void addFurtherPrnInfo(String atr, String atrValue)
{
	_furtherPrnInfo.add(new String[] { atr, atrValue });
}
public	SpecsArray getColumns() { return _columns; }

/**
 * Runs once per file: default entries for two tags are added only when _prnInfo lacks them, the
 * HTML properties only when printing to HTTP, then the further info and the map entries, and after
 * this row the column row is written.
 */
protected void writeHeader ()
{
if (_headerWritten) return;
	PrnRow zprn			= new PrnRow();
	zprn._region		= PrnRow.REGION_INFO;
	if (_prnInfo.get(_strings.substring(154, 160)) == null) zprn.add(new PrnInfo(_strings.substring(154, 160), _strings.substring(1, 2)));
	if (_prnInfo.get(_strings.substring(144, 154)) == null) zprn.add(new PrnInfo(_strings.substring(144, 154), _pageLength));

	if (isPrintedToHttp() && _htmlProperties != null)
		zprn.add(new PrnInfo(_strings.substring(130, 144), _htmlProperties.toString()));
for (String[] s : _furtherPrnInfo) {
  zprn.add(new PrnInfo(s[0], s[1]));
}
	for (Map.Entry<String, String> info : _prnInfo.entrySet()) {
		zprn.add(new PrnInfo(info.getKey(), info.getValue()));
	}
	writeRow1(zprn);
	writeColumns();
	_headerWritten	= true;
}
private void writePageBreak() { _printer.write(_strings.substring(160, 162));}
protected void writeRow1(PrnRow row)
{
	_printer.writeLine(toWrite(row));
}
private String toWrite(PrnRow row)
{
	if (isPrintedToHttp()) row.addHtmlProperties();
	return row.toString();
}
public void writeRows()	{	writeRows(true);	}
public void writeRows(boolean breakPage)
{
	if (!pageBufferExists()) return;
	if (!_headerWritten) writeHeader();
	// Rows still in region 'U' before any region has been seen get '0'.
	char lastRegion			= '0';
	int wl					= 1;
	List<String> toWrite	= new ArrayList();
	
	if (_pageFormatRow != null) {
		if (_pageFormatRow.size() > 0) {
			toWrite.add(_pageFormatRow.toString());
		}
	}
	
	// The bound is inclusive, and the break guards against _rowsPut reaching the buffer length.
	for (int i=0; i<= _rowsPut; i++) {
		if (i >= _prnRows.length) break;
		PrnRow row	= _prnRows[i];
		// rows without a region inherit the region of the row before
		if (row._region == 'U') row._region = lastRegion;
		else lastRegion = row._region;
		toWrite.add(toWrite(row));
	}
	_printer.writeBatch(toWrite);
	// With a break, the separator is written and the buffer is reset in full; without one, the
	// buffer is left zero-length for getCurrentPrnRow to rebuild, and _lastCell is kept, so a
	// later writeRows still proceeds.
	if (breakPage) {
		writePageBreak();
		pageReset();
	}else{
		_rowsPut	= 0;
		_row		= 0;
		_prnRows	= new PrnRow[0];
	}
}
public void verify () throws DasError
{
}

public	String	getFormID					() { return _strings.substring(143, 144);	}
public	String	getDefaultPrinter			() { return null; }
/**
 * Each block row is merged into the row at _row + row, and _row advances each time. For example,
 * with _row 0, row 2 and three block rows, rows 2 to 4 are filled, _row becomes 3 and _rowsPut
 * becomes 5.
 */
public void putOwnPrnBlock(int row, PrnBlock block)
	throws DasError
{
	Iterator<PrnRow> rows	= block.getRows(false).iterator();
	while (rows.hasNext()) {
		PrnRow r		= rows.next();
		PrnRow currentRow	= getCurrentPrnRow(row);
		currentRow.addAll(r);
		_row++;
	}
	_rowsPut	= _row + row;
}
public	PrnBlock createOwnPrnBlock() { return new PrnBlock (getColumns(), true); }
protected	boolean	isPrintedToHttp	() { return false; }
/**
 * Block column rows use region 'H' and, for a positive offset, a leading offset cell; main column
 * rows use region '9'. Grids start at 1 and match putInternal; over titles follow the columns.
 */
private void writeColumns(SpecsArray columns, boolean isBlock, int colOffset)
{
	PrnRow row			= new PrnRow();
	if (isBlock) {
		row._region		= 'H';
		if (colOffset > 0) {
			PrnCell ofs		= new PrnCell();
			ofs._colOffset	= colOffset;
			row.add(ofs);
		}
	}else{
		row._region		= '9';
	}
	int grid			= 1;
	for (Object col : columns) {
		DasSpec spec		= (DasSpec)col;
		TestLog.nlog(_strings.substring(162, 175) + spec.getName() + _strings.substring(6, 7) + spec.getPrnHidden());
		PrnColumn prn		= new PrnColumn(spec);
		prn._colGrid		= grid;
		row.add(prn);
		PrnCellExcel.changeColGrid(prn, grid);
		grid++;
	}
	if (columns instanceof PrnColumns && ((PrnColumns)columns).getOverTitles() != null) {
		for (Object overTitle : ((PrnColumns)columns).getOverTitles()) row.add((PrnCell)overTitle);
	}
	writeRow1(row);
}

protected boolean isExcelAnalysisFormat()
{
	return SystemParameters.isChan();
}

public void doAbandoned()
{
}

/**
 * Created on first use; writeHeader reads the field directly, so the properties are written only
 * if this was called first.
 */
protected HtmlPropertiesInterface getHtmlProperties()
{
	if (_htmlProperties == null) _htmlProperties = new HtmlProperties();
	return _htmlProperties;
}
private HtmlPropertiesInterface _htmlProperties;

/**
 * Wraps the newest cell's current value in a font tag; the same null rule as formatCellAlignment
 * applies.
 */
public void formatCellFont(String font, double textSize)
{
	_lastCell.setValue(DasTag_Font.toTagString(_lastCell._value, font, textSize));
}
/**
 * Holds every text this class uses; each text is read by a fixed substring range, so those ranges
 * depend on the table's layout.
 */
private static String _strings;
// decodes the table of texts used by this class
static
{
	char[] chars	= "".toCharArray();
	for (int i = 0; i < 175; i++) chars[i] ^= 0x19;
	_strings		= String.copyValueOf(chars);
}
}
