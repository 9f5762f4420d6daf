package dynamic.sqlstrObjs;

import dynamic.sys.DasDate;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SQLiteSQLStr extends CommonSQLStr {
	
	///////////////////////////////////////////////////////////////////////////
	///			The database will be separated from the table name.		   ///
	///  Also, other non-compatible items will be solved by this class too.  ///
	///////////////////////////////////////////////////////////////////////////
	
	public static final boolean RELEASE_UNIQUE_INDEX = true;

	@Override
	public boolean useTrigger() {
		return false;
	}

	/**
	 * Schema prefix used by bracketAlias and bracketTable. It is per-instance mutable state, so
	 * after createDatabase succeeds, every later qualified name from this object points at the new
	 * schema; "main" is SQLite's own name for the primary database.
	 */
	String _DB = "main";

	@Override
	public String changeDatabase(String dbname) {
		// Switching databases both attaches the database and re-points _DB; a blank name yields
		// null and leaves _DB untouched.
		return createDatabase(dbname);
	}

	@Override
	public String beginTran() {
		return "BEGIN TRANSACTION";
	}

	@Override
	public String createCheck(String tableName, TableInternal table) {
		return null;
	}

	@Override
	public String createColumn(String tablename, FieldType type) {
		// The whole column definition comes from sqlFieldType, so NOT NULL, CHECK, UNIQUE, DEFAULT
		// and collation clauses are added with the column.
		return "ALTER TABLE " + bracketTable(tablename) + " ADD COLUMN " + sqlFieldType(type, true)+";";
	}

	@Override
	public String createDatabase(String dbname) {
		// Checked before assignment, so _DB can never become empty or null through this path.
		if(dbname==null || dbname.trim().isEmpty())
			return null;
		_DB = dbname;
		// The same unquoted name serves as the attached file expression and as the schema alias,
		// e.g. "sales" gives "ATTACH DATABASE sales AS sales;".
		return "ATTACH DATABASE " + _DB + " AS " + _DB+";";
	}

	@Override
	public String createDefault(String tableName, TableInternal table) {
		return null;
	}

	@Override
	public String createFunc(String funcName, String param, String select) {
		return null;
	}

	@Override
	public Collection<String> createIndexes(String tableName, List<String> indexes) {
		Collection<String> list = new ArrayList<String>();
		// A null or empty list returns an empty collection, never null.
		if(indexes!=null && indexes.size()>=1) {
			// Names are the table name plus a letter in list order, e.g. table "orders" with two
			// index entries gives orders_A and orders_B.
			char suffix = 'A';
			for(String index: indexes) {
				// We have to use another naming system since SQLite requires the indexes name are unique
				// db-wide.
				list.add(createIndexes(tableName, tableName+"_"+(suffix++), index));
			}
			return list;
		} else
			return list;
	}

	@Override
	public String createIndexes(String tableName, String indexName, String ColumnNames) {
		// Each comma-separated column is bracketed and prefixed with ", ", and replaceFirst then
		// strips the leading separator: "a,b" becomes bracketName("a") + ", " + bracketName("b").
		// Names are not trimmed, so a space after a comma stays part of the name passed to
		// bracketName.
		String realColumns = "";
		for(String column: ColumnNames.split(",")) {
			realColumns = realColumns + ", " + bracketName(column);
		}
		realColumns = realColumns.replaceFirst(", ", "");
		// Only the index name carries the schema prefix (via bracketAlias), as SQLite's CREATE
		// INDEX expects. The table follows with no space before "(", which is the pattern
		// getIndexes searches for.
		return "CREATE INDEX IF NOT EXISTS " + bracketAlias(indexName) + " ON " + bracketName(tableName) + "(" + realColumns + ")";
	}

	@Override
	public Collection<String> createIndexes(String tableName, HashMap<String, ArrayList<String>> indexAndColumnName) {
		// Keys are index names and values their columns. Each list is joined into a comma string
		// and re-split by the three-argument overload, and the output order follows HashMap key
		// iteration, which is unspecified.
		Object[] indexs = indexAndColumnName.keySet().toArray();
		Collection<String> cIs = new ArrayList<String>();
		for(int index_i=0; index_i < indexs.length; index_i++) {
			String columns = "";
			for(String column: indexAndColumnName.get(indexs[index_i])) {
				columns = columns + ", " + column;
			}
			columns = columns.replaceFirst(", ", "");
			cIs.add(createIndexes(tableName, indexs[index_i].toString(), columns));
		}
		return cIs;
	}

	@Override
	public String createPK(String tableName, String primaryKey) {
		return null;
	}

	@Override
	public String createProc(String name, String statement) {
		return null;
	}

	@Override
	public String createTable(String tableName, TableInternal table) {
 		// Every part is appended with a leading ", ", and the replaceFirst on return removes the
 		// one directly after "(".
 		String cTable = "CREATE TABLE IF NOT EXISTS " + bracketTable(tableName) + " (";
 		for(FieldType type: table._struct) {
 			// The identity field is skipped here by a case-insensitive match, so it appears once,
 			// as the INTEGER PRIMARY KEY column below, which SQLite treats as the rowid alias.
 			if(!type.getName().equalsIgnoreCase(table.getIdentityField()))
 				cTable = cTable + ", " + sqlFieldType(type, true);
 		}
 		cTable = cTable + ", " + bracketName(table.getIdentityField()) + " INTEGER PRIMARY KEY";
 		// The primary-key text is inserted verbatim as a table-level UNIQUE constraint, e.g.
 		// fields code and name with identity id and keys "code" yield "(<code>, <name>, <id>
 		// INTEGER PRIMARY KEY,UNIQUE (code));".
 		if(!Str.empty(table.getPrimaryKeys()))
 			cTable = cTable + ",UNIQUE (" + table.getPrimaryKeys() + ")";
 		cTable = cTable + ");";
 		return cTable.replaceFirst(", ", "");
	}

	@Override
	public String createTrigger(String name, String table, String statement, String tag) {
		String event;
		// The event is picked by keyword search in the body: DELETE is checked first, then INSERT,
		// and anything else is AFTER UPDATE. A body mentioning both DELETE and INSERT therefore
		// fires on delete.
		if(statement.toUpperCase().indexOf("DELETE")>=0)
			event = " AFTER DELETE";
		else if(statement.toUpperCase().indexOf("INSERT")>=0)
			event = " AFTER INSERT";
		else
			event = " AFTER UPDATE";
		// Semicolons in the body become spaces so it holds a single statement ended by the one ";
		// END;". The tag is used verbatim as the WHEN condition.
		return "CREATE TRIGGER IF NOT EXISTS " + bracketAlias(name) + event + " ON " + bracketName(table) + " WHEN " + tag + " BEGIN " + statement.replace(';', ' ') + "; END;";
	}

	@Override
	public String createView(String name, String select) {
		// Semicolons in the select are blanked so the only terminator is the one appended here.
		return "CREATE VIEW IF NOT EXISTS " + bracketAlias(name) + " AS " + select.replace(';', ' ') + ";";
	}

	@Override
	public String dataBases() {
		// Lists main, temp and every attached database with their files.
		return "PRAGMA database_list;";
	}

	@Override
	public String dbName() {
		return _DB;
	}

	@Override
	public String dropColumn(String table, String columnname) {
		return null;
	}

	@Override
	public String dropConstraint(String table, String constraint) {
		return null;
	}

	@Override
	public String dropFunc(String funcName) {
		return null;
	}

	@Override
	public String dropIndex(String table, String indexname) {
		return "DROP INDEX IF EXISTS " + bracketAlias(indexname) + ";";
	}

	@Override
	public String dropProcs(Collection<String> procs) {
		return null;
	}

	@Override
	public String dropTable(String table) {
		return "DROP TABLE IF EXISTS " + bracketTable(table) + ";";
	}

	@Override
	public String dropTriggers(Collection<String> triggers) {
		// A null or empty collection gives null, not an empty string. Otherwise all DROP
		// statements are concatenated into one string, each ending in ";".
		if(triggers==null || triggers.isEmpty())
			return null;
		String dTrigger="";
		for(String trigger: triggers) {
			dTrigger = dTrigger + "DROP TRIGGER IF EXISTS " + bracketAlias(trigger) + ";";
		}
		return dTrigger;
	}

	@Override
	public String dropView(String name) {
		return "DROP VIEW IF EXISTS " + bracketAlias(name) + ";";
	}

	@Override
	public String getConstraint(String table) {
		return null;
	}

	@Override
	public String getDefaultValue(FieldType type) {
		return type.getDefaultValue().toString();
	}

	@Override
	public String getFuncs() {
		return null;
	}

	@Override
	public String getIndexes(String table) {
		// Finds a table's indexes by text-matching the stored CREATE INDEX sql for the bracketed
		// table name followed directly by "(". That is the form createIndexes writes, so an index
		// defined with a space before the parenthesis would not match.
		return "SELECT name FROM sqlite_master WHERE type = 'index' AND sql LIKE '%" + 
			bracketName(table) + 
			"(%';";
	}

	@Override
	public String getIndexdefinitions() {
		return "SELECT sql AS indexdefinition FROM sqlite_master WHERE type = 'index';";
	}

	@Override
	public String getProcs() {
		return null;
	}

	@Override
	public String getTable(String table) {
		// Both sides are compared upper-cased; the name is upper-cased before bracketing so the
		// literal matches upper(name).
		return "SELECT name FROM sqlite_master WHERE type = 'table' AND upper(name) = '" + bracketName(table.toUpperCase()) +"';";
	}

	@Override
	public String getTables() {
		return "SELECT name FROM sqlite_master WHERE type = 'table';";
	}

	@Override
	public String getTriggers() {
		return "SELECT name FROM sqlite_master WHERE type = 'trigger';";
	}

	@Override
	public String getViews() {
		return "SELECT name FROM sqlite_master WHERE type = 'view';";
	} 

	@Override
	public String sqlFieldType(FieldType type, boolean isAdd) {
		// The first matching category wins, and a type that matches none gets only its name, with
		// no declared type.
		String column = bracketName(type.getName());
		
		if (type.isInteger())
			column = column + " INTEGER";
		else if (type.isBoolean())
			column = column + " BOOLEAN";
		else if (type.isString() || type.isBlockText()) {
			// Unicode strings of length 40 or more become NVARCHAR(n), shorter ones NCHAR(n), e.g.
			// 20 gives NCHAR(20) and 40 gives NVARCHAR(40); non-unicode strings are always
			// CHAR(n).
			if(type.isUnicode()) {
				if(type.getDataLength() >= 40)
					column = column + " NVARCHAR(" + type.getDataLength() + ")";
				else
					column = column + " NCHAR(" + type.getDataLength() + ")";
			} else {
				column = column + " CHAR(" + type.getDataLength() + ")";
			}
		} else if (type.isDate())
			column = column + " DATETIME";
		else if (type.isImage())
			column = column + " IMAGE";
		else if (type.isNumeric()) {
			// Zero decimals maps to INTEGER; otherwise precision and scale are kept, e.g. length
			// 10 with 2 decimals gives NUMERIC(10, 2), which getSingleTable parses back.
			if(type._decimals == 0)
				column = column + " INTEGER";
			else
				column = column + " NUMERIC(" + type.getDataLength() + ", " + type._decimals +")";
		} else if (type.isMemo()) {
			if(type.isUnicode())
				column = column + " NTEXT";
			else
				column = column + " TEXT";
		}
		// NOT NULL alone would still accept an empty string, so the CHECK on LENGTH also rejects
		// ''.
		if (!type.allowBlank()) {
			column = column + " NOT NULL ";
			column = column + " CHECK(LENGTH(" + bracketName(type.getName()) + ") > 0)";
		}
		if (type.isUnique())
			column = column + " UNIQUE";
		// Non-string columns always get a DEFAULT, and string columns get one only when blanks are
		// allowed. Quotes are doubled, so O'Brien becomes 'O''Brien', and String.valueOf turns a
		// null default into the text 'null'.
		if (!type.isString() || type.allowBlank())
			column = column + " DEFAULT '" + String.valueOf(type.getDefaultValue()).replace("'", "''")+"'";
		
		column = column + " COLLATE RTRIM COLLATE NOCASE";   //mimic MS 
		
		return (column);
		
	}

	@Override
	public String top(String select, int rows) {
		// "LIMIT 0, n" means offset 0 and count n. Semicolons are blanked so the clause attaches
		// to the select.
		return select.replace(';', ' ') + " LIMIT 0, " + rows;
	}

	@Override
	public String updateColumn(String tablename, FieldType type) {
		return null;
	}

	@Override
	public String bracketAlias(String fieldName) {
		// Always prefixes the schema, even if the name already contains one.
		return _DB + "." + bracketName(fieldName);
	}

	@Override
	public String bracketTable(String table) {
		// A dot anywhere in the name is taken as a schema prefix already present, so such names
		// are returned unchanged.
		if(table.contains(".")) // Already added the DB name
			return table;
		return _DB + "." + bracketName(table);
	}

	@Override
	public String bracketName(String name) {
		name = super.bracketName(name);
		// The comparison runs on the result of super.bracketName, so the extra double quotes are
		// added only when the superclass returned the bare word limit.
		if(name.equalsIgnoreCase("limit"))
			name = "\"" + name + "\"";
		return name;
	}

	@Override
	public String conCatTag() {
		// SQLite's string concatenation operator.
		return "||";
	}

	@Override
	public String convertToMS(String sqlStr) {
		return sqlStr;  //we have common Eng here, no need to convert.
	}

	@Override
	public String createUnique(String tableName, TableInternal table) {
		return null;
	}

	@Override
	public String getTables(String whereStr) {
		// whereStr is ANDed onto the table filter with its semicolons blanked.
		return "SELECT name FROM sqlite_master WHERE type = 'table' AND " + whereStr.replace(';', ' ') +";";
	}

	@Override
	public String getView(String viewName) {
		// The view name goes into the literal as given, without bracketing or quote doubling.
		return "SELECT name FROM sqlite_master WHERE type = 'view' AND name = '" + viewName + "';";
	}

	@Override
	public String getViewDefinition() {
		return "SELECT sql AS viewdefinition FROM sqlite_master WHERE type = 'view';";
	}

	@Override
	public boolean useProcedure() {
		return false;
	}

	@Override
	public boolean useFunction() {
		return false;
	}
	
	/** 
	 * Experiment block
	 * Used to explore the correct way to construct the SQLite model, and see the possible optimization ways.
	 * @throws Exception
	 */
	public static void main(String[] args)throws Exception {
		// Loads the SQLite JDBC driver so DriverManager can resolve jdbc:sqlite URLs.
		Class.forName("org.sqlite.JDBC");
		
		/*********************** Start the research plan ********************/
		int mode[] = {0, 1, 2, 3, 4};
		// Each mode value in the array gets a full, separate run with its own log file.
		for(int mode_i=0; mode_i<mode.length; mode_i++) {
			startThePlan(mode[mode_i]);
		}
	}
	
	private static void startThePlan(int mode)throws Exception {
		/// clean up the OLD relative files
		FileUtilities.delete("C:\\eclipse\\workspace\\D_Cash\\test.db");
		///Prepare the saving of the recordset
		String file = "C:\\LogSQLiteTime" + mode  +".txt";
		FileUtilities.delete(file);
		TestLog.setLogFile(file);
		
		///fields: all the same format; mode 99 has no text columns
		String columns = "product PRIMARY KEY, barcode UNIQUE";
		String insCols = "?, ?";
		if(mode!=99) {
			for(int col_i=0; col_i<50; col_i++) {
				columns = columns+", "+"descrip"+col_i;
				insCols = insCols+", ?";
			}
		}

		///run the total tests
		int times = 100;
		// Each round recreates the table through fastInsert, then times a select without and with
		// the index. The index goes away with the table drop at the start of the next round.
		for(int research_i=0; research_i<times; research_i++) {
			TestLog.log("<******************* Time "+ research_i + " **************>");

			fastInsert(columns, insCols, mode);
		
			doSelect(false);  //without index
			doSelect(true);   //with index
		}

		// The log is reshaped only after all rounds have written to it.
		changeTheLog(file, times);
	}
	

	private static void slowInsert(String columns, String insCols, int mode)throws Exception {
		TestLog.log("This is slow insert:");
		// Auto-commit stays on, so each of the 1001 inserts commits on its own. A progress line
		// starting with "seconds" every 100 rows is what changeTheLog detects as slow data.
		Connection conn = DriverManager.getConnection("jdbc:sqlite:test.db");
		Statement stat = conn.createStatement();
		stat.executeUpdate("drop table if exists products;");
		stat.executeUpdate("create table products (" + columns + ");");
		
		PreparedStatement prep = conn.prepareStatement("insert into products values (" + insCols + ");");
		if(mode==99) {
			test10K(prep, conn, 0);
		}else {
		TestLog.startTimer();
		for(int ins_i=0; ins_i<1001; ins_i++) {
			prep.setString(1, "ppD"+ins_i);
			prep.setString(2, "000"+ins_i);
			for(int des_i=0; des_i<50; des_i++) {
				switch (mode) {
				// Modes vary the payload: 0 and 1 are unique text of different lengths, 2 and 3
				// repeat the same text per column, and 4 writes integers into the untyped columns.
				case 0: prep.setString(des_i+3, "This is product"+ins_i+"'s description"+des_i);
					break;
				case 1: prep.setString(des_i+3, "Description"+des_i+" of product"+ins_i);
					break;
				case 2: prep.setString(des_i+3, "Description"+des_i);
					break;
				case 3: prep.setString(des_i+3, "Desc"+des_i);
					break;
				case 4: prep.setInt(des_i+3, des_i);
					break;
				default:
					break;
				}
			}
			prep.execute();
			if(ins_i%100==0) {
				TestLog.log("seconds in "+ins_i);
				TestLog.logTimeElapsedSeconds();
			}
		}
		conn.close();
		}
	}
	
	
	/**
	 * 1) Use CREATE TABLIE when you create new table not create-if-not-exist
	 * 2) Use VACUUM; if you delete a table to force the change of sizes.
	 * 3) Use conn.setAutoCommit(false) to stop commits when reach a number, you must invoke conn.commit() when done of.
	 * @throws Exception
	 */
	private static void fastInsert(String columns, String insCols, int mode)throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:sqlite:test.db");
		Statement stat = conn.createStatement();
		stat.executeUpdate("drop table if exists products;");  /// always drop the previous one

		TestLog.log("VACUUM time:");
		TestLog.startTimer();
		// VACUUM is timed separately so the space reclaimed from the dropped table does not count
		// toward the insert time.
		stat.execute("VACUUM;");
		TestLog.logTimeElapsedSeconds();

		TestLog.log("This is fast insert:");
		stat.executeUpdate("create table products (" + columns + ");");  //we must drop table before create in case of the nest process.
		PreparedStatement prep = conn.prepareStatement("insert into products values (" + insCols + ");");
		if(mode==99) {
			test10K(prep, conn, 1);
		}else {
		// With auto-commit off, all 100,000 inserts form one transaction committed at the end;
		// auto-commit is then restored for later statements on this connection.
		conn.setAutoCommit(false);
		TestLog.startTimer();
		for(int ins_i=0; ins_i<100000; ins_i++) {
			prep.setString(1, "ppD"+ins_i);
			prep.setString(2, "000"+ins_i);
			for(int des_i=0; des_i<50; des_i++) {
				switch (mode) {
				case 0: prep.setString(des_i+3, "This is product"+ins_i+"'s description"+des_i);
					break;
				case 1: prep.setString(des_i+3, "Description"+des_i+" of product"+ins_i);
					break;
				case 2: prep.setString(des_i+3, "Description"+des_i);
					break;
				case 3: prep.setString(des_i+3, "Desc"+des_i);
					break;
				case 4: prep.setInt(des_i+3, des_i);
					break;
				default:
					break;
				}
			}
			prep.execute();
		}
		conn.commit();
		conn.setAutoCommit(true);
		TestLog.logTimeElapsedSeconds();

		conn.close();
		}
	}


	private static void fastInsertBatch(String columns, String insCols, int mode)throws Exception {
		TestLog.log("This is fast batch insert:");
		Connection conn = DriverManager.getConnection("jdbc:sqlite:test.db");
		Statement stat = conn.createStatement();
		stat.executeUpdate("drop table if exists products;");  /// always drop the previous one
		stat.executeUpdate("create table products (" + columns + ");");
		PreparedStatement prep = conn.prepareStatement("insert into products values (" + insCols + ");");
		if(mode==99) {
			test10K(prep, conn, 2);
		}else {
		conn.setAutoCommit(false);
		TestLog.startTimer();
		for(int ins_i=0; ins_i<100000; ins_i++) {
			prep.setString(1, "ppD"+ins_i);
			prep.setString(2, "000"+ins_i);
			for(int des_i=0; des_i<50; des_i++) {
				switch (mode) {
				case 0: prep.setString(des_i+3, "This is product"+ins_i+"'s description"+des_i);
					break;
				case 1: prep.setString(des_i+3, "Description"+des_i+" of product"+ins_i);
					break;
				case 2: prep.setString(des_i+3, "Description"+des_i);
					break;
				case 3: prep.setString(des_i+3, "Desc"+des_i);
					break;
				case 4: prep.setInt(des_i+3, des_i);
					break;
				default:
					break;
				}
			}
			prep.addBatch();
			// The batch is flushed when ins_i%11001 is 11000, i.e. at rows 11000, 22001, …, 99008;
			// the final executeBatch sends the remaining 991 rows.
			if(ins_i%11001 == 11000)
				prep.executeBatch();
		}
		prep.executeBatch();
		// There is no explicit commit; under JDBC, turning auto-commit back on during a
		// transaction commits it.
		conn.setAutoCommit(true);
		TestLog.logTimeElapsedSeconds();

		conn.close();
		}
	}
	
	private static void doSelect(boolean hasIndex)throws Exception {
		///select:
		Connection conn = DriverManager.getConnection("jdbc:sqlite:test.db");
		Statement stat = conn.createStatement();
		if(hasIndex) {
			// The fixed index name would collide if created twice on the same table, so this
			// relies on fastInsert dropping products before each round.
			stat.execute("CREATE INDEX idx ON products (product, barcode);");
			TestLog.log("This is select with index:");
		}else {
			TestLog.log("This is select without index:");
		}
		// The timer covers only executeQuery; reading the rows afterwards is not timed.
		TestLog.startTimer();
		ResultSet rs = stat.executeQuery("SELECT product, barcode, * FROM products WHERE product LIKE '*ppD*' OR barcode LIKE '*99*';");  ///to check it has index.
		TestLog.logTimeElapsedSeconds();
		while (rs.next()) {
			TestLog.log(rs.getString(1));
			TestLog.log(rs.getString(2));
		}
		
		conn.close();
		
	}

	private static void test10K(PreparedStatement prep, Connection conn, int mode)throws Exception {  //0, 1, 2
		// Mode 0 commits each row, mode 1 commits once at the end, and mode 2 batches, then
		// commits by restoring auto-commit.
		if(mode>0)
			conn.setAutoCommit(false);

		TestLog.startTimer();
		for(int ins_i=0; ins_i<250; ins_i++) {
			prep.setInt(1, ins_i);
			if(mode<2)
				prep.execute();
			else
				prep.addBatch();
		}
		if(mode>0) {
			if(mode<2)
				conn.commit();
			else
				prep.executeBatch();

			conn.setAutoCommit(true);
		}
		TestLog.logTimeElapsedSeconds();

		// Closes the caller's connection, so callers must not use it afterwards; each caller
		// returns right after.
		conn.close();

	}
	
	/**
	 * Reads the log one character at a time into lines. A header line sets session 1 to 4, and
	 * timing lines (those starting "time") have their first 14 characters dropped and are
	 * separated by tabs. After the session 4 timing, a CRLF ends the row and session becomes 5,
	 * which closes that round's loop.
	 */
	private static void changeTheLog(String logFile, int times)throws Exception {
		///Read the whole first
		InputStreamReader in = new InputStreamReader(new FileInputStream(logFile));
		char c;
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(logFile+"t"));
		int session = 0;
		boolean hasSlowData = false;
		for(int write_i=0; write_i<times; write_i++) {
			String wrString = "";
			while(session<5) {
				String tempString = "";
				c = (char)in.read();
				while(c!='\n') {
					tempString = tempString + c;
					c = (char)in.read();
				}
				if(tempString.startsWith("This is fast insert:")) {session=1;}
				else if(tempString.startsWith("This is fast batch insert:")) {session=2;}
				else if(tempString.startsWith("This is select without index:")) {session=3;}
				else if(tempString.startsWith("This is select with index:")) {session=4;}
				if(tempString.startsWith("seconds"))
					hasSlowData = true;
				
				
				// Round header lines keep only the text after their first 20 characters.
				if(tempString.startsWith("<*"))
					wrString = wrString + tempString.substring(20) + "\n";
				else if(tempString.startsWith("time")) {
					if(session==2 && hasSlowData)
						wrString = wrString + "\t";
					wrString = wrString + tempString.substring(14).replaceAll("\r", "");
					if(session==4) {
						wrString = wrString + "\r\n";
						session++;
					} else if(session==1 && hasSlowData) {   ///in case of other slow insert is unable.
						continue;
					}else
						wrString = wrString + "\t";
				} else {
					if(session==1 && hasSlowData)
						wrString = wrString + "\r\n";
				}
			}
			out.write(wrString);
			out.flush();
			wrString = "";
			session = 0;
		}
		in.close();
		out.close();
		
		// The output of this pass (the log name plus "t") is the input of rebuildTheLog, which
		// writes the log name plus "tt".
		rebuildTheLog(logFile+"t", times, hasSlowData);
		
	}
	
	private static void rebuildTheLog(String logFile, int times, boolean hasSlowData)throws Exception {
		///Read the whole first
		InputStreamReader in = new InputStreamReader(new FileInputStream(logFile));
		char c;
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(logFile+"t"));
		String wSString = "";
		String wOString = "";
		// Each round produced linesPer lines in the reshaped log. The second line of each group is
		// collected into wSString and the third (present only with slow data) into wOString; the
		// first is dropped.
		int linesPer = hasSlowData? 3 : 2;
		for(int write_i=0; write_i<times; write_i++) {
			for(int read_i=1; read_i<=linesPer; read_i++) { // 3 lines per set, one for slowInsert data, two lines for fast insert and the selection.
				String tempString = "";
				c = (char)in.read();
				while(c!='\n') {
					tempString = tempString + c;
					c = (char)in.read();
				}
				if(read_i==2)   ///if for slow insert
					wSString = wSString + tempString + "\n";
				else if(read_i==3)  ///for other research items
					wOString = wOString + tempString + "\n";
			}
		}
		if(hasSlowData)
			out.write("<********** Slow table *********>\r\n" + wSString + "<********** Other table *********>\r\n" + wOString);
		else
			out.write("<********** Data table *********>\r\n" + wSString);
		out.flush();
		in.close();
		out.close();
	}

	@Override
	public String convertFromMS(String sqlStr) {
		/*
		 *  'IsNull'   - 'IFNULL'
		 *  Len()	   - length()
		 *  Substring  - Substr
		 */
		if(sqlStr.toUpperCase().contains("ISNULL"))
			sqlStr = sqlStr.replaceAll("(?i)\\bISNULL\\s*\\(", "IFNULL(");
		if(sqlStr.toUpperCase().contains("LEN("))
			sqlStr = sqlStr.replaceAll("(?i)\\bLEN\\s*\\(", "LENGTH(");
		if(sqlStr.toUpperCase().contains("SUBSTRING("))
			sqlStr = sqlStr.replaceAll("(?i)\\bSUBSTRING\\s*\\(", "SUBSTR(");
		
		return sqlStr;
	}

	@Override
	public String getDBVersion() {
		return "SELECT 'sqlite ' || sqlite_version() AS version ";
	}
	
	@Override
	public String tableInfoStr(String tableName) {
		return "PRAGMA TABLE_INFO(" + bracketName(tableName) + ");";
	}

	/**
	 * Builds the table structure from the rows of a PRAGMA TABLE_INFO result.
	 */
	@Override
	public TableInternal getSingleTable(String tableName, ServerInterface server) {
		TableInternal table = new TableInternal(tableName);
		if(server.found()) {
			server.first();
			do {
				String fieldName = server.fieldgetTrim("NAME");
				String type = server.fieldgetTrim("TYPE").toUpperCase();
				int fieldType = 0;
				int totalLength = 0;
				int decimals = 0;
				boolean notNull = server.fieldgetInt("NOTNULL")!=0;
				Object defaultValue = server.fieldget("DFLT_VALUE");
				boolean isUnicode = false;
				// Any type containing INT, including the INTEGER written for integer fields, comes
				// back as a numeric field with length and decimals 0.
				if(type.indexOf("INT")>=0)
					fieldType = FieldType.FIELDTYPE_NUMERIC;
				else if(type.indexOf("NUMERIC")>=0) {
					fieldType = FieldType.FIELDTYPE_NUMERIC;
					// Precision and scale are read from between "(" and "," and between "," and
					// ")", so "NUMERIC(10, 2)" gives length 10 and decimals 2.
					totalLength = Integer.parseInt(type.substring(type.indexOf("(")+1, type.indexOf(",")).trim());
					decimals = Integer.parseInt(type.substring(type.indexOf(",")+1, type.indexOf(")")).trim());
				} else if(type.indexOf("BOOLEAN")>=0) {
					fieldType = FieldType.FIELDTYPE_BOOLEAN;
					totalLength = 1;
				} else if(type.indexOf("DATE")>=0) {
					fieldType = FieldType.FIELDTYPE_DATE;
					// DATETIME also contains DATE and lands here.
					totalLength = 10;  ///YYYY-MM-DD, 10 characters
				} else if(type.indexOf("IMAGE")>=0)
					fieldType = FieldType.FIELDTYPE_IMAGE;
				else if(type.indexOf("TEXT")>=0) {
					fieldType = FieldType.FIELDTYPE_MEMO;
					if(type.indexOf("NTEXT")>=0)
						isUnicode = true;
				}else {///VARCHAR or NVARCHAR or CHAR or NCHAR
					fieldType = FieldType.FIELDTYPE_STRING;
					// Takes the length from parentheses as sqlFieldType writes it, e.g. "NCHAR(20)"
					// gives 20; without them the length stays 0.
					if(type.indexOf("(")>=0)
						totalLength = Integer.parseInt(type.substring(type.indexOf("(")+1, type.indexOf(")")).trim());
					// NCHAR and NVARCHAR are checked separately because neither name contains the
					// other.
					if(type.indexOf("NCHAR")>=0 || type.indexOf("NVARCHAR")>=0)
						isUnicode = true;
				}
				FieldType field = new FieldType(fieldName, fieldType, totalLength, decimals);
				field.setAllowBlank(!notNull);
				field.setDefaultValue(defaultValue);
				field.setUnicode(isUnicode);
				table.addField(field);
			}while (server.next());
		}
		
		return table;
	}

	@Override
	public boolean useView() {
		return false;
	}
	
	/**
	 * Matches the dates both in the full SQL date form and in the form without its first two characters.
	 */
	public static String between(String field, DasDate startDate,
			DasDate endDate) {
		// Each bound is tested in both date forms, joined by OR. With only one bound, a >= or <=
		// test is used, and with neither, "1=1" keeps an enclosing WHERE or AND valid.
		if(!Str.empty(startDate) && !Str.empty(endDate))
			return "(" + SQL.between(field, dateToExpressA(startDate), dateToExpressA(endDate)) + " OR " +
						 SQL.between(field, dateToExpressB(startDate), dateToExpressB(endDate)) + ")";
		else if(!Str.empty(startDate))
			return "(" + SQL.largerEq(field, dateToExpressA(startDate)) + " OR " + 
					 SQL.largerEq(field, dateToExpressB(startDate)) + ")";
		else if(!Str.empty(endDate))
			return "(" + SQL.smallerEq(field, dateToExpressA(endDate)) + " OR " + 
					 SQL.smallerEq(field, dateToExpressB(endDate)) + ")";
		else 
			return "1=1";
	}

	private static String dateToExpressB(DasDate date) {
		return date.toStringSQL().substring(2);
	}

	private static String dateToExpressA(DasDate date) {
		return date.toStringSQL();
	}
	
}
