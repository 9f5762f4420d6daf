/*
 * Fluent assertion helper for a comma-separated field list. The constructor parses the list once
 * through SQLStrFields. Each check asserts on the resulting SQLField array and returns this, so
 * checks can be chained after assertThat.
 */
package tests.sql;

import dynamic.sqlstr.SQLField;
import dynamic.sqlstr.SQLStrFields;

import junit.framework.Assert;

class AssertSQLFields{

	private SQLField[] sqlFields;
	
	public AssertSQLFields(String fieldsRaw) {


		SQLStrFields fields = new SQLStrFields();
		fields.add(fieldsRaw);
		
		this.sqlFields = fields.getSQLFields();
	}
	
	public static AssertSQLFields assertThat(String fields) {
		return new AssertSQLFields(fields);
	}
	
	public AssertSQLFields isFieldCountEqsTo(int size) {
		Assert.assertEquals("size",size,this.sqlFields.length);
		return this;
	}
	
	public AssertSQLFields isFieldEqsTo(int index,String field,String alias) {
		// An index past the parsed count throws ArrayIndexOutOfBoundsException, not an assertion
		// failure.
		SQLField sqlField=this.sqlFields[index];
		Assert.assertEquals("fields",field,sqlField.getField());
		Assert.assertEquals("Alias",alias,sqlField.getAlias());
		return this;
	}
}
