/*
 * Console round trip through java.util.Base64: each test encodes a string's bytes, logs the
 * encoded text, decodes it and logs the rebuilt string. test1 uses non-ASCII characters; test2
 * uses plain ASCII.
 */
package dynamic.sys;

import dynamic.tools.ConsoleOnlyLog;

import java.io.IOException;

import java.util.Base64;

public class TestBase64Encoding {

	public static void main(String[] args) throws Exception {
		test1();
		test2();
	}
	
	private static void test1() throws IOException{
		String str = "test-中國34";
		Base64.Encoder encod = Base64.getEncoder();
		// getBytes() and new String(bs) both use the platform default charset, so the non-ASCII
		// text survives only if that charset can encode it.
		String strEncoder = encod.encodeToString(str.getBytes());
		ConsoleOnlyLog.log(strEncoder);
		Base64.Decoder decoder = Base64.getDecoder();
		byte[] bs = decoder.decode(strEncoder);
		ConsoleOnlyLog.log(new String(bs));
	}
	
	private static void test2() throws IOException{
		String str = "abc";
		Base64.Encoder encod = Base64.getEncoder();
		String strEncoder = encod.encodeToString(str.getBytes());
		ConsoleOnlyLog.log(strEncoder);
		Base64.Decoder decoder = Base64.getDecoder();
		byte[] bs = decoder.decode(strEncoder);
		ConsoleOnlyLog.log(new String(bs));
	}

}
