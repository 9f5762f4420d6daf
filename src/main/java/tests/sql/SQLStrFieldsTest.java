/*
 * JUnit 3 tests for SQLStrFields, which accumulates a SELECT column list from comma-separated text
 * or SQLField objects and prints it with the SELECT keyword. Each test compares through
 * assertSQLStrEquals, which normalises both strings with SQL.toPureSQLStrForTest, so differences
 * that normalisation removes do not fail a test.
 */
package tests.sql;

import dynamic.sqlstr.SQLField;
import dynamic.sqlstr.SQLStrFields;
import dynamic.utilities.SQL;

import junit.framework.TestCase;

public class SQLStrFieldsTest extends TestCase {
	public void testSQLStrFieldsRemoveContains() {
		SQLStrFields fields = new SQLStrFields();
		fields.add("Product,cost,avg_Cost");
		// Only the field named exactly cost is expected to go; avg_Cost contains that text but
		// survives, as the assertion shows.
		fields.removeContains(new String[] { "cost" });
		assertSQLStrEquals("SELECT product,avg_cost", fields.toString());
		fields.add(",code");
		assertSQLStrEquals("SELECT product,avg_cost,code", fields.toString());
	}

	public void testSQLStrAddFields() {
		SQLStrFields fields = new SQLStrFields();
		fields.add(new SQLField("ABC as F1"));
		assertSQLStrEquals("SELECT ABC as F1", fields.toString());
		fields.add(new SQLField("V2 as F2"), new SQLField("V3 as F3"));
		assertSQLStrEquals("SELECT ABC as F1,V2 as F2,V3 as F3", fields.toString());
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
