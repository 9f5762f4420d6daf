/*
 * Draws text with DrawObj into white images and finds the columns holding black ink. Auto-wrapped
 * text must break into lines within the width, centred text must leave equal margins, and
 * right-aligned text must end a few pixels from the edge. yCenter must place one font row in the
 * middle of the height. ModalCloser disposes the auto-wrap sample's modal window so its main
 * returns.
 */
package dynamic.guiInternal.paint;

import static org.junit.Assert.*;

import dynamic.guiInternal.tools.ModalCloser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import org.junit.Test;

public class DrawObjDrawingTest {

	/**
	 * Returns a white RGB image; the black colour set here goes with a Graphics2D that is dropped,
	 * so callers create their own and set the colour again.
	 */
	private static BufferedImage image(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.black);
		return img;
	}

	/** {leftmost, rightmost} column holding ink, or null */
	private static int[] inkColumns(BufferedImage img) {
		// Scans columns from left to right, so left keeps the first column with a non-white pixel
		// and right moves on to the last one.
		int left = -1, right = -1;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) != Color.white.getRGB()) {
					if (left < 0) left = x;
					right = x;
				}
		return left < 0 ? null : new int[] { left, right };
	}

	@Test
	public void autoWrapSampleRunsAndLongTextWrapsToSeveralLines() {
		// Armed before main, whose modal dialog would otherwise block the test; closed counts 1
		// once the timer has disposed it.
		ModalCloser.closeSoon();
		DrawObjTest2_AutoWrap.main(new String[0]);
		assertEquals(1, ModalCloser.closed);

		JLabel label = new JLabel();
		label.setFont(new Font("COURIER", Font.PLAIN, 40));
		label.setSize(250, 650);
		BufferedImage img = image(250, 650);
		Graphics2D g = img.createGraphics();
		g.setFont(label.getFont());
		g.setColor(Color.black);
		int used = DrawObj.createDrawObj(label).drawStringComponentAutoWrapLeft(g, "This is interesting", 30, 35);
		// The result is read as a height in steps of 35, so 70 or more means the phrase took at
		// least two lines.
		assertTrue("lines: " + used / 35, used >= 70 && used % 35 == 0);
		// inkColumns returns null for a blank image, so this also needs some ink to have been
		// drawn.
		assertTrue(inkColumns(img)[1] < 250);
	}

	@Test
	public void centredAndRightAlignedTextSitWhereTheComponentSays() {
		JLabel label = new JLabel();
		label.setSize(200, 100);
		Font font = new Font("Dialog", Font.PLAIN, 20);
		label.setFont(font);
		DrawObj drawObj = DrawObj.createDrawObj(label);

		BufferedImage img = image(200, 100);
		Graphics2D g = img.createGraphics();
		g.setFont(font);
		g.setColor(Color.black);
		drawObj.drawStringCenter(g, "Good", 50);
		int[] ink = inkColumns(img);
		// The left margin ink[0] and the right margin 199 - ink[1] may differ by up to 4 pixels;
		// for example, ink from 70 to 131 gives margins of 70 and 68.
		assertTrue("left " + ink[0] + " right " + ink[1], Math.abs(ink[0] - (199 - ink[1])) <= 4);

		img = image(200, 100);
		g = img.createGraphics();
		g.setFont(font);
		drawObj.drawStringComponentRight(g, "right", 50);
		ink = inkColumns(img);
		// The last ink column must lie between 4 and 9 pixels inside the 199 edge.
		assertTrue("right end " + ink[1], ink[1] <= 195 && ink[1] >= 190);

		// one row of the font is centred in the 100 pixel height
		int height = label.getFontMetrics(font).getHeight();
		// For example, with a row height of 23 and an ascent of 19, the baseline is (100 - 23) / 2
		// + 19 = 38 + 19 = 57, using integer division.
		assertEquals((100 - height) / 2 + label.getFontMetrics(font).getAscent(), drawObj.yCenter(font));
	}
}
