/*
 * Defines a lookup over a data server's table: it builds the select list, the where clause and the
 * key-existence checks that a lookup needs. The where clause is built in three steps.
 * addWhereField or addWhereFieldWithMasterName records which fields filter the lookup,
 * updateParams copies their current values from a FieldsInterface, and whereStr joins those values
 * with any extra text from setWhere or addWhereStr. Each call to getSQLObj rewrites where, fields
 * and order on the one shared SQLObj before returning it, so verifyExists and keyExists always
 * query with current values. Every fixed text fragment is a substring of the static texts field,
 * so the offsets depend on its exact content.
 */
package dynamic.appLib.data;

import dynamic.utilities.SQLObj;
import dynamic.app.AppSettings;
import dynamic.appLib.LookupInterface;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SysMethods;
import dynamic.sys.captions.CapNew;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tests.DasDataServerForTesting;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;
import dynamic.utilities.StrArrayUtilities;
import dynamic.utilities.SysUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LookupObj implements LookupInterface {

	private Class _generatorClass;

	private static final char LIKESEARCH_NO = 'N';
	private static final char LIKESEARCH_YES = 'Y';
	private static final char LIKESEARCH_DEFAULT = 'D';

	protected DasSpec _keySpec;
	private SQLObj _sqlObj;

	protected Map<String, String> _afterLookupMap = new HashMap<>();
	protected String _tableName;
	protected SpecsArray _specs;
	protected String _whereStr;
	protected String _lookupID;
	protected DasDataServer _serverObj;
	protected Map<String, Object> _whereValues = new HashMapUpper();
	protected Map<String, String> _whereFields = new HashMapUpper();

	private Set<String> _hiddenFields = new HashSet<String>();
	private Set<String> _furtherReturnFields;

	private int _dialogWidth;

	private char _enableLikeSearch;

	private CharSequence _notFoundErrorCapID;

	@Override
	public String lookupID() {
		return _lookupID;
	}

	@Override
	public String sqlStr() {
		return _sqlObj.toString();
	}

	@Override
	public void updateParams(final FieldsInterface fields) {
		for (String s : whereFieldsView()) {
			_whereValues.put(s, fields.fieldget(s));
		}
	}

	public void setWhere(final String where) {
		_whereStr = where;
	}

	public void setSpecs(final SpecsArray specsArray) {
		_specs = specsArray;
	}

	public LookupObj(final DasDataServer newServerObj, final int dialogWidth) {
		this(newServerObj);
		this._dialogWidth = dialogWidth;
	}

	public LookupObj(final DasDataServer newServerObj) {
		this(newServerObj, newServerObj.getClass());
	}

	/**
	 * Sets _lookupID from the call stack. When the server is itself the generator class, it takes
	 * the first of the first three calling procedure names that is a method on the server.
	 * Otherwise it takes the method name of the first stack frame whose class is the generator
	 * class. If nothing matches, _lookupID stays null until setLookupID is called.
	 */
	public LookupObj(final DasDataServer newServerObj, Class generatorClass) {
		this._dialogWidth = DEFAULT_WIDTH;
		_enableLikeSearch = LIKESEARCH_NO;
		this._generatorClass = generatorClass;
		if (newServerObj.getClass().equals(generatorClass)) {
			for (int i = 1; i <= 3; i++) {
				String methodName = SysUtilities.getProcName(i, false);
				if (SysMethods.isMethod(newServerObj, methodName)) {
					TraceLog.nlog(new Object[] { newServerObj.getClass().getName() + texts.substring(24, 25)
							+ methodName + texts.substring(24, 32) + i });
					_lookupID = methodName;
					break;
				}
			}
		} else {
			for (int i = 1; i <= 3; i++) {
				StackTraceElement[] st = new Exception().getStackTrace();
				for (StackTraceElement ste : st) {
					if (ste.getClassName().equals(generatorClass.getName())) {
						_lookupID = ste.getMethodName();
						break;
					}
				}
			}
		}
		_tableName = newServerObj.getTableName();
		SpecsArray newSpecs = newServerObj.lookupSpecs();
		setSpecs(newSpecs);
		_serverObj = newServerObj;
		_sqlObj = new SQLObj();
		_sqlObj.setFrom(newServerObj.getTableName());
		String fieldsStr = texts.substring(0, 0);

		// The initial field list skips specs that are not data-aware. A spec with one particular
		// name becomes a longer fixed expression, but only if the server has a certain field;
		// otherwise the spec's own name is used.
		for (Object o : newSpecs) {
			DasSpec dasSpec = (DasSpec) o;
			if (!dasSpec._dataAware) {
				continue;
			}
			if (fieldsStr.length() > 0) {
				fieldsStr += texts.substring(8, 9);
			}
			if (dasSpec.getName().equals(texts.substring(17, 24))) {
				if (newServerObj.fieldExists(texts.substring(0, 8))) {
					fieldsStr += texts.substring(0, 17);
				} else {
					fieldsStr += dasSpec.getName();
				}
			} else {
				fieldsStr += dasSpec.getName();
			}
		}
		_sqlObj.setFieldsStr(fieldsStr);
	}

	/**
	 * Falls back to the first lookup spec when no key spec was set, so the order of the spec array
	 * decides the default key.
	 */
	public DasSpec keySpec() {
		if (_keySpec == null) {
			return lookupSpecs().get(0);
		}
		return _keySpec;
	}

	@Override
	public String keyField() {
		return keySpec().getName();
	}

	/**
	 * Reuses the matching spec already in the array. A new spec is inserted at index 0, so it also
	 * becomes the first spec that keySpec and the order-by in getSQLObj fall back to.
	 */
	public void setKeySpec(final DasSpec newKeySpec) {
		DasSpec existKeySpec = lookupSpecs().getSpec(newKeySpec);
		if (existKeySpec == null) {
			_keySpec = newKeySpec;
			lookupSpecs().addSpec(0, newKeySpec);
		} else {
			_keySpec = existKeySpec;
		}
	}

	@Override
	public SpecsArray lookupSpecs() {
		return _specs;
	}

	@Override
	public String tableName() {
		return _tableName;
	}

	/**
	 * The map key is the field whose value updateParams reads, and the mapped value is the column
	 * compared in SQL. For example, addWhereFieldWithMasterName("A", "B") reads field A and
	 * compares column B.
	 */
	protected String whereStr1(final String field, final Object value) {
		return SQL.equal(_whereFields.get(field), value);
	}

	@Override
	public String whereStr() {
		// With no stored values, the clause starts from a fixed fragment instead of an empty
		// string. Otherwise the terms are joined with the same separator that is later used to
		// append _whereStr.
		String outStr = texts.substring(0, 0);
		if (_whereValues.entrySet().size() == 0) {
			outStr = texts.substring(37, 40);
		} else {
			for (Map.Entry<String, Object> entry : _whereValues.entrySet()) {
				if (!Str.empty(outStr)) {
					outStr += texts.substring(32, 37);
				}
				outStr += whereStr1(entry.getKey(), entry.getValue());
			}
		}
		if (_whereStr != null) {
			outStr += texts.substring(32, 37) + _whereStr;
		}
		return outStr;
	}

	@Override
	public Class getLookupClass() {
		return _generatorClass;
	}

	@Override
	public DasDataServer getServerObj() {
		return _serverObj;
	}

	@Override
	public ArrayList<String> whereFieldsView() {
		ArrayList<String> outList = new ArrayList<String>();
		for (Map.Entry<String, String> entry : _whereFields.entrySet()) {
			outList.add(entry.getKey());
		}
		return outList;
	}

	@Override
	public void addWhereFieldWithMasterName(final String newWhereField, final String masterValueFName) {
		_whereFields.put(newWhereField, masterValueFName);
	}

	@Override
	public void addWhereField(final String newWhereField) {
		_whereFields.put(newWhereField, newWhereField);
	}

	/**
	 * Uses getSQLObj, which also refreshes that lookup's shared SQLObj as a side effect, to get
	 * the table to check. found() on the top-1 select decides the result.
	 */
	public static boolean keyExists(final LookupInterface lookupObj, final Object fieldVal) throws DasError {
		return SystemDatabase
				.selectTop1(texts.substring(53, 60) + lookupObj.keyField() + texts.substring(47, 53)
						+ lookupObj.getSQLObj().getFrom() + texts.substring(40, 47)
						+ SQL.equal(lookupObj.keyField(), fieldVal))
				.found();
	}

	@Override
	public void verifyExists(final Object val) throws DasSQLError {
		// Empty values pass without a query, and so does a lookup with no server object.
		if (Str.empty(val)) {
			return;
		}

		if (getServerObj() != null) {
			String keyFieldName;
			if (_keySpec != null) {
				keyFieldName = _keySpec.getName();
			} else {
				keyFieldName = getServerObj().keyField();
			}
			String valStr = val.toString();
			String[] valSplit;
			// allow multiple values
			if (keyFieldName.equals(texts.substring(61, 67)) && valStr.contains(texts.substring(60, 61))) {
				valSplit = valStr.split(texts.substring(60, 61));
			} else {
				valSplit = new String[1];
				valSplit[0] = valStr;
			}
			for (String valueTmp : valSplit) {

				String sqlStr = texts.substring(53, 60) + keyFieldName + texts.substring(47, 53)
						+ getSQLObj().getFrom() + texts.substring(40, 47) + SQL.equal(keyFieldName, valueTmp);
				// Checks first with the lookup's where clause. If the key exists only without the
				// filter, it is rejected as not acceptable, using the custom caption ID if one was
				// set. If it does not exist at all, the error is master-not-found. The first
				// failing part throws, so later parts are not checked.
				if (SystemDatabase.selectTop1(sqlStr + texts.substring(32, 37) + whereStr()).found()) {
					continue;
				} else if (SystemDatabase.selectTop1(sqlStr).found()) {
					throw new DasSQLError(
							new ErrorItemID(0, Str.empty(_notFoundErrorCapID) ? CapNew.MasterNotAcceptable : _notFoundErrorCapID),
							_keySpec != null ? _keySpec.getCaption() + texts.substring(24, 25) + valueTmp
									: keyFieldName + texts.substring(24, 25) + valueTmp);
				} else {
					throw new DasSQLError(
							new ErrorItemID(0, ErrorsStd.Master_Not_Found.getCapID()),
							_keySpec != null ? _keySpec.getCaption() + texts.substring(24, 25) + valueTmp
									: keyFieldName + texts.substring(24, 25) + valueTmp);
				}
			}
		}
	}

	@Override
	public void addHiddenFields(String[] hiddenFieldNames) {
		for (String fieldName : hiddenFieldNames) {
			_hiddenFields.add(fieldName);
		}
	}

	/**
	 * Unlike the constructor, this includes every spec, data-aware or not, and always uses the
	 * fixed expression for the special name without checking the field exists.
	 */
	private void setSQLFields() {
		String fields = texts.substring(0, 0);
		for (Object o : lookupSpecs()) {
			DasSpec dasSpec = (DasSpec) o;
			if (fields.length() > 0) {
				fields += texts.substring(8, 9);
			}
			if (dasSpec.getName().equals(texts.substring(17, 24))) {
				fields += texts.substring(0, 17);
			} else {
				fields += dasSpec.getName();
			}
		}
		_sqlObj.setFieldsStr(fields);
	}

	@Override
	public SQLObj getSQLObj() {
		// Order matters only in that every call overwrites all three parts. Ordering is always by
		// the first spec, which setKeySpec may have changed.
		_sqlObj.setWhereStr(whereStr());
		setSQLFields();
		_sqlObj.setOrderStr(lookupSpecs().get(0).getName());
		return _sqlObj;
	}

	/**
	 * A field that splits into more than one part yields its second part. For example, an entry
	 * "x<sep>y" gives "y", and a plain name is kept as is.
	 */
	public List<String> getAllFieldsAlias() {
		List<String> list = new ArrayList<String>();
		for (String field : getAllFields()) {
			String[] fldSplit = field.split(texts.substring(67, 71));
			if (fldSplit.length > 1) {
				list.add(fldSplit[1]);
			} else {
				list.add(field);
			}
		}
		return list;
	}

	/**
	 * A non-empty table name becomes a prefix with a joining fragment. The English setting picks
	 * one column directly, and otherwise SQL.sIf chooses between two columns on a condition
	 * column. A fixed suffix is always appended.
	 */
	public static String dasNameIf(String tableName) {
		if (!Str.empty(tableName)) {
			tableName += texts.substring(93, 94);
		}
		String ifDasFName;
		if (AppSettings.isEnglish()) {
			ifDasFName = tableName + texts.substring(0, 8);
		} else {
			ifDasFName = SQL.sIf(tableName + texts.substring(82, 93), tableName + texts.substring(0, 8),
					tableName + texts.substring(9, 17));
		}
		return ifDasFName + texts.substring(71, 82);
	}

	@Override
	public ArrayList<String> getAllFields() {
		ArrayList<String> allFields = new ArrayList<String>();
		for (Object o : lookupSpecs()) {
			DasSpec s = (DasSpec) o;
			// The special spec expands into three entries: the dasNameIf expression with no table
			// prefix, plus two fixed column names.
			if (s.getName().equals(texts.substring(17, 24))) {
				allFields.add(dasNameIf(texts.substring(0, 0)));
				allFields.add(texts.substring(0, 8));
				allFields.add(texts.substring(9, 17));
				continue;
			}
			allFields.add(s.getName());
		}
		// Hidden fields come last, in HashSet order, and only if not already listed.
		for (String field : _hiddenFields) {
			if (!allFields.contains(field)) {
				allFields.add(field);
			}
		}
		return allFields;
	}

	@Override
	public void addWhereStr(String whereStr) {
		// The first call starts from an empty string. Later calls append with the separator, so
		// conditions build up and are never replaced.
		if (_whereStr == null) {
			_whereStr = texts.substring(0, 0);
		} else {
			_whereStr += texts.substring(32, 37);
		}
		_whereStr += whereStr;
	}

	@Override
	public Map<String, String> getAfterLookupMap() {
		return _afterLookupMap;
	}

	@Override
	public void setAfterLookupMap(Map<String, String> afterLookupMap) {
		_afterLookupMap = afterLookupMap;
	}

	@Override
	public void setLookupID(String lookupID) {
		_lookupID = lookupID;
	}

	@Override
	public EditSpecs searchSpecs() {
		return null;
	}

	@Override
	public void log() {
		TestLog.log(texts.substring(154, 182));
		TestLog.log(texts.substring(142, 154) + getClass().getName());
		TestLog.log(texts.substring(130, 142) + lookupID());
		TestLog.log(texts.substring(118, 130) + tableName());
		TestLog.log(texts.substring(106, 118) + _whereStr);
		TestLog.log(texts.substring(94, 106) + whereStr());
	}

	@Override
	public String[] returnFields() {
		// The LinkedHashSet puts the key field first and keeps insertion order. An extra return
		// field equal to the key or repeated is dropped.
		Set<String> uniqueFieldsSet = new LinkedHashSet<String>();
		uniqueFieldsSet.add(keyField());
		if (_furtherReturnFields != null) {
			uniqueFieldsSet.addAll(_furtherReturnFields);
		}
		return StrArrayUtilities.setToArray(uniqueFieldsSet);
	}

	@Override
	public void nlog() {

	}

	@Override
	public void addReturnField(String field) {
		if (_furtherReturnFields == null) {
			_furtherReturnFields = new LinkedHashSet<String>();
		}
		_furtherReturnFields.add(field);
	}

	@Override
	public int splitColumnsCount() {
		return 1;
	}

	@Override
	public int dialogWidth() {
		return _dialogWidth;
	}

	public static LookupInterface createDummy() {
		// The single-argument constructor sets the generator class to the server's own class, so
		// the ID comes from the calling-procedure branch.
		return new LookupObj(new DasDataServerForTesting());
	}

	@Override
	public boolean enableLikeSearch() {
		// The three-state char counts as enabled for any value other than N. The setter only ever
		// stores D or N.
		return _enableLikeSearch != LIKESEARCH_NO;
	}

	public void setEnableLikeSearch(boolean enableLikeSearch) {
		_enableLikeSearch = enableLikeSearch ? LIKESEARCH_DEFAULT : LIKESEARCH_NO;
	}

	@Override
	public String getWhereStrLike(String value) {
		return SQL.likeContains(keyField(), value);
	}

	@Override
	public boolean isDefaultLikeSearch() {
		return _enableLikeSearch == LIKESEARCH_DEFAULT;
	}

	@Override
	public String getWhereStrAdvancedSearch(EditSpecs editSpecs) {
		return texts.substring(182, 185);
	}

	@Override
	public boolean enableNavigation() {
		// Navigation is turned off for servers that report a small table.
		return !_serverObj.isSmallTable();
	}

	@Override
	public void setWhereStrNotFoundError(CharSequence notFoundCapID) {
		_notFoundErrorCapID = notFoundCapID;
	}

	/**
	 * Filled by the static block before any instance exists. Every substring offset used above
	 * must fall inside it.
	 */
	private static String texts;

	// decoded once at class load
	static {
		char[] cs = "ONXHTNEL'ONXHTHCBOJXEJFN+X\u007fjh`1++JEO+:6:+\\CNYN++MYDF+XNGNH_+0XCD[ED+JX++JX+ojxejfnONXHTHCB6,,%\\cnynX\u007fy#\"1+T|cnynX\u007fy+1+_jignEjfn+1+Gdd`~{BO++1+HgjxxEjfn+1+!!!!!!!!!+Gdd`~{Dia+!!!!!!!!:6;"
				.toCharArray();
		// The loop covers the first 185 chars, which reaches the highest offset used, 185 in
		// getWhereStrAdvancedSearch.
		for (int i = 0; i < 185; i++) {
			cs[i] ^= 0xb;
		}
		texts = String.copyValueOf(cs);
	}
}
