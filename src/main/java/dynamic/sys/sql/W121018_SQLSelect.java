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
import java.util.Date;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

public class W121018_SQLSelect extends ServerInternal implements ErrorListener {
	private static boolean RELEASE_VOIDNEXT = true;
	// 'Y': next() returns true once without moving, 'F': next() returns false
	private char _voidNext = 'N';
	public SQLException _exception;
	protected boolean _enableMemoBuffer = true;
	private Statement _statement;
	protected int _reccount = 0;
	private int _rowNo = 0;
	public ResultSet _result;
	public boolean _isAfterLast = false;
	protected boolean _isClosed = false;
	// connection owned by this object, closed on close()
	private Connection _localConn;
	boolean _retrying = true;
	public String _sqlString;
	private Object[] _valuesBuffer;
	public static boolean _logSQLString = true;
	public static boolean _logStructure = false;
	public static boolean _enableLogMeta = false;
	static int RETRY_MAX = 3;
	static private String _strings;

	static {
		// decodes the string table used by this class
		char[] chars = "))zjhel3)))~`m}a3)))}pyl3)Dl}h)`gof{dh}`fg3)848''''')efjhe)jfgglj}`fg)jefzlmJfgglj}`fg)L{{f{'){l}{p`gn)\u0003'''''){l}{p`gn3)Jhggf})j{lh}l)h)jfgglj}`fgjfgglj}`fg)`z)g|eeG\\EE"
				.toCharArray();
		for (int i = 0; i < 168; i++) {
			chars[i] ^= 9;
		}
		_strings = String.copyValueOf(chars);
	}

	public static DBStruct metaToDBStruct(ResultSetMetaData meta) throws Exception {
		DBStruct str = new DBStruct();
		try {
			if(_enableLogMeta) {
			TestLog.log(_strings.substring(26, 44) + meta.getColumnCount());
			}
			for (int col = 1; col <= meta.getColumnCount(); col++) {
				String colname = meta.getColumnName(col);
				int type = meta.getColumnType(col);
				int prec = meta.getPrecision(col);
				if(_enableLogMeta) {
				TestLog.logFurther(colname + _strings.substring(18, 26) + type + _strings.substring(9, 18) + prec
						+ _strings.substring(0, 9) + meta.getScale(col));
				}
				if ((Types.BIT == type) || (type == Types.BOOLEAN)) {
					str.addFieldBoolean(colname);
				} else if (ArrayUtilities.contains(new int[] { Types.NUMERIC, Types.DECIMAL,
						Types.FLOAT, Types.DOUBLE }, type)) {
					int pointpos = meta.getScale(col);
					if (pointpos == 0) {
						// unspecified scale defaults to 5 decimals
						pointpos = 5;
					}
					str.add(new FieldType(colname, FieldType.FIELDTYPE_NUMERIC, prec, pointpos));
				} else if (Types.INTEGER == type) {
					str.addFieldNumeric(colname, prec, 0);
				} else if ((type == Types.BLOB)
						|| (type == Types.CLOB)) {
					str.addFieldMemo(colname);
				} else if (ArrayUtilities.contains(
						new int[] { Types.DATE, Types.TIMESTAMP }, type)) {
					str.addFieldDate(colname);
				} else if (ArrayUtilities.contains(new int[] { Types.CHAR,
						Types.VARCHAR }, type)) {
					str.addFieldString(colname, prec);
				} else {
					str.addFieldString(colname, prec);
				}
			}
		} catch (SQLException err) {
			throw err;
		}
		return str;
	}

	public W121018_SQLSelect() {
		this(_strings.substring(44, 47));
	}

	public W121018_SQLSelect(String sqlString) {
		if(SQLStr.RELEASE_SqlStr) {
			try {
				sqlString = SQLStr.convertFromMS(sqlString);
			} catch (DasSQLError err) {
				throw err;
			}
		}
		_sqlString = sqlString;
	}

	@Override
	public boolean absolute(int arg0) {
		return false;
	}

	public void wexecuteWithLocalConn(boolean movenext) throws DasSQLError {
		Connection localconn = Connect.createSystemConnection();
		try {
			_localConn = localconn;
			execute(movenext, localconn);
		} catch (DasSQLError err) {
			try {
				localconn.close();
			} catch (SQLException err2) {
				throw new DasSQLError(err2);
			}
			throw err;
		}
	}

	public boolean close_back120315() throws DasSQLError {
		if (_isClosed)
			return true;
		try {
			if (_statement != null) {
				_statement.close();
				_statement = null;
			}
			if (_result == null) {
				if (_localConn != null) {
					_localConn.close();
					System.out.println(_strings.substring(47, 76));
				}
				_isClosed = true;
				return true;
			}
			_result.close();
			if (_localConn != null) {
				_localConn.close();
				TestLog.log(_strings.substring(47, 76));
			}
			_isClosed = true;
			return true;
		} catch (SQLException err) {
			throwRuntimeException(err);
		}
		return false;
	}

	@Override
	public boolean deleteRow() {
		return false;
	}

	@Override
	public void error(TransformerException arg0) throws TransformerException {

	}

	public void execute(boolean movenext, Connection conn) throws DasSQLError {
		if (conn == null) {
			try {
				conn = SystemConnection.getCurrentConnection();
			} catch (DasSQLError err) {
				throw err;
			}
		}
		execute_internal(movenext,conn);
	}

	protected boolean execute_internal(boolean movenext,Connection conn) throws DasSQLError {
		if (conn == null) {
			try {
				SystemErrorHandler.handleError(_strings.substring(146, 164));
				conn = SystemConnection.getCurrentConnection();
			} catch (DasSQLError err) {
				throw err;
			}
			if(conn == null) {
				_exception = new SQLException(_strings.substring(120, 146));
				throwRuntimeException(_exception);
				return false;
			}
			_localConn = conn;
		}
		LogObjs.debugLog().logSQLString(_sqlString); 
		// up to 3 attempts, reacquiring the system connection on connection errors
		for (int i = 1; i <= 3; i++) {
			try {
				if (SystemParameters.isDeveloperMode()) {
					_statement = conn.createStatement();
					_result = _statement.executeQuery(_sqlString);
				} else {
					_statement = conn.createStatement();
					_result = _statement.executeQuery(_sqlString);
				}
				SystemErrorHandler.clearLastException();
				getMetaData();
				if (movenext) {
					next();
				}
				if (isAfterLast()) {
					close();
				}
				break;
			} catch (SQLException err) {
				if (i < 3&&SystemConnection.releaseConnectionPool()) {
					throwRuntimeException(err);
				} else if (i < 3) {
					if (DasStatement.isConnectionError(err)) {
						if ( SystemConnection.releaseConnectionPool()) {
							throwRuntimeException(err);
						}
						SystemErrorHandler.handleSQLException(err,_sqlString+_strings.substring(103, 120)+i);
						Connect.clearSystemConnection();
						conn=Connect.getSystemConnection();
						LogObjs.errorsLog().logHeader(new Object[]{_strings.substring(76, 103)+i+
								_strings.substring(47, 52)});
						continue;
					}
				}
				throwRuntimeException(err);
				return false;
			}
		}
		return true;
	}

	public void executeNext() throws DasSQLError {
		execute(true);
	}
	public void executeNoNext() throws DasSQLError {
		execute(false);
	}

	public void execute(boolean movenext) throws DasSQLError {
		Connection conn = null;
		try {
			conn=SystemConnection.getCurrentConnection();
		} catch (DasSQLError err) {
			throw err;
		}
		execute(movenext,conn);
	}
	public void fatalError(TransformerException arg0)
			throws TransformerException {
	}

	@Override
	public Object fieldget(int fldPos) {
		DBStruct str = getStruct();
		Object val;
		try {
			FieldType fld = str.get(fldPos);
			val = _valuesBuffer[fldPos];
			if (fld.isNumeric() && (fld._decimals==0)){
				return new Integer(FieldUtilities.getInt(val));
			}
			if(fld.isString()&&val!=null&&val.toString().trim().equalsIgnoreCase(_strings.substring(164, 168))) {
			return "";
			}
			return val;
		} catch (Exception err) {
			throw err;
		}
	}

	@Override
	public void fieldput(int i, Object val) {
		_valuesBuffer[i] = val;
	}

	@Override
	public boolean first() {
		return false;
	}

	public boolean getMetaData() {
		try {
			DBStruct str = W121018_SQLSelect.metaToDBStruct(_result
					.getMetaData());
			_valuesBuffer = new Object[str.size()];
			setStruct(str);
		} catch (Exception e) {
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
		if (_isAfterLast || onError())
			return true;
		return false;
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

	public boolean locate(String fldspec, String val) {
		return false;
	}

	@Override
	public boolean next() {
		if (RELEASE_VOIDNEXT && _voidNext != 'N') {
			if (_voidNext == 'Y') {
				_voidNext = 'N';
				return true;
			}
			if (_voidNext == 'F') {
				return false;
			}
		}
		if (isAfterLast())
			return false;
		try {
			_isAfterLast = !_result.next();
			if (!_isAfterLast) {
				_found = true;
				for (int i = 0; i < getStruct().size(); i++) {
					FieldType type = getStruct().get(i);
					Object obj = _result.getObject(i + 1);
					if (obj == null) {
						try {
							if (!_result.wasNull()) {
							obj = _result.getString(i + 1);
							}
						} catch (Exception err) {
							obj = "";
						}
					}
					if (obj == null) {
						_valuesBuffer[i] = null;
					} else {
						if (type.isDate()){
							if(SystemParameters.usingOracle())
							_valuesBuffer[i] = new DasDateTime(_result.getTimestamp(i + 1));
							else
							_valuesBuffer[i] = new DasDateTime((Date)obj);
						} else {
							if (type.isNumeric()){
								_valuesBuffer[i] = FieldUtilities.getDouble(obj.toString());
							} else {
								if(
								type.isBlockText()){
									_valuesBuffer[i] = obj;
								} else 	if (type.isMemo()){
									// memo values are not buffered
								} else 
								_valuesBuffer[i] = obj;
							}
						}
					}
				}
			}
			if(!_isAfterLast)
				_reccount++;
			return !_isAfterLast;
		} catch (SQLException err) {
			SystemErrorHandler.handleException(err);
			_exception = err;
			throw new RuntimeException(err.getMessage());
		}
	}

	public boolean onError() {
		if (_exception == null)
			return false;
		return true;
	}

	public boolean wput(String name, Object val) {
		return false;
	}

	@Override
	public boolean relative(int arg0) {
		return false;
	}

	protected void throwRuntimeException(SQLException exc) throws DasSQLError {
		_exception = exc;
		LogObjs.debugLog().logException(exc);
		DasSQLError err = new DasSQLError(exc);
		err.setSQLString(_sqlString);
		throw err;
	}

	@Override
	public void warning(TransformerException arg0) throws TransformerException {

	}

	public String fieldgetMemo(String fldin) throws DasSQLError{
		try {
			return _result.getString(fldin);
		} catch (SQLException err) {
			throw new DasSQLError(err);
		}
	}

	public byte[] fieldgetImage(String fldin)
			throws DasSQLError {
		try {
			return _result.getBytes(fldin);
		} catch (SQLException err) {
			throw new DasSQLError(err);
		}
	}

	@Override
	public boolean found() {
		return foundThrow();
	}
	public boolean foundThrow() {
		if(_reccount > 0){
			return true;
		}
		
		// read ahead; the next call to next() replays this result
		boolean endWarn = next();
		if(endWarn){
			_voidNext = 'Y';
			_reccount--;
		}
		else {
			_voidNext = 'F';
		}
		return endWarn;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		close();
	}

	public boolean close() throws DasSQLError {
		if (_isClosed)
			return true;
		try {
			if (_result != null) {
				_result.close();
				_result = null;
			}
			if (_statement != null) {
				_statement.close();
				_statement = null;
			}
		} catch (SQLException err) {
			try {
				closeLocalConnection();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			throwRuntimeException(err);
			return false;
		}
		try {
			closeLocalConnection();
		} catch (SQLException err) {
			throwRuntimeException(err);
			return false;
		}
		_isClosed = true;
		return true;
	}
	private void closeLocalConnection() throws SQLException {
		if (_localConn == null)
			return ;
		_localConn.close();
		TestLog.nlog(_strings.substring(47, 76));
		_localConn=null;
	}
}
