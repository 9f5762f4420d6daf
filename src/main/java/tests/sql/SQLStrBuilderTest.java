/*
 * Tests SQLStrBuilder by parsing SQL text and checking what it rebuilds. Most tests rebuild the
 * text with toString or toFormatString and compare it with the input through assertSQLStrEquals.
 * In that helper both sides first pass through SQL.toPureSQLStrForTest, so any difference that
 * helper removes is not a failure. Other tests change the parsed statement before checking the
 * rebuilt text: they add a WHERE condition, an extra join with its fields, or a GROUP BY from
 * prepareGroupBy. Some tests instead read the main table and alias from the FROM part. Each test
 * builds its own builder, so no state is shared between tests.
 */
package tests.sql;

import dynamic.sqlstr.SQLStrBuilder;
import dynamic.sqlstr.SQLStrJoinAbstract;
import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.tools.TraceLog;
import dynamic.utilities.SQL;

import junit.framework.TestCase;

public class SQLStrBuilderTest extends TestCase {
	/**
	 * 有一些关键字容易判断出错,请注意
	 */
	public void testSpecialFieldNameLikeKeyword() {
		// The column name abcFROM contains the keyword FROM, so the round trip only holds if the
		// parser does not split the select list inside that name.
		String str="SELECT abcFROM ,* FROM products pr";
		assertSQLStrBuilder(str);
		
		// This is the same case with no space before the comma and a newline before the real FROM.
		str="SELECT abcFROM,* \nFROM products pr";
		assertSQLStrBuilder(str);
		 
		// INNER and JOIN are separated by Constants.LINEFEED instead of a space, and they must
		// still be read as one join keyword pair.
		str="SELECT * FROM products pr INNER"+Constants.LINEFEED+"JOIN groups gr on gr.f_group=pr.f_group";
		assertSQLStrBuilder(str);
		
	}
	
	/**
	 * The value given to SQL.equal contains an opening bracket that is never closed. Adding a
	 * WHERE condition must still append it with AND after the existing condition and keep GROUP BY
	 * last.
	 */
	public void testValueWithBrack() {
		String product="(DAV";
		String str="SELECT product,sum(stock1) as stock1 FROM products pr WHERE "+SQL.equal("product", product)+" GROUP BY product";
		
		SQLStrBuilder sqlstr=new SQLStrBuilder(str);
		sqlstr.where().add(SQL.equal("trandate", new DasDate(2013,1,1)));
		
		
		String expectStr="SELECT product,sum(stock1) as stock1 FROM products pr WHERE "+SQL.equal("product", product)+" AND "+SQL.equal("trandate", new DasDate(2013,1,1))+" GROUP BY product";
		TraceLog.log(sqlstr);
		assertSQLStrEquals(expectStr,sqlstr.toString());
	}
	
	/**
	 * This is the same check as testValueWithBrack, but the value also ends with a single quote.
	 */
	public void testValueWithQuota() {
		String product="(DAV\'";
		String str="SELECT product,sum(stock1) as stock1 FROM products pr WHERE "+SQL.equal("product", product)+" GROUP BY product";
		
		SQLStrBuilder sqlstr=new SQLStrBuilder(str);
		sqlstr.where().add(SQL.equal("trandate", new DasDate(2013,1,1)));
		
		
		String expectStr="SELECT product,sum(stock1) as stock1 FROM products pr WHERE "+SQL.equal("product", product)+" AND "+SQL.equal("trandate", new DasDate(2013,1,1))+" GROUP BY product";
		TraceLog.log(sqlstr);
		assertSQLStrEquals(expectStr,sqlstr.toString());
	}
	
	public void testBasic() {
		String str="SELECT * FROM products pr";
		assertSQLStrBuilder(str);
		
		str=" SELECT * FROM Products pr LEFT JOIN GROUPS gr ON gr.f_group=pr.f_group";
		assertSQLStrBuilder(str);
		
		str=" SELECT * FROM (SELECT * FROM Products) pr LEFT JOIN GROUPS gr ON gr.f_group=pr.f_group";
		assertSQLStrBuilder(str);
		
		str=" SELECT pr.f_group,pr.product,sum(stock1) as stock1 FROM (SELECT f_group,product,stock1 FROM Products) pr INNER JOIN GROUPS gr ON gr.f_group=pr.f_group AND gr.f_group='H' WHERE pr.type='I' GROUP BY pr.f_group,pr.product HAVING sum(stock1)>0 ORDER BY pr.f_group,pr.product";
		assertSQLStrBuilder(str);
		 
	}
	
	/**
	 * This is a round-trip check: the parsed and rebuilt text must equal the input under
	 * assertSQLStrEquals.
	 */
	private void assertSQLStrBuilder(String str) {
		SQLStrBuilder builder=new SQLStrBuilder(str);
		assertSQLStrEquals(str, builder.toString());
	}
	
	/**
	 * Only the actual text is trimmed. Both sides are then normalized by SQL.toPureSQLStrForTest
	 * before the exact comparison.
	 */
	public void assertSQLStrEquals(String strExpect,String strActual){
		strActual=strActual.trim();
		strActual=SQL.toPureSQLStrForTest(strActual);
		
		strExpect=SQL.toPureSQLStrForTest(strExpect);
		
		assertEquals(strExpect, strActual);
	}
	
	public void testGetMainTableAlias() {
		String str=" SELECT * FROM Products pr";
		
		SQLStrBuilder builder=new SQLStrBuilder(str);
		assertEquals("pr", builder.from().getMainTableAlias());
		assertEquals("Products", builder.from().getMainTable());
		 
		str=" SELECT * FROM Products pr LEFT JOIN GROUPS gr ON gr.f_group=pr.f_group";
		builder=new SQLStrBuilder(str);
		assertEquals("pr", builder.from().getMainTableAlias());
		assertEquals("Products", builder.from().getMainTable());
		
		// When the main table is a derived table, getMainTable returns the whole subquery text
		// including its brackets.
		str=" SELECT * FROM (SELECT * FROM Products) pr LEFT JOIN GROUPS gr ON gr.f_group=pr.f_group";
		builder=new SQLStrBuilder(str);
		assertEquals("pr", builder.from().getMainTableAlias());
		assertEquals("(SELECT * FROM Products)", builder.from().getMainTable());
		
		str=" SELECT * from (SELECT * FROM Products) pr LEFT JOIN GROUPS gr ON gr.f_group=pr.f_group";
		builder=new SQLStrBuilder(str);
		assertEquals("pr", builder.from().getMainTableAlias());
		assertEquals("(SELECT * FROM Products)", builder.from().getMainTable());
		
		// No space separates the closing bracket from the alias pr, and the alias must still be
		// found.
		str=" SELECT * from (SELECT * FROM Products)pr LEFT JOIN GROUPS gr ON gr.f_group=pr.f_group";
		builder=new SQLStrBuilder(str);
		assertEquals("pr", builder.from().getMainTableAlias());
		assertEquals("(SELECT * FROM Products)", builder.from().getMainTable());
		
		// The table hint WITH (NOLOCK) must not be taken as the alias, and it must survive the
		// round trip.
		str=" SELECT * FROM Products pr WITH (NOLOCK)";
		builder=new SQLStrBuilder(str);
		assertEquals("pr", builder.from().getMainTableAlias());
		assertEquals("Products", builder.from().getMainTable());
		assertSQLStrBuilder(str);
		
		// Without an alias, getMainTableAlias returns an empty string, not the hint.
		str=" SELECT * FROM Products  WITH (NOLOCK)";
		builder=new SQLStrBuilder(str);
		assertEquals("", builder.from().getMainTableAlias());
		assertEquals("Products", builder.from().getMainTable());	
		assertSQLStrBuilder(str);
		
		str=" SELECT * FROM Products pr WITH (NOLOCK) WHERE LN_TAG='Y'";
		builder=new SQLStrBuilder(str);
		assertSQLStrBuilder(str);
		
	}
	
	public void testTopDistinct() {
		// The input has extra spaces around TOP and its count. The expected text has single
		// spaces, and the two are compared after normalization.
		SQLStrBuilder sql=new SQLStrBuilder(" SELECT  TOP  21  sales,qty FROM products");
		assertSQLStrEquals("SELECT TOP 21 sales,qty FROM products", sql.toString());
		
		String str=" SELECT DISTINCT company,invoice FROM invdata";
		assertSQLStrBuilder(str);
		
	}
	
	/**
	 * toFormatString is static. Its output must match the input under assertSQLStrEquals, so
	 * formatting may only change what toPureSQLStrForTest normalizes away.
	 */
	public void testSQLStringFormatted() {
		String str="SELECT * FROM products pr";
		assertSQLStrFormatted(str);
		str=" SELECT * FROM Products pr LEFT JOIN GROUPS gr ON gr.f_group=pr.f_group";
		assertSQLStrFormatted(str);
		 
		str=" SELECT * FROM (SELECT * FROM Products) pr LEFT JOIN GROUPS gr ON gr.f_group=pr.f_group";
		assertSQLStrFormatted(str);
		
		str=" SELECT pr.f_group,pr.product,sum(stock1) as stock1 FROM (SELECT f_group,product,stock1 FROM Products) pr INNER JOIN GROUPS gr ON gr.f_group=pr.f_group AND gr.f_group='H' WHERE pr.type='I' GROUP BY pr.f_group,pr.product HAVING sum(stock1)>0 ORDER BY pr.f_group,pr.product";
		assertSQLStrFormatted(str);
		 
		// Nested brackets in sum((case ... end)) must not end the select list or the field early.
		// The next case puts that field after a plain column.
		str=" SELECT sum((case when pr.F_Group='A' then stock1 else -stock1 end)) as stock1,pr.f_group,pr.product FROM (SELECT f_group,product,stock1 FROM Products) pr INNER JOIN GROUPS gr ON gr.f_group=pr.f_group AND gr.f_group='H' WHERE pr.type='I' GROUP BY pr.f_group,pr.product HAVING sum(stock1)>0 ORDER BY pr.f_group,pr.product";
		assertSQLStrFormatted(str);
		
		str=" SELECT pr.product,sum((case when pr.F_Group='A' then stock1 else -stock1 end)) as stock1 FROM (SELECT f_group,product,stock1 FROM Products) pr INNER JOIN GROUPS gr ON gr.f_group=pr.f_group AND gr.f_group='H' WHERE pr.type='I' GROUP BY pr.f_group,pr.product HAVING sum(stock1)>0 ORDER BY pr.f_group,pr.product";		
		assertSQLStrFormatted(str);
		
		str=" SELECT pr.product,sum((case when pr.F_Group='A' then stock1 else -stock1 end)) as stock1 FROM (SELECT f_group,product,stock1,pr.stock02,pr.stock03,pr.stock04,pr.stock05,pr.stock06,pr.stock07,pr.stock08,pr.stock09,pr.stock10,pr.stock01 FROM Products) pr INNER JOIN GROUPS gr ON gr.f_group=pr.f_group AND gr.f_group='H' WHERE pr.type='I' GROUP BY pr.f_group,pr.product HAVING sum(stock1)>0 ORDER BY pr.f_group,pr.product";		
		assertSQLStrFormatted(str);
	}
	
	private void assertSQLStrFormatted(String str){
		assertSQLStrEquals(str, SQLStrBuilder.toFormatString(str));
	}
	
	public void testExtraJoins() {
		// This anonymous join has alias gr and table groups. joinOn builds gr.f_group=<data
		// alias>.f_group from its own alias and the alias passed in.
		SQLStrJoinAbstract join=new SQLStrJoinAbstract("gr") {
			
			@Override
			public String getTable() {
				return "groups";
			}
			
			@Override
			public String joinOn(String aliasData) {
				return SQL.alias(getAlias(),"f_group")+"="+SQL.alias(aliasData, "f_group");
			}
		};
		join.fields().add("gr.desc_eng");
		
		String str=" SELECT pr.* FROM products pr";
		SQLStrBuilder builder=new SQLStrBuilder(str);
		// Attaching the join to alias pr adds gr.desc_eng to the select list and appends a left
		// JOIN with the ON text from joinOn. The extra spaces in the expected string depend on
		// normalization.
		builder.addExtraJoin(join,"pr");
		
		String expect=" SELECT pr.*,gr.desc_eng FROM products pr   left JOIN groups gr ON gr.f_group=pr.f_group";
		
		assertSQLStrEquals(expect, builder.toString());
		
	}
	
	public void testQuota() {
		String str="SELECT * FROM products WHERE prod='A B'";
		
		// toStringRaw output is compared exactly, without normalization, after newlines become
		// spaces and carriage returns are dropped. The space inside 'A B' must therefore survive
		// unchanged.
		assertEquals(str, new SQLStrBuilder(str).toStringRaw().replaceAll("\n", " ").replaceAll("\r", ""));
		
	}
	
	public void testToken_FROM_BRACK() {
		// FROM and LEFT JOIN followed directly by a bracket must still be recognized. The rebuilt
		// text puts a space before the bracket.
		String sqlstr=" SELECT * FROM(SELECT * FROM Products) pr";
		String expectStr="SELECT * FROM (SELECT * FROM products) pr";
		
		assertSQLStrEquals(expectStr, new SQLStrBuilder(sqlstr).toString());
		
		
		sqlstr=" SELECT * FROM(SELECT * FROM Products) pr LEFT JOIN(SELECT * from Invdata) iv ON iv.product=pr.product";
		expectStr="SELECT * FROM (SELECT * FROM products) pr LEFT JOIN (SELECT * FROM invdata) iv ON iv.product=pr.product";
		assertSQLStrEquals(expectStr, new SQLStrBuilder(sqlstr).toString());
	}
	
	public void testExists() {
		// The mixed-case keyword FROm and an EXISTS subquery in WHERE must both survive the round
		// trip.
		String str=" SELECT pr.* FROm products pr WHERE exists (SELECT product FROM purchase)";
		
		assertSQLStrEquals(str, new SQLStrBuilder(str).toString());
		
	}
	
	public void testprepareGroupBy() {
		String expectStr=" SELECT SUM(QUANTITY),iv.product,pr.desc_eng FROM invdata iv LEFT JOIN products pr ON pr.product=IV.product GROUP BY iv.product,PR.DESC_ENG";
		
		SQLStrBuilder builder=new SQLStrBuilder("SELECT SUM(QUANTITY),IV.product from invdata iv");
		// createJoin("pr", "products", "product") yields the condition pr.product=<data
		// alias>.product, as the expected text shows.
		SQLStrJoinAbstract join=SQLStrJoinAbstract.createJoin("pr", "products", "product");
		join.fields().add("pr.desc_eng");
		builder.addExtraJoin(join, "iv");
		
		// prepareGroupBy adds a GROUP BY made of the plain columns, here iv.product and the joined
		// pr.desc_eng. It leaves out the aggregate SUM(QUANTITY).
		builder.prepareGroupBy();
		assertSQLStrEquals(expectStr, builder.toString());
		
	}
	
	public void testprepareGroupByWithConstantsField() {
		String expectStr=" SELECT SUM(QUANTITY),iv.product,'I' as type,0 as factor,pr.desc_eng FROM invdata iv LEFT JOIN products pr ON pr.product=IV.product GROUP BY iv.product,PR.DESC_ENG";
		
		SQLStrBuilder builder=new SQLStrBuilder("SELECT SUM(QUANTITY),IV.product,'I' as type,0 as factor from invdata iv");
		SQLStrJoinAbstract join=SQLStrJoinAbstract.createJoin("pr", "products", "product");
		join.fields().add("pr.desc_eng");
		builder.addExtraJoin(join, "iv");
		
		// The constant fields 'I' as type and 0 as factor stay in the select list but are left out
		// of the generated GROUP BY.
		builder.prepareGroupBy();
		assertSQLStrEquals(expectStr, builder.toString());
		
	}
	
}
