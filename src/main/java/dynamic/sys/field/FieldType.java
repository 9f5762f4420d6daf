/*
 * Describes one column: its upper-cased name, a type code stored as a character constant, its
 * total length and decimal count, and its blank, unique, unicode and default-value settings. The
 * constructor normalizes the name and picks a length for each type. The is* predicates compare the
 * code, and strToObject, getBlankValue and getFieldTypeLabel branch on them. The static create*
 * factories build common shapes by computing the length and decimals they pass to the constructor.
 */
package dynamic.sys.field;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fields.FieldsAbstract;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.io.Serializable;

public class FieldType implements Serializable {

	public void setAllowBlank(boolean allowBlank) {
		_allowBlank = allowBlank;

	}

	public boolean allowBlank() {
		return _allowBlank;
	}

	public int getDataType() {
		return _fieldType;
	}

	public void setDefaultValue(Object value) {
		this._defaultValue = value;

	}

	/**
	 * When no default has been set, a new blank value for the type is built on each call.
	 */
	public Object getDefaultValue() {
		if (_defaultValue == null)
			return getBlankValue();
		else
			return _defaultValue;
	}

	public void setLength(int length) {
		_totalLength = length;
	}

	/**
	 * Image and memo codes match none of the branches and yield "*".
	 */
	public String getFieldTypeLabel() {
		if (isBoolean())
			return "L";
		else if (isDate())
			return "D";
		else if (isNumeric())
			return "N";
		else if (isChar() || isString())
			return "C";
		else
			return "*";
	}

	/**
	 * CHAR, BLOCK and XML share the 'C' code, so these kinds cannot be told apart once a FieldType
	 * is constructed.
	 */
	public static final int FIELDTYPE_STRING = 'C';
	public static final int FIELDTYPE_CHAR = FIELDTYPE_STRING;
	public static final int FIELDTYPE_DATE = 'D';
	public static final int FIELDTYPE_BOOLEAN = 'L';
	public static final int FIELDTYPE_NUMERIC = 'N';
	public static final int FIELDTYPE_IMAGE = 'I';
	public static final int FIELDTYPE_MEMO = 'M';
	public static final int FIELDTYPE_BLOCK = FIELDTYPE_CHAR;
	public static final int FIELDTYPE_XML = FIELDTYPE_CHAR;

	private boolean _unique = false;

	private boolean _unicode = false;

	protected int _fieldType;

	public int _decimals = 0;

	protected int _totalLength;

	protected String _fieldName;

	private Object _defaultValue;

	public boolean _allowBlank = true;

	public static void main(String[] args) throws DasError {
		FieldType fieldType = new FieldType("pr.STOCK1", FIELDTYPE_NUMERIC, 10, 2);
	}

	/**
	 * Overridable hook read by the constructor; returning false keeps the given name without alias
	 * fixing.
	 */
	protected boolean fixAlias() {
		return true;
	}

	public FieldType(String fieldName, int fieldType, int totalLength, int decimals) {
		if (fixAlias()) {
			String fixed = FieldsAbstract.fixAlias(fieldName);
			if (!fixed.equals(fieldName)) {
				LogObjs.traceLog().log("FieldType Alias removed: " + fieldName + " => " + fixed);
				fieldName = fixed;
			}
		}
		// Upper-casing happens after alias fixing, so getName and toString show the fixed name in
		// upper case.
		_fieldName = fieldName.toUpperCase();
		_fieldType = fieldType;

		// A date given length 0 gets 10, and booleans are forced to 1. Only numeric types keep the
		// decimals argument; the others leave _decimals at 0.
		if (isDate()) {
			if (totalLength == 0)
				_totalLength = 10;
			else
				_totalLength = totalLength;
		} else if (isBoolean())
			_totalLength = 1;
		else if (isNumeric()) {
			_decimals = decimals;
			_totalLength = totalLength;
			TestLog.nlog("numeric fieldType: " + totalLength + "," + _decimals);
		} else
			_totalLength = totalLength;
	}

	public boolean isInteger() {
		return isNumeric() && _decimals == 0;
	}

	public boolean isImage() {
		return _fieldType == 'I';
	}

	public boolean isMemo() {
		return _fieldType == 'M';
	}

	/**
	 * True for every 'C' type, which includes plain strings and chars.
	 */
	public boolean isBlockText() {
		return _fieldType == 'C';
	}

	public Object getBlankValue() {
		if (isNumeric())
			return new Double(0);
		else if (isBoolean())
			return new Boolean(false);
		else if (isDate())
			return DasDate.nullDate();
		else
			// char
			return "";
	}

	/**
	 * Display width is the larger of the data length and the name length; for example, length 3
	 * with the name QTY_ORDERED gives 11.
	 */
	public int getColLength() {
		return Math.max(getDataLength(), getName().length());
	}

	public int getDataLength() {
		return _totalLength;
	}

	public void setDataLength(int length) {
		_totalLength = length;
	}

	public String toString() {
		return _fieldName + ", " + (char) _fieldType + ", " + getDataLength() + ", " + _decimals;
	}

	public boolean isNumeric() {
		return _fieldType == FIELDTYPE_NUMERIC;
	}

	public boolean isDate() {
		return _fieldType == FIELDTYPE_DATE;
	}

	public boolean isBoolean() {
		return _fieldType == FIELDTYPE_BOOLEAN;
	}

	@Deprecated
	public boolean isChar() {
		return isString();
	}

	public boolean isString() {
		return _fieldType == FIELDTYPE_STRING;
	}

	public String getName() {
		return _fieldName;
	}

	/**
	 * Subtracts one position for the decimal point, so length 10 with 2 decimals leaves 7 integer
	 * digits.
	 */
	public int getIntegersLength() {
		if (_decimals == 0)
			return getDataLength();
		else
			return getDataLength() - 1 - _decimals;
	}

	/**
	 * Parse a object from string
	 * 
	 * @param source
	 * @return actual object
	 */
	public Object strToObject(String source) {
		// Branch order matters: a numeric type with 0 decimals is caught by isInteger and becomes
		// an Integer, and only the others reach the Double branch. Image and memo types return
		// null.
		FieldType spec = this;
		if (source == null) {
			return null;
		} else if (spec.isString()) {
			return Str.rightTrim(source);
		} else if (spec.isChar()) {
			return Str.empty(source) ? " " : source.substring(0, 1);
		} else if (spec.isDate()) {
			return FieldUtilities.getDate(source);
		} else if (spec.isInteger()) {
			return new Integer(FieldUtilities.getInt(source));
		} else if (spec.isNumeric()) {
			return new Double(FieldUtilities.getDouble(source));
		} else if (spec.isBoolean()) {
			return new Boolean(FieldUtilities.getBoolean(source));
		} else {
			return null;
		}
	}

	public boolean isUnique() {
		return _unique;
	}

	public void setUnique(boolean unique) {
		_unique = unique;
	}

	public boolean isUnicode() {
		return _unicode;
	}

	public void setUnicode(boolean unicode) {
		_unicode = unicode;
	}

	public static FieldType createDateType(String fieldName) {
		return new FieldType(fieldName, FIELDTYPE_DATE, 10, 0);
	}

	/**
	 * singles character
	 * 
	 * @param fieldName
	 * @return
	 */
	public static FieldType createCharType(String fieldName) {
		return new FieldType(fieldName, FIELDTYPE_CHAR, 1, 0);
	}

	/**
	 * Strings
	 * 
	 * @param fieldName
	 * @param len
	 * @return
	 */
	public static FieldType createStrType(String fieldName, int len) {
		return new FieldType(fieldName, FIELDTYPE_STRING, len, 0);
	}

	static public FieldType createIntType(String fieldName, int len) {
		return new FieldType(fieldName, FIELDTYPE_NUMERIC, len, 0);
	}

	static public FieldType createNumType(String fieldName, int integer, int dec) {
		// Adds one for the decimal point only when dec is nonzero: 7 and 2 give length 10, while 7
		// and 0 give 7.
		return new FieldType(fieldName, FIELDTYPE_NUMERIC, integer + dec + (dec == 0 ? 0 : 1), dec);
	}

	static public FieldType createBooleanType(String fieldName) {
		return new FieldType(fieldName, FIELDTYPE_BOOLEAN, 1, 0);
	}
}
