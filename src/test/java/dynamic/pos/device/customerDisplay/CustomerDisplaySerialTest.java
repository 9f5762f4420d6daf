package dynamic.pos.device.customerDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import testutil.PtyPair;
import testutil.TestIni;

/** The customer display on a COM port of the INI (a socat pty pair; the test reads the display's end). */
public class CustomerDisplaySerialTest {

	@Test
	public void linesReachTheDisplay() throws Exception {
		TestIni.use();
		try (PtyPair display = new PtyPair(11)) {
			CustomerDisplay.deviceType().write(String.valueOf(PosDisplay.PS_DISPLAY_STANDARD2));
			CustomerDisplay.comport().write("9");
			CustomerDisplay.openPort();
			assertFalse(CustomerDisplay.isPortOpen());
			CustomerDisplay.comport().write("11");
			CustomerDisplay.openPort();
			CustomerDisplay.showLine("Apple x2", "Apple x2", "TOTAL 12.50");
			CustomerDisplay.closePort();
			assertEquals("\u001bQAApple x2\r\u001bQBTOTAL 12.50\r", display.await("12.50\r"));
		}
	}
}
