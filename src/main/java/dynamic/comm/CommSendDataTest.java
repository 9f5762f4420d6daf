/*
 * Times string transfers over a serial port, pairing each packet with a one-byte acknowledgement.
 * main opens COM1, starts one shared timer, then runs three tests with growing packet sizes, each
 * doing a short and a long run and logging elapsed seconds. Static state ties it together:
 * openPort must set _commPort and _time must exist before any test runs. Passing false to a test
 * switches it to the receiving side, which reads each packet and answers with the acknowledgement.
 * The same loop can therefore drive either end of a link.
 */
package dynamic.comm;

import dynamic.sys.TimeTicker;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.io.IOException;

/**
 * This class test the Transfer rate through COM-port.
 * 
 */
public class CommSendDataTest {
	private static ComSerialPort _commPort;

	private static TimeTicker _time;

	/**
	 * The sender discards incoming bytes until it sees this value; the receiver writes it after
	 * each packet.
	 */
	private static byte ACK = (byte) 0x03;

	/**
	 * Appears only in the log lines to label each run.
	 */
	private static int _baudRate = ComSerialPort.BAUDRATE_115200;

	/**
	 * method main
	 * 
	 * @param args String[]
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		TestLog.logFurther("  Test Comm transfers rate.\n");
		openPort(1, _baudRate);
		_time = new TimeTicker();
		sendStrTest1(true);
		sendStrTest2(true);
		sendStrTest3(true);
		_commPort.close();
	}

	/**
	 * method openPort
	 * 
	 * @param port int
	 * @param baudRate int
	 * @throws Exception
	 */
	protected static void openPort(int port, int baudRate) throws Exception {
		openPort(port);
	}

	/**
	 * method openPort
	 * 
	 * @param port int
	 * @throws Exception
	 */
	protected static void openPort(int port) throws Exception {
		_commPort = new ComSerialPort();
		_commPort.open((new ComProperty("COM" + port)));
	}

	private static void sendStrTest1(boolean isSend) throws Exception {
		_time.reStart();
		// 10000 / 250 evaluates to 40 packets; 1000000 / 250 below gives 4000.
		for (int i = 0; i < 10000 / 250; i++) {
			if (isSend) {
				sendDataStr(Str.padRight("abcde", 250) + "fghij");
				readAck();
			} else {
				readDataStr(255);// 250+5
				sendAck();
			}
		}
		TestLog.logFurther("Send 10K string data(255B/pack&" + _baudRate + "bps), need times:"
				+ _time.getElapseSeconds());

		_time.reStart();
		for (int i = 0; i < 1000000 / 250; i++) {
			if (isSend) {
				sendDataStr(Str.padRight("abcde", 250) + "fghij");
				readAck();
			} else {
				readDataStr(255);// 250+5
				sendAck();
			}
		}
		TestLog.logFurther("Send 1M string data(255B/pack&" + _baudRate + "bps), need times:"
				+ _time.getElapseSeconds());
	}

	private static void sendStrTest2(boolean isSend) throws Exception {
		// ----- 1 kB/Pack
		_time.reStart();
		for (int i = 0; i < 40; i++) {
			if (isSend) {
				sendDataStr(Str.padRight("abcde", 1024));
				readAck();
			} else {
				readDataStr(1024);
				sendAck();
			}
		}
		TestLog.logFurther("Send 10K string data(1KB/pack&" + _baudRate + "bps), need times:"
				+ _time.getElapseSeconds());

		_time.reStart();
		// 4000 packets of 1024 characters come to 4,096,000 characters in all.
		for (int i = 0; i < 4000; i++) {
			if (isSend) {
				sendDataStr(Str.padRight("abcde", 1024));
				readAck();
			} else {
				readDataStr(1024);
				sendAck();
			}
		}
		TestLog.logFurther("Send 1M string data(1KB/pack&" + _baudRate + "bps), need times:"
				+ _time.getElapseSeconds());
	}

	private static void sendStrTest3(boolean isSend) throws Exception {
		// ----- 10 kB/Pack
		_time.reStart();
		for (int i = 0; i < 40; i++) {
			if (isSend) {
				sendDataStr(Str.padRight("abcde", 10 * 1024));
				readAck();
			} else {
				readDataStr(10 * 1024);
				sendAck();
			}
		}
		TestLog.logFurther("Send 10K string data(10KB/pack&" + _baudRate + "bps), need times:"
				+ _time.getElapseSeconds());

		_time.reStart();
		// 4000 packets of 10 * 1024 = 10240 characters each come to 40,960,000 characters.
		for (int i = 0; i < 4000; i++) {
			if (isSend) {
				sendDataStr(Str.padRight("abcde", 10 * 1024));
				readAck();
			} else {
				readDataStr(10 * 1024);
				sendAck();
			}
		}
		TestLog.logFurther("Send 1M string data(10KB/pack&" + _baudRate + "bps), need times:"
				+ _time.getElapseSeconds());
	}

	private static void sendDataStr(String data) throws IOException {
		// write encodes as UTF-8 and flushes, so each packet leaves before the acknowledgement
		// wait begins.
		_commPort.write(data);
	}

	/**
	 * Collects chunks of up to len bytes until len characters have arrived; the data is only
	 * drained, never checked.
	 */
	private static void readDataStr(int len) throws IOException {
		String str = "";
		String data = "";
		do {
			data = new String(_commPort.read(len));
			// An empty chunk means the stream returned no bytes, so the method gives up, possibly
			// mid-packet.
			if (data.length() == 0)
				return;

			str = str + data;
		} while (str.length() < len);
	}

	private static void readAck() throws Exception {
		// ComSerialPort.read throws on timeout or end of stream, so this loop ends on the
		// acknowledgement or an exception.
		while (_commPort.read() != ACK)
			;
	}

	private static void sendAck() throws IOException {
		_commPort.write(new byte[] { ACK });
	}
}
