package dynamic.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;

import dynamic.socket.basic.TransferCom;
import dynamic.sys.DasError;
import testutil.PtyPair;

/** Serial ports (nrjavaserial behind gnu.io) on socat pty pairs, the test being the device on the peer end. */
public class SerialPortTest {

	@Test
	public void comSerialPortBothWays() throws Exception {
		try (PtyPair peer = new PtyPair(15)) {
			ComProperty property = new ComProperty("COM15");
			property.setReceiveTimeOut(2000);
			ComSerialPort port = new ComSerialPort();
			port.open(property);
			port.write("hello");
			assertEquals("hello", peer.await("hello"));
			peer.write("world");
			assertEquals("world", new String(port.read(5)));
			port.close();
			try {
				new ComSerialPort().open(new ComProperty("COM9"));
				fail();
			} catch (DasError e) {
				assertEquals("No Such Port: COM9", e.getMessage());
			}
		}
	}

	@Test
	public void serial32() throws Exception {
		try (PtyPair peer = new PtyPair(16)) {
			Serial32 port = new Serial32();
			port.open(new ComProperty("COM16"));
			port.getOutputStream().write("ping".getBytes());
			assertEquals("ping", peer.await("ping"));
			port.close();
		}
	}

	/** Both COMUtilities list the ports gnu.io knows and find those that open. */
	@Test
	public void listAndFindPorts() throws Exception {
		try (PtyPair peer = new PtyPair(17)) {
			assertEquals("[COM17]", Arrays.toString(COMUtilities.getComPorts()));
			assertEquals("[17]", COMUtilities.findOpenComports().toString());
			assertEquals("[17]", dynamic.comUtilities.COMUtilities.findOpenComports().toString());
			assertTrue(dynamic.comUtilities.COMUtilities.isUsableComport(17));
			assertFalse(dynamic.comUtilities.COMUtilities.isUsableComport(9));
			assertEquals("COM17", COMUtilities.getComPortsFill(true).get(0).getCaption());
			assertEquals(17, dynamic.comUtilities.COMUtilities.getComPortsFill(true).get(0).getInt());
		}
	}

	/** No telephone number: connect announces itself to the peer, which acknowledges each line. */
	@Test
	public void modemConnectAndSend() throws Exception {
		try (PtyPair peer = new PtyPair(18)) {
			peer.answer("\r\nCONN", text -> DasModem.MODEM_STR_ACK);
			peer.answer("\r\nCONN", text -> DasModem.MODEM_STR_ACK);
			DasModem modem = new DasModem(18);
			modem.connect("");
			modem.sendData("hello");
			String received = peer.await("hello");
			assertTrue(received, received.matches("\r\nCONN\u0003\r\nCONN[0-9.]+ *hello"));
			modem.close();
		}
	}

	/** The transfer rate test of the first commit: packets of 255 B, 1 KB and 10 KB, each acknowledged. */
	@Test
	public void commSendDataTest() throws Exception {
		try (PtyPair peer = new PtyPair(1)) {
			for (int size : new int[] { 255, 1024, 10240 })
				for (int i = 0; i < 4040; i++)
					peer.answerAt(text -> text.length() >= size ? size : -1, text -> "\u0003");
			CommSendDataTest.main(new String[0]);
			assertEquals(4040 * (255 + 1024 + 10240), peer.await("").length());
		}
	}

	/** The JSocket medium over a modem line: reads, times out, and hangs up on close. */
	@Test
	public void transferCom() throws Exception {
		try (PtyPair peer = new PtyPair(19)) {
			TransferCom medium = new TransferCom(19);
			medium.setTimeOut(500);
			assertEquals(500, medium.getTimeOut());
			peer.write("0123456789");
			assertEquals("0123456789", medium.readData(10));
			OutputStream out = medium.getOutputStream();
			out.write("data".getBytes());
			out.flush();
			assertEquals("data", peer.await("data"));
			medium.close();
			assertEquals("data+++ATH\rATZ\r", peer.await("ATZ\r"));
		}
	}
}
