/*
 * Describes one input or display field. It extends FieldType with a caption id, an edit-type code,
 * a current value held in a FieldObject, an optional Fill of allowed values, client properties,
 * verifiers and attached specs. Values come in through the putValue overloads, updateFromText or a
 * FieldsInterface row. They go out through formatValue, which hands off to a FieldReaderEx when
 * one is set and otherwise branches on numeric, string, date or boolean type. verify runs blank,
 * sign, width, double-byte and fill-membership checks, then each added ValueVerifier. clone gives
 * the copy its own value holder but shares client properties, while cloneExt copies them.
 */
package dynamic.sys.dasSpecs;

import dynamic.Versions;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.SystemVerifier;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.sys.captions.MergedCapItem;
import dynamic.sys.dasSpecs.tierSpec.DasSpecTierProperty;
import dynamic.sys.field.FieldInterface;
import dynamic.sys.field.FieldObject;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.FieldReaderEx;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.treeObjs.TreeInterface;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.DasRange;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.Logable;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.utilities.SysUtilities;
import dynamic.web.HtmlProperties;
import dynamic.web.HtmlPropertiesInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Field spec whose edit-type predicates, formatting and verification all key off _editType, the
 * inherited field type and whether _fill is set.
 */
public class DasSpec extends FieldType implements FieldInterface,Cloneable,Logable
{
	/**
	 * Created by the first addVerifier call; while null, executeVerifiers runs nothing.
	 */
	private List<ValueVerifier> _verifiers;

	/**
	 * Encryption modes stored by setEncrypted; only ENCRYPT_INPUTONLY is read, by
	 * isEncryptedMayNotView.
	 */
	public static final char	ENCRYPT_MAYVIEW		= 'V';
	public static final char	ENCRYPT_INPUTONLY	= 'I';
	public static final char	ENCRYPT_NONE		= 'N';

	private char	_encryption = ENCRYPT_NONE;

	/**
	 * Client property key holding the List of keys picked in an edit-pair lookup; read by
	 * isEditPairTypeMultiSelected and getResultsMultiSelected.
	 */
	public final static String LOOKUP_SELECTED_KEYS = "SELECTED_KEYS";

	/**
	 * Used as the column data length only for SpecTextArea instances, in getColLengthData.
	 */
	private int _displayLength;

	/**
	 * Blank until setPrnAlignmentCellCentred sets it to '1'.
	 */
	private char _prnAlignment =' ';
	private boolean _isEnabledAutoAttachedSpecs = false;
	public void setPrnAlignmentCellCentred() {
		setPrnAlignment('1');
	}
	public char getPrnAlignment() {
		return _prnAlignment;
	}

	private void setPrnAlignment(char alignment) {
		_prnAlignment = alignment;
	}

	/**
	 * When non-empty, getPicture returns this instead of building one, so its length also sets the
	 * numeric column width.
	 */
	private String _picture;
	public Set<String> _autoInputValues;

	// Edit types
	public final static int EDIT_LIST_MULTI = 65;

	/**
	 * Edit-type codes stored in _editType and compared by the isXxxType predicates; EDIT_LIST and
	 * EDIT_LIST_MULTI both count as list type, and EDIT_EDIT, EDIT_EDIT_CLOSE and EDIT_FILE all
	 * count as edit type.
	 */
	public final static int EDIT_EDIT_CLOSE = 64;

	public final static int EDIT_CHECKBOX_EVENT = 60;

	public final static int EDIT_BUTTON_EVENT = 61;

	public final static int EDIT_CAPTION = 62;
	public final static int EDIT_CAPTION_EDIT = 66;

	public final static int EDIT_CHECKBOXES = 67;
	public final static int EDIT_CHECKBOXESPANEL = 68;

	public final static int EDIT_FILE = 63;
	public final static int EDIT_CHECKBOX = 5;

	public final static int EDIT_COMBO = 2;

	public final static int EDIT_EDIT = 1;

	public final static int EDIT_EDITPAIR = 7;

	public final static int EDIT_FILLPAGE = 30;
	public final static int EDIT_HIDDEN = 22;

	public final static int EDIT_LIST = 3;

	public final static int EDIT_LISTVIEW = 6;

	public final static int EDIT_MULTI_LINE = 8;

	public final static int EDIT_ORDERED = 31;

	public final static int EDIT_RADIO = 4;

	public final static int EDIT_TEXTPAIR = 9;
	public final static int EDIT_LISTBOXPAIR = 32;



	/**
	 * Warn modes for setWarnMode: WARN_FORCE clears _allowBlank, and the other modes set it.
	 */
	public final static char WARN_FORCE = 'F';

	public final static char WARN_WARN = 'Y';
	public final static char WARN_NONE = 'N';
	/**
	 * Client property key that setDefaultPageBreakON fills with "Y" or "N".
	 */
	public final static String FILTER_DEFAULT_PAGEBREAK = "WDEFAULTPAGEBRAK";

	/**
	 * When set, getNameComponent returns it instead of the field name.
	 */
	private String _nameComponent;
	private String _inputHint;

	public void setSuppressValidation(boolean set)
	{
		_suppressValidation = set;
	}

	public boolean isSuppressValidation() {
		return _suppressValidation;
	}

	/**
	 * WARN_NONE by default; only setWarnMode changes it and ties it to _allowBlank.
	 */
	private char _warnMode = WARN_NONE;

	/**
	 * verify compares this with the trimmed text length, and only for SpecString instances; 0
	 * disables the check.
	 */
	private int _minWidth = 0;

	private DasRange _range;

	/**
	 * When false, verify rejects numeric values below zero.
	 */
	public boolean _allowNegative = false;

	/**
	 * Set by the constructor from capID.toString(); getCaption and the verify errors read it
	 * directly.
	 */
	public String _capID;

	/**
	 * Kept only when the caption id is a MergedCapItem, so getCapID rebuilds its text through
	 * toString on each call.
	 */
	private CharSequence _capIDObj;

	/**
	 * setFill sets this for non-edit types; it turns on the fill-membership check in verify.
	 */
	public boolean _checkExists;

	public boolean _dataAware = true;

	public Object _defalutValue;

	/**
	 * Starts at 0, which matches none of the EDIT_ constants, so every edit-type predicate is
	 * false until a type is set.
	 */
	public int _editType;

	public boolean _enabled;

	/**
	 * Allowed values with captions; setFill stores null instead of an empty fill, so a non-null
	 * fill has items.
	 */
	public Fill _fill;

	public int _fontSize = 0;

	public Object _lastValue;

	public Object _lookupServer;

	public boolean _pageBreakPer;

	/**
	 * Also makes getViewHidden report true.
	 */
	boolean _prnHidden = false;

	public boolean _readOnly = false;

	/**
	 * For edit pairs, index 0 and 1 are the from and to values; for multi-select lists, the picked
	 * values.
	 */
	public ArrayList<Object> _results;

	public boolean _useCommas;

	/**
	 * Current value; clone replaces it so a copy never writes into the original's holder.
	 */
	protected FieldObject _value;

	protected boolean _viewHidden = false;

	public boolean _warnZero;

	/**
	 * Created on first put; a plain clone shares this map with its original, and only cloneExt
	 * copies it.
	 */
	protected HashMapUpper<Object> _clientProperties;

	/**
	 * Created on first getProperties call.
	 */
	private HtmlPropertiesInterface	_properties;

	private TreeInterface<String, String>	_treeObj;

	boolean _suppressValidation = false;

	/**
	 * Created by the first attachSpec; toString lists each entry, and clearAttachedSpecs sets it
	 * back to null.
	 */
	private List<DasSpec> _attachedSpecs;

	/**
	 * Maps a source name in the view to a target field; clone drops it so copies start without
	 * mappings.
	 */
	private MapUpper<String> _afterLookupMap;

	/**
	 * Created lazily by getPrnProperty; clone copies it so the copy's print settings are separate.
	 */
	private DasSpecPrnProperty _prnProperty;

	private DasSpecTierProperty	_tierProperty;

	/**
	 * When set, formatValue, fieldgetValue, fieldgetAndFormatValue and getPrnToHttpValue all
	 * delegate to it.
	 */
	private FieldReaderEx	_fieldReader;

	public void setPrnProperty(DasSpecPrnProperty property)
	{
		_prnProperty = property;
	}

	/**
	 * Creates a default property on first call, so this never returns null.
	 */
	public DasSpecPrnProperty getPrnProperty()
	{
		if (_prnProperty == null) {
			_prnProperty = new DasSpecPrnProperty();
		}
		return _prnProperty;
	}

	public void setTierProperty(DasSpecTierProperty p)
	{
		_tierProperty = p;
	}

	public DasSpecTierProperty getTierProperty()
	{
		return _tierProperty;
	}

	/**
	 * One-element array holding this spec's own name.
	 */
	public String[] getRelateTableFields()
	{
		String[] ret = { getName() };
		return ret;
	}

	/**
	 * Returns the argument so the caller can chain on the attached spec, as main does with
	 * putValue.
	 */
	public DasSpec attachSpec(DasSpec dasSpec)
	{
		if (_attachedSpecs == null) {
			_attachedSpecs = new ArrayList<DasSpec>();
		}
		_attachedSpecs.add(dasSpec);
		return dasSpec;
	}

	public void setInputHint(String inputHint)
	{
		_inputHint = inputHint;
	}

	public String getInputHint()
	{
		return _inputHint;
	}

	public List<DasSpec> getAttachedSpecs()
	{
		return _attachedSpecs;
	}

	public boolean isWarnMode()
	{
		return _warnMode == WARN_WARN;
	}

	/**
	 * Under WARN_FORCE this reports true even though setWarnMode cleared _allowBlank; verify reads
	 * _allowBlank directly, so blanks are still rejected there.
	 */
	@Override
	public boolean allowBlank()
	{
		return super.allowBlank()	||
				_warnMode == WARN_FORCE;
	}

	/**
	 * The warn mode also sets _allowBlank: WARN_FORCE makes blanks fail in verify, and WARN_WARN
	 * or WARN_NONE allow them.
	 */
	public void setWarnMode(char warnMode)
	{
		_warnMode = warnMode;
		if (warnMode == WARN_FORCE)
		{
			_allowBlank = false;
		}
		else
		{
			_allowBlank = true;
		}
	}

	public TreeInterface<String, String> getTreeObj() {
		return _treeObj;
	}

	/**
	 * Overwrites the current value in place with the default from the superclass.
	 */
	public void reset()
	{
		_value.putValue(getDefaultValue());
	}

	@Override
	public void setDefaultValue(Object value) {
		super.setDefaultValue(value);
		if (_value == null || _value.getObject().equals(getBlankValue())) {
			_value = new FieldObject();
			_value.putValue(value);
		}
	}
	/**
	 * Creates the map on first use; putting a null value still creates the map and stores the key.
	 */
	public void putClientProperty(String name,Object value)
	{
		if (_clientProperties == null) {
			_clientProperties = new HashMapUpper<Object>();
		}
		_clientProperties.put(name, value);
	}

	public Object getClientProperty(String name)
	{
		if (_clientProperties == null) {
			return null;
		}
		return _clientProperties.get(name);
	}
	/**
	 * The inherited length adds room for the point and the decimals: len 5 with decimals 2 gives
	 * 8, and with decimals 0 stays 5. The value starts as the type's blank value.
	 */
	public DasSpec(String name, CharSequence capID, int fieldType, int len,
			int decimals)
	{
		super(name, fieldType, len + (decimals == 0 ? 0 : 1 + decimals),
				decimals);

		_capID = capID.toString();
		if (capID instanceof MergedCapItem) {
			_capIDObj = capID;
		}

		_enabled = true;

		_value = new FieldObject();
		_value.putValue(getBlankValue());

		_allowNegative = false;
	}

	/**
	 * Demo that logs client properties after a plain clone and after cloneExt, and shows that
	 * writing to the copy leaves the original value alone.
	 */
	public static void zmain(String[] args)
	{
		DasSpec spec1 = new SpecCapital("NAME","_Name",20);
		spec1.putClientProperty("ABC", "XXX");
		DasSpec clone = (DasSpec) spec1.clone();
		clone.putValue("123");
		TestLog.logArray("clone", clone._clientProperties);

		clone = spec1.cloneExt("NAMEX",  "_Name");
		clone.putValue("234");
		TestLog.logArray("clone", clone._clientProperties);

		TestLog.log(clone.getTrim() );
		TestLog.log("org value" + spec1.getTrim() );

	}

	/**
	 * Shallow copy. The fill, results, attached specs and verifiers stay shared with the original.
	 * The value holder is fresh and, unlike the constructor's, is not seeded with the blank value.
	 * Any exception is printed and null is returned.
	 */
	@Override
	public Object clone()
	{
		try {
			DasSpec clone = (DasSpec) super.clone();
			clone._value = new FieldObject();
			if (clone._prnProperty != null) {
				clone._prnProperty = (DasSpecPrnProperty) clone._prnProperty.clone();
			}
			clone._afterLookupMap = null;
			// Client properties are shared with the original
			return clone;
		}
		catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

	public boolean isCaption()
	{
		return _editType == EDIT_CAPTION;
	}

	public boolean isCaptionEdit()
	{
		return _editType == EDIT_CAPTION_EDIT;
	}

	/**
	 * Copy under a new name and caption id with its own client-properties map. _capIDObj is not
	 * changed, so if the original was built with a MergedCapItem, getCapID on the copy still
	 * returns that item's text.
	 */
	public DasSpec cloneExt(String newName, CharSequence capID)
	{
		DasSpec ret = (DasSpec) clone();
		if (ret == null) {
			return null;
		}
		ret._clientProperties = _clientProperties == null ? null : (HashMapUpper<Object>) _clientProperties.clone();
		ret.setName(newName);
		ret._capID = capID.toString();
		// Re-puts EDIT_WHERE_SQL from the original; when the original has none, the copy gets a
		// null entry under that key.
		String[] keys = new String[] { "EDIT_WHERE_SQL" };
		for (String key : keys) {
			ret.putClientProperty(key, getClientProperty(key));
		}

		return ret;
	}

	public String formattedValue() {
		return formatValue(_value.getObject());
	}

	/**
	 * Pads to the integer length plus decimals from the field type.
	 */
	public String formatValue(double value, boolean useCommas) {
		return Str.str(value, getIntegersLength(), _decimals, useCommas);
	}

	public String formatValueTrimmed(double value, boolean useCommas) {
		return formatValue(value, useCommas).trim();
	}

	/**
	 * The field reader, when present, takes over all formatting for this spec.
	 */
	public String formatValue(Object value) {
		if (_fieldReader == null) {
			return formatValueInternal(value);
		}
		return _fieldReader.formatValue(this,value);
	}
	/**
	 * Null becomes "" first. Integers are formatted at the full data length with no decimals,
	 * other numerics at the integer length and _decimals. Strings without a fill are padded or cut
	 * to getColLength. Strings with a fill show the caption for the code, falling back to the raw
	 * value when no caption matches. Dates that are null or empty give "". Booleans use the fill
	 * caption or a yes/no caption. Any other type gives "".
	 */
	public String formatValueInternal(Object value)
	{
		if (value == null) {
			value = "";
		}
		String ret = "";

		DasSpec dSpec = this;
		TestLog.nlog(dSpec.getName() + " " + value + " " + value.getClass());
		// Numeric types
		if (dSpec.isNumeric())
		{
			if (dSpec.isInteger()) {
				ret = Str.str(FieldUtilities.getInt(value), getDataLength() , 0, false);
			}
			else {
				ret = Str.str(FieldUtilities.getDouble(value), dSpec.getIntegersLength(), dSpec._decimals,false);
			}
			TestLog.nlog("Numeric formatValue: Dec: " + dSpec._decimals + " " + dSpec.isInteger());
			TestLog.nlogFurther( value + " => " + FieldUtilities.getDouble(value)  + " => " + Str.str(FieldUtilities.getDouble(value), dSpec.getIntegersLength(), dSpec._decimals,false)	) ;

		}
		// String Types
		else if (dSpec.isString())
		{
			if (dSpec._fill == null) {
				ret = Str.exact("" + value, dSpec.getColLength());
			}
			else
			{
				// Blank for non input
				if (("" + value).length() == 0) {
					return "";
				}

				// Translate code to value
				ret = dSpec._fill.getCaptionByValue("" + value);

				// No caption matched, so the raw value is shown; only non-blank keys other than a
				// space char are logged as unexpected.
				if (Str.empty(ret))
				{
					if (Str.empty(value) || value.equals(new Character(' ')))
					{
						TraceLog.nlog("Ignore");
					}
					else
					{
						LogObjs.debugLog().log("getFillCaptionByValue result blank. key: "
								+ value + "//");
					}
					ret = "" + value;
				}

			}
		}
		// Date Types
		else if (dSpec.isDate()) {
			DasDate dasDate =  FieldUtilities.getDate(value);
			if (dasDate == null) {
				TestLog.nlog("Date:" + value	);
				return "";
			}
			if (dasDate.isEmpty()) {
				return "";
			}
			return dasDate.toString();
		}
		else if (dSpec.isBoolean())
		{
			Versions.ver0708();
			if (_fill != null) {
				ret = _fill.getCaptionByValue("" + value);
			}
			else {
				ret = Str.asYesNoCaption(FieldUtilities.getBoolean(value));
			}
		}
		return ret;
	}

	public boolean getBlankValueBoolean() {
		return false;
	}

	public double getBlankValueDouble()
	{
		return 0;
	}

	@Override
	public boolean getBoolean() {
		return _value.getBoolean();
	}

	public String getCaption() {
		return Captions.getCaption(_capID);
	}

	/**
	 * A MergedCapItem, when given, wins over the stored string.
	 */
	public String getCapID() {
		if (_capIDObj != null) {
			return _capIDObj.toString();
		}
		return _capID;
	}

	@Override
	public char getChar() {
		return _value.getChar();
	}

	/**
	 * Without a fill, this is just the char as a string.
	 */
	public String getCharCaption()
	{
		if (_fill == null) {
			return "" + getChar();
		}
		return _fill.getCaptionByValue(getChar());
	}

	/**
	 * Removes the first <...> segment before measuring the caption, e.g. "AB<cd>EF" becomes
	 * "ABEF".
	 */
	private String getCapIDInternal()
	{
		if (_capID != null &&  _capID.indexOf("<") >= 0 && _capID.indexOf(">") >= 0) {
			return _capID.substring(0, _capID.indexOf("<")) + _capID.substring(_capID.indexOf(">") + 1);
		}
		return _capID;
	}

	/**
	 * Text areas use the display length, numerics use the picture width so commas and decimals
	 * count, and other types use the data length.
	 */
	protected int getColLengthData() {
		if (this instanceof SpecTextArea) {
			return getDisplayLength();
		}
		if (isNumeric())
		{
			return getPicture(_useCommas).length();
		}
		return getDataLength();
	}

	/**
	 * Widest of caption and data, e.g. caption length 8 with data 5 gives 8.
	 */
	public int getPrnColLength() {
		return Math.max(	Captions.getCaptionLen(getCapIDInternal()),
							getColLengthData()	);
	}

	@Override
	public int getColLength() {
		return getPrnColLength();
	}

	@Override
	public DasDate getDate() {
		return _value.getDate();
	}

	@Override
	public double getDouble() {
		return _value.getDouble();
	}

	@Override
	public int getInt() {
		return _value.getInt();
	}

	/**
	 * Keeps only the name, type, length, decimals and blank flag.
	 */
	public FieldType getLightWeightFieldType() {
		FieldType ret = new FieldType( getName(), _fieldType, getDataLength(),
				_decimals);
		ret._allowBlank = _allowBlank;
		return ret;
	}


	public int getMaxColLength() {
		return getColLength();
	}

	@Override
	public Object getObject() {
		return _value.getObject();
	}

	/**
	 * Casts each fill item's object to DasSpec, so the fill must be built from specs, e.g. by
	 * setOrderedList given a list of DasSpec.
	 */
	public ArrayList<DasSpec> getOrderedList() {
		ArrayList<DasSpec> ret = new ArrayList<DasSpec>();
		for (FillItem item : _fill) {
			ret.add((DasSpec) item.getObject());
		}
		return ret;
	}

	public boolean getPrnHidden() {
		return _prnHidden;
	}

	/**
	 * Position of the first fill item whose object equals the current value, or -1 when none does.
	 */
	public int getSelectedIndex() {
		int ndx = 0;
		for (FillItem item : _fill)
		{
			if (item.getObject().equals(getObject()))
			{
				return ndx;
			}
			ndx++;
		}
		return -1;
	}

	/**
	 * Integers go through getInt so they render as digits, unlike getStringRaw.
	 */
	@Override
	public String getString() {
		if (isInteger()) {
			return "" + _value.getInt();
		}
		return _value.getString();
	}

	@Override
	public String getTrim() {
		String str = getString();
		if (str == null) {
			return null;
		}
		return Str.rightTrim(str);
	}

	/**
	 * A zero data length also counts as hidden.
	 */
	public boolean getViewHidden() {
		return _viewHidden || _prnHidden || getDataLength() == 0;
	}

	public boolean isCheckBoxType() {
		return _editType == EDIT_CHECKBOX;
	}

	public boolean isCheckBoxEventType()
	{
		return _editType == EDIT_CHECKBOX_EVENT;
	}

	public boolean isComboType() {
		return _editType == EDIT_COMBO;
	}

	/**
	 * True only for edit pairs whose LOOKUP_SELECTED_KEYS property is a non-empty List.
	 */
	public boolean isEditPairTypeMultiSelected() {
		if (isEditPairType()) {
			Object results = getClientProperty(LOOKUP_SELECTED_KEYS);
			return results != null  && results instanceof List && ((List)results).size() > 0;
		}
		return false;
	}

	public boolean isEditPairType() {
		return _editType == EDIT_EDITPAIR;
	}

	public boolean isEditsOrdered() {
		return _editType == EDIT_ORDERED;
	}

	public boolean isEditType() {
		return _editType == EDIT_EDIT || _editType == EDIT_EDIT_CLOSE ||
				_editType == EDIT_FILE;
	}

	/**
	 * Always false whatever the value; isBlank is the value test.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Numeric values count as blank at 0.0, all others by Str.empty.
	 */
	public boolean isBlank(Object value) {
		if (isNumeric()) {
			return FieldUtilities.getDouble(value) == 0.0;
		}
		return Str.empty(value);
	}

	public boolean isFillPageType()
	{
		return _editType == EDIT_FILLPAGE;
	}

	public boolean isHiddenType()
	{
		return _editType == EDIT_HIDDEN;
	}

	public boolean isListType()
	{
		return _editType == EDIT_LIST || _editType == EDIT_LIST_MULTI;
	}

	public boolean isListMultiSelect() {
		return _editType == EDIT_LIST_MULTI;
	}

	public boolean isCheckBoxMultiSelect() {
		return _editType == EDIT_CHECKBOXES;
	}

	public boolean isListViewType() {
		return _editType == EDIT_LISTVIEW;
	}

	public boolean isMultiLineType() {
		return _editType == EDIT_MULTI_LINE;
	}

	public boolean isRadioType() {
		return _editType == EDIT_RADIO;
	}

	public boolean isTextPairType() {
		return _editType == EDIT_TEXTPAIR;
	}

	public void putValue(boolean b) {
		_value.putValue(b);
	}

	@Override
	public void putValue(char c) {
		_value.putValue(c);
	}

	/**
	 * Integer fields truncate, so 3.9 is stored as 3.
	 */
	@Override
	public void putValue(double d)
	{
		if (isInteger()) {
			_value.putValue((int) d);
		}
		else {
			_value.putValue(d);
		}
	}

	/**
	 * A null row clears the value and returns true; a row without this field leaves the value
	 * unchanged and returns false.
	 */
	public boolean putValue(FieldsInterface select)
	{
		if (select == null) {
			_value.putValue((Object) null);
			return true;
		}
		if (select.fieldExists(getName())) {
			putValue(select.fieldget(getName()));
			return true;
		}
		return false;
	}

	@Override
	public void putValue(int i) {
		_value.putValue(i);
	}

	@Override
	public void putValue(Object value)
	{
		_value.putValue(value);
	}

	public void setEnable(boolean b) {
		_enabled = b;
	}

	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Read-only, disabled and text-pair fields are not editable.
	 */
	public boolean isEditableType()
	{
		if (_readOnly || !isEnabled() || isTextPairType()) {
			return false;
		}
		return true;
	}

	public void setReadOnly(boolean readonly)
	{
		_readOnly = readonly;
	}

	/**
	 * An empty or null fill clears _fill. The loop only logs null items. Any non-edit type is
	 * switched to a combo with existence checks, and the lookup object is cleared.
	 */
	public void setFill(Fill fill) {
		if (fill == null || fill.size() == 0) {
			_fill = null;
			return;
		}

		_fill = fill;
		int ndx = 0;
		for (FillItem item : _fill) {
			if (item == null) {
				TraceLog.logProc("Fill Item is null:", this.getName(), ndx);
			}
			else if (Str.empty(item.getObject())) {
			}
			ndx++;
		}

		if (!isEditType()) {
			_checkExists = true;
			_editType = EDIT_COMBO;
		}
		setLookupObj(null);
	}

	public void setName(String name) {
		_fieldName = name;
	}

	/**
	 * Each item gets caption "_" plus the object. The edit type and _checkExists are left
	 * unchanged.
	 */
	public void setOrderedList(ArrayList orderedList)
	{
		Fill fill = new Fill();
		for (Object obj : orderedList)
		{
			fill.addFillItem("_" + obj, obj);
		}
		_fill = fill;
	}

	public void setPrnHidden(boolean b) {
		_prnHidden = b;
	}

	public void setViewHidden(boolean b)
	{
		_viewHidden = b;
	}

	/**
	 * Empty text stores the blank value. SpecCapital text is upper-cased, other strings are cut to
	 * the data length, and strToObject converts the result.
	 */
	public void updateFromText(String text)
	{
		if (Str.empty(text))
		{
			putValue(getBlankValue());
		}
		else
		{
			if (this instanceof SpecCapital) {
				if (!text.toUpperCase().equals(text)) {
					TestLog.nlog("SpecCapital value contains small letters: " + text);
					TestLog.nlog("  >> converted to uppercase");
					text = text.toUpperCase();
				}
			}
			else if (isString()) {
				text = Str.printTruncate(text, getDataLength());
			}
			putValue(strToObject(text));
		}
	}

	/**
	 * Right-trims first. Integers parse through double and truncate, so "12.7" gives 12. "" or "."
	 * gives 0. Non-numeric text throws NumberFormatException. A date that fails to parse gives
	 * nullDate. Only "YES", in any case, is true. Unknown types give null.
	 */
	public Object valueFromText(String text) {
		if (text == null) {
			text = "";
		}
		text = Str.rightTrim(text);
		Object ret = null;
		if (isInteger()) {
			if (text.length() == 0 || text.equals(".")) {
				ret = new Integer(0);
			}
			else {
				double doubleValue = Double.parseDouble(text.trim());
				ret = new Integer((int) doubleValue);
			}
		}
		else if (isNumeric()) {
			if (text.length() == 0 || text.equals(".")) {
				ret = new Double(0);
			}
			else {
				ret = new Double(text.trim());
			}
		}
		else if (isDate()) {

			try
			{
				ret = new DasDate(text.trim());
			}
			catch (Exception ex)
			{
				ret = DasDate.nullDate();
			}
		}
		else if (isBoolean()) {
			ret = new Boolean("YES".equalsIgnoreCase(text));
		}
		else if (isString()) {
			ret = text;
		}
		else {
			ret = null;
		}

		return ret;

	}

	public String w_toString()
	{
		return formatValue(_value.getObject());
	}

	public void throwError(DasError error) throws DasError
	{
		SystemErrorHandler.throwComponentError(error, getName());
	}

	public void verifyValues(FieldsInterface argFields) throws DasError
	{
	}

	/**
	 * Edit pairs skip all checks. Blank checks apply only when blanks are disallowed and the field
	 * is not a checkbox or multi-checkbox. Then come the negative, minimum-width, double-byte and
	 * fill-membership checks, and last the verifiers.
	 */
	public void verify(Object value) throws DasError {
		if (isEditPairType()) {
			return;
		}
		// Do not check for multi checkbox selections
		boolean checkBlankValue = !_allowBlank && !isCheckBoxMultiSelect() && EDIT_CHECKBOX != _editType;

		if (checkBlankValue) {
			if (value == null) {
				throw new DasError(ErrorsStd.BlankValueNotAccepted,
						getCaption());
			}
			// A numeric zero counts as blank and is passed to SystemVerifier.verifyNotEmpty with
			// an empty string.
			if (isNumeric()) {
				if (FieldUtilities.getDouble(value) == 0.0) {
					SystemVerifier.verifyNotEmpty("", _capID, getName());
				}
			}
			else {
				if (Str.empty(value)) {
					throw new DasError(ErrorsStd.BlankValueNotAccepted,
							getCaption());
				}
			}
		}

		if (isNumeric() && !_allowNegative) {
			double dValue = FieldUtilities.getDouble(value);
			if (dValue < 0) {
				throwError(new DasError(	ErrorsStd.NegativeValueNotAccepted,
											Captions.getCaption(_capID)	));
			}
		}

		if (this instanceof SpecString && value != null
				&& value.toString().trim().length() < _minWidth) {
			throw new DasError(ErrorsStd.InputIsTooShort, value);
		}

		if (this instanceof SpecCapital && value != null) {
			if (Str.containsDoubleByte(value.toString())) {
				throwError(new DasError(ErrorsStd.ChineseNotAllowed,
						Captions.getCaption(_capID)));
			}
		}

		// Fill membership is checked for non-blank values, or for blank ones too when blanks are
		// disallowed. A null converted value means there is nothing to check; developer mode adds
		// the field name to the error.
		if (!isEditsOrdered() && _fill != null && _checkExists &&
				(checkBlankValue  || !Str.empty(value)) ) {
			// Check for existance
			Object objCheck = toFillValue(value);
			if (objCheck == null) {
				// No fill value to check against
			}
			else if (_fill.getIndexByValue(objCheck) < 0) {
				TestLog.log("Invalid value: " + value + " => " + objCheck + "//");
				if (SystemParameters.isDeveloperMode()) {
					throw new DasError(ErrorsStd.Invalid_value, getName() + " "
							+ Captions.getCaption(_capID, value));
				}
				// Bad Value
				throw new DasError(ErrorsStd.Invalid_value,
						Captions.getCaption(_capID, value));
			}
		}

		// Execute verifiers
		executeVerifiers("" + value);

	}

	/**
	 * Verifiers run in the order added, and the first one that throws stops the rest; verify
	 * passes the value as a string, so null arrives as "null".
	 */
	protected void executeVerifiers(Object value) throws DasError
	{
		if (getVerifiers() != null) {
			for (ValueVerifier verifier: getVerifiers()) {
				verifier.verify(value);
			}
		}
	}

	/**
	 * Converts the value to the type stored in the fill. For checkboxes, empty becomes 'N' and
	 * multi-char strings become 'Y' or 'N' by their boolean meaning, while single chars fall
	 * through to the subtype conversion. Unmatched subtypes give null.
	 */
	private Object toFillValue(Object value)
	{
		if (EDIT_CHECKBOX == _editType)
		{
			if (Str.empty(value))
			{
				return 'N';
			}
			if (value instanceof String && value.toString().length() > 1)
			{
				return FieldUtilities.getBoolean(value) ? 'Y' : 'N';
			}
		}
		if (this instanceof SpecBoolean)
		{
			return FieldUtilities.getChar(value);
		}
		if (this instanceof SpecChar)
		{
			return FieldUtilities.getChar(value);
		}
		if (this instanceof SpecString)
		{
			return FieldUtilities.getString(value);
		}
		if (this instanceof SpecDate)
		{
			return FieldUtilities.getDate(value);
		}
		if (this instanceof SpecInteger)
		{
			return FieldUtilities.getInt(value);
		}
		if (this instanceof SpecNumeric)
		{
			return FieldUtilities.getDouble(value);
		}
		return null;
	}

	/**
	 * Stored among client properties, so a plain clone shares it with its original.
	 */
	public void setLookupObj(Object obj) {
		putClientProperty("LOOKUP_OBJ", obj);
	}

	public Object getLookupObj() {
		return getClientProperty("LOOKUP_OBJ");
	}

	public String getPicture(boolean commas) {
		if (!Str.empty(_picture)) {
			return _picture;
		}
		return Str.picture(getIntegersLength(), _decimals, commas);
	}

	/**
	 * Null ends become "" so both strings are always present.
	 */
	public String[] getEditPairStrings() {
		Object[] objs = getEditPairValues();
		if (objs[0] == null) {
			objs[0] = "";
		}
		if (objs[1] == null) {
			objs[1] = "";
		}
		return new String[] { objs[0].toString(), objs[1].toString() };
	}

	/**
	 * No results gives two empty ends (null dates for date fields); fewer than two results is
	 * logged and also gives empty strings.
	 */
	public Object[] getEditPairValues() {
		if (_results == null) {
			if (isDate()) {
				return new DasDate[] { DasDate.nullDate(), DasDate.nullDate() };
			}
			return new String[] { "", "" };
		}
		if (_results.size() < 2) {
			TestLog.nlog("Results size<2: " + getName() + " : "
					+ _results.size());
			TestLog.nlogTrace();
			return new String[] { "", "" };
		}
		return new Object[] { _results.get(0), _results.get(1) };
	}

	public boolean isTime() {
		return false;
	}

	public int getMinWidth() {
		return _minWidth;
	}

	public void setMinWidth(int minWidth) {
		_minWidth = minWidth;
	}

	public DasRange getRange() {
		return _range;
	}

	public void setRange(DasRange range) {
		_range = range;
	}

	/**
	 * Returns a new empty list when none is stored, so adding to it does not change this spec.
	 */
	public ArrayList<Object> getResults() {
		if (_results == null) {
			return new ArrayList<Object>();
		}
		return _results;
	}

	/**
	 * Edit pairs read the LOOKUP_SELECTED_KEYS property, multi-select lists the results; other
	 * types give null.
	 */
	public List getResultsMultiSelected()
	{
		if (isEditPairType())
		{
			// Array
			return (List) getClientProperty(LOOKUP_SELECTED_KEYS);
		}
		if (isListMultiSelect())
		{
			// Array
			return getResults();
		}
		return null;
	}

	public ArrayList<String> getResultsStrings() {
		ArrayList<String> ret = new ArrayList<String>();
		if (_results != null) {
			for (Object obj : _results) {
				ret.add("" + obj);
			}
		}
		return ret;
	}

	public int getDisplayLength() {
		return _displayLength;
	}

	public void setDisplayLength(int displayLength) {
		_displayLength = displayLength;
	}

	@Override
	public int getDataLength()
	{
		return super.getDataLength();
	}

	/**
	 * Picks the Android or HTML property class on first call and keeps it.
	 */
	public HtmlPropertiesInterface getProperties()
	{
		if (_properties == null) {
			if (SystemParameters.isAndroid()) {
				_properties = new HtmlPropertiesDummyForAndroid();
			}
			else {
				_properties = new HtmlProperties();
			}
		}
		return _properties;
	}

	/**
	 * Reads the stored string without the integer handling in getString.
	 */
	public String getStringRaw() {
		return _value.getString();
	}

	public void setTreeObj(TreeInterface<String, String> treeObj)
	{
		_treeObj = treeObj;
	}

	public Set<String> getAutoInputValues()
	{
		return _autoInputValues;
	}
	public void setAutoInputValues(Set<String> set)
	{
		_autoInputValues = set;
	}

	public Object getValue() {
		return _value.getObject();
	}

	public void setPicture(String picture)
	{
		_picture = picture;
	}

	public void setNameComponent(String nameComponent)
	{
		_nameComponent = nameComponent;
	}

	public String getNameComponent()
	{
		if (_nameComponent != null) {
			return _nameComponent;
		}
		return getName();
	}

	/**
	 * Case-insensitive, unlike equals, which compares names exactly.
	 */
	public boolean isName(String name)
	{
		return getName().equalsIgnoreCase(name);
	}

	/**
	 * Specs are equal when their names match exactly, whatever their values or types.
	 */
	@Override
	public boolean equals(Object anObject)
	{
		if (anObject instanceof DasSpec)
		{
			DasSpec spec = (DasSpec) anObject;
			return getName().equals(spec.getName());
		}
		return false;
	}

	public MapUpper<String> getAfterLookupMap() {
		return _afterLookupMap;
	}

	public void addAfterLookup(String sourceInView, String targetField) {
		if (_afterLookupMap == null) {
			_afterLookupMap = new HashMapUpper<String>();
		}
		_afterLookupMap.put(sourceInView, targetField);
	}

	/**
	 * Null maps to the blank value; otherwise the value is converted to int, double, date or
	 * string by field type.
	 */
	public Object toTypedValue(Object value)
	{
		if (value == null) {
			return getBlankValue();
		}
		if (isInteger()) {
			return FieldUtilities.getInt( value);
		}
		else if (isNumeric()) {
			return FieldUtilities.getDouble( value);
		}
		else if (isDate()) {
			return FieldUtilities.getDate(value);
		}
		else {
			return FieldUtilities.getString( value);
		}
	}

	@Override
	public void log() {
		TestLog.log("** DasSpec: " + getName() + " Length: " + getDataLength() + " EditType: " + _editType);
	}

	@Override
	public void nlog() {
	}

	/**
	 * Demo: formats a blank char against a sample fill and logs a spec with an attached string
	 * spec.
	 */
	public static void main(String[] args) throws DasError
	{
		DasSpec spec = new SpecChar("DD", "_DD");
		spec.setFill(Fill.sampleCharType());
		spec.formatValue(' ');
		spec.attachSpec(new SpecString("CHUNITL", "_CHUNIT", 5)).putValue("\u78c5");
		TraceLog.log(spec);
	}


	/**
	 * Without a reader, a missing value formats as "" instead of going through formatValue.
	 */
	public String fieldgetAndFormatValue(FieldsInterface select)
	{
		if (_fieldReader != null) {
			return _fieldReader.getFormatValue(select,this);
		}
		Object value = fieldgetValue(select);
		if (value == null) {
			return "";
		}
		return formatValue(value);

	}

	public Object fieldgetValue(FieldsInterface select)
	{
		if (getFieldReader() != null) {
			return getFieldReader().getValue(select, this);
		}
		return select.fieldget(getName());
	}

	public void setFieldReader(FieldReaderEx fieldReader)
	{
		_fieldReader = fieldReader;
	}

	/**
	 * Without a reader, this is the same as fieldgetAndFormatValue.
	 */
	public String getPrnToHttpValue(FieldsInterface select)
	{
		if (getFieldReader() == null) {
			return fieldgetAndFormatValue(select);
		}
		return getFieldReader().getPrnToHttpValue(select, this);
	}

	public FieldReaderEx getFieldReader()
	{
		return _fieldReader;
	}

	public void setDefaultPageBreakON(boolean on)
	{
		putClientProperty(DasSpec.FILTER_DEFAULT_PAGEBREAK, on ?  "Y" : "N");
	}

	/**
	 * Adds one line per attached spec when any are attached.
	 */
	@Override
	public String toString() {

		String ret = getName() + ": " + getObject() +	 "//" +
			" dataAware: " + _dataAware +
			" editType: " + _editType +
		" length: " + getDataLength() + "," + getIntegersLength() + "." + _decimals +
		" getColLength(): " + getColLength() +
		" " + SysUtilities.getClassNameOnly(getClass()) +
		" " + _capID;

		if (getAttachedSpecs() != null) {
			StringBufferEx bufferEx = new StringBufferEx();
			bufferEx.appendLF(ret);
			for (DasSpec spec: getAttachedSpecs()) {
				bufferEx.appendLF("  >> attached: " + spec.getName() + ": " + spec.getObject());
			}
			return bufferEx.toString();
		}
		return ret;

	}

	public void setEditTypeEdit() {
		setEditType(EDIT_EDIT);
	}

	public void setEditType(int editType) {
		_editType = editType;
	}

	/**
	 * The length comes from the trimmed value, e.g. "  ab " gives 2, but the untrimmed value is
	 * stored.
	 */
	public static DasSpec toSpecTextPair(String name, CharSequence capID, String value) {
		DasSpec ret = new SpecString(name,capID,value.trim().length());
		ret.setEditType(DasSpec.EDIT_TEXTPAIR);
		ret.putValue(value);
		return ret;
	}

	public void addVerifier(ValueVerifier verifier) {
		if (_verifiers == null) {
			_verifiers = new ArrayList<ValueVerifier>();
		}
		_verifiers.add(verifier);
	}

	public List<ValueVerifier> getVerifiers() {
		return _verifiers ;
	}

	/**
	 * The caption id is "_" plus the field name.
	 */
	public static DasSpec createFromFieldType(FieldType fieldType) {
		return new DasSpec(fieldType.getName(),
				"_" + fieldType.getName(),
				fieldType.getDataType(),
				fieldType.getDataLength(),
				fieldType._decimals );
	}

	public void clearAttachedSpecs()
	{
		_attachedSpecs = null;
	}

	public void setAutoAttachedSpecs(boolean on) {
		_isEnabledAutoAttachedSpecs = on;
	}

	public boolean isEnabledAutoAttachedSpecs() {
		return _isEnabledAutoAttachedSpecs;
	}

	/**
	 * For edit pairs, an empty end is replaced by a "very first or very last" caption, or by the
	 * first or last date caption for dates; both empty gives "All" for non-dates. Other fields
	 * give the caption with the formatted value, or "" when the value is empty.
	 */
	public String toNote(boolean html)
	{
		if (isEditPairType()) {
			Object[] objAr = getEditPairValues();
			if (objAr == null || objAr.length != 2) {
				return "";
			}

			Object firstValue = objAr[0];
			Object endValue = objAr[1];

			if (Str.empty( firstValue) || Str.empty( endValue) ) {
				if (!isDate()) {
					if (Str.empty( firstValue) && Str.empty( endValue) ) {
						return Captions.getCaption(getCapID(), Captions.getCaption(Cap00.All));
					}
					else if (Str.empty( firstValue) ) {
						return Captions.getCaption(getCapID(), Captions.getCaption(CapNew.VeryFirst) + " - " + endValue);
					}
					else {
						return Captions.getCaption(getCapID(), firstValue + " - " + Captions.getCaption(CapNew.VeryLast));
					}
				}
				if (Str.empty( firstValue) && Str.empty( endValue) ) {
					return Captions.getCaption(getCapID(), Captions.getCaption(Cap00.First_Date) + " - " + Captions.getCaption(Cap00.Last_Date) );
				}
				else if (Str.empty( firstValue) ) {
					return Captions.getCaption(getCapID(), Captions.getCaption(Cap00.First_Date) + " - " + endValue);
				}
				else if (Str.empty( endValue)) {
					return Captions.getCaption(getCapID(), firstValue + " - " + Captions.getCaption(Cap00.Last_Date) );
				}
			}
			else {
				return Captions.getCaption(getCapID(), firstValue + " - " + endValue);
			}
		}
		else if (!Str.empty(getObject())) {
			return 	Captions.getCaption(getCapID(), formattedValue());
		}
		return "";
	}




	/**
	 * Grows the data length by extraLength. For example, 10 with extraLength 2 gives 12.
	 */
	public void addLength(int extraLength) {
		setDataLength(getDataLength() + extraLength);
	}

	/**
	 * Accepts any char; only ENCRYPT_INPUTONLY changes isEncryptedMayNotView.
	 */
	public void setEncrypted(char c) {
		_encryption = c;
	}

	public boolean isEncryptedMayNotView() {
		return _encryption == ENCRYPT_INPUTONLY;
	}

	/**
	 * Leaves _capIDObj set, so getCapID keeps returning a MergedCapItem's text if one was given to
	 * the constructor.
	 */
	public void setCapID(CharSequence capID) {
		_capID = "" + capID;
	}


}
