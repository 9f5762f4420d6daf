/*
 * Builds the JUnit 3 suite that runs the utility test classes together.
 */
package tests;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import tests.sql.SQLStrTestSuite;

public class TestAll extends TestCase {
  public static Test suite() {
    TestSuite suite = new TestSuite("A_Utilities Tset ALl");
    suite.addTestSuite(DasDateTest.class);
    suite.addTestSuite(StrTest.class);
    suite.addTestSuite(DictionarySumTest.class);
    suite.addTestSuite(SumTest.class);
    suite.addTestSuite(ArrayUtilitiesTests.class);
    suite.addTestSuite(MathUtilitiesTest.class);
    suite.addTestSuite(DasTimeTest.class);
    suite.addTestSuite(DasTime24Test.class);
    suite.addTestSuite(SocketTaskTest.class);
    // SQLStrTestSuite is added with addTest because it is already a Test object, not a TestCase
    // class to be scanned for test methods.
    suite.addTest(new SQLStrTestSuite());
    suite.addTestSuite(ApportionValueTest.class);
    suite.addTestSuite(SumTest.class);
    return suite;
  }

}
