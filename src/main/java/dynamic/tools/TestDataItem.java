/*
 * Holds one row of test data: a key value plus further values, paired by position with optional
 * field names. The first name belongs to the key and each later name to the further value one slot
 * earlier. getTestDataItems collects rows by reflection from a class's static fields. Name-based
 * reads go through getValueRaw(String), which turns the name into an index for getValueRaw(int).
 */
package dynamic.tools;

import dynamic.sys.field.FieldObject;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.LinkedHashMapUpper;
import dynamic.utilities.MapUpper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The TestDataItem is under development.
 * It is more flexible and easier way to define the test data.
 */
public class TestDataItem
{
	/**
	 * Value for index 0 and below, and so for the first field name.
	 */
	private String _keyValue;
	/**
	 * Entry i belongs to field name i+1.
	 */
	private Object[] _furtherValues;
	private String[] _fields;

	// =========================================
	public static List<TestDataItem> getTestDataItems(Class cl)
	{
		try
		{
			List<TestDataItem> result = new ArrayList<TestDataItem>();
			// Only fields declared by cl itself are returned, in an order the JVM does not
			// guarantee.
			Field[] fields = cl.getDeclaredFields();
			for (Field field : fields)
			{
				try
				{
					// With "" as target, only static fields can be read; instance or inaccessible
					// fields throw and the empty catch skips them.
					Object object = field.get("");
					if (object instanceof TestDataItem)
						result.add((TestDataItem) object);
				} catch (Exception ex)
				{
				}
			}
			TestLog.log("Size: " + result.size());
			return result;
		} catch (Exception e)
		{
			e.printStackTrace();
			LogObjs.errorsLog().logException(e);
			// Returns null after printing and logging the failure.
			return null;
		} 
	} // getTestDataItems

	// ====================================================
	public static void main(String[] args)
	{
		String[] itemFields =
		{ "PRODUCT", "BARCODE", "F_GROUP", "TYPE", "ST_COST", "PRICEA" };
		TestDataItem SOFTWARE_FOXPRO2 = new TestDataItem(itemFields, "DBM-FOX-PRX", "345678",
				"A", "I", "110", "210");
		TestLog.assertEquals("PRICEA", "210", SOFTWARE_FOXPRO2.getValue("PRICEA"));
		TestLog.assertEquals("BARCODE", "345678", SOFTWARE_FOXPRO2.getValue("BARCODE"));
		TestLog.logFields("To Fields", SOFTWARE_FOXPRO2.toFieldsObj());
		TestLog.log("PRICEA: " + SOFTWARE_FOXPRO2.toFieldsObj().fieldget("PRICEA"));
		TestLog.log("PRICEA: " + SOFTWARE_FOXPRO2.toFieldsObj().fieldgetDouble("PRICEA"));
	} // main

	// ====================================================
	public Object getValueRaw(int index)
	{
		// Index 0 or lower gives the key, 1..n give _furtherValues[0..n-1], and above n gives "".
		// With main's fields, "PRICEA" is index 5 and yields _furtherValues[4], "210".
		if (index <= 0)
			return keyValue();
		if (index > _furtherValues.length)
			return "";
		return _furtherValues[index - 1];
	}

	// ======================================
	public FieldObject getValue(String field)
	{
		Object value = getValueRaw(field);
		return new FieldObject(value);
	} // getValue

	// ======================================
	protected Object getValueRaw(String field)
	{
		// A name at position 0 resolves to the key value.
		return getValueRaw(ArrayUtilities.indexOf(_fields, field));
	} // getValueRaw

	// ====================================================
	public String keyValue()
	{
		return _keyValue;
	}

	// ====================================================
	public TestDataItem(String[] fields, String keyValue, Object... furtherValues)
	{
		_fields = fields;
		_keyValue = keyValue;
		_furtherValues = furtherValues;
	} // constructor

	// ====================================================
	public TestDataItem(String keyValue, Object... furtherValues)
	{
		// _fields stays null with this constructor.
		_keyValue = keyValue;
		_furtherValues = furtherValues;
	}

	// ====================================================
	public Object[] getValues()
	{
		// Returns the internal array itself, so changes made through it alter this item.
		return _furtherValues;
	}

	// ====================================================
	public String[] getFields()
	{
		return _fields;
	}

	// ====================================================
	@Override
	public String toString()
	{
		// For the item in main this gives "DBM-FOX-PRX,345678,A,I,110,210".
		String str = keyValue();
		for (Object value : _furtherValues)
		{
			str += ",";
			str += value;
		}
		return str;
	} // toString

	// =======================================================================
	public MapUpper<FieldObject> wtoMap()
	{
		MapUpper<FieldObject> map = new LinkedHashMapUpper<FieldObject>();
		for (String field : getFields())
		{
			FieldObject value = getValue(field);
			if (value != null)
				map.put(field, getValue(field));
		} // for

		return map;
	} // wtoMap

	// =======================================================================
	public FieldsInterface toFieldsObj()
	{
		// Keys are the field names in getFields order, and values are the raw objects, so the
		// first field carries the key; null values are left out.
		MapUpper<Object> map = new LinkedHashMapUpper<Object>();
		for (String field : getFields())
		{
			Object value = getValueRaw(field);
			if (value != null)
				map.put(field, value);
		} // for

		return new MapFields(map);
	} // toFieldsObj

} // TestDataItem
