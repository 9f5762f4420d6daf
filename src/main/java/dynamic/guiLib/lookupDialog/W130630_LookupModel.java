/*
 * Backs a lookup table view whose rows come from a DasDataServer that each paging step replaces
 * through setServer with a fresh top-N query. The key field and current key are read from the rows
 * now held, so every move positions the cursor first. The filter comes from the lookup object when
 * one was given, otherwise from a fixed piece of the shared string table. FIXTOP130630 picks
 * between SQLStr.top and a query text with the row count written into it.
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

public class W130630_LookupModel extends EntryTableModel_Sys {

	/**
	 * Always true here, so the SQLStr.top branches are the ones that run.
	 */
	private static boolean FIXTOP130630 = true;

	protected int _maxRows = 10;
	protected LookupInterface _lookupObj;

	private static String _strings;

	static {
		char[] chars = ":6:|cnynX\u007fy1++DYONY+IR++JEO++\\CNYN++!+MYDF+XNGNH_+\u007fd{+XNGNH_+!+MYDF++ONXH".toCharArray();
		// Each of the first 73 characters is XORed with 0xb; substring offsets below depend on
		// this exact layout.
		for (int i = 0; i < 73; i++)
			chars[i] ^= 0xb;
		_strings = String.copyValueOf(chars);
	}

	protected int maxRows() {
		return _maxRows;
	}

	public void setMaxRows(int maxRows) {
		_maxRows = maxRows;
	}

	/**
	 * This constructor leaves _lookupObj null, so whereStr falls back to its fixed piece.
	 */
	public W130630_LookupModel(DasDataServer server, SpecsArray entryInfos) {
		_server = server;
		initColumns(entryInfos);
	}

	public W130630_LookupModel(LookupInterface lookupObj) {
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
		// Logs the lookup object on every query build.
		TestLog.log((_strings.substring(3, 13) + _lookupObj));
		if (_lookupObj == null)
			return (_strings.substring(0, 3));
		return _lookupObj.whereStr();
	}

	public void search(String keyValue) throws DasError {
		if (FIXTOP130630)
			setServer(SQLStr.top(_strings.substring(54, 68) + getTableName() + _strings.substring(28, 35) + SQL.largerEq(keyField(), keyValue) + _strings.substring(23, 28) + whereStr() + _strings.substring(13, 23) + keyField(), maxRows()));
		else
			setServer(_strings.substring(43, 54) + maxRows() + _strings.substring(35, 43) + getTableName() + _strings.substring(28, 35) + SQL.largerEq(keyField(), keyValue) + _strings.substring(23, 28) + whereStr() + _strings.substring(13, 23) + keyField());
	}

	public void moveUp1() throws DasError {
		moveUp(1);
	}

	public void moveUp(int maxRows) throws DasError {
		// Moving to the first row makes server().keyValue() the top key of the current window.
		server().first();
		ServerInterface server = SQLSelectClosed.top(_strings.substring(43, 50) + keyField() + _strings.substring(37, 43) + getTableName() + _strings.substring(28, 35) + SQL.smaller(keyField(), server().keyValue()) + _strings.substring(23, 28) + whereStr() + _strings.substring(13, 23) + keyField() + _strings.substring(68, 73), maxRows);
		// With no smaller keys the window stays as it is.
		if (!server.found())
			return;
		server.last();
		// The last key fetched becomes the new window start.
		search(server.fieldgetString(keyField()));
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
		DasDataServer server = server();
		// First then next puts the cursor on the second row, so the inclusive search shifts the
		// window by exactly one row.
		server.first();
		server().next();
		if (FIXTOP130630)
			setServer(SQLStr.top(_strings.substring(54, 68) + getTableName() + _strings.substring(28, 35) + SQL.largerEq(keyField(), server().keyValue()) + _strings.substring(23, 28) + whereStr() + _strings.substring(13, 23) + keyField(), maxRows()));
		else
			setServer(_strings.substring(43, 54) + maxRows() + _strings.substring(35, 43) + getTableName() + _strings.substring(28, 35) + SQL.largerEq(keyField(), server().keyValue()) + _strings.substring(23, 28) + whereStr() + _strings.substring(13, 23) + keyField());
	}

	public void moveDownBatch() throws DasError {
		DasDataServer server = server();
		// The last row's key with a strict condition makes the next page start just after the
		// current one.
		server.last();
		if (FIXTOP130630)
			setServer(SQLStr.top(_strings.substring(54, 68) + getTableName() + _strings.substring(28, 35) + SQL.larger(keyField(), server().keyValue()) + _strings.substring(23, 28) + whereStr() + _strings.substring(13, 23) + keyField(), maxRows()));
		else
			setServer(_strings.substring(43, 54) + maxRows() + _strings.substring(35, 43) + getTableName() + _strings.substring(28, 35) + SQL.larger(keyField(), server().keyValue()) + _strings.substring(23, 28) + whereStr() + _strings.substring(13, 23) + keyField());
	}

	/**
	 * Loads the first page, filtered only by whereStr, with no key condition.
	 */
	public void setServerTop() throws DasError {
		if (FIXTOP130630)
			setServer(SQLStr.top(_strings.substring(54, 68) + getTableName() + _strings.substring(28, 35) + whereStr() + _strings.substring(13, 23) + keyField(), maxRows()));
		else
			setServer(_strings.substring(43, 54) + maxRows() + _strings.substring(35, 38) + _strings.substring(37, 43) + getTableName() + _strings.substring(28, 35) + whereStr() + _strings.substring(13, 23) + keyField());
	}
}
