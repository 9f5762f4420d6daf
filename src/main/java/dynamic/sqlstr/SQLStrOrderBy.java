/*
 * ORDER BY list built on the comma list handling. It refuses fields already present and can insert
 * a field at the front or before a given position.
 */
package dynamic.sqlstr;

import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

public class SQLStrOrderBy extends SQLStrSessionFields {
	public static void main(String[] args){
		SQLStrOrderBy orderBy=new SQLStrOrderBy("PRODUCT,TRANDATE");
		TraceLog.log(orderBy);
	}

	public SQLStrOrderBy(){}

	public SQLStrOrderBy(String orderByStr){
		this.add(orderByStr);
	}

	public String keyword() {
		return "ORDER BY ";
	}

	public SQLStrOrderBy add(SQLStrOrderBy orderBy) {
		if (orderBy==null) return this;
		this.add(orderBy.getBuffer());
		return this;
	}

	public void insert(String field){
		if (this.bufferIsBlank()){
			this.add(field);
		}else {
			// The field is prepended as raw text and bypasses the duplicate check in add.
			_buffer.insert(0,field+",");
		}
	}

	@Override
	public SQLStrSessionFields add(String addValue) {
		// The duplicate test compares field-and-alias case-insensitively; a repeat is only logged
		// and the list is left as it was.
		if (this.contains(addValue)){
			LogObjs.debugLog().log(addValue,"already exists in orderBy",this.toString());
			return this;
		}
		super.add(addValue);
		return this;
	}

	/**
	 * Rebuilds the list by reading the fields, resetting the buffer and re-adding them with the
	 * new field placed before index insertBefore. A position past the end appends it, and because
	 * re-adding goes through add, duplicates are dropped.
	 */
	public void insert(int insertBefore,String field){
		if (insertBefore==0){
			this.insert(field);
		}else {
			SQLField[] fields=getSQLFields();
			this.reset();
			boolean isAdded=false;
			for(int index=0;index<fields.length;index++){
				if (insertBefore==index){
					this.add(field);
					isAdded=true;
				}
				this.add(fields[index].toString());
			}
			if (!isAdded){
				this.add(field);
			}
		}
	}
}
