/*
 * An in-memory record set that holds its rows as Object arrays in a list, with a one-based cursor
 * and one edit buffer for the current row. The navigation methods (absolute, next, relative,
 * append, insertRow, sort) first flush a modified buffer back into the current row through
 * write(). They then move the cursor and copy the new row into the buffer through read(). Row 0
 * means before the first row and getReccount()+1 means after the last; read and write do nothing
 * at row 0. The subset, sort, distinct and sum helpers scan with beforeFirst followed by a next()
 * loop, and most of them leave this server after its last row.
 */
package dynamic.sys.fieldsObjects;

import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldReader;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerFilterable;
import dynamic.sys.fields.ServerInterface;
import dynamic.tests.ArrayServerTests_Sys;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.DictionarySum;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ArrayServer extends ServerInternal implements ArrayServerInterface, Cloneable {
	private static final boolean FIX_SQLDATE = true;
	private static final boolean FIX_BY_REFERENCE = true;
	static boolean FIX_BEFOREFIRST = true;
	/**
	 * One-based cursor: 0 is before the first row, 1..getReccount() are real rows, and
	 * getReccount()+1 is after the last.
	 */
	private int _recno;
	/**
	 * Stack of saved cursor positions used by recnoKeep/recnoRevert; _indexKept is the top index
	 * and -1 means empty, and slots above the top are overwritten rather than removed.
	 */
	private ArrayList<Integer> _recnosKept;
	private int _indexKept = -1;
	/**
	 * Row storage; each array has one slot per field of the struct set in setStruct.
	 */
	private ArrayList<Object[]> _values;
	/**
	 * Working copy of the current row: fieldget reads it and fieldput writes it, and the list sees
	 * the changes only after write().
	 */
	private Object[] _valuesBuffer;
	/**
	 * Set by fieldput and cleared by read/write; it tells the navigation methods to flush the
	 * buffer before moving.
	 */
	private boolean _modified = false;
	/**
	 * Maps trimmed key values to F_Recno; it stays null until createKeyRecnosMap runs.
	 */
	private HashMapUpper<Integer> _recnosMap;
	private static String _strings;

	// decodes the string table
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 207; i++) {
			chars[i] ^= 0x35;
		}
		_strings = String.copyValueOf(chars);
	}

	public ArrayServer(DBStruct struct) {
		super();
		setStruct(struct);
	}

	public ArrayServer(SpecsArray array) {
		this(array.toDBStruct());
	}

	@Override
	public boolean absolute(int row) {
		if (_modified)
			write();
		if (row >= 0 && row <= getReccount() + 1 && getReccount() > 0) {
			_recno = row;
			if (row <= getReccount())
				read();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Moves to the last row, then next() steps to getReccount()+1; it returns true whatever
	 * happened.
	 */
	public boolean afterLast() {
		this.absolute(this.getReccount());
		this.next();
		return true;

	}

	@Override
	public boolean append() {
		if (_modified)
			write();
		Object[] values = getBlank();
		_values.add(values);
		ArrayUtilities.copyValues(values, _valuesBuffer);
		_recno = getReccount();
		return true;
	}

	/**
	 * Resets only the buffer to blank values; stored rows and _modified stay unchanged.
	 */
	public void clear() {
		Object[] blank = getBlank();
		for (int i = 0; i < blank.length; i++) {
			_valuesBuffer[i] = blank[i];
		}
	}

	@Override
	public boolean beforeFirst() {
		return absolute(0);
	}

	/**
	 * Copies by field name from this buffer into output's current row.
	 */
	public void copyFieldsTo(ServerInternal output) {
		for (String name : this.fieldNames()) {
			output.fieldput(name, fieldget(name));
		}
	}

	public ArrayServer createIO() {
		return createIO(getRow());
	}

	/**
	 * Builds a one-row server holding a copy of the given row. When the row differs from the
	 * cursor, the position is saved, moved and restored; this move also flushes pending edits. A
	 * negative row yields a single blank row.
	 */
	public ArrayServer createIO(int row) {
		ArrayServer output = new ArrayServer(getStruct());
		output.append();
		if (row == getRow()) {
			copyFieldsTo(output);
		} else {
			if (row >= 0) {
				recnoKeep();
				absolute(row);
				copyFieldsTo(output);
				recnoRevert();
			}
		}
		return output;
	}

	@Override
	public boolean deleteRow() {
		_modified = false;
		clear();
		if (getReccount() == 0)
			return false;
		if (getReccount() == 1) {
			_values.clear();
			return true;
		}
		if (getRow() == 0)
			return false;
		else {
			_values.remove(getRow() - 1);
			if (_recno > 1 && _recno > getReccount()) {
				this.afterLast();
				return true;
			}
			this.absolute(_recno);
			return true;
		}
	}

	/**
	 * Removes the current row and steps the cursor back by one without reloading the buffer; when
	 * only one row exists the list is emptied.
	 */
	public boolean deleteRow_Back() {
		_modified = false;
		if (_modified)
			write();
		if (getReccount() == 0)
			return false;
		if (getReccount() == 1) {
			_values.clear();
			if (getRow() > 0) {
				_recno--;
				this.absolute(_recno);
			}
			return true;
		}
		_values.remove(getRow() - 1);
		TestLog.log(_strings.substring(0, 8) + _recno);
		if (_recno > 1) {
			_recno--;
		} else
			return true;
		return true;
	}

	@Override
	public Object fieldget(int i) {
		return getObject(i);
	}

	@Override
	public void fieldput(int i, Object object) {
		if (i < 0 || i >= getStruct().size()) {
			SystemErrorHandler.handleError(_strings.substring(8, 22));
			return;
		}

		if (object == null) {
			_valuesBuffer[i] = object;
			_modified = true;
			return;
		}
		Object obj = null;
		if (object instanceof DasDateTime)
			obj = object;
		else if (object instanceof DasDate)
			if (Str.empty(object))
				obj = DasDate.nullDate();
			else
				obj = ((DasDate) object).createAddDays(0);
		else if ((object instanceof Double) || (object instanceof Integer) || (object instanceof Float) || (object instanceof Long)) {
			obj = object;
		} else if (object instanceof Boolean) {
			obj = object;
		} else {
			obj = "" + object;
			if (Str.empty(obj)) {
				DBStruct struct = getStruct();
				if (struct.get(i).isDate())
					obj = DasDate.nullDate();
			}
		}
		// A normalized null is stored as an empty string.
		if (obj == null) {
			_valuesBuffer[i] = "";
			_modified = true;
			return;
		}
		_valuesBuffer[i] = obj;
		_modified = true;
	}

	@Override
	public boolean first() {
		return absolute(1);
	}

	@Override
	public boolean found() {
		if (getReccount() <= 0)
			return false;
		return true;
	}

	/**
	 * Builds a fresh row with each field's blank value from the struct.
	 */
	protected Object[] getBlank() {
		Object[] objs = new Object[getStruct().size()];
		for (int i = 0; i < getStruct().size(); i++) {
			objs[i] = getStruct().get(i).getBlankValue();
		}
		return objs;
	}

	/**
	 * Zero-based position of the cursor; it is -1 before the first row.
	 */
	public int getIndex() {
		return _recno - 1;
	}

	/**
	 * A negative index or one past the buffer is reported through the error handler, and null is
	 * returned.
	 */
	public Object getObject(int i) {
		if (i < 0) {
			SystemErrorHandler.handleError(_strings.substring(60, 69));
			return null;
		}
		if (i >= _valuesBuffer.length) {
			TestLog.nlog(_strings.substring(34, 60) + ArrayUtilities.getLastItem(getStruct()));
			SystemErrorHandler.handleError(_strings.substring(22, 34));
			return null;
		}
		return _valuesBuffer[i];
	}

	@Override
	public Object getObject(String name) {
		int i = getStruct().getFieldIndex(name);
		if (i < 0) {
			TestLog.handleException(_strings.substring(69, 90) + name);
			return null;
		}
		return getObject(i);
	}

	@Override
	public int getReccount() {
		return _values.size();
	}

	/**
	 * One-based lookup; an out-of-range number is logged with a stack trace and yields null.
	 */
	private Object[] getRecord(int recNr) {
		if (recNr < 1) {
			LogObjs.errorsLog().log(new Object[] { _strings.substring(140, 182) });
			LogObjs.errorsLog().logStack();
			return null;
		}

		if (recNr > _values.size()) {
			LogObjs.errorsLog().log(new Object[] { _strings.substring(92, 140) + (recNr - 1) + _strings.substring(90, 92) + _values.size() });
			LogObjs.errorsLog().logStack();
			return null;
		}
		return _values.get(recNr - 1);
	}

	@Override
	public int getRow() {
		return _recno;
	}

	@Override
	public boolean insertRow() {
		if (_modified)
			write();
		Object[] values = getBlank();
		ArrayUtilities.copyValues(values, _valuesBuffer);
		if (_recno == 0)
			_recno = 1;
		_values.add(getRow() - 1, values);
		return true;
	}

	@Override
	public boolean isAfterLast() {
		if (getReccount() == 0)
			return true;
		if (getRow() > getReccount())
			return true;
		else
			return false;
	}

	@Override
	public boolean isFirst() {
		if (_recno != 1)
			return false;
		return true;
	}

	@Override
	public boolean isLast() {
		if (_recno != getReccount())
			return false;
		return true;
	}

	@Override
	public boolean last() {
		return absolute(getReccount());
	}

	@Override
	public boolean locate(String name, Object value) {
		return locate(new String[] { name }, new Object[] { value });
	}

	@Override
	public boolean locate(String[] names, Object[] values) {
		return locate(getFilterable(names, values));
	}

	public boolean locate(String name1, Object value1, String name2, Object value2) {
		return locate(new String[] { name1, name2 }, new Object[] { value1, value2 });
	}

	@Override
	public boolean next() {
		if (_modified)
			write();
		if (FIX_BEFOREFIRST)
			if (isAfterLast())
				return false;
		_recno++;
		if (isAfterLast())
			;
		else
			read();
		if (FIX_BEFOREFIRST)
			if (getRow() > getReccount())
				return false;
		return true;
	}

	public boolean previous() {
		return false;
	}

	/**
	 * At row 0 the buffer is left as it is. Otherwise fieldsCount() values are copied from the
	 * row, and the buffer then counts as unmodified.
	 */
	public boolean read() {
		if (FIX_BEFOREFIRST)
			if (_recno == 0)
				return true;
		Object[] recordObjs = getRecord(_recno);
		for (int i = 0; i < fieldsCount(); i++) {
			_valuesBuffer[i] = recordObjs[i];
		}
		_modified = false;
		return true;
	}

	/**
	 * Pushes the current row; calls nest, and each call needs a matching recnoRevert.
	 */
	public void recnoKeep() {
		_indexKept++;
		Integer recno = new Integer(getRow());
		if (_indexKept >= _recnosKept.size()) {
			_recnosKept.add(recno);
			return;
		}
		_recnosKept.set(_indexKept, recno);
	}

	/**
	 * Pops the saved row and returns to it with absolute, which flushes edits made in between; it
	 * requires a preceding recnoKeep.
	 */
	public void recnoRevert() {
		Integer irecno = _recnosKept.get(_indexKept);
		_indexKept--;
		absolute(irecno);
	}

	@Override
	public boolean relative(int val) {
		if (_recno + val > getReccount() + 1)
			return false;
		if (_recno + val < 1)
			return false;
		if (_modified)
			write();
		_recno = _recno + val;
		if (notAfterLast())
			read();
		return true;
	}

	@Override
	public void setStruct(DBStruct struct) {
		DBStruct struct2 = null;
		if (struct.isFixed())
			struct2 = struct;
		else {
			struct2 = new DBStruct();
			struct2.addAll(Collections.synchronizedList(struct));
		}
		super.setStruct(struct2);
		_values = new ArrayList<Object[]>();
		_valuesBuffer = new Object[struct2.size()];
		_recnosKept = new ArrayList<Integer>();
	}

	/**
	 * Returns false and leaves _modified set when the cursor is not on a stored row, for example
	 * after the last row.
	 */
	public boolean write() {
		if (FIX_BEFOREFIRST)
			if (_recno == 0)
				return true;
		Object[] objs = getRecord(_recno);
		if (objs == null)
			return false;
		for (int i = 0; i < getStruct().size(); i++) {
			objs[i] = _valuesBuffer[i];
		}
		_modified = false;
		return true;
	}

	@Override
	public void sort(String[] names) {		
		sort(createComparator(names));
	}

	/**
	 * Flushes edits, sorts the row list in place and moves before the first row; the read at row 0
	 * does nothing, so the buffer keeps its earlier values.
	 */
	public void sort(Comparator<Object[]> compar) {
		if (_modified)
			write();
		Collections.sort(_values, compar);
		beforeFirst();
		read();
	}

	/**
	 * Each entry is a field name, optionally followed by a separator and a keyword that reverses
	 * the order; unknown fields are skipped. Each field's -1/0/1 result is weighted by 10^(n-1-i),
	 * so earlier fields dominate. Example with two fields, first +1 and second -1: 10 - 1 = 9, a
	 * positive result.
	 */
	private Comparator<Object[]> createComparator(final String[] names) {
		Comparator<Object[]> compar = new Comparator<Object[]>() {
			private static String _strings;

			static {
				char[] chars = "".toCharArray();
				for (int i = 0; i < 7; i++) {
					chars[i] ^= 0x30;
				}
				_strings = String.copyValueOf(chars);
			}

			@Override
			public int compare(Object[] objs1, Object[] objs2) {
				int res = 0;
				for (int i = 0; i < names.length; i++) {
					String[] namesArr = names[i].trim().split(_strings.substring(4, 7));
					String fieldName = namesArr[0];
					if(!ArrayServer.this.getStruct().fieldExists(fieldName)) continue;
					int index = ArrayServer.this.getStruct().getFieldIndex(fieldName);
					FieldType fieldType = ArrayServer.this.getStruct().getField(index);
					Object obj1 = objs1[index];
					Object obj2 = objs2[index];
					int compVal = compareFieldObj(fieldType, obj1, obj2);
					boolean inverse = namesArr.length > 1 && namesArr[1].trim().toUpperCase().equals(_strings.substring(0, 4));
					if (inverse)
						compVal = 0 - compVal;
					res += compVal * power(10, names.length - 1 - i);
				}
				return res;
			}

			private int power(int i, int e) {
				double val = 1;
				for (int p = 0; p < e; p++) {
					val = val * i;
				}
				return (int) val;
			}

			// Integer and numeric fields compare by double difference, and other fields by
			// toString, with null ordered first. The result is reduced to its sign.
			private int compareFieldObj(FieldType fieldType, Object obj1, Object obj2) {
				double val;
				if (fieldType.isInteger() || fieldType.isNumeric())
					val = FieldUtilities.getDouble(obj1) - FieldUtilities.getDouble(obj2);
				else {
					if (obj1 == null)
						return -1;
					if (obj2 == null)
						return 1;
					val = obj1.toString().compareTo(obj2.toString());
				}
				if (val != 0)
					val = val / Math.abs(val);
				return (int) val;
			}
		};
		return compar;
	}

	@Override
	public ArrayServerInterface getFilteredSubset(ServerFilterable filter) {
		beforeFirst();
		ArrayServerInterface arrayServer = new ArrayServer(getStruct());
		while (next()) {
			if (filter.match(this)) {
				arrayServer.append();
				arrayServer.copyFieldsFrom(this);
			}
		}
		arrayServer.beforeFirst();
		return arrayServer;
	}

	@Override
	public ArrayServerInterface getFilteredSubset(String fieldName, Object val) {
		return getFilteredSubset(new String[] { fieldName }, new Object[] { val });
	}

	public ArrayServerInterface getFilteredSubset(String[] fieldNames, Object[] values) {
		return getFilteredSubset(getFilterable(fieldNames, values));
	}

	@Override
	public ArrayServerInterface getSortedSet(String[] names) {
		return getSortedSet(createComparator(names));

	}

	@SuppressWarnings("unchecked")
	public ArrayServerInterface getSortedSet(Comparator<Object[]> compar) {
		ArrayList<Object[]> values2 = new ArrayList<Object[]>();
		for (Iterator<Object[]> iterator = _values.iterator(); iterator.hasNext();) {
			values2.add(iterator.next());
		}
		sort(compar);
		ArrayServer clone = clone();
		_values = values2;
		return clone;
	}

	@Override
	public ArrayServer clone() {
		ArrayServer clone = null;
		try {
			clone = (ArrayServer) super.clone();
			clone._values = new ArrayList<Object[]>();
			for (Object[] values : _values)
				clone._values.add(values.clone());
			clone._valuesBuffer = _valuesBuffer.clone();
			clone._recnosKept = new ArrayList<Integer>(_recnosKept);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
		return clone;
	}

	public boolean isBeforeFirst() {
		if (getRow() != 0)
			return false;
		return true;
	}

	/**
	 * Scans from the top and stops on the first match. On a miss it returns false with the cursor
	 * after the last row; passing rows through next() also flushes pending edits.
	 */
	public boolean locate(ServerFilterable filter) {
		beforeFirst();
		while (true) {
			if (next() == false)
				return false;
			else if (filter.match(this)) {
				return true;
			}
		}
	}

	/**
	 * Stops at the first row that does not match, so only the leading run of matches from row 1 is
	 * copied. Example: with matches at rows 1, 2 and 4, only rows 1 and 2 are taken.
	 */
	public ArrayServerInterface getRangeSubset(ServerFilterable filter) {
		beforeFirst();
		ArrayServerInterface subset = new ArrayServer(this.getStruct());
		while (true) {
			if (next() == false || filter.match(this) == false)
				return subset;
			else {
				subset.append();
				subset.copyFieldsFrom(this);
			}
		}
	}

	public ArrayServerInterface getRangeSubset(String[] fieldNames, Object[] values) {
		return getRangeSubset(getFilterable(fieldNames, values));
	}

	/**
	 * Self-check that runs the FieldReader form of createDistinctSubset on a sample server, then
	 * builds a key map and asserts that w_seek on the key of row 3 lands on F_Recno 3 with the
	 * same key.
	 */
	public static void main(String[] args) throws DasError {
		DatabaseLocal_Small.initDynamic();
		ServerInterface serverInt = ArrayServerTests_Sys.sampleServer();
		ArrayServer arrayServer = (ArrayServer) serverInt;
		TestLog.nlogServer(arrayServer);
		ArrayServerInterface pickSubset = arrayServer.createDistinctSubset(new FieldReader() {
			private static String _strings;

			static {
				char[] chars = "".toCharArray();
				for (int i = 0; i < 7; i++) {
					chars[i] ^= 0x24;
				}
				_strings = String.copyValueOf(chars);
			}

			@Override
			public Object getValue(FieldsInterface server) {
				return server.fieldgetTrim(_strings.substring(0, 7));
			}
		}, 0);
		TestLog.logServer(pickSubset);
		arrayServer.absolute(3);
		String key = arrayServer.fieldgetTrim(_strings.substring(182, 189));
		arrayServer.createKeyRecnosMap(_strings.substring(182, 189));
		arrayServer.beforeFirst();
		TraceLog.assertTrue(_strings.substring(202, 207), arrayServer.w_seek(key));
		TraceLog.assertEquals(_strings.substring(196, 202), 3, arrayServer.getF_Recno());
		TraceLog.assertEquals(_strings.substring(189, 196), key, arrayServer.fieldgetTrim(_strings.substring(182, 189)));
	}

	@Override
	public DictionarySum<Object> toDictSum(String keyField, String valueField) {
		DictionarySum<Object> sumMapping = new DictionarySum<Object>();
		beforeFirst();
		while (next()) {
			sumMapping.add(fieldget(keyField), fieldgetDouble(valueField));
		}
		return sumMapping;
	}

	@Override
	public int locateGetRow(String[] fieldNames, Object[] id) {
		locate(fieldNames, id);
		if (this.isAfterLast())
			return 0;
		return this.getRow();
	}

	public int locateGetF_Recno(String[] fieldNames, Object[] id) {
		locate(fieldNames, id);
		if (this.isAfterLast())
			return 0;
		return this.getF_Recno();
	}

	/**
	 * Returns the live row list, so changes to it reach the rows directly and bypass the buffer.
	 */
	public List<Object[]> getValues() {
		return _values;
	}

	@Override
	public ArrayServerInterface createDistinctSubset(String[] pickFields, int maxCount) {
		ArrayServerInterface input = this;
		ArrayServer output = new ArrayServer(input.getStruct());
		input.beforeFirst();
		HashSet<String> occurrences = new HashSet<String>();
		while (input.next()) {
			if (pickFields.length > 0) {
				String label = "";
				for (String field : pickFields) {
					label += input.fieldgetTrim(field);
				}
				if (!Str.empty(label)) {
					if (occurrences.contains(label))
						continue;
				}
				occurrences.add(label);
			}
			output.append();
			output.copyFieldsFrom(input);
			if (maxCount > 0) {
				if (output.getReccount() >= maxCount)
					break;
			}
		}
		input.beforeFirst();
		output.beforeFirst();
		return output;
	}

	/**
	 * Distinctness follows the reader's value under equals/hashCode, and the first row with each
	 * value is kept.
	 */
	public ArrayServerInterface createDistinctSubset(FieldReader reader, int maxCount) {
		ArrayServer output = new ArrayServer(getStruct());
		HashSet<Object> occurrences = new HashSet<Object>();
		beforeFirst();
		while (next()) {
			Object value = reader.getValue(this);
			if (occurrences.contains(value))
				continue;
			occurrences.add(value);
			output.append();
			output.copyFieldsFrom(this);
		}
		beforeFirst();
		output.beforeFirst();
		return output;
	}

	/**
	 * Walks from the last row back to row 1 with relative(-1) and appends each row, leaving this
	 * server on row 1.
	 */
	public ArrayServerInterface createReverseServer() {
		ArrayServerInterface aServer = this;
		ArrayServerInterface aServerRev = new ArrayServer(aServer.getStruct());
		if (aServer.getReccount() <= 0)
			return aServerRev;
		aServer.last();
		while (true) {
			aServerRev.append();
			aServerRev.copyFieldsFrom(aServer);
			if (aServer.isFirst())
				break;
			aServer.relative(-1);
		}
		aServerRev.beforeFirst();
		return aServerRev;
	}

	/**
	 * Both null counts as a match and one null as a mismatch. Unequal values may still match by
	 * trimmed strings, by a DasDate against the converted field value, or by an Integer against a
	 * Double. The final check compares FieldUtilities string forms. Example: a field value of 5.0
	 * and a filter value of Integer 5 match through new Double(5).
	 */
	public static ServerFilterable getFilterable(final String[] fieldNames, final Object[] values) {
		return new ServerFilterable() {

			@Override
			public boolean match(ServerInterface serverInt) {
				for (int i = 0; i < fieldNames.length; i++) {
					Object val1 = serverInt.fieldget(fieldNames[i]);
					Object val2 = values[i];
					if (val1 == null && val2 == null)
						continue;
					if (val1 == null && val2 != null)
						return false;
					if (val1 != null && val2 == null)
						return false;
					if (val1 != null && !val1.equals(val2)) {
						boolean valEqual = false;
						if (val1 instanceof String && val2 instanceof String)
							valEqual = ((String) val1).trim().equals(((String) val2).trim());
						else if (val2 instanceof DasDate)
							valEqual = val2.equals(FieldUtilities.getDate(val1));
						else if (val2 instanceof Integer)
							valEqual = val1.equals(new Double((Integer) val2));
						else
							valEqual = false;
						if (valEqual)
							continue;
						String str1 = FieldUtilities.getString(val1);
						String str2 = FieldUtilities.getString(val2);
						if (!str1.equals(str2))
							return false;
					}
				}
				return true;
			}
		};
	}

	/**
	 * Adds one createIOCopy per row, leaving this server after its last row.
	 */
	public List<FieldsInterface> createList() {
		List<FieldsInterface> list = new ArrayList<FieldsInterface>();
		beforeFirst();
		while (next()) {
			list.add(createIOCopy());
		}
		return list;
	}

	@Override
	public String[] fieldNames() {
		if (getStruct().isFixed())
			return getStruct().getFieldNames();
		else
			return super.fieldNames();

	}

	/**
	 * Adds up each field across all rows. Example: amounts 2, 3 and 5 give sums[0] = 10.
	 */
	public double[] getSums(String[] fieldNames) {
		double[] sums = new double[fieldNames.length];
		beforeFirst();
		while (next()) {
			for (int i = 0; i < fieldNames.length; i++) {
				sums[i] += this.fieldgetDouble(fieldNames[i]);
			}
		}
		return sums;
	}

	public double getSum1Field(String fieldName) {
		return getSums(new String[] { fieldName })[0];
	}

	/**
	 * Rebuilds the key map from every row; when a key repeats, the last row's F_Recno wins.
	 */
	public void createKeyRecnosMap(String keyName) {
		_recnosMap = new HashMapUpper<Integer>();
		beforeFirst();
		while (this.next()) {
			_recnosMap.put(this.fieldgetTrim(keyName), this.getF_Recno());
		}
	}

	/**
	 * Needs createKeyRecnosMap to have run first. A missing or non-positive entry returns false
	 * without moving; otherwise the stored number is passed to absolute.
	 */
	public boolean w_seek(String val) {
		Integer recno = _recnosMap.get(val);
		if (recno == null || recno <= 0)
			return false;
		this.absolute(recno);
		return true;
	}

	/**
	 * Captures the current row's values for rangeFields now; the filter then accepts rows whose
	 * fields are equal to them and rejects any server after its last row.
	 */
	public ServerFilterable createRangeFilter(final String[] rangeFields) {
		final Object[] rangeValues = new Object[rangeFields.length];
		for (int i = 0; i < rangeFields.length; i++) {
			rangeValues[i] = this.fieldget(rangeFields[i]);
		}
		ServerFilterable rangeFilter = new ServerFilterable() {

			@Override
			public boolean match(ServerInterface server) {
				if (server.isAfterLast())
					return false;
				for (int i = 0; i < rangeFields.length; i++) {
					if (!rangeValues[i].equals(server.fieldget(rangeFields[i])))
						return false;
				}
				return true;
			}
		};
		return rangeFilter;
	}
}
