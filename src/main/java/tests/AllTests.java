/*
 * Gathers the project's JUnit 3 test classes into one suite, which a runner obtains through the
 * static suite method. It also holds a check of TestLog's invoking-class lookup.
 */
package tests;

import dynamic.tools.TestLog;

import junit.framework.Test;
import junit.framework.TestSuite;

import tests.sql.SQLStrTestSuite;

public class AllTests {

	public void tests_miscellaneous() {

		final String invokingClass = TestLog.getInvokingClassName(TestLog.class);
		TestLog.assertEquals("Invoking class", invokingClass, AllTests.class.getName());
	}
	
public static Test suite() {
		TestSuite suite = new TestSuite();
        
		suite.addTestSuite(DasDateTest.class);
        suite.addTestSuite(DasSpecTest.class);
        suite.addTestSuite(DasTestCaseTests.class);
        suite.addTestSuite(DBStructTest.class);
        suite.addTestSuite(FillTest.class);
        suite.addTestSuite(MiscellaneousTests.class);
		suite.addTestSuite(StrTest.class);
		suite.addTestSuite(SumTest.class);
        suite.addTestSuite(StrTest.class);
        suite.addTestSuite(StrPrnTest.class);
        // SQLStrTestSuite supplies an already composed suite, so it is added with addTest rather
        // than addTestSuite.
        suite.addTest(SQLStrTestSuite.suite());
		suite.addTestSuite(StrPackageTest.class);
		return suite;
	}

}
