/*
 * Describes a detail table linked to a master record: a table name, a detail key column, an
 * optional master key column, a list of info field names, a where condition and a deletable flag.
 * All three constructors funnel into the array one, which adds each name to a fresh list.
 * createDeletable is the shortcut for a table with no info fields that is flagged deletable.
 */
package dynamic.appLib.data;

import dynamic.utilities.Str;

import java.util.ArrayList;

public class DetailTable {
	/**
	 * Public and mutable, so callers can change the table name after construction, bypassing the
	 * getters.
	 */
	public String _tableName;
	public String _keyName;
	protected ArrayList<String> _infoFields;
	private String _masterKeyName;
	private boolean _deletable = false;
	private String _whereStr;

	public static DetailTable createDeletable(String tableName, String keyName) {
		DetailTable dt = new DetailTable(tableName, keyName);
		dt.setDeletable();
		return dt;
	}
	
	@Override
	public String toString() {
		return "Detail table: " + getTableName() + " " + getDetailKeyName();
	}
	
	public boolean isDeletable() {
		return _deletable;
	}

	public void setWhereStr(String whereStr) {
		_whereStr = whereStr;
	}

	public String getWhereStr() {
		// An empty condition becomes 1=1 so the result can always follow a WHERE without changing
		// the row set.
		if (Str.empty(_whereStr))
			return "1=1";			
		return _whereStr;
	}

	public String getDetailKeyName() {
		return _keyName;
	}

	public String getTableName() {
		return _tableName;
	}

	public void setMasterKeyName(String keyName) {
		_masterKeyName = keyName;
	}

	public String getMasterKeyName() {
		return _masterKeyName;
	}
	
	public DetailTable(String tableName, String detailKeyName, String[] infoFields) {
		_tableName = tableName;
		_keyName = detailKeyName;
		_infoFields = new ArrayList<String>();
		// A null infoFields array throws NullPointerException here; an empty array leaves the list
		// empty.
		for (String infoField: infoFields) {
			addInfoField(infoField);
		}
	}
	
	public void addInfoField(String infoField) {
		_infoFields.add(infoField);
	}

	public void setDeletable() {
		_deletable = true;
	}

	public DetailTable(String tableName, String keyName, String infoField) {
		this(tableName, keyName, new String[] { infoField });
	}

	public DetailTable(String tableName, String keyName) {
		this(tableName, keyName, new String[] { });
	}

	public ArrayList<String> infoFields() {
		// Returns the live list, not a copy, so changes a caller makes to it affect this table.
		return _infoFields;
	}
}
