/*
 * Chainable JUnit checks on a ServerInterface cursor: each field assertion reads the record the
 * server is currently on, and next moves it forward. createTester runs a query through
 * SystemDatabase.selectNext, while the constructor takes a server that is already positioned.
 * Whole-record comparison is handed to ServerIOTester using the server's own structure.
 */
package dynamic.tools;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;

import junit.framework.Assert;

public class ServerTester {
	ServerInterface _server;

	public static ServerTester createTester(String sqlstr) throws DasError {
		ArrayServerInterface server = SystemDatabase.selectNext(sqlstr);
		return new ServerTester(server);
	}

	public void next() {
		_server.next();
	}

	public ServerTester assertRecCount(int expectRecCount) {
		Assert.assertEquals("recCount", expectRecCount, _server.getReccount());
		return this;
	}

	public ServerTester(ServerInterface serverNexted) {
		_server = serverNexted;
	}

	public ServerTester assertFieldEqs(String field, char expectVal) {
		Assert.assertEquals(field, expectVal, _server.fieldgetChar(field));
		return this;
	}

	public ServerTester assertFieldEqs(String field, String expectVal) {
		Assert.assertEquals(field, expectVal, _server.fieldgetTrim(field));
		return this;
	}

	public ServerTester assertFieldEqs(String field, int expectVal) {
		Assert.assertEquals(field, expectVal, _server.fieldgetInt(field));
		return this;
	}

	public ServerTester assertFieldEqs(String field, double expectVal) {
		// Doubles count as equal when within 0.0000001 of each other, so 100.1 and 100.10000005
		// pass.
		Assert.assertEquals(field, expectVal, _server.fieldgetDouble(field), 0.0000001);
		return this;
	}

	public ServerTester assertFieldEqs(String field, DasDate expectVal) {
		Assert.assertEquals(field, expectVal, _server.fieldgetDate(field));
		return this;
	}

	public ServerTester assertFieldEqs(String field, boolean expectVal) {
		Assert.assertEquals(field, expectVal, _server.fieldgetBoolean(field));
		return this;
	}

	public void assertFieldsEqs(FieldsInterface tranIO) {
		// No fields are excluded from the comparison.
		assertFieldsEqs(tranIO, null);
	}

	public void assertFieldsEqs(FieldsInterface tranIO, String[] excludeFields) {
		// A new ServerIOTester wraps the same server on each call, so it always sees the current
		// record.
		new ServerIOTester(_server).assertFieldsEqs(tranIO, _server.getStruct(), excludeFields);
	}

}
