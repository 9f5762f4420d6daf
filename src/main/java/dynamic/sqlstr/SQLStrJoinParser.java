/*
 * Splits the text of one join clause into table, alias, inner-or-not flag and the ON condition,
 * which SQLStrJoinAbstract.createJoinByStr then exposes.
 */
package dynamic.sqlstr;

import dynamic.sqlstrToken.SQLStrTokenElement;
import dynamic.sqlstrToken.SQLStrTokenizer;

public class SQLStrJoinParser {
	private String  _joinOnStr;
	private boolean _isInnerJoin;
	private String  _table;
	private String  _alias;

	public SQLStrJoinParser(String str) {
		// The text must split into exactly two parts, a join-keyword part and an ON part;
		// otherwise a RuntimeException is thrown. "LEFT JOIN acct ac ON ac.F_Acno=TABAREA.F_Acno"
		// yields table and alias from "acct ac" and the ON text "ac.F_Acno=TABAREA.F_Acno".
		SQLStrTokenElement[] joinElements=SQLStrTokenizer.strToSQLStrTokenElement(str.trim(),new String[]{"LEFT OUTER JOIN ","LEFT JOIN ","INNER JOIN ","JOIN ","ON "});
		if (joinElements.length!=2){
			throw new RuntimeException("Invalid JOIN:"+str);
		}
		if (!joinElements[1].keyword().equalsIgnoreCase("ON ")){
			throw new RuntimeException("Invalid JOIN ' ON ' not found:"+str);
		}
		SQLField tableAlias=new SQLField(joinElements[0].getBuffer().toString());
		_table=tableAlias.getField().trim();
		_alias=tableAlias.getAlias().trim();
		// A bare JOIN counts as inner, as does INNER JOIN. Every LEFT form does not.
		_isInnerJoin=joinElements[0].keyword().equalsIgnoreCase("INNER JOIN ")
		 ||joinElements[0].keyword().equalsIgnoreCase("JOIN ");
		_joinOnStr=joinElements[1].getBuffer().toString().trim();
	}


	public String  getAlias() 		{ return _alias; }
	public String  getTable()       { return _table; }
	public String  getJoinOn()      { return _joinOnStr; }
	public boolean isInnerJoin()    { return _isInnerJoin; }
}
