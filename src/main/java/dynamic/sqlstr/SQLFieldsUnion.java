package dynamic.sqlstr;

import dynamic.tools.TraceLog;

import java.util.ArrayList;
import java.util.List;

public class SQLFieldsUnion {
	public static void main(String[] args) {
		SQLFieldsUnion fields = new SQLFieldsUnion();
		fields.add("'I' AS Type", "'R'").add("ar.invoice AS tranno",
				"ay.tranno").add("ar.company", "ay.company");

		TraceLog.assertEquals("field1",
				"'I' AS Type,ar.invoice AS tranno,ar.company AS company",
				fields.getFields(0));
		TraceLog.assertEquals("field2",
				"'R' AS Type,ay.tranno AS tranno,ay.company AS company",
				fields.getFields(1));
	}

	public String getFields(int indexOfFields) {
		return _tableFields.get(indexOfFields).toStringNoKeyword();
	}

	private List<SQLStrFields> _tableFields = new ArrayList();

	/**
	 * Example:<br>
	 * ar.a as ra,ar.b rb,ar.c rc<br>
	 * py.a as ra,py.b rb,py.c rc<br>
	 * Or use add("ar.a ra","py.a"); add("ar.b rb","py.b"); add("ar.c rc","py.c");
	 * 
	 * @param fields
	 *            : one field per union part, the first one gives the alias<br>
	 *            add("ar.a ra","py.a","pos.z") or add("'I' fld","'R' fld")
	 * @return this
	 */
	public SQLFieldsUnion add(String... fields) {
		// Each union part gets its own list. A later call with fewer fields leaves the trailing
		// parts without that column. An empty call throws at fields[0].
		while (_tableFields.size() < fields.length) {
			_tableFields.add(new SQLStrFields());
		}

		SQLField field0 = new SQLField(fields[0]);
		int index = 0;
		for (String field : fields) {
			// Each part's own alias is dropped, and the first field's column name is used for all
			// parts, e.g. "ay.tranno" becomes "ay.tranno AS tranno".
			_tableFields.get(index).add(
					new SQLField(new SQLField(field).getField(), field0
							.getColName()));
			index++;
		}
		return this;
	}
}
