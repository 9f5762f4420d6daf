/*
 * Keeps an ordered list of alias/field pairs for a UNION column list. Each alias's source
 * expression can be swapped per branch while the alias itself stays fixed. getFieldsString renders
 * every item through SQLField and SQLStrFields, using the replacement when one is set and the
 * original field otherwise. reset clears all replacements so the list can be reused for another
 * branch.
 */
package dynamic.utilities;

import dynamic.sqlstr.SQLField;
import dynamic.sqlstr.SQLStrFields;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;

import java.util.ArrayList;

public class SQLUnion {

	/**
	 * List order is the output column order, which keeps columns lined up across branches.
	 */
	public ArrayList<SQLUnionItem> _Structures = new ArrayList<SQLUnion.SQLUnionItem>();

	public static void main(String[] args) {
		SQLUnion union;
		union=new SQLUnion();
		union.addField("invoice", "xInvoice");
		union.addField("amtsign", "xamtsign");			
		union.setField("invoice","invoice");
		union.setField("amtsign","amount");
		TestLog.log("Hello");		
		TestLog.log(union.getFieldsString());
		union.setField("invoice","ad.tranno");
		union.setField("amtsign","ad.credit");
		TestLog.log(union.getFieldsString());
		 union=new SQLUnion(new String[][]
						{ {"PRODUCT", "fi.product"},
		          {"QTYSIGN", "fi.fquantity"} });
		TestLog.log(union.getFieldsString());
		union.setField("product","NProduct");
		union.setField("QTYSIGN","NQTY");
		TestLog.log(union.getFieldsString());
	}

	public SQLUnion() {
	}
	/**
	 * Each row supplies the alias first and the field expression second.
	 */
	public SQLUnion(String[][] aliasFields) {
		this();
		for(String[] aliasField:aliasFields){
			addField(aliasField[0],aliasField[1]);
		}
	}
	public void addField(String alias,String fieldname) {
		_Structures.add(new SQLUnionItem(alias, fieldname));
	}
	public void reset(){
		for(SQLUnionItem item:_Structures){
			item._fieldreplace = null;
		}
	}
	

	/**
	 * Aliases are matched case-insensitively and only the first match is changed. An unknown alias
	 * throws only in developer mode and is otherwise ignored.
	 */
	public void setField(String alias, String fieldreplace) {
		for (SQLUnionItem item : _Structures) {
			if (item._alias.equalsIgnoreCase(alias)) {
				item._fieldreplace = fieldreplace;
				return;
			}
		}
		if (SystemParameters.isDeveloperMode()) {	
		 throw new RuntimeException("alias not found:" + alias);
			}
	}

	public String getFieldsString() {
		SQLStrFields fields = new SQLStrFields();
		for (SQLUnionItem item : _Structures) {
			fields.add(item.toString());
		}
		return fields.getBuffer().toString();
	}

	class SQLUnionItem {
		public String _alias;
		public String _fieldname;
		public String _fieldreplace;

		public SQLUnionItem(String alias, String fieldname) {
			_alias = alias;
			_fieldname = fieldname;
		}

		/**
		 * An empty replacement, as judged by Str.empty, falls back to the original field name.
		 */
		public String toString() {
			if (Str.empty(_fieldreplace))
				return new SQLField(_fieldname, _alias).toString();
			else
				return new SQLField(_fieldreplace, _alias).toString();
		}

	}
}
