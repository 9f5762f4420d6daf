/*
 * JUnit 3 tests for SQLStrSessionFields, checking that arrangeToUnique drops repeated fields and
 * that null or empty additions leave the list unchanged. Every instance comes from
 * createSQLStrSessionFields and results are read with toStringNoKeyword, so no keyword text
 * appears in the expected strings.
 */
package tests.sql;

import dynamic.sqlstr.SQLStrSessionFields;
import dynamic.utilities.SQL;

import junit.framework.TestCase;

public class SQLStrSessionFieldsTest extends TestCase {
	public void testArrangeToUnique() {
		SQLStrSessionFields fields = createSQLStrSessionFields();
		// Stock2 is removed as a duplicate of stock2, so the comparison ignores letter case and
		// the first spelling is kept.
		fields.add("stock1", "stock2", "stock3", "Stock2");
		fields.arrangeToUnique();
		assertEquals("stock1,stock2,stock3", fields.toStringNoKeyword());

		fields = createSQLStrSessionFields();
		fields.add("stock1");
		fields.arrangeToUnique();
		assertEquals("stock1", fields.toStringNoKeyword());

		fields = createSQLStrSessionFields();
		fields.add("stock1,stock1");
		fields.arrangeToUnique();
		assertEquals("stock1", fields.toStringNoKeyword());

		fields = createSQLStrSessionFields();
		// aa as stock1 counts as a duplicate because its alias matches an earlier field name; the
		// earlier plain stock1 is the one kept.
		fields.add("stock1,aa as stock1");
		fields.arrangeToUnique();
		assertEquals("stock1", fields.toStringNoKeyword());

	}

	public void testAddEmptyField() {
		SQLStrSessionFields fields = createSQLStrSessionFields();
		fields.add((String) null);
		assertTrue(fields.bufferIsBlank());
		fields.add("");
		assertTrue(fields.bufferIsBlank());

		fields = createSQLStrSessionFields();
		fields.add("product");
		fields.add((String) null);
		assertEquals(fields.toStringNoKeyword() ,"product");
		fields.add("");
		assertEquals(fields.toStringNoKeyword() ,"product");
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// //////////////////////// Utilities /////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////

	private SQLStrSessionFields createSQLStrSessionFields() {
		// Anonymous subclass whose only change is that keyword() returns an empty string.
		return new SQLStrSessionFields() {
			@Override
			public String keyword() {
				return "";
			}
		};
	}
	
	public void assertSQLStrEquals(String strExpect, String strActual) {
		strActual = strActual.trim();
		strActual = SQL.toPureSQLStrForTest(strActual);
		strExpect = SQL.toPureSQLStrForTest(strExpect);
		assertEquals(strExpect,strActual);
	}
}
