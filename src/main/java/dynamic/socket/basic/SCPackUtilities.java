package dynamic.socket.basic;

import dynamic.tools.TestLog;

public class SCPackUtilities {

	public static void main(String[] args) {
		TestLog.log("A:" + intToByte2(100)[0] + ":" + intToByte2(100)[1]);

		String testStr = "test Send data";
		SCPackage2 pk = new SCPackage2(1, testStr);
		byte[] resultPK = pk.getPacket();
		TestLog.log("" + resultPK[resultPK.length - 1]);

	}

	/**
	 * this value used to calculate byte vale
	 */
	public static final int BYTE_DECIMAL = 128;

	/**
	 * convert long value to byte[4] for the package length value
	 * 
	 * @param longNumber
	 *            long value
	 * @return byte[] 4 bytes
	 */

	public static byte[] longToByte4(long longNumber) {
		byte[] result = new byte[4];
		for (int i = 3; i >= 0; i--) {
			result[i] = (byte) (longNumber % (long) BYTE_DECIMAL);
			longNumber = longNumber / BYTE_DECIMAL;
		}
		return result;
	}

	/**
	 * convert byte[4] to long value for the package length value
	 * 
	 * @param data
	 * @return long data
	 */
	public static long byte4ToLong(byte[] data) {
		return ((data[0] * BYTE_DECIMAL + data[1]) * BYTE_DECIMAL + data[2]) * BYTE_DECIMAL + data[3];
	}

	/**
	 * convert a int number to byte[2]
	 * 
	 * @param intNumber
	 * @return bytes
	 */
	public static byte[] intToByte2(int intNumber) {
		byte[] result = new byte[2];
		result[0] = (byte) (intNumber / BYTE_DECIMAL);
		result[1] = (byte) (intNumber % BYTE_DECIMAL);
		return result;
	}

	/**
	 * convert a byte to a int number
	 * 
	 * @param data
	 *            byte[2]
	 * @return int the value of byte[2]
	 */
	public static int byte2ToInt(byte[] data) {
		return data[0] * BYTE_DECIMAL + data[1];
	}

	public static int byte2ToInt(byte[] data, int startPos) {
		return data[startPos] * BYTE_DECIMAL + data[startPos + 1];
	}

	public static byte[] combinBytes(byte[][] bs) {
		int len = 0;
		for (byte[] b : bs) {
			len += b.length;
		}
		byte[] result = new byte[len];
		int startPos = 0;
		for (byte[] b : bs) {
			System.arraycopy(b, 0, result, startPos, b.length);
			startPos += b.length;
		}
		return result;
	}

}
