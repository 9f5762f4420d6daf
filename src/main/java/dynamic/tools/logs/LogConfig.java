/*
 * Holds the formatting switches and an optional level override for a single appender. Prefixes are
 * on by default; procedure, date, time and stack tracing start off.
 */
package dynamic.tools.logs;

import dynamic.tools.LogObjs;

public class LogConfig {
	private  boolean _isLogPrefix=true;
	private boolean _isLogProcdure=false;
	private boolean _isLogDate=false;
	private boolean _isLogTime=false;
	private char _logLevel='\0';
	private boolean _isLogStackTrace;
	
	/**
	 * '\0' means no override. An override is used only when it is at least LogObjs.getLogLevel(),
	 * so the higher level wins: global '2' with override '1' gives '2', and override '3' gives
	 * '3'.
	 */
	public char getLogLevel() {
		if(_logLevel!='\0'&& _logLevel>= LogObjs.getLogLevel()) {
			return _logLevel;
		}
		else {
			return LogObjs.getLogLevel();
		}
	}
	public void setLogLevel(char logLevel) {
		_logLevel=logLevel;
	}
	
	
	public boolean isLogDate() {
		return _isLogDate;
	}
	public void setLogDate(boolean isLogDate) {
		_isLogDate = isLogDate;
	}
	public boolean isLogTime() {
		return _isLogTime;
	}
	public void setLogTime(boolean isLogTime) {
		_isLogTime = isLogTime;
	}
	public boolean isLogProcdure() {
		return _isLogProcdure;
	}
	public void setLogProcdure(boolean isLogProcdure) {
		_isLogProcdure = isLogProcdure;
	}
	public boolean isLogStackTrace() {
		return _isLogStackTrace;
	}
	public void setLogStackTrace(boolean set) {
		_isLogStackTrace  = set;
	}
	public boolean isLogPrefix() {
		return _isLogPrefix;
	}
	public void setLogPrefix(boolean isLogPrefix) {
		_isLogPrefix = isLogPrefix;
	}
	
	
	
}
