/*
 * JUnit 3 tests for SQLStrOrderBy, which keeps an ordered list of items and renders them after the
 * ORDER BY keyword. Items are appended with add, placed at the front with insert, or placed at a
 * zero-based position with insert(index, text). A comma-separated string is split into separate
 * items, each keeping its direction or COLLATE suffix. The tests also pin duplicate handling and
 * the treatment of null or empty input.
 */
package tests.sql;

import dynamic.sqlstr.SQLStrOrderBy;
import dynamic.utilities.SQL;

import junit.framework.TestCase;

public class SQLStrOrderByTest extends TestCase {
	public static final String COLLATE_GENERAL_BIN = " COLLATE Latin1_General_Bin";

	
	public void testOrderBy() {
		SQLStrOrderBy orderBy = new SQLStrOrderBy();
		orderBy.add("product");
		assertEquals("ORDER BY product", orderBy.toString());
		orderBy.insert("f_group");
		assertEquals("ORDER BY f_group,product", orderBy.toString());		
	}
	
	public void testOrderByInsert() {
		SQLStrOrderBy orderBy = new SQLStrOrderBy();
		orderBy.add("product");
		assertEquals("ORDER BY product", orderBy.toString());
		orderBy.insert("Company");
		assertEquals("ORDER BY Company,product", orderBy.toString());
		orderBy.insert("trandate");
		assertEquals("ORDER BY trandate,Company,product", orderBy.toString());
		// Index 1 places the new item after the first entry: trandate,Company,product becomes
		// trandate,sort1,Company,product.
		orderBy.insert(1, "sort1");
		assertEquals("ORDER BY trandate,sort1,Company,product", orderBy.toString());

		orderBy = new SQLStrOrderBy();
		orderBy.add("trandate,company desc");
		assertEquals("ORDER BY trandate,company desc", orderBy.toString());
		orderBy.insert(1, "product");
		assertEquals("ORDER BY trandate,product,company desc", orderBy.toString());
		orderBy.add("type");
		// Positions count individual items, not add calls: after adding type the list is
		// trandate,product,company desc,type, so index 2 lands just before company desc.
		orderBy.insert(2, "sort1");
		assertEquals("ORDER BY trandate,product,sort1,company desc,type",
				orderBy.toString());

		orderBy = new SQLStrOrderBy();
		orderBy.add("company COLLATE Latin1_General_Bin");
		// The COLLATE clause travels with company as one item, so index 1 puts mindate after the
		// whole clause.
		orderBy.insert(1, "mindate");
		assertEquals("ORDER BY company COLLATE Latin1_General_Bin,mindate",
				orderBy.toString());

	}
	
	public void testUseConstructor() {
		SQLStrOrderBy orderBy = new SQLStrOrderBy("PRODUCT,SALES DESC");
		assertEquals("ORDER BY PRODUCT,SALES DESC", orderBy.toString());
		orderBy.add("F_TIME DESC");
		orderBy.add("invoice DESC,reference");
	}

	public void testDuplicateCase() {
		SQLStrOrderBy orderBy = new SQLStrOrderBy();
		orderBy.add("TRANDATE");
		// A second identical TRANDATE is dropped; the later plain F_TIME is kept beside F_TIME
		// DESC, so a differing direction makes an item distinct.
		orderBy.add("TRANDATE");
		
		orderBy.add("F_TIME DESC");
		orderBy.add("invoice DESC,reference");
		assertEquals("ORDER BY TRANDATE,F_TIME DESC,invoice DESC,reference", orderBy.toString());
		orderBy.add("F_TIME");
		assertEquals("ORDER BY TRANDATE,F_TIME DESC,invoice DESC,reference,F_TIME"
			, orderBy.toString());
	}

	public void testAddEmptyField() {
		SQLStrOrderBy orderBy = new SQLStrOrderBy();
		// Null and empty strings are ignored, leaving the buffer blank here and the existing items
		// unchanged below.
		orderBy.add((String) null);
		assertTrue(orderBy.bufferIsBlank());
		orderBy.add("");
		assertTrue(orderBy.bufferIsBlank());

		orderBy = new SQLStrOrderBy();
		orderBy.add("product");
		orderBy.add((String) null);
		assertEquals(orderBy.toString() ,"ORDER BY product");
		orderBy.add("");
		assertEquals(orderBy.toString() ,"ORDER BY product");
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// //////////////////////// Utilities /////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////

	public void assertSQLStrEquals(String strExpect, String strActual) {
		strActual = SQL.toPureSQLStrForTest(strActual.trim());
		strExpect = SQL.toPureSQLStrForTest(strExpect.trim());
		assertEquals(strExpect, strActual);
	}
}
