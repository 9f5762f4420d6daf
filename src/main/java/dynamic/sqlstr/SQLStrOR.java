/*
 * Collects conditions joined by OR and wraps them in parentheses, so "A=B" and "C=D" render as
 * "(A=B OR C=D)".
 */
package dynamic.sqlstr;

public class SQLStrOR {
	public static void main(String[] args){
		SQLStrOR sOR=new SQLStrOR();
		sOR.add("A=B").add("C=D");
		System.out.println(sOR.toString());
	}
	StringBuffer _buffer=new StringBuffer() ;
	public SQLStrOR() {
	}
	public SQLStrOR add(String where) {
		if (_buffer.length()>0) {
			_buffer.append(" OR ");
		}
		_buffer.append(where);
		return this;
	}
	public String toString() {
		// An empty OR renders as "1=1", which can still be ANDed into a WHERE clause.
		if (_buffer.length()==0) return "1=1";
		return "("+_buffer.toString()+")";
	}
}
