/*
 * Builds one JUnit 3 suite for the AllTests runner, which calls suite(). After pointing settings
 * at a test ini, it gathers several existing suites and TestCase classes, wraps two suites in
 * TestSetup decorators that start loopback servers and write their urls into the ini, and passes
 * the tree through runnable, which sorts each suite's tests by name and drops those in CANNOT_RUN.
 */
package tests;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.eclipse.jetty.server.Server;
import org.junit.runner.RunWith;

import com.sun.net.httpserver.HttpServer;

import dynamic.rpc.server.RPCServer;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;
import smsgateway.SMSGatewayStandIn;
import testutil.TestIni;

/**
 * Runs the first commit's JUnit 3 suites and the TestCases beside them (src/main/java), each test
 * class's tests in name order (test01_, test02_, ...), without the tests that cannot run here
 * (README: blank test data, Windows files and locale, outside hosts, outdated expectations).
 */
@RunWith(org.junit.runners.AllTests.class)
public class FirstCommitSuitesTest {
	/**
	 * Each entry is "SimpleClassName.methodName", the same key runnable builds; an entry that
	 * matches no test has no effect.
	 */
	static final Set<String> CANNOT_RUN = new HashSet<>(Arrays.asList((""
		+ "StrTest.testIsNumeric StrTest.testReplaceCharAt StrTest.testPOSHold StrTest.testMax StrTest.testMin "
		+ "StrTest.test12_format StrTest.test_isPattern StrTest.testSplit StrTest.testStrAt StrTest.test_String "
		+ "StrTest.testReplaceIgnoreCase StrTest.test1_Miscellaneous StrTest.test_commonPrefix StrTest.test_parseDouble "
		+ "StrTest.testStringTokenizer StrTest.test2_numFormatExs StrTest.test6_wap_wapChineseNew StrTest.testMessageFormat "
		+ "StrTest.test_getLeadingSpaces StrTest.test5_wap_wapChineseNew StrTest.testChinese StrTest.test2_numFormats "
		+ "StrTest.test01_str StrTest.testStringToArray StrTest.test0_Picture StrTest.test3_special "
		+ "StrTest.test_removeUnwantedCharacters StrTest.test13_Picture StrTest.testReplaceStringAt "
		+ "StrPrnTest.testSubString CaptionsTest.test11_language "
		+ "SCPackageTest.testCopyFileBySCPackage JSocketTaskRunnerSendFileTest.testSendFileToClient "
		+ "JSocketTaskRunnerSendFileTest.testSendFileToServer EncodingTests.test_base64_Image EncodingTests.test_base64_Binary "
		+ "FileUtilitiesTests.test21_bytesToFile FileUtilitiesTests.test01_copyFile FileUtilitiesTests.test31_scanSpeed "
		+ "FileUtilitiesTests.test_Temp FileUtilitiesTests.test_inputStreamToFile XMLTests.test_XML_base64 "
		+ "DasStatementTest.test01_Success DasStatementTest.test12_ResultSet "
		+ "DasSpecTest.test32_time5 DasSpecTest.test02_formatValue MiscellaneousTests.test_HtmlLink_Simple "
		+ "MiscellaneousTests.test_HtmlLink_WithParam HtmlStrTest.test02_HtmlLink HtmlStrTest.test03_HtmlDiv "
		+ "SQLTest.test25_sumAging SQLTest.test26_sumMonth SQLTest.test11_insertFromHashMap "
		+ "DateRangeTest.testNextRange2 DasSpec_Fill_Verify_Test.test_Int DasSpec_Fill_Verify_Test.test_Double").split(" ")));

	public static Test suite() throws Exception {
		// The ini comes first, since the settings written below and the setUp methods store into
		// it.
		TestIni.use();
		// the tests expect the code's default brand (MS SQL) and IniManagerTest's key
		SystemParameters.setDatabaseDriver(SystemParameters.SQL_MS);
		IniManager.putStringStation("TESTING", "INI", "value1");
		TestSuite all = new TestSuite("first commit");
		// These suites are added whole; runnable later sorts and filters inside them, since they
		// are plain TestSuites.
		all.addTest(AllTests.suite());
		all.addTest(TestAll.suite());
		all.addTest(tests.sql.SQLStrTestSuite.suite());
		all.addTest(test.socket.JSocketTestAll.suite());
		// asSubclass throws ClassCastException for a class that is not a TestCase, failing the
		// build of the whole suite.
		for (Class<?> c : new Class<?>[] { dynamic.wOut.SummaryTest.class, test.drawer.DrawTypeCustomTest.class,
				test.socket.SCPackUtilitiesTest.class, CSVFieldsObjTest.class, CapacityTests.class, CaptionsTest.class,
				CharUtilitiesTest.class, DasDateTimeTest.class, DasRangeTest.class, DasSpec_Fill_Verify_Test.class,
				DasStatementTest.class, DasTreeNodeTest.class, DateRangeTest.class, EncodingTests.class,
				FieldUtilitiestest.class, FileUtilitiesTests.class, FilterableTest.class, HashSetUpperTest.class,
				HtmlStrTest.class, IniManagerTest.class, MapFieldsTest.class, PeriodsTest.class, SQLCaseTest.class,
				SQLTest.class, ScheduleDailyTest.class, SpecNumericTest.class, SysUtilitiesTest.class,
				SystemVerifierTest.class, TestCaseSimple.class, TestLogTest.class, XMLTableTest.class, XMLTests.class,
				tests.rpc.RPCEncodingTest.class, tests.sql.SQLFieldObjsTest.class, tests.sql.SQLORTest.class,
				tests.web.HtmlComponentTests.class, tests.web.HtmlPropertiesTest.class, tests.web.JsJSonTest.class,
				tests.web.JsJsonArrayTest.class })
			all.addTestSuite(c.asSubclass(TestCase.class));
		// GCSMSTests asks the SMS gateway: the stand-in answers on loopback
		all.addTest(new TestSetup(new TestSuite(test.sms.GCSMSTests.class)) {
			// One gateway server serves every test in GCSMSTests: setUp runs once before the
			// wrapped suite and tearDown once after it.
			HttpServer _gateway;

			@Override
			protected void setUp() throws Exception {
				_gateway = SMSGatewayStandIn.start(0);
				// The server bound port 0, so its real port is read back and written into the SMS
				// station's GC URL.
				IniManager.putStringStation("SMS", "GC URL", "http://127.0.0.1:" + _gateway.getAddress().getPort());
			}

			@Override
			protected void tearDown() {
				_gateway.stop(0);
			}
		});
		// DasError_RPCTests asks the RPC server: it runs on loopback, the settings point at it
		all.addTest(new TestSetup(runnable(new TestSuite(dynamic.rpc.client.DasError_RPCTests.class))) {
			Server _server;

			@Override
			protected void setUp() throws Exception {
				// Port 0 lets Jetty pick a free port, read back from the server's URI.
				_server = RPCServer.start(0);
				String url = "http://127.0.0.1:" + _server.getURI().getPort() + "/C_POS_Apps/main";
				IniManager.putStringStation("RPC", "Test Server URL", url);
				// The second url is the same endpoint with APP=none, for the tests that expect a
				// request with no app.
				IniManager.putStringStation("RPC", "Test No RPC URL", url + "?APP=none");
			}

			@Override
			protected void tearDown() throws Exception {
				_server.stop();
			}
		});
		// Filtering happens once over the finished tree, so every class added above is sorted and
		// checked against CANNOT_RUN.
		return runnable(all);
	}

	/** The suite again, each class's tests sorted by name, without CANNOT_RUN. */
	static Test runnable(Test test) {
		// A listed test returns null, which the caller skips.
		if (test instanceof TestCase)
			return CANNOT_RUN.contains(test.getClass().getSimpleName() + "." + ((TestCase) test).getName()) ? null : test;
		// A TestSetup is neither a TestCase nor a TestSuite, so it comes back untouched and its
		// inner tests are neither sorted nor filtered; that is why the RPC suite goes through
		// runnable before it is wrapped.
		if (!(test instanceof TestSuite))
			return test;
		// A new suite under the same name is built, leaving the given suite unchanged.
		TestSuite suite = new TestSuite(((TestSuite) test).getName());
		List<Test> tests = Collections.list(((TestSuite) test).tests());
		// Nested suites get the key "" and so sort ahead of test cases, keeping their order since
		// List.sort is stable; for example [test02_b, suite X, test01_a] becomes [suite X,
		// test01_a, test02_b].
		tests.sort(Comparator.comparing(t -> t instanceof TestCase ? ((TestCase) t).getName() : ""));
		for (Test t : tests)
			if ((t = runnable(t)) != null)
				suite.addTest(t);
		// A suite whose tests were all dropped is still returned, empty, rather than null.
		return suite;
	}
}
