/*
 * Exposes SQL-text generation as static calls. Almost every method forwards to one shared
 * SQLStrInterface driver held in a static field, which starts as an MSSQLStr and can be swapped
 * with setSQLDriver. Callers get statements or fragments back as strings. A few helpers build
 * fragments locally instead. conCat joins expressions with the driver's concatenation token, while
 * the null-substitution and date helpers pick their syntax from SystemParameters rather than from
 * the driver, so swapping the driver alone does not change their output.
 */
package dynamic.sqlstrObjs;

import dynamic.sys.DasDateTime;
import dynamic.sys.SystemParameters;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.tools.TraceLog;
import dynamic.utilities.SQL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")

public final class SQLStr {

	public final static boolean RELEASE_SqlStr = false;

	/**
	 * Shared mutable driver, read afresh by each forwarding call at call time; it is a plain
	 * static field with no synchronization.
	 */
	private static SQLStrInterface _sqlStrDriver =  new MSSQLStr();

	/**
	 * Quick self-check. The assertion expects conCat to join with "+", which holds only while the
	 * active driver's conCatTag returns "+"; the second line logs the null-to-zero wrapper chosen
	 * for the configured database.
	 */
	public static void main(String[] args){
		TraceLog.assertEquals("concat", "desc_eng+desc_chi", conCat("desc_eng", "desc_chi"));
		TraceLog.log(isNull0("product"));
	}

	/**
	 * Because the field is static, replacing the driver changes the output of all later calls
	 * across the application; pass a non-null driver, since every forwarding method dereferences
	 * it without a check.
	 */
	public static void setSQLDriver(SQLStrInterface driver) { _sqlStrDriver = driver; }
	public static SQLStrInterface getSQLDriver() { return _sqlStrDriver;}

		
	//~functions :
		public static boolean useFunction() { return _sqlStrDriver.useFunction();}

		public static boolean useView() { return _sqlStrDriver.useView();}

		public static boolean useTrigger() { return _sqlStrDriver.useTrigger();}

		public static String changeDatabase(String dbname) { return _sqlStrDriver.changeDatabase(dbname); }

		public static String createDatabase(String dbname) { return _sqlStrDriver.createDatabase(dbname); }

		public static String createDefault(String tableName, TableInternal table) { return _sqlStrDriver.createDefault(tableName, table); }

		public static String createUnique(String tableName, TableInternal table) { return _sqlStrDriver.createUnique(tableName, table); }

		public static String createCheck(String tableName, TableInternal table) { return _sqlStrDriver.createCheck(tableName, table); }

		public static String createFunc(String funcName, String param, String select) { return _sqlStrDriver.createFunc(funcName, param, select);}

		public static Collection<String> createIndexes(String tableName, List<String> indexes) { return _sqlStrDriver.createIndexes(tableName, indexes);	}

		public static String createPK(String tableName, String primaryKeys) { return _sqlStrDriver.createPK(tableName, primaryKeys);}

		public static String createProc(String name, String statement) { return _sqlStrDriver.createProc(name, statement); }

		public static String createTable(String tableName, TableInternal struct) { return _sqlStrDriver.createTable(tableName, struct);}

		public static String createTrigger(String name, String table, String statement, String tag) {return _sqlStrDriver.createTrigger(name, table, statement, tag);	}

		public static String createView(String name, String select) { return _sqlStrDriver.createView(name, select);}

		public static String dataBases() { return _sqlStrDriver.dataBases(); }
		
		public static String dbName() { return _sqlStrDriver.dbName(); }

		public static String dropConstraint(String table, String constraint) { return _sqlStrDriver.dropConstraint(table, constraint);}

		public static String dropFunc(String funcName) { return _sqlStrDriver.dropFunc(funcName); }

		public static String dropIndex(String table, String indexname) { return _sqlStrDriver.dropIndex(table, indexname); }

		public static String dropColumn(String table, String columnname) { return _sqlStrDriver.dropColumn(table, columnname); }

		public static String updateColumn(String tablename, FieldType type) { return _sqlStrDriver.updateColumn(tablename, type); }
		
		public static String createColumn(String tablename, FieldType type) { return _sqlStrDriver.createColumn(tablename, type); }

		public static String dropProcs(Collection<String> procs) { return _sqlStrDriver.dropProcs(procs); }

		public static String dropTable(String table) { return _sqlStrDriver.dropTable(table); }

		public static String dropTriggers(Collection<String> triggers) { return _sqlStrDriver.dropTriggers(triggers); }

		public static String dropView(String name) { return _sqlStrDriver.dropView(name); }

		public static String getConstraint(String table) { return _sqlStrDriver.getConstraint(table); }

		public static String getDefaultValue(FieldType type) { return _sqlStrDriver.getDefaultValue(type); }

		public static String getFuncs() { return _sqlStrDriver.getFuncs(); }
		
		public static String getIndexes(String table) { return _sqlStrDriver.getIndexes(table); }
		
		public static String getProcs() {return _sqlStrDriver.getProcs();}
		
		public static String getTable(String table) { return _sqlStrDriver.getTable(table); }

		public static String getTables() { return _sqlStrDriver.getTables(); }

		public static String getTriggers() { return _sqlStrDriver.getTriggers(); }

		public static String getViews() { return _sqlStrDriver.getViews();	}

		public static String sqlFieldType(FieldType type, boolean isAdd) { return _sqlStrDriver.sqlFieldType(type, isAdd);	}

		public static String top(String select, int rows){ return _sqlStrDriver.top(select, rows); }
		
		/**
		 * Same as top(select, 1), so row-limiting syntax is entirely the driver's.
		 */
		public static String top1(String select){return top(select,1);}	
		
		public static String bracketTable(String table){return _sqlStrDriver.bracketTable(table);}

		public static String bracketAlias(String fieldName){return _sqlStrDriver.bracketAlias(fieldName);}

		public static boolean useProcedure() {return _sqlStrDriver.useProcedure();}

		/**
		 * 取得更改過的資料庫物件描述 (view, procedure, function)
		 */
		public static String getViewDefinition() { return _sqlStrDriver.getViewDefinition(); }

		public static String getView(String viewName) { return _sqlStrDriver.getView(viewName);	}

		public static String getTables(String whereStr) { return _sqlStrDriver.getTables(whereStr);	}

		public static String conCatTag() {return _sqlStrDriver.conCatTag();	}

		public static String convertFromMS(String sqlStr) {return _sqlStrDriver.convertFromMS(sqlStr);}
		
		/**
		 * Single-statement overload for one named index over a column-list string; the driver's
		 * result is passed through unchanged, including null from SQLStrAbstract's default.
		 */
		public static String createIndexes(String tableName, String indexName, String ColumnNames) {return _sqlStrDriver.createIndexes(tableName,indexName, ColumnNames);	}
		
		public static Collection<String> createIndexes(String tableName, HashMap<String, ArrayList<String>> indexAndColumnName) { return _sqlStrDriver.createIndexes(tableName, indexAndColumnName); 	}

		public static String getIndexdefinitions() {return _sqlStrDriver.getIndexdefinitions();	}
		
		public static String bracketName(String name) {	return _sqlStrDriver.bracketName(name);	}
		
		public static String getDBVersion(){return _sqlStrDriver.getDBVersion();}
		
		/**
		 * Appends each extra field after the driver's concatenation token, asking the driver for
		 * the token once per field. For example, with tag "+", conCat("a", "b", "c") builds "a+b"
		 * and then "a+b+c"; with no extra fields, field1 comes back unchanged.
		 */
		public static String conCat(String field1, String ...fields) {
			String result = field1;
			for (String field : fields ){
				result += conCatTag()+field;
			}
			return result;
		}
		
		/**
		 * Chooses NVL, IFNULL or ISNULL by database flag, checking Oracle first, then SQLite, and
		 * using ISNULL for anything else. The fallback value is rendered by SQL.valueToExpress,
		 * and each result starts with a space so it separates from text it is appended to.
		 */
		public static String isNull(String field, Object valueWhenNull){
			if (SystemParameters.usingOracle() ){
				return " NVL("+field+","+SQL.valueToExpress(valueWhenNull)+")";
			}else
			if (SystemParameters.usingSQLite()){
				return " IFNULL("+field+","+SQL.valueToExpress(valueWhenNull)+")";
			}
			else {
				return " ISNULL("+field+","+SQL.valueToExpress(valueWhenNull)+")";
			}
		}
		
		/**
		 * Same three-way choice, but the fallback is written with Double.toString, so a whole
		 * number keeps a decimal part: isNullDouble("qty", 2) yields " ISNULL(qty,2.0)" on the
		 * default branch, and very large or small values come out in E notation.
		 */
		public static String isNullDouble(String field, double valueWhenNull){
			if (SystemParameters.usingOracle() ){
				return " NVL("+field+","+Double.toString(valueWhenNull)+")";
			}else
			if (SystemParameters.usingSQLite()){
				return " IFNULL("+field+","+Double.toString(valueWhenNull)+")";
			}
			else {
				return " ISNULL("+field+","+Double.toString(valueWhenNull)+")";
			}
		}
		
		/**
		 * Zero-fallback variant with the value written literally. The SQLite form has a space
		 * after the comma, " IFNULL(x, 0)", while the other two do not.
		 */
		public static String isNull0(String field){
			if (SystemParameters.usingOracle()){
				return " NVL("+field+",0)";
			}else
			if (SystemParameters.usingSQLite()){
				return " IFNULL("+field+", 0)";				
			}else{
				return " ISNULL("+field+",0)";
			}
		}
		
		/**
		 * A null date gives the unquoted SQL keyword null. Otherwise Oracle gets a to_date call
		 * with a 24-hour format mask, and every other database gets the toStringSQL text in single
		 * quotes.
		 */
		public static String valueToString_DateTime(DasDateTime dateTime){
			if (dateTime.isNull()){
				return "null";
			}else{				
				if (SystemParameters.usingOracle()){
					return " to_date('"+dateTime.toStringSQL()+"'"+",'yyyy-mm-dd hh24:mi:ss')";
				}else{
					return "'"+dateTime.toStringSQL()+"'";
				}
			}
		}
		
		public static String likeDescrip(String field, String like){
			return "";
		}
		
		public static String likeDescripContains(String field, String like){
			return "";
		}

		public static String tableInfoStr(String tableName) {
			return _sqlStrDriver.tableInfoStr(tableName);
		}

		/**
		 * Unlike most forwarders, this returns a built TableInternal rather than SQL text, and it
		 * needs the ServerInterface passed through to the driver.
		 */
		public static TableInternal getSingleTable(String tableName, ServerInterface server) {
			return _sqlStrDriver.getSingleTable(tableName, server);
		}
		
		
		/**
		 * 對排序用的參數在最前頭插入一個空值的檢查, 當空的時候用最後一個字母代替
		 */
		public static String createSortKeyIgnoreBlank(String orgKey){
			// Builds a conditional SQL expression through SQL.sIf instead of testing in Java, so
			// orgKey must be a valid SQL expression, and the check runs per row when the query
			// executes.
			return SQL.sIf(SQL.equal(orgKey, "") ,"'z'" , orgKey);
		}
		
}
