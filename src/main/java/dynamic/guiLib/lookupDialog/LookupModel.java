/*
 * Table model for LookupDialog that pages through a keyed table. Each method builds an SQL string
 * from fixed slices of the string table, the table name, the key field and whereStr, caps it at
 * maxRows rows with SQLStr.top, and hands it to setServer, which replaces the rows shown. Paging
 * starts from keys in the current rows: search uses the typed key, moveDown1 the second row's key,
 * moveDownBatch keys after the last row's, and moveUp restarts a search from a key before the
 * first row.
 */
package dynamic.guiLib.lookupDialog;

import dynamic.appLib.LookupInterface;
import dynamic.guiInternal.listView.EntryTableModel_Sys;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sys.DasError;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.sql.SQLSelectClosed;
import dynamic.tools.TestLog;
import dynamic.utilities.SQL;

/**
 * List model of LookupDialog, holding at most maxRows() rows at a time.
 */

public class LookupModel extends EntryTableModel_Sys {
	/**
	 * Defaults to 10; LookupDialog sets 15. Set it before setServerTop so the first page has the
	 * right size.
	 */
	protected int _maxRows = 10;

	// string table, decoded once when the class loads
	private static String strings;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 54; i++) {
			chars[i] ^= 0x3b;
		}
		strings = String.copyValueOf(chars);
	}

	protected int maxRows() {
		return _maxRows;
	}

	public void setMaxRows(int maxRows) {
			_maxRows = maxRows;
	}

	/**
	 * Null when built from a server and spec array.
	 */
	protected LookupInterface _lookupObj;

	public LookupModel(DasDataServer server, SpecsArray strArray) {
		_server = server;
		initColumns(strArray);
	}

	public LookupModel(LookupInterface lookupObj) {
		_lookupObj = lookupObj;
		_server = lookupObj.getServerObj();
		initColumns(lookupObj.lookupSpecs());
	}

	public String getTableName() {
		return server().getTableName();
	}

	@Override
	public DasDataServer server() {
		return (DasDataServer) super.server();
	}

	protected String whereStr() {
		TestLog.log(strings.substring(3, 13) + _lookupObj);
		// Without a lookup object, a fixed slice stands in for the where condition.
		if (_lookupObj == null) {
			return strings.substring(0, 3);
		}
		return _lookupObj.whereStr(); 
	}

	/**
	 * Rows whose key satisfies SQL.largerEq against the search key, plus the where condition,
	 * capped at maxRows.
	 */
	public void search(String searchKey) throws DasError {
		String sql = strings.substring(35, 49) + getTableName()
				+ strings.substring(28, 35) + SQL.largerEq(keyField(), searchKey) + strings.substring(23, 28)
				+ whereStr() + strings.substring(13, 23) + keyField();
		String server = SQLStr.top(sql, maxRows());
		setServer(server);
	}

	public void moveUp1() throws DasError {
		moveUp(1);
	}

	/**
	 * Moves the window up by the given number of rows, searching from the key found that far back.
	 */
	public void moveUp(int rows) throws DasError {
		server().first();
		String searchKeyNew = null;
		String sql = strings.substring(35, 42)
				+ keyField() + strings.substring(43, 49) + getTableName()
				+ strings.substring(28, 35) + SQL.smaller(keyField(), server().keyValue()) + strings.substring(23, 28)
				+ whereStr() + strings.substring(13, 23)
				+ keyField() + strings.substring(49, 54); 
		// The SQL is run directly here, only to find the new start key; the page itself is loaded
		// by search.
		ServerInterface server = SQLSelectClosed.top(sql, rows); 
		if (! server.found())
			return;
		server.last();
		searchKeyNew = server.fieldgetString(keyField());
		search(searchKeyNew);
	}

	public void moveUpBatch() throws DasError {
		moveUp(maxRows());
	}

	public String keyField() {
		return server().keyField();
	}

	public String keyValue() {
		return server().keyValue();
	}

	public void moveDown1() throws DasError {
		// Moving to the second row and searching from its key, inclusively, drops the first row
		// and shifts the page down by one.
		server().first();
		server().next();
		String sql = strings.substring(35, 49) + getTableName()
				+ strings.substring(28, 35) + SQL.largerEq(keyField(), server().keyValue()) + strings.substring(23, 28)
				+ whereStr() + strings.substring(13, 23) + keyField();
		String server = SQLStr.top(sql, maxRows());
		setServer(server);
	}

	public void moveDownBatch() throws DasError {
		// Strictly larger than the last row's key, so the next page starts after it without
		// repeating that row.
		server().last();
		String sql = strings.substring(35, 49) + getTableName()
				+ strings.substring(28, 35) + SQL.larger(keyField(), server().keyValue()) + strings.substring(23, 28)
				+ whereStr() + strings.substring(13, 23) + keyField();
		String server = SQLStr.top(sql, maxRows());
		setServer(server);
	}

	public void setServerTop() throws DasError {
		// No key condition, so this loads the first page; both dialog init methods call it once.
		String sql = strings.substring(35, 49) + getTableName() 
				+ strings.substring(28, 35) + whereStr() + strings.substring(13, 23)
				+ keyField();
		String server = SQLStr.top(sql, maxRows());
		setServer(server);
	}
}
