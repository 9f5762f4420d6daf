/*
 * Holds the SELECT clause as text in the inherited buffer, with a TOP count and a DISTINCT flag
 * kept outside that text. refresh moves a leading TOP n and DISTINCT from the text into those
 * fields, and toString puts them back ahead of the field list. The add overloads turn SQLField
 * objects into text via toFieldsStr before appending. The inherited getSQLFields view of that text
 * feeds the GROUP BY, wildcard and removal helpers.
 */
package dynamic.sqlstr;

import dynamic.sqlstrObjs.SQLStr;
import dynamic.sqlstrObjs.SQLiteSQLStr;
import dynamic.sqlstrToken.SQLFieldFuncToken;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.SQL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class SQLStrFields extends SQLStrSessionFields {
	public static void main(String[] args) {
		SQLStrFields fields = new SQLStrFields();
		fields.add("Product,Desc_Eng,Desc_chi,(case when delivered='Y' then quantity otherwise -quantity end) as qtysign");
		StringBufferSQLStrFormat buffer = new StringBufferSQLStrFormat(0);
		fields.toStringFormat(buffer);
		TestLog.log(buffer.toString());

		String str = " SELECT pr.type,sum(stock1) as stock1,pr.f_group,pr.product FROM (SELECT f_group,product,stock1 FROM Products) pr INNER JOIN GROUPS gr ON gr.f_group=pr.f_group AND gr.f_group='H' WHERE pr.type='I' GROUP BY pr.f_group,pr.product HAVING sum(stock1)>0 ORDER BY pr.f_group,pr.product";
		TestLog.log(SQLStrBuilder.toFormatString(str));

		str = " SELECT pr.product,sum((case when pr.F_Group='A' then stock1 else -stock1 end)) as stock1 FROM (SELECT f_group,product,stock1,pr.stock02,pr.stock03,pr.stock04,pr.stock05,pr.stock06,pr.stock07,pr.stock08,pr.stock09,pr.stock10,pr.stock01 FROM Products) pr INNER JOIN GROUPS gr ON gr.f_group=pr.f_group AND gr.f_group='H' WHERE pr.type='I' GROUP BY pr.f_group,pr.product HAVING sum(stock1)>0 ORDER BY pr.f_group,pr.product";
		TestLog.log(SQLStrBuilder.toFormatString(str));
	}

	public static void test1(String[] args) {
		SQLStrFields select = new SQLStrFields();
		select.add("TOP 123 sales,qty");
		select.refresh();
		TestLog.assertEquals("IsTop", 123, select.getTop());
		TestLog.assertEquals("Str", "SELECT TOP 123 sales,qty",
				select.toString());

		select = new SQLStrFields();
		select.add("DISTINCT sales,qty");
		select.refresh();
		TestLog.assertTrue("distinct", select.isDistinct());
		TestLog.assertEquals("Str", "SELECT DISTINCT sales,qty",
				select.toString());

		SQLStrBuilder sql = new SQLStrBuilder(
				" SELECT  TOP  21  sales,qty FROM products");
		TestLog.log(sql.toString());
	}

	protected SQLStrFields newCopy() {
		SQLStrFields select = new SQLStrFields();
		// add(this) copies only the field text, so TOP and DISTINCT are copied separately.
		select.add(this);
		select.setDistinct(isDistinct());
		select.setTop(getTop());
		return select;
	}

	public int getTop() {
		return _top;
	}

	private boolean isDistinct() {
		return _distinct;
	}

	private int _top = 0;
	private boolean _distinct;

	public void setDistinct(boolean set) {
		_distinct = set;
	}

	public void setTop(int top) {
		_top = top;
	}

	/** takes a leading TOP n and DISTINCT off the buffer (TOP 123 sales,qty) */
	@Override
	public void refresh() {
		if (bufferIsBlank())
			return;
		String str = _buffer.toString().trim();

		if (str.toUpperCase().startsWith("TOP ")) {
			// Example: in TOP 123 sales,qty, removing TOP leaves 123 sales,qty; the first space at
			// index 3 yields numTop 123, and the buffer becomes sales,qty.
			str = str.substring("TOP".length()).trim();
			int firstSpace = str.indexOf(' ');
			String numTop = str.substring(0, firstSpace).trim();
			_top = Integer.parseInt(numTop);
			str = str.substring(firstSpace + 1);// sales,qty
		}

		// DISTINCT is recognised only after any TOP, and neither flag is cleared when it is absent
		// from the text.
		if (str.toUpperCase().startsWith("DISTINCT ")) {
			str = str.substring("DISTINCT ".length());
			_distinct = true;
		}

		_buffer = new StringBuffer(str);
	}

	@Override
	public String toString() {
		// An empty field list renders nothing, not even SELECT.
		if (_buffer.length() == 0)
			return "";
		else {
			StringBuffer buf = new StringBuffer();
			buf.append(toStringWithoutFields());
			buf.append(_buffer.toString().trim());
			return buf.toString();
		}
	}

	public String toStringWithoutFields() {
		StringBuffer buf = new StringBuffer();
		buf.append(keyword());

		// DISTINCT precedes TOP, giving e.g. SELECT DISTINCT TOP 5; under SQLite TOP is left out,
		// and SQLStrBuilder appends LIMIT instead.
		if (_distinct)
			buf.append("DISTINCT ");
		if (_top > 0
				&& !(SQLStr.getSQLDriver() instanceof SQLiteSQLStr))
			buf.append("TOP " + _top + " ");
		return buf.toString();
	}

	@Override
	public String keyword() {
		return "SELECT ";
	}

	public SQLStrFields add(SQLStrFields fields) {
		add(fields.getBuffer());
		return this;
	}

	/**
	 * addSumFields("Product","Qty") => SUM(Product) AS Product,<br>
	 * SUM(Qty) AS Qty
	 * @return : this
	 */
	public SQLStrFields addSumFields(String... fields) {
		for (String field : fields)
			add(new SQLSumField(field));
		return this;
	}

	public SQLStrFields add(SQLField field) {
		// Appends the field's SQL text, e.g. ar.amount AS curamount, so the alias survives the
		// trip through the text buffer.
		add(field.toString());
		return this;
	}

	public SQLStrFields add(Collection<? extends SQLField> sqlFields) {
		add(toFieldsStr(sqlFields));
		return this;
	}

	@Override
	public SQLStrFields add(String... fields) {
		super.add(fields);
		return this;
	}

	@Override
	public SQLStrFields add(String addValue) {
		super.add(addValue);
		return this;
	}

	public SQLStrFields add(SQLField... sqlFields) {
		add(toFieldsStr(sqlFields));
		return this;
	}

	public SQLStrFields addIsNull(String field, Object value) {
		addIsNull(new SQLField(field), value);
		return this;
	}

	public SQLStrFields addIsNull(SQLField sqlField, Object value) {
		SQLFieldFunc sqlFunc = SQLFieldFuncToken.token(sqlField.getField());
		// Is not FIELD function,ISNULL(products.product,'')
		if (sqlFunc == null)
			add(SQL.isNull(sqlField.getField(), value) + " AS "
					+ sqlField.getColName());
		else {
			// For a function call only its first argument is wrapped, so max(pr.qty) qty keeps max
			// on the outside, wraps pr.qty and is still aliased qty; a plain field is wrapped
			// whole and given AS colName.
			sqlFunc.setField(SQL.isNull(sqlFunc.getField(), value));
			add(new SQLField(sqlFunc.toString(), sqlField.getColName()));
		}
		return this;
	}

	public String[] getGroupByFields() {
		ArrayList<String> groupBy = new ArrayList();
		for (SQLField field : getSQLFields()) {
			// Aggregates and literals are left out, and the bare expression without its alias is
			// used, so pr.f_group, sum(stock1) as stock1 and 'I' type yield only pr.f_group.
			if (field.isSumField() || field.isConstant())
				;
			else
				groupBy.add(field.getField());
		}
		return ArrayUtilities.listToArray(groupBy);
	}

	public boolean isWildcardFieldExist() {
		for (SQLField field : getSQLFields()) {
			// Any asterisk counts, so iv.* and count(*) both return true.
			if (field.getField().contains("*"))
				return true;
		}
		return false;
	}

	/**
	 * Removes the fields that match any of excludedFields.
	 */
	public void removeContains(String[] excludedFields) {
		SQLStrFields sqlStrFields = new SQLStrFields();
		// Kept fields are collected first, then the list is reset and refilled from them.
		SQLField[] sqlFields = getSQLFields();
		for (SQLField field : sqlFields) {
			if (!ArrayUtilities.containFields(excludedFields, field.getField()))
				sqlStrFields.add(field);
		}
		reset();
		add(sqlStrFields);
	}

	/**
	 * @see #removeContains(String[])
	 */
	public void removeContains(Set<String> fields) {
		// The set's entries are copied into an array of the set's size and matched the same way.
		removeContains(fields.toArray(new String[fields.size()]));
	}

	public static <T extends SQLField> String toFieldsStr(Collection<T> sqlFields) {
		return SQL.toFieldsStr(sqlFields);
	}

	public static <T extends SQLField> String toFieldsStr(T[] sqlFields) {
		return SQL.toFieldsStr(sqlFields);
	}

	public void toStringFormat(StringBufferSQLStrFormat buffer) {
		new SQLStrFieldsFormat(this,buffer).addFormattedToBuffer();
	}
}
