/*
 * Pins down java.util.regex behaviour used for SQL keyword handling: case-insensitive matching
 * with (?i), whitespace runs between keyword words with \s+, word boundaries with \b, and turning
 * a literal multi-word keyword into a pattern. Each test replaces matches in a fixed string and
 * compares the result.
 */
package tests.sql;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

public class TestRegularExpression extends TestCase{

	//(?i):Ignore case
	public void test_FROM_BRACK() {
		{
			String expect = " FROM (";
			String regex = "(?i) from\\(";
			// The pattern needs a space before FROM and no space before the parenthesis, and the
			// replacement inserts that space.
			assertEquals(expect, " FROM(".replaceAll(regex, expect));
			assertEquals(expect, " from(".replaceAll(regex, expect));
		}
		{
			String expect = "aFROM(";
			// No space precedes FROM in "aFROM(", so nothing matches and the string is unchanged.
			assertEquals(expect, expect.replaceAll("(?i) from\\(", expect));
		}
		{
			String expect = "FROM(";
			assertEquals(expect, expect.replaceAll("(?i) from\\(", expect));//keyword on begin
		}
	}
	
	//(?i):Ignore case
	public void test_JOIN_BRACK() {
		{
			String expect = " JOIN (";
			String regex = "(?i) join\\(";
			assertEquals(expect, " JOIN(".replaceAll(regex, expect));
			assertEquals(expect, " join(".replaceAll(regex, expect));
		}
		{
			String expect = "aJOIN(";
			assertEquals(expect, expect.replaceAll("(?i) join\\(", expect));
		}
		{
			String expect = "ajoin(";
			assertEquals(expect, expect.replaceAll("(?i) join\\(", expect));
		}
		{
			String expect = "join(";
			assertEquals(expect, expect.replaceAll("(?i) join\\(", expect));//keyword on begin
		}
	}
	
	
	public void testLineFeedBetweenKeyword() {
		final String regex = "INNER\\b\\s+\\bJOIN";
		String str;
		
		{
			str = "INNER \nJOIN ";
			// \s+ spans the space and the line feed, and \b holds on both sides, so "INNER \nJOIN
			// " becomes "@@@ ".
			assertEquals(str, "@@@ ", str.replaceAll(regex, "@@@"));
		}

	}
	
	public void testSQLFieldIsFunc() {
		// \s* allows zero or more spaces between the function name and its parenthesis, so all
		// three cases map to "abc(".
		final String regex = "sum\\s*\\(";
		String str;

		{
			str = "sum(ss)";
			assertEquals("abc(ss)", str.replaceAll(regex, "abc("));
		}
		{
			str = "sum (ss)";
			assertEquals("abc(ss)", str.replaceAll(regex, "abc("));
		}
		{
			str = "sum  (ss)";
			assertEquals("abc(ss)", str.replaceAll(regex, "abc("));
		}

	}
	
	public void testKeyword() {
		String regex = "INNER\\s+JOIN";
		String str;
		
		{
			str = "INNER JOIN ";
			assertEquals(str, "@@@ ", str.replaceAll(regex, "@@@"));
		}
		{
			str = "INNERJOIN";
			// \s+ needs at least one whitespace character, so the joined word is left alone.
			assertEquals(str, "INNERJOIN", str.replaceAll(regex, "@@@"));
		}
		{
			str = "INNER  JOIN";
			assertEquals(str, "@@@", str.replaceAll(regex, "@@@"));
		}
		{
			str = "zINNER JOIN";
			// Without \b the pattern also matches inside longer words, so the z prefix and suffix
			// survive around the replacement.
			assertEquals(str, "z@@@", str.replaceAll(regex, "@@@"));
		}
		{
			str = "zINNER  JOIN";
			assertEquals(str, "z@@@", str.replaceAll(regex, "@@@"));
		}
		{
			str = "zINNER JOINz";
			assertEquals(str, "z@@@z", str.replaceAll(regex, "@@@"));
		}
		{
			str = "zINNER    JOINz";
			assertEquals(str, "z@@@z", str.replaceAll(regex, "@@@"));
		}
		{
			str = "zINNER zJOINz";
			// The z between the words breaks the whitespace run, so nothing matches.
			assertEquals(str, str, str.replaceAll(regex, "@@@"));
		}
		{
			regex = "LEFT\\b\\s+\\bOUTER\\b\\s+\\bJOIN";
			str = "zLEFT  OUTER   JOINz";
			assertEquals(str, "z@@@z", str.replaceAll(regex, "@@@"));
		}
	}

	public void testKeywordEx() {
		// The lookbehind \W? may match empty, so the \b before INNER decides: a match needs a
		// non-word character or the string start before it.
		String regex = "\\b(?<=\\W?)\\bINNER\\s+JOIN";
		String str;
		
		{
			str = "INNER JOIN ";
			assertEquals(str, "@@@ ", str.replaceAll(regex, "@@@"));
		}
		{
			str = "zINNER JOIN ";
			assertEquals(str, "zINNER JOIN ", str.replaceAll(regex, "@@@"));
		}
		{
			str = "(INNER JOIN ";
			assertEquals(str, "(@@@ ", str.replaceAll(regex, "@@@"));
		}
		{
			str = ",INNER JOIN ";
			assertEquals(str, ",@@@ ", str.replaceAll(regex, "@@@"));
		}
		{
			str = " INNER JOIN ";
			assertEquals(str, " @@@ ", str.replaceAll(regex, "@@@"));
		}
		{
			str = "INNERJOIN ";
			assertEquals(str, "INNERJOIN ", str.replaceAll(regex, "@@@"));
		}
	}

	public void testKeywordToExpress() {
		String str;
		// Matches each whitespace run that follows a word and precedes another non-space
		// character; the trailing space after JOIN has nothing after it and is kept.
		String regex = "\\b\\s+(?=\\S)\\b";
		// In a replacement string a backslash escapes the next character, so this Java literal
		// writes \b\s+\b into the output.
		String withExpress = "\\\\b\\\\s+\\\\b";
		
		{
			str = "INNER JOIN ";
			assertEquals("INNER\\b\\s+\\bJOIN ", str.replaceAll(regex, withExpress));
		}
		{
			str = "LEFT JOIN ";
			assertEquals("LEFT\\b\\s+\\bJOIN ", str.replaceAll(regex, withExpress));
		}
		{
			str = "LEFT OUTER JOIN ";
			assertEquals("LEFT\\b\\s+\\bOUTER\\b\\s+\\bJOIN ", str.replaceAll(regex, withExpress));
		}
		
		// str still holds "LEFT OUTER JOIN " here, so newExpress keeps that text's trailing space.
		String newExpress = str.replaceAll(regex, withExpress);
		{
			str = "zLEFT  OUTER   JOIN z";
			assertEquals("LEFT\\b\\s+\\bOUTER\\b\\s+\\bJOIN ", newExpress);
			// The generated pattern's trailing space consumes the space before the final z, so
			// "zLEFT  OUTER   JOIN z" becomes "z@@@z".
			assertEquals(str, "z@@@z", str.replaceAll(newExpress, "@@@"));
		}
	}

	public void testSpaceN_to_Space1() {
		assertEquals("", spaceN_ToSpace1(""));
		assertEquals(" ", spaceN_ToSpace1(" "));
		assertEquals(" ", spaceN_ToSpace1("  "));
		assertEquals("A", spaceN_ToSpace1("A"));
		assertEquals("A ", spaceN_ToSpace1("A "));
		assertEquals("A ", spaceN_ToSpace1("A  "));
		assertEquals(" A", spaceN_ToSpace1(" A"));
		assertEquals(" A", spaceN_ToSpace1("  A"));
		assertEquals("AB", spaceN_ToSpace1("AB"));
		assertEquals(" AB", spaceN_ToSpace1(" AB"));
		assertEquals(" AB", spaceN_ToSpace1("  AB"));
		assertEquals(" AB ", spaceN_ToSpace1(" AB "));
		assertEquals(" AB ", spaceN_ToSpace1("  AB  "));
	}
	
	private String spaceN_ToSpace1(String str) {
		// Each whitespace run collapses to one space without trimming, so "  AB  " becomes " AB ".
		return str.replaceAll("\\s+", " ");
	}
	
	public void testStrTranIgnoreCase() {
		String str = "pr.type='I'";
		String expectStr = "ma1.type='I'";
		
		{
			// The dot is a regex wildcard that also matches the literal dot here, and matching is
			// case-sensitive by default.
			assertEquals(expectStr, str.replaceAll("pr.", "ma1."));
		}
		{
			// Without a flag "pR." does not match "pr.", so the text is not rewritten.
			assertNotSame(expectStr, str.replaceAll("pR.", "ma1."));
		}
		{
			// CASE_INSENSITIVE on a compiled Pattern gives the same result as the inline (?i) flag
			// used below.
			Pattern pattern = Pattern.compile("pR.", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(str);
			assertEquals(expectStr, matcher.replaceAll("ma1."));
		}
		{
			//(?i) : Ignore case
			assertEquals(expectStr, str.replaceAll("(?i)pR.", "ma1."));
		}
	}
}
