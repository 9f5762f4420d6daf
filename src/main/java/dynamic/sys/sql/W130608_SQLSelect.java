package dynamic.sys.sql;

import dynamic.connectionsPool.SystemConnection;
import dynamic.sql.Connect;
import dynamic.sql.DasSQLError;
import dynamic.sql.DasStatement;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sys.DasDateTime;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fieldsObjects.ServerInternal;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FieldUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

public class W130608_SQLSelect extends ServerInternal implements ErrorListener {
	private static Map<Long,String> _results = Collections.synchronizedMap(new LinkedHashMap<>()); /* Code that helps debug open queries */

	private static boolean RELEASE_VOIDNEXT = true;

	private char _voidNext;
	protected boolean _enableMemoBuffer;
	public static boolean _logSQLString = true;
	public static boolean _logStructure = false;
	public static boolean _enableLogMeta = false;
	protected int _reccount;
	private int _rowNo;
	static int RETRY_MAX = 3;
	public SQLException _exception;
	public boolean _isAfterLast; /* Flag for isAfterLast() */
	protected boolean _isClosed;
	private Connection _localConn;
	public ResultSet _result;
	boolean _retrying;
	public String _sqlString;
	private Object[] _valuesBuffer; /* Array of values */
	private long _queryTime;

	public static DBStruct metaToDBStruct(ResultSetMetaData rsmd) throws Exception {
		DBStruct t = new DBStruct();
		if (_enableLogMeta)TestLog.log(_strings.substring(26, 44) + rsmd.getColumnCount());
		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
			String cn = rsmd.getColumnName(i);
			int ct = rsmd.getColumnType(i);
			int precision = rsmd.getPrecision(i);
			if (_enableLogMeta)
				TestLog.logFurther(cn + _strings.substring(18, 26) + ct + _strings.substring(9, 18) + precision + _strings.substring(0, 9) + rsmd.getScale(i));
			if (ct == Types.BOOLEAN || ct == Types.BIT) {
				t.addFieldBoolean(cn);
			} else if (ArrayUtilities.contains(new int[] { Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE }, ct)) {
				int scale = rsmd.getScale(i);
				if (scale == 0) {
					scale = 5;
				}
				t.add(new FieldType(cn, FieldType.FIELDTYPE_NUMERIC, precision, scale));
			} else if (ct == Types.INTEGER) {
				t.addFieldNumeric(cn, precision, 0);
			} else if (ct == Types.CLOB || ct == Types.BLOB) {
				t.addFieldMemo(cn);
			} else if (ArrayUtilities.contains(new int[] { Types.DATE, Types.TIMESTAMP }, ct)) {
				t.addFieldDate(cn);
			} else  if (ArrayUtilities.contains(new int[] { Types.CHAR, Types.VARCHAR }, ct)) {
				t.addFieldString(cn, precision);
			} else {
				t.addFieldString(cn, precision);
			}
		}
		return t;
	}

	public W130608_SQLSelect() {
		this(_strings.substring(44, 47));
	}

	public W130608_SQLSelect(String sqlString) {
		super();
		_voidNext = 'N';
		_enableMemoBuffer = true;
		_reccount = 0;
		_rowNo = 0;
		_isAfterLast = false;
		_isClosed = false;
		_retrying = true;
		if (SQLStr.RELEASE_SqlStr) {
			sqlString = SQLStr.convertFromMS(sqlString);
		}
		_sqlString = sqlString;
		int openResults = 3;
		if (_results.size() >= openResults) {
			LogObjs.infoLog().log(new StringBuilder(_strings.substring(70, 93)).append(openResults).append(_strings.substring(47, 70)).toString());
			synchronized (_results) {
				for (Map.Entry<Long, String> entry : _results.entrySet()) {
					LogObjs
						.infoLog()
						.logFurther(
							DasDateTime.createDateTime(entry.getKey()) + _strings.substring(0, 1) + entry.getValue());
				}
			}
		}
	}

	@Override
	public boolean absolute(int row) {
		return false;
	}

	public void zwexecuteWithLocalConn(boolean skipNext) throws DasSQLError {
		Connection localConn = Connect.createSystemConnection();
		try {
			_localConn = localConn;
			execute(skipNext, localConn);
		} catch (DasSQLError ex) {
			try {
				localConn.close();
				throw ex;
			} catch (SQLException ex2) {
				throw new DasSQLError(ex2);
			}
		}
	}

	@Override
	public boolean deleteRow() {
		return false;
	}

	@Override
	public void error(TransformerException arg0) throws TransformerException {

	}

	public void execute(boolean skipNext, Connection conn) throws DasSQLError {
		if (conn == null)
			conn = SystemConnection.getCurrentConnection();
		execute_internal(skipNext, conn);
	}

	protected boolean execute_internal(boolean goNext, Connection connIn) throws DasSQLError {
		boolean success = true;
		int retryCount = 0;
		int maxRetries = 3;
		Connection conn = connIn;
		if (conn == null) {
			SystemErrorHandler.handleError(_strings.substring(168, 186));
			conn = SystemConnection.getCurrentConnection();
			if (conn == null) {
				_exception = new SQLException(_strings.substring(142, 168));
				throwRuntimeException(_exception);
				return false;
			}
			_localConn = conn;
		}
		LogObjs.debugLog().logSQLString(_sqlString);
		while (retryCount < maxRetries) {
			retryCount++;
			try {
				_result = conn.createStatement().executeQuery(_sqlString);
				_queryTime = System.currentTimeMillis();
				_results.put(_queryTime, _sqlString);
				SystemErrorHandler.clearLastException();
				success = true;
				getMetaData();
				if (goNext) {
					next();
				}
				if (isAfterLast()) {
					close();
				}
				
				break;
			} catch (SQLException ex) {
				if (retryCount >= maxRetries || SystemConnection.releaseConnectionPool()) {
					throwRuntimeException(ex);
					success = false;
					break;
				}
				if (DasStatement.isConnectionError(ex)) { 
					if (SystemConnection.releaseConnectionPool()) {
						throwRuntimeException(ex);
					}
					SystemErrorHandler.handleSQLException(ex, _sqlString + _strings.substring(125, 142) + retryCount);
					Connect.clearSystemConnection();
					conn = Connect.getSystemConnection();
					LogObjs.errorsLog().logHeader(new StringBuilder(_strings.substring(98, 125)).append(retryCount).append(_strings.substring(93, 98)).toString());
				} else {
					throwRuntimeException(ex);
					break;
				}
			}
		}
		return success;
	}

	public void executeNext() throws DasSQLError {
		execute(true);
	}

	public void executeNoNext() throws DasSQLError {
		execute(false);
	}
	
	public void execute(boolean goNext) throws DasSQLError {
		execute(goNext, SystemConnection.getCurrentConnection());
	}

	@Override
	public void fatalError(TransformerException arg0) throws TransformerException {

	}

	@Override
	public Object fieldget(int nField) {
		DBStruct t = getStruct();
		FieldType f = t.get(nField);
		Object rv = _valuesBuffer[nField];
		if (f.isNumeric() && f._decimals == 0)
			return new Integer(FieldUtilities.getInt(rv));
		if (f.isString() && rv != null) {
			String s1 = rv.toString().trim();
			if (s1.equalsIgnoreCase(_strings.substring(186, 190)))
				return _strings.substring(0, 0);
		}
		return rv;
	}

	@Override
	public void fieldput(int nField, Object value) {
		_valuesBuffer[nField] = value;
	}

	@Override
	public boolean first() {
		return false;
	}

	public boolean getMetaData() {
		try {
			DBStruct t = metaToDBStruct(_result.getMetaData());
			_valuesBuffer = new Object[t.size()];
			setStruct(t);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	@Override
	public int getReccount() {
		return 0;
	}

	@Override
	public int getRow() {
		return _rowNo;
	}

	@Override
	public boolean insertRow() {
		return false;
	}

	@Override
	public boolean isAfterLast() {
		if (_isAfterLast) {
			return true;
		} else if (onError()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isFirst() {
		return false;
	}

	@Override
	public boolean isLast() {
		return false;
	}

	@Override
	public boolean last() {
		return false;
	}

	public boolean locate(String key, String matchString) {
		return false;
	}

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
				for (int i = 0; i < getStruct().size(); i++) {
					FieldType fd = getStruct().get(i);
					Object rv = _result.getObject(i + 1);
					if (rv == null) {
						try {
							if (!_result.wasNull())
								rv = _result.getString(i + 1);
						} catch (Exception ex) {
							rv = _strings.substring(0, 0);
						}
					}
					if (rv == null) {
						_valuesBuffer[i] = null;
					} else if (fd.isDate()) {
						if (SystemParameters.usingOracle()) {
							_valuesBuffer[i] = new DasDateTime(_result.getTimestamp(i + 1));
						} else {
							_valuesBuffer[i] = new DasDateTime((Date) rv);
						}
					} else if (fd.isNumeric()) {
						_valuesBuffer[i] = FieldUtilities.getDouble(rv.toString());
					} else if (fd.isBlockText()) {
						_valuesBuffer[i] = rv;
					} else if (!fd.isMemo()) {
						// memo values are not buffered; they are read through fieldgetMemo
						_valuesBuffer[i] = rv;
					}
				}
			}
			if (!_isAfterLast) {
				_reccount++;
			}
			return !_isAfterLast;
		} catch (SQLException ex) {
			SystemErrorHandler.handleException(ex);
			_exception = ex;
			throw new RuntimeException(ex.getMessage());
		}
	}

	public boolean onError() {
		if (_exception == null)
			return false;
		return true;
	}

	public boolean wput(String key, Object value) {
		return false;
	}

	@Override
	public boolean relative(int rows) {
		return false;
	}

	protected void throwRuntimeException(SQLException ex) throws DasSQLError {
		_exception = ex;
		LogObjs.debugLog().logException(ex);
		DasSQLError re = new DasSQLError(ex);
		re.setSQLString(_sqlString);
		throw re;
	}

	@Override
	public void warning(TransformerException arg0) throws TransformerException {

	}

	public String fieldgetMemo(String field) throws DasSQLError {
		try {
			return _result.getString(field);
		} catch (SQLException ex) {
			throw new DasSQLError(ex);
		}
	}

	public byte[] fieldgetImage(String field) throws DasSQLError {
		try {
			return _result.getBytes(field);
		} catch (SQLException ex) {
			throw new DasSQLError(ex);
		}
	}

	@Override
	public boolean found() {
		return foundThrow();
	}

	public boolean foundThrow() {
		if (_reccount > 0) {
			return true;
		}
		boolean next = next();
		if (next) {
			_voidNext = 'Y';
			_reccount--;
		} else {
			_voidNext = 'F';
		}
		return next;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		close();
	}

	public boolean close() throws DasSQLError {
		if (_isClosed) {
			return true;
		}
		try {
			if (_result != null) {
				Statement stmt = _result.getStatement();
				_result.close();
				_results.remove(_queryTime);
				_result = null;
				if (stmt != null) {
					stmt.close();
				}
			}
		} catch (SQLException ex) {
			try {
				closeLocalConnection();
			} catch (SQLException ex2) {
				ex2.printStackTrace();
			}
			throwRuntimeException(ex);
			return false;
		}
		try {
			closeLocalConnection();
		} catch (SQLException ex) {
			throwRuntimeException(ex);
			return false;
		}
		_isClosed = true;
		return true;
	}

	private void closeLocalConnection() throws SQLException {
		if (_localConn == null) {
			return;
		}
		_localConn.close();
		TestLog.nlog(_strings.substring(190, 219));
		_localConn = null;
	}
	
	private static String _strings;

	static {
		// the string table is stored masked with XOR 9
		char[] chars = "))zjhel3)))~`m}a3)))}pyl3)Dl}h)`gof{dh}`fg3)8483)!j{lh}lm)}`dl&ZXEZ}{ [lz|e}z)gf})pl})jefzlm7'''''Jfgglj}`fg)L{{f{'){l}{p`gn)\u0003'''''){l}{p`gn3)Jhggf})j{lh}l)h)jfgglj}`fgjfgglj}`fg)`z)g|eeG\\EE''''')efjhe)jfgglj}`fg)jefzlm"
				.toCharArray();
		for (int i = 0; i < 219; i++) {
			chars[i] ^= 9;
		}
		_strings = String.copyValueOf(chars);
	}
}
