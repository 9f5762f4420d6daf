/*
 * Checks how SQLStrWhere builds a condition list: "1=1" terms leave it empty, further terms are
 * joined with " AND ", a leading " AND " on an added term is dropped, and chained add calls
 * accumulate on the same object.
 */
package tests.sql;

import dynamic.sqlstr.SQLStrWhere;
import dynamic.utilities.SQL;

import junit.framework.TestCase;

public class SQLStrWhereTest extends TestCase {



	
	public void test1() {
		SQLStrWhere where = new SQLStrWhere();
		
		where.add("1=1");
		where.add("1=1");
		// Adding "1=1" twice still counts as empty.
		assertTrue("whereStr", where.isEmpty());
		
		where.add(SQL.equal("COMPANY", "BAN1"));
		assertTrue("whereStr not empty", !where.isEmpty());
		// toStringNoKeyword yields just the condition text, with no leading keyword.
		assertEquals("COMPANY='BAN1'", where.toStringNoKeyword());
		
		where.add(SQL.equal("INVOICE", "12345"));
		assertEquals("COMPANY='BAN1' AND INVOICE='12345'", where.toStringNoKeyword());
	}
	

	


	public void testAdd_andWhere() {
		SQLStrWhere where = new SQLStrWhere();
		where.add(" AND A=B");
		assertEquals("A=B", where.toStringNoKeyword());
		where.add(" AND C=D");
		assertEquals("A=B AND C=D", where.toStringNoKeyword());
	}

	public void test1AddAdd() {
		SQLStrWhere where = new SQLStrWhere();
		
		where.add("1=1").add("1=1");
		assertTrue("whereStr", where.isEmpty());
		
		where.add(SQL.equal("COMPANY", "BAN1")).add(SQL.equal("INVOICE", "12345"));
		assertEquals("COMPANY='BAN1' AND INVOICE='12345'", where.toStringNoKeyword());

	}
}
