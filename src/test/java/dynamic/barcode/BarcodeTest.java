package dynamic.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.Test;

import dynamic.barcode.coding.BarcodeAbstract;
import dynamic.barcode.gui.DrawBarcode;

public class BarcodeTest {

	/** Code 128: start B, A, B, then CODE A for the closing tab, the checksum (79) and stop. */
	@Test
	public void code128SwitchesCodeSetForLastCharacter() {
		BarcodeAbstract barcode = BarcodeAbstract.GetBarcode("AB\t", BarcodeAbstract.BARCODE_128);
		assertTrue(barcode.IsValid());
		assertEquals("1101001000010100011000100010110001110101111010000110100100011110101100011101011", barcode.getBarString());
	}

	/** Code 128 has no symbol for a letter above 127 (an accented one): such a value is refused, not encoded. */
	@Test
	public void code128RefusesAccentedLetter() {
		assertFalse(BarcodeAbstract.GetBarcode("CAF\u00c9", BarcodeAbstract.BARCODE_128).IsValid());
	}

	/** Interleaved 2 of 5 drawn: every '1' a black bar of the bar size, every '0' a gap. */
	@Test
	public void interleaved2of5Drawn() {
		String bars = BarcodeAbstract.GetBarcode("12", BarcodeAbstract.BARCODE_2OF5).getBarString();
		assertEquals("1010110100101011001101", bars);
		BufferedImage image = new BufferedImage(bars.length() * 2, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), 10);
		new DrawBarcode(false, bars, new Point(0, 0), new Dimension(2, 10)).draw(g);
		for (int x = 0; x < image.getWidth(); x++)
			assertEquals(bars.charAt(x / 2) == '1', image.getRGB(x, 9) == Color.black.getRGB());
	}
}
