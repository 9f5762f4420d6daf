package dynamic.pos.device.electronicScale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import dynamic.sys.DasError;
import testutil.PtyPair;

/** The CAS PD-II scale on a COM port (a socat pty pair): the test is the scale, answering each W with a weight frame. */
public class CasPDIISerialTest {

	@Test
	public void weightFrameReadAsGrams() throws Exception {
		try (PtyPair scale = new PtyPair(13)) {
			scale.answer("W\r", command -> "\n0.750kg\r\n00\r\u0003");
			ElectronicScaleReader reader = ElectronicScaleReader.createEC_CasPDII("COM13");
			reader.openDevice();
			ElectronicScaleResult result = reader.readScale();
			reader.closeDevice();
			assertEquals("g", result.getUnit());
			assertEquals(750, result.getWeight(), 0.001);
			try {
				ElectronicScaleReader.createEC_CasPDII("COM9").openDevice();
				fail();
			} catch (DasError e) {
				assertEquals("No Such Port: COM9", e.getMessage());
			}
		}
	}

	/** A weight right-aligned behind a space, below zero after a tare: read with its sign. */
	@Test
	public void signedWeightBehindASpace() throws Exception {
		try (PtyPair scale = new PtyPair(13)) {
			scale.answer("W\r", command -> "\n -0.120kg\r\n00\r\u0003");
			ElectronicScaleReader reader = ElectronicScaleReader.createEC_CasPDII("COM13");
			reader.openDevice();
			ElectronicScaleResult result = reader.readScale();
			reader.closeDevice();
			assertEquals(-120, result.getWeight(), 0.001);
		}
	}
}
