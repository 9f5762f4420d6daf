/*
 * Keeps an ordered list of SQLField objects and finds, replaces or removes entries by column name,
 * compared case-insensitively, with the first match winning.
 */
package dynamic.sqlstr;

import java.util.ArrayList;
import java.util.List;

public class SQLFieldObjs {
	private ArrayList<SQLField> _fields = new ArrayList();

	public SQLFieldObjs() {
	}

	public SQLFieldObjs(String fields) {
		this();
		add(fields);
	}

	public SQLFieldObjs(SQLField... fields) {
		this();
		// The varargs constructors drop later entries whose column name is already present,
		// whereas the add methods append duplicates unchecked.
		for (SQLField field : fields) {
			if (!contains(field.getColName()))
				add(field);
		}
	}

	public SQLFieldObjs(String... fields) {
		this();
		for (String field : fields) {
			SQLField sqlField = new SQLField(field);
			if (!contains(sqlField.getColName()))
				add(sqlField);
		}
	}

	public void add(SQLField... fields) {
		for (SQLField field : fields)
			_fields.add(field);
	}

	public void add(String fieldOrFields) {
		// Add fields to List<SQLField>
		SQLStrFields fields = new SQLStrFields();
		fields.add(fieldOrFields);
		for (SQLField sqlField : fields.getSQLFields())
			_fields.add(sqlField);
	}

	private int getSQLFieldIndex(String colName) {
		int index = 0;
		for (SQLField sqlField : _fields) {
			if (sqlField.getColName().equalsIgnoreCase(colName))
				return index;
			index++;
		}
		return -1;
	}

	public SQLField getSQLField(String colName) {
		int index = getSQLFieldIndex(colName);
		if (index >= 0)
			return _fields.get(index);
		else
			return null;
	}

	public boolean contains(String colName) {
		return getSQLFieldIndex(colName) >= 0;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (SQLField field : _fields) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append(field.toString());
		}

		return sb.toString();
	}

	public int size() {
		return _fields.size();
	}

	public boolean setColField(String colName, String field) {
		int index = getSQLFieldIndex(colName);
		if (index >= 0) {
			// SQLField.setField keeps the old column name as the alias, so the entry stays
			// findable under colName afterwards.
			_fields.get(index).setField(field);
			return true;
		} else
			return false;
	}

	public List<SQLField> getSQLFields() {
		// Returns the backing list itself, so changes made through it alter this object.
		return _fields;
	}

	public SQLField remove(String colName) {
		int index = getSQLFieldIndex(colName);
		if (index >= 0)
			return _fields.remove(index);
		else
			return null;
	}
}
