/*
 * Describes one join as a table, an alias, an ON condition, optional extra conditions and a join
 * mode, and renders it as join SQL. Subclasses supply getTable and joinOn. The factory methods
 * build anonymous subclasses either from associate fields or from join text parsed by
 * SQLStrJoinParser. getJoin chooses RIGHT, INNER or LEFT JOIN, and tableOn appends the where()
 * conditions to the ON clause with AND. fields() and where() are created on first use and handed
 * to callers to fill.
 */
package dynamic.sqlstr;

import dynamic.tools.TraceLog;
import dynamic.utilities.SQL;

public abstract class SQLStrJoinAbstract implements SQLStrJoinInterface {
	@Override
	public String toString() {
		StringBuffer sBuf=new StringBuffer();
		sBuf.append("Join On:"+this.getJoin("joinWith"));
		sBuf.append("\nfields:"+fields().toStringNoKeyword());
		return sBuf.toString();
	}

	public static void main(String[] args) {
		SQLStrJoinAbstract artranJoin=SQLStrJoinAbstract.createJoin("gr", "groups", "F_Group");
		artranJoin.fields().add("gr.Desc_Eng");
		TraceLog.log("*** Default Left Join");
		TraceLog.log(artranJoin.toString());
		TraceLog.log("*** To Inner Join");
		artranJoin.setForceInnerJoin(true);
		TraceLog.log(artranJoin.toString());
		artranJoin=SQLStrJoinAbstract.createJoin("ar", "artran",new String[]{"delivered", "invoice"});
		TraceLog.log(artranJoin.toString());
		TraceLog.log(" SELECT iv.*,ar.ourref"+"\n"
           +" FROM invdata iv "+"\n"
           +" LEFT JOIN "+artranJoin.tableOn("iv")+'\n'
          +" ORDER BY iv.F_RECNO");
	}
	/**
	 * @param str Sample:"LEFT JOIN acct ac ON ac.F_Acno=TABAREA.F_Acno"
	 * @return SQLStrJoinAbstract
	 */
	public static SQLStrJoinAbstract createJoinByStr(String str){
		SQLStrJoinParser joinStatement=new SQLStrJoinParser(str);
		// This subclass overrides isInnerJoin, so INNER versus LEFT follows the parsed text rather
		// than forced modes or where(). Only MODE_RIGHT_JOIN still changes what getJoin emits.
		SQLStrJoinAbstract result=new SQLStrJoinAbstract(joinStatement.getAlias()) {
			public String getTable() {
				return joinStatement.getTable();
			}
			public String joinOn(String aliasData) {
				// aliasData is ignored because the ON condition was fixed when the text was
				// parsed.
				return joinStatement.getJoinOn();
			}
			@Override
			protected boolean isInnerJoin(){
				return joinStatement.isInnerJoin();
			}
		};
		return result;
	}
	public abstract String joinOn(String aliasData);
	public abstract String getTable();

	

	private char   _joinMode=MODE_DEFAULT_JOIN;

	public char getJoinMode() {
		return _joinMode;
	}
	public void setJoinMode(char mode) {
		_joinMode=mode;
	}
	public void setForceInnerJoin(boolean set){
		if(set) {
			_joinMode=MODE_FORCE_INNER_JOIN;
		}else {
			_joinMode=MODE_DEFAULT_JOIN;
		}
	}
	public void setForceJoin(boolean set){
		if(set) {
			_joinMode=MODE_FORCE_JOIN;
		}else {
			_joinMode=MODE_DEFAULT_JOIN;
		}
	}

	protected   String           _alias;
	SQLStrFields                _fields;
	SQLStrWhere                 _where	;
	SQLStrWhere                 _joinWhere;

	public String getAlias() { return _alias;}
	public SQLStrJoinAbstract(String tableAlias){
		// The space character here is MODE_DEFAULT_JOIN.
		this(tableAlias,' ');
	}
	public SQLStrJoinAbstract(String tableAlias,char joinMode){
		_alias=tableAlias;
		_joinMode=joinMode;
	}
	public SQLStrFields zselect() {return fields();}
	public SQLStrFields fields() {
		if (_fields==null)
			_fields=new SQLStrFields();

		return _fields;
	}
	public SQLStrWhere where() {
		if (_where==null)
			_where=new SQLStrWhere();
		return _where;
	}
	public boolean shouldJoin() {
		// A join is skipped only in auto mode, and only when it selects no fields and has no extra
		// conditions. Every other mode always joins.
		if (_joinMode==MODE_AUTO_JOIN && where().bufferIsBlank() && fields().bufferIsBlank()) {
			return false;
		}
		return true;
	}

	public boolean isForceInnerJoin(){
	    return this._joinMode==MODE_FORCE_INNER_JOIN;
	}
	/**
	 * The checks run in a fixed order: right join first, then forced inner, then the contents of
	 * where(). Any non-blank where() makes the join INNER; for example, adding "gr.Active=1" turns
	 * LEFT JOIN into INNER JOIN.
	 */
	protected boolean isInnerJoin() {
	    if (_joinMode==MODE_RIGHT_JOIN) {
	        return false;
	    }    

        if (isForceInnerJoin()) {
            return true;
        }

		// Auto decide for Inner Join/Left Join
		boolean joinWhereIsBlank=where().bufferIsBlank();
		if (joinWhereIsBlank) {
			return false;
		}else {
			return true;
		}
	}

	public String getJoin(String aliasData) {
	    if (this._joinMode==MODE_RIGHT_JOIN){
	        return "RIGHT JOIN "+this.tableOn(aliasData);
	    }
	    
		return " "
            + (this.isInnerJoin() ? "INNER JOIN " : "LEFT JOIN ")
			+ this.tableOn(aliasData);
	}
	public String tableOn(String aliasData) {
		// Builds " <table> <alias> ON <joinOn>", with " AND <conditions>" appended when where()
		// holds anything, so extra conditions sit in the ON clause and not in the outer WHERE.
		String result=" "+getTable()+" "+this._alias+" ON "+joinOn(aliasData);
		if (!where().bufferIsBlank()) {
			result+=" AND "+where().getBuffer();
		}
		return result;
	}
	public static SQLStrJoinAbstract createInnerJoin(String alias,String tableName, String joinField) {
		SQLStrJoinAbstract join = createJoin(alias, tableName, joinField);
		join.setForceInnerJoin(true);
		return join;
	}
	public static SQLStrJoinAbstract createJoin(String alias,String tableName, String joinField) {
		return createJoin(alias, tableName, new String[]{joinField});
	}

	/**
	 * The join is forced INNER whether or not where() holds conditions.
	 */
	public static SQLStrJoinAbstract createInnerJoin(String alias,String tableName, String[] associateFields){
		SQLStrJoinAbstract join = createJoin(alias, tableName, associateFields);
		join.setForceInnerJoin(true);
		return join;
	}
	public static SQLStrJoinAbstract createJoin(String alias,String tableName, String[] associateFields){
		return new SQLStrJoinAbstract(alias) {
			@Override
			public String getTable() { return tableName;}
			@Override
			public String joinOn(String aliasData) {
				// tableName and associateFields are captured by the anonymous class.
				// SQL.joinAssociate builds the ON condition from this join's alias, the caller's
				// alias and those fields.
				return SQL.joinAssociate(_alias, aliasData, associateFields);
			}
		};
	}
}
