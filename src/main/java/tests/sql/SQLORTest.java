/*
 * Checks that SQLStrOR wraps its conditions in parentheses and joins them with OR, even when there
 * is only one.
 */
package tests.sql;

import dynamic.sqlstr.SQLStrOR;

import junit.framework.TestCase;

public class SQLORTest extends TestCase {

	public void test1() {
		SQLStrOR strOR = new SQLStrOR();
		strOR.add("pr.stock1<>0");
		assertEquals("(pr.stock1<>0)", strOR.toString());
		
		strOR.add("pr.value1<>0");
		assertEquals("(pr.stock1<>0 OR pr.value1<>0)", strOR.toString());
		
		
	}
	
}
