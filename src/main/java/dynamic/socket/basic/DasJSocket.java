/*
 * Exchanges framed packets over a DasSocket. Writes wrap a head code and a payload in SCPackage2.
 * readPacket polls the buffered input until a whole frame has arrived (three header bytes, the
 * payload and one checksum byte), then validates it and unpacks it.
 */
package dynamic.socket.basic;

import dynamic.sys.TimeTicker;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 内容摘要： 使用Dscet4网络传输组件收发数据的代理，具备不同操作包处理功能。
 */
public class DasJSocket extends DasSocket {
	public static final int TASK_REQUEST_METHOD = 32; // 发送请求标准方法package:0x20

	public static final int TASK_SEND_DATA = 33; // 发送数据包

	public static final int TASK_OK = 1;

	public static final int TASK_ERROR = 2;

	public static final int TASK_END = 3;

	private static final long READ_PACKAGE_TIMEOUT = 60; // 讀取包數據的超時時間，單位為秒

	public DasJSocket(TransferMediumInterface socket) throws Exception {
		super(socket);
	}

	public void writePacket(int head) throws IOException {
		writePacket(head, new byte[0]);
	}

	public void writePacket(int head, String data) throws IOException {
		writePacket(head, data.getBytes(Charset.forName("UTF-8")));
	}

	public void writePacket(int head, byte[] data) throws IOException {
		write(new SCPackage2(head, data).getPacket());
	}

	public SCPackage2 readPacket() throws Exception {
		byte[] header, data, packet;
		TimeTicker tick = new TimeTicker();

		// Polls available() without sleeping, for up to SOCKET_TIMEOUT seconds, before reading the
		// header.
		while (_in.available() < 3) {
			if (tick.getElapseSeconds() > SOCKET_TIMEOUT)
				throw new SCTimeOutException("Read Package Header");
		}
		header = new byte[3];
		_in.read(header);

		int dataLen = SCPackage2.getDataLenFromPack(header);
		tick.reStart();
		// The timer restarts for the data wait, which is capped at READ_PACKAGE_TIMEOUT (60
		// seconds) and sleeps 2 ms between checks.
		while (_in.available() < dataLen + 1) {
			Thread.sleep(2);
			if (tick.getElapseSeconds() > READ_PACKAGE_TIMEOUT)
				throw new SCTimeOutException("Read Package Data");
		}

		data = new byte[dataLen + 1]; // 加1为读取checkSum
		_in.read(data);
		packet = SCPackUtilities.combinBytes(new byte[][] { header, data });

		if (!SCPackage2.validateCheckSum(packet))
			throw new IOException("Socket Read Package Check Sum Error!");

		return SCPackage2.unpack(packet);
	}

	public void writeOK() throws Exception {
		writePacket(TASK_OK);
	}

	public void writeEnd() throws Exception {
		writePacket(TASK_END);
	}

	public void readReponse(int reponse) throws Exception {
		SCPackage2 trData;

		// Packets with any other head are read and discarded; the loop ends only on a match or
		// when readPacket throws.
		do {
			trData = readPacket();
		} while (trData.getHead() != reponse);
	}
}
