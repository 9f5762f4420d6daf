/*
 * Checks SQLFieldObjs, an ordered list of SQLField values. Its toString joins the fields with
 * commas and renders an alias as "expr AS alias". setColField finds a field by column name and
 * swaps in a new expression. It keeps the old column name as the alias, so the output column keeps
 * its name.
 */
package tests.sql;

import dynamic.sqlstr.SQLField;
import dynamic.sqlstr.SQLFieldObjs;
import dynamic.sqlstr.SQLStrBuilder;
import dynamic.tools.TraceLog;

import junit.framework.TestCase;

public class SQLFieldObjsTest extends TestCase {
	public void testAddField() {
		SQLFieldObjs fields = new SQLFieldObjs();
		fields.add(new SQLField("product"));
		assertEquals(1,fields.size());
		assertEquals("product",fields.toString());

		fields.add(new SQLField("quantity")); // second field
		assertEquals(2,fields.size());
		assertEquals("product,quantity",fields.toString());

		fields.add(new SQLField("amount","amt")); // third field
		assertEquals(3,fields.size());
		assertEquals("product,quantity,amount AS amt",fields.toString());

		fields.setColField("quantity", "qtysign");	// change second field of sqlField
		assertEquals(3,fields.size());
		assertEquals("product,qtysign AS quantity,amount AS amt",fields.toString());
		
	}
	
	public void testWithTableAlias() {
		SQLFieldObjs fields=new SQLFieldObjs();
		fields.add(new SQLField("pr.product"));
		assertEquals(1,fields.size());
		assertEquals("pr.product",fields.toString());
		
		// The lookup key is the column name without the pr. table prefix. The new expression is
		// used verbatim, capital letter included.
		fields.setColField("product", "iv.Product");	// replace product colname
		
		assertEquals("iv.Product AS product",fields.toString());
	}
	
	public void testAddFields() {
		SQLFieldObjs fields=new SQLFieldObjs("pr.product,pr.desc_eng");
		assertEquals(2,fields.size());
		assertEquals("pr.product,pr.desc_eng",fields.toString());
		
		fields.setColField("product", "iv.Product");
		assertEquals("iv.Product AS product,pr.desc_eng",fields.toString());
		
	}
	
	public void testSampleUnion() {
		SQLFieldObjs fields=new SQLFieldObjs("iv.product,iv.quantity,iv.amount");
		// fields is turned into text here, before setColField, so this first SELECT still reads
		// iv.quantity; only the UNION branch gets sa.qtysign.
		String select=" SELECT "+fields+" FROM invdata iv";
		
		// 配置union表
		fields.setColField("quantity", "sa.qtysign");
		select+=" UNION ALL SELECT "+fields+" FROM saleoff sa";
		// No assertion follows; the combined text is only logged.
		TraceLog.log(SQLStrBuilder.toFormatString(select));
		
		
	}
}
