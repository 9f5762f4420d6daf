/*
 * Draws test content through a GraphicPrinterInterface onto a Swing panel in a dialog. The printer
 * test reuses the same routines. Several helpers exercise font sizes, font scaling and string
 * scaling, and log character widths. The panel and the printer path both call testPrint, which
 * draws a caption and a test image twice. All text, font names and the image file name are slices
 * of one shared string table.
 */
package dynamic.chanSamples;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiLib.viewDialog.FontTransfer;
import dynamic.guiLib.viewDialog.GraphicPrinterInterface;
import dynamic.guiLib.viewDialog.GraphicPrinterPrinter;
import dynamic.tools.TestLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

public class GraphicPrinterPrinterTest_Screen extends DasDialogMaster
{
	static void testPrint01_FontSize(GraphicPrinterInterface graphicPrinter)
	{
		// Row 1 uses a 20-point font and rows 2 to 4 use a 10-point font. Each row i starts at y =
		// i * 100, with further lines at +30 and +60.
		for(int i = 1; i <= 4; i ++)
		{
			if(1 == i)
			{
				graphicPrinter.setFont(new Font(_strings.substring(72,75), Font.PLAIN, 20));
			}else{
				graphicPrinter.setFont(new Font(_strings.substring(72,75), Font.PLAIN, 10));
			}

			// String scale 2.0 is applied only on row 3. It is reset to 1.0 after each scaled
			// draw, so the middle line and the other rows stay unscaled.
			if(3 == i) graphicPrinter.setStringScale(2.0,2.0);
			graphicPrinter.drawString(_strings.substring(222,236),
				360,i * 100);

			graphicPrinter.setStringScale(1.0,1.0);
			graphicPrinter.drawString(_strings.substring(208,222),
				360,i * 100 + 30);

			if(3 == i) graphicPrinter.setStringScale(2.0,2.0);
			graphicPrinter.drawStringRightAligned(_strings.substring(236,259),
				360,i * 100 + 60);
			graphicPrinter.setStringScale(1.0,1.0);
		}
	}

	static void testPrint02_FontScale(GraphicPrinterInterface graphicPrinter)
	{
		Font defaultFont = new Font(_strings.substring(72,75), Font.PLAIN, 60);
		// The 60-point font is drawn stretched on one axis, then on the other. The last draw
		// scales the already scaled f1 again, combining both factors.
		Font f1 = FontTransfer.scale(defaultFont, 1.0, 2.0);
		graphicPrinter.setFont(f1);
		((GraphicPrinterPrinter)graphicPrinter).drawString(_strings.substring(150,162),
			100, 300);

		graphicPrinter.setFont(FontTransfer.scale(defaultFont, 2.0, 1.0));
		graphicPrinter.drawString(_strings.substring(222,236),
			100, 500);

		graphicPrinter.setFont(FontTransfer.scale(f1, 2.0, 1.0));
		graphicPrinter.drawString(_strings.substring(208,222),
			100, 600);
	}

	private static void testPrint03_StringScale(GraphicPrinterInterface graphicPrinter)
	{
		testPrint(graphicPrinter);
	}

	private static void testPrint04_GetScale(GraphicPrinterInterface graphicPrinter)
	{
		AffineTransform tr = new AffineTransform();
		double xScale = 1.0;
		double yScale = 1.0;
		tr.scale(xScale, yScale);

		graphicPrinter.setFont(new Font(_strings.substring(72,75), Font.PLAIN, 20));
		graphicPrinter.drawString(_strings.substring(194,208),
			360, 100);

		graphicPrinter.drawStringRightAligned(_strings.substring(187,194),
			360, 120);
		graphicPrinter.drawStringRightAligned(_strings.substring(173,187),
			360, 140);

		graphicPrinter.drawString(_strings.substring(124,136),
			360, 160);

		graphicPrinter.setFont(new Font(_strings.substring(162,173), Font.PLAIN, 10));
		graphicPrinter.drawString(_strings.substring(150,162),
			360, 200);
		graphicPrinter.drawStringRightAligned(_strings.substring(136,150),
			360, 212);
		graphicPrinter.drawString(_strings.substring(124,136),
			360, 224);

		// This assumes getSource returns a java.awt.Graphics. The metrics then reflect the font
		// most recently set, the 10-point one.
		FontMetrics fontMetrics = ((Graphics)graphicPrinter.getSource()).getFontMetrics();
		String monog = _strings.substring(98,124);
		// The width of '-' serves as the reference width. The total width of the sample string is
		// logged next to its length and to length times that width for comparison.
		int halfWidthCharWidth = fontMetrics.charWidth('-');
		TestLog.log(new StringBuilder(_strings.substring(87,98)).append(
			halfWidthCharWidth).toString());

		for(char mc : monog.toCharArray()) TestLog.logFurther(new StringBuilder(String.valueOf(mc)).append(_strings.substring(68,69)).
			append(fontMetrics.charWidth(mc)).toString());
		int sameStringWidth = fontMetrics.charsWidth(monog.toCharArray(), 0, monog.length());
		TestLog.log(new StringBuilder(_strings.substring(75,87)).append(
			sameStringWidth).append(_strings.substring(68,69)).
			append(monog.length()).append(_strings.substring(68,69)).
			append(monog.length() * halfWidthCharWidth).toString());
	}

	public static String testImageFileName()
	{
		String alternativeFileName = _strings.substring(28,62);
		// The first slice is always returned. The alternative name is built but never returned.
		return _strings.substring(0,28);
	}

	public static Image testImage()
	{
		return toImage(testImageFileName());
	}

	public static Image toImage(String fileName)
	{
		// Toolkit.getImage may load the image lazily. On a first paint the image may not be ready
		// yet.
		return Toolkit.getDefaultToolkit().getImage(fileName);
	}

	public static void testPrint(GraphicPrinterInterface graphicPrinter)
	{
		testPrintImage(graphicPrinter, testImage());
	}

	/**
	 * With x = y = 100, the caption is drawn at (100,100). The image is drawn at (100,150) as 100
	 * by 100 and at (100,250) as 100 by 200, so the second copy is stretched vertically.
	 */
	private static void testPrintImage(GraphicPrinterInterface graphicPrinter, Image image)
	{
		int x = 100;
		int y = 100;

		graphicPrinter.setFont(new Font(_strings.substring(72,75), Font.PLAIN, 20));
		graphicPrinter.drawString(new StringBuilder(_strings.substring(63,72)).append(x).
			append(_strings.substring(62,63)).
			append(y).toString(), x, y);

		graphicPrinter.drawImage(image, x, y + 50, 100, 100, null, true);
		graphicPrinter.drawImage(image, x, y * 2 + 50, 100, 200, null, true);
	}

	public static void main(String[] args)
	{
		new GraphicPrinterPrinterTest_Screen().setVisible(true);
	}

	public GraphicPrinterPrinterTest_Screen()
	{
		super(_strings.substring(269,282), true);

		// Every repaint wraps the new Graphics and redraws the whole test, so nothing is cached
		// between paints.
		JPanel jdrawPanel = new JPanel()
		{
			@Override
			public void paintComponent(Graphics g)
			{
				super.paintComponent(g);

				testPrint(new GraphicPrinterPrinter(g));
				return;
			}
		};
		this.getContentPane().setPreferredSize(new Dimension(1024, 800));
		jdrawPanel.setPreferredSize(new Dimension(1024, 700));

		this.getContentPane().setLayout(new BorderLayout());
		// The layout constraints also come from the string table and must match BorderLayout's
		// region names, or add will fail.
		this.getContentPane().add(jdrawPanel, _strings.substring(264,269));
		this.getContentPane().add(createButtonOK(), _strings.substring(259,264));
		this.pack();
	}

	/**
	 * All methods slice this table at fixed offsets. It must be filled by the static initializer
	 * before any of them run.
	 */
	private static String _strings;

	// decodes the obfuscated string table
	static
	{
		char[] chars = "".toCharArray();
		for(int i = 0; i < 282; i ++)
			chars[i] ^= 0x2a;
		_strings = String.copyValueOf(chars);
	}
}
