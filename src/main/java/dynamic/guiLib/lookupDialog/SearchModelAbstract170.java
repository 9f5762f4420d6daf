/*
 * Pages through a database table for a lookup dialog, one window of at most maxRows rows at a
 * time. Subclasses name the table, the key field and the lookup fields, and search builds a query
 * from fixed pieces of the shared string table, the SQL.largerEq key condition and the extra
 * filter. moveUp and moveDownBatch first query only keys to pick a new start key, then rerun
 * search from it. Each search records the first key and whether a further page exists below, while
 * moveUp records whether one exists above.
 */
package dynamic.guiLib.lookupDialog;

import dynamic.app.AppSettings;
import dynamic.appLib.data.SystemDatabase;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Captions;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.models.SearchModelInterface;
import dynamic.sys.sql.SQLSelectClosed;
import dynamic.tools.TestLog;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;

import java.util.ArrayList;

public abstract class SearchModelAbstract170 implements SearchModelInterface {
	/**
	 * Starts at the system lookup limit; setMaxRowsPerPage changes it, and every query limit and
	 * end-of-page test reads this one field.
	 */
	private int _maxRows = SystemParameters.getLookupMaxRows();

	private String _lastSearchFirstKey;

	/**
	 * Null until a filter is set; getFurtherWhereStr then substitutes a fixed piece so queries
	 * still get a filter term.
	 */
	private String _furtherWhereStr;// no parameter brackets around this string!

	/**
	 * True when the last search returned fewer rows than _maxRows, e.g. 7 rows against a limit of
	 * 20.
	 */
	protected boolean _lastSearchDownNoDown;
	/**
	 * Set by moveUp, and by search only for an empty key, so it can outlive several searches.
	 */
	protected boolean _lastSearchUpNoUp;

	private static String _strings;

	static {
		char[] chars = "Mjmpmeh9bmjeh$oa}mjmpmeh$waevgl$kjh}$e$wiehh$wap*$Vapqvj$pk$mjmpmeh$oa}$jkp$cqevejpaa`Jk$ikva$qt>$.............$fegosev`$bvki$BmjehOa}>$jk$ikva$@ksj>$Ja|pOa}>$.............$bkvsev`.............$waevgl$EW$`ewjeia@AWG[GLM@AWG[AJC@AWG[GLM9##595@EWJEIA($KV@AV$F]$$EJ@$$SLAVA$$BVKI$WAHAGP$$@AWGbqvplavSlavaWpv,->$[bqvplavSlavaWpv$>$gheww$jeia$$$$$$$>$`awg[glm`awg[ajc*`awg[glm*`awg[ajc"
				.toCharArray();
		// Every one of the first 380 characters is XORed with 4; the literal must be at least that
		// long and all substring offsets below depend on its exact layout.
		for (int i = 0; i < 380; i++)
			chars[i] ^= 4;
		_strings = String.copyValueOf(chars);
	}

	public String lastSearchFirstKeyValue() {
		return _lastSearchFirstKey;
	}

	/**
	 * Runs search, then moveDownBatch from the first key, then moveUpBatch from the new first key.
	 * Unless the first window was already the last page, moving down and back up must land on the
	 * original first key.
	 */
	public static void testModel(SearchModelAbstract170 model, String initialKeyValue) throws DasError {
		TestLog.log(_strings.substring(180, 200));
		ArrayServerInterface table = model.search(initialKeyValue);
		TestLog.logServer(table);
		String lastSearchFirstKey = model.lastSearchFirstKeyValue();
		boolean lastSearchDownNoDown = model.lastSearchDownNoDown();
		TestLog.log(_strings.substring(159, 180));
		table = model.moveDownBatch(lastSearchFirstKey);
		table.first();
		String lastSearchFirstKey2 = model.lastSearchFirstKeyValue();
		TestLog.log(_strings.substring(150, 159) + lastSearchFirstKey2);
		TestLog.log(_strings.substring(136, 150) + model.lastSearchDownNoDown());
		TestLog.logServer(table);
		table = model.moveUpBatch(lastSearchFirstKey2);
		table.first();
		String lastSearchFirstKey3 = model.lastSearchFirstKeyValue();
		TestLog.log(_strings.substring(126, 136) + lastSearchFirstKey3 + _strings.substring(120, 126)
				+ lastSearchFirstKey2);
		TestLog.log(_strings.substring(98, 120));
		TestLog.log(_strings.substring(86, 98) + model.lastSearchUpNoUp());
		TestLog.logServer(table);
		if (lastSearchDownNoDown)
			TestLog.log(_strings.substring(17, 86));
		else
			TestLog.assertEquals(_strings.substring(0, 17), lastSearchFirstKey, lastSearchFirstKey3);
	}

	protected int maxRows() {
		return _maxRows;
	}

	/**
	 * A non-empty prefix gets a one-character piece appended; in English mode a single column form
	 * is used, otherwise SQL.sIf chooses between two forms.
	 */
	public static String dasNameIf(String das_name) {
		if (!Str.empty(das_name))
			das_name += _strings.substring(48, 49);
		String addName;
		if (AppSettings.isEnglish())
			addName = das_name + _strings.substring(219, 227);
		else
			addName = SQL.sIf(das_name + _strings.substring(227, 238), das_name + _strings.substring(219, 227),
					das_name + _strings.substring(211, 219));
		return addName + _strings.substring(200, 211);// siehe unten: dasname
	}

	public abstract ArrayList<String> lookupFields();

	public abstract String getTableName();

	/**
	 * A filter set through either setter is returned unchanged.
	 */
	protected String getFurtherWhereStr() {
		if (_furtherWhereStr == null)
			return (_strings.substring(238, 241));
		return _furtherWhereStr;
	}

	public void setFurtherWhereStr(String furtherWhereStr) {
		_furtherWhereStr = furtherWhereStr;
	}

	// Builds the select list from lookupFields()
	protected String searchFields() throws DasError {
		String text = ("");
		// Fields are joined with a one-character separator; an empty list yields an empty select
		// list.
		for (String fieldName : lookupFields()) {
			if (text.length() > 0)
				text += _strings.substring(248, 249);
			// The field name matching this fixed piece, ignoring case, is replaced by the
			// expression from dasnameEx.
			if (fieldName.equalsIgnoreCase(_strings.substring(241, 248)))
				text += dasnameEx("", false);
			else
				text += fieldName;
		}
		return text;
	}

	protected String getTableNameWithAlias() {
		return getTableName();
	}

	public ArrayServerInterface search(String keyValue) throws DasError {
		String sql = (_strings.substring(277, 284) + searchFields() + _strings.substring(271, 277)
				+ getTableNameWithAlias() + _strings.substring(264, 271) + SQL.largerEq(keyField(), keyValue)
				+ _strings.substring(259, 264) + getFurtherWhereStr() + _strings.substring(249, 259) + keyField());
		// The key of the first row is read before beforeFirst rewinds the cursor, so callers
		// iterate from the first row.
		ArrayServerInterface server = SystemDatabase.selectTopNoNext(sql, maxRows());
		server.first();
		_lastSearchFirstKey = server.fieldgetTrim(keyField());
		_lastSearchDownNoDown = server.getReccount() < _maxRows;
		// An empty key starts at the top, so nothing lies above. Otherwise the up flag keeps the
		// value moveUp set just before.
		if (Str.empty(keyValue))
			_lastSearchUpNoUp = true;
		server.beforeFirst();
		return server;
	}

	/**
	 * Moving up by one row is moveUp with a limit of one.
	 */
	public ArrayServerInterface moveUp1(String keyValue) throws DasError {
		return moveUp(keyValue, 1);
	}

	public ArrayServerInterface moveUp(String keyValue, int maxRows) throws DasError {
		// Selects only keys below keyValue, with a trailing piece after the key field that search
		// queries lack.
		String sql = (_strings.substring(277, 284) + keyField() + _strings.substring(271, 277) + getTableName()
				+ _strings.substring(264, 271) + SQL.smaller(keyField(), keyValue) + _strings.substring(259, 264)
				+ getFurtherWhereStr() + _strings.substring(249, 259) + keyField() + _strings.substring(284, 289));
		ArrayServerInterface server = SQLSelectClosed.top(sql, maxRows);
		// Fewer keys than requested means the top was reached, e.g. 2 found with a limit of 3 sets
		// the flag.
		_lastSearchUpNoUp = !(server.getReccount() >= maxRows);
		if (server.found()) {
			server.last();
			// The key of the last row fetched becomes the start of the new window.
			return search(server.fieldgetString(keyField()));
		}
		// With nothing below, the window is rebuilt from the same key.
		return search(keyValue);
	}

	public ArrayServerInterface moveUpBatch(String keyValue) throws DasError {
		return moveUp(keyValue, maxRows());
	}

	public abstract String keyField();

	@Override
	public ArrayServer moveDown1(String keyField) throws DasError {
		String sql = (_strings.substring(277, 284) + searchFields() + _strings.substring(271, 277) + getTableName()
				+ _strings.substring(264, 271) + SQL.larger(keyField(), keyField) + _strings.substring(259, 264)
				+ getFurtherWhereStr() + _strings.substring(249, 259) + keyField());
		return (ArrayServer) SystemDatabase.selectTopNoNext(sql, 1);
	}

	public ArrayServerInterface moveDownBatch(String keyField) throws DasError {
		String sql = (_strings.substring(277, 284) + keyField() + _strings.substring(271, 277) + getTableName()
				+ _strings.substring(264, 271) + SQL.larger(keyField(), keyField) + _strings.substring(259, 264)
				+ getFurtherWhereStr() + _strings.substring(249, 259) + keyField());
		// Up to maxRows keys strictly after the given key are fetched just to find where the next
		// page starts.
		ArrayServer server = (ArrayServer) SystemDatabase.selectTopNoNext(sql, maxRows());
		// Only a full batch moves the window, e.g. limit 10 and 10 found starts at the 10th key; 6
		// found re-searches from the same key.
		if (server.getReccount() == maxRows()) {
			server.last();
			return search(server.fieldgetString(keyField()));
		}
		return search(keyField);
	}

	public void setMaxRowsPerPage(int maxRows) {
		_maxRows = maxRows;
	}

	public boolean lastSearchDownNoDown() {
		return _lastSearchDownNoDown;
	}

	public boolean lastSearchUpNoUp() {
		return _lastSearchUpNoUp;
	}

	public void addFurtherWhereStr(String furtherWhereStr) {
		if (_furtherWhereStr == null)
			_furtherWhereStr = furtherWhereStr;
		else {
			// Further filters are chained with the same connector piece the queries put before the
			// filter.
			_furtherWhereStr += _strings.substring(259, 264) + furtherWhereStr;
		}
	}

	public void log() {
		TestLog.logTitle(getTableName());
		TestLog.log(_strings.substring(327, 346) + getClass().getName());
		// Logs the raw filter, which may be null, followed by the effective one.
		TestLog.log(_strings.substring(308, 327) + _furtherWhereStr);
		TestLog.log(_strings.substring(289, 308) + getFurtherWhereStr());
	}

	public void nlog() {
	}

	/**
	 * Builds the column expression for the special lookup field; with a prefix each column name is
	 * qualified, and expand also appends both raw columns after a separator.
	 */
	private static String dasnameEx(String das_name, boolean expand) {
		String addNameEN;
		String addNameLS;
		if (Str.empty(das_name)) {
			addNameEN = _strings.substring(354, 362);
			addNameLS = _strings.substring(346, 354);
		} else {
			addNameEN = das_name + _strings.substring(371, 380);
			addNameLS = das_name + _strings.substring(362, 371);
		}
		String addName;
		if (Captions.isEnglish())
			addName = addNameEN;
		else
			addName = SQL.sIf(addNameLS + _strings.substring(235, 238), addNameEN, addNameLS);
		if (Str.empty(das_name))
			addName += _strings.substring(200, 211);
		else
			addName += _strings.substring(200, 204) + das_name + _strings.substring(204, 211);
		if (!expand)
			return addName;
		String expanded = addName + _strings.substring(248, 249);
		if (Str.empty(das_name))
			expanded += addNameEN + _strings.substring(248, 249) + addNameLS;
		else
			expanded += addNameEN + _strings.substring(200, 204) + das_name + _strings.substring(354, 362)
					+ _strings.substring(248, 249) + addNameLS + _strings.substring(200, 204) + das_name
					+ _strings.substring(346, 354);
		return expanded;
	}

	/**
	 * Hook that subclasses may override; by default it is the plain table name.
	 */
	protected String getTableNameWithDataID() {
		return getTableName();
	}
}
