/*
 * Pins down how SQLField splits a select-list item into three parts. getField gives the expression
 * and getAlias an optional alias, empty when absent. getColName gives the alias if any, else the
 * expression without its table prefix. Further cases cover SQLStrFields: it parses comma-separated
 * lists, collects fields across add calls and wraps fields through addIsNull. Others cover SUM
 * detection and setField, and AssertSQLFields supplies the chained list checks.
 */
package tests.sql;

import dynamic.sqlstr.SQLField;
import dynamic.sqlstr.SQLStrFields;
import dynamic.utilities.SQL;

import junit.framework.TestCase;

public class SQLFieldTest extends TestCase {

	/**
	 * A trailing alias is found both after AS and after plain whitespace. Either way, getColName
	 * then reports the alias, not the column.
	 */
	public void testNormal() {
		SQLField field=new SQLField("product");
		assertEquals("product",field.getField());
		assertEquals("",field.getAlias());
		assertEquals("product",field.getColName());

		// Only the part after the dot counts as the column name: pr.product gives product.
		field=new SQLField("pr.product");
		assertEquals("pr.product",field.getField());
		assertEquals("",field.getAlias());
		assertEquals("product",field.getColName());
		
		field=new SQLField("product as item"); 
		// alias
		assertEquals("product",field.getField());
		assertEquals("item",field.getAlias());
		assertEquals("item",field.getColName());
		
		field=new SQLField("pr.product as item");
		// alias with table name
		assertEquals("pr.product",field.getField());
		assertEquals("item",field.getAlias());
		assertEquals("item",field.getColName());
		
		field=new SQLField("product item");
		assertEquals("product",field.getField());
		assertEquals("item",field.getAlias());
		assertEquals("item",field.getColName());
		
		// The space after the comma inside the parentheses is not an alias break; only the word
		// after the closing parenthesis is taken.
		field=new SQLField("substring(product,1, 3) as prefix");
		assertEquals("substring(product,1, 3)",field.getField());
		assertEquals("prefix",field.getAlias());
		assertEquals("prefix",field.getColName());

		field=new SQLField("substring(product,1, 3) prefix");
		assertEquals("substring(product,1, 3)",field.getField());
		assertEquals("prefix",field.getAlias());
		assertEquals("prefix",field.getColName());

		// alias passed separately to the constructor
		field=new SQLField("ar.currate*ar.amount","curamount");
		assertEquals("alias","curamount",field.getAlias());
		assertEquals("field", "ar.currate*ar.amount", field.getField());
		
 	}

	/**
	 * Spaces beside an arithmetic operator stay in the expression, whether on both sides or one.
	 * Only the final word after a complete operand becomes the alias.
	 */
	public void testMathOperater() {
		SQLField field=new SQLField("ar.currate * ar.amount curamount");
		assertEquals("alias","curamount", field.getAlias());
		assertEquals("field", "ar.currate * ar.amount", field.getField());
		
		field=new SQLField("ar.currate* ar.amount curamount");
		assertEquals("alias","curamount", field.getAlias());
		assertEquals("field", "ar.currate* ar.amount", field.getField());
		
	}
	
	/**
	 * CASE ... END expressions must keep the same expression text with or without an alias,
	 * whether bare, in parentheses or followed by +1. getField is trimmed before comparing, so
	 * only leading or trailing spaces may differ.
	 */
	public void testCase() {
		SQLField field=null;
		field=new SQLField("CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END curamount");
		assertEquals("alias","curamount", field.getAlias());
		assertEquals("field", "CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END", field.getField().trim());

		// With no alias, the closing END must stay in the expression rather than be read as an
		// alias.
		field=new SQLField("CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END");
		assertEquals("alias","", field.getAlias());
		assertEquals("field", "CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END", field.getField().trim());
		
		field=new SQLField("CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END AS curamount");
		assertEquals("alias","curamount", field.getAlias());
		assertEquals("field", "CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END", field.getField().trim());

		field=new SQLField("(CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END) curamount");
		assertEquals("alias","curamount", field.getAlias());
		assertEquals("field", "(CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END)", field.getField().trim());

		field=new SQLField("(CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END) AS curamount");
		assertEquals("alias","curamount", field.getAlias());
		assertEquals("field", "(CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END)", field.getField().trim());
		
		field=new SQLField("(CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END)+1 AS curamount");
		assertEquals("alias","curamount", field.getAlias());
		assertEquals("field", "(CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END)+1", field.getField().trim());

		field=new SQLField("(CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END)+1  curamount");
		assertEquals("alias","curamount", field.getAlias());
		assertEquals("field", "(CASE WHEN delivered='R' THEN -ar.currate * ar.amount ELSE ar.currate * ar.amount END)+1", field.getField().trim());
	}

	/**
	 * Each add appends to the fields already held, and getSQLFields returns all of them in order,
	 * so earlier entries are rechecked after every add.
	 */
	public void testNormal2() {

		SQLStrFields select=new SQLStrFields();
		select.add("product");
		SQLField[] fields=select.getSQLFields();
		
		assertEquals("size",1,fields.length);
		assertEquals("field1 Name","product",fields[0].getField());
		assertEquals("field1 Alias","",fields[0].getAlias());
		
		select.add("substring(product,1,3) as prefix");
		fields=select.getSQLFields();
		assertEquals("size",2,fields.length);
		assertEquals("field1 Name","product",fields[0].getField());
		assertEquals("field1 Alias","",fields[0].getAlias());
		
		assertEquals("field2 Name","substring(product,1,3)",fields[1].getField());
		assertEquals("field2 Alias","prefix",fields[1].getAlias());
		
		// add third field to string fields
		select.add("stock1 as onhand");
		fields=select.getSQLFields();
		assertEquals("size",3,fields.length);
		assertEquals("field1 Name","product",fields[0].getField());
		assertEquals("field1 Alias","",fields[0].getAlias());
		
		assertEquals("field2 Name","substring(product,1,3)",fields[1].getField());
		assertEquals("field2 Alias","prefix",fields[1].getAlias());
		assertEquals("field3 Name","stock1",fields[2].getField());
		assertEquals("field3 Alias","onhand",fields[2].getAlias());
		
		// add after init .
		select=new SQLStrFields();
		// One add can carry several fields. The commas inside substring(...) do not split it, so
		// this gives three fields, not five.
		select.add("product,substring(product,1,3) prefix,stock1 as onhand");
		fields=select.getSQLFields();
		assertEquals("size",3,fields.length);
		assertEquals("field1 Name","product",fields[0].getField());
		assertEquals("field1 Alias","",fields[0].getAlias());
		
		assertEquals("field2 Name","substring(product,1,3)",fields[1].getField());
		assertEquals("field2 Alias","prefix",fields[1].getAlias());
		
		assertEquals("field3 Name","stock1",fields[2].getField());
		assertEquals("field3 Alias","onhand",fields[2].getAlias());



		select=new SQLStrFields();
		// addIsNull wraps the expression as ISNULL(expr,'a') and, with no alias given, uses the
		// column name product as the alias.
		select.addIsNull("iv.product", "a");
		fields=select.getSQLFields();
		assertEquals(1,fields.length);
		assertEquals("ISNULL(iv.product,'a')",fields[0].getField());
		assertEquals("product",fields[0].getAlias());

		select=new SQLStrFields();
		// An alias already on the SQLField is kept in place of the derived column name.
		select.addIsNull(new SQLField("iv.product", "keyField"), "a");
		fields=select.getSQLFields();
		assertEquals(1,fields.length);
		assertEquals("ISNULL(iv.product,'a')",fields[0].getField());
		assertEquals("keyField",fields[0].getAlias());
		
		select=new SQLStrFields();
		SQLField sqlField = new SQLField("substring(iv.product,1,3)", "keyField");
		// For a function call, ISNULL goes around the inner column reference and not the whole
		// call.
		select.addIsNull(sqlField, "a");
		fields=select.getSQLFields();
		assertEquals(1,fields.length);
		// Compared through assertSQLStrEquals, which normalises both strings, rather than plain
		// assertEquals.
		assertSQLStrEquals("substring(ISNULL(iv.product,'a'),1,3)", fields[0].getField());
		assertEquals("keyField",fields[0].getAlias());
		
	}
	
	/**
	 * Trims the actual string, then passes both strings through SQL.toPureSQLStrForTest before
	 * comparing. Only differences that helper keeps cause a failure.
	 */
	public void assertSQLStrEquals(String strExpect,String strActual) {
		strActual=strActual.trim();
		strActual=SQL.toPureSQLStrForTest(strActual);
		strExpect = SQL.toPureSQLStrForTest(strExpect);
		
		assertEquals(strExpect,strActual);
	}
	
	
	/**
	 * SUM is matched by the exact function name: sum(abc) counts, but suma(abc), which merely
	 * starts with sum, does not.
	 */
	public void testIsSumFields() {
		SQLField field=new SQLField("sum(abc)");
		assertTrue(field.isSumField());

		field=new SQLField("suma(abc)");
		assertFalse(field.isSumField());		
	}
	
	public void testSQLStrFieldsToArray() {
		
		assertThat("barcode")
		.isFieldCountEqsTo(1)
		.isFieldEqsTo(0, "barcode", "");

		assertThat("barcode,product")
		.isFieldCountEqsTo(2)
		.isFieldEqsTo(0, "barcode", "")
		.isFieldEqsTo(1, "product", "");		

		// A COLLATE clause stays in the expression, not the alias. Without AS, the two spaces come
		// back as one; with AS, as in the later case, the double space is kept.
		assertThat("COMPANY  COLLATE Latin1_General_Bin,product")
		.isFieldCountEqsTo(2)
		.isFieldEqsTo(0, "COMPANY COLLATE Latin1_General_Bin", "")
		.isFieldEqsTo(1, "product", "");
		
		assertThat("COMPANY  COLLATE Latin1_General_Bin AACOMPANY,product")
		.isFieldCountEqsTo(2)
		.isFieldEqsTo(0, "COMPANY COLLATE Latin1_General_Bin", "AACOMPANY")
		.isFieldEqsTo(1, "product", "");

		assertThat("COMPANY  COLLATE Latin1_General_Bin AS AACOMPANY,product")
		.isFieldCountEqsTo(2)
		.isFieldEqsTo(0, "COMPANY  COLLATE Latin1_General_Bin", "AACOMPANY")
		.isFieldEqsTo(1, "product", "");
		
		// A parenthesised expression followed by a word, and a quoted literal with AS, each give
		// one field with its alias.
		assertThat("(pr.stock1) onhand,'123' as code")
		.isFieldCountEqsTo(2)
		.isFieldEqsTo(0, "(pr.stock1)", "onhand")
		.isFieldEqsTo(1, "'123'", "code");
	}
	
	/**
	 * Lets the chains above call assertThat unqualified; it only forwards the list string.
	 */
	private static AssertSQLFields assertThat(String fields) {
		return AssertSQLFields.assertThat(fields);
	}

	public void testAlias() {
		SQLField sqlField = new SQLField("pr.stock1 as onhand");
		assertEquals("pr.stock1", sqlField.getField());
		assertEquals("onhand",sqlField.getAlias());
		assertEquals("onhand", sqlField.getColName());

		sqlField = new SQLField("(pr.stock1) onhand");
		assertEquals("(pr.stock1)", sqlField.getField());
		assertEquals("onhand",sqlField.getAlias());
		assertEquals("onhand", sqlField.getColName());

		// Even with no space, the closing parenthesis ends the expression and the text after it
		// becomes the alias.
		sqlField = new SQLField("(pr.stock1)onhand");
		assertEquals("(pr.stock1)", sqlField.getField());
		assertEquals("onhand",sqlField.getAlias());
		assertEquals("onhand", sqlField.getColName());
	}
	
	public void testOperator2() {

		// The quoted single space in this concatenation is not an alias break, so no alias is
		// found.
		SQLField sqlField = new SQLField("gl.journal+' '+gl.tranno");
		assertEquals("gl.journal+' '+gl.tranno", sqlField.getField());
		assertEquals("", sqlField.getAlias());

		sqlField = new SQLField("gl.journal+' '+ gl.tranno");
		assertEquals("gl.journal+' '+ gl.tranno", sqlField.getField());
		assertEquals("", sqlField.getAlias());
		
		sqlField = new SQLField("gl.journal+' '+gl.tranno","tranno");
		assertEquals("gl.journal+' '+gl.tranno", sqlField.getField());
		assertEquals("tranno",sqlField.getAlias());

		// With spaces around + or *, the word after the second operand is the alias: A + B AB
		// gives A + B and AB.
		sqlField = new SQLField("A + B AB");
		assertEquals("A + B", sqlField.getField());
		assertEquals("AB",sqlField.getAlias());

		sqlField = new SQLField("A * B AB");
		assertEquals("A * B", sqlField.getField());
		assertEquals("AB",sqlField.getAlias());
		

		// An expression with nested parentheses, convert and isnull must come back unchanged with
		// value2 as alias, with or without parentheses around the CASE.
		String field = "(CASE  WHEN pr.stock3=0 THEN 0 ELSE convert(numeric(16,2), pr.value3*(pr.stock002)/stock3) END)+isnull(vw.value2,0)";
		sqlField = new SQLField(field+" value2");
		assertEquals(field, sqlField.getField());
		assertEquals("value2",sqlField.getAlias());

		field = "CASE  WHEN pr.stock3=0 THEN 0 ELSE convert(numeric(16,2), pr.value3*(pr.stock002)/stock3) END+isnull(vw.value2,0)";
		sqlField = new SQLField(field+" value2");
		assertEquals(field, sqlField.getField());
		assertEquals("value2",sqlField.getAlias());
		

	}
	
	/**
	 * Replacing the expression of a field that had no alias turns its old column name into the
	 * alias. So getColName stays product while getField becomes pa.partno.
	 */
	public void testSetField() {
		SQLField sqlField = new SQLField("da.product");
		
		sqlField.setField("pa.partno");

		assertEquals("product", sqlField.getColName());
		assertEquals("pa.partno", sqlField.getField());
		assertEquals("product", sqlField.getAlias());
	}
	
	/**
	 * JUnit 3 runs only methods whose names start with test, so this one is not run. Its checks
	 * expect the quotes to carry over into the column name.
	 */
	public void ztestFieldNameWidthQuota() {
		SQLField sqlField = new SQLField("\"da.product\"");
		
		assertEquals("\"product\"", sqlField.getColName());
		
		assertEquals("\"da.product\"", sqlField.getField());
	}

}
