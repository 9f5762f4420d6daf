/*
 * Renders test text, either as a printed page or in a test panel, to check how strings in
 * different fonts line up at one fixed vertical line. For each of three font settings, testPrint
 * draws a header line and then a column of strings, each right-aligned so it ends at x = 400. main
 * sends this class to the default printer as a Printable. The print job then calls print, which
 * draws page 0 through testPrint. The static TESTFONT and the substrings of decoded supply the
 * font name and all the texts.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.EnvironmentData;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.JPanel;

import sun.print.PeekGraphics;

/**
 * Die Klasse PrinterTest_Printer_Chan demonstriert den Umgang mit dem Druck von Texten
 *         über verschiedene Schriften an immer derselben Strichlinie gesplittet.
 */
public class PrinterTest_Printer_Chan implements Printable {

	/**
	 * Font family name handed to testPrint by print; main reassigns it before printing.
	 */
	private static String TESTFONT;

	private static String decoded = "";

    static {
        // Each of the first 82 characters is XORed with a fixed constant, and the result replaces
        // decoded; every text below is a fixed index range of it.
        char[] c=decoded.toCharArray();
        for (int i = 0; i < 82; i++) {
            c[i] = (char) (c[i] ^ '\020');
        }
        decoded = String.copyValueOf(c);
    }
	static
	{
		TESTFONT= decoded.substring(0, 3);
	}

	/**
	 * Main zum Starten.
	 *
	 * @param theArgs
	 */
	public static void main(final String[] theArgs) {
		TESTFONT = decoded.substring(0, 3);
		TESTFONT = decoded.substring(11, 22);
		// Only this last assignment survives, so printing uses the 3..11 range.
		TESTFONT = decoded.substring(3, 11);
		if(false) {

				final JPanel thePan = new JPanel() {

					private static String decoded = "";
					static {
						char[] c=decoded.toCharArray();
						for (int i = 0; i < 18; i++) {
							c[i] = (char) (c[i] ^ '\043');
						}
						decoded = String.copyValueOf(c);
					}
					@Override
					public void paint(final Graphics theGr) {
						PrinterTest_Printer_Chan.testPrint(theGr, TESTFONT , decoded.substring(0, 18));
					}
				};
				// sonst zu klein...

				thePan.setPreferredSize(new Dimension(1000, 600));
				GUITestingTools.test1Component(thePan);
				return;


		}

		// Resolves the configured default printer to a PrintService for the job.
		final PrintService thePrinter = EnvironmentData.getPrintService(FileGridToPrintUtilities.getDefaultPrinter());

		final PrinterJob thePrJob = PrinterJob.getPrinterJob();
		try {
			thePrJob.setPrintService(thePrinter);

			final PageFormat pageFormat = thePrJob.defaultPage();
			thePrJob.setPrintable(new PrinterTest_Printer_Chan(), pageFormat);


			thePrJob.setPrintService(thePrinter);
			// print() calls back print(Graphics, PageFormat, int) once per page index until
			// NO_SUCH_PAGE.
			thePrJob.print();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Testdruck, hier auch als Testanzeiger in der GUI genutzt.
	 *
	 * @param theGraphic Das Grafikelement durch welches gedruckt wird.
	 */
	public static void testPrint(final Graphics theGraphic, final String Name, final String toTest) {
		final Graphics2D g2d = (Graphics2D) theGraphic;

		// Right edge of every column string; the vertical guide line is drawn here too.
		final int anchorLine = 400;
		int y = 100;
		final int linehight = 30;

		theGraphic.getFont();
		Font norm = theGraphic.getFont();
		// Size 0 keeps the graphics' current font and draws a header naming the font; 14 and 20
		// build explicit plain and bold fonts.
		for(final int currentFontSize :  new int[] { 0, 14, 20 }) {
			if(currentFontSize > 0) {
				norm = new Font(Name, Font.PLAIN, currentFontSize);
				final Font bold = new Font(Name, Font.BOLD, currentFontSize);

				norm = new Font(Name, Font.PLAIN, currentFontSize);
				theGraphic.setFont(bold);
				theGraphic.drawString(decoded.substring(53, 58) + currentFontSize + decoded.substring(52, 57), 100,
						y);
			}
			else {
				theGraphic.drawString(Name + decoded.substring(52, 58) + toTest + decoded.substring(52, 57), 100,
						y);
			}


			// Guide line from 50 above to 400 below the current baseline.
			theGraphic.drawLine(anchorLine, y - 50, anchorLine, y + 400);


			// Seven strings at 30 px spacing move y by 210 per pass, so the passes start at y =
			// 100, 310 and 520.
			for(final String currentHeight : new String[] {  decoded.substring(49, 52),
					decoded.substring(46, 49), decoded.substring(34, 35) , decoded.substring(22, 25),decoded.substring(22, 29), decoded.substring(36, 46), decoded.substring(22, 36)}) {
				theGraphic.getFontMetrics().stringWidth(currentHeight);

				final Rectangle2D bounds = g2d.getFontMetrics(norm).getStringBounds(currentHeight, g2d);
				final double width = bounds.getWidth();
				int newTextWidth = (int) width;
				// Neuberechnung für Breite
				newTextWidth = anchorLine - newTextWidth;
				g2d.drawString(currentHeight, newTextWidth, y);


				y = y + linehight;
			}
		}
	}

	@Override
	public int print(final Graphics theGr, final PageFormat currentFormat, final int page) throws PrinterException {

		if (page > 0) { /* We have only one page, and 'page' is zero-based */
			return Printable.NO_SUCH_PAGE;
		}

		// When handed a PeekGraphics, reports the page as present without drawing anything.
		if(theGr instanceof PeekGraphics) return Printable.PAGE_EXISTS;

		testPrint(theGr, TESTFONT, decoded.substring(63, 82));

		/* tell the caller that this page is part of the printed document */
		return Printable.PAGE_EXISTS;
    }
}
