package dynamic.socket.basic;

import dynamic.utilities.Str;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * this class specified the format of a packet
 */
public class SCPackage_old {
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
	 * BYTE_DECIMAL this value used to calculate byte value
	 */
	public static final int BYTE_DECIMAL = 128;
	/**
	 * _data the data of packet
	 */
	protected byte[] _data;

	/**
	 * same as divdata, recData convert to byte and use byte package method.
	 * 
	 * @param recData
	 *            String, the data need to divide
	 */

	public boolean divdata(String recData) {
		if (Str.empty(recData)) {
			return false;
		}
		return divdata(recData.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * convert received data to a packet, this method dynamic called after
	 * receive one packet of data
	 * 
	 * @param recData
	 *            need to convert to packet
	 * @return result the result of dividing
	 */
	public boolean divdata(byte[] recData) {
		boolean result = true;
		// 1. check the length of received
		// 2. check the validity of received value
		byte check = getCheckSum(recData, recData.length - 2);

		if (recData.length < HEAD_LEN + CHECK_LEN || recData.length > PACKET_LEN
				|| check != recData[recData.length - CHECK_LEN]) {
			return false;
		}

		// 3. pack the value
		_packet = recData;
		_head = recData[POS_HEAD];
		int dataLen = recData[POS_LEN_HIGH] * BYTE_DECIMAL + recData[POS_LEN_LOW];

		if (recData.length - HEAD_LEN - CHECK_LEN != dataLen) {

			return false;
		}
		_data = Arrays.copyOfRange(recData, HEAD_LEN, dataLen + HEAD_LEN);

		return result;
	}

	/**
	 * dynamic called after divdata and validate ,if not will be error.
	 * 
	 * @param recData
	 *            the packet received
	 * @return the length of the packet
	 */
	public static int getPacketLen(byte[] recData) {
		return recData[POS_LEN_HIGH] * BYTE_DECIMAL + recData[POS_LEN_LOW] + HEAD_LEN + CHECK_LEN;
	}

	/**
	 * _packet the received data pack into package
	 */
	protected byte[] _packet;

	/**
	 * head code
	 */
	protected int _head;

	/**
	 * create a null packet only has head.
	 * 
	 * @param head
	 * @see dynamic.socket.basic.SCPackage_old#pack(int, byte[])
	 * @see dynamic.socket.basic.SCPackage_old#getCheckSum(byte[], int)
	 */
	public boolean pack(int head) {
		return pack(head, new byte[0]);
	}

	/**
	 * same as pack method but convert data to byte.
	 * 
	 * @param head
	 * @see dynamic.socket.basic.SCPackage_old#pack(int, byte[])
	 */
	public boolean pack(int head, String data) {
		return pack(head, data.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * create a Packet, include data and check length and set data and checkSum
	 * byte.
	 * 
	 * @param head
	 *            the head of the packet,will be set to _head
	 * @param data
	 *            the data will be set to _data
	 * @return if success then true
	 * @see dynamic.socket.basic.SCPackage_old#getCheckSum(byte[], int)
	 */
	public boolean pack(int head, byte[] data) {
		if (data.length > DATA_LEN) {
			return false;
		}
		_head = head;
		int dataLen = data.length > 0 ? data.length : 0;
		_packet = new byte[data.length + HEAD_LEN + CHECK_LEN];
		_packet[POS_HEAD] = (byte) _head;
		_packet[POS_LEN_HIGH] = (byte) (dataLen / BYTE_DECIMAL);
		_packet[POS_LEN_LOW] = (byte) (dataLen % BYTE_DECIMAL);
		if (dataLen > 0) {
			_data = data;
			System.arraycopy(_data, 0, _packet, HEAD_LEN, dataLen);

		} else {
			_data = new byte[0];
		}
		byte check = getCheckSum(_packet, _packet.length - 2);
		_packet[_packet.length - CHECK_LEN] = check;
		return true;
	}

	/**
	 * calculate checksum
	 * 
	 * @param data
	 *            the data that need to calculate checksum
	 * @param calNum
	 *            calculate the end bytes,from 0
	 * @return
	 */
	protected byte getCheckSum(byte[] data, int calNum) {
		byte checkSum = 0;
		for (int i = 0; i < calNum; i++) {
			checkSum += data[i];
		}

		return (byte) java.lang.Math.abs(checkSum);
	}

	/**
	 * @return _data get the data of a packet
	 */

	public byte[] getData() {
		return _data;
	}

	/**
	 * @return _packet get the pack of a packet
	 */
	public byte[] getPacket() {
		return _packet;
	}

	/**
	 * @return _head get the head code of a packet
	 */
	public int getHead() {
		return _head;
	}

}
