/*
 * Wraps one untyped value and converts it when it is read. Every putValue overload boxes its
 * argument and ends in putValue(Object), and every typed getter passes getObject() to a
 * FieldUtilities conversion. Because reads go through getObject() rather than the field itself, a
 * subclass that overrides getObject changes all conversions at once.
 */
package dynamic.sys.field;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;

public class FieldObject implements FieldInterface {

	/**
	 * Self-check: a boxed 4 should read back as int 4 and double 4.0, and an int fetched from a
	 * MapUpper should read back as 2.
	 */
	public static void main(String[] args) throws DasError {
		Object[] value = new Object[] { "A", new Integer(4) };
		FieldObject obj = new FieldObject(value[1]);
		TestLog.assertEquals("int: ", 4, obj.getInt());
		TestLog.assertEquals("double: ", 4.0, obj.getDouble());

		MapUpper<Object> map = new HashMapUpper<>();

		map.put("SEATQTY", 2);
		obj = new FieldObject(map.get("SEATQTY"));
		TestLog.assertEquals("int: ", 2, obj.getInt());
	}

	protected Object _value;

	public FieldObject() {

	}

	public FieldObject(Object value) {
		this();
		putValue(value);
	}

	public boolean isEmpty() {
		return FieldUtilities.isEmpty(getObject());
	}

	/**
	 * Stores a one-character String, not a Character, so getObject returns text.
	 */
	public void putValue(char value) {
		putValue("" + value);
	}

	public void putValue(int value) {
		putValue(new Integer(value));
	}

	public boolean getBoolean() {
		return FieldUtilities.getBoolean(getObject());
	}

	public char getYesNo() {
		return getBoolean() ? 'Y' : 'N';
	}

	public char getChar() {
		return FieldUtilities.getChar(getObject());
	}

	public DasDate getDateDtos() {
		return FieldUtilities.getDate(getObject(), '4');
	}

	public DasDate getDate() {
		return FieldUtilities.getDate(getObject(), DasDate.getSysFormat());
	}

	public DasDateTime getDateTime() {
		return FieldUtilities.getDateTime(getObject());
	}

	public double getDouble() {
		return FieldUtilities.getDouble(getObject());
	}

	public int getInt() {
		return FieldUtilities.getInt(getObject());
	}

	public Object getObject() {
		return _value;
	}

	public String getString() {
		return FieldUtilities.getString(getObject());
	}

	public void putValue(Object value) {
		_value = value;
	}

	public void putValue(boolean value) {
		putValue(new Boolean(value));
	}

	public void putValue(double value) {
		putValue((new Double(value)));
	}

	public void putValue(float value) {
		putValue(new Float(value));
	}

	/**
	 * An Integer prints without a decimal part, so 4 gives "4". Any other numeric value prints
	 * through getDouble, so a Double 4 gives "4.0". Null prints as empty text.
	 */
	public String toString() {
		if (_value == null)
			return "";
		if (_value instanceof Integer)
			return "" + getInt();
		else if (FieldUtilities.isNumeric(_value))
			return "" + getDouble();
		else
			return _value.toString();
	}

	public String getTrim() {
		return Str.rightTrim(getString());
	}

	/**
	 * Trims surrounding whitespace before parsing, and returns null when DasTime rejects the text
	 * with DasError.
	 */
	public DasTime getDasTime() {
		try {
			return new DasTime(getString().trim());
		} catch (DasError e) {
			return null;
		}
	}
}
