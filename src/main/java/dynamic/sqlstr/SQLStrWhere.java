/*
 * WHERE clause that joins conditions with AND. Empty pieces and a bare "1=1" are ignored, and
 * toStringNoKeyword gives "1=1" when nothing is set so the text can still be embedded.
 * toStringFormat puts each AND condition on its own indented line, except that a BETWEEN keeps its
 * upper bound on the same line.
 */
package dynamic.sqlstr;

import dynamic.sqlstrToken.SQLStrTokenElement;
import dynamic.sqlstrToken.SQLStrTokenizer;
import dynamic.sys.DasError;
import dynamic.sys.DateRange;
import dynamic.sys.DeveloperVerifier;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;

public class SQLStrWhere extends SQLStrSession {
	public static void main(String[] args) throws DasError{
		SQLStrWhere where=new SQLStrWhere();
		where.add("TYPE='I'");
		where.add("1=1");
		where.add("1=1");
		DeveloperVerifier.verifyEquals("add nothing","TYPE='I'",where.toStringNoKeyword());
	}

    public String keyword() {
        return "WHERE ";
    }
	@Override
	public SQLStrWhere add(String addValue) {
		if(Str.empty(addValue))return this;
		// As main shows, adding "TYPE='I'", "1=1", "1=1" leaves just "TYPE='I'".
		if (addValue.trim().equals("1=1")) return this;
		// For the first condition a leading "AND " is removed, so " AND x=1" is stored as "x=1".
		if(this.bufferIsBlank()){
			// Remove leading "AND "
			if (addValue.trim().toUpperCase().startsWith("AND ")){
				addValue=Str.leftTrim(addValue);
				addValue=addValue.substring("AND ".length());
			}
		}else{
			// Later conditions get " AND " when they lack it. If a condition already starts with
			// AND but not with whitespace, only a space is added, so "a=1" plus "AND b=2" gives
			// "a=1 AND b=2".
			if(!addValue.trim().toUpperCase().startsWith("AND ")){
				_buffer.append(" AND ");
			}else if(!Character.isWhitespace(addValue.charAt(0))){
				_buffer.append(" ");
			}
		}
		_buffer.append(addValue);
		return this;
	}
	public String toStringFormat(StringBufferSQLStrFormat buffer) {
		// A blank clause writes nothing into the format buffer.
		if (this.bufferIsBlank()) return this.toString();
		SQLStrTokenElement[] elements=SQLStrTokenizer.strToSQLStrTokenElement(this.toStringNoKeyword(),new String[]{"AND "});
		buffer.append(this.keyword());
		int index=0;
		for(SQLStrTokenElement where:elements){
			if (index>0){
				// Splitting on "AND " also cuts "x BETWEEN 1 AND 5", so the piece after a BETWEEN
				// is joined with a space to keep the range on one line.
				if (SQLStrTokenizer.isContainsKeyword(elements[index-1].getBufTrimed(),"BETWEEN ")){
					buffer.append(" ");
				}else{
					buffer.appendLF("");
					buffer.append(Str.replicate(" ",2));
				}
			}
			buffer.append(where.toString());
			index++;
		}
		return buffer.toString();
	}
	public void add(SQLStrWhere dataWhere) {
		if (dataWhere==null) return;
		if (dataWhere.bufferIsBlank()) return;
		this.add(dataWhere.getBuffer());
	}
	public void addRange(String field,String[] range){
		addRange(field,range[0],range[1]);
	}

	public void addRange(String field,String start,String end){
		// When both bounds are empty, no condition is added.
		if (Str.empty(start)&&Str.empty(end)) { return; }
		add(SQL.between(field,new String[]{start,end}));
	}
	public void addRange(String field,DateRange dateRange){
		add(SQL.between(field,dateRange));
	}

	@Override
	public String toStringNoKeyword(){
		String str=super.toStringNoKeyword();
		if (Str.empty(str)) return "1=1";
		return str;
	}

	public boolean isEmpty(){
		if (this.bufferIsBlank())return true;

		String str=toStringNoKeyword();
		// The split is on upper-case " AND " only. The clause counts as empty when every piece is
		// "1=1", as in "1=1 AND 1=1".
		String[] ands=str.split(" AND ");
		for(String and:ands){
			if (!and.trim().equals("1=1")){
				return false;
			}
		}
		return true;
	}
}
