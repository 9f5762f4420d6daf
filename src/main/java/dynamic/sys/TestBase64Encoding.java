package dynamic.sys;

import dynamic.tools.ConsoleOnlyLog;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TestBase64Encoding {

	public static void main(String[] args) throws Exception {
		test1();
		test2();
	}
	
	/**
	 * getBytes() and new String() use the platform default charset, so this round trip only holds
	 * if that charset can encode the non-ASCII characters.
	 */
	private static void test1() throws IOException{
		String str = "test-中國34";
		BASE64Encoder encod = new BASE64Encoder();
		String strEncoder = encod.encode(str.getBytes());
		ConsoleOnlyLog.log(strEncoder);
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] bs = decoder.decodeBuffer(strEncoder);
		ConsoleOnlyLog.log(new String(bs));
	}
	
	/**
	 * ASCII-only input, so the round trip does not depend on the charset.
	 */
	private static void test2() throws IOException{
		String str = "abc";
		BASE64Encoder encod = new BASE64Encoder();
		String strEncoder = encod.encode(str.getBytes());
		ConsoleOnlyLog.log(strEncoder);
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] bs = decoder.decodeBuffer(strEncoder);
		ConsoleOnlyLog.log(new String(bs));
	}

}
