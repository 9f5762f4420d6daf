/*
 * Parses a SELECT statement into separate clause objects for fields, FROM, WHERE, GROUP BY, HAVING
 * and ORDER BY, lets callers edit them and attach extra joins, and rebuilds the statement as plain
 * or formatted text. Text is first normalised by initialSQLSelect, then SQLStrTokenizer fills the
 * clause objects created by reset. On output, the fields of extra joins go into a copy of the
 * field list and their join clauses into a new FROM, so the parsed clauses stay unchanged.
 * Formatting splits UNION parts and formats each one with its own builder.
 */
package dynamic.sqlstr;

import dynamic.sqlstrObjs.SQLStr;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sqlstrToken.SQLStrTokenElement;
import dynamic.sqlstrToken.SQLStrTokenizer;
import dynamic.sys.Constants;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public class SQLStrBuilder {
	SQLStrFields _fields;
	SQLStrFrom _from;
	SQLStrWhere _where;
	SQLStrGroupBy _groupBy;
	SQLStrHaving _having;
	SQLStrOrderBy _orderBy;

	public static SQLStrTokenElement[] tokenUnion(String select) {
		return SQLStrTokenizer.strToSQLStrTokenElement(select, new String[] {
				"UNION ALL ", "UNION " });
	}

	protected static String initialSQLSelect(String select) {
		String[] withSpaceKeywords = { "UNION ALL ", "INNER JOIN ",
				"LEFT JOIN ", "RIGHT JOIN ", "FULL JOIN ", "LEFT OUTER JOIN ",
				"RIGHT OUTER JOIN " };
		select = select.replaceAll(Constants.LINEFEED, " ");
		select = select.replaceAll("\n", " ");
		select = select.replaceAll("\r", " ");

		// The inner spaces of each keyword become \s+ in a case-insensitive pattern, so inner
		// join in any case is rewritten to the canonical INNER JOIN; line breaks are turned into
		// spaces first so that this also matches across lines.
		for (String keyword : withSpaceKeywords) {
			// prepare for multi-space between every word in keyword (Like join)
			String regex = "\\b(?<=\\W?)\\b"
					+ keyword.replaceAll("\\b\\s+(?=\\S)\\b", "\\\\b\\\\s+\\\\b");
			select = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(
					select).replaceAll(keyword);
		}

		// Separates a subquery parenthesis from the keyword, e.g. from(SELECT becomes FROM
		// (SELECT.
		String regex = "(?i) from\\(";
		select = select.replaceAll(regex, " FROM (");

		regex = "(?i) join\\(";
		select = select.replaceAll(regex, " JOIN (");
		return select;
	}

	public static String toFormatString(String select) {
		try {
			StringBufferSQLStrFormat result = new StringBufferSQLStrFormat(0);
			select = initialSQLSelect(select);
			toFormatString(select, result);
			return result.toString();
		} catch (Throwable t) {
			LogObjs.debugLog().log("unable Format SQLString");
			t.printStackTrace();
			return select;
		}
	}

	public static void toFormatString(String select, StringBufferSQLStrFormat buffer) {
		SQLStrTokenElement[] elements = SQLStrBuilder.tokenUnion(select);
		for (SQLStrTokenElement element : elements) {
			// The UNION keyword goes on a new line only once the buffer holds text, so the first
			// part written to a fresh buffer gets no leading keyword.
			if (buffer.length() > 0 && !Str.empty(element.keyword())) {
				buffer.appendLF(element.keyword());
			}
			String item = element.getBuffer().toString().trim();
			// One enclosing pair of parentheses is stripped, so (SELECT a FROM t) is formatted as
			// a plain SELECT.
			if (item.startsWith("(") && item.endsWith(")"))
				item = item.substring(1, item.length() - 1);
			new SQLStrBuilder(item).toStringFormat(buffer);
		}
	}

	public static void main(String[] args) {
		SQLStrBuilder sqlStr = new SQLStrBuilder(
				"SELECT iv.*,pr.f_group FROM invdata iv WITH (NOLOCK) LEFT JOIN products pr ON pr.product=iv.product WHERE pr.type='I' AND NOT iv.product like '.%' GROUP BY iv.product");

		TestLog.log("MainTableAlias:" + sqlStr.from().getMainTableAlias());
		TestLog.log(sqlStr);

		String select = " SELECT iv.*  FROM invdata UNION ALL  SELECT po.* FROM invPos ORDER BY iv.product";

		TestLog.log(toFormatString("SELECT * FROM products pr INNER"
				+ Constants.LINEFEED
				+ "JOIN (SELECT * FROM groups gr) on gr.f_group=pr.f_group"));
	}

	public SQLStrFields fields() {
		return _fields;
	}

	public SQLStrFrom from() {
		return _from;
	}

	public SQLStrWhere where() {
		return _where;
	}

	public SQLStrGroupBy groupBy() {
		return _groupBy;
	}

	public SQLStrHaving having() {
		return _having;
	}

	public SQLStrOrderBy orderBy() {
		return _orderBy;
	}

	public String toFormattedString() {
		return SQLStrBuilder.toFormatString(toString());
	}

	/** Same As toStringRaw */
	@Override
	public String toString() {
		return toStringRaw();
	}

	public String toStringRaw() {
		// Works on copies so that repeated calls do not keep adding join fields or join clauses to
		// the parsed clauses.
		SQLStrFields select = _fields.newCopy();
		for (SQLStrJoinInterface join : _extraJoins.keySet())
			select.add(join.fields());

		SQLStrFrom from = new SQLStrFrom();
		from.add(_from);
		// The fields of every extra join are selected, but its join clause is added only when
		// shouldJoin is true; the map value is the existing dataset alias passed to getJoin.
		for (SQLStrJoinInterface join : _extraJoins.keySet()) {
			if (join.shouldJoin())
				from.add(join.getJoin(_extraJoins.get(join)));
		}

		// Add select,from,where
		SQLStrSession[] sessions = { select, // SELECT
				from, // FROM Invdata
				_where, // WHERE Invdata.Tranno=123
				_groupBy, _having, _orderBy, };
		StringBufferEx result = new StringBufferEx();
		for (SQLStrSession session : sessions) {
			// Blank clauses are skipped and the remaining ones are separated by line feeds.
			if (!session.bufferIsBlank()) {
				if (result.length() > 0)
					result.lf();
				result.append(session);
			}
		}

		// Under SQLite a trailing LIMIT replaces TOP, which toStringWithoutFields leaves out for
		// that driver.
		if (SQLStr.getSQLDriver() instanceof SQLiteSQLStr
				&& _fields.getTop() > 0) {
			return result + " LIMIT " + _fields.getTop();
		} else
			return result.toString();
	}

	private void toStringFormat(StringBufferSQLStrFormat buffer) {
		_fields.toStringFormat(buffer);
		boolean fieldExist = !_fields.bufferIsBlank();
		for(SQLStrJoinInterface join:_extraJoins.keySet()){
			if(!join.fields().bufferIsBlank()){
				// A comma is needed only when some field text already precedes this join's fields.
				if(fieldExist) buffer.append(",");
				buffer.appendLF(join.fields().getBuffer());
				fieldExist=true;
			}
		}
		_from.toStringFormat(buffer);
		buffer.appendLF("");

		for(SQLStrJoinInterface join:_extraJoins.keySet()){
			if(join.shouldJoin())
				buffer.appendLF(join.getJoin(_extraJoins.get(join)));
		}
		if (!_where.bufferIsBlank()) {
			_where.toStringFormat(buffer);
			buffer.appendLF("");
		}

		SQLStrSession[] sessions = { _groupBy, _having, _orderBy };
		for (SQLStrSession session : sessions) {
			if (!session.bufferIsBlank())
				buffer.appendLF(session);
		}
	}

	public SQLStrBuilder(String sqlSelect) {
		// The clause objects must exist before tokenizing, because the tokenizer writes into them.
		reset();
		setSQLSelect(sqlSelect);
	}

	private void reset() {
		_fields = new SQLStrFields();
		_from = new SQLStrFrom();
		_where = new SQLStrWhere();
		_groupBy = new SQLStrGroupBy();
		_having = new SQLStrHaving();
		_orderBy = new SQLStrOrderBy();
		_extraJoins = new LinkedHashMap();
	}

	public void setSQLSelect(String sqlSelect) {
		SQLStrSession[] sessions = getAllSessions();

		// Normalize line breaks and spacing in multi-word keywords
		// (e.g. INNER  JOIN => INNER JOIN)
		sqlSelect = initialSQLSelect(sqlSelect);

		SQLStrTokenizer.token(sqlSelect, sessions);
	}

	private SQLStrSession[] getAllSessions() {
		return new SQLStrSession[] { _fields, _from, _where, _groupBy, _having,
				_orderBy, };
	}

	/**
	 * Insertion order fixes the order of join clauses in the output; re-adding the same join
	 * replaces its alias but keeps its position.
	 */
	LinkedHashMap<SQLStrJoinInterface, String> _extraJoins = new LinkedHashMap();

	/**
	 * dataAlias : the dataset alias which already Exists<br>
	 */
	public SQLStrJoinInterface addExtraJoin(SQLStrJoinInterface join,
			String dataAlias) {
		if (join != null) {
			_extraJoins.put(join, dataAlias);
		}
		return join;
	}

	public SQLStrJoinInterface getExtraJoin(String joinAlias) {
		if (_extraJoins != null)
			for (SQLStrJoinInterface join : _extraJoins.keySet()) {
				// Returns the first join whose alias matches case-insensitively, or null when none
				// does.
				if (join.getAlias().equalsIgnoreCase(joinAlias))
					return join;
			}
		return null;
	}

	public void prepareGroupBy() {
		// Discards any parsed GROUP BY and groups by every non-aggregate, non-constant field of
		// the main list and of each extra join.
		_groupBy = new SQLStrGroupBy();
		_groupBy.add(_fields.getGroupByFields());
		if (_extraJoins != null) {
			for (SQLStrJoinInterface join : _extraJoins.keySet()) {
				_groupBy.add(join.fields().getGroupByFields());
			}
		}
	}

	public void setFields(String fields) {
		// A new field list starts with TOP 0 and no DISTINCT, so these settings of the old list
		// are lost.
		_fields = new SQLStrFields();
		_fields.add(fields);
	}
}
