/*
 * Runs one SQL query through JDBC and reads its rows forward only, keeping the current row's
 * column values in a buffer that the field accessors read. The constructor converts the query to
 * the SQL dialect in use. execute finds a connection and hands off to execute_internal, which
 * creates the Statement, runs the query, adds it to a shared monitor of open queries, builds the
 * column structure from the result metadata and can fetch the first row. found can read one row
 * ahead, and _voidNext makes the following next() return that row instead of fetching. close
 * releases the ResultSet, the monitor entry and the Statement.
 */
package dynamic.sys.sql;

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
import dynamic.utilities.SQLApp0;
import dynamic.utilities.SysUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class SQLSelect extends ServerInternal
{
    private static String _strings;

    // decode the string table
    static
    {
        char[] chars = "".toCharArray();
        for(int i = 0; i < 320; i++)
            chars[i] ^= 0x23;
        _strings = String.copyValueOf(chars);
    }

    /**
     * Shared by all instances: maps each open query's registration time to its SQL text, in
     * insertion order so a dump lists the oldest first.
     */
    private static Map<Long, String> _results = Collections.synchronizedMap(new LinkedHashMap<Long, String>());

    /**
     * Key of the latest registration; registerQuery waits until the clock has moved past it so
     * every key in _results is distinct.
     */
    private static long _lastQueryTime = 0L;

    /**
     * When true, next() honours the one-row lookahead that foundThrow records in _voidNext.
     */
    private static boolean RELEASE_VOIDNEXT = true;

    public static boolean RELEASE_QUERYMONITOR = true;
    private boolean _enableMemoBuffer;
    /**
     * Set by next() on a fetch failure; once set, onError and isAfterLast report true, so further
     * calls to next return false without fetching.
     */
    private SQLException _exception;
    private boolean _isAfterLast;
    private boolean _isClosed;
    /**
     * Key of this query in _results; stays null when the monitor is switched off.
     */
    private Long _queryTime;
    /**
     * Rows fetched by next(), lowered by one when foundThrow reads ahead; foundThrow returns true
     * at once while it is positive.
     */
    private int _reccount;
    private ResultSet _result;
    private int _rowNo;
    private String _sqlString;
    private Statement _statement;
    /**
     * Current row, one slot per column of the structure; sized by getMetaData and filled by next.
     */
    private Object[] _valuesBuffer;
    /**
     * Lookahead state: 'N' means none, 'Y' means foundThrow already fetched a row that the next
     * call to next() returns without fetching, 'F' means foundThrow found no row, so next()
     * returns false.
     */
    private char _voidNext;
    
    /**
     * Runs the same query 500 times with the monitor off, reading one row each time, logging the
     * loop count with dasName(), and closing the Statement.
     */
    public static void main(String[] args)
    {
    	RELEASE_QUERYMONITOR = false;
    	DatabaseLocal_Small.initDynamic();
        for(int i = 1; i <= 500; i++)
        {
        	SQLSelect select = new SQLSelect(_strings.substring(1, 29));
        	try
        	{
        		select.execute(false);
        		select.next();
        		TraceLog.log(new Object[] {
        			i + _strings.substring(0, 1) + select.dasName()
        		});
        		select.closeStatement();
        		// The second call finds _statement already null and only writes an info log entry.
        		select.closeStatement();
        	}
        	catch(DasSQLError e)
        	{
        		e.printStackTrace(); //Just print stack and continue.
        	}       	
        }
    }
    
    /**
     * Converts the query to the SQL dialect in use; the query is run by execute().
     */
    public SQLSelect(String query)
    {
        _enableMemoBuffer = true;
        _isAfterLast = false;
        _isClosed = false;
        _reccount = 0;
        _rowNo = 0;
        _voidNext = 'N';
        // _sqlString holds the converted text, which is both executed and recorded in the query
        // monitor.
        if(SQLStr.RELEASE_SqlStr)
        	_sqlString = SQLStr.convertFromMS(query);
        else
    		_sqlString = SQLApp0.convertString(query);
    }
    
    /**
     * No repositioning is offered here; the cursor only moves forward through next().
     */
    public boolean absolute(int row)
    {
        return false;
    }
    
    public boolean close()
        throws DasSQLError
    {
        // A repeated close is harmless: it logs and reports success.
        if(_isClosed)
        {
            LogObjs.infoLog().nlog(new Object[] {
                _strings.substring(29, 66)
            });
            return true;
        }
        try
        {
            if(_result != null)
            {
                _result.close();
                // The monitor entry is removed only when a ResultSet exists, since registration
                // happens only after executeQuery succeeds.
                removeQuery();
                _result = null;
            }
        }
        catch(SQLException sqlexception)
        {
            throw new DasSQLError(sqlexception);
        }
        finally
        {
            // In finally so the Statement is released even when closing the ResultSet throws; in
            // that case _isClosed stays false.
            closeStatement();
        }
        _isClosed = true;
        return true;
    }
    /**
     * Closes and clears the Statement. With no Statement it logs the caller's location and
     * returns. A close failure is logged, not thrown, and finally nulls the field so a repeated
     * call never closes it twice.
     */
    private void closeStatement()
    {
        if(_statement == null)
        {
            LogObjs.infoLog().nlog(new Object[] {
                _strings.substring(92, 129).concat(String.valueOf(String.valueOf(SysUtilities.getProcClass_Name_Line(1))))
            });
            return;
        }
        try
        {
            _statement.close();
        }
        catch(SQLException sqlexception)
        {
            LogObjs.errorsLog().log(new Object[] {
                _strings.substring(66, 92)
            });
            LogObjs.errorsLog().log(new Object[] {
                sqlexception
            });
            return;
        }
        finally
        {
            _statement = null;
        }
    }
    
    public boolean deleteRow()
    {
        return false;
    }
    
    public void execute(boolean doNext)
        throws DasSQLError
    {
        // Without a current connection the query fails with a DasSQLError that wraps a new
        // SQLException.
        Connection connection = SystemConnection.getCurrentConnection();
        if(connection == null)
        {
            SQLException sqlexception = new SQLException(_strings.substring(129, 157));
            throw new DasSQLError(sqlexception);
        }
        execute(doNext, connection);
    }
    
    public void execute(boolean doNext, Connection connection)
        throws DasSQLError
    {
        // A null connection is logged with a stack trace. In testing mode it is an error;
        // otherwise the current connection from SystemConnection is used instead.
        if(connection == null)
        {
            LogObjs.errorsLog().log(new Object[] {
                _strings.substring(182, 200)
            });
            LogObjs.errorsLog().logStack();
            if(SystemParameters.isTestingMode())
                throw new DasSQLError(new Exception(_strings.substring(182, 200)));
            else
                LogObjs.errorsLog().log(new Object[] {
                    _strings.substring(157, 182)
                });
            connection = SystemConnection.getCurrentConnection();
        }
        execute_internal(doNext, connection);
    }
    
    /**
     * Holds the SQLSelect.class lock, the same one the static registerQuery takes. It sleeps in 10
     * ms steps while the clock still equals the last key, so two queries started in the same
     * millisecond get separate entries. For example, with a last key of 1000 and a clock at 1000,
     * it waits until the clock reads at least 1001.
     */
    protected void registerQuery()
    {
        if(!RELEASE_QUERYMONITOR)
            return;
        synchronized(SQLSelect.class)
        {
            for(; System.currentTimeMillis() == _lastQueryTime; SysUtilities.sleepNoThrow(10));
            _queryTime = new Long(System.currentTimeMillis());
            registerQuery(_queryTime, _sqlString);
        }
    }
    
    protected void removeQuery()
    {
        if(!RELEASE_QUERYMONITOR)
            return;
        registerQuery(_queryTime, null);
    }
    
    /**
     * A null sqlString removes the entry; otherwise the query is stored and the count of open
     * queries is traced. Once four or more are open, each entry is logged with its start time and
     * age in ms (now minus key: a key of 1000 with now at 1500 gives 500).
     */
    private static synchronized void registerQuery(Long queryTime, String sqlString)
    {
        if(sqlString == null)
        {
            _results.remove(queryTime);
        }
        else
        {
            _lastQueryTime = queryTime.longValue();
            _results.put(queryTime, sqlString);
            int i = 4;
            TraceLog.nlog(new Object[] {
                _strings.substring(259, 293).concat(String.valueOf(String.valueOf(_results.size())))
            });
            if(_results.size() < i)
                return;
            long now = System.currentTimeMillis();
            LogObjs.infoLog().log(new Object[] {
                _strings.substring(236, 259)
                .concat(String.valueOf(String.valueOf(i))).concat(_strings.substring(213, 236))
            });
            String line;
            for(Iterator iterator = _results.entrySet().iterator(); iterator.hasNext(); LogObjs.infoLog().logFurther(new Object[] {
                line
            }))
            {
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                line = DasDateTime.createDateTime(((Long)entry.getKey()).longValue()) + _strings.substring(203, 213) + (now - ((Long)entry.getKey()).longValue()) + _strings.substring(200, 203) + _strings.substring(0, 1) + (String)entry.getValue();
            }
    
        }
    }
    
    /**
     * Order matters: the query must be registered before getMetaData and next so that a later
     * failure can remove it. If createStatement fails, the SQL text is logged and a DasSQLError is
     * thrown.
     */
    protected boolean execute_internal(boolean doNext, Connection connection)
        throws DasSQLError
    {
        LogObjs.debugLog().logSQLString(_sqlString);
        try
        {
            _statement = connection.createStatement();
        }
        catch(SQLException sqlexception)
        {
            LogObjs.errorsLog().log(new Object[] {
                _strings.substring(293, 316)
            });
            LogObjs.errorsLog().logFurther(new Object[] {
                _sqlString
            });
            throw new DasSQLError(sqlexception);
        }
        try
        {
            _result = _statement.executeQuery(_sqlString);
            registerQuery();
            getMetaData();
            if(doNext)
            {
                next();
                if(isAfterLast())
                ;
            }
            return true;
        }
        catch(SQLException sqlexception)
        {
            // A failure in executeQuery or getMetaData happens before the ResultSet can be closed,
            // so only the Statement is released.
            closeStatement();
            throw new DasSQLError(sqlexception);
        }
        catch(RuntimeException runtimeexception)
        {
            // A RuntimeException (for example from next() after a fetch error) comes after
            // registerQuery, so the monitor entry is dropped too.
            removeQuery();
            closeStatement();
            throw runtimeexception;
        }
    }
    
    public void executeNext() throws DasSQLError
    {
        execute(true);
    }
    
    public void executeNoNext() throws DasSQLError
    {
        execute(false);
    }
    
    public Object fieldget(int fieldNo)
    {
        FieldType dt = getStruct().get(fieldNo);
        
        Object obj = _valuesBuffer[fieldNo];
        
        // next() stores numbers through FieldUtilities.getDouble, so a numeric column with no
        // decimals is returned as an Integer (42.0 becomes 42), except on SQLite.
        if((dt.isNumeric()) && (dt._decimals == 0) && !SystemParameters.isSQLite())
            return new Integer(FieldUtilities.getInt(obj));
        // A string equal to a fixed marker, ignoring case and surrounding spaces, is returned as
        // an empty string.
        if((dt.isString()) && (obj != null) && (obj.toString().trim().equalsIgnoreCase(_strings.substring(316, 320))))
        	return "";
        return obj;
    }
    
    /**
     * Reads from the live ResultSet by column name rather than from the buffer, so it sees the row
     * the cursor is on.
     */
    public byte[] fieldgetImage(String fieldName) throws DasSQLError
    {
        try{
           return _result.getBytes(fieldName);

        }catch(SQLException e){ throw new DasSQLError(e); }
    }
    
    public String fieldgetMemo(String fieldName) throws DasSQLError
    {   			
        try{
             return _result.getString(fieldName);
		
        }catch(SQLException e){ throw new DasSQLError(e); }
    }
    
    /**
     * Changes only the buffer; nothing here writes the value back to the database.
     */
    public void fieldput(int fieldNo, Object value)
    {
        _valuesBuffer[fieldNo] = value;
    }
    
    public void finalize()
        throws Throwable
    {
        super.finalize();
        // Safe to reach after an explicit close, since close returns early on a closed instance.
        close();
    }
    
    public boolean first()
    {
        return false;
    }
    
    public boolean found()
    {
        return foundThrow();
    }
    
    /**
     * Fetches one row ahead when none has been read yet. On success it sets 'Y' and takes the row
     * back out of _reccount, so the row is not counted as used. A later call therefore reaches the
     * lookahead path again instead of returning early.
     */
    public boolean foundThrow()
    {
        if(_reccount > 0)
            return true;
        boolean found = next();
        if(found)
        {
            _voidNext = 'Y';
            _reccount--;
        } else
        {
            _voidNext = 'F';
        }
        return found;
    }
    
    /**
     * Builds the structure from the result metadata and allocates a buffer of matching size. Any
     * failure is swallowed and reported as false, which execute_internal does not check.
     */
    public boolean getMetaData()
    {
        try
        {
            DBStruct dbstruct = ResultSetUtilities.metaToDBStruct(_result.getMetaData());
            _valuesBuffer = new Object[dbstruct.size()];
            setStruct(dbstruct);
        }
        catch(Exception exception)
        {
            return false;
        }
        return true;
    }
    
    public int getReccount()
    {
        return 0;
    }
    
    public int getRow()
    {
        return _rowNo;
    }
    
    public boolean insertRow()
    {
        return false;
    }
    
    public boolean isAfterLast()
    {
        // A fetch error recorded by next() counts as the end of the rows.
        if(_isAfterLast || onError())
            return true;
        return false;
    }
    
    public boolean isFirst()
    {
        return false;
    }
    
    public boolean isLast()
    {
        return false;
    }
    
    public boolean last()
    {
        return false;
    }
    
    public boolean locate(String fieldName, String fieldValue)
    {
        return false;
    }
    
    /**
     * Replays a row fetched ahead first; otherwise stops at the end or after an error, then
     * fetches and buffers each column. Structure index i maps to JDBC column i + 1.
     */
    public boolean next()
    {
        if(RELEASE_VOIDNEXT && _voidNext != 'N')
        {
            if(_voidNext == 'Y')
            {
                _voidNext = 'N';
                return true;
            }
            if(_voidNext == 'F')
                return false;
        }
        if(isAfterLast())
            return false;
        try
        {
            _isAfterLast = !_result.next();
            if(!_isAfterLast)
            {
                _found = true;
                for(int i = 0; i < getStruct().size(); i++)
                {
                    FieldType dt = getStruct().get(i);
                  
                    Object obj = _result.getObject(i + 1);
                    
                    // A null from getObject that wasNull reports as not SQL NULL is read again as
                    // a string; if that read throws, the value becomes an empty string.
                    if(obj == null)
                    	try { if(!_result.wasNull()) obj = _result.getString(i + 1); }
                    	catch(Exception e) { obj = ""; }
                    
                    if(obj == null)
                    {
                        _valuesBuffer[i] = null;
                        continue;
                    }
                    
                    if(dt.isDate())
                    {
                    	try
                    	{
                    		// On Oracle the value is read as a Timestamp instead of casting
                    		// getObject's result to Date.
                    		if(SystemParameters.usingOracle())
                        		_valuesBuffer[i] = new DasDateTime(_result.getTimestamp(i + 1));
                        	else
                        		_valuesBuffer[i] = new DasDateTime((Date)obj);
                        }
                        catch(Exception e)
                        { 
                        	// An SQLException rethrown here reaches the handler below and is
                        	// stored in _exception.
                        	throw e;
                        }
                    }
                    else if(dt.isNumeric())
                        _valuesBuffer[i] = FieldUtilities.getDouble(obj.toString());
                    else if(dt.isBlockText())
                        _valuesBuffer[i] = obj;
                    else if(!dt.isMemo())
                        _valuesBuffer[i] = obj;
                }
            }
            if(!_isAfterLast)
                _reccount++;
            return !_isAfterLast;
        }
        catch(SQLException sqlexception)
        {
            _exception = sqlexception;
        }
        // The stored exception is rethrown unchecked; later calls then see onError and return
        // false.
        throw new RuntimeException(_exception.getMessage());
    }
    
    public boolean onError()
    {
        if(_exception == null)
            return false;
        return true;
    }
    
    public boolean relative(int i)
    {
        return false;
    }
    
    public ResultSet getResultSet()
    {
        // Null once close has run.
        return _result;
    }
}
