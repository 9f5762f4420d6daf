/*
 * Checks the SQL text helpers without a database. SQLStrBuilder parses and re-formats SELECT text,
 * SQLStrTokenizer splits text at clause keywords, and SQLObj splits a simple select. SQL builds
 * INSERT and UPDATE text, conditions and aging sums. Results are compared after removing carriage
 * returns and trimming, so only line breaks and spacing inside the text matter. The INI is loaded
 * once because the brand it names changes the generated text.
 */
package dynamic.sqlstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dynamic.sqlstrToken.SQLStrTokenElement;
import dynamic.sqlstrToken.SQLStrTokenizer;
import dynamic.sys.DasDate;
import dynamic.utilities.SQL;
import dynamic.utilities.SQLObj;

import java.util.LinkedHashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** SQL text: SELECT, INSERT and UPDATE text built, parsed, split and re-formatted. */
public class SQLTextTest
{
	@BeforeClass
	public static void ini() throws Exception
	{
		testutil.TestIni.use();
	}

	@Test
	public void selectIsParsedExtendedAndReformatted()
	{
		SQLStrBuilder sql = new SQLStrBuilder("select a, b from t1 x where a=1 order by b");
		assertEquals("x", sql.from().getMainTableAlias());
		sql.where().add("b>2");
		// The added condition is joined with two spaces before AND, and the expected text keeps
		// them exactly.
		assertEquals("SELECT a, b\nFROM t1 x\nWHERE a=1  AND b>2\nORDER BY b", sql.toString().replace("\r", "").trim());

		String formatted = SQLStrBuilder.toFormatString("SELECT a FROM t UNION ALL  SELECT b FROM u inner\n  join v on v.k=u.k");
		// Keywords are upper-cased and each clause starts a new line, while names and the ON
		// condition keep their case.
		assertEquals("SELECT a\nFROM t\nUNION ALL \nSELECT b\nFROM u\nINNER JOIN v on v.k=u.k", formatted.replace("\r", "").trim());
	}

	@Test
	public void conditionStartingWithAndIsJoinedWithASpace()
	{
		assertEquals("a=1 AND b=2", new SQLStrWhere().add("a=1").add("AND b=2").toStringNoKeyword());
	}

	@Test
	public void tokenizerKeepsSubqueryInItsClause()
	{
		SQLStrTokenElement[] parts = SQLStrTokenizer.strToSQLStrTokenElement(
				"SELECT a FROM t WHERE x IN (SELECT y FROM u WHERE z=1) ORDER BY a",
				new String[] { "SELECT ", "FROM ", "WHERE ", "ORDER BY " });
		// Four keywords give four parts, and the WHERE and ORDER BY inside the parentheses do not
		// start new parts.
		assertEquals(4, parts.length);
		assertEquals("x IN (SELECT y FROM u WHERE z=1)", parts[2].getBuffer().toString().trim());
	}

	@Test
	public void simpleSelectSplitsAndInsertUpdateQuoteValues() throws Exception
	{
		SQLObj obj = new SQLObj();
		obj.createFromSimpleStr("SELECT a,b FROM journals jn WHERE x=1 ORDER BY a");
		assertEquals("a,b|journals jn|x=1|a|jn", obj.getFieldsStr() + "|" + obj.getFrom() + "|" + obj.getWhereStr() + "|"
				+ obj.getOrderStr() + "|" + obj.getTableAlias());
		assertEquals("journals", SQLObj.getFrom("SELECT * FROM journals"));

		LinkedHashMap<String, Object> values = new LinkedHashMap<>();
		values.put("CODE", "O'Neil");
		// The apostrophe in the value is doubled, the standard SQL escape inside a quoted literal.
		assertEquals("INSERT INTO T1(CODE) VALUES ('O''Neil')", SQL.insertFromHashMap("T1", values).trim());
		assertTrue(SQL.updateFromHashMap("T1", values, SQL.equal("CODE", "A")).trim()
				.equals("UPDATE T1 SET \"CODE\"='O''Neil' WHERE CODE='A'")); // the sample INI's SQLITE brand quotes SET names
	}

	/** Aging buckets over descending close dates: each ends the day before the newer close date. */
	@Test
	public void agingBucketsDoNotOverlap()
	{
		java.util.Date[] closeDates = { new DasDate(2016, 3, 31)._date, new DasDate(2016, 2, 29)._date, new DasDate(2016, 1, 31)._date };
		// With three close dates in descending order, the bucket that starts at the second date
		// ends one day before the first, so no day falls in two buckets.
		assertTrue(SQL.sumAging("a", "price", closeDates, "").contains("trandate BETWEEN '20160229' AND '20160330'"));
	}

	/** A statement without WHERE or ORDER BY, parsed into a used object, keeps none of the old clauses. */
	@Test
	public void reusedSelectDropsOldClauses() throws Exception
	{
		SQLObj obj = new SQLObj();
		obj.createFromSimpleStr("SELECT a FROM t WHERE x=1 ORDER BY a");
		obj.createFromSimpleStr("SELECT * FROM journals");
		assertEquals("SELECT * FROM journals WHERE 1=1", obj.toString());
	}

	@Test
	public void longValueGivesCondition()
	{
		assertEquals("QTY=5", SQL.equal("QTY", (Object) 5L));
	}
}
