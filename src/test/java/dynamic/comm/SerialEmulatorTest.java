/*
 * Checks two-way byte traffic between two ComSerialSocketEmulator ends opened on one derived com
 * port number: an office end built with true, which accepts in a daemon thread, and a shop end
 * built with false. The office thread reads five bytes, writes them back upper-cased, then
 * collects what a DasModem wrapped around the shop end sends. The main thread asserts both
 * directions only after joining that thread.
 */
package dynamic.comm;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * Serial I/O on the code's own socket emulator: the office side accepts, the shop side and a
 * DasModem on it talk to it.
 */
public class SerialEmulatorTest {

	@Test
	public void emulatorAndModem() throws Exception {
		int comport;
		try (ServerSocket socket = new ServerSocket(0)) {
			// comport is the free port less 8080, e.g. 40000 gives 31920; both emulator ends are
			// given only this number.
			comport = socket.getLocalPort() - 8080;
		}
		ComSerialSocketEmulator office = new ComSerialSocketEmulator(comport, true);
		office.open(new ComProperty(comport));
		String[] received = { "", "" };
		Thread officeThread = new Thread(() -> {
			try {
				office.accept();
				received[0] = new String(office.read(5));
				office.write(received[0].toUpperCase());
				// Reads in chunks until the ack text plus one more char has arrived; the final
				// assertion expects that extra char to be code 3, written after the ack.
				while (received[1].length() < DasModem.MODEM_STR_ACK.length() + 1)
					received[1] += new String(office.read(16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		officeThread.setDaemon(true);
		officeThread.start();
		ComSerialSocketEmulator shop = new ComSerialSocketEmulator(comport, false);
		shop.open(new ComProperty(comport));
		shop.write("hello");
		assertEquals("HELLO", new String(shop.read(5)));
		DasModem modem = new DasModem(shop);
		modem.sendAck();
		modem.sendHandshake();
		// Bounded wait, so a stuck office read cannot hang the test; the thread is a daemon for
		// the same reason.
		officeThread.join(5000);
		assertEquals("hello", received[0]);
		assertEquals(DasModem.MODEM_STR_ACK + (char) 3, received[1]);
		modem.close();
		office.closeOffice();
	}
}
