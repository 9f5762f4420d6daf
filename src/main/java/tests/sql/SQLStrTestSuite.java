/*
 * Groups the SQL string builder test classes into one JUnit 3 suite that runners can load through
 * the static suite() method.
 */
package tests.sql;

import junit.framework.TestSuite;

public class SQLStrTestSuite extends TestSuite {

	public static TestSuite suite() {
		return new SQLStrTestSuite();
	}

	/**
	 * Each addTestSuite call registers every test method of that class; a new test class runs here
	 * only once it is listed.
	 */
	public SQLStrTestSuite() {
		addTestSuite(SQLStrBuilderTest.class);
		addTestSuite(SQLStrTokenizerTest.class);
		addTestSuite(TestRegularExpression.class);
		addTestSuite(SQLFieldTest.class);
		addTestSuite(SQLStrSessionFieldsTest.class);
		addTestSuite(SQLStrFieldsTest.class);
		addTestSuite(SQLStrWhereTest.class);
		addTestSuite(SQLStrOrderByTest.class);
	}
}
