/*
 * Renders a field as a SUM(...) select item with an alias; createSumIf sums the expression SQL.sIf
 * builds from a condition, the field and "0".
 */
package dynamic.sqlstr;

import dynamic.tools.TestLog;
import dynamic.utilities.SQL;

public class SQLSumField extends SQLField {

	public static void main(String[] args) {
		SQLSumField sumFiled = new SQLSumField("pr.stock1");
		TestLog.log(sumFiled);
	}
	
	public SQLSumField(String field) {
		super(field, fieldToAlias(field));
	}
	/**
	 * The alias is the text after the first dot, so "pr.stock1" gives "stock1"; a field without a
	 * dot is its own alias.
	 */
	private static String fieldToAlias(String field){
		if(field.indexOf(".")>=0)
			return field.substring(field.indexOf(".")+1);
		else
			return field;
	}
	public SQLSumField(String field, String alias){
		super(field, alias);
	}

	@Override
	public String getFieldAndAlias() {
		return "SUM("+_field+") "+getAlias();
	}

	public static SQLSumField createSumIf(String condition, String field, String aliasName){
		return new SQLSumField(SQL.sIf(condition, field, "0"), aliasName);
	}
}
