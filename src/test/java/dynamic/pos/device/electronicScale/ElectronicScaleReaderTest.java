/*
 * Drives the scale reader through its built-in emulator device, setting the weight by typing into
 * the emulator dialog's field as a user would.
 */
package dynamic.pos.device.electronicScale;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The scale through the code's own emulator: its dialog's weight in kilograms, read in grams. */
public class ElectronicScaleReaderTest {

	@Test
	public void emulatorReadsGrams() throws Exception {
		ElectronicScaleReader reader = ElectronicScaleReader.createEmulator();
		reader.openDevice();
		assertEquals(0, reader.readScale().getWeight(), 0);
		EmulatorDialog dialog = ((ElectronicScaleDeviceEmulator) reader._device)._dialog;
		// A kilogram value typed here reads back in grams, so 0.75 gives 750 with unit g.
		dialog._weightField.setText("0.75");
		ElectronicScaleResult result = reader.readUntileStabled();
		assertEquals("g", result.getUnit());
		assertEquals(750, result.getWeight(), 0.001);
		dialog._weightField.setText("abc");
		assertEquals(0, reader.readScale().getWeight(), 0);
		reader.closeDevice();
	}
}
