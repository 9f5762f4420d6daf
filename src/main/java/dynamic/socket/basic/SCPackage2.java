package dynamic.socket.basic;

import java.nio.charset.Charset;
import java.util.Arrays;

public class SCPackage2 {
	/**
	 * FILE_CODE is used for string constract
	 */
	public static final String FILE_CODE = "UTF-8";

	public static final int HEAD_LEN = 3;

	public static final int CHECK_LEN = 1;
	/**
	 * DATA_LEN data length limit in the packet
	 */
	public static final int DATA_LEN = 8192;
	/**
	 * PACKET_LEN the length of the packet, 8196
	 */
	public static final int PACKET_LEN = DATA_LEN + HEAD_LEN + CHECK_LEN;

	public static final int POS_HEAD = 0;
	public static final int POS_LEN_HIGH = 1;
	public static final int POS_LEN_LOW = 2;

	/**
	 * _data the data of packet
	 */
	protected byte[] _data;

	/**
	 * CONSTRACT start
	 */

	public SCPackage2(int head, String data) {
		this(head, data.getBytes(Charset.forName("UTF-8")));
	}

	public SCPackage2(int head, byte[] data) {
		this(head, data, data.length);
	}

	public SCPackage2(int head, byte[] data, int dataLen) {
		_head = head;
		_data = Arrays.copyOf(data, dataLen);
	}

	/**
	 * CONSTRACT end
	 */

	/**
	 *
	 * @param data
	 *            the data that need to calculate checksum
	 * @param calNum
	 *            calculate the end bytes,from 0
	 * @return
	 */
	protected static byte calculateCheckSum(byte[] data, int calNum) {
		byte checkSum = 0;
		for (int i = 0; i < calNum; i++) {
			checkSum += data[i];
		}

		return (byte) java.lang.Math.abs(checkSum);
	}

	public byte[] getData() {
		return _data;
	}

	// ------------PACK---------
	public byte[] getPacket() {
		int dataLen = _data.length;
		byte[] packet = new byte[dataLen + HEAD_LEN + CHECK_LEN];
		packet[0] = (byte) _head;
		System.arraycopy(SCPackUtilities.intToByte2(dataLen), 0, packet, 1, 2);
		System.arraycopy(_data, 0, packet, 3, dataLen);
		packet[packet.length - 1] = calculateCheckSum(packet, packet.length - 2);
		return packet;
	}

	public static int getDataLenFromPack(byte[] pack) {
		return SCPackUtilities.byte2ToInt(pack, POS_LEN_HIGH);
	}

	// ---------UNPACK----------------------
	public static SCPackage2 unpack(String recData) {
		return unpack(recData.getBytes(Charset.forName("UTF-8")));

	}

	public static SCPackage2 unpack(byte[] packdata) { // without validating
														// the checksum
		return new SCPackage2(packdata[POS_HEAD],
				Arrays.copyOfRange(packdata, HEAD_LEN, getDataLenFromPack(packdata) + HEAD_LEN));
	}

	/**
	 * @return true if the length and checksum of the packet are valid
	 */
	public static boolean validateCheckSum(byte[] pack) {
		if (pack.length < HEAD_LEN + CHECK_LEN || pack.length > PACKET_LEN
				|| calculateCheckSum(pack, pack.length - 2) != pack[pack.length - 1]) {
			return false;
		}

		if (pack.length != getPacketLen(pack)) {
			return false;
		}
		return true;
	}

	/**
	 * @return _head get the head code of a packet
	 */
	public int getHead() {
		return _head;
	}

	/**
	 * head code
	 */
	protected int _head;

	/**
	 * dynamic called after validate , if not will be error.
	 * 
	 * @param pack
	 *            the packet received
	 * @return the length of the packet
	 */
	public static int getPacketLen(byte[] pack) {

		return getDataLenFromPack(pack) + HEAD_LEN + CHECK_LEN;
	}

}
