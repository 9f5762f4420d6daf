/*
 * Runs a forward-only SQL query on a JDBC Statement and copies each row into a value buffer laid
 * out by a DBStruct built from the result metadata, converting dates, numbers and textual NULLs on
 * the way. execute picks a connection, execute_internal creates the statement, runs the query,
 * records it in a static map of open queries and sizes the buffer, next fills the buffer row by
 * row, and close releases result and statement and drops the map entry. found reads one row ahead
 * and sets _voidNext so the following next returns that row instead of advancing. Positioning and
 * editing methods such as first, absolute, locate and insertRow just return false.
 */
package dynamic.appLib.data;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sql.DasSQLError;
import dynamic.sql.ResultSetUtilities;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sys.DasDateTime;
import dynamic.sys.SystemParameters;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fieldsObjects.ServerInternal;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.SysUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class SQLSelect_ForReference extends ServerInternal {

    /**
     * Open queries, keyed by the millisecond they were registered; insertion order keeps the log
     * listing oldest first.
     */
    private static Map<Long, String> _results = Collections.synchronizedMap(new LinkedHashMap<Long, String>());
    /**
     * Key of the latest registration; registerQuery waits until the clock has moved past it so
     * consecutive queries get different keys.
     */
    private static long _lastQueryTime = 0;
    /**
     * When true, next honours the _voidNext flag set by foundThrow; when false, next always
     * advances the result set.
     */
    private static boolean RELEASE_VOIDNEXT = true;
    /**
     * When false, registerQuery and removeQuery return at once and nothing is tracked; main
     * switches it off.
     */
    public static boolean RELEASE_QUERYMONITOR = true;

    public static void main(String[] args) {
        RELEASE_QUERYMONITOR = false;
        DatabaseLocal_Small.initDynamic();
        // Runs the same one-row query 500 times; the second closeStatement finds the statement
        // already nulled and only writes an info log line.
        for (int run_i = 1; run_i <= 500; run_i++) {
            SQLSelect_ForReference select = new SQLSelect_ForReference("SELECT top 1 * FROM journals");
            try {
                select.execute(false);
                select.next();
                TraceLog.log(run_i + " " + select.dasName());
                select.closeStatement();
                select.closeStatement();
            } catch (DasSQLError e) {
                e.printStackTrace();
            }
        }
    }

    private boolean _enableMemoBuffer = true;
    private SQLException _exception;
    private boolean _isAfterLast = false;
    private boolean _isClosed = false;
    /**
     * Key of this query in _results; stays null unless registerQuery ran with monitoring on.
     */
    private Long _queryTime;
    /**
     * Rows taken from the result set by next; foundThrow takes back the one it peeks.
     */
    private int _reccount = 0;
    private ResultSet _result;
    private int _rowNo = 0;
    private String _sqlString;
    private Statement _statement;
    /**
     * Sized by getMetaData to the column count; slot i holds JDBC column i + 1.
     */
    private Object[] _valuesBuffer;
    /**
     * 'N' means normal, 'Y' makes the next call to next return true once without moving, 'F' makes
     * next return false.
     */
    private char _voidNext = 'N';

    public SQLSelect_ForReference(final String sqlStr) {
        // With SQLStr.RELEASE_SqlStr set the text goes through SQLStr.convertFromMS; otherwise it
        // is kept verbatim.
        if (SQLStr.RELEASE_SqlStr) {
            _sqlString = SQLStr.convertFromMS(sqlStr);
        } else {
            _sqlString = sqlStr;
        }
    }

    public boolean absolute(final int rows) {
        return false;
    }

    /**
     * A second call only logs and returns true. The statement is closed in the finally block even
     * when closing the result throws, but _isClosed then stays false, so a later close runs again.
     */
    public boolean close() throws DasSQLError {
        if (_isClosed) {
            LogObjs.infoLog().nlog("Attempted to close a closed SQLSelect");
            return true;
        }

        try {
            if (_result != null) {
                _result.close();
                removeQuery();

                _result = null;
            }
        } catch (final SQLException ex) {
            throw new DasSQLError(ex);
        } finally {
            closeStatement();
        }

        _isClosed = true;
        return true;
    }

    /**
     * The field is nulled in finally, so a statement whose close failed is not closed again; a
     * null statement is only logged together with the location from
     * SysUtilities.getProcClass_Name_Line(1).
     */
    private void closeStatement() {
        if (_statement == null) {
            LogObjs.infoLog().nlog("Attempted to close a null statement. " + SysUtilities.getProcClass_Name_Line(1));
        } else {
            try {
                _statement.close();
            } catch (final SQLException e) {
                LogObjs.errorsLog().log("Error in closing statement");
                LogObjs.errorsLog().log(e);
            } finally {
                _statement = null;
            }
        }
    }

    public boolean deleteRow() {
        return false;
    }

    /**
     * Uses SystemConnection's current connection and throws DasSQLError when there is none.
     */
    public void execute(final boolean next) throws DasSQLError {
        final Connection conn = SystemConnection.getCurrentConnection();
        if (conn == null) {
            final SQLException ex = new SQLException("Cannot get CurrentConnection");
            throw new DasSQLError(ex);
        }
        execute(next, conn);
    }

    /**
     * A null connection is logged with a stack trace; in testing mode it throws, otherwise it
     * falls back to the current system connection.
     */
    public void execute(final boolean withNext, Connection initialConn) throws DasSQLError {
        if (initialConn == null) {
            LogObjs.errorsLog().log("Connection is null");
            LogObjs.errorsLog().logStack();
            if (SystemParameters.isTestingMode()) {
                throw new DasSQLError(new Exception("Connection is null"));
            }
            LogObjs.errorsLog().log("created system connection");
            initialConn = SystemConnection.getCurrentConnection();

            execute_internal(withNext, initialConn);
        } else {
            execute_internal(withNext, initialConn);
        }
    }

    /**
     * Holds the class lock while polling in 10 ms sleeps: with last key 1000 and the clock still
     * at 1000, it waits until the clock reads at least 1001, then registers under that time.
     */
    protected void registerQuery() {
        if (!RELEASE_QUERYMONITOR) {
            return;
        }
        synchronized (SQLSelect_ForReference.class) {
            while (System.currentTimeMillis() == _lastQueryTime) {
                // Ensure unique key
                SysUtilities.sleepNoThrow(10);
            }
            _queryTime = new Long(System.currentTimeMillis());
            registerQuery(_queryTime, _sqlString);
        }
    }

    /**
     * Passing null SQL tells the static registerQuery to remove this query's entry.
     */
    protected void removeQuery() {
        if (!RELEASE_QUERYMONITOR) {
            return;
        }
        registerQuery(_queryTime, null);
    }

    /**
     * Synchronized on the class, the same lock registerQuery above takes. Once 4 or more queries
     * are open, each is logged with its creation time and age; a key of 1000 logged at 1250 prints
     * "Elapsed: 250 ms".
     */
    private static synchronized void registerQuery(final Long queryTime, final String sqlString) {
        if (sqlString == null) {
            _results.remove(queryTime);
            return;
        }
        _lastQueryTime = queryTime;
        _results.put(queryTime, sqlString);

        int LOGTHRESHOLD = 4;

        TraceLog.log("Results size:" + _results.size());
        if (_results.size() >= LOGTHRESHOLD) {
            long currentTimeMillis = System.currentTimeMillis();
            LogObjs.infoLog().log("Results not yet closed>" + LOGTHRESHOLD + ": (created time/SQLStr)");
            for (final Map.Entry<Long, String> entry : _results.entrySet()) {
                LogObjs.infoLog().logFurther(
                        DasDateTime.createDateTime(entry.getKey().longValue()) + " Elapsed: " + (currentTimeMillis - entry.getKey())
                                + " ms" + " " + entry.getValue());
            }
        }
    }

    /**
     * The statement is stored before the query runs so closeStatement can close it on failure. The
     * query is registered only after executeQuery succeeds, and getMetaData must run before next
     * because next reads the struct and the buffer. A RuntimeException, including a SQLException
     * that next has rewrapped, also removes the registration. Returns true whenever nothing was
     * thrown.
     */
    protected boolean execute_internal(final boolean next, final Connection connInitial) throws DasSQLError {
        Connection conn = connInitial;
        LogObjs.debugLog().logSQLString(_sqlString);
        Statement statement;
        try {
            statement = conn.createStatement();
        } catch (final SQLException ex) {
            LogObjs.errorsLog().log("Cannot create statement");
            LogObjs.errorsLog().logFurther(_sqlString);
            throw new DasSQLError(ex);
        }

        _statement = statement;

        try {
            _result = _statement.executeQuery(_sqlString);

            registerQuery();

            getMetaData();

            if (next) {
                next();
            }

            if (isAfterLast()) {
            }

        } catch (final SQLException ex) {
            closeStatement();
            throw new DasSQLError(ex);
        } catch (final RuntimeException ex) {
            removeQuery();
            closeStatement();
            throw ex;
        }
        return true;
    }

    public void executeNext() throws DasSQLError {
        execute(true);
    }

    public void executeNoNext() throws DasSQLError {
        execute(false);
    }

    /**
     * Reads the buffer, not the result set. next stores numbers as doubles, so a numeric column
     * with 0 decimals turns 12.0 into Integer 12 through FieldUtilities.getInt, except on SQLite.
     * A string whose trimmed text is "null" in any case comes back as "".
     */
    public Object fieldget(final int index) {

        final FieldType fieldType = getStruct().get(index);
        final Object value = _valuesBuffer[index];
        if (fieldType.isNumeric() && fieldType._decimals == 0 && !SystemParameters.isSQLite()) {
            return new Integer(FieldUtilities.getInt(value));
        } else if (fieldType.isString() && value != null && value.toString().trim().equalsIgnoreCase("NULL")) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Reads the current row straight from the result set by column name, bypassing the buffer.
     */
    public byte[] fieldgetImage(final String fieldName) throws DasSQLError {
        try {
            return _result.getBytes(fieldName);
        } catch (final SQLException e) {
            throw new DasSQLError(e);
        }
    }

    /**
     * next does not write memo columns into the buffer, so memo text is read here from the current
     * row.
     */
    public String fieldgetMemo(final String fieldName) throws DasSQLError {
        try {
            return _result.getString(fieldName);
        } catch (final SQLException e) {
            throw new DasSQLError(e);
        }
    }

    public void fieldput(final int index, final Object value) {
        _valuesBuffer[index] = value;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        close();
    }

    public boolean first() {
        return false;
    }

    public boolean found() {
        return foundThrow();
    }

    /**
     * If next has already taken a row, answers true without moving. Otherwise it reads one row: on
     * success _voidNext becomes 'Y' and the count drops back by the row next added, so the
     * caller's following next returns that same row; with no row, 'F' makes later next calls
     * return false without touching the result set.
     */
    public boolean foundThrow() {
        if (_reccount > 0) {
            return true;
        }
        final boolean nextFound = next();
        if (nextFound) {
            _voidNext = 'Y'; // Void the next update
            _reccount--;
        } else {
            _voidNext = 'F'; // Nothing found; next() keeps returning false
        }
        return nextFound;
    }

    /**
     * Any exception yields false and leaves the buffer and struct unchanged; execute_internal
     * ignores the result.
     */
    public boolean getMetaData() {
        try {
            final ResultSetMetaData meta = _result.getMetaData();
            final DBStruct struct = ResultSetUtilities.metaToDBStruct(meta);
            _valuesBuffer = new Object[struct.size()];
            setStruct(struct);
            return true;
        } catch (final Exception ex) {
            return false;
        }
    }

    public int getReccount() {
        // Always 0; rows read are counted in _reccount.
        return 0;
    }

    public int getRow() {
        return _rowNo;
    }

    public boolean insertRow() {
        return false;
    }

    /**
     * Also true once next has stored a SQLException, so no further reads are tried after a
     * failure.
     */
    public boolean isAfterLast() {
        return _isAfterLast || onError();
    }

    public boolean isFirst() {
        return false;
    }

    public boolean isLast() {
        return false;
    }

    public boolean last() {
        return false;
    }

    public boolean locate(final String fieldName, final String fieldValue) {
        return false;
    }

    /**
     * The void flags are checked before anything else, and after the end it returns false without
     * calling the result set again. Each column is read with index field_i + 1 because JDBC
     * columns start at 1.
     */
    @Override
    public boolean next() {

        if (RELEASE_VOIDNEXT && _voidNext != 'N') {
            if (_voidNext == 'Y') {
                _voidNext = 'N';
                return true;
            } else if (_voidNext == 'F') {
                return false;
            }
        }

        if (isAfterLast()) {
            return false;

        }
        try {
            _isAfterLast = !_result.next();
            if (!_isAfterLast) {
                _found = true;
                for (int field_i = 0; field_i < getStruct().size(); field_i++) {
                    final FieldType fieldType = getStruct().get(field_i);

                    Object value = _result.getObject(field_i + 1);

                    // A null that wasNull does not confirm is read again as a string, and a
                    // failure there stores "".
                    if (value == null) {
                        try {
                            if (!_result.wasNull()) {
                                value = _result.getString(field_i + 1);
                            }
                        } catch (final Exception ex) {
                            value = "";
                        }
                    }
                    // null now indicates "No Value"
                    if (value == null) {
                        _valuesBuffer[field_i] = null;
                    } else if (fieldType.isDate()) {
                        // On Oracle the date is read with getTimestamp; other databases must
                        // return a java.util.Date from getObject, or the cast fails.
                        if (SystemParameters.usingOracle()) {
                            _valuesBuffer[field_i] = new DasDateTime(_result.getTimestamp(field_i + 1));
                        } else {
                            _valuesBuffer[field_i] = new DasDateTime((Date) value);
                        }
                    } else if (fieldType.isNumeric()) {
                        // Numbers are parsed from their text into a double, whatever JDBC type
                        // they came as.
                        _valuesBuffer[field_i] = FieldUtilities.getDouble(value.toString());

                    } else if (fieldType.isBlockText()) {
                        _valuesBuffer[field_i] = value;
                    } else {
                        if (fieldType.isMemo()) {
                            if (_enableMemoBuffer) {
                            }
                        } else {
                            _valuesBuffer[field_i] = value;
                        }
                    }
                }
            }
            // Only rows actually read are counted; a row handed back by the 'Y' flag is not.
            if (!_isAfterLast) {
                _reccount++;
            }
            return !_isAfterLast;
        } catch (final SQLException ex) {
            // Kept so onError and isAfterLast report the failure; the rethrown exception carries
            // only the message.
            _exception = ex;
            throw new RuntimeException(ex.getMessage());
        }
    }

    public boolean onError() {
        return _exception != null;
    }

    public boolean relative(final int rows) {
        return false;
    }

    public ResultSet getResultSet() {
        // The live result set, or null once close has run.
        return _result;
    }
}
