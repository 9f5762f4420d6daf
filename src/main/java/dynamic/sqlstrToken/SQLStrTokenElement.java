/*
 * One segment of tokenized SQL: the keyword that opened it, plus a buffer of the text up to the
 * next keyword, which tokenizers append to directly.
 */
package dynamic.sqlstrToken;

public class SQLStrTokenElement implements SQLStrTokenElementInterface{
	private String _keyword;
	public SQLStrTokenElement (String keyword) {
		_keyword=keyword;
	}
	@Override
	public String keyword() {
		return _keyword;
	}

	StringBuffer _buffer=new StringBuffer();
	public void reset() {
		_buffer=new StringBuffer();
	}
	public boolean bufferIsBlank() {
		return _buffer.toString().trim().length()<=0;
	}
	@Override
	public String toString() {
		// An empty buffer prints nothing, not even the keyword.
		if (_buffer.length() == 0)
			return "";
		return keyword() + _buffer.toString().trim();
	}
	@Override
	public StringBuffer getBuffer() {
		return _buffer;
	}
	public String getBufTrimed() {
		return getBuffer().toString().trim();
	}
	@Override
	public void refresh() {
		
	}

}
