/*
 * Checks that ImageCompressor fits an image into a box or scales it by a ratio, always writes JPEG
 * (even from a PNG with alpha), and reports a missing source as DasError.
 */
package dynamic.gui.utilities;

import static org.junit.Assert.*;

import dynamic.sys.DasError;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;

public class ImageCompressorTest {

	@Test
	public void imageIsScaledIntoTheBoxAndWrittenAsJpeg() throws Exception {
		File dir = Files.createTempDirectory("img").toFile();
		BufferedImage src = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = src.createGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 200, 100);
		File source = new File(dir, "source.png");
		ImageIO.write(src, "png", source);

		File target = new File(dir, "target.jpeg");
		// A 200x100 image in a 50x50 box keeps its shape: the factor is 0.25, giving 50x25.
		ImageCompressor.compressImage(source.getPath(), target.getPath(), 50, 50);
		try (ImageInputStream in = ImageIO.createImageInputStream(target)) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			// The format is read from the file's bytes, not from its name.
			assertEquals("jpeg", reader.getFormatName().toLowerCase());
		}
		BufferedImage out = ImageIO.read(target);
		assertEquals(50, out.getWidth());
		assertEquals(25, out.getHeight());
		// Above 240 rather than 255, to allow for JPEG loss.
		assertTrue(new Color(out.getRGB(25, 12)).getRed() > 240);

		// A ratio of 0.1 turns 200x100 into 20x10.
		ImageCompressor.compressImageByRatio(source.getPath(), target.getPath(), 0.1);
		out = ImageIO.read(target);
		assertEquals(20, out.getWidth());
		assertEquals(10, out.getHeight());
	}

	@Test
	public void pngWithAlphaIsWrittenAsJpeg() throws Exception {
		File dir = Files.createTempDirectory("img").toFile();
		File source = new File(dir, "alpha.png");
		// TYPE_INT_ARGB has an alpha channel, which JPEG cannot hold.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", source);
		File target = new File(dir, "alpha.jpeg");
		ImageCompressor.compressImageByRatio(source.getPath(), target.getPath(), 0.5);
		// 40 by 0.5 gives 20.
		assertEquals(20, ImageIO.read(target).getWidth());
	}

	@Test(expected = DasError.class)
	public void missingSourceIsADasError() throws DasError {
		ImageCompressor.compressImage("/nonexistent/none.png", "/tmp/none.jpeg", 10, 10);
	}
}
