/*
 * Base for SQL drivers. It leaves most SQLStrInterface methods abstract and supplies defaults for
 * subclasses that do not override them: views, functions and triggers reported as supported, names
 * returned unbracketed, the extra index helpers returning null, and fixed transaction statements.
 * It also keeps one shared MSSQLStr for callers that want a driver without going through SQLStr.
 */
package dynamic.sqlstrObjs;

import dynamic.sys.field.FieldType;
import dynamic.sys.fields.TableInternal;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")

public abstract class SQLStrAbstract implements SQLStrInterface {

	/**
	 * Carriage return plus line feed as a single string.
	 */
	public final static String CHR_LINE = "\r\n";

	public static final char SIGNITURE = 'x';

	/**
	 * Built once at class initialisation and separate from SQLStr's default driver object, so
	 * setSQLDriver never changes what instance() returns.
	 */
	private static final SQLStrAbstract wSQLSERVER = new MSSQLStr();

	public static SQLStrAbstract instance(){
		return wSQLSERVER;
	}

	public boolean useView() {return true;}
	public boolean useFunction() {return true;}
	public boolean useTrigger(){  return true;}

	public abstract String createDatabase(String dbname);
	public abstract String top(String select, int rows);
	/**
	 * Convenience wrapper that always asks the subclass's top for one row.
	 */
	public String topOne(String cSelect){return top(cSelect,1); };
	public abstract String createTable(String tableName, TableInternal struct);
	public abstract String createDefault(String tableName, TableInternal table);
	public abstract String createCheck(String tableName, TableInternal table);
	public abstract Collection<String> createIndexes(String tableName, List<String> indexes);
	public abstract String getViews();
	public abstract String createView(String name, String select);
	public abstract String dropView(String name);
	public abstract String dbName();
	public abstract String dataBases();
	public abstract String changeDatabase(String dbname);
	public abstract String createFunc(String funcName, String param, String select);
	public abstract String dropFunc(String funcName);
	public abstract String getFuncs();
	public abstract String createProc(String name, String statement);
	public abstract String createTrigger(String name, String table, String statement, String tag);
	public abstract String getTriggers();
	public abstract String getProcs();
	public abstract String dropTriggers(Collection<String> triggers);
	public abstract String dropProcs(Collection<String> procs);

	public abstract String getIndexes(String table);
	public abstract String dropIndex(String table, String indexname);
	public abstract String dropColumn(String table, String columnname);
	public abstract String createColumn(String tablename, FieldType type);
	public abstract String updateColumn(String tablename, FieldType type);
	public abstract String getConstraint(String table);
	public abstract String dropConstraint(String table, String constraint);
	public abstract String dropTable(String table);
	public abstract String getTables();
	public abstract String getTable(String table);
	public abstract String sqlFieldType(FieldType type, boolean isAdd);
	public abstract String getDefaultValue(FieldType type);

	/**
	 * Turns a "+"-joined key list into a comma list, then passes it to Str.brack. For example
	 * "a+b" splits to ["a", "b"], builds "a,b," and trims to "a,b". An input of "+" splits to an
	 * empty array, which leaves "" and skips the trim.
	 */
	protected String splitWithBrack(String keyFields){
		String result = "";
		String[] array = keyFields.split("[+]");
		for (String field : array ){
			result += field+",";
		}
		if (result.endsWith(",")){
			result = result.substring(0, result.length()-1 );
		}
		return Str.brack(result);
	}

	
	/**
	 * Default leaves names untouched; subclasses override this to add quoting.
	 */
	public String bracketName(String name){return name;};

	/**
	 * These three defaults return null, so a subclass that lacks them hands null back through
	 * SQLStr to callers.
	 */
	public  Collection<String> createIndexes(String tableName, HashMap<String, ArrayList<String>> indexAndColumnName) { return null;	}

	public String createIndexes(String tableName, String indexName, String ColumnNames) {return null;}

	public String getIndexdefinitions() {return null;}

		public String beginTran(){
			return "BEGIN TRAN";
		}

		public String commitTran(){
			return "COMMIT TRAN";
		}

		/**
		 * Unlike the other two, the rollback text has no TRAN keyword.
		 */
		public String rollbackTran(){
			return "ROLLBACK";
		}

}
