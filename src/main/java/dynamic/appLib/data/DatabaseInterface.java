/*
 * Contract for the database driver that SystemDatabase forwards to. It covers plain statements, a
 * statement that returns its affected-row count, explicit begin, commit and rollback, and select
 * variants that return an ArrayServerInterface. The select variants differ by their Next/NoNext,
 * NonBlank and Top suffixes, and the Top ones take a topCount row limit. What each suffix does is
 * left to the implementing driver.
 */
package dynamic.appLib.data;

import dynamic.sql.DasSQLError;
import dynamic.sys.fields.ArrayServerInterface;

public interface DatabaseInterface {
	
	public void execute(String sqlStr) throws DasSQLError;
	
	public int executeWithCount(String sqlStr) throws DasSQLError;
	
	public void executeBegin() throws DasSQLError;

	public void executeCommit() throws DasSQLError;

	public void executeRollback() throws DasSQLError;
	
	public ArrayServerInterface selectNoNext(String sqlStr) throws DasSQLError;

	public ArrayServerInterface selectNoNextNonBlank(String sqlStr) throws DasSQLError;

	public ArrayServerInterface selectNext(String sqlStr) throws DasSQLError;

	public ArrayServerInterface selectNextNonBlank(String sqlStr) throws DasSQLError;

	public ArrayServerInterface selectTop1(String sqlStr) throws DasSQLError;
	
	public ArrayServerInterface selectTopNoNext(String sqlStr, int topCount) throws DasSQLError;

	public ArrayServerInterface selectTopNoNextNonBlank(String sqlStr, int topCount) throws DasSQLError;

	public ArrayServerInterface selectTopNext(String sqlStr, int topCount) throws DasSQLError;

	public ArrayServerInterface selectTopNextNonBlank(String sqlStr, int topCount) throws DasSQLError;
}
