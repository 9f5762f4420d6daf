/*
 * Contract each SQL driver fulfils. Most methods return SQL text for creating, altering, dropping
 * or listing database objects and for transactions, and some boolean flags tell callers which
 * object kinds to use. SQLStr forwards its static calls to whichever implementation is installed,
 * and SQLStrAbstract supplies defaults for part of it.
 */
package dynamic.sqlstrObjs;

import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fields.TableInternal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Interface to make sure their hierachy.
 */
public interface SQLStrInterface {

	/**
	 * SQLStrAbstract answers true to these three by default; useProcedure has no such default
	 * there.
	 */
	public boolean useView();
	public boolean useFunction();
	public boolean useTrigger();
	public String createDatabase(String dbname);
	public String top(String select, int rows);
	public String createTable(String tableName, TableInternal struct);
	public String createPK(String tableName, String primaryKeys);
	public String createUnique(String tableName, TableInternal table);
	public String createDefault(String tableName, TableInternal table);
	public String createCheck(String tableName, TableInternal table);
	public Collection<String> createIndexes(String tableName, List<String> indexes);/*returns a list of sql scripts.*/
	public String getViews();
	public String createView(String name, String select);
	public String dropView(String name);
	public String dbName();
	public String dataBases();
	public String changeDatabase(String dbname);

	public String createFunc(String funcName, String param, String select);
	public String dropFunc(String funcName);
	public String getFuncs();

	public String createProc(String name, String statement);
	public String createTrigger(String name, String table, String statement, String tag);
	public String getTriggers();
	public String getProcs();
	public String dropTriggers(Collection<String> triggers);
	public String dropProcs(Collection<String> procs);

	public String getIndexes(String table);
	public String dropIndex(String table, String indexname);
	public String dropColumn(String table, String columnname);
	public String createColumn(String tablename, FieldType type);
	public String updateColumn(String tablename, FieldType type);
	public String getConstraint(String table);
	public String dropConstraint(String table, String constraint);
	public String dropTable(String table);
	public String getTables();
	public String getTable(String table);
	public String sqlFieldType(FieldType type, boolean isAdd);
	public String getDefaultValue(FieldType type);

	public String bracketTable(String table);
	public String bracketAlias(String fieldName);

	public boolean useProcedure();

	public String getTables(String name);
	public String getViewDefinition();
	public String getView(String viewName);
	public String conCatTag();

	public String convertFromMS(String sqlStr);
	public String convertToMS(String sqlStr);

	/**
	 * SQLStrAbstract returns null for both overloads, so callers must cope with null unless the
	 * driver overrides them.
	 */
	public  Collection<String> createIndexes(String tableName, HashMap<String, ArrayList<String>> indexAndColumnName);
	public String createIndexes(String tableName, String indexName, String ColumnNames);

	public String getIndexdefinitions();

	/**
	 * SQLStrAbstract's default returns the name unchanged.
	 */
	public String bracketName(String name);

	public String getDBVersion();/*to check DB's version*/

	/**
	 * Returns a structure built by the driver rather than SQL text, and is the only member that
	 * takes a ServerInterface.
	 */
	public TableInternal getSingleTable(String tableName, ServerInterface server);
	public String tableInfoStr(String tableName);

	/**
	 * SQLStrAbstract supplies fixed statements for all three.
	 */
	public String beginTran();
	public String commitTran();
	public String rollbackTran();

}
