/*
 * Checks that ServerTester accepts equal records and raises AssertionFailedError for each kind of
 * mismatch. Two array servers are built from the same structure and filled with the same three
 * records. testFailed changes one field of the second server, expects a failure, then copies the
 * first server's fields back and asserts a match before the next change; test walks both servers
 * and expects every record to match.
 */
package dynamic.tools;

import dynamic.sys.DasDate;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.servers.ServerUtilities0;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class ServerTesterTest extends TestCase {
	private static final int TEST_RECCOUNT = 3;

	private void appendTestRecord(ArrayServerInterface server1) {
		// Both servers are filled by this same loop, so their records match one for one; for i = 1
		// the record is PRD1, suspended, type 'B', stock 1 and value 101.1.
		for (int i = 1; i <= TEST_RECCOUNT; i++) {
			server1.append();
			server1.fieldput("product", "PRD" + i);
			server1.fieldput("trandate", new DasDate().createAddDays(i));
			server1.fieldput("ISSuspended", i == 1);
			server1.fieldput("type", (char) ('A' + i));
			server1.fieldput("stock1", i);
			server1.fieldput("value", 100.0d + i + 0.1);

		}
	}

	private DBStruct getTestStruct() {
		DBStruct struct = new DBStruct();
		struct.addFieldString("Product", 14);
		struct.addFieldDate("Trandate");
		struct.addFieldBoolean("IsSuspended");
		struct.addFieldNumeric("stock1", 8, 0);
		struct.addFieldNumeric("value", 12, 2);
		struct.addFieldChar("type");

		return struct;
	}

	public void testFailed() {
		ArrayServerInterface server1 = ServerUtilities0.createArrayServer(getTestStruct());
		appendTestRecord(server1);

		ArrayServerInterface server2 = ServerUtilities0.createArrayServer(getTestStruct());
		appendTestRecord(server2);

		server1.first();
		server2.first();
		ServerTester tester = new ServerTester(server1);
		try {
			// The servers hold 3 records, so expecting 2 must fail; reaching the throw means the
			// check passed when it should not have.
			tester.assertRecCount(2);
			throw new RuntimeException("should Assert Error");
		} catch (AssertionFailedError e) {
			//Success
		}
		try {
			server2.fieldput("product", "P1");
			tester.assertFieldsEqs(server2);
			throw new RuntimeException("should Assert Error");
		} catch (AssertionFailedError e) {
			//Success  
		}
		// Restoring server2 from server1 and asserting a match before each change makes sure that
		// each later failure comes from the one changed field alone.
		server2.copyFieldsFrom(server1);
		tester.assertFieldsEqs(server2);
		try {
			server2.fieldput("trandate", server2.fieldgetDate("trandate").createAddDays(1));
			tester.assertFieldsEqs(server2);
			throw new RuntimeException("should Assert Error");
		} catch (AssertionFailedError e) {
			//Success    
		}
		server2.copyFieldsFrom(server1);
		tester.assertFieldsEqs(server2);
		try {
			server2.fieldput("isSuspended", !server2.fieldgetBoolean("isSuspended"));
			tester.assertFieldsEqs(server2);
			throw new RuntimeException("should Assert Error");
		} catch (AssertionFailedError e) {
			//Success  
		}

		server2.copyFieldsFrom(server1);
		tester.assertFieldsEqs(server2);
		try {
			server2.fieldput("type", (char) (server2.fieldgetChar("type") + 1));
			tester.assertFieldsEqs(server2);
			throw new RuntimeException("should Assert Error");
		} catch (AssertionFailedError e) {
			//Success  
		}
		server2.copyFieldsFrom(server1);
		tester.assertFieldsEqs(server2);

		try {
			server2.fieldput("stock1", server2.fieldgetInt("Stock1") + 1);
			tester.assertFieldsEqs(server2);
			throw new RuntimeException("should Assert Error");
		} catch (AssertionFailedError e) {
			//Success  
		}
		server2.copyFieldsFrom(server1);
		tester.assertFieldsEqs(server2);

		try {
			// An added 0.011 must fail because the record comparison goes through ServerIOTester,
			// which compares doubles exactly.
			server2.fieldput("value", server2.fieldgetDouble("value") + 0.011);
			tester.assertFieldsEqs(server2);
			throw new RuntimeException("should Assert Error");
		} catch (AssertionFailedError e) {
			//Success  
		}
		server2.copyFieldsFrom(server1);
		tester.assertFieldsEqs(server2);
	}

	public void test() {
		ArrayServerInterface server1 = ServerUtilities0.createArrayServer(getTestStruct());
		appendTestRecord(server1);

		ArrayServerInterface server2 = ServerUtilities0.createArrayServer(getTestStruct());
		appendTestRecord(server2);

		ServerTester tester = new ServerTester(server1);

		// The count is checked before the loop because the test relies on every record being
		// compared.
		tester.assertRecCount(TEST_RECCOUNT);
		server1.first();
		server2.first();
		// Both servers move in step, so each pass compares records with the same index.
		while (!server1.isAfterLast()) {
			tester.assertFieldsEqs(server2);

			server1.next();
			server2.next();

		}

	}

}
