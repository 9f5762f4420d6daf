/*
 * Pages through a table's rows in key order. Subclasses supply the table, key field and lookup
 * fields, and this class builds query text from those names and from fragments of a static text
 * table, then runs each query with a row limit. search loads a page that starts at a key. moveUp
 * and moveDownBatch first query for the key that begins the neighbouring page and then call search
 * with that key, so the recorded first key and the no-down flag always describe the latest page.
 * _furtherWhereStr adds an extra condition to every query.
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

public abstract class SearchModelAbstract implements SearchModelInterface {
	
	/**
	 * Page size for search and the batch moves, read once per instance; setMaxRowsPerPage replaces
	 * it.
	 */
	private int _maxRows=SystemParameters.getLookupMaxRows();
	private String _lastSearchFirstKey;
	private String _furtherWhereStr;
	/**
	 * Set after each page: down is true when the page came back short, and up is true when no rows
	 * lie before it.
	 */
	protected boolean _lastSearchDownNoDown, _lastSearchUpNoUp;
	private static String _texts;
	
	// text table, decoded once at class load
	static {
		char[] cs="Mjmpmeh9bmjeh$oa}mjmpmeh$waevgl$kjh}$e$wiehh$wap*$Vapqvj$pk$mjmpmeh$oa}$jkp$cqevejpaa`Jk$ikva$qt>$.............$fegosev`$bvki$BmjehOa}>$jk$ikva$@ksj>$Ja|pOa}>$.............$bkvsev`.............$waevgl$EW$`ewjeia@AWG[GLM@AWG[AJC@AWG[GLM9##595@EWJEIA($KV@AV$F]$$EJ@$$SLAVA$$BVKI$WAHAGP$$@AWGbqvplavSlavaWpv,->$[bqvplavSlavaWpv$>$gheww$jeia$$$$$$$>$`awg[glm`awg[ajc*`awg[glm*`awg[ajc"
				.toCharArray();
		// Flips the value-4 bit of each of the first 380 characters. The literal must hold at
		// least 380 characters or class initialization fails, and every substring index below
		// stays within that range.
		for(int i=0; i<380; i++) cs[i]^=4;
		_texts=String.copyValueOf(cs);
	}
	
	public String lastSearchFirstKeyValue() {
		return _lastSearchFirstKey;
	}
	
	/**
	 * Runs a search, moves one batch down from its first key, then one batch up from the new first
	 * key, logging each result.
	 */
	public static void testModel(SearchModelAbstract p, String firstKey) throws DasError {
		TestLog.log(_texts.substring(180, 200));
		TestLog.logServer(p.search(firstKey));
		String lastKeyTop=p.lastSearchFirstKeyValue();
		boolean lastNoDown=p.lastSearchDownNoDown();
		TestLog.log(_texts.substring(159, 180));
		ArrayServerInterface moveDown=p.moveDownBatch(lastKeyTop);
		moveDown.first();
		String moveDownKey=p.lastSearchFirstKeyValue();
		TestLog.log(_texts.substring(150, 159)+moveDownKey);
		TestLog.log(_texts.substring(136, 150)+p.lastSearchDownNoDown());
		TestLog.logServer(moveDown);
		ArrayServerInterface moveUp=p.moveUpBatch(moveDownKey);
		moveUp.first();
		String moveUpKey=p.lastSearchFirstKeyValue();
		TestLog.log(_texts.substring(126, 136)+moveUpKey+_texts.substring(120, 126)+moveDownKey);
		TestLog.log(_texts.substring(98, 120));
		TestLog.log(_texts.substring(86, 98)+p.lastSearchUpNoUp());
		TestLog.logServer(moveUp);
		// When the first page already held the last rows, moving down stayed in place, so the
		// round-trip assertion is skipped.
		if(lastNoDown) {
			TestLog.log(_texts.substring(17, 86));
		} else {
			TestLog.assertEquals(_texts.substring(0, 17), lastKeyTop, moveUpKey);
		}
	}
	
	protected int maxRows() {
		return _maxRows;
	}
	
	public abstract ArrayList<String> lookupFields();
	
	/**
	 * A non-empty prefix gets a one-character separator before it is joined to the column
	 * fragments. In English only one fragment is used. Otherwise three prefixed fragments go to
	 * SQL.sIf.
	 */
	public static String dasNameIf(String das_name) {
		if (!Str.empty(das_name)) {
			das_name+=_texts.substring(48, 49);
		}
		String names;
		if (AppSettings.isEnglish()) {
			names=das_name+_texts.substring(219, 227);
		} else {
			String alt=SQL.sIf(das_name+_texts.substring(227, 238), 
					das_name+_texts.substring(219, 227), 
					das_name+_texts.substring(211, 219));
			names=alt;
		}
		names+=_texts.substring(200, 211);
		return names;
	}

	public abstract String getTableName();
	
	/**
	 * Subclasses may override this to query a different table expression than the one logged by
	 * log().
	 */
	protected String getTableNameWithDataID() {
		return getTableName();
	}
	
	/**
	 * An unset condition yields a fixed fragment, so the query text keeps the same shape either
	 * way.
	 */
	protected String getFurtherWhereStr() {
		if(_furtherWhereStr==null) return _texts.substring(238, 241);
		return _furtherWhereStr;
	}
	
	public void setFurtherWhereStr(String s) {
		_furtherWhereStr=s;
	}

	/**
	 * Joins the lookup fields with a one-character separator. A field matching the special name
	 * (ignoring case) is replaced by the expression from dasnameEx.
	 */
	protected String searchFields() throws DasError {
		StringBuilder b=new StringBuilder();
		for(String s : lookupFields()) {
			if(b.length()>0)b.append(_texts.substring(248, 249));
			if(s.equalsIgnoreCase(_texts.substring(241, 248))) {
				b.append(dasnameEx("", false));
			} else {
				b.append(s);
			}
		}
		return b.toString();
	}
	
	/**
	 * Fetches up to _maxRows rows whose key satisfies SQL.largerEq, so the page starts at the key
	 * itself when that key exists.
	 */
	public ArrayServerInterface search(String key) throws DasError {
		String sql=_texts.substring(277, 284)+searchFields()+_texts.substring(271, 277)+getTableNameWithDataID()
				+_texts.substring(264, 271)+SQL.largerEq(keyField(), key)
				+_texts.substring(259, 264)+getFurtherWhereStr()+_texts.substring(249, 259)+keyField();
		ArrayServerInterface search=SystemDatabase.selectTopNoNext(sql, maxRows());
		search.first();
		_lastSearchFirstKey=search.fieldgetTrim(keyField());
		// With a limit of 20, a page of 12 rows sets the flag to true and a page of 20 sets it to
		// false.
		_lastSearchDownNoDown=search.getReccount()<_maxRows;
		// This line only ever sets the up flag. A non-empty key leaves the value that moveUp
		// recorded just before.
		if(Str.empty(key)) _lastSearchUpNoUp=true; // empty key: search starts at the top
		// Rewinds the cursor so the caller's iteration starts at the first row.
		search.beforeFirst();
		return search;
	}
	
	public ArrayServerInterface moveUp1(String key) throws DasError {
		return moveUp(key, 1);
	}

	/**
	 * Reads up to rows keys smaller than key. Fewer than rows found means the top has been
	 * reached. The last row's key starts the new page; when no row is found, search(key) reloads
	 * the current page.
	 */
	public ArrayServerInterface moveUp(String key, int rows) throws DasError {
		String sql=_texts.substring(277, 284)+keyField()+_texts.substring(271, 277)+getTableNameWithDataID()
				+_texts.substring(264, 271)+SQL.smaller(keyField(), key)
				+_texts.substring(259, 264)+getFurtherWhereStr()+_texts.substring(249, 259)+keyField()
				+_texts.substring(284, 289);
		ArrayServerInterface moveUpSearch=SQLSelectClosed.top(sql, rows);
		_lastSearchUpNoUp = moveUpSearch.getReccount()<rows;
		ArrayServerInterface search;
		if(moveUpSearch.found()) {
			moveUpSearch.last();
			search=search(moveUpSearch.fieldgetString(keyField()));
		} else {
			search=search(key);
		}
		return search;
	}
	
	public ArrayServerInterface moveUpBatch(String key) throws DasError {
		return moveUp(key, maxRows());
	}
	
	public abstract String keyField();
	
	/**
	 * Returns just the next row after key. Unlike the other moves, it leaves the recorded state
	 * unchanged.
	 */
	@Override
	public ArrayServer moveDown1(String key) throws DasError {
		String sql=_texts.substring(277, 284)+searchFields()+_texts.substring(271, 277)+getTableNameWithDataID()
				+_texts.substring(264, 271)+SQL.larger(keyField(), key)
				+_texts.substring(259, 264)+getFurtherWhereStr()+_texts.substring(249, 259)+keyField();
		return (ArrayServer)SystemDatabase.selectTopNoNext(sql, 1);
	}

	
	/**
	 * Only a full batch moves the page. With a limit of 20, a page starting at K covers K and 19
	 * larger keys, so the 20th key larger than K is the first row after the page and becomes the
	 * new start. A batch of 15 keys reloads the page at K.
	 */
	public ArrayServerInterface moveDownBatch(String key) throws DasError {
		String sql=_texts.substring(277, 284)+keyField()+_texts.substring(271, 277)+getTableNameWithDataID()
				+_texts.substring(264, 271)+SQL.larger(keyField(), key)
				+_texts.substring(259, 264)+getFurtherWhereStr()+_texts.substring(249, 259)+keyField();
		ArrayServer moveDownSearch=(ArrayServer)SystemDatabase.selectTopNoNext(sql, maxRows());
		ArrayServerInterface search;
		if(moveDownSearch.getReccount()==maxRows()) {
			moveDownSearch.last();
			search=search(moveDownSearch.fieldgetString(keyField()));
		} else {
			search=search(key);
		}
		return search;
	}
	/**
	 * Takes effect on the next query and on the short-page test in search.
	 */
	public void setMaxRowsPerPage(int rows) {
		_maxRows=rows;
	}
	
	public boolean lastSearchDownNoDown() {
		return _lastSearchDownNoDown;
	}

	public boolean lastSearchUpNoUp() {
		return _lastSearchUpNoUp;
	}

	/**
	 * Later conditions are joined with the same fragment that links the key condition to this
	 * condition inside each query.
	 */
	public void addFurtherWhereStr(String where) {
		if(_furtherWhereStr==null) {
			_furtherWhereStr=where;
		} else {
			_furtherWhereStr+=_texts.substring(259, 264)+where;
		}
	}
	
	/**
	 * Logs the raw condition, which may be null, next to the effective one.
	 */
	public void log() {
		TestLog.logTitle(getTableName());
		TestLog.log(_texts.substring(327, 346)+getClass().getName());
		TestLog.log(_texts.substring(308, 327)+_furtherWhereStr);
		TestLog.log(_texts.substring(289, 308)+getFurtherWhereStr());
	}
	
	public void nlog() {

	}

	// ---------- static ----------------------------------------

	private static String dasnameEx(String caption, boolean forWhere){
		// With an empty caption two fixed column fragments are used; otherwise the caption gets
		// the English and alternate suffixes. When forWhere is true, the separator and both plain
		// columns are appended after the combined expression.
		String porCapEnglish, porCap;
		
		if(Str.empty(caption)) {
			porCapEnglish=_texts.substring(354, 362);
			porCap=_texts.substring(346, 354);
		} else {
			porCapEnglish=caption+_texts.substring(371, 380);
			porCap=caption+_texts.substring(362, 371);
		}
		
		String names;
		if(Captions.isEnglish()) {
			names=porCapEnglish;
		} else {
			names=SQL.sIf(porCap+_texts.substring(235, 238), porCapEnglish, porCap);
		}
		
		String all;
		if(Str.empty(caption)) {
			all=names+_texts.substring(200, 211);
		} else {
			// The caption is placed inside the closing fragment, between its first 4 and last 7
			// characters.
			all=names+_texts.substring(200, 204)+caption+_texts.substring(204, 211);
		}
				
		if(!forWhere) return all;

		all+=_texts.substring(248, 249);
		if(Str.empty(caption)) {
			all+=porCapEnglish+_texts.substring(248, 249)+porCap;
		} else {
			all+=porCapEnglish+_texts.substring(200, 204)+caption+_texts.substring(354, 362)
					+_texts.substring(248, 249)+porCap+_texts.substring(200, 204)+caption+_texts.substring(346, 354);
		}

		return all;
	}
	
	
}
