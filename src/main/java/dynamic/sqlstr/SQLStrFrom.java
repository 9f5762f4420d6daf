/*
 * Holds a FROM clause as text and parses it back to find the main table and its alias.
 * getFromElements splits the text on FROM and the join keywords. The first element, cut before any
 * WITH hint, is read as an SQLField that gives the table and alias. toStringFormat uses the same
 * split to lay out each join, formatting a parenthesized sub-select through SQLStrBuilder one
 * level deeper.
 */
package dynamic.sqlstr;

import dynamic.sqlstrToken.SQLStrTokenElement;
import dynamic.sqlstrToken.SQLStrTokenizer;
import dynamic.sys.Constants;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

public class SQLStrFrom extends SQLStrSession {
	public static void main(String[] args){
		SQLStrFrom from=new SQLStrFrom();
		from.add("artran ar");
		TestLog.log("mainTable:"+from.getMainTable());
		TestLog.log("alias:"+from.getMainTableAlias());

		String str=" SELECT * FROM Products pr WITH(NOLOCK)";
		SQLStrBuilder builder=new SQLStrBuilder(str);
		TestLog.log("MainTable:"+builder.from().getMainTable());
		TestLog.log("alias:"+builder.from().getMainTableAlias());
	}
	public String keyword() {
		return "FROM ";
	}
	@Override
	public String toString() {
		if (_buffer.length()==0) return "";
		return super.toString();
	}
	public String toStringFormat(StringBufferSQLStrFormat buffer) {
		// super.toString includes the "FROM " keyword, so the first element is tagged with FROM
		// like the join elements.
		SQLStrTokenElement[] elements=getFromElements(super.toString());
		for(SQLStrTokenElement element:elements) {
			if (tableIsSelect(element.getBuffer().toString())){
				String[] formAndAlias=SQLStrTokenizer.splitParentheses(element.getBuffer().toString().trim());
				String select=formAndAlias[0].trim();
				if (!buffer.lastCharIsLF()) buffer.appendLF("");
				// Drops the outer parentheses, so "(SELECT a FROM t)" becomes "SELECT a FROM t".
				// The part after the parentheses (formAndAlias[1]) is written back after the
				// closing parenthesis.
				select=select.substring(1,select.length()-1);
				buffer.appendLF(element.keyword()+" "+"(");
				buffer.addLevel(1);
				SQLStrBuilder.toFormatString(select,buffer);
				buffer.append(")"+" "+formAndAlias[1]);
				buffer.addLevel(-1);
			}else {
				if (!buffer.lastCharIsLF()) buffer.appendLF("");
				buffer.append(element.toString());
			}
		}
		return buffer.toString();
	}

	private boolean tableIsSelect(String tableStr) {
		tableStr=tableStr.trim();
		// Only text that opens with "(" followed by "SELECT " counts as a sub-select. The check
		// ignores case and surrounding spaces, so "( select x" qualifies.
		if (!tableStr.startsWith("(")) return false;
		tableStr=tableStr.substring(1).trim();
		return tableStr.toUpperCase().startsWith("SELECT ");
	}
	public String getMainTableAlias() {
		return getAlias(toString());
	}
	public String getMainTable() {
		SQLField mainTableAndAlias=getMainTableAndAlias(toString());
		if (mainTableAndAlias==null) return "";
		return mainTableAndAlias.getField();
	}
	public static String getAlias(String fromString) {
		SQLField mainTableAndAlias=getMainTableAndAlias(fromString);
		if (mainTableAndAlias==null) return "";
		return mainTableAndAlias.getAlias();
	}

	private static SQLField getMainTableAndAlias(String fromString) {
		SQLStrTokenElement[] elements=getFromElements(fromString);
		// When nothing can be split out, the text is logged and the null result makes getMainTable
		// and getAlias return "".
		if (elements.length==0) {
			TraceLog.logProc("fromString:"+fromString);
			return null;
		}
		SQLStrTokenElement element=elements[0];
		if (element.bufferIsBlank()) return null;
		String mainStr=element.getBuffer().toString();
		// For "Products pr WITH(NOLOCK)" only "Products pr" is kept, so the table hint never
		// becomes part of the table or alias.
		elements=SQLStrTokenizer.strToSQLStrTokenElement(mainStr,new String[]{"WITH ","WITH("});
		if (elements.length>1) {
			mainStr=elements[0].getBuffer().toString();
		}
		return new SQLField(mainStr.trim());
	}
	public static SQLStrTokenElement[] getFromElements(String fromString) {
		return SQLStrTokenizer.strToSQLStrTokenElement(fromString,new String[]{"FROM ","LEFT OUTER JOIN ","RIGHT OUTER JOIN ","LEFT JOIN ","INNER JOIN ","FULL JOIN","JOIN "});
	}
	@Override
	public SQLStrFrom add(String addValue) {
		if(Str.empty(addValue)) return this;
		// Each later piece starts on a new line, so consecutive joins stay separated in the text.
		if(!bufferIsBlank()){
			_buffer.append(" " + Constants.LINEFEED);
		}
		_buffer.append(addValue);
		return this;
	}
	public SQLStrFrom add(SQLStrFrom from) {
		if (from==null) return this;
		this.add(from.getBuffer());
		return this;
	}
}
