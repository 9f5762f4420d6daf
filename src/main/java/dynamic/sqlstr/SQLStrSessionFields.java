/*
 * Comma-separated list clause. add trims each piece and drops a leading comma before joining.
 * getSQLFields parses the text back into SQLField objects on every call, and the lookup, contains
 * and de-duplication methods all work on that fresh parse rather than on stored objects.
 */
package dynamic.sqlstr;

import dynamic.sqlstrToken.SQLStrTokenizer;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.util.ArrayList;

public abstract class SQLStrSessionFields extends SQLStrSession {

	public SQLStrSessionFields add(String...fields) {
		for(String field:fields) {
			this.add(field);
		}
		return this;
	}

	@Override
	public SQLStrSessionFields add(String addValue) {
		if(Str.empty(addValue)) return this;
		if(!bufferIsBlank()){
			_buffer.append(",");
		}
		// A leading comma is stripped, so after "a", adding " ,b" gives "a,b" rather than "a,,b".
		if (Str.leftTrim(addValue).startsWith(",")){
			addValue=Str.leftTrim(addValue).substring(1);
		}
		_buffer.append(addValue.trim());
		return this;
	}

	public SQLField[] getSQLFields(){
		return fieldsToSQLFields(this.getBuffer().toString());
	}
	public static SQLField[] fieldsToSQLFields(String strFields){
		ArrayList<SQLField> fields=new ArrayList<SQLField>();
		for(String f:SQLStrTokenizer.strToArray(strFields,",")){
			fields.add(new SQLField(f.trim()));
		}
		return fields.toArray(new SQLField[fields.size()]);
	}

	public boolean contains(String aliasAndField){
		for(SQLField field:getSQLFields()){
			if (field.getFieldAndAlias().equalsIgnoreCase(aliasAndField)){
				return true;
			}
		}
		return false;
	}

	public boolean colNameContains(String colName){
		for(SQLField field:getSQLFields()){
			if (field.getColName().equalsIgnoreCase(colName)){
				return true;
			}
		}
		return false;
	}

	public void refresh(){
		// Nothing to refresh
	}

	public void arrangeToUnique(){
		// The buffer is reset before re-adding, so colNameContains sees only fields already kept.
		// The first field with a given column name survives, and later ones are logged and
		// dropped.
		SQLField[] originalFields=this.getSQLFields();
		this.reset();
		for(SQLField field:originalFields){
			if (this.colNameContains(field.getColName())){
				TraceLog.log("Duplicate Column:", field, field.getColName());
			} else {
				this.add(field.getFieldAndAlias());
			}
		}
	}

	public SQLField getSQLField(String colName){
		for(SQLField sqlField:getSQLFields()){
			if (sqlField.getColName().equalsIgnoreCase(colName)){
				return sqlField;
			}
		}
		return null;
	}

}
