/*
 * Builds an HTML table one row at a time: the column specs in _specs define the columns, values
 * are written into a single row buffer (_rowBuffer) through the putValue family, and saveRowBody
 * appends that buffer to _rows and replaces it with a fresh empty row. The doReport, doEditTable,
 * doReportGrouping and doReportBackward paths walk a ServerInterface record set and fill and save
 * one row per record or group. Along the way they add sum columns into a tiered SummableTiered
 * tree and a Summary, then write a total row. createToString renders the title rows, saved rows
 * and hidden fields, and splits them into tab pages when a page size applies; the splitTable
 * methods repack rows into side-by-side sub-tables. initColumns must run before any value is
 * written, because it sets _specs and creates the first row buffer.
 */
package dynamic.web;

import dynamic.app.AppSettings;
import dynamic.appLib.prnClasses.ReportPrinterInterface;
import dynamic.guiLib.viewDialog.PrnColumns;
import dynamic.jsComponents.tabView.HtmlTabView;
import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecDasname;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.GroupingObj;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnCellColSpan;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.Sum;
import dynamic.utilities.SummableTiered;
import dynamic.utilities.Summary;
import dynamic.webApps.DasHttp;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HtmlTable extends HtmlComponent implements ReportPrinterInterface {

    /**
     * Caption items built in the static block from slices of _strings; scriptCheckAll resolves
     * them through Captions.getCaption, so the check-all script carries localized text.
     */
    private static final CharSequence SelectAll;
    private static final CharSequence DeselectAll;
    public static final boolean USE_CHECKBOX_VALUE = true;
    public static final char CELLSELECTION_SINGLE = 'S';
    public static final char CELLSELECTION_ROW = 'R';
    public static final char CELLSELECTION_COL = 'C';
    public static final char CELLSELECTION_MULTI = 'M';
    /**
     * 'N' means cell selection is off; the enableCellSelection methods store 'S', 'M', 'R' or 'C',
     * and both getJScriptObj and createHtmlRowBody test only for a value other than 'N'.
     */
    private char _enableCellSelection = 'N';
    private String _checkBoxEvent;
    protected int _splitRows = 0;
    /**
     * Stored together with _enableTitleFollowing by setSplitColumnsAcrossPage; the split methods
     * take their column count and title-following flag as arguments instead.
     */
    protected int _splitColumnsAcrossPage = 2;
    protected boolean _enableTitleFollowing = true;
    protected static final boolean RELEASE_SORT = true;
    private static final String ATTRIBUTE_ISMASTER = "ISMASTERCHECK";
    /**
     * Names of the columns whose cells may wrap; when putValue handles wrapping, every other
     * column gets no-wrap. setAutoWrapColumnsIfWiderThan fills this from spec lengths.
     */
    protected String[] _autoWrapColumns = new String[0];
    /**
     * When true, putValue leaves the wrap setting of every cell alone, whatever _autoWrapColumns
     * or the width threshold say.
     */
    private boolean _autoWrapColumnsMode = false;
    public static char REMARK_NONBLANK_RED;
    public static char REMARK_NONBLANK_NO;
    /**
     * Process-wide switch: enableNonBlankRemarkStatement only stores its argument while this is
     * true.
     */
    private static boolean _enableNonBlankStatement;
    /**
     * Instance initializers run after the static block, so this starts as 'Y'. getSpecCaption adds
     * the red marker only while it equals REMARK_NONBLANK_RED.
     */
    private char _captionRemarkOnNonBlank = REMARK_NONBLANK_RED;
    protected boolean _enableNonBlankRemarkStatement = false;
    protected boolean _showColumnsTitle = true;
    /**
     * True after doReport and false after doEditTable. In report mode each row also shows its own
     * non-zero sums, and the automatic page break can apply.
     */
    protected boolean _reportType = false;
    /**
     * Name of the element that receives focus on page load. putValue sets it from the first input
     * component it stores, unless a name is already set.
     */
    protected String _initialFocus;
    /**
     * Static, so setAutoReportPageBreak affects every report table whose own _rowsPerPage is 0.
     */
    protected static boolean _autoPageBreak;
    protected static int _rowsPerPageAuto;
    /**
     * Page size for createToString; 0 or less means a single table unless the automatic report
     * page break applies.
     */
    protected int _rowsPerPage = 0;
    protected ArrayList<HtmlHidden> _hiddens = new ArrayList<>();
    protected static boolean NEW_TIME24;
    /**
     * When true, saveRowBlank first merges the whole row into one empty cell, so the blank row
     * spans the table.
     */
    protected boolean FIX_ADDCAPTION = true;
    /**
     * Name of the master checkbox; a non-null value turns on per-row checkboxes in doReport_doRow.
     * The row checkboxes share the name built from it by getCheckBoxName.
     */
    protected String _checkBoxComponent;
    protected boolean _checkBoxEnableMaster = false;
    protected boolean _checkBoxEnableTitle = false;
    /**
     * Columns whose values are summed; an empty array disables every summary path, because
     * useSummary checks its length.
     */
    private String[] _sumFields = new String[0];
    /**
     * verifyRows stops report loops once this many rows are saved; the stop writes one marker row
     * beyond the limit.
     */
    public static int MAX_ROWS;
    protected boolean _enableAutoColors = true;
    protected boolean _enableAutoTitleColors = true;
    /**
     * Used by getColWidth only when _usePercent is false; setTelephoneMode lowers it to 8.
     */
    public int _pixelsPerChar = 14;
    protected String _currentSortKey;
    /**
     * Counts rows created by createHtmlRowBody, including every buffer reset. configBody uses the
     * saved-row count instead.
     */
    protected int _bodyCount = 0;
    protected int _charWidth;
    protected HtmlProperties _configBodyEven = new HtmlProperties();
    protected HtmlProperties _configBodyOdd = new HtmlProperties();
    protected HtmlProperties _configTitle = new HtmlProperties();
    /**
     * The row currently being filled. It is not part of _rows until saveRowBody appends it and
     * installs a new buffer.
     */
    protected HtmlRow _rowBuffer;
    protected ArrayList<HtmlRow> _rows = new ArrayList<>();
    protected String _sortKeysURL;
    protected SpecsArray _specs;
    private Summary _summaryOut;//summary columns for report
    /**
     * Link prefix per column name. doReport_doRow looks entries up by the spec name, so keys must
     * match spec names exactly.
     */
    protected Map<String, String> _urls = new HashMap<>();
    /**
     * Sum of getColLength over non-hidden specs, used as the denominator of percentage widths.
     * initColumns adds to it without resetting it.
     */
    private int _totalWidth;
    public boolean _useBorders = true;
    public boolean _usePercent = true;
    static char DISPLAY_TELEPHONE;
    static char DISPLAY_POCKETPC;
    static char DISPLAY_STANDARD;
    protected char _displayMode = DISPLAY_STANDARD;
    /**
     * Values whose row checkbox is rendered already checked; matched with List.contains against
     * the trimmed field value.
     */
    private List<String> _checkBoxAlreadyCheckList;
    /**
     * Column that carries the row checkbox; null places it in spec column 0.
     */
    private String _checkColName;
    private HtmlProperties _propertiesTitle = new HtmlProperties();
    private boolean _editMode = false;
    /**
     * Together with _enableSumForOnly1Entry, decides whether doInternal and doReportBackward write
     * a grand-total row: by default only when the record set has more than one record.
     */
    protected boolean _enableGrandTotal = true;
    protected boolean _enableSumForOnly1Entry = false;
    private String _target;
    private boolean _enableColumnWidth = true;
    private boolean _printRowCount;
    /**
     * Target of putDouble and of the summary writers. Report loops point it at a per-row child
     * during each record, then back at the main sum before totals.
     */
    private SummableTiered _currentSummable;
    /**
     * When false and a master checkbox is enabled, getJScriptObj adds a check script that runs the
     * has-checked-items test on the master checkbox element.
     */
    private boolean _allowNoneChecked = true;
    /**
     * Width threshold used by putValue: 0 means wrap only the listed columns, and a positive value
     * also lets any value longer than it wrap.
     */
    private int _autoWrapColumnsIfWiderThan = 0;
    /**
     * Columns forced to no-wrap by saveRowBody; rows saved before the set is filled are not
     * changed.
     */
    private Set<String> _noWrapColumns;
    private boolean _isEnabledAttachedSpecs = false;
    private boolean _showEntriesCount = false;
    private HtmlThead _thead;
    private static String _strings;

    static {
        // decode the packed string table
        char[] chars = "".toCharArray();
        for (int i = 0; i < 2305; i++) {
            chars[i] ^= 0x22;
        }
        _strings = String.copyValueOf(chars);
        // Each caption item is built from two fixed slices of the shared table; SelectAll and
        // DeselectAll are the two labels toggled by the check-all script.
        SelectAll = new CapItem(_strings.substring(22, 32), _strings.substring(18, 22));
        DeselectAll = new CapItem(_strings.substring(6, 18), _strings.substring(0, 6));
        // The flag constants are assigned here rather than at their declarations; instance field
        // initializers such as _captionRemarkOnNonBlank and _displayMode read them, and class
        // initialization finishes before any constructor runs.
        REMARK_NONBLANK_RED = 'Y';
        REMARK_NONBLANK_NO = 'N';
        _enableNonBlankStatement = false;
        _autoPageBreak = false;
        _rowsPerPageAuto = 0;
        NEW_TIME24 = true;
        MAX_ROWS = 1000;
        DISPLAY_TELEPHONE = 'T';
        DISPLAY_POCKETPC = 'P';
        DISPLAY_STANDARD = 'N';
    }

    /**
     * When true, doReport_doRow appends each attached spec's formatted value under the owning cell
     * on its own line.
     */
    protected boolean isEnabledAttachedSpecs() {
        return this._isEnabledAttachedSpecs;
    }

    public void setEnabledAttachedSpecs(boolean isEnabledAttachedSpecs) {
        this._isEnabledAttachedSpecs = isEnabledAttachedSpecs;
    }

    /**
     * Adds to the set across calls, and duplicate names collapse. The names take effect only when
     * saveRowBody runs, on rows saved after this call.
     */
    public void setColumnsNoWrap(String[] notWrapColumns) {
        if (this._noWrapColumns == null) {
            this._noWrapColumns = new HashSet<String>();
        }
        String[] columns = notWrapColumns;
        int count = columns.length;
        int index = 0;
        while (true) {
            if (index < count) {
                String col = columns[index];
                this._noWrapColumns.add(col);
                index++;
            } else {
                return;
            }
        }
    }

    protected Summary w_getSummary() {
        return this._summaryOut;
    }

    public void setEditMode(boolean b) {
        this._editMode = b;
    }

    public void setRowsPerPage(int rowsPerPage) {
        this._rowsPerPage = rowsPerPage;
    }

    public void setSplitRows(int splitRows) {
        this._splitRows = splitRows;
    }

    public HtmlProperties getPropertiesTitle() {
        return this._propertiesTitle;
    }

    /**
     * Counts saved rows, not the buffer, so configBody alternates by the position the next saved
     * row will take.
     */
    protected int bodyCount() {
        return this._rows.size();
    }

    @Override
    public JScriptObj getJScriptObj() {
        JScriptObj jSobj = super.getJScriptObj();
        if (isEnabledCellSelection() != 'N') {
            JScriptItemPage dataObj = jSobj.getPageObj();
            String selectScript = _strings.substring(80, 98);
            dataObj.add(selectScript);
            jSobj.addFunctionLocal(_strings.substring(70, 80), script_SelectCell());
        }
        if (this._checkBoxComponent != null && this._checkBoxEnableMaster) {
            if (!this._allowNoneChecked) {
                // The required-selection check is registered only when _allowNoneChecked is false;
                // it wraps the master element lookup between two fixed slices.
                jSobj.getCheckDataObj().add(new StringBuilder(_strings.substring(48, 70)).append(JStr.getElementByName(this._checkBoxComponent)).append(_strings.substring(46, 48)).toString());
            }
            jSobj.addFunctionLocal(_strings.substring(38, 46), scriptCheckAll());
            jSobj.addFunctionLocal(_strings.substring(32, 38), script_hasCheckedItems());
        }
        if (this._initialFocus != null) {
            jSobj.getOnloadObj().add(HtmlFormObj.script_focusOn(this._initialFocus));
        }
        return jSobj;
    }

    /**
     * Assembles the cell-selection function from fixed slices of _strings joined by line feeds;
     * the call with substring(0, 0) adds an empty line.
     */
    private String script_SelectCell() {
        StringBufferEx sb = new StringBufferEx();
        sb.appendLF(_strings.substring(391, 417));
        sb.appendLF(_strings.substring(377, 391));
        sb.appendLF(_strings.substring(350, 377));
        sb.appendLF(_strings.substring(321, 350));
        sb.appendLF(_strings.substring(298, 321));
        sb.appendLF(_strings.substring(290, 298));
        sb.appendLF(_strings.substring(261, 290));
        sb.appendLF(_strings.substring(221, 261));
        sb.appendLF(_strings.substring(216, 221));
        sb.appendLF(_strings.substring(175, 216));
        sb.appendLF(_strings.substring(152, 175));
        sb.appendLF(_strings.substring(149, 152));
        sb.appendLF(_strings.substring(98, 99));
        sb.appendLF(_strings.substring(0, 0));
        sb.appendLF(_strings.substring(122, 149));
        sb.appendLF(_strings.substring(99, 122));
        sb.appendLF(_strings.substring(98, 99));
        return sb.toString();
    }

    String scriptStartsWith() {
        StringBufferEx sb = new StringBufferEx();
        sb.appendLF(_strings.substring(472, 504));
        sb.appendLF(_strings.substring(417, 472));
        sb.appendLF(_strings.substring(98, 99));
        return sb.toString();
    }

    /**
     * Builds the check-all function. The two lines with Captions.getCaption embed the localized
     * Select All and Deselect All labels, and one line is wrapped by JStr.tryCatchIgnore.
     */
    String scriptCheckAll() {
        StringBufferEx sb = new StringBufferEx();
        sb.appendLF(_strings.substring(1022, 1046));
        sb.appendLF(_strings.substring(994, 1022));
        sb.appendLF(_strings.substring(969, 994));
        sb.appendLF(_strings.substring(953, 969));
        sb.appendLF(new StringBuilder(_strings.substring(910, 928)).append(Captions.getCaption(SelectAll)).append(_strings.substring(693, 697)).toString());
        sb.appendLF(_strings.substring(928, 953));
        sb.appendLF(_strings.substring(873, 886));
        sb.appendLF(_strings.substring(216, 221));
        sb.appendLF(_strings.substring(290, 298));
        sb.appendLF(new StringBuilder(_strings.substring(910, 928)).append(Captions.getCaption(DeselectAll)).append(_strings.substring(693, 697)).toString());
        sb.appendLF(_strings.substring(886, 910));
        sb.appendLF(_strings.substring(873, 886));
        sb.appendLF(_strings.substring(216, 221));
        sb.appendLF(_strings.substring(149, 152));
        sb.appendLF(_strings.substring(815, 873));
        sb.appendLF(_strings.substring(766, 815));
        sb.appendLF(_strings.substring(727, 766));
        sb.appendLF(_strings.substring(697, 727));
        sb.appendLF(_strings.substring(627, 697));
        sb.appendLF(_strings.substring(592, 627));
        sb.appendLF(_strings.substring(561, 592));
        sb.appendLF(JStr.tryCatchIgnore(_strings.substring(542, 561)));
        sb.appendLF(_strings.substring(535, 542));
        sb.appendLF(_strings.substring(216, 221));
        sb.appendLF(_strings.substring(149, 152));
        sb.appendLF(_strings.substring(98, 99));
        sb.appendLF(_strings.substring(504, 535));
        // The configured item-checked script runs inside the function, just before its closing
        // line, so it sees the state the check-all code has just set.
        if (getItemCheckedEvent() != null) {
            sb.appendLF(getItemCheckedEvent());
        }
        sb.appendLF(_strings.substring(98, 99));
        return sb.toString();
    }

    protected String getItemCheckedEvent() {
        return this._checkBoxEvent;
    }

    public void setItemCheckedEvent(String script) {
        this._checkBoxEvent = script;
    }

    /**
     * Builds the function that scans the row checkboxes; if its loop finishes without returning,
     * the script throws the NoItemSelected error text.
     */
    String script_hasCheckedItems() {
        StringBufferEx sb = new StringBufferEx();
        sb.appendLF(_strings.substring(1128, 1158));
        sb.appendLF(_strings.substring(1091, 1128));
        sb.appendLF(_strings.substring(969, 994));
        sb.appendLF(_strings.substring(815, 873));
        sb.appendLF(_strings.substring(766, 815));
        sb.appendLF(_strings.substring(727, 766));
        sb.appendLF(_strings.substring(697, 727));
        sb.appendLF(_strings.substring(627, 697));
        sb.appendLF(_strings.substring(1066, 1091));
        sb.appendLF(_strings.substring(1052, 1066));
        sb.appendLF(_strings.substring(1046, 1052));
        sb.appendLF(_strings.substring(216, 221));
        sb.appendLF(_strings.substring(149, 152));
        sb.appendLF(JStr.throwError(ErrorsStd.NoItemSelected));
        sb.appendLF(_strings.substring(98, 99));
        return sb.toString();
    }

    public int getRowsCount() {
        return this._rows.size();
    }

    /**
     * The three overloads chain: the five-argument form calls the four-argument form, which calls
     * this one, and each form only overwrites fields. Nothing is rendered until doReport_doRow and
     * getHtmlRowTitle run.
     */
    public void enableCheckBoxes(String masterCheckComponent, boolean enableMaster, List<String> checkList) {
        this._checkBoxComponent = masterCheckComponent;
        this._checkBoxAlreadyCheckList = checkList;
        this._checkBoxEnableMaster = enableMaster;
    }

    public void enableCheckBoxes(String masterCheckComponent, boolean enableMaster, List<String> checkList, String checkColumn, boolean allowNoCheck) {
        enableCheckBoxes(masterCheckComponent, enableMaster, checkList, checkColumn);
        this._allowNoneChecked = allowNoCheck;
    }

    public void setAllowNoneChecked(boolean allowNoneChecked) {
        this._allowNoneChecked = allowNoneChecked;
    }

    public void enableCheckBoxes(String masterCheckComponent, boolean enableMaster, List<String> checkList, String checkColumn) {
        enableCheckBoxes(masterCheckComponent, enableMaster, checkList);
        this._checkColName = checkColumn;
    }

    /**
     * Compact display: alternating row and title colors off, widths in pixels at 8 per character
     * instead of percentages.
     */
    public void setTelephoneMode() {
        this._displayMode = DISPLAY_TELEPHONE;
        setAutoColor(false);
        setAutoTitleColor(false);
        this._pixelsPerChar = 8;
        this._usePercent = false;
    }

    /**
     * Reuses every telephone setting and then overrides only the display mode, so the call order
     * inside matters.
     */
    public void setPocketPCMode() {
        setTelephoneMode();
        this._displayMode = DISPLAY_POCKETPC;
    }

    public HtmlTable(SpecsArray specs) {
        this();
        initColumns(specs);
    }

    /**
     * Shares 600 width units evenly with integer division. For 7 columns each gets 85, and the 5
     * units of remainder are dropped.
     */
    public HtmlTable(int colsCount) {
        this();
        int[] astrings = new int[colsCount];
        for (int i = 0; i < colsCount; i++) {
            astrings[i] = 600 / colsCount;
        }
        initColumns(astrings);
    }

    /**
     * Only sets the CSS classes; _specs and the row buffer stay unset until initColumns, so the
     * value-writing methods need initColumns first.
     */
    public HtmlTable() {
        initConfigs();
    }

    protected void initConfigs() {
        this._configBodyOdd.setHtmlClass(_strings.substring(1172, 1177));
        this._configBodyEven.setHtmlClass(_strings.substring(1166, 1172));
        this._configTitle.setHtmlClass(_strings.substring(1158, 1166));
    }

    public HtmlTable(int[] tableWidth) {
        this();
        SpecsArray spts = new SpecsArray();
        for (int i = 0; i < tableWidth.length; i++) {
            // One SpecString per width, named and captioned with a fixed prefix plus the column
            // index, so column i is addressed as prefix plus i.
            spts.add(new SpecString(new StringBuilder(_strings.substring(1178, 1181)).append(i).toString(), new StringBuilder(_strings.substring(1177, 1181)).append(i).toString(), tableWidth[i]));
        }
        initColumns(spts);
    }

    public void addString(String colName, String value) {
        // Concatenates with the current value's string form; if the name is unknown, getValue
        // returns an empty string and putValue reports the unknown column.
        putValue(colName, getValue(colName) + value);
    }

    public void insertStr(String colName, String value) {
        putValue(colName, value + getValue(colName));
    }

    public void insertBr(String colName) {
        putValue(colName, new StringBuilder(_strings.substring(14, 15)).append(HtmlStr.LINEFEED).append(getValue(colName)).toString());
    }

    public void addString(int colIndex, String value) {
        putValue(colIndex, getValue(colIndex) + value);
    }

    public Object getValue(String colName) {
        return getValue(getColIndex(colName));
    }

    /**
     * A negative index, which getColIndex returns for an unknown name, yields an empty string
     * instead of reading the row.
     */
    public Object getValue(int colIndex) {
        if (colIndex >= 0) {
            return getHtmlRow().getCell(colIndex).getValue();
        }
        return _strings.substring(0, 0);
    }

    /**
     * Picks the body style by the saved-row count: with 0, 2 or 4 rows saved the next row gets
     * _configBodyOdd, so rows 1, 3, 5 counted from one share the odd class.
     */
    protected HtmlProperties configBody() {
        if (bodyCount() % 2 == 0) {
            return this._configBodyOdd;
        }
        return this._configBodyEven;
    }

    /**
     * Reports 1 when no specs are set, so a row can still be sized before initColumns.
     */
    private int getColCount() {
        if (this._specs == null) {
            return 1;
        }
        return this._specs.size();
    }

    /**
     * Adds one empty cell per spec that is neither a hidden type nor print-hidden; numeric and
     * time columns are right-aligned. Cells get the selection handler property when cell selection
     * is on.
     */
    public HtmlRow createHtmlRowBody() {
        HtmlRow row = new HtmlRow(getColCount());
        int col = -1;
        for (DasSpec capItem : this._specs) {
            col++;
            if (!capItem.isHiddenType() && !capItem.getPrnHidden()) {
                HtmlCell cell = new HtmlCell(_strings.substring(0, 0));
                if (capItem.isNumeric() || capItem.isTime()) {
                    cell.setAlignRight();
                }
                row.addCell(cell);
                if (isEnabledCellSelection() != 'N') {
                    cell.setProperty(_strings.substring(1198, 1205), _strings.substring(1181, 1198));
                }
            }
        }
        this._bodyCount++;
        return row;
    }

    public void doReport(ServerInterface server) {
        doReport(server, new String[0]);
    }

    public void putDouble(String colName, double d) {
        putDoubleInternal(colName, d, true);
    }

    /**
     * Unknown columns are ignored. Sum columns add d to the current summable before any
     * formatting, so putDoubleValueOnly still counts toward totals while writing nothing.
     */
    private void putDoubleInternal(String colName, double d, boolean formatted) {
        colName = colName.toUpperCase();
        DasSpec capItem = this._specs.getSpec(colName);
        if (capItem != null) {
            if (ArrayUtilities.contains(getSumFields(), colName)) {
                getCurrentSummable().put(colName, d);
            }
            if (formatted) {
                putValue(colName, capItem.formatValue(new Double(d)));
            }
        }
    }

    /**
     * Writes the current summable into the current row; mode 'D' skips columns whose sum is zero.
     */
    public void putValuesSummarySameRow() {
        putValuesSummable(_strings.substring(0, 0), getCurrentSummable(), 'D', new String[0]);
    }

    protected void putValueSummary(String colName) {
        // The Summary total is passed as a Double, so putValue(int, Object) formats it with that
        // column's spec.
        putValue(colName, Double.valueOf(w_getReportSummary().get(colName)));
    }

    public void putDoubleValueOnly(String colName, double d) {
        putDoubleInternal(colName, d, false);
    }

    /**
     * Fills the row buffer from one record: each print-visible spec gets its data, an optional
     * link, an optional checkbox and optional attached values. When sum fields exist the record is
     * also added into the Summary first.
     */
    protected void doReport_doRow(ServerInterface server) {
        if (useSummary()) {
            putAddSummary(server);
        }
        for (int col = 0; col < this._specs.size(); col++) {
            DasSpec capItem = this._specs.get(col);
            if (!capItem.getPrnHidden()) {
                String colName = capItem.getName();
                Object obj = doReport_getItemData(server, capItem);
                String url = this._urls.get(colName);
                if (!Str.empty(obj) && url != null) {
                    // Only non-empty values are linked. The link adds the column value and a
                    // row-number parameter equal to rows.size() + 1, the 1-based position this row
                    // will take when saved.
                    obj = new HtmlLink(new StringBuilder(_strings.substring(84, 85)).append(obj).toString(), new StringBuilder(url).append(DasHttp.paramEq(colName, obj.toString())).append(DasHttp.paramEq(_strings.substring(1205, 1214), this._rows.size() + 1)).toString(), getTarget());
                }
                if (this._checkBoxComponent != null) {
                    if (this._checkColName == null) {
                        // col is the spec index, so with no check column set the checkbox goes to
                        // spec 0 only; if spec 0 is print-hidden, no row gets a checkbox.
                        if (col == 0) {
                            obj = new StringBuilder().append(checkBox(server.fieldgetTrim(colName), server)).append(_strings.substring(14, 15)).append(obj).toString();
                        }
                    } else if (this._checkColName.equalsIgnoreCase(colName)) {
                        // This branch calls the one-argument checkBox, so an override of
                        // checkBox(String, ServerInterface) applies only to the default
                        // first-column case.
                        obj = new StringBuilder().append(checkBox(server.fieldgetTrim(colName))).append(_strings.substring(14, 15)).append(obj).toString();
                    }
                }
                putValue(colName, obj);
                if (isEnabledAttachedSpecs()) {
                    addStringAttachedSpecs(capItem, server);
                }
            }
        }
    }

    /**
     * Each attached spec whose formatted value is non-empty is appended to the owning cell after
     * an HTML line break, in the iterator's order.
     */
    protected void addStringAttachedSpecs(DasSpec dasSpec, FieldsInterface fieldsData) {
        if (dasSpec.getAttachedSpecs() != null) {
            Iterator iterator = dasSpec.getAttachedSpecs().iterator();
            while (iterator.hasNext()) {
                DasSpec attDspec = (DasSpec) iterator.next();
                String attStr = attDspec.fieldgetAndFormatValue(fieldsData);
                if (!Str.empty(attStr)) {
                    addString(dasSpec.getName(), new StringBuilder().append(HtmlStr.LINEFEED).append(attStr).toString());
                }
            }
        }
    }

    /**
     * Upper-cases the master name before adding the suffix; zgetCheckBoxName does not, so the two
     * names differ when the master has lower-case letters. A null master yields "NULL" plus the
     * suffix.
     */
    public static String getCheckBoxName(String master) {
        return new StringBuilder().append(master).toString().toUpperCase() + _strings.substring(1214, 1216);
    }

    public String zgetCheckBoxName() {
        return new StringBuilder().append(this._checkBoxComponent).append(_strings.substring(1214, 1216)).toString();
    }

    protected HtmlCheckBox checkBox(String value, ServerInterface server) {
        return checkBox(value);
    }

    public HtmlCheckBox checkBox(String value) {
        // Checked only when the already-checked list exists and contains this exact value.
        boolean checked = this._checkBoxAlreadyCheckList != null && this._checkBoxAlreadyCheckList.contains(value);
        if (this._checkBoxAlreadyCheckList != null) {
            TraceLog.nlogArray(_strings.substring(1255, 1275), this._checkBoxAlreadyCheckList);
        }
        // Every row checkbox gets the same name derived from the master; the row's value travels
        // as a client property, which is what the check scripts can tell apart.
        DasSpec checkBox = new SpecBoolean(getCheckBoxName(this._checkBoxComponent), _strings.substring(84, 85));
        checkBox.putValue(checked);
        if (checked) {
            TraceLog.log(_strings.substring(1247, 1255), value);
        }
        checkBox.putClientProperty(_strings.substring(1233, 1247), value);
        HtmlCheckBox ckb = new HtmlCheckBox(checkBox);
        // The item-checked handler property is attached to each checkbox only when an item-checked
        // script is set.
        if (getItemCheckedEvent() != null) {
            ckb.setProperty(_strings.substring(1198, 1205), _strings.substring(1216, 1233));
        }
        return ckb;
    }

    protected boolean useSummary() {
        return getSumFields().length > 0;
    }

    /**
     * A single tier with an empty name; subclasses return more tiers to build deeper
     * SummableTiered trees.
     */
    protected String[] getTiers() {
        return new String[]{_strings.substring(0, 0)};
    }

    /**
     * Replaces the sum field list and the Summary together, so totals from an earlier run are
     * dropped.
     */
    protected void setSumFields(String[] sumFields, int levels) {
        this._sumFields = sumFields;
        w_setSummary(new Summary(sumFields, 1, levels));
    }

    public void doReport(ServerInterface recordSet, String[] sumFields) {
        this._reportType = true;
        doInternal(recordSet, sumFields);
    }

    public void doEditTable(ServerInterface recordSet, String[] sumFields) {
        this._reportType = false;
        doInternal(recordSet, sumFields);
    }

    protected void doReport_before1stRow(ServerInterface server) {
    }

    /**
     * Shared loop behind doReport and doEditTable: it rewinds ArrayServer sources, builds a main
     * sum and a child sum per record, fills, formats and saves one row per record, then writes a
     * closing row. A null field list becomes empty, which turns summaries off.
     */
    private void doInternal(ServerInterface recordSet, String[] sumFields2) {
        if (recordSet instanceof ArrayServer) {
            ((ArrayServer) recordSet).beforeFirst();
        }
        if (sumFields2 == null) {
            sumFields2 = new String[0];
        }
        setSumFields(sumFields2, 1);
        SummableTiered mainSum = new Sum(sumFields2, getTiers());
        setCurrentSummable(mainSum);
        boolean first = true;
        while (recordSet.next()) {
            // verifyRows returns false once MAX_ROWS rows are saved; the early return then skips
            // the grand total and doReport_AfterLast.
            if (verifyRows()) {
                if (first) {
                    doReport_before1stRow(recordSet);
                    first = false;
                }
                // Each record adds into its own child of mainSum, so in report mode the row shows
                // that record's sums while the totals are read later from mainSum.
                SummableTiered rowSum = mainSum.createChild();
                setCurrentSummable(rowSum);
                addFromDB(rowSum, recordSet);
                doReport_doRow(recordSet);
                if (this._reportType) {
                    String str = _strings.substring(0, 0);
                    SummableTiered currentSummable = getCurrentSummable();
                    putValuesSummable(str, currentSummable, 'D', new String[0]);
                }
                doReport_formatRow(recordSet, getHtmlRow());
                saveRowBody();
            } else {
                return;
            }
        }
        // The grand total needs sum fields, _enableGrandTotal, and either more than one record or
        // _enableSumForOnly1Entry. With one record and default flags it falls through to the
        // entries-count row, if enabled.
        if (useSummary() && this._enableGrandTotal && (recordSet.getReccount() > 1 || this._enableSumForOnly1Entry)) {
            setCurrentSummable(mainSum);
            putValuesSummary(1, Captions.getCaption(Cap00.Grand_Total));
            doReport_AfterLast();
        } else if (showEntriesCount()) {
            colSpan().putValue(Captions.getCaption(Cap00.Entries, Integer.valueOf(getRowsCount())));
            saveRowSum();
            doReport_AfterLast();
        } else {
            doReport_AfterLast();
        }
    }

    public String toStringInfo() {
        StringBufferEx sb = new StringBufferEx();
        return sb.toString();
    }

    protected void doReport_AfterLast() {
    }

    /**
     * Adds each data-aware sum column into Summary level 0. Time columns are skipped while
     * NEW_TIME24 is on, so they are summed only through addFromDB.
     */
    protected void putAddSummary(ServerInterface server) {
        if (useSummary()) {
            for (String colName : getSumFields()) {
                DasSpec specSum = this._specs.getSpec(colName);
                if (specSum != null && specSum._dataAware && (!NEW_TIME24 || !(specSum instanceof SpecTime5))) {
                    double doubleValue = FieldUtilities.getDouble(specSum.fieldgetValue(server));
                    w_getSummary().putAdd(colName, doubleValue, 0);
                }
            }
        }
    }

    public void setShowEntriesCount() {
        this._showEntriesCount = true;
    }

    protected boolean showEntriesCount() {
        return this._showEntriesCount;
    }

    /**
     * Writes a total row: a right-aligned label spanning the columns before the first sum field,
     * then the sums. Level 0 uses mode 'D', which skips zero sums; higher levels use 'S', which
     * writes zeros and tags cells with IDs.
     */
    protected void putValuesSummary(int level0Based, String label) {
        if (!useSummary()) {
            return;
        }
        // With an entries count at level 1, the label and count share one row. If the first sum
        // field is at index 6, rightIndex is 5 and leftIndex 4, so the label spans columns 4 to 5
        // and the count spans 0 to 3. At index 3, the label spans column 2 and the count spans 0
        // to 1.
        if (level0Based == 1 && showEntriesCount()) {
            int entries = getRowsCount();
            int rightIndex = getSpecs().getSpecIndex(getSumFields()[0]) - 1;
            int leftIndex = 0;
            if (rightIndex >= 4) {
                leftIndex = rightIndex - 1;
            } else if (rightIndex == 0) {
                leftIndex = 1;
            } else {
                leftIndex = rightIndex;
            }
            HtmlCell capLabel = colSpanAcross(leftIndex, rightIndex);
            capLabel.putValue(new StringBuilder(label).append(_strings.substring(1275, 1276)).toString());
            capLabel.setAlignRight();
            putValuesSummable(label, getCurrentSummable(), level0Based == 0 ? 'D' : 'S', new String[0]);
            if (leftIndex == 0) {
                saveRowSum();
                colSpan().putValue(Captions.getCaption(Cap00.Entries, Integer.valueOf(entries)));
            } else {
                colSpan(leftIndex - 1).putValue(Captions.getCaption(Cap00.Entries, Integer.valueOf(entries)));
            }
            saveRowSum();
            return;
        }
        HtmlCell capLabel2 = colSpanBefore(getSumFields()[0]);
        capLabel2.putValue(new StringBuilder(label).append(_strings.substring(1275, 1276)).toString());
        capLabel2.setAlignRight();
        putValuesSummable(label, getCurrentSummable(), level0Based == 0 ? 'D' : 'S', new String[0]);
        saveRowSum();
    }

    /**
     * Writes every print-visible sum column, zeros included, and tags each cell with an ID; it
     * writes no label and does not save the row.
     */
    protected void putValuesSummaryForce(int level0Based, String label) {
        for (String colName : getSumFields()) {
            DasSpec capItem = this._specs.getSpec(colName);
            if (capItem != null && !capItem.getPrnHidden()) {
                putValue(colName, capItem.formatValue(Double.valueOf(getCurrentSummable().get(colName))));
                HtmlCell capLabel = getHtmlCell(colName);
                if (capLabel != null) {
                    capLabel.setID(new StringBuilder(_strings.substring(1276, 1282)).append(colName).toString());
                }
            }
        }
    }

    public void saveRowSum() {
        saveRowBody();
    }

    /**
     * One row per server in list order, with no row limit, summary, first-row hook or closing row.
     */
    public void doReport(ArrayList<ServerInterface> servers) {
        setSumFields(new String[0], 1);
        for (ServerInterface server : servers) {
            doReport_doRow(server);
            doReport_formatRow(server, getHtmlRow());
            saveRowBody();
        }
    }

    protected double zdoReport_getItemDouble(ServerInterface server, DasSpec capItem) {
        if (!capItem._dataAware) {
            return 0.0d;
        }
        return server.fieldgetDouble(capItem.getName());
    }

    /**
     * Non-data-aware specs give an empty string. Name specs, and columns with one fixed name, read
     * the field if present, or else build the value with AppSettings.dasName from two fields whose
     * names replace that fixed part of the column name.
     */
    public Object doReport_getItemData(ServerInterface server, DasSpec capItem) {
        if (!capItem._dataAware) {
            return _strings.substring(0, 0);
        }
        String name = capItem.getName();
        if ((capItem instanceof SpecDasname) || name.equals(_strings.substring(1290, 1297))) {
            if (server.fieldExists(name)) {
                return server.fieldgetString(name);
            }
            return AppSettings.dasName(server.fieldgetTrim(name.replace(_strings.substring(1290, 1297), _strings.substring(1297, 1305))), server.fieldgetTrim(name.replace(_strings.substring(1290, 1297), _strings.substring(1282, 1290))));
        }
        Object obj = capItem.fieldgetAndFormatValue(server);
        if (capItem instanceof SpecCapital) {
            HtmlLink obj2 = ((SpecCapital) capItem).getLinkView(server);
            if (obj2 != null) {
                obj = obj2;
            }
        }
        // An empty result becomes a one-character placeholder slice, so the cell is not left
        // empty.
        if (obj.equals(_strings.substring(0, 0))) {
            obj = _strings.substring(14, 15);
        }
        return obj;
    }

    public int getColIndex(String colName) {
        return this._specs.getSpecIndex(colName, false);
    }

    public HtmlCell getCell(String colName) {
        return getHtmlRow().getCell(getColIndex(colName));
    }

    /**
     * Pixel mode is pixelsPerChar times the length. Percent mode uses integer division, so a
     * length of 15 in a total of 60 gives 25, and a length of 7 in 60 gives 11.
     */
    public int getColWidth(int col) {
        TraceLog.nlog(new StringBuilder(_strings.substring(1332, 1367)).append(this._enableColumnWidth).append(_strings.substring(14, 15)).append(col).append(_strings.substring(1319, 1332)).append(this._totalWidth).append(_strings.substring(1305, 1319)).append(this._usePercent).toString());
        if (!this._usePercent) {
            return this._pixelsPerChar * this._specs.get(col).getColLength();
        }
        // getHtmlRowTitle calls this only for visible columns with a positive length, and those
        // are all counted in _totalWidth, so the divisor is positive there.
        return (this._specs.get(col).getColLength() * 100) / this._totalWidth;
    }

    public void setCharPixels(int pixelsPerChar) {
        this._pixelsPerChar = pixelsPerChar;
    }

    public void setUsePercent(boolean usePercent) {
        this._usePercent = usePercent;
    }

    /**
     * Merges the current row's cells 0 through colIdx into one cell and returns it.
     */
    public HtmlCell colSpan(int colIdx) {
        return colSpanAcross(0, colIdx);
    }

    public HtmlCell colSpanFrom(int colIdx) {
        return colSpanAcross(colIdx, this._specs.size() - 1);
    }

    public HtmlCell getHtmlCell(String colName) {
        return getHtmlRow().getCell(getColIndex(colName));
    }

    public HtmlCell colSpanAcross(int colBegin, int colLast) {
        return getHtmlRow().colSpanAcross(colBegin, colLast);
    }

    /**
     * Builds, but does not save, a row with one cell whose column-span property is the spec count.
     */
    public HtmlRow createHtmlLineRow(String content) {
        HtmlRow row = new HtmlRow(getColCount());
        HtmlCell cell = new HtmlCell(content);
        cell.setProperty(_strings.substring(1367, 1374), new StringBuilder().append(this._specs.size()).toString());
        row.addCell(cell);
        return row;
    }

    @Deprecated
    public HtmlRow getHtmlLineRow(String content) {
        return createHtmlLineRow(content);
    }

    /**
     * Returns the buffer being filled, not the last saved row; after saveRowBody it is a
     * different, empty row.
     */
    public HtmlRow getHtmlRow() {
        return this._rowBuffer;
    }

    public void showColumnsTitle(boolean showColumns) {
        this._showColumnsTitle = showColumns;
    }

    /**
     * Builds the caption row from the specs. When column titles are off it returns a row with no
     * cells, which getHtmlStrTitle leaves out.
     */
    public HtmlRow getHtmlRowTitle(String sortKeysURL, String currentSortKey) {
        HtmlRow row = new HtmlRow(getColCount());
        row.addProperties(this._configTitle);
        if (!this._showColumnsTitle) {
            return row;
        }
        int col = -1;
        for (DasSpec colSpec : this._specs) {
            col++;
            if (!colSpec.getPrnHidden() && !colSpec.isHiddenType()) {
                Object obj = getHtmlRowTitle_Cell(sortKeysURL, currentSortKey, colSpec);
                if (this._checkBoxComponent != null && this._checkBoxEnableMaster) {
                    // The master checkbox sits in the named check column, or else in spec column
                    // 0, and its properties wire it to the check-all script.
                    if ((this._checkColName != null && this._checkColName.equalsIgnoreCase(colSpec.getName())) || (this._checkColName == null && col == 0)) {
                        HtmlCheckBox comp = new HtmlCheckBox(this._checkBoxComponent, _strings.substring(84, 85), false);
                        String allChecks = _strings.substring(1394, 1408);
                        comp.setProperty(_strings.substring(1387, 1394), allChecks);
                        comp.setProperty(_strings.substring(1374, 1387));
                        obj = comp + _strings.substring(14, 15) + obj;
                    }
                } else if (this._checkBoxEnableTitle) {
                    HtmlCheckBox comp2 = new HtmlCheckBox(colSpec.getName(), colSpec._capID, false);
                    comp2.setProperty(_strings.substring(1374, 1387));
                    obj = comp2 + _strings.substring(14, 15) + obj;
                }
                HtmlCell cell = new HtmlCell(obj);
                cell.setNoWrap(true);
                if (colSpec.isNumeric()) {
                    cell.setAlignRight();
                }
                if (colSpec.getColLength() > 0) {
                    setCellWidth(cell, getColWidth(col));
                }
                row.addCell(cell);
            }
        }
        return row;
    }

    public void setCellWidth(HtmlCell cell, int w) {
        if (this._enableColumnWidth) {
            cell.setWidth((float) w, this._usePercent);
        }
    }

    public void setCheckBoxEnableTitle(boolean enableTitle) {
        this._checkBoxEnableTitle = enableTitle;
    }

    /**
     * Without a sort URL, returns the caption with print line breaks turned into HTML breaks, or
     * the spec's own component. With a URL, the caption becomes a link that sorts by this column,
     * and the current sort column gets an extra parameter and the down arrow.
     */
    protected Object getHtmlRowTitle_Cell(String sortKeysURL, String currentSortKey, DasSpec colSpec) {
        String obj;
        obj = colSpec.getCaption().replaceAll(CapItem.PRN_LINEFEED, HtmlStr.LINEFEED);
        if (sortKeysURL == null) {
            if (!((Object) colSpec instanceof SpecHtmlComponent)) {
                return obj;
            }
            return ((SpecHtmlComponent) (Object) colSpec).getComp();
        }
        String headerURL = new StringBuilder().append(sortKeysURL).append(_strings.substring(657, 658)).append(_strings.substring(1423, 1432)).append(_strings.substring(169, 170)).append(colSpec.getName()).toString();
        if (currentSortKey.equalsIgnoreCase(colSpec.getName())) {
            headerURL = new StringBuilder().append(headerURL).append(DasHttp.paramEq(_strings.substring(1413, 1423), _strings.substring(1209, 1210))).toString();
            obj = new StringBuilder().append(obj).append(downArrow()).toString();
        }
        return HtmlStr.link(obj, headerURL, _strings.substring(1408, 1413));
    }

    /**
     * With sort keys set, renders only the table start and the sortable caption row, skipping
     * special and over-title rows; otherwise it delegates with null sort arguments.
     */
    public String getHtmlStrTitle() {
        String htmlString = _strings.substring(0, 0);
        if (!Str.empty(this._sortKeysURL)) {
            htmlString = new StringBuilder().append(htmlString).append(getStrStart()).append(Constants.LINEFEED).toString();
            return htmlString + getHtmlRowTitle(this._sortKeysURL, this._currentSortKey);
        }
        return htmlString + getHtmlStrTitle(null, null);
    }

    protected List<HtmlRow> getSpecialTitleRows() {
        return null;
    }

    /**
     * Special title rows, when a subclass supplies them, replace the standard title entirely.
     */
    public String getHtmlStrTitle(String sortKeysURL, String currentSortKey) {
        String htmlString = getStrStart();
        List<HtmlRow> specialRows = getSpecialTitleRows();
        if (specialRows != null) {
            for (HtmlRow specialRow : specialRows) {
                specialRow.addHtmlClass(_strings.substring(1158, 1166));
                specialRow.addProperties(this._configTitle);
                htmlString = new StringBuilder().append(htmlString).append(specialRow).toString();
            }
            return htmlString;
        }
        HtmlRow rowOver = null;
        // For PrnColumns with over-titles, builds an extra row padded to one cell per spec; each
        // over-title spans the grids it covers, converted from 1-based to 0-based indexes.
        if (getSpecs() instanceof PrnColumns) {
            PrnColumns prnColumns = (PrnColumns) getSpecs();
            if (prnColumns.getOverTitles() != null) {
                rowOver = new HtmlRow(getSpecs().size());
                while (rowOver.getCells().size() < getSpecs().size()) {
                    rowOver.addCell(new HtmlCell(_strings.substring(0, 0)));
                }
                for (Object overTitle : prnColumns.getOverTitles()) {
                    PrnCellColSpan spanCell = new PrnCellColSpan((PrnCell) overTitle);
                    spanCell.updateGrids(getSpecs());
                    HtmlCell cell = rowOver.colSpanAcross(spanCell.leftGrid() - 1, spanCell.rightGrid() - 1);
                    cell.putValue(spanCell.getText());
                    cell.setAlignCenter();
                }
                rowOver.addProperties(this._configTitle);
            }
        }
        HtmlRow row2 = getHtmlRowTitle(sortKeysURL, currentSortKey);
        row2.addHtmlClass(_strings.substring(1158, 1166));
        row2.addProperties(this._configTitle);
        // An empty caption row also drops the over-title row, leaving only the table start.
        if (row2.getCells().size() == 0) {
            return htmlString;
        }
        if (this._configTitle == null) {
            TestLog.nlog(_strings.substring(1432, 1449));
        }
        if (rowOver == null) {
            return htmlString + row2;
        }
        return htmlString + rowOver + row2;
    }

    public static String downArrow() {
        return _strings.substring(1449, 1456);
    }

    public String getStrEnd() {
        return _strings.substring(1456, 1464);
    }

    @Deprecated
    public String getStrRow() {
        return getHtmlRow().toString();
    }

    @Deprecated
    public String getStrRowBlank(int blankCount) {
        // Fills the current buffer with spaces and repeats its HTML blankCount times; the buffer
        // itself is not saved.
        for (int i = 0; i < this._specs.size(); i++) {
            putValue(i, HtmlStr.space(1));
        }
        String txt = _strings.substring(0, 0);
        for (int i2 = 1; i2 <= blankCount; i2++) {
            txt = new StringBuilder().append(txt).append(getStrRow()).toString();
        }
        return txt;
    }

    /**
     * Opening markup: the tag with this component's properties, then one of two border fragments
     * chosen by _useBorders.
     */
    public String getStrStart() {
        String table = new StringBuilder(_strings.substring(1509, 1515)).append(toStringProperties()).toString();
        if (this._useBorders) {
            table = new StringBuilder().append(table).append(_strings.substring(1500, 1509)).toString();
        } else {
            table = new StringBuilder().append(table).append(_strings.substring(1491, 1500)).toString();
        }
        return new StringBuilder().append(table).append(_strings.substring(1464, 1491)).append(_strings.substring(1463, 1464)).toString();
    }

    public int getTotalWidth() {
        return this._totalWidth;
    }

    public void initColumns(int[] tableWidth) {
        SpecsArray spts = new SpecsArray();
        for (int i = 0; i < tableWidth.length; i++) {
            spts.add(new SpecString(new StringBuilder(_strings.substring(1367, 1370)).append(i).toString(), new StringBuilder(_strings.substring(1515, 1519)).append(i).toString(), tableWidth[i]));
        }
        initColumns(spts);
    }

    /**
     * _totalWidth is added to, not reset, so calling this twice on one table counts each width
     * twice. Resetting the buffer discards any unsaved values.
     */
    public void initColumns(SpecsArray specs) {
        this._specs = specs;
        for (DasSpec capItem : specs) {
            if (!capItem.isHiddenType()) {
                this._totalWidth += capItem.getColLength();
            }
        }
        resetRowBuffer();
    }

    /**
     * A non-empty caption is localized and gets a suffix slice; an empty caption writes an empty
     * cell, which still receives the caption CSS class.
     */
    public HtmlCell putValueCaption(int colIndex, CharSequence caption) {
        String cs = _strings.substring(0, 0);
        if (!Str.empty(caption)) {
            cs = Captions.getCaption(caption.toString());
        }
        if (!Str.empty(cs)) {
            cs = new StringBuilder(cs).append(_strings.substring(1275, 1276)).toString();
        }
        HtmlCell cell = putValue(colIndex, cs);
        cell.addHtmlClass(_strings.substring(1519, 1532));
        return cell;
    }

    public HtmlCell putValueCaptionPadded(int colIndex, String caption) {
        HtmlCell cell = putValue(colIndex, new StringBuilder(Captions.getCaption(caption)).append(_strings.substring(1275, 1276)).toString());
        cell.addHtmlClass(_strings.substring(1532, 1551));
        return cell;
    }

    /**
     * Core write into the row buffer; every named or summary write ends here. Out-of-range indexes
     * are logged and return a detached empty cell, so the value is lost without an exception.
     */
    public HtmlCell putValue(int colIndex, Object el) {
        Object value = el;
        if (value == null) {
            value = HtmlStr.space(1);
        }
        if (colIndex >= getHtmlRow().getCells().size()) {
            TraceLog.log(new StringBuilder(_strings.substring(1568, 1591)).append(colIndex).append(_strings.substring(14, 15)).append(getHtmlRow().getCells().size()).append(_strings.substring(14, 15)).append(value).toString());
            return new HtmlCell(_strings.substring(0, 0));
        } else if (getHtmlRow().getCell(colIndex) == null) {
            SystemErrorHandler.handleError(_strings.substring(1551, 1568));
            return new HtmlCell(_strings.substring(0, 0));
        } else {
            // The first input component stored in any cell becomes the page's initial focus,
            // unless a focus name is already set.
            if (HtmlFormObj.isInputClass(value) && this._initialFocus == null) {
                this._initialFocus = ((HtmlData) value).getName();
            }
            HtmlCell cell = getHtmlRow().getCell(colIndex);
            // Doubles and dates are formatted by the spec at the same index, so cell indexes must
            // match spec indexes for the format to fit.
            if ((value instanceof Double) || (value instanceof DasDate)) {
                value = this._specs.get(colIndex).formatValue(value);
            }
            cell.putValue(value);
            if (!this._autoWrapColumnsMode) {
                // With threshold 20, a 25-character value, or any value in a listed column,
                // returns early and keeps the cell's existing wrap setting; a 10-character value
                // in an unlisted column gets no-wrap.
                if (this._autoWrapColumnsIfWiderThan > 0) {
                    boolean autoStatus = false;
                    if (Str.printLength(Str.rightTrim(new StringBuilder().append(value).toString())) > this._autoWrapColumnsIfWiderThan) {
                        autoStatus = true;
                    }
                    if (!autoStatus && this._specs != null && colIndex < this._specs.size() && ArrayUtilities.contains(this._autoWrapColumns, this._specs.get(colIndex).getName())) {
                        autoStatus = true;
                    }
                    if (autoStatus) {
                        return cell;
                    }
                    cell.setNoWrap(true);
                } else if (this._specs != null && colIndex < this._specs.size()) {
                    cell.setNoWrap(!ArrayUtilities.contains(this._autoWrapColumns, this._specs.get(colIndex).getName()));
                }
            }
            return cell;
        }
    }

    public void setInitialFocus(EditSpecs specs) {
        Iterator<DasSpec> it = specs.iterator();
        while (it.hasNext()) {
            DasSpec capItem = it.next();
            if (!capItem._readOnly && !capItem.isEditType() && !capItem.isComboType()) {
                capItem.isCheckBoxType();
            }
        }
    }

    public void setInitialFocus(String initialFocus) {
        this._initialFocus = initialFocus;
    }

    /**
     * Upper-cases the name before lookup; unknown names go to SystemErrorHandler and nothing is
     * written.
     */
    public void putValue(String colName, Object el) {
        SpecsArray specsArray = this._specs;
        String upperName = colName.toUpperCase();
        int colIndex = specsArray.getSpecIndex(upperName, false);
        if (colIndex < 0) {
            SystemErrorHandler.handleError(new StringBuilder(_strings.substring(1591, 1606)).append(colName).append(_strings.substring(1317, 1319)).append(el).toString());
            return;
        }
        putValue(colIndex, el);
    }

    public void putValueSelect(String colName, ServerInterface server) {
        putValue(getColIndex(colName), server.fieldgetTrim(colName));
    }

    /**
     * Copies trimmed field values for every data-aware, print-visible spec, with no formatting,
     * links or checkboxes.
     */
    public void putValuesSelect(ServerInterface server) {
        TestLog.nlogArray(_strings.substring(1606, 1613), getHtmlRow().getCells());
        for (DasSpec capItem : this._specs) {
            if (capItem._dataAware && !capItem.getPrnHidden()) {
                String colName = capItem.getName();
                putValueSelect(colName, server);
            }
        }
    }

    public void resetRowBuffer() {
        this._rowBuffer = createHtmlRowBody();
    }

    /**
     * With sum fields, one saved row is treated as the total row alone, so records exist only from
     * two rows up; without sums, one row is enough.
     */
    public boolean hasRecords() {
        if (useSummary()) {
            if (getRowsCount() <= 1) {
                return false;
            }
        } else if (getRowsCount() <= 0) {
            return false;
        }
        return true;
    }

    public HtmlRow saveRowFooter() {
        return saveRowBody();
    }

    /**
     * Marks the buffer with the title class and title properties before saving it as an ordinary
     * row.
     */
    public HtmlRow saveRowHeader() {
        HtmlRow htmlRow = getHtmlRow();
        htmlRow.addHtmlClass(_strings.substring(1158, 1166));
        htmlRow.addProperties(this._configTitle);
        return saveRowBody();
    }

    public HtmlRow saveRowBodyWithProperties() {
        // Replaces the buffer's properties with the alternating body style, chosen by how many
        // rows are already saved.
        getHtmlRow().getProperties().setProperties(configBody());
        return saveRowBody();
    }

    /**
     * Applies the forced no-wrap columns, appends the buffer and installs a fresh one; the
     * returned row is the saved one, so later writes go to the new buffer.
     */
    public HtmlRow saveRowBody() {
        HtmlRow rowData = getHtmlRow();
        if (this._noWrapColumns != null) {
            for (String name : this._noWrapColumns) {
                int idx = getColIndex(name);
                if (idx >= 0) {
                    rowData.getCell(idx).setNoWrap(true);
                }
            }
        }
        this._rows.add(rowData);
        resetRowBuffer();
        return rowData;
    }

    public void setAutoColor(boolean autoColor) {
        this._enableAutoColors = autoColor;
    }

    public void setAutoTitleColor(boolean autoTitleColors) {
        this._enableAutoTitleColors = autoTitleColors;
    }

    /**
     * Picks the page size: the table's own size, or for reports with size 0 the automatic size.
     * With fewer rows than a page, or no size, it renders one table.
     */
    protected String createToString() {
        int rowsPerPage = this._rowsPerPage;
        if (this._reportType && rowsPerPage == 0 && _autoPageBreak) {
            rowsPerPage = _rowsPerPageAuto;
        }
        if (rowsPerPage <= 0 || this._rows.size() < rowsPerPage) {
            return toStringPage(this._rows);
        }
        int row = 0;
        int col = 0;
        ArrayList<ArrayList<HtmlRow>> pages = new ArrayList<>();
        ArrayList<HtmlRow> page = new ArrayList<>();
        for (HtmlRow rowData : this._rows) {
            row++;
            col++;
            page.add(rowData);
            // Chunks rows into pages and marks the first row of each following page. With 25 rows
            // at 10 per page, pages hold 10, 10 and 5 rows, rows 10 and 20 are marked, and the
            // tabs are labeled 1 to 3.
            if (col == rowsPerPage) {
                pages.add(page);
                page = new ArrayList<>();
                col = 0;
                // setAsRowSpanRow changes rows held in _rows, so the mark stays on them after
                // rendering.
                if (this._rows.size() > row) {
                    this._rows.get(row).setAsRowSpanRow();
                }
            }
        }
        if (page.size() > 0) {
            pages.add(page);
        }
        HtmlTabView tab = new HtmlTabView();
        for (int p = 0; p < pages.size(); p++) {
            tab.addTab(new StringBuilder(_strings.substring(1613, 1616)).append(p).toString(), new StringBuilder(_strings.substring(84, 85)).append(p + 1).toString(), toStringPage(pages.get(p)));
        }
        addWebFiles(tab);
        return tab.toString();
    }

    /**
     * One table: an optional red note in edit mode, the title rows, each row with its web files
     * registered, the end tag, then the hidden fields outside the table.
     */
    protected String toStringPage(ArrayList<HtmlRow> rows) {
        StringBufferEx table = new StringBufferEx();
        if (isEditMode() && this._enableNonBlankRemarkStatement) {
            table.appendLF(spanColor(_strings.substring(1616, 1637), Color.RED));
        }
        table.appendLF(getHtmlStrTitle());
        for (HtmlRow htRow : rows) {
            table.appendLF(htRow);
            addWebFiles(htRow);
        }
        table.appendLF(getStrEnd());
        return table.toString() + getHiddens();
    }

    protected String getHiddens() {
        StringBufferEx sb = new StringBufferEx();
        Iterator<HtmlHidden> it = this._hiddens.iterator();
        while (true) {
            if (!it.hasNext()) {
                return sb.toString();
            }
            HtmlHidden hid = it.next();
            sb.appendLF(hid.toString());
        }
    }

    /**
     * The current key comes first and the URL second; getHtmlStrTitle uses sort links only when
     * the URL is non-empty.
     */
    public void setTitleSortKeys(String currentSortKey, String sortKeysURL) {
        this._currentSortKey = currentSortKey;
        this._sortKeysURL = sortKeysURL;
    }

    protected void doReport_formatRow(ServerInterface server, HtmlRow row) {
        // Called before saveRowBody, so configBody sees the count without this row and styles it
        // by its own position.
        if (this._enableAutoColors) {
            row.addProperties(configBody());
        }
    }

    public HtmlRow getLastRow() {
        return ArrayUtilities.getLastItem(this._rows);
    }

    /**
     * Under the limit it returns true. At the limit it writes a marker text into the first
     * print-visible column and saves that row, so with MAX_ROWS 1000 the table ends with 1001
     * rows.
     */
    protected boolean verifyRows() {
        if (this._rows.size() < MAX_ROWS) {
            return true;
        }
        Iterator iterator = this._specs.iterator();
        while (true) {
            if (iterator.hasNext()) {
                DasSpec capItem = (DasSpec) iterator.next();
                if (!capItem.getPrnHidden()) {
                    putValue(capItem.getName(), _strings.substring(1637, 1654));
                    break;
                }
            } else {
                break;
            }
        }
        saveRowBody();
        return false;
    }

    public void saveRowBlank() {
        if (this.FIX_ADDCAPTION) {
            getHtmlRow().colSpanAcross(0, this._specs.size() - 1).putValue(_strings.substring(0, 0));
        }
        saveRowBody();
    }

    public void setURL(String fieldname, String url) {
        this._urls.put(fieldname, url);
    }

    @Deprecated
    public void writeBlankRow() {
        // Merges the whole buffer into one empty cell and saves it as a blank separator row.
        colSpan(this._specs.size() - 1);
        saveRowBody();
    }

    public void addBlankRow() {
        colSpan(this._specs.size() - 1);
        saveRowBody();
    }

    public HtmlCell colSpan() {
        return colSpan(this._specs.size() - 1);
    }

    /**
     * Merges every column before the named one. For the column at index 3 it spans 0 to 2; an
     * unknown name is reported to SystemErrorHandler first.
     */
    public HtmlCell colSpanBefore(String column) {
        SpecsArray capsArray = this._specs;
        int col = capsArray.getSpecIndex(column);
        if (col < 0) {
            SystemErrorHandler.handleError(new StringBuilder(_strings.substring(1654, 1681)).append(column).toString());
        }
        return colSpan(col - 1);
    }

    public HtmlCell colSpanAcross(String colStart, String colEnd) {
        return colSpanAcross(getColIndex(colStart), getColIndex(colEnd));
    }

    public HtmlCell colSpanAcrossKeepLast(String colStart, String colEnd) {
        return getHtmlRow().colSpanAcrossKeepLast(getColIndex(colStart), getColIndex(colEnd));
    }

    /**
     * Stores the component's HTML text at this moment, so later changes to the component do not
     * reach the cell; its web files are registered with the table.
     */
    public HtmlComponent putComponent(int col, HtmlComponent comp) {
        addWebFiles(comp);
        putValue(col, comp.toString());
        return comp;
    }

    public HtmlRow addRowLine() {
        return insertLineBefore(-1);
    }

    /**
     * A non-negative index inserts a new row straight into _rows with the line markup spanning the
     * first two columns, bypassing saveRowBody and its no-wrap pass. A negative index spans the
     * whole buffer and saves it at the end.
     */
    public HtmlRow insertLineBefore(int row) {
        if (row >= 0) {
            HtmlRow rowLine = createHtmlRowBody();
            rowLine.colSpanAcross(0, 1).putValue(_strings.substring(1681, 1685));
            this._rows.add(row, rowLine);
            return rowLine;
        }
        colSpan().putValue(_strings.substring(1681, 1685));
        saveRowBody();
        return getLastRow();
    }

    public void addHidden(HtmlHidden hidden) {
        this._hiddens.add(hidden);
    }

    public ArrayList<HtmlRow> getRows() {
        return this._rows;
    }

    protected void addStringBrBefore(String col, Object o) {
        // A line break is added only when the cell already holds text, so the first value starts
        // at the top of the cell.
        if (!Str.empty(getValue(col))) {
            addString(col, new StringBuilder().append(HtmlStr.LINEFEED).append(o).toString());
        } else {
            addString(col, new StringBuilder().append(o).toString());
        }
    }

    /**
     * Wraps the cell's current value, prefixed by a slice, in a link that uses the table's target.
     */
    protected HtmlCell convertToLink(String colName, String url) {
        HtmlCell cell = getHtmlCell(colName);
        cell.putValue(new HtmlLink(new StringBuilder(_strings.substring(84, 85)).append(getValue(colName)).toString(), url, getTarget()));
        return cell;
    }

    /**
     * Like doInternal, except each saved row covers a run of consecutive records with equal tier
     * values. The grand total is written at level 0, which skips zero sums, and no record-count
     * condition applies.
     */
    public void doReportGrouping(ServerInterface server, String[] tiers2, String[] groupKeys, String[] sumKeys) {
        if (server instanceof ArrayServer) {
            ((ArrayServer) server).beforeFirst();
        }
        setSumFields(sumKeys, 1);
        setCurrentSummable(new Sum(sumKeys, getTiers()));
        while (server.next()) {
            if (verifyRows()) {
                doReportGroupinig_doGroupInternal(server, tiers2, groupKeys);
                doReport_formatRow(server, getHtmlRow());
                saveRowBody();
            } else {
                return;
            }
        }
        putValuesSummary(0, Captions.getCaption(Cap00.Grand_Total));
        doReport_AfterLast();
    }

    /**
     * The row's values come from the run's first record; every record in the run adds into the
     * current summable and contributes its group text. After the run, relative(-1) steps back one
     * record, so the caller's next() lands on the following run. With records A, A, B, the loop
     * reads both A records, stops on B, and steps back to the second A.
     */
    private void doReportGroupinig_doGroupInternal(ServerInterface server, String[] tiers2, String[] groupKeys) {
        doReport_doRow(server);
        GroupingObj groupObj = new GroupingObj(tiers2);
        groupObj.putGroupValues(server);
        ArrayList<Object> groupData = new ArrayList<>();
        do {
            addFromDB(getCurrentSummable(), server);
            groupData.add(doReportGrouping_itemData(server, groupKeys));
            server.next();
        } while (groupObj.withinRange(server));
        server.relative(-1);
        doReportGrouping_doGroup(server, groupKeys, groupData);
    }

    /**
     * Joins the trimmed values of the key columns in order, with a one-character separator slice
     * between non-empty parts.
     */
    protected Object doReportGrouping_itemData(ServerInterface server, String[] sortKeys) {
        Object groupData = _strings.substring(0, 0);
        for (String colName : sortKeys) {
            if (!Str.empty(groupData)) {
                groupData = new StringBuilder().append(groupData).append(_strings.substring(14, 15)).toString();
            }
            groupData = new StringBuilder().append(groupData).append(server.fieldgetTrim(colName)).toString();
        }
        return groupData;
    }

    public String getCaption(CharSequence c) {
        return Captions.getCaption(c);
    }

    /**
     * Wraps value in a span element whose color comes from HtmlStr.colorToHtml.
     */
    public static String spanColor(Object value, Color color) {
        return new StringBuilder(_strings.substring(1694, 1707)).append(HtmlStr.colorToHtml(color)).append(_strings.substring(1692, 1694)).append(value).append(_strings.substring(1685, 1692)).toString();
    }

    /**
     * An empty caption returns empty. Otherwise the caption gets a suffix and, in edit mode, a red
     * marker for specs that disallow blanks while the remark style is REMARK_NONBLANK_RED.
     */
    public String getSpecCaption(DasSpec capItem) {
        String cs = capItem.getCaption();
        if (Str.empty((Object) cs)) {
            return _strings.substring(0, 0);
        }
        String cs2 = new StringBuilder(cs).append(_strings.substring(1275, 1276)).toString();
        if (this._editMode && !capItem._allowBlank && this._captionRemarkOnNonBlank == REMARK_NONBLANK_RED) {
            cs2 = new StringBuilder(cs2).append(spanColor(_strings.substring(1616, 1617), Color.RED)).toString();
        }
        return cs2;
    }

    protected void doReportGrouping_doGroup(ServerInterface server, String[] groupKeys, List<Object> groupData) {
        // The collected texts are copied into a String array, so an override of
        // doReportGrouping_itemData must return Strings or the copy throws ArrayStoreException.
        putValue(groupKeys[0], ArrayUtilities.arrayToString(groupData.toArray(new String[groupData.size()]), _strings.substring(207, 208)));
    }

    public boolean isEditMode() {
        return this._editMode;
    }

    public static void setAutoReportPageBreak(boolean autoReportPageBreak, int rowsPerPage) {
        _autoPageBreak = autoReportPageBreak;
        _rowsPerPageAuto = rowsPerPage;
    }

    public void setCapitionRemarkOnNonBlank(char caprtionBackground) {
        this._captionRemarkOnNonBlank = caprtionBackground;
    }

    public void enableNonBlankRemarkStatement(boolean enableNonBlankRemarkStatement) {
        // Ignored unless setEnableNonBlankStatement(true) ran earlier, so the static switch must
        // be set first.
        if (_enableNonBlankStatement) {
            this._enableNonBlankRemarkStatement = enableNonBlankRemarkStatement;
        }
    }

    public static boolean isEnableNonBlankStatement() {
        return _enableNonBlankStatement;
    }

    public static void setEnableNonBlankStatement(boolean enableNonBlankStatement) {
        _enableNonBlankStatement = enableNonBlankStatement;
    }

    public String[] getAutoWrapColumns() {
        return this._autoWrapColumns;
    }

    public void setAutoWrapColumnsMode(boolean autoWrapColumnsMode) {
        this._autoWrapColumnsMode = autoWrapColumnsMode;
    }

    /**
     * Stores the threshold and lists every spec longer than it as a wrap column; with 30, a spec
     * of length 40 is listed. It reads _specs, so it needs initColumns first.
     */
    public void setAutoWrapColumnsIfWiderThan(int autoWrapColumnsIfWiderThan) {
        this._autoWrapColumnsIfWiderThan = autoWrapColumnsIfWiderThan;
        List<String> columns = new ArrayList<>();
        for (DasSpec spec : this._specs) {
            if (spec.getColLength() > autoWrapColumnsIfWiderThan) {
                columns.add(spec.getName());
            }
        }
        setAutoWrapColumns(ArrayUtilities.listToArray(columns));
    }

    public void setAutoWrapColumns(String[] autoWrapColumns) {
        this._autoWrapColumns = autoWrapColumns;
        TestLog.nlogArray(_strings.substring(1707, 1715), this._autoWrapColumns);
    }

    public void enableSumForOnly1Entry(boolean enable) {
        this._enableSumForOnly1Entry = enable;
    }

    public void enableGrandTotal(boolean enableGrandTotal) {
        this._enableGrandTotal = enableGrandTotal;
    }

    public HtmlTable splitTable(int parts, boolean enableTitleFollowing) {
        return splitTable(parts, enableTitleFollowing, false);
    }

    /**
     * Builds a one-row table with parts equal-percentage columns, each cell holding a sub-table of
     * consecutive rows. Early passes only count chunks and grow rowsPerPart until the chunks fit;
     * the last pass writes them.
     */
    public HtmlTable splitTable(int parts, boolean enableTitleFollowing, boolean enableTitle) {
        int[] astrings = new int[parts];
        for (int i = 0; i < astrings.length; i++) {
            astrings[i] = 100 / parts;
        }
        HtmlTable htmlTable = new HtmlTable(astrings);
        // Rounds up by remainder: 23 rows in 3 parts gives 7 + 1 = 8 rows per part; an optional
        // leading title row is added to the count before dividing.
        int rowsPerPart = (getRowsCount() + (enableTitle ? 1 : 0)) / parts + (getRowsCount() % parts > 0 ? 1 : 0);
        TestLog.nlog(new StringBuilder(_strings.substring(1806, 1821)).append(getRowsCount()).append(_strings.substring(1782, 1806)).append(parts).append(_strings.substring(1771, 1782)).append(rowsPerPart).toString());
        // first passes only count the columns needed, the last one fills the table
        boolean title = true;
        int pass = 0;
        while (true) {
            pass++;
            TestLog.nlog(new StringBuilder(_strings.substring(1760, 1771)).append(pass).append(_strings.substring(1748, 1760)).append(rowsPerPart).append(_strings.substring(1738, 1748)).append(title).toString());
            List<HtmlRow> rows = new ArrayList<>();
            int col = 0;
            for (int i2 = 0; i2 < getRowsCount(); i2++) {
                // With enableTitle, each chunk starts with a new caption row, which counts toward
                // the chunk size.
                if (enableTitle && rows.isEmpty()) {
                    rows.add(getHtmlRowTitle(null, null));
                }
                rows.add(getRows().get(i2));
                // A chunk closes when full or, with title following, one row early when the next
                // row is a title row, so a title row does not end a column.
                if (rows.size() >= rowsPerPart || (enableTitleFollowing && rows.size() == rowsPerPart - 1 && i2 < getRowsCount() - 1 && getRows().get(i2 + 1).isTitleRow())) {
                    if (!title) {
                        HtmlCell cell = htmlTable.putValue(col, toStringSplit(rows));
                        if (col > 0) {
                            cell.addHtmlClass(_strings.substring(1723, 1738));
                        }
                    }
                    rows = new ArrayList<>();
                    col++;
                }
            }
            if (!title) {
                if (rows.size() > 0) {
                    htmlTable.putValue(col, toStringSplit(rows)).addHtmlClass(_strings.substring(1723, 1738));
                }
                htmlTable.showColumnsTitle(false);
                htmlTable.setID(_strings.substring(1715, 1723));
                htmlTable._useBorders = this._useBorders;
                htmlTable.saveRowBody();
                htmlTable.addWebFiles(this);
                return htmlTable;
            }
            // More full chunks than parts means rows do not fit: 24 rows in 3 parts start at 8,
            // make 3 full chunks, retry at 9 and end with 9, 9 and 6 rows.
            if (col > parts - 1) {
                rowsPerPart++;
            } else {
                title = false;
            }
        }
    }

    /**
     * Computes the number of parts from a per-part row limit. Under title following, the count is
     * raised by one for each title row found while rowsTotal + 1 is a multiple of the limit, then
     * divided rounding up: 25 rows at 10 give 3 parts.
     */
    public HtmlComponent splitTableByMaxRows(int maxRowsPerPage, boolean enableTitleFollowing) {
        int rowsTotal = getRowsCount();
        if (enableTitleFollowing) {
            for (HtmlRow r : getRows()) {
                if (r.isTitleRow() && (rowsTotal + 1) % maxRowsPerPage == 0) {
                    rowsTotal++;
                }
            }
        }
        int parts = rowsTotal / maxRowsPerPage;
        if (parts * maxRowsPerPage < rowsTotal) {
            parts++;
        }
        return splitTableInternal(maxRowsPerPage, parts, enableTitleFollowing);
    }

    /**
     * A single pass of the splitTable logic with a fixed chunk size. Every chunk after the first,
     * and the last partial chunk, gets the separator CSS class.
     */
    protected HtmlTable splitTableInternal(int maxRowsPerPage, int parts, boolean enableTitleFollowing) {
        int[] astrings = new int[parts];
        for (int i = 0; i < astrings.length; i++) {
            astrings[i] = 100 / parts;
        }
        HtmlTable htmlTable = new HtmlTable(astrings);
        htmlTable.initColumns(astrings);
        int pass = 1;
        boolean title = false;
        TestLog.nlog(new StringBuilder(_strings.substring(1760, 1771)).append(pass).append(_strings.substring(1748, 1760)).append(maxRowsPerPage).append(_strings.substring(1738, 1748)).append(title).toString());
        List<HtmlRow> rows = new ArrayList<>();
        int col = 0;
        for (int i2 = 0; i2 < getRowsCount(); i2++) {
            rows.add(getRows().get(i2));
            if (rows.size() >= maxRowsPerPage || (enableTitleFollowing && rows.size() == maxRowsPerPage - 1 && i2 < getRowsCount() - 1 && getRows().get(i2 + 1).isTitleRow())) {
                if (!title) {
                    HtmlCell cell = htmlTable.putValue(col, toStringSplit(rows));
                    if (col > 0) {
                        cell.addHtmlClass(_strings.substring(1723, 1738));
                    }
                }
                rows = new ArrayList<>();
                col++;
            }
        }
        if (rows.size() > 0) {
            HtmlCell cell2 = htmlTable.putValue(col, toStringSplit(rows));
            cell2.addHtmlClass(_strings.substring(1723, 1738));
        }
        htmlTable.showColumnsTitle(false);
        htmlTable.setID(_strings.substring(1715, 1723));
        htmlTable._useBorders = this._useBorders;
        htmlTable.saveRowBody();
        return htmlTable;
    }

    /**
     * Wraps the given rows in this table's own start and end markup, so each chunk carries the
     * source table's properties.
     */
    public String toStringSplit(List<HtmlRow> rows) {
        String txt = getStrStart();
        Iterator<HtmlRow> iterator = rows.iterator();
        while (true) {
            if (iterator.hasNext()) {
                txt = new StringBuilder().append(txt).append(iterator.next().toString()).toString();
            } else {
                return txt + getStrEnd();
            }
        }
    }

    public void setSplitColumnsAcrossPage(int columnsCount, boolean enableTitleFollowing) {
        this._splitColumnsAcrossPage = columnsCount;
        this._enableTitleFollowing = enableTitleFollowing;
    }

    /**
     * Writes a bold caption across the whole row and marks it as a title row, which the split
     * methods use for title following, then saves it.
     */
    public HtmlCell addRowTitle(String caption) {
        HtmlCell capLabel = colSpan();
        capLabel.putValue(Captions.getCaption(caption));
        capLabel.setFontBold(true);
        getHtmlRow().setIsTitleRow(true);
        saveRowBody();
        return capLabel;
    }

    public HtmlCell addRowColSpan(Object value) {
        HtmlCell cell = colSpan();
        cell.putValue(value);
        saveRowBody();
        return cell;
    }

    public void setTarget(String target) {
        this._target = target;
    }

    public String getTarget() {
        // Without a set target, links use a fixed default target slice.
        if (this._target == null) {
            return _strings.substring(1821, 1826);
        }
        return this._target;
    }

    /**
     * Borderless tables also drop the caption row and alternating colors.
     */
    public void disableBorders() {
        this._useBorders = false;
        showColumnsTitle(false);
        setAutoColor(false);
    }

    /**
     * Besides the flag, each call writes the current call stack to TraceLog.
     */
    public void enableColumnWidths(boolean enableColumnWidth) {
        this._enableColumnWidth = enableColumnWidth;
        TraceLog.logStack();
    }

    public SpecsArray getSpecs() {
        return this._specs;
    }

    public DasSpec getSpec(String name) {
        return getSpecs().getSpec(name);
    }

    public boolean printRowCount() {
        return this._printRowCount;
    }

    public void setPrintRowCount(boolean printRowCount) {
        this._printRowCount = printRowCount;
    }

    /**
     * Test entry point: for English on and off, twice each, builds a three-column table with a
     * master checkbox, saves one row and logs its HTML and local scripts.
     */
    public static void main(String[] args) {
        for (boolean sp : new boolean[]{true, false, true, false}) {
            Captions.setEnglish(sp);
            HtmlTable tt = new HtmlTable(3);
            tt.enableCheckBoxes(_strings.substring(1838, 1841), true, new ArrayList());
            tt.putValue(0, _strings.substring(15, 16));
            tt.putValue(1, _strings.substring(530, 531));
            tt.putValue(2, _strings.substring(57, 58));
            tt.setStyle(_strings.substring(1829, 1838), _strings.substring(1826, 1829));
            tt.saveRowBody();
            TestLog.nlog(tt);
            TestLog.log(tt.getJScriptObj().getLocalFunctionsScript());
        }
    }

    protected String[] getSumFields() {
        return this._sumFields;
    }

    protected void setCurrentSummable(SummableTiered sum) {
        this._currentSummable = sum;
    }

    protected SummableTiered getRowSummable() {
        return getCurrentSummable();
    }

    public SummableTiered getCurrentSummable() {
        return this._currentSummable;
    }

    /**
     * Writes sums only when sum fields exist. Mode 'D' skips columns whose sum is 0 and sets no
     * IDs; any other mode writes zeros too and tags each cell with an ID prefix plus the column
     * name.
     */
    public void putValuesSummable(String prefix, SummableTiered summable, char sumOrAverage, String[] skipFields) {
        if (useSummary()) {
            for (String colName : getSumFields()) {
                DasSpec capItem = this._specs.getSpec(colName);
                if (capItem != null && !capItem.getPrnHidden() && (sumOrAverage != 'D' || summable.get(colName) != 0.0d)) {
                    putValue(colName, capItem.formatValue(Double.valueOf(summable.get(colName))));
                    HtmlCell cell = getHtmlCell(colName);
                    if (cell != null && sumOrAverage != 'D') {
                        cell.setID(new StringBuilder(_strings.substring(1276, 1282)).append(colName).toString());
                    }
                }
            }
        }
    }

    /**
     * Adds each data-aware sum column of the current record into summable. Under NEW_TIME24, time
     * columns present in the record add the numeric field directly, or else the text parsed as a
     * time in total minutes, with 0 when parsing fails.
     */
    protected void addFromDB(SummableTiered summable, ServerInterface server) {
        if (useSummary()) {
            for (String colName : getSumFields()) {
                DasSpec capItem = this._specs.getSpec(colName);
                if (capItem != null && capItem._dataAware) {
                    if (NEW_TIME24 && (capItem instanceof SpecTime5)) {
                        if (server.fieldExists(capItem.getName())) {
                            if (server.getStruct().getField(colName).isNumeric()) {
                                summable.add(colName, server.fieldgetDouble(colName));
                            } else {
                                try {
                                    summable.add(colName, new DasTime24(server.fieldgetTrim(capItem.getName())).totalMinutes());
                                } catch (DasError dasError) {
                                    summable.add(colName, 0.0d);
                                }
                            }
                        } else {
                            // A time column absent from the record falls back to the spec's own
                            // value, converted by FieldUtilities.getDouble like any other column.
                            double doubleValue = FieldUtilities.getDouble(capItem.fieldgetValue(server));
                            summable.add(colName, doubleValue);
                        }
                    } else {
                        double doubleValue2 = FieldUtilities.getDouble(capItem.fieldgetValue(server));
                        summable.add(colName, doubleValue2);
                    }
                }
            }
        }
    }

    /**
     * Fills the row from the record and then writes the current summable's non-zero sums into it.
     */
    protected void doReport_doRow(ServerInterface server, SummableTiered summable, boolean standardControlBreak) {
        doReport_doRow(server);
        putValuesSummable(_strings.substring(0, 0), getCurrentSummable(), 'D', new String[0]);
    }

    public void putAverage(String colName, double value, double reccount) {
        // A zero count writes nothing. Otherwise the quotient is formatted by the column's spec,
        // so 90 over 4 becomes 22.5 in that format.
        if (reccount != 0.0d) {
            putValue(colName, getSpec(colName).formatValue(Double.valueOf(value / reccount)));
        }
    }

    public SummableTiered getGrandSummable() {
        return getCurrentSummable();
    }

    /**
     * The first spec that is not read-only, is enabled and is an edit, combo or checkbox type
     * becomes the initial focus; later specs are not considered.
     */
    public void scanInitialFocus(EditSpecs editSpecs) {
        for (DasSpec spec : editSpecs) {
            TestLog.nlog(spec.getName() + _strings.substring(14, 15) + spec._readOnly + _strings.substring(14, 15) + spec.isEditType());
            if (!spec._readOnly && spec.isEnabled() && (spec.isEditType() || spec.isComboType() || spec.isCheckBoxType())) {
                setInitialFocus(spec.getName());
                return;
            }
        }
    }

    /**
     * Writes a total row with a localized total label spanning the columns before the first sum
     * field. Mode 'G' writes zero sums too and tags cells with IDs; the saved row is returned.
     */
    protected HtmlRow putValuesSummableWithSpan(String prefix, SummableTiered rowSummable, char sumOrAverage) {
        HtmlCell capLabel = colSpanBefore(getSumFields()[0]);
        capLabel.putValue(new StringBuilder(Captions.getCaption(Cap00.Total)).append(_strings.substring(1275, 1276)).toString());
        capLabel.setAlignRight();
        putValuesSummable(new StringBuilder(Captions.getCaption(Cap00.Total)).append(_strings.substring(1275, 1276)).toString(), rowSummable, 'G', new String[0]);
        HtmlRow currentRow = getHtmlRow();
        saveRowBody();
        return currentRow;
    }

    public void allowCheckesBlank(boolean allowBlank) {
    }

    /**
     * Same as doInternal but walks from the last record back to the first: last() then next()
     * moves past the end, so the first relative(-1) lands on the last record. There is no
     * first-row hook or entries-count row.
     */
    public void doReportBackward(ArrayServerInterface arrayServer, String[] countHTML) {
        if (countHTML == null) {
            countHTML = new String[0];
        }
        setSumFields(countHTML, 1);
        SummableTiered mainSum = new Sum(countHTML, getTiers());
        setCurrentSummable(mainSum);
        arrayServer.last();
        arrayServer.next();
        while (arrayServer.relative(-1)) {
            if (verifyRows()) {
                SummableTiered rowSum = mainSum.createChild();
                setCurrentSummable(rowSum);
                addFromDB(rowSum, arrayServer);
                doReport_doRow(arrayServer);
                if (this._reportType) {
                    String str = _strings.substring(0, 0);
                    SummableTiered currentSummable = getCurrentSummable();
                    putValuesSummable(str, currentSummable, 'D', new String[0]);
                }
                doReport_formatRow(arrayServer, getHtmlRow());
                saveRowBody();
            } else {
                return;
            }
        }
        if (useSummary() && this._enableGrandTotal && (arrayServer.getReccount() > 1 || this._enableSumForOnly1Entry)) {
            setCurrentSummable(mainSum);
            putValuesSummary(1, Captions.getCaption(Cap00.Grand_Total));
        }
        doReport_AfterLast();
    }

    public void enableCellSelectionSingleCell() {
        this._enableCellSelection = 'S';
    }

    public void enableCellSelectionMultiCells() {
        this._enableCellSelection = 'M';
    }

    public void enableCellSelectionSingleRow() {
        this._enableCellSelection = 'R';
    }

    public void enableCellSelectionSingleCol() {
        this._enableCellSelection = 'C';
    }

    protected char isEnabledCellSelection() {
        return this._enableCellSelection;
    }

    /**
     * Only ArrayServer sources work, because the cast gives access to createReverseServer; the
     * reversed copy then goes through the normal forward report.
     */
    public void doReportReverse(ArrayServerInterface arrayServer, String[] countHTML) {
        doReport(((ArrayServer) arrayServer).createReverseServer(), countHTML);
    }

    protected void w_initSummary(int levels, DasSpec specSum, DasSpec specAdd) {
        SpecsArray capsSumAdd = new SpecsArray();
        capsSumAdd.add(specSum);
        capsSumAdd.add(specAdd);
        w_initSummary(levels, capsSumAdd);
    }

    /**
     * Replaces the Summary with one over the given specs' field names, keeping _sumFields as it
     * is.
     */
    protected void w_initSummary(int levels, SpecsArray capsSumAdd) {
        w_setSummary(new Summary(capsSumAdd.fieldNames(), 1, levels));
    }

    protected int w_getLevels() {
        Summary summary = w_getSummary();
        return summary.getLevels();
    }

    private void w_setSummary(Summary z_summary) {
        this._summaryOut = z_summary;
    }

    public Summary w_getReportSummary() {
        return this._summaryOut;
    }

    /**
     * Builds the checked-rows function from fixed slices of _strings joined by line feeds, reusing
     * several loop lines shared with the has-checked function.
     */
    private String script_getCheckedRows() {
        StringBufferEx sb = new StringBufferEx();
        sb.appendLF(_strings.substring(2271, 2305));
        sb.appendLF(_strings.substring(2248, 2271));
        sb.appendLF(_strings.substring(2191, 2248));
        sb.appendLF(_strings.substring(2166, 2191));
        sb.appendLF(_strings.substring(2142, 2166));
        sb.appendLF(_strings.substring(2128, 2142));
        sb.appendLF(_strings.substring(766, 815));
        sb.appendLF(_strings.substring(727, 766));
        sb.appendLF(_strings.substring(697, 727));
        sb.appendLF(_strings.substring(627, 697));
        sb.appendLF(_strings.substring(1066, 1091));
        sb.appendLF(_strings.substring(2112, 2128));
        sb.appendLF(_strings.substring(2094, 2112));
        sb.appendLF(_strings.substring(2062, 2094));
        sb.appendLF(_strings.substring(2025, 2062));
        sb.appendLF(_strings.substring(1996, 2025));
        sb.appendLF(_strings.substring(1968, 1996));
        sb.appendLF(_strings.substring(1960, 1968));
        sb.appendLF(_strings.substring(1908, 1960));
        sb.appendLF(_strings.substring(1879, 1908));
        sb.appendLF(_strings.substring(1046, 1052));
        sb.appendLF(_strings.substring(1865, 1879));
        sb.appendLF(_strings.substring(216, 221));
        sb.appendLF(_strings.substring(149, 152));
        sb.appendLF(_strings.substring(1841, 1865));
        sb.appendLF(_strings.substring(98, 99));
        return sb.toString();
    }

    /**
     * Like putValue by name, but returns the written cell, or null for an unknown column after
     * reporting it.
     */
    public HtmlCell putValueEx(String colName, Object el) {
        String upperName = colName.toUpperCase();
        int colIndex = this._specs.getSpecIndex(upperName, false);
        if (colIndex < 0) {
            SystemErrorHandler.handleError(new StringBuilder(_strings.substring(1591, 1606)).append(colName).append(_strings.substring(1317, 1319)).append(el).toString());
            return null;
        }
        return putValue(colIndex, el);
    }

    public HtmlThead getThead() {
        // Created on first use, sized by the column count at that moment; later spec changes do
        // not resize it.
        if (this._thead == null) {
            this._thead = new HtmlThead(getColCount());
        }
        return this._thead;
    }
}
