/*
 * Produces Derby SQL: DDL, queries against the sys catalog tables, and a two-way mapping between
 * FieldType and column types. Every identifier goes through bracketName, which keeps the parent
 * form but prefixes SIGNITURE to the names inout, out and dec and puts it in place of a leading
 * underscore; bracketTable and bracketAlias simply delegate to it. sqlFieldType writes column text
 * for createTable and createColumn, while getSingleTable reads rows of the tableInfoStr query back
 * into a TableInternal. Fields named YEAR or PARTIAL are left out of created tables and columns,
 * and several operations return null instead of statement text.
 */
package dynamic.sqlstrObjs;

import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DerbySQLStr extends SQLStrAbstract {

	final String SQL_COLLATE_GB = "Chinese_PRC_CI_AS";
	final String SQL_COLLATE_BIG5 = "Chinese_Taiwan_Stroke_CI_AS";
	final String SQL_COLLATE_JAPAN = "Japanese_CI_AS";
	
	public static void main(String[] args) {
		SQLStrInterface strObj = new DerbySQLStr();
		
		TestLog.assertEquals("changeDatabase", "CHANGE TO AA", strObj.changeDatabase("AA"));

		TestLog.assertEquals("TOP xxchangeDatabase", "CHANGE TO AA", strObj.changeDatabase("AA"));
		TestLog.assertEquals("createCheck ", "CHANGE TO AA", strObj.changeDatabase("AA"));
	}

	public static boolean isLzg = true;

	@Override
	public String changeDatabase(String dbname) {
		return null;
	}
	
	@Override
	public String createCheck(String tableName, TableInternal table) {
		return null;
	}

	@Override
	public String createColumn(String tablename, FieldType fieldType){
		// An excluded name such as year gets null rather than a statement, in line with
		// createTable skipping the same fields.
		if(isExcludeField(fieldType.getName()))
			return null;
		
		return "ALTER TABLE " + bracketTable(tablename) + " ADD COLUMN "
				+ sqlFieldType(fieldType, true);
	}

	@Override
	public String createDatabase(String dbname) {
		return null;
	}

	@Override
	public String createDefault(String tableName, TableInternal table) {
		return null;
	}

	@Override
	public String createFunc(String funcName, String param, String select) {
		return "CREATE FUNCTION " + bracketName(funcName) + "(" + param + ") RETURNS " + select; 
	}

	@Override
	public Collection<String> createIndexes(String tableName,
			List<String> indexes) {
		Collection<String> list = new ArrayList<String>();
		if(indexes==null || indexes.size()<1)
			return list;
		String sStmt="";
		// Index names are the table name, an underscore and a letter from A upward in list order,
		// so two entries on T give T_A and T_B.
		char suffix = 'A';
		for (Iterator<?> iterator = indexes.iterator(); iterator.hasNext();) {
			String index = (String) iterator.next();
			sStmt = "create index " + tableName + "_" +suffix++
					+ " on " + tableName+splitWithBrack(index);
			list.add(sStmt);
		}

		return list;
	}
	
	@Override
	public String createIndexes(String tableName, String indexName, String ColumnNames) {
		
		String realColumns = "";
		// Each comma-separated column passes through bracketName with ", " in front; replaceFirst
		// then drops only the leading separator, so columns a and b come out as "a, b" when
		// bracketName leaves them unchanged.
		for(String column : ColumnNames.split(",")){
			realColumns += ", " + bracketName(column);
		}
		realColumns = realColumns.replaceFirst(", ", "");
		
		return "CREATE INDEX " + bracketAlias(indexName) 
		+ " ON " + bracketTable(tableName) + "(" + realColumns + ")";
	}

	@Override
	public Collection<String> createIndexes(String tableName, HashMap<String, ArrayList<String>> indexAndColumnName){
		// Keys are index names and each list holds that index's columns; the columns are joined
		// with ", " and handed to the string overload, which splits them on commas again.
		// Statements follow the HashMap key order, which HashMap does not fix.
		Object[] indexs = indexAndColumnName.keySet().toArray();
		Collection<String> cIs = new ArrayList<>();
		String realColumns;
		for(int index_i = 0; index_i < indexs.length; index_i++){
			realColumns = "";
			//通过索引名取出对应的一组列名
			for(String column : indexAndColumnName.get(indexs[index_i])){
				realColumns += ", " + column;
			}
			realColumns = realColumns.replaceFirst(", ", "");
			
			cIs.add(createIndexes(tableName, indexs[index_i].toString(), realColumns));
		}
		
		return cIs;
	}

	@Override
	public String createPK(String tableName, String primaryKeys) {
		// primaryKeys is passed to bracketName as one name, not split on commas.
		return "ALTER TABLE " + bracketTable(tableName)
					+ " ADD PRIMARY KEY(" + bracketName(primaryKeys) + ")";
	}

	@Override
	public String createProc(String name, String statement) {
		
		// Every procedure is declared with one OUT BOOLEAN parameter named result ahead of the
		// statement body.
		return "CREATE PROCEDURE " + bracketName(name)+
		"(OUT result BOOLEAN) " +
		statement;
	}

	@Override
	public String createTable(String tableName, TableInternal table) {
		String sStmt = "CREATE TABLE " + bracketTable(tableName) + CHR_LINE +
				"(" + CHR_LINE;
		
		// Excluded fields and the identity field are skipped here. The identity column is then
		// always appended last as an INTEGER primary key generated from 1 in steps of 1, which
		// lets every earlier line keep its trailing comma. With fields id and Name, where id is
		// the identity field, Name's line comes first and id's last, whatever their order in
		// _struct.
		for (FieldType fieldType : table._struct) {
			if(isExcludeField(fieldType.getName()))
				continue;
			if(!fieldType.getName().equalsIgnoreCase(table.getIdentityField()))
				sStmt += "\t" + sqlFieldType(fieldType, true) + "," + CHR_LINE; 
		}
		sStmt += "\t" + bracketName(table.getIdentityField())
				 + " INTEGER PRIMARY KEY GENERATED ALWAYS AS IDENTITY"
				 + " (START WITH 1, INCREMENT BY 1)" + CHR_LINE
				 + ")";
		
		return sStmt;
	}

	@Override
	public String createTrigger(String name, String table, String statement,
			String tag) {
		// The event is picked by searching the upper-cased body for DELETE, then INSERT, else
		// UPDATE, so a body containing both words gets AFTER DELETE. The event words are joined
		// onto name before bracketAlias, so they pass through bracketName along with it.
		if(statement.toUpperCase().indexOf("DELETE")>=0)
			name += " AFTER DELETE";
		else if(statement.toUpperCase().indexOf("INSERT")>=0)
			name += " AFTER INSERT";
		else
			name += " AFTER UPDATE";

		return "CREATE TRIGGER " + bracketAlias( name) + " ON " +
				bracketName(table) + " FOR EACH ROW MODE DB2SQL " + statement;
	}

	@Override
	public String createView(String name, String select) {
		return "CREATE VIEW " + bracketAlias(name) + " AS " + Str.brack(select);
	}

	@Override
	public String dataBases() {
		return null;
	}

	@Override
	public String dbName() {
		return null;
	}

	@Override
	public String dropColumn(String table, String columnname) {
		// RESTRICT makes the drop fail while other objects depend on the column.
		return "ALTER TABLE " + bracketTable(table) + " DROP COLUMN "
				 + bracketName(columnname) + " RESTRICT";
	}

	@Override
	public String dropConstraint(String table, String constraint) {
		// The text after DROP, such as CONSTRAINT c1 or PRIMARY KEY, comes whole from constraint
		// and is not bracketed.
		return "ALTER TABLE " + bracketTable(table) + " DROP " + constraint;
	}

	@Override
	public String dropFunc(String funcName) {
		
		return "DROP FUNCTION " + bracketName(funcName); 
	}

	@Override
	public String dropIndex(String table, String indexname) {
		return "DROP INDEX " + bracketName(indexname);
	}

	@Override
	public String dropProcs(Collection<String> procs) {
		return null;
	}

	@Override
	public String dropTable(String table) {
		return "DROP TABLE " + bracketTable(table);
	}

	@Override
	public String dropTriggers(Collection<String> triggers) {
		return null;
	}

	@Override
	public String dropView(String name) {
		return "DROP VIEW " + bracketAlias(name);
	}

	@Override
	public String getConstraint(String table) {
		// The name is bracketed and upper-cased to match the catalog, which holds unquoted
		// identifiers in upper case.
		return "SELECT c.constraintname FROM sys.sysconstraints c"
				+ " JOIN sys.systables t ON c.tableid = t.tableid"
				+ " WHERE t.tablename = '"
				+ bracketName(table).toUpperCase() + "'";
	}

	@Override
	public String getDefaultValue(FieldType fieldType) {
		// The default must be non-null, since its toString result is returned as is.
		return fieldType.getDefaultValue().toString();
	}

	@Override
	public String getFuncs() {
				 
		return "SELECT alias name FROM sys.sysaliases WHERE aliastype = 'F'";
	}

	@Override
	public String getIndexes(String table) {
		
		return "SELECT conglomeratename FROM sys.sysconglomerates s"
				+ " LEFT JOIN sys.systables t ON s.tableid = t.tableid"
				+ " WHERE t.tablename = '"
				+ bracketName(table).toUpperCase()
				+ "'"
				+ " AND s.conglomeratename <> t.tableid";
	}

	@Override
	public String getIndexdefinitions() {
		// Each row builds "CREATE INDEX name ON table descriptor" with ||, limited to indexes that
		// are not constraints, on ordinary tables. The syscolumns join matches on the table only,
		// so an index row repeats for every column of its table, each copy carrying that column's
		// "number,name".
		return "SELECT 'CREATE INDEX ' " + conCatTag() + " si.conglomeratename "
				+ conCatTag() + " ' ON ' " + conCatTag() + " st.tablename "
				+ conCatTag() + " ' ' " + conCatTag()
				+ " si.descriptor AS indexdefinition "
				+ ", CAST(sc.columnnumber AS char(4)) || ',' || sc.columnname AS columns "
				+ "FROM sys.sysconglomerates si "
				+ " JOIN sys.systables st ON si.tableid = st.tableid AND st.tabletype = 'T' "
				+ " LEFT JOIN sys.syscolumns sc ON st.tableid = sc.referenceid "
				+ "WHERE si.isindex = 'true' AND si.isconstraint = 'false' "
				+ "ORDER BY si.conglomeratename, st.tablename";
	}

	@Override
	public String getProcs() {
		 
		return "SELECT alias name FROM sys.sysaliases WHERE aliastype = 'P'";
	}

	@Override
	public String getTable(String table) {
		 
		return "SELECT tablename name FROM sys.systables WHERE tablename = '" 
				+ bracketName(table).toUpperCase() + "' AND tabletype = 'T'";
	}

	@Override
	public String getTables() {
		 
		return "SELECT tablename name FROM sys.systables WHERE tabletype = 'T'";
	}

	@Override
	public String getTriggers() {
		 
		return "SELECT triggername name FROM sys.systriggers";
	}

	@Override
	public String getViews() {
		 
		return "SELECT tablename name FROM sys.systables WHERE tabletype = 'V'";
	}
	
	@Override
	public String sqlFieldType(FieldType fieldType, boolean isAdd) {
		StringBuffer sb = new StringBuffer();
		sb.append(bracketName(fieldType.getName()));
		String defaultStr = "";
		// The first matching kind wins; any kind not listed falls back to VARCHAR of the field
		// length, as strings do.
		if(fieldType.isBoolean()){
			sb.append(" SMALLINT");
		}else if(fieldType.isString()){
			sb.append(" VARCHAR(" + fieldType.getDataLength() + ")");
		}else if(fieldType.isDate()){
			sb.append(" DATE");
		}else if(fieldType.isInteger()){
			sb.append(" INTEGER");
		}else if(fieldType.isNumeric()){
			sb.append(" NUMERIC");
			sb.append("(" + fieldType.getDataLength() 
					+ ", " + fieldType._decimals + ")");
		}else if(fieldType.isMemo()){
			sb.append(" CLOB");
		}else{
			sb.append(" VARCHAR(" + fieldType.getDataLength() + ")");
		}
		// A required field gets NOT NULL and a CHECK that its LENGTH exceeds 0.
		if(!fieldType.allowBlank()){
			sb.append(" NOT NULL");
			sb.append(" CHECK(LENGTH(" + bracketName(fieldType.getName()) + ") > 0)");
		}
			
		if(fieldType.isUnique())
			sb.append(" UNIQUE");
	
		// DEFAULT is always written. Booleans give 1 only for "true" in any case, else 0. Anything
		// that is neither integer nor numeric, dates included, is quoted with inner single quotes
		// doubled, so O'Brien gives 'O''Brien'. An integer default "5.7" keeps only 5, and numeric
		// defaults pass through unchanged.
		defaultStr = fieldType.getDefaultValue().toString();
		if(fieldType.isBoolean()){
			defaultStr = defaultStr.equalsIgnoreCase("true")?"1":"0";
		}else if(!(fieldType.isInteger() || fieldType.isNumeric())){
			defaultStr = "'" + defaultStr.replace("'", "''") + "'";
		}else if(fieldType.isInteger() && defaultStr.indexOf(".")>0){
			defaultStr = defaultStr.substring(0, defaultStr.indexOf("."));
		}
		
		sb.append(" DEFAULT " + defaultStr);
		
		return sb.toString();
	}

	@Override
	public String top(String select, int rows) {
		// FETCH FIRST takes the rows after the statement's own ORDER BY: "select a from t order by
		// a" and 10 rows give "select a from t order by a FETCH FIRST 10 ROWS ONLY".
		return select + " FETCH FIRST " + rows + " ROWS ONLY";
	}

	@Override
	public String updateColumn(String tablename, FieldType fieldType) {
		// Only string columns are altered, by resizing their VARCHAR; other kinds get an empty
		// string, not null.
		if(fieldType.isString())
			return "ALTER TABLE " + bracketTable(tablename) +
					" ALTER COLUMN " + bracketName(fieldType.getName())
					+ " SET DATA TYPE VARCHAR(" + fieldType.getDataLength() + ")";
		
		return "";
	}

	@Override
	public String bracketAlias(String fieldName) {
		return this.bracketName(fieldName);
	}

	@Override
	public String bracketTable(String table) {
		return bracketName(table);
	}

	@Override
	public String bracketName(String name) {
		// The parent's form is taken first. Then exactly inout, out or dec, matched
		// case-sensitively, get SIGNITURE prefixed, and a leading underscore is swapped for it, so
		// _id becomes SIGNITURE followed by id.
		name = super.bracketName(name);
		if(name.equals("inout") || name.equals("out") || name.equals("dec"))
			name =  SIGNITURE + name;
		if(name.startsWith("_"))
			name = name.replaceFirst("_", String.valueOf(SIGNITURE));
		return name;
	}

	@Override
	public String createUnique(String tableName, TableInternal table) {
		// All unique fields share one UNIQUE(...) clause in _struct order, so unique A and B on T
		// give "ALTER TABLE T ADD UNIQUE(A, B)" after bracketing; a table with no unique field
		// gives an empty string.
		String cu = "ALTER TABLE " + bracketTable(tableName)
				+ " ADD UNIQUE(";
		int fields = 0;
		for(FieldType field : table._struct){
			if(field.isUnique()){
				if(fields++>0)
					cu += ", ";
				cu += bracketName(field.getName());
			}	
		}
		if(fields==0)
			cu = "";
		else
			cu +=  ")";
		
		return cu;
	}

	public String createNoNUllCol(String tableName, String column) {
		return "ALTER TABLE " + bracketTable(tableName) + " ALTER COLUMN "
				+ bracketName(column) + " NOT NULL";
	}
	
	//以下是不需要导入到db2数据库的表结构或某些字段
	public boolean isExcludeField(String fieldname){
		
		// The trimmed, upper-cased name must equal a list entry exactly, so " year " is excluded
		// but "YEARS" is not.
		return getExcludeFields().indexOf(fieldname.trim().toUpperCase())>=0;
	}
	
	//以下是不需要导入到db2数据库的表结构或某些字段
	public static ArrayList<String> getExcludeFields(){
		// A new list is built on each call, so changes a caller makes to it don't reach later
		// checks.
		ArrayList<String> tables = new ArrayList<String>();
		tables.add("YEAR");
		tables.add("PARTIAL");
		return tables;
	}
	@Override
	public boolean useProcedure() {
		return true;
	}
	
	@Override
	public String getTables(String whereStr) {
		// whereStr is inserted as given after WHERE; the names come back upper-cased.
		return "SELECT UPPER(tablename) name FROM sys.systables WHERE " + whereStr;
	}

	@Override
	public String getView(String viewName) {
		// The view name is upper-cased but, unlike the table name in getTable, not passed through
		// bracketName.
		return "SELECT tablename name FROM sys.systables WHERE tabletype = 'V' AND tablename = "
				+ "'" + viewName.toUpperCase() + "'";
	}

	@Override
	public String getViewDefinition() {
		return "SELECT viewdefinition FROM sys.sysviews";
	}

	@Override
	public String conCatTag() {
		return "||";
	}

	@Override
	public String convertFromMS(String sqlStr) {
		return sqlStr;
	}
	
	@Override
	public String convertToMS(String sqlStr) {
		return sqlStr;
	}

	@Override
	public String getDBVersion() {
		return null;
	}

	@Override
	public String tableInfoStr(String tableName) {
		// Selects the three columns getSingleTable reads, matching the table by upper-cased name
		// on both sides.
		String tblCol = "UPPER(tbl.tablename)";
		return "SELECT col.columnname, col.columndatatype, col.columndefault"
				+ " FROM sys.syscolumns col "
				+ " LEFT JOIN sys.systables tbl ON col.referenceid = tbl.tableid"
				+ " WHERE " + tblCol + " = '" 
				+ bracketName(tableName).toUpperCase() + "'";	
	}

	@Override
	public TableInternal getSingleTable(String tableName,
			ServerInterface server) {
		TableInternal table = new TableInternal(tableName);
		
		// Expects server to hold the rows of the tableInfoStr query; with no rows the table comes
		// back with no fields. first() plus the do/while over next() visits each row once.
		if(server.found()){
			server.first();
			do{
				String fieldName = server.fieldgetTrim("COLUMNNAME");
				String type = server.fieldgetTrim("COLUMNDATATYPE").toUpperCase();
				int fieldType = 0;
				int totalLength = 0;
				int decimals = 0;
				boolean notNull = false;
				Object defaultValue =  server.fieldget("COLUMNDEFAULT");
				boolean isUnicode = false;
				
				// Type text is matched by substring, first match winning: INTEGER becomes a
				// numeric field with length and decimals 0, SMALLINT a boolean of length 1, and
				// BLOB or CLOB a memo, with only CLOB marked Unicode.
				if(type.indexOf("INTEGER")>=0){
					fieldType = FieldType.FIELDTYPE_NUMERIC;
				}else if(type.indexOf("NUMERIC")>=0){
					fieldType = FieldType.FIELDTYPE_NUMERIC;
					// NUMERIC(10,2) gives length 10 from between "(" and the comma, and decimals 2
					// from between the comma and ")".
					totalLength = Integer.parseInt(type.substring(type.indexOf("(")+1, 
							type.indexOf(",")).trim());
					decimals = Integer.parseInt(type.substring(type.indexOf(",")+1, 
							type.indexOf(")")).trim());
				}else if(type.indexOf("SMALLINT")>=0){
					fieldType = FieldType.FIELDTYPE_BOOLEAN;
					totalLength = 1;
				}else if(type.indexOf("DATE")>=0){
					fieldType = FieldType.FIELDTYPE_DATE;
					totalLength = 10;
				}else if(type.indexOf("IMAGE")>=0){
					fieldType = FieldType.FIELDTYPE_IMAGE;
				}else if(type.indexOf("LOB")>=0){
					fieldType = FieldType.FIELDTYPE_MEMO;
					//如果是lob类型，默认长度为maxlength
					totalLength = 1024*1024;
					if(type.indexOf("CLOB")>=0)
						isUnicode = true;
				}else{
					// Any other type takes its length from parentheses, e.g. "VARCHAR(50)"
					// gives 50; without them the length stays 0.
					fieldType = FieldType.FIELDTYPE_STRING;
					if(type.indexOf("(")>=0)
						totalLength = Integer.parseInt(type.substring(type.indexOf("(")+1, 
								type.indexOf(")")).trim());
					if(type.indexOf("VARCHAR")>=0)
						isUnicode = true;
				}
				// Nullability is read from the same type text: text containing NOT NULL gives a
				// field that disallows blanks, and any other text allows them.
				if(type.indexOf("NOT NULL")>=0)
					notNull = true;
				
				FieldType field = new FieldType(fieldName, fieldType,
						totalLength, decimals);
				field.setAllowBlank(!notNull);
				field.setDefaultValue(defaultValue);
				field.setUnicode(isUnicode);
				table.addField(field);
			}while(server.next());
		}
			
		return table;
	}

}
