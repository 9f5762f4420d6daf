/*
 * Covers parsing of colour settings with fallbacks, and the shared WinScaler singleton, which
 * scales sizes from a 1024x768 base by the desktop size and is reset to that base afterwards.
 */
package dynamic.gui.systemObjs;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;

import org.junit.Test;

public class ColorsScalerTest {

	@Test
	public void colourSettingReadsBackgroundAndForegroundOrFallsBack() {
		// Two RGB values joined by ";" give background then foreground; getReverse swaps them.
		Colors colors = Colors.parseString(Colors.toRGB(Color.red) + ";" + Colors.toRGB(Color.blue));
		assertEquals(Color.red, colors.background());
		assertEquals(Color.blue, colors.foreground());
		assertEquals(Color.blue, colors.getReverse().background());
		// A single value sets only the background; foreground falls back to black.
		Colors comma = Colors.parseString("10,20,30");
		assertEquals(new Color(10, 20, 30), comma.background());
		assertEquals(Color.black, comma.foreground());
		// A value too short to read falls back to white on black.
		Colors bad = Colors.parseString("10");
		assertEquals(Color.white, bad.background());
		assertEquals(Color.black, bad.foreground());
	}

	@Test
	public void scalerScalesFrom1024x768() {
		WinScaler scaler = WinScaler.instance();
		try {
			assertFalse(scaler.isScaled());
			assertEquals(100, scaler.getScaledWidth(100));
			scaler.setDesktopSize(new Dimension(1920, 1024));
			assertTrue(scaler.isScaled());
			// 1920/1024 gives 187.5, kept as 187; 1024/768 gives 133.3, kept as 133.
			assertEquals(187, scaler.getScaledWidth(100));
			assertEquals(133, scaler.getScaledHeight(100));
			// 3 by the smaller ratio, 1.333, gives 4.
			assertEquals(4, scaler.getScaledMin(3));
			assertEquals(new Dimension(187, 133), scaler.getScaledSize(100, 100));
			assertEquals(1.0, scaler.getFontElongation(), 1e-9);
			scaler.setDesktopSize(new Dimension(1280, 1024));
			// At 1280x1024 the elongation is the height ratio 1.333 over the width ratio 1.25.
			assertEquals(1024.0 / 768 / 1.25, scaler.getFontElongation(), 1e-9);
			scaler.setDesktopSize(new Dimension(1024, 600)); // a netbook screen: heights shrink
			assertTrue(scaler.isScaled());
			// 600/768 of 100 is 78.1, kept as 78.
			assertEquals(78, scaler.getScaledHeight(100));
		} finally {
			// The scaler is a singleton, so its base size is restored even when an assertion
			// fails.
			scaler.setDesktopSize(new Dimension(1024, 768));
		}
	}
}
