/*
 * Checks the SQL fragment builders of the SQL utility class, one test method per builder or group
 * of builders, by comparing each built string with a literal expected text. Each test calls the
 * builders directly with fixed inputs and asserts on strings only. The tests share no state, so
 * they can run in any order. A rule recurs across them: blank or null input gives the neutral
 * condition 1=1 (or 1=0 for equal), so callers can join fragments with AND without special cases.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.Settings;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.SQL;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class SQLTest extends DasTestCase{
	/**
	 * Returns false so the base test case is told not to roll back around these tests, which only
	 * compare strings.
	 */
	@Override
	public boolean enableRollback(){
		return false;
	}

	/**
	 * Each field name gets the alias plus a dot, and names are joined by a comma and a space; the
	 * array and list overloads must give identical text, e.g. type, company, price with alias a
	 * gives a.type, a.company, a.price.
	 */
	public void test_fields(){
		assertEquals("fields",SQL.fields(new String[]{"type"},"a"),"a.type");
		assertEquals("fields",SQL.fields(new String[]{"type","company","price"},"a"),"a.type, a.company, a.price");
		assertEquals("fields",SQL.fields(ArrayUtilities.arrayToList(new String[]{"type"}),"a"),"a.type");
		assertEquals("fields",SQL.fields(ArrayUtilities.arrayToList(new String[]{"type","company","price"}),"a"),"a.type, a.company, a.price");
	}

	/**
	 * A trailing blank is dropped before the % wildcard is appended, so "* " and "*" give the same
	 * prefix match.
	 */
	public void test_like(){
		assertEquals("product LIKE '*%'",SQL.like("product","*"));
		assertEquals("product LIKE '*%'",SQL.like("product","* "));
	}

	/**
	 * Character elements are quoted like strings, so C, D and E become 'C','D','E' inside the IN
	 * list, in list order.
	 */
	public void test09_inStatementChar(){
		ArrayList<Character> aCharset1=new ArrayList<Character>();
		aCharset1.add('C');
		aCharset1.add('D');
		aCharset1.add('E');
		String expected="Title IN ('C','D','E')";
		assertEquals("inStatement",SQL.in("Title", aCharset1),expected);
	}

	/**
	 * String elements keep their inner spaces and appear in the order they were added to the list.
	 */
	public void test09_inStatement(){
		ArrayList<String> aCharset1=new ArrayList<String>();
		aCharset1.add("Design Engineer");
		aCharset1.add("Tool Designer");
		aCharset1.add("Marketing Assistant");
		String expected="Title IN ('Design Engineer','Tool Designer','Marketing Assistant')";
		assertEquals("inStatement",SQL.in("Title", aCharset1),expected);
	}

	/**
	 * The first argument after the function name is inserted unquoted as an expression, while each
	 * later parameter is quoted as a literal.
	 */
	public void test08_func(){
		assertEquals("func",SQL.func("func","express","p2","p3","p4","p5","p6"),"func(express,'p2','p3','p4','p5','p6')");
		assertEquals("func",SQL.func("func","express","p2","p3","p4","p5","p6"),"func(express,'p2','p3','p4','p5','p6')");
	}

	/**
	 * Null, the empty string and the null date all count as blank and give 1=1, which matches
	 * every row; only the nonblank value yields an equality.
	 */
	public void test07_equalIfNotBlank(){
		// The null is typed as Object so overload resolution picks a method accepting Object.
		Object obj=null;
		assertEquals("equalIfNotBlank",SQL.equalIfNotBlank("company", obj),"1=1");
		assertEquals("equalIfNotBlank",SQL.equalIfNotBlank("company", ""),"1=1");
		assertEquals("equalIfNotBlank",SQL.equalIfNotBlank("company", DasDate.nullDate()),"1=1");
		assertEquals("equalIfNotBlank",SQL.equalIfNotBlank("company", "APP1"),"company='APP1'");
	}

	/**
	 * Numbers stay bare, false is written as 0, a char is quoted, and a date expands into parts,
	 * e.g. 2007-08-30 gives month(date)=8 AND year(date)=2007 AND day(date)=30.
	 */
	public void test06_equal(){
		assertEquals("equal","AMOUNT=0",SQL.equal("AMOUNT", 0));
		assertEquals("equal","AMOUNT=0",SQL.equal("AMOUNT", new Integer(0)));
		assertEquals("equal","type=0",SQL.equal("type", false));
		assertEquals("equal","type='B'",SQL.equal("type", 'B'));
		assertEquals("equal","price=123.45",SQL.equal("price", 123.45));
		assertEquals("equal","price=100",SQL.equal("price", 100));
		assertEquals("equal","price=987654321",SQL.equal("price", 987654321L));
		assertEquals("equal","month(date)=8 AND year(date)=2007 AND day(date)=30",SQL.equal("date", new DasDate(2007,8,30)));
		assertEquals("equal","company='APP1'",SQL.equal("company", "APP1"));
	}

	public void test05_caseSimple(){
		String sCase="ShipVia";
		String[][] whenThen2d={
			{"1","A.Datum"},
			{"2","Contoso"},
			{"3","Consolidated Messenger"}
		};
		// The pairs pass through delNvl before the CASE is built; the expected text shows all
		// three pairs still present and quoted.
		whenThen2d=SQL.delNvl(whenThen2d);
		String elseValue="Unknown";
		// Both WHEN keys and THEN results are quoted, and the whole CASE is wrapped in parentheses
		// so it can sit inside a larger expression.
		String actual=SQL.caseSimple(sCase, whenThen2d, elseValue);
		String expected="(CASE ShipVia WHEN '1' THEN 'A.Datum' WHEN '2' THEN 'Contoso' WHEN '3' THEN 'Consolidated Messenger' ELSE 'Unknown' END)";
		assertEquals("caseSimple",actual, expected);
	}

	/**
	 * Here each pair is a searched condition and a result, both inserted as written, so 0 and -1
	 * stay numeric and the conditions keep their own quotes.
	 */
	public void test_scase(){
		ArrayList<String[]> whenThen=new ArrayList<String[]>();
		whenThen.add(new String[]{"delivered='N'","0"});
		whenThen.add(new String[]{"delivered='R'","-1"});
		String elseValue="1";
		assertEquals("(CASE WHEN delivered='N' THEN 0 WHEN delivered='R' THEN -1 ELSE 1 END)",SQL.sCase(whenThen,elseValue));
	}

	/**
	 * An empty bound drops that side: both empty give 1=1, an empty low gives PRODUCT<='A', an
	 * empty high gives PRODUCT>='A'.
	 */
	public void test04_between(){
		assertEquals("between","PRODUCT BETWEEN 'ABC' AND 'XYZ'",SQL.between("PRODUCT","ABC","XYZ"));
		assertEquals("between blank","1=1",SQL.between("PRODUCT","",""));
		assertEquals("between blank and nonblank","PRODUCT<='A'",SQL.between("PRODUCT","","A"));
		assertEquals("between nonblank and blank","PRODUCT>='A'",SQL.between("PRODUCT","A",""));
		assertEquals("between","price BETWEEN 1000 AND 2000",SQL.between("price",new Integer(1000),new Integer(2000)));
		// Each of the three format characters must give the same text, so the condition does not
		// depend on how the date would print.
		final char[] formats=new char[]{'1','2','3'};
		for(char format : formats){
			DasDate date1 = new DasDate(2000,10,13); date1.setFormat(format);
			DasDate date2 = new DasDate(2008,12,14); date2.setFormat(format);
			TestLog.log("comparing dates: "+date1+" "+date2);
			// Dates become a half-open range: the upper date 2008-12-14 turns into
			// date<'2008-12-15', so rows at any time on the last day still match.
			assertEquals("between","date>='2000-10-13' AND date<'2008-12-15'",SQL.between("date",date1,date2));
		}
	}

	/**
	 * An empty left side yields only the right condition, so no leading AND is produced.
	 */
	public void test03_and(){
		assertEquals("and", SQL.and("","type=1"),"type=1");
		assertEquals("and", SQL.and("price=120","type=1"),"price=120 AND type=1");
	}

	/**
	 * A blank alias gives an empty prefix; otherwise one dot is appended, and an alias that
	 * already ends in a dot is not given a second, so pr and pr. both give pr.product.
	 */
	public void test02_aliasField(){
		assertEquals("aliasField","",SQL.aliasField(""));
		assertEquals("aliasField","dbo.",SQL.aliasField("dbo"));
		assertEquals("alias,Field1","product",SQL.alias("","product"));
		assertEquals("alias,Field2","pr.product",SQL.alias("pr","product"));
		assertEquals("alias,Field3","pr.product",SQL.alias("pr.","product"));
	}

	public void test01_notEqual(){
		// Inequality is written with the <> operator, and both the char and the string value are
		// quoted.
		assertEquals("notEqual",SQL.notEqual("type", 'B'),"type<>'B'");
		assertEquals("notEqual",SQL.notEqual("company", "APP1"),"company<>'APP1'");
	}

	/**
	 * With a null string the comparison and LIKE builders give 1=1, notLike wraps that into NOT
	 * 1=1, equal gives 1=0 so no row matches, quote_Li gives an empty literal, and set writes a
	 * SQL null.
	 */
	public void testStringNull(){
		String StrValue=null;
		assertEquals("1=1",SQL.larger("TestField", StrValue));
		assertEquals("1=1",SQL.like("TestField", StrValue));
		assertEquals("1=1",SQL.likeBasic("TestField", StrValue,true));
		assertEquals("1=1",SQL.likeBasic("TestField", StrValue,false));
		assertEquals("1=1",SQL.likeContains("TestField", StrValue));
		assertEquals("1=1",SQL.likePrefix("TestField", StrValue));
		assertEquals("1=1",SQL.instr("TestField", StrValue));
		assertEquals(" NOT 1=1",SQL.notLike("TestField", StrValue));
		assertEquals("''",SQL.quote_Li(StrValue));
		assertEquals("1=1",SQL.largerEq("TestField", StrValue));
		assertEquals("1=1",SQL.smaller("TestField", StrValue));
		assertEquals("1=1",SQL.smallerEq("TestField", StrValue));
		assertEquals("1=0",SQL.equal("TestField", StrValue));
		assertEquals("1=0",SQL.equal("TestField", StrValue));
		assertEquals("1=0",SQL.equal("TestField", StrValue));
		assertEquals("1=1",SQL.equalIfNotBlank("TestField", StrValue));
		assertEquals("1=1",SQL.equalOrIsNull("TestField", StrValue));
		assertEquals("1=0",SQL.equal("TestField", StrValue));
		assertEquals("1=1",SQL.between("TestField", StrValue,StrValue));
		assertEquals("TestField=null",SQL.set("TestField", StrValue));
	}

	/**
	 * A side equal to 1=1 is dropped instead of joined, so x=y with 1=1 becomes plain x=y; two
	 * real conditions are joined with AND.
	 */
	public void test31_andWhere() throws DasError{
		assertEquals("one is 1=1","a=b",SQL.andWhereStr("1=1","a=b"));
		assertEquals("one is 1=1","x=y",SQL.andWhereStr("x=y","1=1"));
		assertEquals("2 conditions","x=y AND a=b",SQL.andWhereStr("x=y","a=b"));
	}
	
	public void test30_isNumeric() throws DasError{
		assertEquals("isNumeric","ISNUMERIC(invoice)=1",SQL.isNumeric("invoice"));
	}

	public void test29_sets(){
		// A LinkedHashMap keeps insertion order, which the expected text follows; the null date
		// becomes null and a real date is written as quoted yyyy-MM-dd.
		HashMap<String, Object> fieldVals=new LinkedHashMap<String, Object>();
		fieldVals.put("product", "DBM-FOX-PR2");
		fieldVals.put("amount", new Integer(100));
		fieldVals.put("trandate", DasDate.nullDate());
		fieldVals.put("newdate", new DasDate(2008,1,2));
		assertEquals("sets","product='DBM-FOX-PR2',amount=100,trandate=null,newdate='2008-01-02'",SQL.sets(fieldVals));
	}

	public void test28_valToExpress(){
		// Each input maps to its expected literal: inner single quotes are doubled and the whole
		// is wrapped in quotes, so 'abc becomes '''abc'.
		LinkedHashMap<String, String> candidates=new LinkedHashMap<String, String>();
		candidates.put("a'bc", "'a''bc'");
		candidates.put("'abc", "'''abc'");
		candidates.put("abc'", "'abc'''");
		candidates.put("''abc", "'''''abc'");
		candidates.put("abc''", "'abc'''''");
		// Trailing blanks are trimmed before quoting, so abc'' followed by a blank gives the same
		// text as abc''.
		candidates.put("abc'' ", "'abc'''''");
		candidates.put("abc' '", "'abc'' '''");
		Iterator<String> candidatesItor=candidates.keySet().iterator();
		while(candidatesItor.hasNext()){
			String candidate=candidatesItor.next();
			assertEquals(candidate,candidates.get(candidate),SQL.valueToExpressStr(candidate));
		}
	}

	public void test27_Miscellaneous(){
		assertEquals("dtoc", SQL.dtoc(DasDate.parseDate("2007-08-30","yyyy-MM-dd")), "2007-08-30");
		assertEquals("equalOrIsNull", SQL.equalOrIsNull("company","APP1"), "(company='APP1' OR company IS NULL)");
		String[] aFiled=new String[]{"type","company","price"};
		assertEquals("fields", SQL.fields(aFiled,"a"), "a.type, a.company, a.price");
		// Fields given as one comma string are joined without blanks after the commas, and in the
		// next case the AS keyword comes out upper case.
		assertEquals("fields", SQL.fields("type,company,price","cl"), "cl.type,cl.company,cl.price");
		assertEquals("fields", SQL.fields("type,company,price as proprice","cl"), "cl.type,cl.company,cl.price AS proprice");
		// The value is trimmed before being placed between % wildcards, so " 492 " gives '%492%'.
		assertEquals("instr", SQL.instr("Phone", " 492 "), "Phone LIKE '%492%'");
		// isNull output begins with a space; a string default is quoted and a number such as 100.0
		// stays bare.
		assertEquals("isNull", SQL.isNull("COMPANY","AAA"), " ISNULL(COMPANY,'AAA')");
		assertEquals("isNull", SQL.isNull("price",100.0), " ISNULL(price,100.0)");
		assertEquals("isNull0", SQL.isNull0("price"), " ISNULL(price,0)");
		String expected="sum(a.qtySign) AS quantity, sum(a.AmtSign) AS amount, sum(a.CurAmtSign) AS Curamount, sum(a.ItemCost) AS ItemCost";
		assertEquals("itemSum", SQL.itemSum("a"), expected);
		assertEquals("like", SQL.like("Phone", "492"), "Phone LIKE '492%'");
		assertEquals("likeBasic", SQL.likeBasic("Phone", "492",true), "Phone LIKE '492%'");
		assertEquals("likeBasic", SQL.likeBasic("Phone", "492",false), "Phone LIKE '%492%'");
		assertEquals("likeContains", SQL.likeContains("Phone", "492"), "Phone LIKE '%492%'");
		assertEquals("likePrefix", SQL.likePrefix("Phone", "492"), "Phone LIKE '492%'");
		// Without a condition maxRecno falls back to WHERE 1=1, so the statement has the same
		// shape with or without a filter.
		assertEquals("maxRecno", SQL.maxRecno("MyTable"), "SELECT max(f_recno) AS maxRecno FROM MyTable WHERE 1=1");
		assertEquals("maxRecno", SQL.maxRecno("MyTable","price=100"), "SELECT max(f_recno) AS maxRecno FROM MyTable WHERE price=100");
		assertEquals("notLike", SQL.notLike("company","APP1"), " NOT company LIKE 'APP1%'");
		assertEquals("prefix", SQL.prefix("abcdefg",2), "Left(abcdefg,2)");
		// setAdd quotes the added value and puts it in parentheses after the field's current
		// value.
		assertEquals("setAdd", SQL.setAdd("price","100"), "price = price+('100')");
		String actualStr=SQL.valueToExpress("abc");
		assertEquals("val2express", actualStr, "'abc'");
	}

	public void test26_sumMonth(){
		Date[] dateRange=new Date[2];
		dateRange[0]=DasDate.parseDate("2000-10-10","yyyy-MM-dd");
		dateRange[1]=DasDate.parseDate("2002-12-10","yyyy-MM-dd");
		String expected="sum((CASE  WHEN <='200010' THEN a ELSE 0 END) AS price00),sum((CASE  WHEN  BETWEEN '200011' AND '200212' THEN a ELSE 0 END) AS price01)";
		// The range gives one conditional sum for months up to the start month 200010 and one for
		// 200011 through 200212, with months written as yyyyMM.
		assertEquals("sumMonth", SQL.sumMonth("a","price",dateRange,""), expected);
	}

	public void test25_sumAging(){
		Date[] dateRange=new Date[2];
		dateRange[0]=DasDate.parseDate("2000-10-10","yyyy-MM-dd");
		dateRange[1]=DasDate.parseDate("2002-12-10","yyyy-MM-dd");
		String expected="sum(CASE WHEN trandate>='20001010' THEN price ELSE 0 END AS a00),sum(CASE WHEN trandate<'20021210' THEN price ELSE 0 END AS a01)";
		// The start date gives a >= bucket and the end date a < bucket, with dates written as
		// yyyyMMdd without separators.
		assertEquals("sumAging", SQL.sumAging("a","price",dateRange,""), expected);
	}

	public void test24_withinRange(){
		Date[] dateRange=new Date[2];
		dateRange[0]=DasDate.parseDate("2000-10-10","yyyy-MM-dd");
		dateRange[1]=DasDate.parseDate("2002-12-10","yyyy-MM-dd");
		// withinRange keeps both ends inclusive with BETWEEN and plain yyyy-MM-dd dates.
		assertEquals("withinRange", SQL.withinRange("date",dateRange), "date BETWEEN '2000-10-10' AND '2002-12-10'");

		DasDate[] DasDateRange=new DasDate[2];
		DasDateRange[0]=new DasDate(2000,10,10);
		DasDateRange[1]=new DasDate(2002,12,10);
		// between on a DasDate pair makes the end exclusive by adding a day, so 2002-12-10 becomes
		// date<'2002-12-11'.
		assertEquals("withinRange", SQL.between("date",DasDateRange), "date>='2000-10-10' AND date<'2002-12-11'");

		String[] starWith2digits={"A","B","C"};
		// Only the first two array elements are used as bounds, so C does not appear.
		assertEquals("withinRange", SQL.between("type",starWith2digits), "type BETWEEN 'A' AND 'B'");
	}

	public void test23_valueToExpress(){
		// The empty string gives '', null gives empty text rather than a literal, and a string of
		// blanks and dots also gives ''.
		assertEquals("valueToExpress", SQL.valueToExpress(""), "''");
		assertEquals("valueToExpress", SQL.valueToExpress(null), "");
		assertEquals("valueToExpress", SQL.valueToExpress("  .  .  "), "''");
		// The null date becomes SQL null, a real date a quoted yyyy-MM-dd string, true becomes 1,
		// and 0 stays 0.
		assertEquals("valueToExpress", SQL.valueToExpress(DasDate.nullDate()), "null");
		assertEquals("valueToExpress", SQL.valueToExpress(new DasDate(2007,8,30)), "'2007-08-30'");
		assertEquals("valueToExpress", SQL.valueToExpress(new Boolean(true)), "1");
		assertEquals("valueToExpress", SQL.valueToExpress(new Integer(0)), "0");
	}

	public void test22_smallerEq(){
		// For a DasDate, <= becomes < on the next day, so 2007-08-30 gives date<'2007-08-31`,
		// whether the DasDate was built from parts or from a Date.
		assertEquals("smallerEq", SQL.smallerEq("date",""), "1=1");
		assertEquals("smallerEq", SQL.smallerEq("date",new DasDate(2007,8,30)), "date<'2007-08-31'");
		assertEquals("smallerEq", SQL.smallerEq("date",new DasDate(DasDate.parseDate("2007-08-30","yyyy-MM-dd"))), "date<'2007-08-31'");
	}

	public void test21_smaller(){
		assertEquals("smaller", SQL.smaller("date",""), "1=1");
		// A date passed as a string is quoted as given, with no day added.
		assertEquals("smaller", SQL.smaller("date","2007-08-30"), "date<'2007-08-30'");
	}

	public void test20_sIf(){
		// All three arguments are inserted as given, so the caller supplies any quotes.
		assertEquals("sIf", SQL.sIf("'1'","'aaa'","'bbb'"), "(CASE  WHEN '1' THEN 'aaa' ELSE 'bbb' END)");
	}

	public void test19_sCase(){
		String[][] whenThen={
			{"1","aaa"},
			{"2","bbb"},
			{"3","ccc"}
		};
		// Pairs from the 2D array are inserted unquoted, and the else value 123 is written as a
		// bare number.
		String actual=SQL.sCase(whenThen,123);
		String expected="(CASE  WHEN 1 THEN aaa WHEN 2 THEN bbb WHEN 3 THEN ccc ELSE 123 END)";
		assertEquals("sCase", actual, expected);
	}

	public void test18_sets(){
		String[][] a2Sets={
			{"company","APP1"},
			{"price","100"}
		};
		// Every value is quoted, even the numeric-looking 100, because the pairs are strings.
		if(Settings.usingUniCode()) assertEquals("sets", SQL.sets(a2Sets), "company='APP1',price='100'");
		else assertEquals("sets", SQL.sets(a2Sets), "company='APP1',price='100'");
	}

	public void test17_setStatement(){
		Object obj=null;
		// A null value becomes an assignment of SQL null, while the empty string becomes an empty
		// quoted literal.
		assertEquals("setStatement", SQL.set("company",obj), "company=null");
		if(Settings.usingUniCode()) assertEquals("setStatement", SQL.set("company",""), "company=''");
		else assertEquals("setStatement", SQL.set("company",""), "company=''");
		if(Settings.usingUniCode()) assertEquals("setStatement", SQL.set("company","COMP1"), "company='COMP1'");
		else assertEquals("setStatement", SQL.set("company","COMP1"), "company='COMP1'");
	}

	public void test16_quote(){
		assertEquals("quote", SQL.quote("abc"), "'abc'");
		// A double quote is split out as +char(34)+ between two quoted pieces, while a backslash
		// is kept unchanged.
		assertEquals("quote", SQL.quote("a\"a"), "'a'+char(34)+'a'");
		assertEquals("quote", SQL.quote("a\\a"), "'a\\a'");
		assertEquals("quote", SQL.quote(""), "''");

		// quote_Li must match quote on every non-null input; only null differs, giving '' as
		// testStringNull shows.
		assertEquals("quote_Li", SQL.quote_Li("abc"), "'abc'");
		assertEquals("quote_Li", SQL.quote_Li("a\"a"), "'a'+char(34)+'a'");
		assertEquals("quote_Li", SQL.quote_Li("a\\a"), "'a\\a'");
		assertEquals("quote_Li", SQL.quote_Li(""), "''");
	}

	public void test15_or(){
		String[] condition={"company=APP1","price>100"};
		// The two-argument form wraps each side and the whole in parentheses, while the array form
		// wraps only the whole.
		assertEquals("or", SQL.or(condition[0],condition[1]), "((company=APP1) OR (price>100))");
		assertEquals("or", SQL.or(condition), "(company=APP1 OR price>100)");
	}

	public void test14_largerEq(){
		// A blank value gives 1=1, a string is quoted, and a double stays bare.
		assertEquals("largerEq", SQL.largerEq("company",""), "1=1");
		assertEquals("largerEq", SQL.largerEq("company","COMP1"), "company>='COMP1'");
		assertEquals("largerEq", SQL.largerEq("price",123.45), "price>=123.45");
	  }

	public void test13_larger(){
		assertEquals("larger", SQL.larger("company", "COMP1"), "company>'COMP1'");
		assertEquals("larger", SQL.larger("price", 123.45), "price>123.45");
	}

	public void test12_itemSumCompare(){
		Date[] dateRange=new Date[2];
		dateRange[0]=DasDate.parseDate("2000-10-10","yyyy-MM-dd");
		dateRange[1]=DasDate.parseDate("2002-12-10","yyyy-MM-dd");
		// The comparison columns, suffixed 2, use the same range moved back one year, from
		// 1999-10-10 to 2001-12-10, and come before the current-range columns.
		String expected="SUM (CASE  WHEN a.trandate BETWEEN '1999-10-10' AND '2001-12-10' THEN a.qtySign ELSE 0 END) AS quantity2, SUM (CASE  WHEN a.trandate BETWEEN '1999-10-10' AND '2001-12-10' THEN a.amtSign ELSE 0 END) AS amount2, SUM (CASE  WHEN a.trandate BETWEEN '1999-10-10' AND '2001-12-10' THEN a.curAmtSign ELSE 0 END) AS curamount2, SUM (CASE  WHEN a.trandate BETWEEN '1999-10-10' AND '2001-12-10' THEN a.itemCost ELSE 0 END) AS itemcost2, SUM (CASE  WHEN a.trandate BETWEEN '2000-10-10' AND '2002-12-10' THEN a.qtySign ELSE 0 END) AS quantity, SUM (CASE  WHEN a.trandate BETWEEN '2000-10-10' AND '2002-12-10' THEN a.amtSign ELSE 0 END) AS amount, SUM (CASE  WHEN a.trandate BETWEEN '2000-10-10' AND '2002-12-10' THEN a.curAmtSign ELSE 0 END) AS curamount, SUM (CASE  WHEN a.trandate BETWEEN '2000-10-10' AND '2002-12-10' THEN a.itemCost ELSE 0 END) AS itemcost";
		assertEquals("itemSumCompare", SQL.itemSumCompare(dateRange,"a"), expected);
	}

	public void test11_insertFromHashMap(){
		HashMap<String, Object> Hmap=new HashMap<String, Object>();
		Hmap.put("PriKey", new Integer(123));
		Hmap.put("Description", "A description of part 123.");
		// Column names and values are listed in the same order, so each value lines up with its
		// column; the integer stays bare and the text is quoted.
		String expected="INSERT INTO MyTable(Description,PriKey) VALUES ('A description of part 123.',123)";
		assertEquals("insertFromHashMap",SQL.insertFromHashMap("MyTable",Hmap),expected);
	}

	public void test10_insert(){
	}

}
