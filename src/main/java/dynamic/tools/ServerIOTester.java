/*
 * JUnit assertions against the current record of a FieldsInterface, either one passed in or the
 * result of a SELECT built from a table name and a where clause. Each expect overload reads the
 * field with the getter of its type and compares it with Assert; assertFieldsEqs walks a DBStruct
 * and sends each field to the overload that fits its type, comparing this record with another one.
 */
package dynamic.tools;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasDate;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Str;

import junit.framework.Assert;

public class ServerIOTester {

	private FieldsInterface _serverIO;

	public ServerIOTester(String table, String where) throws DasSQLError {
		_serverIO = SystemDatabase.selectIO(" SELECT * FROM " + table + " WHERE " + where);
	}

	public ServerIOTester(FieldsInterface serverIO) {
		_serverIO=serverIO;
	}

	public void expect(String field, int expectVal) {
		Assert.assertEquals(expectVal, _serverIO.fieldgetInt(field));
	}

	public void expect(String field, double expectVal) {
		// Both values are boxed and compared with Double.equals, with no tolerance.
		Assert.assertEquals(Double.valueOf(expectVal), Double.valueOf(_serverIO.fieldgetDouble(field)));
	}

	public void expect(String field, String expectVal) {
		// The expected value is right-trimmed and the stored one read through fieldgetTrim, so
		// trailing spaces on either side do not fail the match.
		Assert.assertEquals(Str.rightTrim(expectVal), _serverIO.fieldgetTrim(field));
	}

	public void expect(String field, DasDate expectVal) {
		Assert.assertEquals(expectVal, _serverIO.fieldgetDate(field));
	}

	public void assertFieldsEqs(FieldsInterface tranIO, DBStruct struct, String[] excludeFields){
		for (FieldType fieldtype : struct) {
			String field = fieldtype.getName();
			if(excludeFields!=null && ArrayUtilities.containFields(excludeFields, field)){
				TraceLog.log("Compare Server field ignored:", field);
			}else{

				TraceLog.log(field,this._serverIO.fieldget(field),tranIO.fieldget(field));
				// F_RECNO, in any letter case, is logged but never compared.
				if(field.equalsIgnoreCase("F_RECNO"))
					continue;
				// A field missing from tranIO is only logged and does not fail the comparison.
				if(!tranIO.fieldExists(field)){
					TraceLog.logProc("field not found", field);
				}else if(fieldtype.isDate()){
					this.expect(field, tranIO.fieldgetDate(field));
				}else if(fieldtype.isBoolean()){
					this.expect(field, tranIO.fieldgetBoolean(field));
				}else if(fieldtype.isInteger()){
					this.expect(field, tranIO.fieldgetInt(field));
				}else if(fieldtype.isNumeric()){
					this.expect(field, tranIO.fieldgetDouble(field));
				}else {
					this.expect(field, tranIO.fieldgetTrim(field));
				}
			}
		}

	}



	public void expect(String field, boolean expectVal) {
		Assert.assertEquals(field, expectVal, _serverIO.fieldgetBoolean(field));
	}

}
