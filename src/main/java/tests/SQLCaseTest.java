/*
 * Checks the text SQLCase produces for CASE expressions built from field branches, literal-value
 * branches and an else part. Each test adds branches and then compares toString with an expected
 * string through assertSQLStrEquals. That method runs both sides through SQL.toPureSQLStrForTest
 * before asserting equality.
 */
package tests;

import dynamic.utilities.SQL;
import dynamic.utilities.SQLCase;

import junit.framework.TestCase;

public class SQLCaseTest extends TestCase {
	public void testFieldOnly ()
	{
		SQLCase sCase = new SQLCase ();
		// A field branch puts its result into the SQL unquoted, as pr.unitl.
		sCase.addCaseField ("desc_same=1", "pr.unitl");
		sCase.setElseField ("iv.unit");
		String expect;
		expect = "(CASE WHEN desc_same=1 THEN pr.unitl ELSE iv.unit END)";
		assertSQLStrEquals (expect, sCase.toString ());
		
		sCase = new SQLCase ();
		// Branches appear in the order they were added, each as its own WHEN.
		sCase.addCaseField ("product='.'", "''");
		sCase.addCaseField ("desc_same=1", "pr.unitl");
		sCase.setElseField ("iv.unit");
		expect = "(CASE WHEN product='.' THEN '' WHEN desc_same=1 THEN pr.unitl ELSE iv.unit END)";
		assertSQLStrEquals (expect, sCase.toString ());
	}
	
	public void testValueOnly1 ()
	{
		SQLCase sCase = new SQLCase ();
		// A value branch quotes its char, so 'A' becomes THEN 'A'.
		sCase.addCaseValue ("debit=0", 'A');
		// The else value is a String but comes out quoted the same way, as ELSE 'B'.
		sCase.setElseValue ("B");
		String expect;
		expect = "(CASE WHEN debit=0 THEN 'A' ELSE 'B' END)";
		assertSQLStrEquals (expect, sCase.toString ());
	}
	
	public void testValueOnly2 ()
	{
		SQLCase sCase = new SQLCase ();
		sCase.addCaseValue ("debit=0", 'A');
		sCase.addCaseValue ("debit=1", 'B');
		sCase.setElseValue ("C");
		String expect;
		expect = "(CASE WHEN debit=0 THEN 'A' WHEN debit=1 THEN 'B' ELSE 'C' END)";
		assertSQLStrEquals (expect, sCase.toString ());
	}
	
	public void testFieldAndValue1 ()
	{
		SQLCase sCase = new SQLCase ();
		sCase.addCaseField ("desc_same=1", "pr.unitl");
		// Field and value branches mix in one CASE and keep their insertion order.
		sCase.addCaseValue ("debit=0", 'A');
		sCase.setElseValue ("C");
		String expect;
		expect = "(CASE WHEN desc_same=1 THEN pr.unitl WHEN debit=0 THEN 'A' ELSE 'C' END)";
		assertSQLStrEquals (expect, sCase.toString ());
	}
	
	public void assertSQLStrEquals (String strExpect, String strActual)
	{
		// Both sides pass through the same normalisation, so any difference it removes cannot fail
		// the assertion.
		strActual = strActual.trim ();
		strActual = SQL.toPureSQLStrForTest (strActual.trim ());
		strExpect = SQL.toPureSQLStrForTest (strExpect.trim ());
		assertEquals (strExpect, strActual);
	}
}
