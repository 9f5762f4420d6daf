/*
 * Splits a simple SELECT statement into its field list, FROM text, WHERE condition and ORDER BY
 * text. Callers can add to each part and rebuild the statement with toString. createFromSimpleStr
 * overwrites all four parts, so it has to run before any add calls whose results should be kept.
 * getWhereStr substitutes 1=1 when no condition is held, so the rebuilt statement always has a
 * WHERE clause.
 */
package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.tools.TestLog;

public class SQLObj {

	private String _fieldsStr;
	private String _whereStr;
	private String _orderStr;
	private String _from;

	public static String getFrom(String sqlStr) throws DasError {
		SQLObj sqlObj = new SQLObj();
		sqlObj.createFromSimpleStr(sqlStr);
		return sqlObj.getFrom();
	}

	public static void main(String[] args) {
		
		SQLObj sqlObj = new SQLObj();
		try {
			String[] sqls = new String[] { 
					"SELECT * FROM journals WHERE 1=1 ORDER BY journal",
					"SELECT * FROM journals ORDER BY journal",
					"SELECT * FROM journals" };
			for (String sqlStr : sqls) {
				sqlObj.createFromSimpleStr(sqlStr);
				TestLog.log(sqlObj.toString());
				TestLog.assertEquals("Test Select From","journals",sqlObj.getFrom());
				TestLog.assertEquals("static method   ",sqlObj.getFrom(),SQLObj.getFrom(sqlStr));
			}

			sqlObj.createFromSimpleStr("SELECT * FROM journals jn WHERE 1=1");
			TestLog.assertEquals("alias","jn",sqlObj.getTableAlias());
		} catch (DasError e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each add method starts from an empty string on first use and puts its separator only between
	 * entries: a comma for fields, ", " for ordering and " AND " for conditions.
	 */
	public void addField(String field) {
		if (_fieldsStr != null)
			_fieldsStr += ",";
		else
			_fieldsStr = "";
		_fieldsStr += field;
	}

	public void addOrderStr(String orderStr) {
		if (_orderStr != null)
			_orderStr += ", ";
		else
			_orderStr = "";
		_orderStr += orderStr;
	}

	public void addWhereStr(String whereStr) {
		if (_whereStr != null)
			_whereStr += " AND ";
		else
			_whereStr = "";
		_whereStr += whereStr;
	}

	/**
	 * Keyword positions come from an upper-cased copy, but the parts are cut from the original
	 * text, so the case of names is kept. For "SELECT * FROM journals WHERE 1=1 ORDER BY journal"
	 * the parts are "*", "journals", "1=1" and "journal". Only the first occurrence of each
	 * space-delimited keyword is used.
	 */
	public void createFromSimpleStr(String sqlStr) throws DasError {
		String sqlStrUpper = sqlStr.toUpperCase();
		int indexSelect = sqlStrUpper.indexOf("SELECT ");
		int indexFrom = sqlStrUpper.indexOf(" FROM ");
		int indexFromEnd = indexFrom + " FROM ".length();
		int indexWhere = sqlStrUpper.indexOf(" WHERE ");
		int indexOrderBy = sqlStrUpper.indexOf(" ORDER BY ");

		setFieldsStr(sqlStr.substring(indexSelect + "SELECT ".length(),
				indexFrom));

		// FROM text ends at WHERE when present, otherwise at ORDER BY, otherwise at the end of the
		// statement.
		if (indexWhere >= 0) {
			setFrom(sqlStr.substring(indexFromEnd, indexWhere));
			if (indexOrderBy >= 0)
				setWhereStr(sqlStr.substring(indexWhere + " WHERE ".length(),
						indexOrderBy));
			else
				setWhereStr(sqlStr.substring(indexWhere + " WHERE ".length()));
		} else {
			setWhereStr(null);
			if (indexOrderBy >= 0)
				setFrom(sqlStr.substring(indexFromEnd, indexOrderBy));
			else
				setFrom(sqlStr.substring(indexFromEnd));
		}
		if (indexOrderBy > 0)
			setOrderStr(sqlStr.substring(indexOrderBy + " ORDER BY ".length()));
		else
			setOrderStr(null);
	}

	public String getFieldsStr() {
		return _fieldsStr;
	}

	public String getFrom() {
		return _from;
	}

	public String getOrderStr() {
		return _orderStr;
	}

	/**
	 * For "journals jn" the last space-separated token "jn" is returned; a single-word FROM gives
	 * null.
	 */
	public String getTableAlias(){
		String[] fromSplits = getFrom().split(" ");
		if(fromSplits.length>1){
			return fromSplits[fromSplits.length-1];
		}
		return null;
	}
	public String getWhereStr() {
		if (_whereStr == null)
			return "1=1";
		return _whereStr;
	}

	public void setFieldsStr(String fieldsStr) {
		_fieldsStr = fieldsStr;
	}

	public void setFrom(String from) {
		// Trailing spaces are trimmed so getTableAlias does not see an empty last token.
		_from = Str.rightTrim(from);
	}

	public void setOrderStr(String orderStr) {
		_orderStr = orderStr;

	}

	public void setWhereStr(String whereStr) {
		_whereStr = whereStr;
	}

	public String toString() {
		String str = "SELECT " + _fieldsStr + " FROM " + getFrom() + " WHERE "
				+ getWhereStr();
		if (_orderStr != null)
			str += " ORDER BY " + getOrderStr();
		return str;
	}

}
