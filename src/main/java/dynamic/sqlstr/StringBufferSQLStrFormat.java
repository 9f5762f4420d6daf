/*
 * Collects SQL text with indentation: before any non-empty value that starts a line, meaning the
 * buffer is empty or ends in CR or LF, it writes one tab per current level.
 */
package dynamic.sqlstr;

import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

public class StringBufferSQLStrFormat {
	int _level = 0;
	private StringBufferEx _buffer = new StringBufferEx();
	public String toString(){
		return _buffer.toString();
	}
	
	public StringBufferSQLStrFormat(int level){
		_level = level;
	}
	
	public void appendLF(Object object) {
		// An empty value writes no tabs, so a line break on its own leaves no trailing
		// indentation.
		if(!isEmpty(object))
			appendTabs();
		_buffer.appendLF(object);
	}
	
	private boolean isEmpty(Object object){
		if(object instanceof String)
			return ((String)object).length()==0;
		return Str.empty(object);
	}
	
	private void appendTabs(){
		if(length()==0 || lastCharIsLF())
			for(int i=0;i<_level;i++)
				_buffer.tab();
	}
	
	boolean lastCharIsLF(){
		if(_buffer.length()==0)
			return false;
		char last = _buffer.charAt(_buffer.length()-1);
		return last=='\r' || last=='\n';
	}

	public void append(Object object) {
		if(!isEmpty(object))
			appendTabs();
		_buffer.append(object);
	}
	
	public int length(){
		return _buffer.length();
	}
	
	/**
	 * A negative i lowers the depth; the level is read at each append, so only lines started after
	 * the call see the change.
	 */
	public void addLevel(int i){
		_level += i;
	}
}
