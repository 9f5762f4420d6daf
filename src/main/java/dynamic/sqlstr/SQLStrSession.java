/*
 * Base for one SQL clause: a keyword plus accumulated text in _buffer. Subclasses decide how add
 * joins pieces. toString returns "" for an empty buffer and otherwise the keyword followed by the
 * trimmed text.
 */
package dynamic.sqlstr;

import dynamic.sqlstrToken.SQLStrTokenElementInterface;

public abstract class SQLStrSession implements SQLStrTokenElementInterface{
	public abstract SQLStrSession add(String addValue);
	public abstract String keyword();
	StringBuffer _buffer = new StringBuffer();

	public void reset() {
		_buffer=new StringBuffer();
	}
	public SQLStrSession add(StringBuffer buf) {
		add(buf.toString());
		return this;
	}
	public boolean bufferIsBlank(){
		// Text made only of whitespace counts as blank.
		return _buffer.toString().trim().length()<=0;
	}
	public String toString() {
		if (_buffer.length()==0) return "";
		return keyword()+_buffer.toString().trim();
	}
	public StringBuffer getBuffer() {
		return _buffer;
	}
	@Override
	public void refresh(){}
	public String toStringWithKeyword() {
		return toString();
	}
	public String toStringNoKeyword() {
		return _buffer.toString().trim();
	}

	public void replaceAll(String regex,String replacement) {
		// The regex runs over the whole text and the buffer object is replaced. A StringBuffer
		// obtained earlier from getBuffer no longer reflects later changes.
		_buffer=new StringBuffer(_buffer.toString().replaceAll(regex,replacement));
	}

}
