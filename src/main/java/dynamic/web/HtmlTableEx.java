package dynamic.web;

import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.GroupingObj;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.Sum;
import dynamic.utilities.SummableTiered;
import dynamic.webApps.DasHttp;

import java.awt.Color;
import java.util.ArrayList;

public class HtmlTableEx extends HtmlTable
{

	protected HtmlProperties _configGroup;
	protected int _currentLevel = 0;
	protected boolean _groupByColSpan = false;
	protected int _groupColsCount = 0;
	/* this is the title of all the group fields on the left hand side of the screen
	 * if you have 3 fields on the left hand side of the screen, then you have 3 group fields.
	 * this is _groupFields and _groupsCount. */
	protected String[] _groupFields;
	protected int _groupsCount = 0;
	/** indicates type of span in use. */
	private char _spanMode = SPAN_NONE;
	private static final char SPAN_ROW = 'R';
	private static final char SPAN_COL = 'C';
	private static final char SPAN_NONE = 'N';
	protected SpecsArray _groupSpecs;
	protected String[] _groupKeys;
	protected String _prefixCapID = _strings.substring(0, 7);
	protected HtmlProperties _configGrandTotal;
	protected HtmlProperties _configGroupTotal;
	private boolean _useSummaryCount;
	/**
	 * disables the subtotal row of each group for this table.
	 */
	private boolean _isDisabledGroupSumGroup;

	private static final boolean FIX_TABVIEWSPAN = true;
	private static final boolean RELEASE_DIRECTROWSPAN = true;
	private static final boolean RELEASE_UNIFIED_DOROW = false;

	/**
	 * name of the last field that spans rows.
	 */
	private String _rowSpanGroupFieldEnd;

	/** encoded text constants of this class. */
	private static String _strings;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 128; i++) {
			chars[i] ^= 0x32;
		}
		_strings = String.copyValueOf(chars);
	}

	/**
	 * This method takes in a two dimension array and converts it into a
	 * one dimension array
	 * 
	 * @param workArray must be a two dimension array
	 * @param index     represents index of element in second dimension
	 * @return one dimension array
	 */
	public static String[] extractTo1D(String[][] workArray, int index) {
		String value1D[] = new String[workArray.length];
		for (int i = 0; i < workArray.length; i++) {
			value1D[i] = workArray[i][index];
		}
		return value1D;
	}

	@Override
	protected String toStringPage(ArrayList<HtmlRow> list) {
		return super.toStringPage(list);
	}

	public HtmlTableEx(int columns, int rows) {
	}

	public HtmlTableEx(SpecsArray specsx) {
		super(specsx);
	}

	@Override
	protected HtmlProperties configBody() {
		if (_groupByColSpan) {
			return _configBodyOdd;
		} else {
			int innerCount = 0;
			if (_groupColsCount > 0) {
				innerCount = _groupsCount;
			} else {
				innerCount = _bodyCount;
			}
			if (innerCount % 2 == 0) {
				return _configBodyOdd;
			} else {
				return _configBodyEven;
			}
		}
	}

	/**
	 * called after the last record has been reported.
	 */
	@Override
	public void doReport_AfterLast() {
	}

	@Deprecated
	protected void doReport_doRowSpan(ArrayServerInterface array, boolean header) {
		doReportRowSpan_doRow(array, header);
	}

	// TableColsSpan
	// (rowSpanEnd)
	public void doReportColRowSpan(ServerInterface si, String[] groupKeys, String prefixCapID, String rowSpanEnd,
			String[] sumFields) {
		_spanMode = SPAN_ROW;
		_reportType = true;
		_groupKeys = groupKeys;
		_prefixCapID = prefixCapID;
		if (sumFields == null) {
			sumFields = new String[0];
		}
		setSumFields(sumFields, 3);
		SummableTiered colSpanSum = new Sum(sumFields, getTiers());
		setCurrentSummable(colSpanSum);
		String summaryGlobal = null;
		si.next();
		while (si.notAfterLast()) {
			SummableTiered level2 = colSpanSum.createChild();
			setCurrentSummable(level2);
			HtmlCell cell = colSpan();
			ArrayServerInterface add = si.getRangeSubset(groupKeys[0]);
			add.first();
			String groupTitle = doReportColSpan_getGroupTitle(add);
			cell.putValue(groupTitle);
			saveRowColSpanGroup();
			// TableRowsSpan
			doReportRowSpan(add, new String[] { groupKeys[0] }, groupKeys, rowSpanEnd, sumFields);
			setCurrentSummable(level2);
		}
		if (useSummary()) {
			saveRowBlank();
			setCurrentSummable(colSpanSum);
			summaryGlobal = Captions.getCaption(_strings.substring(7, 15));
			putValuesSummary(2, summaryGlobal);
		}
	}

	public void doReportColSpan(ServerInterface serverx, String groupKey, String prefixCapID, String[] sumFields) {
		doReportColSpan(serverx, new String[] { groupKey }, prefixCapID, sumFields);
	}

	// TableColsSpan;
	public void doReportColSpan(ServerInterface server, String[] groupKeys, String prefixCapID, String[] sumFields) {
		_spanMode = SPAN_COL;
		_reportType = true;
		_groupKeys = groupKeys;
		_prefixCapID = prefixCapID;
		_groupByColSpan = true;
		if (sumFields == null) {
			sumFields = new String[0];
		}
		setSumFields(sumFields, 2);
		if (!server.isFirst()) {
			if (server instanceof ArrayServerInterface) {
				server.first();
			} else {
				if (server.getRow() == 0) {
					// not positioned on a record yet
					server.next();
				}
			}
		}
		SummableTiered colSpanSum = new Sum(sumFields, getTiers());
		setCurrentSummable(colSpanSum);
		String summaryGlobal = null;
		while (server.notAfterLast()) {
			if (!verifyRows()) {
				// getting too many rows
				return;
			}
			ArrayServer add = (ArrayServer)server.getRangeSubset(groupKeys);
			TestLog.nlog(_strings.substring(15, 21) + groupKeys[0]);
			HtmlCell cell = colSpan();
			String groupTitle = doReportColSpan_getGroupTitle(add);
			cell.putValue(groupTitle);
			saveRowColSpanGroup();
			w_getSummary().reset(0);
			SummableTiered spanLevel = colSpanSum.createChild();
			setCurrentSummable(spanLevel);
			while (add.next()) {
				if (!verifyRows()) {
					// getting too many rows
					return;
				}
				SummableTiered level2 = spanLevel.createChild();
				setCurrentSummable(level2);
				addFromDB(level2, add);
				doReport_doRow(add, level2, false);
				saveRowBody();
			}
			setCurrentSummable(spanLevel);
			resetRowBuffer();
			add.first();
			if (!FIX_ADDCAPTION) {
				colSpanBefore(sumFields[0]);
			}
			if ((_enableSumForOnly1Entry || add.getReccount() > 1) && !isDisabledGroupSumGroup()) {
				String valueLast = add.fieldgetTrim(groupKeys[groupKeys.length - 1]);
				putValuesSummary(0, valueLast);
			}
			HtmlRow row = _rows.get(_rows.size() - 1);
			doReportColSpan_formatGroupLast(add, row);
			HtmlCell cellDebit = getHtmlRow().getCell(0);
			if (FIX_ADDCAPTION) {
				doReportColSpan_AfterGroupLast();
			} else {
				cellDebit.putValue(Captions.getCaption(_strings.substring(7, 15)));
				cellDebit.setAlignRight();
				saveRowBody();
			}
		}
		setCurrentSummable(colSpanSum);
		if (server.getReccount() > 0) {
			if (_enableGrandTotal) {
				saveRowBlank();
				summaryGlobal = Captions.getCaption(Cap00.Grand_Total);
				putValuesSummary(1, summaryGlobal);
			}
			doReport_AfterLast();
		}
	}

	protected void doReportColSpan_AfterGroupLast() {
	}

	protected void doReportColSpan_formatGroupLast(ArrayServerInterface array, HtmlRow row) {
	}

	public String doReportColSpan_getGroupTitle(ArrayServerInterface array) {
		if (_prefixCapID == null) {
			return _strings.substring(21, 56);
		} else {
			String value = array.fieldgetString(_groupKeys[0]);
			return Captions.getCaption(_prefixCapID, value);
		}
	}

	public String zdoReportColSpan_getGroupTitle(FieldsInterface fi) {
		if (_prefixCapID == null) {
			return _strings.substring(21, 56);
		} else {
			return Captions.getCaption(_prefixCapID) + _strings.substring(20, 21) + fi.fieldget(_groupKeys[0]);
		}
	}

	public void doReportRowSpan(ServerInterface serverx, String groupKey, String rowSpanEnd) {
		doReportRowSpanInternal(serverx, new String[0], new String[] { groupKey }, rowSpanEnd, new String[0], null);
	}

	public void doReportRowSpanFollow(ServerInterface server, String groupKey, String rowSpanEnd, String[] sumFields,
			String followField) {
		doReportRowSpanInternal(server, new String[0], new String[] { groupKey }, rowSpanEnd, sumFields, followField);
	}

	public void doReportRowSpan(ServerInterface serverx, String groupKey, String rowSpanEnd, String[] sumFields) {
		doReportRowSpanInternal(serverx, new String[0], new String[] { groupKey }, rowSpanEnd, sumFields, null);
	}

	public void doReportRowSpan(ServerInterface serverx, String[] groupKeys, String rowSpanEnd, String[] sumFields) {
		doReportRowSpanInternal(serverx, new String[0], groupKeys, rowSpanEnd, sumFields, null);
	}

	public void doReportRowSpan(ServerInterface serverx, String[] rowSpanGroups, String[] groupKeys, String rowSpanEnd,
			String[] sumFields) {
		doReportRowSpanInternal(serverx, rowSpanGroups, groupKeys, rowSpanEnd, sumFields, null);
	}

	protected void doReportRowSpanInternal(ServerInterface server, String[] rowSpanGroups, String[] groupKeys,
			String rowSpanEnd, String[] sumFields, String followField) {
		_spanMode = SPAN_ROW;
		_reportType = true;
		_rowSpanGroupFieldEnd = rowSpanEnd;
		if (sumFields == null) {
			sumFields = new String[0];
		}
		setRowSpanCols(rowSpanEnd);
		GroupingObj grouping = new GroupingObj(rowSpanGroups);
		SummableTiered groupSum;
		// Grouping and rowSpan outer, group field inner
		if (rowSpanGroups == null || rowSpanGroups.length == 0) {
			setSumFields(sumFields, 2);
			server.next();
		} else {
			w_getSummary().reset(1);
		}
		if (getCurrentSummable() == null) {
			groupSum = new Sum(sumFields, getTiers());
		} else {
			groupSum = getCurrentSummable().createChild();
		}
		setCurrentSummable(groupSum);
		grouping.putGroupValues(server);
		while (server.notAfterLast() && grouping.withinRange(server)) {
			if (!verifyRows()) {
				// getting too many rows
				return;
			}
			ArrayServerInterface add = server.getRangeSubset(groupKeys);
			TestLog.nlogServer(add);
			int rowIndex = 0;
			w_getSummary().reset(0);
			SummableTiered spanLevel = groupSum.createChild();
			HtmlRow rowHeader = getHtmlRow();
			int spanOuter = 0;
			// a group total row extends the span by one row
			if (sumFields.length > 0 && (add.getReccount() > 1 || _enableSumForOnly1Entry)) {
				if (!isDisabledGroupSumGroup()) {
					spanOuter++;
				}
			}
			while (add.next()) {
				if (!verifyRows()) {
					// getting too many rows
					return;
				}
				SummableTiered level2 = spanLevel.createChild();
				addFromDB(level2, add);
				setCurrentSummable(level2);
				if (rowIndex == 0) {
					if (followField != null && add.fieldgetInt(followField) > 0) {
						doReportRowSpan_doRow(add, true);
						saveRowRowSpanGroup(add.getReccount() + 1 + spanOuter);
						doReportRowSpan_doRow(add, false);
						saveRowBody();
					} else {
						doReportRowSpan_doRow(add, true);
						putValuesSummable(_strings.substring(0, 0), getCurrentSummable(), 'D',
								new String[0]);
						saveRowRowSpanGroup(add.getReccount() + spanOuter);
					}
				} else {
					doReportRowSpan_doRow(add, false);
					putValuesSummable(_strings.substring(0, 0), getCurrentSummable(), 'D', new String[0]);
					getHtmlRow().setRowSpanNotFirst(add.getReccount() + spanOuter - rowIndex,
							_groupColsCount);
					if (_enableAutoColors) {
						getHtmlRow().addProperties(configBody());
					}
					saveRowBody();
				}
				rowIndex++;
			}
			add.first();
			setCurrentSummable(spanLevel);
			if (add.getReccount() > 1 || _enableSumForOnly1Entry) {
				if (!isDisabledGroupSumGroup()) {
					if (_enableAutoColors) {
						getHtmlRow().addProperties(configBody());
					}
					putValuesSummary(0, add.fieldgetTrim(groupKeys[groupKeys.length - 1]));
				}
			}
			HtmlRow row = ArrayUtilities.getLastItem(_rows);
			doReportRowSpan_FormatGroupLast(add, row);
			int prevSize = _rows.size();
			doReportRowSpan_AfterGroupLast();
			int currSize = _rows.size();
			// rows added after the group extend the span of the group header
			if (currSize > prevSize) {
				rowHeader.addRowSpan(currSize - prevSize, _groupColsCount);
			}
		}
		// after the last record
		if (_enableGrandTotal) {
			if (useSummary()) {
				setCurrentSummable(groupSum);
				saveRowBlank();
				putValuesSummary(1, Captions.getCaption(Cap00.Grand_Total));
			} else {
				putValuesCount();
			}
		}
		doReport_AfterLast();
	}

	public void setUseSummaryCount(boolean b) {
		_useSummaryCount = b;
	}

	/**
	 * put a row in the screen with the count of groups, only if the summary
	 * count is enabled.
	 */
	protected void putValuesCount() {
		if (!useSummaryCount())
			return;
		String s = Captions.getCaption(Cap00.Records, "" + getGroupsCount());
		putFullLineDescrip(s);
	}

	protected boolean useSummaryCount() {
		return _useSummaryCount;
	}

	/**
	 * called after the last row for any one value in group fields has been posted.
	 */
	public void doReportRowSpan_AfterGroupLast() {
	}

	@Override
	protected void doReport_doRow(ServerInterface server) {
		super.doReport_doRow(server);
	}

	/**
	 * Puts the values of the current record into the row buffer.
	 * 
	 * @param server
	 * @param saveOrig whether the spanned group columns are filled as well
	 */
	protected void doReportRowSpan_doRow(ArrayServerInterface server, boolean saveOrig) {
		if (useSummary()) {
			putAddSummary(server);
		}
		for (int i = 0; i < _specs.size(); i++) {
			if (!saveOrig && i < _groupColsCount) {
				continue;
			}
			DasSpec spec = _specs.get(i);
			if (spec._dataAware) {
				String fieldName = spec.getName();
				Object data = spec.fieldgetAndFormatValue(server);
				String link = _urls.get(fieldName);
				if (link != null) {
					data = new HtmlLink(_strings.substring(0, 1) + data, link + DasHttp.paramEq(fieldName, data.toString()), _strings.substring(56, 61));
				}
				putValue(i, data);
			}
		}
	}

	protected void doReportRowSpan_FormatGroupLast(ArrayServerInterface array, HtmlRow row) {
	}

	public String[] getGroupFields() {
		return _groupFields;
	}

	public int getGroupsCount() {
		return _groupsCount;
	}

	@Override
	protected Object getHtmlRowTitle_Cell(String spannedColTitle, String title, DasSpec spec) {
		if (spannedColTitle != null) {
			if (_groupColsCount > 0 && _specs.getSpecIndex(spec.getName()) >= _groupColsCount) {
				spannedColTitle = null;
			}
		}
		return super.getHtmlRowTitle_Cell(spannedColTitle, title, spec);
	}

	@Override
	public String getHtmlStrTitle() {
		return super.getHtmlStrTitle();
	}

	@Override
	public String getHtmlStrTitle(String spannedColTitle, String title) {
		String result = getStrStart();
		if (getSpecialTitleRows() != null) {
			return super.getHtmlStrTitle(spannedColTitle, title);
		}
		HtmlRow row1 = getHtmlRowTitle(spannedColTitle, title);
		if (_configTitle == null) {
			TestLog.nlog(_strings.substring(61, 78));
		} else if (_enableAutoTitleColors) {
			row1.addProperties(_configTitle);
		}
		return result + row1;
	}

	public void initGrouping(SpecsArray group, String[] groupFields) {
		_groupSpecs = group;
		_groupFields = groupFields;
	}

	protected boolean w_isSubGroup() {
		return _currentLevel < w_getLevels() - 1;
	}

	public void putFullLineDescrip(String text1) {
		HtmlCell cellall = colSpanAcross(0, _specs.size() - 1);
		cellall.putValue(text1);
		saveRowGroup();
	}

	/**
	 * puts a summary row with the given caption.
	 * 
	 * @param type    0 saves the row as a body row, otherwise as a group row
	 * @param caption
	 */
	@Override
	protected void putValuesSummary(int type, String caption) {
		TestLog.nlog(_strings.substring(89, 101) + type + _strings.substring(78, 89) + caption);
		if (!useSummary()) {
			return;
		} else {
			HtmlCell cell;
			if (FIX_ADDCAPTION) {
                if (_groupColsCount > 0 && type == 0) {
                    int posit = _specs.getSpecIndex(getSumFields()[0]);
                    cell = colSpanAcross(_groupColsCount, posit - 1);
                } else {
                    cell = colSpanBefore(getSumFields()[0]);
                    TestLog.nlogFurther(getSumFields()[0]);
                }
                cell.putValue(caption + _strings.substring(19, 20));
                cell.setAlignRight();
            }
			SummableTiered summAct = getCurrentSummable();
			putValuesSummable(caption, summAct, 'S', new String[0]);
            if (type == 0)
                saveRowBody();
            else
                saveRowGroup();
		}
	}

	public void rowSpan(int number) {
		HtmlRow row = getHtmlRow();
		row.setRowSpan(number, _groupColsCount);
	}

	/*
	 * This is the row with the full width of number of HTML cells.
	 */
	public void saveRowBlankGroup() {
		HtmlCell cellall;
		if (FIX_ADDCAPTION) {
			cellall = getHtmlRow().colSpanAcross(0, _specs.size() - 1);
			cellall.putValue(_strings.substring(0, 0));
		}
		saveRowGroup();
	}

	@Override
	public HtmlRow saveRowBody() {
		HtmlRow row = super.saveRowBody();
		row.setColOffset(_groupColsCount);
		return row;
	}

	/**
	 * saves the current row as a column span group row.
	 */
	public void saveRowColSpanGroup() {
		_groupsCount++;

		HtmlRow row = getHtmlRow();
		row.addHtmlClass(_strings.substring(101, 108));
		saveRowGroup();
	}

	public void saveRowGroup() {
		HtmlRow row = getHtmlRow();
		_rows.add(row);
		resetRowBuffer();
		_bodyCount = 0;
	}

	/**
	 * saves the current row as the first row of a row span group.
	 * 
	 * @param span this is row span integer.
	 */
	public void saveRowRowSpanGroup(int span) {
		_groupsCount++;
		rowSpan(span);
		if (_enableAutoColors) {
			HtmlRow row = getHtmlRow();
			row.addProperties(configBody());
		}
		saveRowGroup();
	}

	/**
	 * the number of columns to pass before beginning doReportRowSpan or
	 * saveRowRowSpanGroup().
	 * 
	 * @param colCount the number of leading columns that span rows
	 */
	public void setRowSpanCols(int colCount) {
		_groupColsCount = colCount;
	}

	/**
	 * all the fields up to and including the given field span rows.
	 * 
	 * @param fieldNameGroupEnd
	 */
	public void setRowSpanCols(String fieldNameGroupEnd) {
		int index = _specs.getSpecIndex(fieldNameGroupEnd);
		if (index < 0) {
			SystemErrorHandler.handleError(_strings.substring(108, 128) + fieldNameGroupEnd);
			return;
		}
		setRowSpanCols(index + 1);
	}

	/**
	 * reports the records grouped by a key, with the leading columns spanning
	 * the rows of each group.
	 * 
	 * @param server
	 * @param rowSpanGroupedKey field whose equal values form one group
	 * @param rowSpanEnd        last field that spans rows
	 */
	public void wdoReportRowSpanFollow(ServerInterface server, String rowSpanGroupedKey,
			String rowSpanEnd) {
		setRowSpanCols(rowSpanEnd);
		while (server.notAfterLast()) {
			ArrayServerInterface groupSet = server.getRangeSubset(rowSpanGroupedKey);
			int followSpans = 0;
			// prepare row for single group
			for (int i = 0; i < _specs.size(); i++) {
				DasSpec spec = _specs.get(i);
				Object data = doReport_getItemData(groupSet, spec);
				putValue(spec.getName(), data);
			}
			followSpans++;
			saveRowRowSpanGroup(groupSet.getReccount() + 1);
			while (groupSet.next()) {
				for (int i = 0; i < _specs.size(); i++) {
					DasSpec spec = _specs.get(i);
					Object data = doReport_getItemData(groupSet, spec);
					putValue(spec.getName(), data);
				}
				if (followSpans == 0) {
					saveRowRowSpanGroup(groupSet.getReccount());
					followSpans++;
				} else {
					saveRowBody();
					followSpans++;
				}
			}
		}
	}

	@Deprecated
	public Object zdoReport_getItemDataFollow(ArrayServerInterface arrayserver, DasSpec spec) {
		return doReport_getItemData(arrayserver, spec);
	}

	public Object zdoReportRowSpan_getSubsetTitle(ArrayServerInterface groupSet, DasSpec spec) {
		if (spec._dataAware) {
			return spec.formatValue(groupSet.fieldget(spec.getName()));
		} else {
			return _strings.substring(0, 0);
		}
	}

	@Override
	public boolean hasRecords() {
		if (useSummary() || _useSummaryCount) {
			if (getRowsCount() > 1) {
				return true;
			}
		} else if (getRowsCount() > 0) {
			return true;
		}
		return false;
	}

	protected boolean isDisabledGroupSumGroup() {
		return _isDisabledGroupSumGroup;
	}

	public void disableGroupSumRow() {
		_isDisabledGroupSumGroup = true;
	}

	protected void zdoReport_doRow(ServerInterface serverb, SummableTiered sum, boolean header) {
		if (_spanMode == SPAN_NONE) {
			super.doReport_doRow(serverb, sum, header);
			return;
		}
		if (_spanMode == SPAN_ROW) {
			doReportRowSpan_doRow((ArrayServerInterface)serverb, header);
		} else if (_spanMode == SPAN_COL) {
			doReport_doRow(serverb);
		}
		putValuesSummable(_strings.substring(0, 0), sum, 'D', new String[0]);
	}

	/**
	 * @param color background color of the cells after the row span columns.
	 */
	protected void setRowBgColor(Color color) {
		if (Str.empty(_rowSpanGroupFieldEnd)) {
			// requires setRowSpanCols(fieldName) to have been set by a row span report
			return;
		}
		for (int i = 1 + getSpecs().getSpecIndex(_rowSpanGroupFieldEnd); i < getSpecs().size(); i++) {
			HtmlCell cell = getHtmlRow().getCell(i);
			cell.setBgColor(color);
		}
	}

}
