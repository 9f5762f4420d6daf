/*
 * Round-trips a string mixing ASCII and Chinese characters through RPCEncoding encode and decode,
 * with the UTF-8 flag on and then off, asserting it comes back unchanged.
 */
package tests.rpc;

import dynamic.appLib.xml.RPCEncoding;
import dynamic.tools.TraceLog;

import junit.framework.TestCase;

public class RPCEncodingTest extends TestCase {
	public void test1(){
		String val="ABC 中國";
		testEncoding(val, true);
		testEncoding(val, false);
	}
	private void testEncoding(String val,boolean useUTF8) {
		String encoded=RPCEncoding.encode( val,useUTF8);
		TraceLog.log("original", val);
		TraceLog.log("encode", encoded);
		String decoded=RPCEncoding.decode(encoded,  useUTF8);
		assertEquals(val, decoded);
	}
}
