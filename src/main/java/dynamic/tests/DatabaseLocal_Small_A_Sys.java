/*
 * Implements DatabaseInterface on top of DasStatement and SQLSelect. Transaction calls go straight
 * to static DasStatement methods. select copies every row of an SQLSelect into an in-memory
 * ArrayServer, closes the query, and leaves the cursor either on the first row or before it. The
 * top-N variants delegate to SQLSelectClosed.top. The NonBlank variants wrap the other selects and
 * throw Record_Not_Found whenever found() is false.
 */
package dynamic.tests;

import dynamic.appLib.data.DatabaseInterface;
import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sql.DasStatement;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SysEncryptor;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.options.OptionsObjs;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.sys.sql.SQLSelect;
import dynamic.sys.sql.SQLSelectClosed;

public class DatabaseLocal_Small_A_Sys implements DatabaseInterface {

	private static String packed;

	// decodes the packed string table
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 73; i++)
			cs[i] ^= 0xa;
		packed = String.copyValueOf(cs);
	}

	public static void main(String[] args) {
		SystemParameters.testEncryptor(new SysEncryptor());
	}

	
	public static void initDynamic() throws DasError {
		SystemParameters.setStandardEncryptor(new SysEncryptor());
		ServerUtilities0.ArrayServerClass.setClassClass(ArrayServer.class);
	}
	
	/**
	 * Unlike DatabaseLocal_Small, this setup starts no font thread and updates options through
	 * OptionsObjs only.
	 */
	public static void initDynamicSmall() throws DasError {
		initDynamic();
		SystemDatabase.setDatabase(new DatabaseLocal_Small_A_Sys());
		try {
			// Both updates share one try block, so a DasSQLError from the system options skips the
			// group options and is only printed.
			OptionsObjs.updateSystemOpts();
			OptionsObjs.updateGroupOpts();
		} catch (DasSQLError e) {
			e.printStackTrace();
		}
	}

	protected DasStatement stmt() throws DasSQLError {
		return new DasStatement();
	}

	@Override
	public void executeBegin() throws DasSQLError {
		DasStatement.executeBeginTran();
	}

	@Override
	public void executeCommit() throws DasSQLError {
		DasStatement.executeCommitTran();
	}

	@Override
	public void executeRollback() throws DasSQLError {
		DasStatement.executeRollback();
	}

	@Override
	public int executeWithCount(String sql) throws DasSQLError {
		// A new statement is made for each call so that the returned count belongs to this sql
		// alone.
		DasStatement stmt = new DasStatement();
		stmt.executeUpdate(sql);
		return stmt.getUpdateCount();
	}
	
	@Override
	public void execute(String sql) throws DasSQLError {
		DasStatement.executeOnce(sql);
	}


	@Override
	public ArrayServerInterface selectNoNext(String sql) throws DasSQLError {
		// The result is left before the first row, so the caller must call next once to reach row
		// one.
		return select(sql, false);
	}

	
	@Override
	public ArrayServerInterface selectNext(String sql) throws DasSQLError {
		return select(sql,true);
	}
		

	protected ArrayServerInterface select(String sql, boolean first) throws DasSQLError {
		
		// Any sql containing one of these five fragments is rejected before it runs, with an error
		// of id 0.
		String [] iregularSQL = new String [] {
				packed.substring(66, 73),
				packed.substring(61, 66),
				packed.substring(56, 61),
				packed.substring(49, 56),
				packed.substring(42, 49) };
		 
			for (String irr : iregularSQL) {
				// contains is a case-sensitive substring test, so a fragment matches anywhere in
				// the text.
				if (sql.contains(irr))
					throw new DasSQLError(new ErrorItemID(0, packed.substring(0, 42))); 
			}
						
			SQLSelect sq = new SQLSelect(sql);
			sq.executeNoNext(); 
			ArrayServer as = new ArrayServer(sq.getStruct());
			// Every row is copied into the ArrayServer before the query is closed, so the result
			// no longer depends on the open query.
			while (sq.next()) {
				as.append();
				as.copyFieldsFrom(sq);
			}
			sq.close();
			// For example, with three rows, selectNext returns positioned on row 1, while
			// selectNoNext needs one next() to get there.
			if (first)
				as.first();
			else
				as.beforeFirst();
			return as;
	}


	@Override
	public ArrayServerInterface selectTop1(String sql) throws DasSQLError {
		// Equivalent to selectTopNext with numRecords set to 1.
		return selectTopNext(sql, 1);
	}	
	
	@Override
	public ArrayServerInterface selectTopNoNext(String sql, int numRecords) throws DasSQLError {
		return SQLSelectClosed.top(sql, numRecords);
	}

	@Override
	public ArrayServerInterface selectTopNext(String sql, int numRecords)
			throws DasSQLError {
		ArrayServerInterface sq = SQLSelectClosed.top(sql, numRecords);
		sq.next(); //move to first record
		return sq;
	}

	@Override
	public ArrayServerInterface selectNextNonBlank(String sql) throws DasSQLError {
		// The four NonBlank variants differ only in which select they call. An empty result raises
		// Record_Not_Found instead of being returned.
		ArrayServerInterface sqs = selectNext(sql);
		if (sqs.found())
			return sqs;
		throw new DasSQLError(ErrorsStd.Record_Not_Found);
	}

	@Override
	public ArrayServerInterface selectNoNextNonBlank(String sql) throws DasSQLError {
		ArrayServerInterface sqs = selectNoNext(sql);
		if (sqs.found())
			return sqs;
		throw new DasSQLError(ErrorsStd.Record_Not_Found);
	}

	@Override
	public ArrayServerInterface selectTopNextNonBlank(String sql, int numRecords) throws DasSQLError {
		ArrayServerInterface sqs = selectTopNext(sql, numRecords);
		if (sqs.found())
			return sqs;
		throw new DasSQLError(ErrorsStd.Record_Not_Found);
	}

	@Override
	public ArrayServerInterface selectTopNoNextNonBlank(String sql, int numRecords) throws DasSQLError {
		ArrayServerInterface sqs = selectTopNoNext(sql, numRecords);
		if (sqs.found())
			return sqs;
		throw new DasSQLError(ErrorsStd.Record_Not_Found);
	}

}
