/*
 * Comma-separated GROUP BY list; all list handling comes from SQLStrSessionFields.
 */
package dynamic.sqlstr;

public class SQLStrGroupBy extends SQLStrSessionFields {

	@Override
	public String keyword() {
		return "GROUP BY ";
	}

}
