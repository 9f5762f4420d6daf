/*
 * Supplies SQL statement text shared by dialect subclasses, built by string concatenation over
 * TableInternal fields and FieldType descriptions. Table, alias and column-type text come from
 * bracketTable, bracketAlias and sqlFieldType, which this abstract class leaves to subclasses,
 * while bracketName here returns names unchanged. The methods only build strings and execute
 * nothing; beginTran and createDatabase return null.
 */
package dynamic.sqlstrObjs;

import dynamic.sys.field.FieldType;
import dynamic.sys.fields.TableInternal;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class CommonSQLStr  implements SQLStrInterface{
	public static final String CHR_LINE = "\r\n";
	public static final char SIGNITURE = 'x';
	
	
	@Override
	public String createCheck(String tableName, TableInternal table) {
		String sStmt = "ALTER TABLE [dbo].[" + tableName + "] WITH NOCHECK "
				+ " ADD " + CHR_LINE;
		// Counts the constraints written so far, so commas go only between them; a table with no
		// required field returns an empty string instead of a bare ADD.
		int field_i = 0;
		for (FieldType fieldType : table._struct) {

			if (!fieldType._allowBlank) {
				if(field_i>0)
					sStmt += ",";
				// A required field Name in table T adds " CONSTRAINT  [CK_TName]
				// CHECK(len(Name)>0)"; the constraint name joins table and field with no
				// separator.
				sStmt += " CONSTRAINT  [CK_" + tableName + fieldType.getName()
						+ "]" + " CHECK(len(" + fieldType.getName().trim()
						+ ")>0)" + CHR_LINE;
				++field_i;
			}
		}

		if (field_i == 0)
			return "";
		return sStmt;
	}

	@Override
	public String createColumn(String tablename, FieldType fieldType) {
		return "alter table " + bracketTable(tablename) + " add "
				+ sqlFieldType(fieldType, true);
	}

	@Override
	public String createDatabase(String dbname) {
		return null;
	}


	@Override
	public Collection<String> createIndexes(String tableName, List<String> indexes) {
		Collection<String> list = new ArrayList<String>();
		if(indexes==null || indexes.size()<1)
			return list;
		String sStmt="";
		// Index names take letters from A upward in list order, so table T with indexes "a+b" and
		// "c" gives indexes named T_A and T_B.
		char suffix = 'A';
		for (Iterator<?> iterator = indexes.iterator(); iterator.hasNext();) {
			String index = (String) iterator.next();
			sStmt = "CREATE INDEX " + tableName + "_" +suffix++
					+ " ON " + tableName+splitWithBrack(index);
			list.add(sStmt);
		}

		return list;
	}


	@Override
	public String createView(String name, String select) {
		return "CREATE VIEW " + name + " AS " + Str.brack(select);

	}

	@Override
	public String dropColumn(String table,String columnname) {
		return "ALTER TABLE " + bracketTable(table.trim()) + " DROP COLUMN " + columnname;
	}

	@Override
	public String dropConstraint(String table, String constraint) {
		return "ALTER TABLE " + bracketTable(table) + " DROP CONSTRAINT "
				+ bracketAlias(constraint);
	}

	@Override
	public String dropFunc(String funcName) {
		return "DROP FUNCTION " + funcName;
	}



	@Override
	public String dropTable(String table) {
		return "DROP TABLE " + bracketTable(table);
	}


	@Override
	public String dropView(String name) {
		return "DROP VIEW " + name;
	}



	@Override
	public boolean useProcedure() {
		return true;
	}



	@Override
	public boolean useTrigger() {
		return true;
	}



	@Override
	public boolean useView() {
		return true;
	}

	protected String splitWithBrack(String keyFields) {
		String result = "";
		// The argument is a regex, so [+] matches a literal plus: "a+b" becomes "a,b" before
		// Str.brack wraps it.
		String[] array = keyFields.split("[+]");
		for (String key : array) {
			result += key+",";
		}
		if(result.endsWith(","))
			result = result.substring(0,result.length()-1);
		result = Str.brack(result);
		
		return result;
	}
	@Override
	public String beginTran() {
		return null;
	}
	@Override
	public String commitTran() {
		return "COMMIT TRAN";
	}
	
	@Override
	public String rollbackTran() {
		return "ROLLBACK";
	}

	@Override
	public String bracketName(String refField) {
		return refField;
	}

}
