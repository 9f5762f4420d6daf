/*
 * Lays the fields of an SQLStrFields out into the shared format buffer, wrapping them into lines
 * of about 60 characters. The list text goes first. Fields are then packed greedily into a line,
 * and a field of 30 or more characters gets a line of its own. noOfLines counts the lines written,
 * so every line after the first is indented by six spaces.
 */
package dynamic.sqlstr;

class SQLStrFieldsFormat {
	StringBufferSQLStrFormat _buffer;
	SQLStrFields                _sqlStrField;
	int                     noOfLines=0;
	public SQLStrFieldsFormat(SQLStrFields sqlStrField,StringBufferSQLStrFormat buffer) {
		_sqlStrField=sqlStrField;
		_buffer=buffer;
	}
	public void addFormattedToBuffer() {
		_buffer.append(_sqlStrField.toStringWithoutFields());
		int maxCharsPerLine=60;
		StringBuffer line=new StringBuffer();
		SQLField[] fields=_sqlStrField.getSQLFields();
		for(int index=0;index<fields.length;index++) {
			SQLField f=fields[index];
			if (isLongField(f)) {
				addLineIfNotEmpty(line);
				line=new StringBuffer();
				lineAddField(line,f,index);
				addLineIfNotEmpty(line);
				line=new StringBuffer();
				continue;
			}
			if (line.length()+f.toString().length()>maxCharsPerLine) {
				addLineIfNotEmpty(line);
				line=new StringBuffer();
				lineAddField(line,f,index);
			}else {
				lineAddField(line,f,index);
			}
		}
		addLineIfNotEmpty(line);
	}
	private void lineAddField(StringBuffer line,SQLField f,int index) {
		// The comma goes before every field except the very first. A field that starts a new line
		// therefore begins that line with a comma.
		if (index>0) line.append(",");
		line.append(f.toString());
	}
	private boolean isLongField(SQLField f) {
		return f.toString().length()>=30;
	}
	private void addLineIfNotEmpty(StringBuffer line) {
		if (line.length()==0) return;
		if (noOfLines>0) {
			_buffer.appendLF("      "+line);
		}else {
			_buffer.appendLF(line);
		}
		noOfLines++;
	}
}
