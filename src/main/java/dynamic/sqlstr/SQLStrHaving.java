/*
 * HAVING clause that reuses SQLStrWhere's AND-joining, "1=1" skipping and formatting.
 */
package dynamic.sqlstr;

public class SQLStrHaving extends SQLStrWhere {

	@Override
	public String keyword() {
		return "HAVING ";
	}

}
