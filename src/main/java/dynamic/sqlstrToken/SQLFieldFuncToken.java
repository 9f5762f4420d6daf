/*
 * Turns a textual SUBSTRING call into an SQLFieldFunc holding its field and two arguments; main
 * logs a sample parse.
 */
package dynamic.sqlstrToken;

import dynamic.sqlstr.SQLFieldFunc;
import dynamic.tools.TestLog;

import java.util.ArrayList;

public class SQLFieldFuncToken
{
	public static void main(String[] args)
	{
		TestLog.log(":"+token("substring(iv.product,1,2)"));
		SQLFieldFunc func=token("substring(iv.product,1,2)");
		func.setField("cl.company");
		TestLog.log(":"+func);
	}
	/**
	 * Cuts after the case-insensitive prefix at the first comma, the next comma and the next ')'.
	 * For example, "substring(iv.product,1,2)" gives iv.product with params 1 and 2. Any other
	 * input returns null.
	 */
	public static SQLFieldFunc token(String field)
	{
		if(field.toUpperCase().startsWith("SUBSTRING("))
		{
			field=field.substring("SUBSTRING(".length());
			int comma=field.indexOf(",");
			String funcFieldName=field.substring(0,comma);
			ArrayList<String> params=new ArrayList<String>();
			field=field.substring(comma+1);
			comma=field.indexOf(",");
			params.add(field.substring(0,comma));
			field=field.substring(comma+1);
			comma=field.indexOf(")");
			params.add(field.substring(0,comma));
			return new SQLFieldFunc("substring",funcFieldName,params);
		}
		return null;
	}
}
