package dynamic.web;

import dynamic.app.AppSettings;
import dynamic.appLib.prnClasses.ReportPrinterInterface;
import dynamic.jsComponents.tabView.HtmlTabView;
import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecDasname;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.GroupingObj;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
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
import java.util.List;
import java.util.Map;

/**
 * html table parser/utilities
 */
public class W_HtmlTable extends HtmlComponent implements ReportPrinterInterface {

	private static String _texts;

	// decode the packed string table
	static {
		char[] chars = "\u53d0\u6d8e\u6246\u670f\u907e\u64c1Bcucjcer&Gjj\u907e\u64c1\u6246\u670fUcjcer&Gjjencem4encemGjj/=pcto`\u007fNguEncemcbOrcku.ucjcerEcjjpgt&YucjcercbEcjj={&&tcrsth&YucjcercbEcjj=`sheroih&acrUcjcercbEcjj./}&&{&&&&YucjcercbEcjj;ecjj=&&&&ecjj(ur\u007fjc(dgematishb;!tad.6*433*6/!=&&&&{&&&&&&YucjcercbEcjj(ur\u007fjc(dgematishb;!!=&&&&o`&.YucjcercbEcjj';hsjj/}&&{cjuc}&&&&YucjcercbEcjj;hsjj=&&&&ecjj(ur\u007fjc(dgematishb;!!=&&o`&.YucjcercbEcjj;;ecjj/}&&gjctr.ecjj/=`sheroih&ucjcerEcjj.ecjj/}&&tcrsth&.urt(usdurtoha.usdurt*usdurt(jcharn/;;usdurt/=`sheroih&urgtruQorn.urt*usdurt/}`sheroih&orckEncemcb.encemDi~/}&&&&&&{orckEncemcb.ohvsr/=&&&&&&&&ohvsr(encemcb;hcqEncem=&&&&&&o`&.ohvsr(encemcb';hcqEncem/}&&&&o`&.!encemdi~!;;ohvsrR\u007fvc&  &urgtruQorn.ohvsr(hgkc*eikvHgkc-!Y!//}&&&&pgt&ohvsr;ohvsrHibcu]ob~[=&&&&pgt&ohvsrR\u007fvc;ohvsrHibcu]ob~[(r\u007fvc=&&`it.pgt&ob~&;&6=&ob~&:ohvsrHibcu(jcharn=ob~--/}&&pgt&ohvsrHibcu&;&bieskchr(acrCjckchruD\u007fRgaHgkc.!ohvsr!/=&&&&&&tcrsth=&&&&&&eikv(encemcb;rtsc=&&&&o`&.'eih`otk.!&&&&&&eikv(encemcb;`gjuc=&&o`&.hcqEncem/}&&pgt&eikvHgkc;eikv(hgkc=&&pgt&hcqEncem;eikv(encemcb=`sheroih&encemGjj.eikv/}&&rntiq&hcq&Cttit.!Hi&orcku&encemcb!/=\u000f&&&&{\u000f&&&&&&tcrsth=&&&&&&o`&.ohvsr(encemcb/}`sheroih&pcto`\u007fNguEncemcbOrcku.eikv/}))RIBI&niq&ri&etcgrc&gh&gttg\u007f9rtNcgbctrtCpchrtIbbYEIJucjcerEcjj.rnou/=ihejoemGTTG_YTIQYYorckEncemcb.rnou/ENCEMDI^YPGJSC<RIRGJYBCUEYENOBGUHGKCBCUEYCHAeijuvghOUKGURCTENCEMihEjoemencemGjj.rnou/Yucj`RYUITRBCUERYUITRMC_hsjj&eih`oa&rorjc %?006=:)rgdjc8&ur\u007fjc;!pctroegj+gjoah<riv!&ditbct;6&ditbct;7:rgdjcYeijbgrgRBEgvroihbgrgRBEgvroihVgbbcbYeghhir&acrEcjj./vsrPgjsc&isr&i`&tghac<&Eij&hir&`ishb<&Ecjju<&RGD,&ohboegrcu&hih&djghm,,,&rii&kgh\u007f&tiquYEij&Uvgh&`ocjb&hir&`ishb<&:NT8:)@ihr8$8:@ihr&eijit;$GsriQtgvUsdRgdjcuvjorRgdjcToanr&Cksjgrc<&&uvjorTiqu<&jiivEishr<&zuvjorTiqu;zuvjorEijskhuGetiuuVgac;acrTiquEishr./;toanr36#`ihr+uo|cdI^&kohsrcu<&rokc<&"
				.toCharArray();
		for (int i = 0; i < 1805; i++) {
			chars[i] ^= 6;
		}
		_texts = String.copyValueOf(chars);
	}

	private static final CharSequence SelectAll = new CapItem(_texts.substring(22, 32), _texts.substring(18, 22));
	private static final CharSequence DeselectAll = new CapItem(_texts.substring(6, 18), _texts.substring(0, 6));

	public static final boolean USE_CHECKBOX_VALUE = true;

	public static final char CELLSELECTION_SINGLE = 'S';
	public static final char CELLSELECTION_ROW = 'R';
	public static final char CELLSELECTION_COL = 'C';
	public static final char CELLSELECTION_MULTI = 'M';
	private char _enableCellSelection = 'N';

	private String _checkBoxEvent;

	protected int _splitRows = 0;
	protected int _splitColumnsAcrossPage = 2;
	protected boolean _enableTitleFollowing = true;

	protected final static boolean RELEASE_SORT = true;
	private final static String ATTRIBUTE_ISMASTER = "ISMASTERCHECK";
	protected String[] _autoWrapColumns = new String[0];
	private boolean _autoWrapColumnsMode = false;
	/**
	 * Y: required captions in edit mode get a red remark<br>
	 * N: no remark
	 */
	public static char REMARK_NONBLANK_RED = 'Y', REMARK_NONBLANK_NO = 'N';

	private char _captionRemarkOnNonBlank = REMARK_NONBLANK_RED;
	private static boolean _enableNonBlankStatement = false; // enable messages

	protected boolean _enableNonBlankRemarkStatement = false;
	protected boolean _showColumnsTitle = true;
	protected boolean _reportType = false;
	protected String _initialFocus;

	protected static boolean _autoPageBreak = false;
	protected static int _rowsPerPageAuto = 0;
	protected int _rowsPerPage = 0;
	protected ArrayList<HtmlHidden> _hiddens = new ArrayList<HtmlHidden>();
	protected static boolean NEW_TIME24 = true;

	protected boolean FIX_ADDCAPTION = true;
	protected String _checkBoxComponent;
	protected boolean _checkBoxEnableMaster = false;
	protected boolean _checkBoxEnableTitle = false;
	private String[] _sumFields = new String[0];
	public static int MAX_ROWS = 1000;
	protected boolean _enableAutoColors = true;
	protected boolean _enableAutoTitleColors = true;
	public int _pixelsPerChar = 14;
	protected String _currentSortKey;
	protected int _bodyCount = 0;
	protected int _charWidth;
	protected HtmlProperties _configBodyEven = new HtmlProperties();
	protected HtmlProperties _configBodyOdd = new HtmlProperties();
	protected HtmlProperties _configTitle = new HtmlProperties();
	protected HtmlRow _rowBuffer;
	protected ArrayList<HtmlRow> _rows = new ArrayList<HtmlRow>();
	protected String _sortKeysURL;
	protected SpecsArray _specs;
	private Summary _summaryOut;
	protected Map<String, String> _urls = new HashMap<String, String>();
	private int _totalWidth;
	public boolean _useBorders = true;
	public boolean _usePercent = true;
	static char DISPLAY_TELEPHONE = 'T';
	static char DISPLAY_POCKETPC = 'P';
	static char DISPLAY_STANDARD = 'N';
	protected char _displayMode = DISPLAY_STANDARD;
	private List<String> _checkBoxAlreadyCheckList;
	private String _checkColName;
	/**
	 * configuration label
	 */
	private HtmlProperties _propertiesTitle = new HtmlProperties();
	private boolean _editMode = false;

	/**
	 * flag to display the sum line for all data</br>
	 * defaults to true
	 */
	protected boolean _enableGrandTotal = true;

	/**
	 * flag to display the sum line also when there is only 1 entry</br>
	 * defaults to false
	 */
	protected boolean _enableSumForOnly1Entry = false;

	private String _target;

	private boolean _enableColumnWidth = true;

	private boolean _allowNoneChecked = true;

	private int _autoWrapColumnsIfWiderThan = 0;

	/**
	 * @return stored in the object by {@link #setSumFields(String[], int)}
	 * @see Summary
	 */
	protected Summary w_getSummary() {
		return _summaryOut;
	}

	public void setEditMode(boolean isEditMode) {
		_editMode = isEditMode;
	}

	/**
	 * rows per tab page; 0 disables paging
	 * 
	 * @param rowsPerPage
	 */
	public void setRowsPerPage(int rowsPerPage) {
		_rowsPerPage = rowsPerPage;
	}

	public void setSplitRows(int rows) {
		_splitRows = rows;
	}

	public HtmlProperties getPropertiesTitle() {
		return _propertiesTitle;
	}

	protected int bodyCount() {
		return _rows.size();
	}

	@Override
	public JScriptObj getJScriptObj() {
		JScriptObj jScriptObj = super.getJScriptObj();
		if (isEnabledCellSelection() != 'N') {
			JScriptItemPage pageObj = jScriptObj.getPageObj();
			String script = _texts.substring(80, 98);
			pageObj.add(script);
			jScriptObj.addFunctionLocal(_texts.substring(70, 80), script_SelectCell());
		}
		if (_checkBoxComponent != null && _checkBoxEnableMaster) {
			if (!_allowNoneChecked) {
				jScriptObj.getCheckDataObj().add(_texts.substring(48, 70) + JStr.getElementByName(_checkBoxComponent) + _texts.substring(46, 48));
			}
			jScriptObj.addFunctionLocal(_texts.substring(38, 46), scriptCheckAll());
			jScriptObj.addFunctionLocal(_texts.substring(32, 38), script_hasCheckedItems());
		}
		if (_initialFocus != null) {
			JScriptItem onloadObj = jScriptObj.getOnloadObj();
			String focusScript = HtmlFormObj.script_focusOn(_initialFocus);
			onloadObj.add(focusScript);
		}
		return jScriptObj;
	}

	private String script_SelectCell() {
		StringBufferEx out = new StringBufferEx();

		out.appendLF(_texts.substring(391, 417));
		out.appendLF(_texts.substring(377, 391));
		out.appendLF(_texts.substring(350, 377));
		out.appendLF(_texts.substring(321, 350));
		out.appendLF(_texts.substring(298, 321));
		out.appendLF(_texts.substring(290, 298));
		out.appendLF(_texts.substring(261, 290));
		out.appendLF(_texts.substring(221, 261));
		out.appendLF(_texts.substring(216, 221));
		out.appendLF(_texts.substring(175, 216));
		out.appendLF(_texts.substring(152, 175));
		out.appendLF(_texts.substring(149, 152));
		out.appendLF(_texts.substring(98, 99));
		out.appendLF(_texts.substring(0, 0));

		out.appendLF(_texts.substring(122, 149));
		out.appendLF(_texts.substring(99, 122));
		out.appendLF(_texts.substring(98, 99));
		return out.toString();
	}

	String scriptStartsWith() {
		StringBufferEx out = new StringBufferEx();

		out.appendLF(_texts.substring(472, 504));
		out.appendLF(_texts.substring(417, 472));
		out.appendLF(_texts.substring(98, 99));
		return out.toString();
	}

	String scriptCheckAll() {
		StringBufferEx out = new StringBufferEx();
		out.appendLF(_texts.substring(1022, 1046));
		out.appendLF(_texts.substring(994, 1022));
		out.appendLF(_texts.substring(969, 994));
		out.appendLF(_texts.substring(953, 969));
		out.appendLF(_texts.substring(910, 928) + Captions.getCaption(SelectAll) + _texts.substring(693, 697));
		out.appendLF(_texts.substring(928, 953));
		out.appendLF(_texts.substring(873, 886));
		out.appendLF(_texts.substring(216, 221));
		out.appendLF(_texts.substring(290, 298));
		out.appendLF(_texts.substring(910, 928) + Captions.getCaption(DeselectAll) + _texts.substring(693, 697));
		out.appendLF(_texts.substring(886, 910));
		out.appendLF(_texts.substring(873, 886));
		out.appendLF(_texts.substring(216, 221));
		out.appendLF(_texts.substring(149, 152));

		out.appendLF(_texts.substring(815, 873));
		out.appendLF(_texts.substring(766, 815));
		out.appendLF(_texts.substring(727, 766));
		out.appendLF(_texts.substring(697, 727));
		out.appendLF(_texts.substring(627, 697));
		out.appendLF(_texts.substring(592, 627));
		out.appendLF(_texts.substring(561, 592));
		out.appendLF(JStr.tryCatchIgnore(_texts.substring(542, 561)));
		out.appendLF(_texts.substring(535, 542));
		out.appendLF(_texts.substring(216, 221));
		out.appendLF(_texts.substring(149, 152));
		out.appendLF(_texts.substring(98, 99));

		out.appendLF(_texts.substring(504, 535));

		if (getItemCheckedEvent() != null) {
			out.appendLF(getItemCheckedEvent());
		}
		out.appendLF(_texts.substring(98, 99));

		return out.toString();
	}

	protected String getItemCheckedEvent() {

		return _checkBoxEvent;
	}

	public void setItemCheckedEvent(String checkBoxEvent) {
		this._checkBoxEvent = checkBoxEvent;
	}

	String script_hasCheckedItems() {
		StringBufferEx out = new StringBufferEx();
		out.appendLF(_texts.substring(1166, 1196));
		out.appendLF(_texts.substring(1129, 1166));
		out.appendLF(_texts.substring(969, 994));
		out.appendLF(_texts.substring(815, 873));
		out.appendLF(_texts.substring(766, 815));
		out.appendLF(_texts.substring(727, 766));
		out.appendLF(_texts.substring(697, 727));
		out.appendLF(_texts.substring(627, 697));
		out.appendLF(_texts.substring(1104, 1129));
		out.appendLF(_texts.substring(1090, 1104));
		out.appendLF(_texts.substring(1084, 1090));
		out.appendLF(_texts.substring(216, 221));
		out.appendLF(_texts.substring(149, 152));
		out.appendLF(_texts.substring(1046, 1084));
		out.appendLF(_texts.substring(98, 99));
		return out.toString();
	}

	public int getRowsCount() {
		return _rows.size();
	}

	public void enableCheckBoxes(String component, boolean enableMaster, List<String> alreadyChecked) {
		_checkBoxComponent = component;
		_checkBoxAlreadyCheckList = alreadyChecked;
		_checkBoxEnableMaster = enableMaster;
	}

	/**
	 * @param component
	 * @param enableMaster
	 * @param alreadyChecked
	 * @param colName
	 * @param allowCheckesBlank
	 *            false adds a check that at least one box is checked
	 */
	public void enableCheckBoxes(String component, boolean enableMaster, List<String> alreadyChecked, String colName, boolean allowCheckesBlank) {

		enableCheckBoxes(component, enableMaster, alreadyChecked, colName);
		_allowNoneChecked = allowCheckesBlank;
	}

	public void enableCheckBoxes(String component, boolean enableMaster, List<String> alreadyChecked, String colName) {
		enableCheckBoxes(component, enableMaster, alreadyChecked);
		this._checkColName = colName;
	}

	public void setTelephoneMode() {
		_displayMode = DISPLAY_TELEPHONE;
		setAutoColor(false);
		setAutoTitleColor(false);
		_pixelsPerChar = 8;
		_usePercent = false;
	}

	public void setPocketPCMode() {
		setTelephoneMode();
		_displayMode = DISPLAY_POCKETPC;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////// CONSTRUCTOR //////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * @param specs
	 */
	public W_HtmlTable(SpecsArray specs) {
		this();
		initColumns(specs);
	}

	/**
	 * @param numberOfColumns
	 */
	public W_HtmlTable(int numberOfColumns) {
		this();
		int[] cols = new int[numberOfColumns];
		for (int i = 0; i < numberOfColumns; i++) {
			cols[i] = 600 / numberOfColumns;
		}
		initColumns(cols);
	}

	public W_HtmlTable() {
		this.initConfigs();
	}

	/***
	 * initialize table config
	 */
	protected void initConfigs() {
		_configBodyOdd.setHtmlClass(_texts.substring(1210, 1215));
		_configBodyEven.setHtmlClass(_texts.substring(1204, 1210));
		_configTitle.setHtmlClass(_texts.substring(1196, 1204));
	}

	/**
	 * @param cols
	 */
	public W_HtmlTable(int[] cols) {
		this();
		SpecsArray specs = new SpecsArray();
		for (int i = 0; i < cols.length; i++) {
			specs.add(new SpecString(_texts.substring(1216, 1219) + i, _texts.substring(1215, 1219) + i, cols[i]));
		}
		initColumns(specs);
	}

	public void addString(String colName, String str) {
		putValue(colName, getValue(colName) + str);
	}

	/**
	 * replace columns adding
	 * 
	 * @param colIndex
	 * @param str
	 */
	public void addString(int colIndex, String str) {
		putValue(colIndex, getValue(colIndex) + str);
	}

	public Object getValue(String colName) {
		return getValue(getColIndex(colName));
	}

	public Object getValue(int colIndex) {
		if (colIndex < 0) {
			return _texts.substring(0, 0);
		}
		return getHtmlRow().getCell(colIndex).getValue();
	}

	protected HtmlProperties configBody() {
		int bodyCount = bodyCount();
		return bodyCount % 2 == 0 ? _configBodyOdd : _configBodyEven;
	}

	private int getColCount() {
		return _specs == null ? 1 : _specs.size();
	}

	/**
	 * @see #initColumns(int[])
	 */
	public HtmlRow createHtmlRowBody() {
		HtmlRow row = new HtmlRow(getColCount());
		int colIndex = -1;
		for (Object object : _specs) {
			DasSpec spec = (DasSpec) object;
			colIndex++;
			if (spec.isHiddenType())
				continue;
			if (spec.getPrnHidden())
				continue;
			HtmlCell cell = new HtmlCell(_texts.substring(0, 0));
			if (spec.isNumeric() || spec.isTime()) {
				cell.setAlignRight();
			}
			row.addCell(cell);
			if (isEnabledCellSelection() != 'N') {
				cell.setProperty(_texts.substring(1236, 1243), _texts.substring(1219, 1236));
			}
		}
		_bodyCount++;
		return row;
	}

	public void doReport(ServerInterface asi) {
		doReport(asi, new String[0]);
	}

	/**
	 * put column value
	 * 
	 * @param colName
	 * @param value
	 */
	public void putDouble(String colName, double value) {
		putDoubleInternal(colName, value, true);
	}

	private void putDoubleInternal(String colName, double value, boolean inRow) {
		colName = colName.toUpperCase();
		DasSpec spec = _specs.getSpec(colName);
		if (spec == null)
			return;
		if (ArrayUtilities.contains(getSumFields(), colName)) {
			getCurrentSummable().put(colName, value);
		}
		if (inRow) {
			putValue(colName, spec.formatValue(new Double(value)));
		}
	}

	public void putValuesSummarySameRow() {
		putValuesSummable(_texts.substring(0, 0), getCurrentSummable(), 'D', new String[0]);
	}

	/**
	 * put column value from report summary
	 * 
	 * @param colName
	 */
	protected void putValueSummary(String colName) {
		putValue(colName, getReportSummary().get(colName));
	}

	/**
	 * does not put column value in
	 * 
	 * @param colName
	 * @param value
	 */
	public void putDoubleValueOnly(String colName, double value) {
		putDoubleInternal(colName, value, false);
	}

	protected void doReport_doRow(ServerInterface asi) {
		if (useSummary()) {
			putAddSummary(asi);
		}
		for (int colIndex = 0; colIndex < _specs.size(); colIndex++) {
			DasSpec spec = _specs.get(colIndex);
			if (spec.getPrnHidden()) {
				continue;
			}
			String colName = spec.getName();
			Object val = doReport_getItemData(asi, spec);
			String url = _urls.get(colName);
			if (!Str.empty(val)) {
				if (url != null) {
					val = new HtmlLink(_texts.substring(84, 85) + val, url + DasHttp.paramEq(colName, val.toString()) + DasHttp.paramEq(_texts.substring(1243, 1252), _rows.size() + 1), getTarget());
				}
			}
			if (_checkBoxComponent != null) {
				if (_checkColName == null) {
					if (colIndex == 0) {
						String componentValue = asi.fieldgetTrim(colName);
						HtmlCheckBox checkBox = checkBox(componentValue, asi);
						val = checkBox + _texts.substring(14, 15) + val;
					}
				} else if (_checkColName.equalsIgnoreCase(colName)) {
					String componentValue = asi.fieldgetTrim(colName);
					HtmlCheckBox checkBox = checkBox(componentValue);
					val = checkBox + _texts.substring(14, 15) + val;
				}
			}
			putValue(colName, val);
		}
	}

	/**
	 * get cb name in the control component<br>
	 * used in {@link #doReport(ServerInterface)}
	 * 
	 * @param master_componentName
	 * @return
	 */
	public static String getCheckBoxName(String master_componentName) {
		return new StringBuilder().append(master_componentName).toString().toUpperCase() + _texts.substring(1252, 1254);
	}

	/**
	 * get cb name in the control component
	 */
	public String zgetCheckBoxName() {
		return _checkBoxComponent + _texts.substring(1252, 1254);
	}

	/**
	 * @param value
	 *            check box VALUE
	 * @param ignore
	 * @return
	 */
	protected HtmlCheckBox checkBox(String value, ServerInterface ignore) {
		return checkBox(value);
	}

	protected HtmlCheckBox checkBox(String value) {
		boolean isChecked = _checkBoxAlreadyCheckList != null && _checkBoxAlreadyCheckList.contains(value);
		DasSpec spec = new SpecBoolean(getCheckBoxName(_checkBoxComponent), _texts.substring(84, 85));
		spec.putValue(isChecked);
		spec.putClientProperty(_texts.substring(1271, 1285), value);
		HtmlCheckBox cb = new HtmlCheckBox(spec);
		if (getItemCheckedEvent() != null) {
			cb.setProperty(_texts.substring(1236, 1243), _texts.substring(1254, 1271));
		}
		return cb;
	}

	protected boolean useSummary() {
		return getSumFields().length > 0;
	}

	/**
	 * get tier data
	 */
	protected String[] getTiers() {
		return new String[] { _texts.substring(0, 0) };
	}

	/**
	 * pass fields keys to build summary with it
	 * 
	 * @param sumFields
	 * @param levels
	 */
	protected void setSumFields(String[] sumFields, int levels) {
		_sumFields = sumFields;
		_summaryOut = new Summary(sumFields, 1, levels);
	}

	public void doReport(ServerInterface asi, String[] sumFields) {
		_reportType = true;
		doInternal(asi, sumFields);
	}

	public void doEditTable(ServerInterface asi, String[] sumFields) {
		_reportType = false;
		doInternal(asi, sumFields);
	}

	/**
	 * do analysis cycle
	 * 
	 * @param asi
	 * @param sumFields
	 */
	private void doInternal(ServerInterface asi, String[] sumFields) {
		if (asi instanceof ArrayServer) {
			((ArrayServer) asi).beforeFirst();
		}
		if (sumFields == null)
			sumFields = new String[0];
		setSumFields(sumFields, 1);
		SummableTiered sum = new Sum(sumFields, getTiers());
		setCurrentSummable(sum);
		while (asi.next()) {
			if (!verifyRows())
				return;
			SummableTiered newSum = sum.createChild();
			setCurrentSummable(newSum);
			addFromDB(newSum, asi);
			doReport_doRow(asi);
			if (_reportType) {
				putValuesSummable(_texts.substring(0, 0), getCurrentSummable(), 'D', new String[0]);
			}
			doReport_formatRow(asi, this.getHtmlRow());
			this.saveRowBody();
		}
		if (useSummary() && this._enableGrandTotal) {
			if (asi.getReccount() > 1 || _enableSumForOnly1Entry) {
				setCurrentSummable(sum);
				putValuesSummary(1, Captions.getCaption(Cap00.Grand_Total));
			}
		}
		this.doReport_AfterLast();
	}

	protected void doReport_AfterLast() {

	}

	protected void putAddSummary(ServerInterface asi) {
		if (!useSummary())
			return;
		for (String fieldname : getSumFields()) {
			DasSpec spec = _specs.getSpec(fieldname);
			if (spec == null) {
				continue;
			}
			if (!spec._dataAware)
				continue;

			if (NEW_TIME24 && spec instanceof SpecTime5) {

				if (asi.getStruct().getField(fieldname).isNumeric()) {
					_summaryOut.putAdd(fieldname, asi.fieldgetDouble(fieldname), 0);
					continue;
				}
				DasTime24 time;
				try {
					time = new DasTime24(asi.fieldgetTrim(spec.getName()));
					_summaryOut.putAdd(fieldname, time.totalMinutes(), 0);
					continue;
				} catch (DasError e) {
				}
				_summaryOut.putAdd(fieldname, 0.0, 0);
			} else {
				double val = FieldUtilities.getDouble(spec.fieldgetValue(asi));
				_summaryOut.putAdd(fieldname, val, 0);
			}
		}
	}

	/**
	 * to add a new row, need to putValue everything individually
	 * 
	 * @param mode
	 *            data or total
	 */
	protected void putValuesSummary(int mode, String capitionSummary) {
		if (!useSummary())
			return;
		if (FIX_ADDCAPTION) {
			HtmlCell cell = colSpanBefore(getSumFields()[0]);
			cell.putValue(capitionSummary + _texts.substring(1285, 1286));
			cell.setAlignRight();
		}
		putValuesSummable(capitionSummary, getCurrentSummable(), mode == 0 ? 'D' : 'S', new String[0]);
		saveRowSum();
	}

	/**
	 * put sum on every field
	 * 
	 * @param mode
	 *            data or summary
	 * @param capitionSummary
	 */
	protected void putValuesSummaryForce(int mode, String capitionSummary) {
		for (String colName : getSumFields()) {
			DasSpec spec = _specs.getSpec(colName);
			if (spec == null)
				continue;
			if (spec.getPrnHidden())
				continue;
			putValue(colName, spec.formatValue(Double.valueOf(getCurrentSummable().get(colName))));
			HtmlCell cell = getHtmlCell(colName);
			if (cell != null) {
				cell.setID(_texts.substring(1286, 1292) + colName);
			}
		}
	}

	public void saveRowSum() {
		saveRowBody();
	}

	/**
	 * @param asiList
	 */
	public void doReport(ArrayList<ServerInterface> asiList) {
		setSumFields(new String[0], 1);
		for (ServerInterface asi : asiList) {
			doReport_doRow(asi);
			doReport_formatRow(asi, this.getHtmlRow());
			saveRowBody();
		}
	}

	/**
	 * get the item data value, declared as double
	 * 
	 * @param asi
	 * @param spec
	 * @return
	 */
	protected double zdoReport_getItemDouble(ServerInterface asi, DasSpec spec) {
		if (!spec._dataAware)
			return 0.0;
		return asi.fieldgetDouble(spec.getName());
	}

	/**
	 * get the item data value, processed with (spec) value format if applicable<br>
	 * name columns are built from the record
	 * 
	 * @param asi
	 * @param spec
	 * @return
	 */
	public Object doReport_getItemData(ServerInterface asi, DasSpec spec) {
		if (!spec._dataAware) {
			return _texts.substring(0, 0);
		}
		final String td_name = spec.getName();
		if (spec instanceof SpecDasname || td_name.equals(_texts.substring(1300, 1307))) {
			if (asi.fieldExists(td_name)) {
				return asi.fieldgetString(td_name);
			} else {
				return AppSettings.dasName(asi.fieldgetTrim(td_name.replace(_texts.substring(1300, 1307), _texts.substring(1307, 1315))), asi.fieldgetTrim(td_name.replace(_texts.substring(1300, 1307), _texts.substring(1292, 1300))));
			}

		}
		String fieldSpecified = spec.fieldgetAndFormatValue(asi);
		if (fieldSpecified.equals(_texts.substring(0, 0))) {
			fieldSpecified = _texts.substring(14, 15);
		}
		return fieldSpecified;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////// AUXILIARS ////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////////////
	public int getColIndex(String colName) {
		return _specs.getSpecIndex(colName, false);
	}

	/**
	 * get column width, in percent or in pixels
	 * 
	 * @param colIndex
	 * @return
	 */
	public int getColWidth(int colIndex) {
		int colLength = _specs.get(colIndex).getColLength();
		return _usePercent ? colLength * 100 / _totalWidth : colLength * _pixelsPerChar;
	}

	public void setCharPixels(int pixels) {
		_pixelsPerChar = pixels;
	}

	public void setUsePercent(boolean usePercent) {
		_usePercent = usePercent;
	}

	/**
	 * colspan from the first column to the specified one
	 * 
	 * @param colIndexBeforeEnd
	 * @return
	 */
	public HtmlCell colSpan(int colIndexBeforeEnd) {
		return colSpanAcross(0, colIndexBeforeEnd);
	}

	/**
	 * @param startColIndex
	 * @return
	 */
	public HtmlCell colSpanFrom(int startColIndex) {
		return colSpanAcross(startColIndex, _specs.size() - 1);
	}

	/**
	 * @param spec_name
	 * @return
	 */
	public HtmlCell getHtmlCell(String spec_name) {
		return getHtmlRow().getCell(getColIndex(spec_name));
	}

	/**
	 * span from one index to other index
	 * 
	 * @param colIndexBeforeStart
	 * @param colIndexBeforeEnd
	 * @return
	 */
	public HtmlCell colSpanAcross(int colIndexBeforeStart, int colIndexBeforeEnd) {
		return getHtmlRow().colSpanAcross(colIndexBeforeStart, colIndexBeforeEnd);
	}

	/**
	 * create a new HtmlRow with one cell spanning all columns
	 * 
	 * @return
	 */
	public HtmlRow createHtmlLineRow(String text) {
		HtmlRow row = new HtmlRow(getColCount());

		HtmlCell cell = new HtmlCell(text);
		cell.setProperty(_texts.substring(1315, 1322), _specs.size() + _texts.substring(0, 0));
		row.addCell(cell);
		return row;
	}

	/**
	 * @see #createHtmlLineRow(String)
	 */
	@Deprecated
	public HtmlRow getHtmlLineRow(String text) {
		return createHtmlLineRow(text);
	}

	public HtmlRow getHtmlRow() {
		return _rowBuffer;
	}

	public void showColumnsTitle(boolean showColumnsTitle) {
		this._showColumnsTitle = showColumnsTitle;
	}

	/**
	 * @param sortKeysURL
	 * @param currentSortKey
	 * @return
	 */
	public HtmlRow getHtmlRowTitle(String sortKeysURL, String currentSortKey) {
		HtmlRow row = new HtmlRow(getColCount());
		row.addProperties(_configTitle);
		if (!_showColumnsTitle)
			return row;
		int specIndex = -1;
		for (DasSpec spec : _specs) {
			specIndex++;
			if (spec.getPrnHidden())
				continue;
			if (spec.isHiddenType())
				continue;
			Object title = getHtmlRowTitle_Cell(sortKeysURL, currentSortKey, spec);

			if (_checkBoxComponent != null && _checkBoxEnableMaster) {

				if (_checkColName != null && _checkColName.equalsIgnoreCase(spec.getName()) || (_checkColName == null && specIndex == 0)) {
					HtmlCheckBox ch = new HtmlCheckBox(_checkBoxComponent, _texts.substring(84, 85), false);
					ch.setProperty(_texts.substring(1335, 1342), _texts.substring(1342, 1356));
					ch.setProperty(_texts.substring(1322, 1335));
					title = ch + _texts.substring(14, 15) + title;
				}
			} else {

				if (_checkBoxEnableTitle) {
					HtmlCheckBox ch = new HtmlCheckBox(spec.getName(), spec._capID, false);
					ch.setProperty(_texts.substring(1322, 1335));
					title = ch + _texts.substring(14, 15) + title;
				}
			}
			HtmlCell cell = new HtmlCell(title);
			cell.setNoWrap(true);
			if (spec.isNumeric()) {
				cell.setAlignRight();
			}
			if (spec.getColLength() > 0) {
				int colWidth = getColWidth(specIndex);
				setCellWidth(cell, colWidth);
			}
			row.addCell(cell);
		}
		return row;
	}

	public void setCellWidth(HtmlCell cell, int colWidth) {
		if (!_enableColumnWidth)
			return;
		cell.setWidth(colWidth, _usePercent);
	}

	public void setCheckBoxEnableTitle(boolean checkBoxEnableTitle) {
		this._checkBoxEnableTitle = checkBoxEnableTitle;
	}

	protected Object getHtmlRowTitle_Cell(String sortKeysURL, String currentSortKey, DasSpec spec) {
		String name = spec.getCaption().replaceAll(CapItem.PRN_LINEFEED, HtmlStr.LINEFEED);
		if (sortKeysURL == null)
			if ((Object) spec instanceof SpecHtmlComponent)
				return ((SpecHtmlComponent) (Object) spec).getComp();
			else
				return name;
		String href = sortKeysURL + _texts.substring(657, 658) + _texts.substring(1371, 1380) + _texts.substring(169, 170) + spec.getName();
		if (currentSortKey.equalsIgnoreCase(spec.getName())) {
			href += DasHttp.paramEq(_texts.substring(1361, 1371), _texts.substring(1247, 1248));
			name += downArrow();

		}
		return HtmlStr.link(name, href, _texts.substring(1356, 1361));
	}

	public String getHtmlStrTitle() {
		String out = _texts.substring(0, 0);
		if (Str.empty(_sortKeysURL)) {
			return out + getHtmlStrTitle(null, null);
		}
		out += getStrStart() + Constants.LINEFEED;
		out += getHtmlRowTitle(_sortKeysURL, _currentSortKey);
		return out;
	}

	/**
	 * @param sortKeysURL
	 * @param currentSortKey
	 * @return
	 */
	public String getHtmlStrTitle(String sortKeysURL, String currentSortKey) {
		String out = getStrStart();
		HtmlRow row = getHtmlRowTitle(sortKeysURL, currentSortKey);
		row.addHtmlClass(_texts.substring(1196, 1204));
		row.addProperties(_configTitle);
		if (row.getCells().size() == 0)
			return out;
		if (_configTitle == null) {
			TestLog.nlog(_texts.substring(1380, 1397));
		}
		out += row;
		return out;
	}

	public static String downArrow() {
		return _texts.substring(1397, 1404);
	}

	public String getStrEnd() {
		String str = _texts.substring(1404, 1412);
		return str;
	}

	@Deprecated
	public String getStrRow() {
		return getHtmlRow().toString();
	}

	/**
	 * writes {n} rows with empty values
	 * 
	 * @param count
	 * @return
	 */
	@Deprecated
	public String getStrRowBlank(int count) {
		String str;
		for (int colIndex = 0; colIndex < _specs.size(); colIndex++) {
			putValue(colIndex, HtmlStr.space(1));
		}
		str = _texts.substring(0, 0);
		for (int i = 1; i <= count; i++) {
			str += getStrRow();
		}
		return str;
	}

	public String getStrStart() {
		StringBuilder sb = new StringBuilder();
		sb.append(_texts.substring(1457, 1463));
		sb.append(toStringProperties());
		TestLog.nlogHighlighted(toStringProperties());

		String out = sb.toString();
		if (_useBorders) {
			out += _texts.substring(1448, 1457);
		} else {
			out += _texts.substring(1439, 1448);
		}
		out += _texts.substring(1412, 1439);
		out += _texts.substring(1411, 1412);
		return out;
	}

	public int getTotalWidth() {
		return _totalWidth;
	}

	/**
	 * @param cols
	 */
	public void initColumns(int[] cols) {
		SpecsArray specs = new SpecsArray();
		for (int i = 0; i < cols.length; i++) {
			specs.add(new SpecString(_texts.substring(1315, 1318) + i, _texts.substring(1463, 1467) + i, cols[i]));
		}
		initColumns(specs);
	}

	public void initColumns(SpecsArray specs) {
		_specs = specs;
		for (Object object : specs) {
			DasSpec spec = (DasSpec) object;
			if (spec.isHiddenType())
				continue;
			_totalWidth += spec.getColLength();
		}
		this.resetRowBuffer();
	}

	public HtmlCell putValueCaption(int colIndex, CharSequence capID) {
		String capition = _texts.substring(0, 0);
		if (!Str.empty(capID)) {
			capition = Captions.getCaption(capID.toString());
		}
		if (!Str.empty(capition))
			capition += _texts.substring(1285, 1286);
		HtmlCell cell = putValue(colIndex, capition);
		cell.addHtmlClass(_texts.substring(1467, 1480));
		return cell;
	}

	/**
	 * @param colIndex
	 *            a column index
	 * @param capID
	 *            an ID to a capition
	 * @return
	 */
	public HtmlCell putValueCaptionPadded(int colIndex, String capID) {
		String capition = Captions.getCaption(capID) + _texts.substring(1285, 1286);
		HtmlCell cell = putValue(colIndex, capition);
		cell.addHtmlClass(_texts.substring(1480, 1499));
		return cell;
	}

	/**
	 * put column value into the current row buffer
	 * 
	 * @param colIndex
	 * @param colValue
	 */
	public HtmlCell putValue(int colIndex, Object colValue) {
		if (colValue == null)
			colValue = HtmlStr.space(1);
		Object formattedValue;
		if (colIndex >= getHtmlRow().getCells().size()) {
			TestLog.log(_texts.substring(1516, 1539) + colIndex + _texts.substring(14, 15) + getHtmlRow().getCells().size() + _texts.substring(14, 15) + colValue);
			return new HtmlCell(_texts.substring(0, 0));
		}

		if (getHtmlRow().getCell(colIndex) == null) {
			SystemErrorHandler.handleError(_texts.substring(1499, 1516));
			return new HtmlCell(_texts.substring(0, 0));
		}
		if (HtmlFormObj.isInputClass(colValue)) {
			if (_initialFocus == null) {
				_initialFocus = ((HtmlData) colValue).getName();
			}

		}

		HtmlCell cell = getHtmlRow().getCell(colIndex);

		if (colValue instanceof Double || colValue instanceof DasDate) {
			formattedValue = _specs.get(colIndex).formatValue(colValue);
		} else {
			formattedValue = colValue;
		}
		cell.putValue(formattedValue);
		if (_autoWrapColumnsMode) {
			return cell;
		}
		if (_autoWrapColumnsIfWiderThan > 0) {
			boolean usesWrap = Str.printLength((formattedValue + _texts.substring(0, 0)).trim()) > _autoWrapColumnsIfWiderThan;
			if (!usesWrap && _specs != null && colIndex < _specs.size()) {
				usesWrap = ArrayUtilities.contains(_autoWrapColumns, _specs.get(colIndex).getName());
			}
			if (usesWrap) { // keep wrapping
				return cell;
			}
			cell.setNoWrap(true);
		} else if (_specs != null && colIndex < _specs.size()) {
			String colName = _specs.get(colIndex).getName();
			cell.setNoWrap(!ArrayUtilities.contains(_autoWrapColumns, colName));
		}
		return cell;
	}

	/**
	 * scans the editable specs; the focus itself is not changed here
	 * 
	 * @param specs
	 */
	public void setInitialFocus(EditSpecs specs) {
		for (Object object : specs) {
			DasSpec spec = (DasSpec) object;
			if (spec._readOnly)
				continue;
			if (spec.isEditType() || spec.isComboType() || spec.isCheckBoxType()) {
			}
		}
	}

	public void setInitialFocus(String colName) {
		this._initialFocus = colName;
	}

	/**
	 * put column value into the current row buffer
	 * 
	 * @param colName
	 * @param value
	 */
	public void putValue(String colName, Object value) {
		int colIndex = _specs.getSpecIndex(colName.toUpperCase(), false);
		if (colIndex < 0) {
			SystemErrorHandler.handleError(_texts.substring(1539, 1554) + colName + _texts.substring(1537, 1539) + value);
			return;
		}
		putValue(colIndex, value);
	}

	/**
	 * put the record field value into its column
	 * 
	 * @param colName
	 * @param asi
	 */
	public void putValueSelect(String colName, ServerInterface asi) {
		putValue(getColIndex(colName), asi.fieldgetTrim(colName));
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////BODY////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * get column values and put at program side
	 * 
	 * @param asi
	 **/
	public void putValuesSelect(ServerInterface asi) {
		TestLog.nlogArray(_texts.substring(1554, 1561), getHtmlRow().getCells());
		for (Object object : _specs) {
			DasSpec spec = (DasSpec) object;
			if (!spec._dataAware)
				continue;
			if (spec.getPrnHidden())
				continue;
			String colName = spec.getName();
			putValueSelect(colName, asi);
		}
	}

	/**
	 * after done, reset row, clearing data
	 */
	public void resetRowBuffer() {
		_rowBuffer = createHtmlRowBody();
	}

	public boolean hasRecords() {
		return useSummary() ? getRowsCount() > 1 : getRowsCount() > 0;
	}

	/**
	 * WRAPPER for {@link #saveRowBody()}
	 * 
	 * @return
	 */
	public HtmlRow saveRowFooter() {
		return this.saveRowBody();
	}

	public HtmlRow saveRowHeader() {
		HtmlRow htmlRow = getHtmlRow();
		htmlRow.addHtmlClass(_texts.substring(1196, 1204));
		htmlRow.addProperties(_configTitle);
		return this.saveRowBody();
	}

	public HtmlRow saveRowBody() {
		HtmlRow row = getHtmlRow();
		this._rows.add(row);
		resetRowBuffer();
		return row;
	}

	public void setAutoColor(boolean autoColor) {
		this._enableAutoColors = autoColor;
	}

	public void setAutoTitleColor(boolean autoColor) {
		this._enableAutoTitleColors = autoColor;
	}

	/**
	 * return entire table contents
	 * 
	 * @return
	 */
	protected String createToString() {
		int rowsCount = _rowsPerPage;
		if (_reportType) {
			if (rowsCount == 0) {
				if (_autoPageBreak) {
					rowsCount = _rowsPerPageAuto;
				}
			}
		}
		if (rowsCount > 0) {
			if (_rows.size() >= rowsCount) {
				int rowNo = 0, pageNo = 0;
				ArrayList<ArrayList<HtmlRow>> pages = new ArrayList<ArrayList<HtmlRow>>();
				ArrayList<HtmlRow> page = new ArrayList<HtmlRow>();
				for (Object object : _rows) {
					HtmlRow row = (HtmlRow) object;
					pageNo++;
					rowNo++;
					page.add(row);
					if (pageNo == rowsCount) {
						pages.add(page);
						page = new ArrayList<HtmlRow>();
						pageNo = 0;
						if (_rows.size() > rowNo)
							_rows.get(rowNo).setAsRowSpanRow();
					}
				}
				if (page.size() > 0) {
					pages.add(page);
				}
				HtmlTabView out = new HtmlTabView();
				for (int i = 0; i < pages.size(); i++) {
					out.addTab(_texts.substring(1561, 1564) + i, _texts.substring(84, 85) + (i + 1), toStringPage(pages.get(i)));
				}
				this.addWebFiles(out);
				return out.toString();
			}
		}
		return toStringPage(_rows);
	}

	protected String toStringPage(ArrayList<HtmlRow> rows) {
		StringBufferEx out = new StringBufferEx();
		if (isEditMode() && this._enableNonBlankRemarkStatement) {
			out.appendLF(spanColor(_texts.substring(1564, 1585), Color.RED));
		}
		out.appendLF(getHtmlStrTitle());
		for (Object object : rows) {
			HtmlRow row = (HtmlRow) object;
			out.appendLF(row);
			this.addWebFiles(row);
		}
		out.appendLF(getStrEnd());
		return out.toString() + getHiddens();
	}

	protected String getHiddens() {
		StringBufferEx s = new StringBufferEx();
		for (HtmlHidden h : _hiddens) {
			s.appendLF(h.toString());
		}
		return s.toString();
	}

	// ////////////////////////////////////////////////////////////////////////
	// /////////////////////////SPECIALS///////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	public void setTitleSortKeys(String currentSortKey, String sortKeysURL) {
		this._currentSortKey = currentSortKey;
		this._sortKeysURL = sortKeysURL;
	}

	protected void doReport_formatRow(ServerInterface asi, HtmlRow row) {
		if (_enableAutoColors) {
			HtmlProperties config = configBody();
			row.addProperties(config);
		}
	}

	/**
	 * return the row for the last row added
	 * 
	 * @return
	 */
	public HtmlRow getLastRow() {
		return ArrayUtilities.getLastItem(_rows);
	}

	public Summary getReportSummary() {
		return _summaryOut;
	}

	protected boolean verifyRows() {
		if (_rows.size() >= MAX_ROWS) {
			for (Object object : _specs) {
				DasSpec spec = (DasSpec) object;
				if (spec.getPrnHidden())
					continue;
				putValue(spec.getName(), _texts.substring(1585, 1602));
				break;
			}
			saveRowBody();
			return false;
		}
		return true;
	}

	public void saveRowBlank() {
		if (FIX_ADDCAPTION) {
			HtmlCell cell = getHtmlRow().colSpanAcross(0, _specs.size() - 1);
			cell.putValue(_texts.substring(0, 0));
		}
		saveRowBody();
	}

	public void setURL(String colName, String href) {
		_urls.put(colName, href);
	}

	/**
	 * {@link #saveRowBlank()}
	 */
	@Deprecated
	public void writeBlankRow() {
		colSpan(_specs.size() - 1);
		saveRowBody();
	}

	public void addBlankRow() {
		colSpan(_specs.size() - 1);
		saveRowBody();
	}

	/**
	 * span to the end
	 * 
	 * @return
	 */
	public HtmlCell colSpan() {
		return colSpan(_specs.size() - 1);
	}

	/**
	 * span to the column before the defined one
	 * 
	 * @param specName
	 * @return
	 */
	public HtmlCell colSpanBefore(String specName) {
		int index = _specs.getSpecIndex(specName);
		if (index < 0) {
			SystemErrorHandler.handleError(_texts.substring(1602, 1629) + specName);
		}
		return colSpan(index - 1);
	}

	/**
	 * span from one index to the other
	 * 
	 * @param specBeforeStart
	 * @param specBeforeEnd
	 * @return
	 */
	public HtmlCell colSpanAcross(String specBeforeStart, String specBeforeEnd) {
		return colSpanAcross(getColIndex(specBeforeStart), getColIndex(specBeforeEnd));
	}

	/**
	 * span from one index to the other
	 * 
	 * @param specBeforeStart
	 * @param specBeforeEnd
	 * @return
	 */
	public HtmlCell colSpanAcrossKeepLast(String specBeforeStart, String specBeforeEnd) {
		HtmlRow row = getHtmlRow();
		return row.colSpanAcrossKeepLast(getColIndex(specBeforeStart), getColIndex(specBeforeEnd));
	}

	/**
	 * put a component as text into a column, keeping its web files
	 * 
	 * @param colIndex
	 * @param comp
	 * @return
	 */
	public HtmlComponent putComponent(int colIndex, HtmlComponent comp) {
		this.addWebFiles(comp);
		putValue(colIndex, comp.toString());
		return comp;
	}

	/**
	 * add a new row configured for line | _____ |
	 * 
	 * @return
	 */
	public HtmlRow addRowLine() {
		return insertLineBefore(-1);
	}

	public HtmlRow insertLineBefore(int rowBefore) {
		HtmlRow row;
		if (rowBefore >= 0) {
			row = createHtmlRowBody();
			HtmlCell cell = row.colSpanAcross(0, 1);
			cell.putValue(_texts.substring(1629, 1633));
			_rows.add(rowBefore, row);
		} else {
			HtmlCell cell = colSpan();
			cell.putValue(_texts.substring(1629, 1633));
			saveRowBody();
			row = this.getLastRow();
		}
		return row;
	}

	public void addHidden(HtmlHidden hiddenOnTheRight) {
		_hiddens.add(hiddenOnTheRight);
	}

	public ArrayList<HtmlRow> getRows() {
		return _rows;
	}

	/**
	 * add column string, with a line break if the column is not empty
	 * 
	 * @param colName
	 * @param value
	 */
	protected void addStringBrBefore(String colName, Object value) {
		if (!Str.empty(getValue(colName))) {
			this.addString(colName, HtmlStr.LINEFEED + value);
		} else {
			this.addString(colName, value + _texts.substring(0, 0));
		}
	}

	/**
	 * insert an html link onto a column
	 * 
	 * @param colName
	 * @param urlref
	 */
	protected HtmlCell convertToLink(String colName, String urlref) {
		HtmlCell cell = getHtmlCell(colName);
		cell.putValue(new HtmlLink(_texts.substring(84, 85) + getValue(colName), urlref, getTarget()));
		return cell;
	}

	/**
	 * report with one row per group
	 * 
	 * @param asi
	 * @param orderBy
	 * @param groupingBy
	 * @param sumFields
	 */
	public void doReportGrouping(ServerInterface asi, String[] orderBy, String[] groupingBy, String[] sumFields) {
		if (asi instanceof ArrayServer) {
			((ArrayServer) asi).beforeFirst();
		}
		this.setSumFields(sumFields, 1);
		setCurrentSummable(new Sum(sumFields, getTiers()));
		while (asi.next()) {
			if (!verifyRows())
				return;
			doReportGroupinig_doGroupInternal(asi, orderBy, groupingBy);
			doReport_formatRow(asi, this.getHtmlRow());
			saveRowBody();// asi is out of the group now
		}
		putValuesSummary(0, Captions.getCaption(Cap00.Grand_Total));
		this.doReport_AfterLast();
	}

	// record must be on grouping before every report
	private void doReportGroupinig_doGroupInternal(ServerInterface asi, String[] orderBy, String[] groupingBy) {
		this.doReport_doRow(asi);

		GroupingObj grouping = new GroupingObj(orderBy);
		grouping.putGroupValues(asi);
		ArrayList<Object> values = new ArrayList<Object>();
		do {
			addFromDB(getCurrentSummable(), asi);
			values.add(doReportGrouping_itemData(asi, groupingBy));
			asi.next();
		} while (grouping.withinRange(asi));
		asi.relative(-1);
		doReportGrouping_doGroup(asi, groupingBy, values);
	}

	/**
	 * get value for grouping<br>
	 * override to define your own grouping
	 * 
	 * @param asi
	 * @param groupingBy
	 * @return
	 */
	protected Object doReportGrouping_itemData(ServerInterface asi, String[] groupingBy) {
		String val = _texts.substring(0, 0);
		for (String colName : groupingBy) {
			if (!Str.empty(val))
				val += _texts.substring(14, 15);
			val += asi.fieldgetTrim(colName);
		}
		return val;
	}

	/**
	 * get caption
	 * 
	 * @param capKey
	 * @return
	 */
	public String getCaption(CharSequence capKey) {
		return Captions.getCaption(capKey);
	}

	/**
	 * span string color HTML
	 * 
	 * @param content
	 * @param color
	 * @return
	 */
	public static String spanColor(Object content, Color color) {
		return _texts.substring(1642, 1655) + HtmlStr.colorToHtml(color) + _texts.substring(1640, 1642) + content + _texts.substring(1633, 1640);

	}

	public String getSpecCaption(DasSpec spec) {
		String colName = spec.getCaption();
		if (Str.empty(colName))
			return _texts.substring(0, 0);
		colName += _texts.substring(1285, 1286);
		if (_editMode && !spec._allowBlank) {
			if (_captionRemarkOnNonBlank == REMARK_NONBLANK_RED) {
				colName += spanColor(_texts.substring(1564, 1565), Color.RED);
			}
		}
		return colName;
	}

	/**
	 * put the group values into the first grouping column
	 * 
	 * @param asi
	 * @param groupingBy
	 * @param values
	 */
	protected void doReportGrouping_doGroup(ServerInterface asi, String[] groupingBy, List<Object> values) {
		String[] strings = values.toArray(new String[values.size()]);
		putValue(groupingBy[0], ArrayUtilities.arrayToString(strings, _texts.substring(207, 208)));
	}

	public boolean isEditMode() {
		return _editMode;
	}

	public static void setAutoReportPageBreak(boolean autoBreak, int rowsPerPage) {
		_autoPageBreak = autoBreak;
		_rowsPerPageAuto = rowsPerPage;
	}

	public void setCapitionRemarkOnNonBlank(char value) {
		_captionRemarkOnNonBlank = value;
	}

	public void enableNonBlankRemarkStatement(boolean value) {
		if (!_enableNonBlankStatement)
			return;
		_enableNonBlankRemarkStatement = value;
	}

	public static boolean isEnableNonBlankStatement() {
		return _enableNonBlankStatement;
	}

	public static void setEnableNonBlankStatement(boolean value) {
		_enableNonBlankStatement = value;
	}

	public String[] getAutoWrapColumns() {
		return _autoWrapColumns;
	}

	public void setAutoWrapColumnsMode(boolean autoNoWrap) {
		_autoWrapColumnsMode = autoNoWrap;
	}

	public void setAutoWrapColumnsIfWiderThan(int chars) {
		this._autoWrapColumnsIfWiderThan = chars;
		List<String> extraNoWrap = new ArrayList<String>();
		for (Object object : _specs) {
			DasSpec spec = (DasSpec) object;
			if (spec.getColLength() > chars) {
				extraNoWrap.add(spec.getName());
			}
		}
		setAutoWrapColumns(ArrayUtilities.listToArray(extraNoWrap));
	}

	public void setAutoWrapColumns(String[] noWrapColumns) {
		this._autoWrapColumns = noWrapColumns;
		TestLog.nlogArray(_texts.substring(1655, 1663), _autoWrapColumns);
	}

	public void enableSumForOnly1Entry(boolean enable) {
		_enableSumForOnly1Entry = enable;
	}

	/**
	 * @param enable
	 */
	public void enableGrandTotal(boolean enable) {
		_enableGrandTotal = enable;
	}

	/**
	 * report pull out into table made up of {numberColumns}
	 * 
	 * @param numberColumns
	 * @return
	 */
	public W_HtmlTable splitTable(int numberColumns, boolean hasTitle) {
		return splitTable(numberColumns, hasTitle, false);
	}

	public W_HtmlTable splitTable(int numberColumns, boolean hasTitle, boolean displayTitleOnEachColumn) {
		int[] cols = new int[numberColumns];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = 100 / numberColumns;
		}
		W_HtmlTable out = new W_HtmlTable(cols);
		int rowsPerPart = (getRowsCount() + (displayTitleOnEachColumn ? 1 : 0)) / numberColumns + (getRowsCount() % numberColumns > 0 ? 1 : 0);
		TestLog.nlog(_texts.substring(1754, 1769) + getRowsCount() + _texts.substring(1730, 1754) + numberColumns + _texts.substring(1719, 1730) + rowsPerPart);
		// the first passes only count the columns needed, the last one fills the table
		boolean isDryRun = true;
		int partNo = 0;
		for (;;) {
			partNo++;
			TestLog.nlog(_texts.substring(1708, 1719) + partNo + _texts.substring(1696, 1708) + rowsPerPart + _texts.substring(1686, 1696) + isDryRun);
			List<HtmlRow> rows = new ArrayList<HtmlRow>();
			int colNo = 0;
			for (int i = 0; i < getRowsCount(); i++) {
				if (displayTitleOnEachColumn && rows.isEmpty()) {
					rows.add(getHtmlRowTitle(null, null));
				}
				rows.add(getRows().get(i));
				if (rows.size() >= rowsPerPart || hasTitle && rows.size() == rowsPerPart - 1 && i < getRowsCount() - 1 && getRows().get(i + 1).isTitleRow()) {
					if (!isDryRun) {
						HtmlCell cell = out.putValue(colNo, toStringSplit(rows));
						if (colNo > 0) {
							cell.addHtmlClass(_texts.substring(1671, 1686));
						}
					}
					rows = new ArrayList<HtmlRow>();
					colNo++;
				}
			}
			if (!isDryRun) {
				if (rows.size() > 0) {
					HtmlCell cell = out.putValue(colNo, toStringSplit(rows));
					cell.addHtmlClass(_texts.substring(1671, 1686));
				}
				out.showColumnsTitle(false);
				out.setID(_texts.substring(1663, 1671));
				out._useBorders = this._useBorders;
				out.saveRowBody();
				out.addWebFiles(this);
				return out;
			}
			if (colNo > numberColumns - 1) {
				rowsPerPart++;
			} else {
				isDryRun = false;
			}
		}
	}

	/**
	 * split by specific number of rows
	 * 
	 * @param maxRows
	 * @param repeatTitle
	 * @return
	 */
	public HtmlComponent splitTableByMaxRows(int maxRows, boolean repeatTitle) {
		int rowsCount = getRowsCount();
		if (repeatTitle) {
			for (HtmlRow row : this.getRows()) {
				if (row.isTitleRow()) {
					if ((rowsCount + 1) % maxRows == 0) {
						rowsCount++;
					}
				}
			}
		}
		int columnCount = rowsCount / maxRows;
		if (columnCount * maxRows < rowsCount) {
			columnCount++;
		}
		return splitTableInternal(maxRows, columnCount, repeatTitle);
	}

	/**
	 * Part of {@link #splitTableByMaxRows(int, boolean)}
	 * 
	 * @param maxRows
	 * @param columnCount
	 * @param repeatTitle
	 * @return
	 */
	protected W_HtmlTable splitTableInternal(int maxRows, int columnCount, boolean repeatTitle) {
		int[] cols = new int[columnCount];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = 100 / columnCount;
		}
		W_HtmlTable out = new W_HtmlTable(cols);
		out.initColumns(cols);
		int partNo = 0;
		int currentRowsRemaining = maxRows;
		boolean includeTitle = false;
		for (;;) {
			partNo++;
			TestLog.nlog(_texts.substring(1708, 1719) + partNo + _texts.substring(1696, 1708) + currentRowsRemaining + _texts.substring(1686, 1696) + includeTitle);
			List<HtmlRow> rows = new ArrayList<HtmlRow>();
			int colNo = 0;
			for (int i = 0; i < getRowsCount(); i++) {
				rows.add(getRows().get(i));
				if (rows.size() >= maxRows || repeatTitle && rows.size() == currentRowsRemaining - 1 && i < getRowsCount() - 1 && getRows().get(i + 1).isTitleRow()) {
					if (!includeTitle) {
						HtmlCell cell = out.putValue(colNo, toStringSplit(rows));
						if (colNo > 0) {
							cell.addHtmlClass(_texts.substring(1671, 1686));
						}
					}
					rows = new ArrayList<HtmlRow>();
					colNo++;
				}
			}
			if (rows.size() > 0) {
				HtmlCell cell = out.putValue(colNo, toStringSplit(rows));
				cell.addHtmlClass(_texts.substring(1671, 1686));
			}
			break;
		}
		out.showColumnsTitle(false);
		out.setID(_texts.substring(1663, 1671));
		out._useBorders = this._useBorders;
		out.saveRowBody();
		return out;
	}

	/**
	 * Part of {@link #splitTable(int, boolean)}
	 * 
	 * @param rows
	 * @return
	 */
	public String toStringSplit(List<HtmlRow> rows) {
		String out = getStrStart();
		for (HtmlRow row : rows) {
			out += row.toString();
		}
		out += getStrEnd();
		return out;
	}

	public void setSplitColumnsAcrossPage(int pages, boolean repeat) {
		this._splitColumnsAcrossPage = pages;
		this._enableTitleFollowing = repeat;

	}

	/**
	 * add a bold title row spanning all columns
	 * 
	 * @param capition
	 * @return
	 */
	public HtmlCell addRowTitle(String capition) {
		HtmlCell cell = colSpan();
		cell.putValue(Captions.getCaption(capition));
		cell.setFontBold(true);
		getHtmlRow().setIsTitleRow(true);
		saveRowBody();
		return cell;
	}

	/**
	 * put span on the row
	 * 
	 * @param obj
	 */
	public HtmlCell addRowColSpan(Object obj) {
		HtmlCell cell = colSpan();
		cell.putValue(obj);
		saveRowBody();
		return cell;
	}

	/**
	 * set default target to links
	 * 
	 * @param target
	 */
	public void setTarget(String target) {
		this._target = target;
	}

	public String getTarget() {
		return _target == null ? _texts.substring(1769, 1774) : this._target;
	}

	public void disableBorders() {
		_useBorders = false;
		showColumnsTitle(false);
		setAutoColor(false);
	}

	/**
	 * enable column widths
	 * 
	 * @param enable
	 */
	public void enableColumnWidths(boolean enable) {
		_enableColumnWidth = enable;
	}

	public SpecsArray getSpecs() {
		return _specs;
	}

	/**
	 * @param name
	 * @return
	 */
	public DasSpec getSpec(String name) {
		return getSpecs().getSpec(name);
	}

	/* ************************************************************************************* */

	private boolean _printRowCount;

	public boolean printRowCount() {
		return _printRowCount;
	}

	public void setPrintRowCount(boolean printRowCount) {
		this._printRowCount = printRowCount;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////// TEST ////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////////////
	public static void main(String[] args) {
		for (boolean unit : new boolean[] { true, false, true, false }) {
			Captions.setEnglish(unit);
			W_HtmlTable table = new W_HtmlTable(3);
			table.enableCheckBoxes(_texts.substring(1786, 1789), true, new ArrayList<String>());
			table.putValue(0, _texts.substring(15, 16));
			table.putValue(1, _texts.substring(530, 531));
			table.putValue(2, _texts.substring(57, 58));
			table.setStyle(_texts.substring(1777, 1786), _texts.substring(1774, 1777));
			table.saveRowBody();
			TestLog.nlog(table);
			TestLog.log(table.getJScriptObj().getLocalFunctionsScript()); // script prn to log
		}
	}

	private SummableTiered _currentSummable;

	protected String[] getSumFields() {
		return _sumFields;
	}

	/**
	 * @param summable
	 */
	protected void setCurrentSummable(SummableTiered summable) {
		_currentSummable = summable;
	}

	protected SummableTiered getRowSummable() {
		return getCurrentSummable();
	}

	public SummableTiered getCurrentSummable() {
		return _currentSummable;
	}

	/**
	 * put all sum fields of the summable into the current row
	 * 
	 * @param capitionSummary
	 * @param summable
	 * @param type
	 *            'D' for data rows; other types also set the cell ID
	 * @param options
	 */
	public void putValuesSummable(String capitionSummary, SummableTiered summable, char type, String[] options) {
		if (!useSummary()) {
			return;
		}
		for (String colName : getSumFields()) {
			DasSpec spec = _specs.getSpec(colName);
			if (spec == null)
				continue;
			if (spec.getPrnHidden())
				continue;
			String cellValue = spec.formatValue(Double.valueOf(summable.get(colName)));
			putValue(colName, cellValue);
			HtmlCell cell = getHtmlCell(colName);
			if (cell != null) {
				if (type != 'D') {
					cell.setID(_texts.substring(1286, 1292) + colName);
				}
			}
		}
	}

	protected void addFromDB(SummableTiered summable, ServerInterface asi) {
		if (!useSummary())
			return;
		for (String fieldname : getSumFields()) {
			DasSpec spec = _specs.getSpec(fieldname);
			if (spec == null) {
				continue;
			}
			if (!spec._dataAware)
				continue;
			if (NEW_TIME24 && spec instanceof SpecTime5) {
				if (asi.getStruct().getField(fieldname).isNumeric()) {

					summable.add(fieldname, asi.fieldgetDouble(fieldname));
					continue;
				}
				DasTime24 time;
				try {
					time = new DasTime24(asi.fieldgetTrim(spec.getName()));
					summable.add(fieldname, time.totalMinutes());
					TestLog.nlog(_texts.substring(1799, 1805) + time + _texts.substring(1789, 1799) + time.totalMinutes());
				} catch (DasError e) {
					summable.add(fieldname, 0.0);
				}
			} else {
				double val = FieldUtilities.getDouble(spec.fieldgetValue(asi));
				summable.add(fieldname, val);
			}
		}
	}

	/**
	 * put the row values and the sums of the current summable
	 * 
	 * @param asi
	 * @param newSum
	 * @param isDetailed
	 */
	protected void doReport_doRow(ServerInterface asi, SummableTiered newSum, boolean isDetailed) {
		doReport_doRow(asi);
		putValuesSummable(_texts.substring(0, 0), getCurrentSummable(), 'D', new String[0]);
	}

	/**
	 * put the quotient of total and index into the column
	 * 
	 * @param capitionSummary
	 *            column name
	 * @param total
	 * @param index
	 */
	public void putAverage(String capitionSummary, double total, double index) {
		if (index == 0)
			return;
		DasSpec spec = this.getSpec(capitionSummary);
		double val = total / index;
		String cellValue = spec.formatValue(Double.valueOf(val));
		this.putValue(capitionSummary, cellValue);
	}

	public SummableTiered getGrandSummable() {
		return getCurrentSummable();
	}

	/**
	 * scan for editable fields and set the initial focus
	 */
	public void scanInitialFocus(EditSpecs specs) {
		for (DasSpec spec : specs) {
			TestLog.nlog(spec.getName() + _texts.substring(14, 15) + spec._readOnly + _texts.substring(14, 15) + spec.isEditType());
			if (spec._readOnly)
				continue;
			if (!spec.isEnabled())
				continue;
			if (spec.isEditType() || spec.isComboType() || spec.isCheckBoxType()) {
				setInitialFocus(spec.getName());
				return;
			}
		}
	}

	protected HtmlRow putValuesSummableWithSpan(String capitionSummary, SummableTiered summable, char type) {
		HtmlCell cell = colSpanBefore(getSumFields()[0]);
		cell.putValue(Captions.getCaption(Cap00.Total) + _texts.substring(1285, 1286));
		cell.setAlignRight();
		putValuesSummable(Captions.getCaption(Cap00.Total) + _texts.substring(1285, 1286), summable, 'G', new String[0]);
		HtmlRow row = getHtmlRow();
		this.saveRowBody();
		return row;
	}

	// no-op
	public void allowCheckesBlank(boolean allow) {

	}

	public void doReportBackward(ArrayServerInterface asi, String[] sumFields) {
		if (sumFields == null) {
			sumFields = new String[0];
		}
		setSumFields(sumFields, 1);
		SummableTiered sumRoot = new Sum(sumFields, getTiers());
		setCurrentSummable(sumRoot);
		// Reverse direction
		asi.last();
		asi.next();
		while (asi.relative(-1)) {
			if (!verifyRows())
				return;
			SummableTiered newSum = sumRoot.createChild();
			setCurrentSummable(newSum);
			addFromDB(newSum, asi);
			doReport_doRow(asi);
			if (_reportType) {
				putValuesSummable(_texts.substring(0, 0), getCurrentSummable(), 'D', new String[0]);
			}
			doReport_formatRow(asi, this.getHtmlRow());
			this.saveRowBody();
		}
		if (useSummary() && this._enableGrandTotal) {
			if (asi.getReccount() > 1 || _enableSumForOnly1Entry) {
				setCurrentSummable(sumRoot);
				putValuesSummary(1, Captions.getCaption(Cap00.Grand_Total));
			}
		}
		this.doReport_AfterLast();
	}

	public void enableCellSelectionSingleCell() {
		_enableCellSelection = CELLSELECTION_SINGLE;
	}

	public void enableCellSelectionMultiCells() {
		_enableCellSelection = CELLSELECTION_MULTI;
	}

	public void enableCellSelectionSingleRow() {
		_enableCellSelection = CELLSELECTION_ROW;
	}

	public void enableCellSelectionSingleCol() {
		_enableCellSelection = CELLSELECTION_COL;
	}

	protected char isEnabledCellSelection() {
		return _enableCellSelection;
	}

	/**
	 * report the records in reverse order
	 * 
	 * @param backwardServer
	 * @param sumFields
	 */
	public void doReportReverse(ArrayServerInterface backwardServer, String[] sumFields) {
		doReport(((ArrayServer) backwardServer).createReverseServer(), sumFields);
	}

	/**
	 * @see W_HtmlTable#w_getSummary()
	 * @param levels
	 *            summary depth
	 * @param groupBy
	 *            index 1, group on
	 * @param orderBy
	 *            index 2, order on
	 */
	protected void w_initSummary(int levels, DasSpec groupBy, DasSpec orderBy) {
		SpecsArray array = new SpecsArray();
		array.add(groupBy);
		array.add(orderBy);
		w_initSummary(levels, array);
	}

	protected void w_initSummary(int levels, SpecsArray array) {
		_summaryOut = new Summary(array.fieldNames(), 1, levels);
	}

	public int getLevels() {
		return _summaryOut.getLevels();
	}
}
