/*
 * Exercises the SQL string tokenizer through its static helpers, which split a statement into
 * clause elements at given keywords, cut a leading parenthesized group off the rest of a string,
 * and detect a keyword outside parentheses. Clause results are compared through
 * assertSQLStrEquals, which normalizes whitespace on both sides first, so expected texts need not
 * copy the tokenizer's exact spacing. Each test builds its own input and shares no state.
 */
package tests.sql;

import dynamic.sqlstrToken.SQLStrTokenElementInterface;
import dynamic.sqlstrToken.SQLStrTokenizer;
import dynamic.sys.Constants;

import junit.framework.TestCase;

public class SQLStrTokenizerTest extends TestCase {

	public void testToSQLStrTokenElementSimple() {
		// With a single space as separator, "Products pr" is expected to yield two elements whose
		// buffers hold the words without the space.
		SQLStrTokenElementInterface[] splits = SQLStrTokenizer.strToSQLStrTokenElement("Products pr", new String[]{" "});
		assertEquals(2, splits.length);
		assertEquals("Products", splits[0].getBuffer().toString());
		assertEquals("pr", splits[1].getBuffer().toString());
	}
	
	public void testToSQLStrTokenElement() {
		// Each element is expected to start with the keyword that opened it and run up to the next
		// keyword, so the two joins plus FROM give three elements in source order.
		SQLStrTokenElementInterface[] splits = SQLStrTokenizer.strToSQLStrTokenElement("FROM Invdata iv LEFT JOIN clients cl ON cl.company=iv.company INNER JOIN products pr ON pr.product=iv.product ", new String[]{"FROM ", "INNER JOIN ", "LEFT JOIN "});
		assertEquals(3, splits.length);
		assertSQLStrEquals("FROM Invdata iv", splits[0].toString());
		assertSQLStrEquals("LEFT JOIN clients cl ON cl.company=iv.company", splits[1].toString());
		assertSQLStrEquals("INNER JOIN products pr ON pr.product=iv.product", splits[2].toString());
		
		// The FROM and SELECT inside the parenthesized subquery must not start new elements, so
		// the whole subquery stays inside the FROM element and only four elements result.
		splits = SQLStrTokenizer.strToSQLStrTokenElement("SELECT iv.product,iv.quantity FROM ( SELECT iv.product,sum(iv.quantity) as quantity FROM Invdata iv GROUP BY iv.product) iv LEFT JOIN clients cl ON cl.company=iv.company INNER JOIN products pr ON pr.product=iv.product ", new String[]{"SELECT ", "FROM ", "INNER JOIN ", "LEFT JOIN "});
		assertEquals(4, splits.length);
		assertSQLStrEquals("SELECT iv.product,iv.quantity ", splits[0].toString());
		assertSQLStrEquals("FROM ( SELECT iv.product,sum(iv.quantity) as quantity FROM Invdata iv GROUP BY iv.product) iv ", splits[1].toString());
		assertSQLStrEquals("LEFT JOIN clients cl ON cl.company=iv.company ", splits[2].toString());
		assertSQLStrEquals("INNER JOIN products pr ON pr.product=iv.product ", splits[3].toString());
		
		// The quoted '(' inside the subquery must not upset the parenthesis balance, or the INNER
		// JOIN after it would be swallowed into the LEFT JOIN element.
		splits = SQLStrTokenizer.strToSQLStrTokenElement("FROM Invdata iv LEFT JOIN (select * from clients WHERE company='value(') cl ON cl.company=iv.company INNER JOIN products pr ON pr.product=iv.product ", new String[]{"FROM ", "INNER JOIN ", "LEFT JOIN "});
		assertEquals(3, splits.length);
		assertSQLStrEquals("FROM Invdata iv", splits[0].toString());
		assertSQLStrEquals("LEFT JOIN (select * from clients WHERE company='value(') cl ON cl.company=iv.company", splits[1].toString());
		assertSQLStrEquals("INNER JOIN products pr ON pr.product=iv.product", splits[2].toString());

		// Here the unbalanced '(' sits in a quoted literal at top level, and the split is still
		// expected to happen at INNER JOIN.
		splits = SQLStrTokenizer.strToSQLStrTokenElement("FROM Invdata iv LEFT JOIN clients cl ON cl.company=iv.company AND cl.company='value(' INNER JOIN products pr ON pr.product=iv.product ", new String[]{"FROM ", "INNER JOIN ", "LEFT JOIN "});
		assertEquals(3, splits.length);
		assertSQLStrEquals("FROM Invdata iv", splits[0].toString());
		assertSQLStrEquals("LEFT JOIN clients cl ON cl.company=iv.company AND cl.company='value('", splits[1].toString());
		assertSQLStrEquals("INNER JOIN products pr ON pr.product=iv.product", splits[2].toString());
		
		
	}
	
	/**
	 * Both strings are normalized the same way before comparing, so trailing spaces (as in the
	 * expected texts of the second case) and extra spaces in the output do not cause failures.
	 */
	private void assertSQLStrEquals(String strExpect, String strActual) {

		strActual = strActual.trim();
		strExpect = strExpect.trim();
		// Line feeds, matched as a regex built from the LINEFEED constant, become spaces so
		// multi-line output compares with single-line expectations.
		strActual = strActual.replaceAll(Constants.LINEFEED, " ");
		strExpect = strExpect.replaceAll(Constants.LINEFEED, " ");
		// Triple spaces are cut before doubles, and then " ," loses its space: for example "a  ,b"
		// becomes "a ,b" and then "a,b".
		strActual = strActual.replaceAll("   ", " ");
		strExpect = strExpect.replaceAll("   ", " ");
		strActual = strActual.replaceAll("  ", " ");
		strExpect = strExpect.replaceAll("  ", " ");
		strActual = strActual.replaceAll(" ,", ",");
				strExpect = strExpect.replaceAll(" ,", ",");

		assertEquals(strExpect, strActual);
	}
	
	public void testSplitByBraceEnd() {
		String str;
		String[] splitResult;
		{
			str = "( SELECT * FROM products ) ar";
			// splitParentheses is expected to return the leading group up to its matching closing
			// parenthesis first, and everything after it, leading space included, second.
			splitResult = SQLStrTokenizer.splitParentheses(str);
			assertEquals("1", "( SELECT * FROM products )", splitResult[0]);
			assertEquals("2", " ar", splitResult[1]);
		}
		{
			// The inner "(SELECT * FROM Products)" must not end the group early, so the split
			// falls after the outer closing parenthesis.
			str = "( SELECT * FROM (SELECT * FROM Products) pr ) pp";
			splitResult = SQLStrTokenizer.splitParentheses(str);
			assertEquals("1", "( SELECT * FROM (SELECT * FROM Products) pr )", splitResult[0]);
			assertEquals("2", " pp", splitResult[1]);
		}
		{
			// When nothing follows the group, the second element is an empty string.
			str = "( SELECT * FROM products )";
			splitResult = SQLStrTokenizer.splitParentheses(str);
			assertEquals("1", "( SELECT * FROM products )", splitResult[0]);
			assertEquals("2", "", splitResult[1]);
		}
	}

	public void testIsContainsKeywork() {
		boolean result;
		
		String str = " company Between 'A' AND 'Z'";
		// The match ignores case, so "Between" is found for "BETWEEN ".
		result = SQLStrTokenizer.isContainsKeyword(str, "BETWEEN ");
		assertEquals(true, result);
		
		// The same keyword inside parentheses does not count, so the result is false.
		str = " AND (company between 'A' AND 'Z')";
		result = SQLStrTokenizer.isContainsKeyword(str, "BETWEEN ");
		assertEquals(false, result);
	}
}
