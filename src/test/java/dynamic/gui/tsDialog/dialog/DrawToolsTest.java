/*
 * Checks DrawTools' gradient fill and ring border by painting panels into images and reading
 * single pixels, and runs the touch dialog sample with a ModalCloser that closes its modal dialog.
 */
package dynamic.gui.tsDialog.dialog;

import static org.junit.Assert.*;

import dynamic.guiInternal.tools.ModalCloser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.junit.Test;

public class DrawToolsTest {

	/**
	 * TYPE_INT_RGB starts black, so any pixel left unpainted reads as 0.
	 */
	private static BufferedImage paint(JPanel panel, boolean border) {
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		if (border) DrawTools.paintComponentBorder(g, panel);
		else DrawTools.fillComponentGradiant(g, panel, panel.getBackground());
		return img;
	}

	@Test
	public void touchDialogSampleShowsWithItsGradientBorder() {
		// Armed before main, so the modal dialog that main opens is closed and main returns.
		ModalCloser.closeSoon();
		ChanDialogTests.main(new String[0]);
		assertEquals(1, ModalCloser.closed);
	}

	@Test
	public void gradientRunsFromTheColourDownToWhiteInsideTheInsets() {
		JPanel panel = new JPanel();
		// 102 rows less the 1-pixel border above and below leaves 100 rows to fill.
		panel.setSize(40, 102);
		panel.setBorder(new LineBorder(Color.black, 1));
		panel.setBackground(new Color(55, 155, 255));
		BufferedImage img = paint(panel, false);
		assertEquals(new Color(55, 155, 255).getRGB(), img.getRGB(20, 1));
		// 100 rows: red climbs by 2 per row, green by 1, and none passes 255
		assertEquals(new Color(55 + 2 * 50, 155 + 50, 255).getRGB(), img.getRGB(20, 51));
		assertEquals(0, img.getRGB(20, 0) & 0xFFFFFF); // the inset row is left alone

		panel.setEnabled(false);
		// A disabled panel is filled with flat grey C0C0C0.
		assertEquals(new Color(0xC0, 0xC0, 0xC0).getRGB(), paint(panel, false).getRGB(20, 50));
	}

	@Test
	public void borderRingsStartAtTheLineColourAndEndWhite() {
		JPanel panel = new JPanel();
		panel.setSize(60, 60);
		panel.setBorder(new LineBorder(new Color(64, 0, 200), 6));
		BufferedImage img = paint(panel, true);
		assertEquals(new Color(64, 0, 200).getRGB(), img.getRGB(30, 0));
		assertEquals(Color.white.getRGB(), img.getRGB(30, 5));
		// Ring 1 of 6 moves a fifth of the way to white: (64+38, 51, 200+11), i.e. (102, 51, 211).
		assertEquals(new Color(64 + (255 - 64) / 5, 255 / 5, 200 + (255 - 200) / 5).getRGB(), img.getRGB(30, 1));
	}
}
