/*
 * Reads a paged print file and turns it into header info, column definitions and page rows.
 * initPrnFile reads the header line with putHeader, then the column line with putColumns;
 * putColumns reads header info, so the header must be loaded first. It then scans the rest of the
 * file once, recording the offset where each page starts in _pageLong; a line holding a form feed
 * ends a page. gotoPage rewinds the reader and skips to one of those offsets, and getPrnPage and
 * getPageNoExternal parse rows from that point up to the next form feed. When group 1 is shown as
 * a column, putColumns and getPrnPage both shift every gridded column right by one, so that a
 * synthetic first column fits.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.tools.TestSay;
import dynamic.sys.Constants;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.field.FieldObject;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnCellColSpan;
import dynamic.sys.prnFile.PrnCellExtInfo;
import dynamic.sys.prnFile.PrnColumn;
import dynamic.sys.prnFile.PrnRow;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.LogObj;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.TextReader;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrnFile {
	public static final String INFO_PDFLEFTMARGIN = "PDF_LEFTMARGIN";
	public static final boolean RELEASE_HIDECOLUMNS = true;
	public static final boolean FIX_DASSPEC_COLLENGTH = true;
	public static final boolean FIX_OFFSET = true;
	
	/**
	 * When false, getPageNoExternal returns the internal page number unchanged.
	 */
	private static boolean HANDLE_EXTERNAL_NO = true; 
	public int _currentPageNo;
	private boolean _enableGroup1AsColumn = true;
	public boolean _group1AsColumn = false;
	public boolean _group2AsColumn = false;
	
	/**
	 * First line of the file as parsed cells; each cell value holds a key, a separator and a
	 * value, and getInfoValue scans these.
	 */
	public PrnRow _header;
	/**
	 * Holds only the first value per header key; later duplicates go to _furtherHeaderInfo, so a
	 * box prefix can occur more than once.
	 */
	private MapUpper<String> _headerMap;
	private List<String[]> _furtherHeaderInfo = new ArrayList<String[]>();
	/**
	 * Value of the last group 1 row seen by getPrnPage; it carries over from one page to the next,
	 * so its content depends on the order pages are read.
	 */
	private String _lastGroup1 = textTable.substring(0,0);
	

	/**
	 * Together with _mColumnInfo, a two-way map between a column spec and its grid number, filled
	 * by putColumns.
	 */
	public Map<DasSpec, Integer> _mColumnGrid = new HashMap<DasSpec, Integer>();
	public Map<Integer, DasSpec> _mColumnInfo = new HashMap<Integer, DasSpec>();
	boolean _openError = false;
	int _pageLength;
	/**
	 * Page start offsets: entry i is where page i+1 starts, and the entry added after the last
	 * form feed line ends the last page, so the page count is the length minus one.
	 */
	public long[] _pageLong;
	private PrnColumns _prnColumns;
	protected TextReader _reader;
	
	/**
	 * Overrides consulted by getInfoValue only in developer mode.
	 */
	private  MapUpper<String> _testParams = new HashMapUpper();
	/**
	 * Page cache, filled only by loadBufferAndClose.
	 */
	private  Map<Integer, PrnPage> _pageObjs = new HashMap<Integer, PrnPage>();
	
	private boolean _enablePages = true;
	private String _prnDevice;
	
	/**
	 * A null element throws a NullPointerException on unboxing.
	 */
	public static long[] arrayListToLong(ArrayList<Long> input) {
		long[] output = new long[input.size()];
		for (int i = 0; i < input.size(); i++) {
			Long l = input.get(i);
			output[i] = l.longValue();
		}
		return output;
	}

	public PrnFile(String filename) {
		initPrnFile(filename);
	}

	public boolean close() {
		// Reports success without touching the reader when opening failed, since the reader may
		// not be usable then.
		if (onIOError()) 
			{return true;};
		return _reader.close();
		}

	private PrnCell createColumn1() {
		PrnCell column1 = new PrnCell();
		column1.reset();
		column1._alignment = '0';
		column1._colGrid = 1;
		return column1;
	}

	public FieldObject getInfoObject(String tag) {
		FieldObject fo = new FieldObject();
		fo.putValue(getInfoValue(tag));
		return fo;
	}

	/**
	 * Unlike getInfoObject(tag), this reads _headerMap, which keeps only the first value for a key
	 * and only the text between the first and second separator.
	 */
	public FieldObject getInfoObject(String tag, String defValue) {
		FieldObject fo = new FieldObject();
		String res = _headerMap.get(tag);
		res = res == null ? defValue : res;
		fo.putValue(res);
		return fo;
	}

	public boolean isJavaOnly() {
		return getInfoValue(textTable.substring(1,9)).equals(textTable.substring(0,1));
	}

	public double getInfoValueDouble(String tag) {
		String sv = getInfoValue(tag);
		double dv = (!Str.empty(sv) && Str.isNumeric(sv)) ? Double.parseDouble(sv) : 0;
		TraceLog.log(textTable.substring(15,28) + tag + textTable.substring(13,15) + sv + textTable.substring(9,13) + dv);
		return dv;
	}

	/**
	 * Sets a value that getInfoValue returns in developer mode.
	 */
	public void setDeveloperTestParam(String key, String value) {
		_testParams.put(key, value);
	}
	
	/**
	 * Developer test parameters take precedence; otherwise the first header cell whose key
	 * matches, ignoring case, wins. Everything after the first separator is returned, so a value
	 * may itself contain separators. Returns an empty string when no cell matches.
	 */
	public String getInfoValue(String key) {
		if (SystemParameters.isDeveloperMode()) {
			String value = _testParams.get(key);
			if (value != null) {
				return value;
			}
		}
		String res = textTable.substring(0,0);
		for (Iterator j = _header.iterator(); j.hasNext();) {
			PrnCell cell = (PrnCell) j.next();
			String[] kv = cell._value.split(textTable.substring(13,14));
			if (kv.length > 0 && kv[0]
					.equalsIgnoreCase(key.trim().toLowerCase())) {
				res = cell._value.substring(kv[0].length() + 1);
				TraceLog.nlog(textTable.substring(28,39) + res);
				break;
			}
		}
		return res;
	}

	/**
	 * Scans the page's rows for the first cell marked as page-number info and returns its column
	 * offset as the printed page number. A result of 0 means none was found: end of file, a form
	 * feed or an exception. A row that fails to parse gives back the internal number instead. This
	 * moves the reader, so callers must seek again before reading the page.
	 */
	private int getPageNoExternal(int no) {
		if (!HANDLE_EXTERNAL_NO) {
			return no;
		}
		gotoPage(no);
		try {
			for (;;) {
				String l = _reader.readLine();
				if (l == null) {
					TraceLog.nlog(textTable.substring(61,72));
					return 0;
				}
				int index = l.indexOf(12);
				if (index >= 0) {
					return 0;
				}
				PrnRow row = new PrnRow();
				try {
					row.fromString(l);
				} catch (Exception e) {
					LogObjs.errorsLog().log(textTable.substring(39,61) + l);
					return no;
				}
				if (row.isEmpty()) {
					continue;
				}
				for (Iterator j = row.iterator(); j.hasNext();) {
					PrnCell cell = (PrnCell) j.next();
					if (cell.getCellInfo() == PrnCell.EXT_PAGENO_INFO) {
						return cell._colOffset;
					}
				}
			}
		} catch (Exception e) {
			TraceLog.nlog(e);
			return 0;
		}
	}

	@Deprecated
	public ArrayList<PrnRow> getPageRows(int pageno) {
		if (!gotoPage(pageno)) {
			return null;
		}
		ArrayList<PrnRow> result = new ArrayList<PrnRow>();
		try {
			for(;;) {
				String l = _reader.readLine();
				if (l == null) {
					break;
				}
				int index = l.indexOf(12);
				if (index >= 0) {
					break;
				}
				PrnRow pr = new PrnRow();
				pr.fromString(l);
				result.add(pr);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getPageWidth() {
		// A missing header width gives 0 and falls back to 85. The result never drops below the
		// column layout's width, e.g. a header width of 80 with 120 columns gives 120.
		int width = getInfoObject(textTable.substring(87,96)).getInt();
		TraceLog.nlog(textTable.substring(72,87) + width);
		if (width == 0) {
			return Math.max(85, _prnColumns.getPageWidth());
		} else {
			return Math.max(width, _prnColumns.getPageWidth());
		}
	}

	public PrnColumns getPrnColumns() {
		return _prnColumns;
	}

	public List<PrnRow> getPrnPageBodyOnly(int pageno, boolean replLines) {
		PrnPage prnPage = getPrnPage(pageno, replLines);
		return prnPage.getPrnRowsBody();
	}

	public void setEnablePages(boolean b) {
		_enablePages  = b;
	}

	/**
	 * After this, getPrnPage serves every page from _pageObjs and no longer needs the closed
	 * reader.
	 */
	public void loadBufferAndClose() {
		for (int a = 1; a <= getTotalPages(); a++) {
			PrnPage page = getPrnPage(a, false);
			_pageObjs.put(a,page);
		}
		close();
	}

	/**
	 * Builds one page: page-level boxes from the header, then rows up to the next form feed.
	 * Region 'P' rows only contribute page boxes, and lines that fail to parse are logged and
	 * skipped. Pages are not cached here.
	 */
	public PrnPage getPrnPage(int pageno, boolean replLines) {
		PrnPage cachedPage = _pageObjs.get(pageno);
		if (cachedPage != null) return cachedPage;
		if (!gotoPage(pageno)) {
			return null;
		}
		PrnPage result = new PrnPage();
		result.setEnablePages(_enablePages);
		result._group1AsColumn = _group1AsColumn;
		result._pageNoInternal = pageno;
		// A 0 here means the page carries no printed number, so the internal number and total are
		// used.
		result._pageNoExternal = getPageNoExternal(pageno);
		if (result._pageNoExternal == 0) {
			result._pageNoExternal = pageno;
			result._totalPagesExternal = getTotalPages();
		} else {
			result._totalPagesExternal = getTotalPagesExternal(pageno);
		}
		List<PrnBox> prnBoxes = new ArrayList<PrnBox>();
		prnBoxes.addAll(getPrnBoxes(result.isFirstPageExternal(),
				result.isLastPageExternal()));
		result.setPrnBoxes(prnBoxes);
		// Seek again, because getPageNoExternal and getTotalPagesExternal moved the reader.
		gotoPage(pageno);
		try {
			int lineCount = 0;
			for (;;) {
				String line = _reader.readLine();
				lineCount ++;
				if (line == null) {
					TraceLog.nlog(textTable.substring(61,72) + lineCount);
					break;
				}
				if (line.length() == 0) {
					continue;
				}
				int index = line.indexOf(12);
				if (index >= 0) {
					break;
				}
				PrnRow prnRow = new PrnRow();
				try {
					prnRow.fromString(line);
				} catch (Exception e) {
					LogObjs.errorsLog().log(textTable.substring(113,138) 
							+ e.getMessage());
					LogObjs.errorsLog().logFurther(textTable.substring(101,113) + line);
					continue;
				}
				if (prnRow._region == 'P') {
					// add page long boxes
					for (Iterator<PrnCell> iterator = prnRow.iterator(); iterator.hasNext();) {
						PrnCell prnCell = iterator.next();
						PrnCellExtInfo extObj = prnCell.getExtInfoObj();
						if (extObj != null) {
							PrnBox prnBox = extObj.getPagePrnBox();
							if (prnBox != null) {
							prnBoxes.add(prnBox);
							}
						}
					}
					continue;
				}
				if (replLines && prnRow.isReplLine()) {
					continue;
				}
				boolean addOk = true;
				// Rebuild the row with a synthetic first column placed before the first gridded
				// cell. Each gridded cell's grid number is raised by one in place, to match the
				// shift made in putColumns.
				if (_group1AsColumn && (prnRow.isBody() || prnRow.isColumnsHeadings())) {
					PrnRow prnRowCopy = new PrnRow();
					prnRowCopy._region = prnRow._region;
					boolean column1Added = false;
					for (Iterator<PrnCell> j = prnRow.iterator(); j.hasNext();) {
						PrnCell column = j.next();
						// A group 1 row is not added; its value is remembered and shown in the
						// first column of later body rows whose first cell is not empty.
						if (column.getCellInfo() == PrnCell.EXT_GROUP1) {
							_lastGroup1 = column._value;
							if (_group1AsColumn) {
								addOk = false;
								break;
							}
						}
						if (column._colGrid > 0 && !prnRow.isEmptyLine()) {
							if (!column1Added) {
								PrnCell column1 = createColumn1();
								if (prnRow.isColumnsHeadings()) {
									if (prnRow.isReplLine()) {
										column1._value = Str.replicate('-', 25);
									} else {
									column1._value = textTable.substring(96,101);
									}
								} else {
									PrnCell cell1st = prnRow.getCell1st();
									if (cell1st != null && !cell1st.isEmpty()) {
										column1._value = _lastGroup1;
									} else {
										column1._value = textTable.substring(0,0);
									}
								}
								prnRowCopy.add(column1);
								column1Added = true;
							}
							column._colGrid++;
						}
						prnRowCopy.add(column);
					}
					prnRow = prnRowCopy;
				} 
				if (addOk ) {
					result.addRow(prnRow);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		result.finalise();
		return result;
	}

	public int getTotalPages() {
		return _pageLong.length - 1;
	}

	/**
	 * Follows the printed numbers on later pages until numbering restarts at 1, which marks the
	 * end of the current run. Example: printed numbers 1,2,3,1,2 on five pages, asked for page 2:
	 * result 2, page 3 gives 3, page 4 gives 1, so 3 is returned. A missing number, or one that
	 * reaches or exceeds the internal page count, falls back to the internal total.
	 */
	private int getTotalPagesExternal(int pageno) {
		int result = getPageNoExternal(pageno);
		if (result == 0) {
			return getTotalPages();
		}
		for (int a = pageno + 1; a <= getTotalPages(); a++) {
			int next = getPageNoExternal(a);
			if (next == 1) {
				return result;
			} else if (next == 0) {
				return getTotalPages();
			} else if (next > getTotalPages()) {
				TraceLog.nlog(textTable.substring(138,184));
				return getTotalPages();
			} else if (next == getTotalPages()) {
				return getTotalPages();
			}
			result = next;
		}
		return result;
	}

	public void gotop(int pageno) {
		gotoPage(1);
	}

	/**
	 * Valid range is 1 to getTotalPages(); out of range returns false and leaves the current page
	 * and reader position unchanged.
	 */
	public boolean gotoPage(int pageno) {
		if (pageno < 1) {
			return false;
		}
		if (pageno <= getTotalPages()) {
			_currentPageNo = pageno;
			_reader.gotop();
			long offSet = this._pageLong[pageno - 1];
			_reader.skip(offSet);
			return true;
		} else {
			return false;
		}
	}

	void handleIOException(IOException e) {
		SystemErrorHandler.handleException(e);
	}

	int header1Col() {
		return _group1AsColumn ? 1 : 0;
	}

	/**
	 * Any IOException, including an invalid header or column line, sets _openError and leaves
	 * _pageLong unset.
	 */
	public void initPrnFile(String filename) {
		ArrayList<Long> info = new ArrayList<Long>();
		String line = textTable.substring(0,0);
		try {
			_reader = new TextReader(filename);
			TraceLog.nlog(textTable.substring(264,286));
			boolean valid = putHeader(_reader.readLine());
			if (!valid) {
				throw new IOException(textTable.substring(250,264));
			}
			TraceLog.nlog(textTable.substring(227,250));
			valid = putColumns(_reader.readLine());
			if (!valid) {
				throw new IOException(textTable.substring(212,227));
			}
			// The first page starts right after the column line.
			Long pageStart = new Long(readSize());
			info.add(pageStart);
			TraceLog.nlog(textTable.substring(184,212));
			for (;;) {
				line = _reader.readLineEx();
				if (line == null) {
					break;
				}
				// a form feed starts a new page
				if (line.indexOf(12) >= 0) {
					pageStart = new Long(readSize());
					info.add(pageStart);
				}
			}
			if (line == null ) {
				_pageLong = arrayListToLong(info);
			}
		} catch (IOException e) {
			handleIOException(e);
			_openError = true;
		}
	}

	public boolean isLandscape() {
		String value = getInfoValue(textTable.substring(286,295));
		return Str.empty(value) ? false : value.equals(textTable.substring(0,1));
	}

	public boolean isShortListing() {
		// True only when the header width, or the fallback of 85, is wider than the column layout,
		// because getPageWidth never returns less than the layout's width.
		return _prnColumns.getPageWidth() < getPageWidth();
	}

	/**
	 * Logs each page's offset and the first six lines found there; this leaves the reader
	 * positioned inside the last page.
	 */
	void logOffsets() {
		try {
			LogObj log = new LogObj(textTable.substring(309,317));
			for (int a = 0; a < _pageLong.length; a++) {
				String info = textTable.substring(304,309) + (a + 1) + textTable.substring(295,304) + _pageLong[a];
				log.log(info);
				_reader.reset();
				_reader.skip(_pageLong[a]);
				for (int a1 = 0; a1 < 6; a1++) {
					log.logFurther(_reader.readLine());
				}
			}
			log.showLog();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public boolean onIOError() {
		return _openError;
	}

	/**
	 * The column line must start with '9'. Column-span cells become over titles and get no grid
	 * mapping. In group-1 mode the synthetic spec takes grid 1, and each parsed column is stored
	 * at its grid plus one.
	 */
	boolean putColumns(String s) {
		if (s == null || s.isEmpty() || s.charAt(0) != '9') {
			return false;
		}
		if (this._enableGroup1AsColumn) {
			_group1AsColumn = getInfoValue(textTable.substring(347,365)).equals(textTable.substring(0,1));
		}
		_prnColumns = new PrnColumns();
		PrnRow columns = new PrnRow();
		if (_group1AsColumn) {
			SpecString group1Spec = new SpecString(textTable.substring(96,101), 
					textTable.substring(341,347), 25);
			_mColumnInfo.put(new Integer(1),group1Spec);
			_mColumnGrid.put(group1Spec, new Integer(1));
			_prnColumns.add(group1Spec);
		}
		columns.fromString(s);
		TraceLog.nlog(textTable.substring(317,341));
		PrnColumn prnCol = null;
		int cols = 0;
		Set<Integer> colInRows = new LinkedHashSet<Integer>();
		for (Iterator<PrnCell> j = columns.iterator(); j.hasNext(); cols++) {
			PrnCell cell = j.next();
			colInRows.add(cell._colGrid);
			prnCol = new PrnColumn();
			prnCol.fromString(cell._fromString);
			if (PrnCellColSpan.isColSpan(cell)) {
				_prnColumns.addOverTitle(cell);
				continue;
			}
			DasSpec spec = prnCol.toSpec();
			if (_group1AsColumn) {
				_mColumnInfo.put(new Integer(cell._colGrid + 1), spec);
				_mColumnGrid.put(spec, new Integer(cell._colGrid + 1));
			} else {
				_mColumnInfo.put(new Integer(cell._colGrid), spec);
				_mColumnGrid.put(spec, new Integer(cell._colGrid));
			}
			_prnColumns.add(spec);
			
		}
		_prnColumns.finalise();
		return true;
	}

	/**
	 * Reads every page through getTotalRows and parses page 1 twice. For rows with more than 70
	 * cells it lists each cell's grid number.
	 */
	public String toString() {
		StringBufferEx result = new StringBufferEx();
		result.appendLF(
				textTable.substring(469,482)
				+ getTotalPages()
				+ textTable.substring(454,469)
				+ getTotalRows()
				+ textTable.substring(9,10)
				+ textTable.substring(441,454)
				+ isJavaOnly()
				+ textTable.substring(424,441)
				+ isShortListing());
		result.appendLF(
				textTable.substring(409,424)
				+ getPrnPage(1, false).getColumnTitles(false).size());
		result.append(getPrnColumns());
		result.appendLF(
				textTable.substring(395,409));
		for (Iterator j = _headerMap.entrySet().iterator(); j.hasNext();) {
			Map.Entry entry = (Map.Entry) j.next();
			result.appendLF(textTable.substring(369,374) + entry);
		}
		String[] dynBoxIds = new String[] {
				textTable.substring(393,395),
				textTable.substring(391,393),
				textTable.substring(389,391),
				textTable.substring(387,389)
				};
		for (int a = 0; a < dynBoxIds.length; a++) {
			String boxId = dynBoxIds[a];
			List<PrnBox> foundBoxes = getPrnBoxes(boxId);
			result.appendLF(
					textTable.substring(378,387)
					+ boxId);
			if (foundBoxes != null && foundBoxes.size() > 0) {
				for (Iterator j = getPrnBoxes(boxId).iterator(); j.hasNext();) {
					PrnBox prnBox = (PrnBox) j.next();
					result.appendLF(textTable.substring(369,374)
							+ prnBox);
				}
			} else {
				result.appendLF(
						textTable.substring(369,378));
			}
		}
		
		for (Iterator<PrnRow> j = getPrnPage(1, false).getPrnRowsBody().iterator(); j.hasNext();) {
			PrnRow row = j.next();
			if (row.size() > 70) {
				result.appendLF(textTable.substring(52,55));
				for (Iterator j1 = row.iterator(); j1.hasNext();) {
					PrnCell prnCell = (PrnCell) j1.next();
					result.appendLF(
							textTable.substring(365,369)
							+ prnCell._colGrid);
				}
				
			}
		}
		
		return result.toString();
	}

	public void log() {
		TraceLog.log(toString());
	}

	public static void main(String[] args) {
		String testFile = FileGridToPrintUtilities.testFile();
		PrnFile f = new PrnFile(testFile);
		ConsoleOnlyLog.log(f);
		f.close();
	}

	/**
	 * Matches an upper-cased prefix against keys from both the header map and the duplicate header
	 * entries.
	 */
	public List<PrnBox> getPrnBoxes(String filterPrefix) {
		List<PrnBox> result = new ArrayList<PrnBox>();
		filterPrefix = filterPrefix.toUpperCase();
		for (Iterator j = _headerMap.entrySet().iterator();j.hasNext();) {
			Map.Entry entry = (Map.Entry) j.next();
			String id = (String) entry.getKey();
			if (id.startsWith(filterPrefix)) {
				result.add(new PrnBox((String) entry.getValue()));
			}
		}
		for (Iterator j = _furtherHeaderInfo.iterator();j.hasNext();) {
			String[] kv = (String[]) j.next();
			String id = kv[0];
			if (id.startsWith(filterPrefix)) {
				result.add(new PrnBox(kv[1]));
			}
		}
		return result;
	}

	/**
	 * Selects header boxes by page position: the first prefix applies on the first page, the
	 * second on the last, the third on middle pages and the fourth on every page. One further
	 * prefix applies only to a first page that is not also the last. A single-page document
	 * matches both the first and last prefixes.
	 */
	private List<PrnBox> getPrnBoxes(boolean firstPage, boolean lastPage) {
		List<PrnBox> result = new ArrayList<PrnBox>();
		for (Iterator j = _headerMap.entrySet().iterator();j.hasNext();) {
			Map.Entry entry = (Map.Entry) j.next();
			String id = (String) entry.getKey();
			String value = (String) entry.getValue();
			if (firstPage && !lastPage && id.startsWith(textTable.substring(482,484))) {
				result.add(new PrnBox(value));
			}
			if ((firstPage
					&& id.startsWith(textTable.substring(393,395))) 
					|| (lastPage && id.startsWith(textTable.substring(391,393)))
					|| (!firstPage && !lastPage && id.startsWith(textTable.substring(389,391)))
					|| (id.startsWith(textTable.substring(387,389)))
				)
			{
				result.add(new PrnBox(value));
			}
		}
		
		for (Iterator j = _furtherHeaderInfo.iterator();j.hasNext();) {
			String[] kv = (String[]) j.next();
			String key = kv[0];
			String value = kv[1];
			if ((firstPage
					&& key.startsWith(textTable.substring(393,395))) 
					|| (lastPage && key.startsWith(textTable.substring(391,393)))
					|| (!firstPage && !lastPage && key.startsWith(textTable.substring(389,391)))
					|| (key.startsWith(textTable.substring(387,389)))
				) 
			{	
					result.add(new PrnBox(value));
			}
		}
		return result;
	}

	/**
	 * The line must start with the info region marker. Cells without a separator are ignored, and
	 * a repeated key is kept in _furtherHeaderInfo rather than replacing the first value.
	 */
	boolean putHeader(String s) {
		if (s == null || s.isEmpty()) {
			return false;
		}
		if (s.charAt(0) != PrnRow.REGION_INFO) {
			LogObjs.errorsLog().log(textTable.substring(486,508) + s.charAt(0)
					+ textTable.substring(484,486) + PrnRow.REGION_INFO);
			return false;
		}
		_header = new PrnRow();
		_header.fromString(s);
		
		
		_headerMap = (MapUpper) new LinkedHashMapUpper();
		for (Iterator l = _header.iterator(); l.hasNext();) {
			PrnCell cell1 = (PrnCell) l.next();
			String pair[] = cell1._value.split(textTable.substring(13,14));
			if (pair.length > 1) {
				String key = pair[0];
				String value = pair[1];
				if (_headerMap.get(key) == null) {
					_headerMap.put(key, value);
				} else {
					_furtherHeaderInfo.add(new String[] {key, value});
				}
			}
		}
		return true;
	}

	public long readSize() {
		return _reader.readSize();
	}

	/**
	 * Lays each row out in a line prefilled with pageWidth spaces. Values are inserted rather than
	 * overwritten, so text placed on a line shifts any later text to the right and can make the
	 * line longer than the page.
	 */
	public boolean toTextFile(String filename) {
		LogObj log = new LogObj(textTable.substring(596,603));
		FileWriter f = null;
		try {
			f = new FileWriter(filename);
			for (int a = 1; a <= getTotalPages(); a++) {
				ArrayList<PrnRow> lines = getPageRows(a);
				if (lines != null) {
					int pageWidth = getPageWidth();
					TraceLog.nlog(textTable.substring(576,587) + pageWidth);
					for (Iterator<PrnRow> rows = lines.iterator(); rows.hasNext();) {
						PrnRow row = rows.next();
						if (row == null || row.size() <= 0) {
							continue;
						}
						StringBuffer buffer = new StringBuffer(Str.space(pageWidth));
						for (Iterator<PrnCell> cells = row.iterator(); cells.hasNext();) {
							PrnCell cell = cells.next();
							if (cell == null || cell._value == null || cell._value.length() == 0) {
								continue;
							}
							int colPos = _prnColumns.getColPos(cell._colGrid);
							int colWidth = _prnColumns.getColWidth(cell._colGrid);
							String value = cell._value.trim();
							TraceLog.nlog(textTable.substring(565,576) + colPos
									+ textTable.substring(295,297) + cell._colOffset
									+ textTable.substring(295,297) + colWidth
									+ textTable.substring(9,10) + value);
							if (cell.isAlignedCellCenter()) {
								TestSay.testSay(textTable.substring(543,565) + value);
							} else if (cell.isAlignedCellRight()) {
								if (cell._colGrid > 0) {
									// Right-aligns in the grid column, e.g. colPos 10, width 8 and
									// "123" insert at 15.
									buffer.insert(colPos + (colWidth - value.length()), value);
								} else {
									// Without a grid column, the offset marks the right edge of
									// the text.
									buffer.insert(colPos + cell._colOffset - value.length(), value);
								}
							} else if (cell.isAlignedPageCenter()) {
								// E.g. page width 85 and a 5-character value insert at 40.
								buffer.insert((pageWidth - value.length()) / 2, value);
							} else if (cell.isAlignedPageRight()) {
								TestSay.testSay(textTable.substring(522,543) + value);
							} else if (cell.isAlignedLeft()) {
								if (cell._colOffset > 0) {
									buffer.insert(colPos + cell._colOffset, value);
								} else {
									buffer.insert(colPos + cell._colOffset, value);
								}
							} else {
								TestSay.testSay(textTable.substring(508,522) + value);
							}
						}
						String line = buffer.toString();
						f.write(line + Constants.LINEFEED);
						
						log.log(line);
					}
				} else {
					TestSay.testSay(textTable.substring(587,596));
				}
			} 
			f.close();
			return true;
		}  catch (IOException e1) {
			SystemErrorHandler.handleException(e1);
			return false;
		}
	}
	
	public void nlog() {
	}

	public boolean isCellRed(PrnCell cell) {
		return cell.getType() == 'l'
		&& isJavaOnly();
	}

	/**
	 * Counts body rows, column titles and title rows on every page, plus 2 per page. Example: two
	 * pages each with 10 body rows, 2 column titles and 1 title give (13+2)*2 = 30.
	 */
	public int getTotalRows() {
		int result = 0;
		for (int a = 1;a <= getTotalPages(); a++) {
			PrnPage page = getPrnPage(a, false);
			result += page.getPrnRowsBody().size()
			+ page.getColumnTitles(true).size()
			+ page.getPrnRowsTitle().size();
			result += 2;
		}
		return result;
	}

	public void setCurrentPrinter(String prnDevice) {
		_prnDevice  = prnDevice;
	}

	public String getPrnDevice() {
		return _prnDevice;
	}
	
	// decodes the string table
	static {
		char[] chars = "".toCharArray();
		int a = 0;
		for (;;) {
			chars[a] ^= 55;
			a++;
			if (a >= 603) {
				textTable = String.copyValueOf(chars);
				break;
			}
		}
	}

	/**
	 * Every message, info key and box prefix in this class is a substring of this table, taken by
	 * fixed index ranges.
	 */
	private static String textTable;

}
