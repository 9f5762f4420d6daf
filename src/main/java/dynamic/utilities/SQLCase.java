/*
 * Builds an SQL CASE expression from condition/result pairs plus an ELSE result, and toString
 * renders it through Str.brack. The static sCase helpers and createCase fill an instance with raw
 * field expressions. addCaseValue and setElseValue instead turn Java values into SQL literals
 * through SQL.valueToExpress.
 */
package dynamic.utilities;

import java.util.LinkedHashMap;
import java.util.Map;

public class SQLCase {

	/**
	 * Insertion order is kept, so WHEN clauses appear in the order they were added; re-adding a
	 * condition replaces its result but keeps its first position.
	 */
	private Map<String, String> _map = new LinkedHashMap<String, String>();
	/**
	 * The default ELSE is the SQL literal null, so with no pairs toString returns just "null".
	 */
	private String _elseValue = "null";

	public static String sCase(String condition, String fieldIf,
			String fieldElse) {
		SQLCase sCase = new SQLCase();
		sCase.addCaseField(condition, fieldIf);
		sCase.setElseField(fieldElse);
		return sCase.toString();
	}
	
	public static String sCase(String condition1, String field1,
			String condition2, String field2,
			String fieldElse) {
		SQLCase sCase = new SQLCase();
		sCase.addCaseField(condition1, field1);
		sCase.addCaseField(condition2, field2);
		sCase.setElseField(fieldElse);
		return sCase.toString();
	}


	public void addCaseValue(String condition, Object value) {
		// Empty conditions are dropped here, unlike in addCaseField.
		if(Str.empty(condition)) return;
		_map.put(condition, SQL.valueToExpress(value));
	}

	public void addCaseField(String condition, String field) {
		_map.put(condition, field);
	}

	public void setElseValue(Object value) {
		_elseValue = SQL.valueToExpress(value);
	}

	public void setElseField(String field) {
		_elseValue = field;
	}

	public String toString() {
		if (_map.isEmpty())
			return _elseValue;

		StringBuffer result = new StringBuffer();
		result.append("CASE ");

		// One pair "a=1"/"x" with else "y" gives "CASE WHEN a=1 THEN x  ELSE y END" before
		// bracketing.
		for (String condition : _map.keySet()) {
			result.append("WHEN " + condition + " THEN " + _map.get(condition)
					+ " ");
		}

		result.append(" ELSE " + _elseValue + " END");
		return Str.brack(result.toString());
	}

	public static SQLCase createCase(String[][] whenThen2d, String elseField) {
		SQLCase sqlCase = new SQLCase();
		// Only the first two entries of each row are read: the condition, then the result.
		for(String[] whenThen:whenThen2d){
			sqlCase.addCaseField(whenThen[0], whenThen[1]);
		}
		sqlCase.setElseField(elseField);
		return sqlCase;
	}

}
