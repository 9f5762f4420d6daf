/*
 * main opens a test window with a panel that paints the name of its own font, set to bold 30 point
 * on the panel. The rest is a one-page printing path. printFile finds the named service through
 * getPrintService, lists its attributes and registers this object with a PrinterJob. The job's
 * print callbacks draw lines, rectangles, labelled sample text, a line read from a file and a
 * fixed escaped string. The file is read anew on every real rendering call.
 */
package tests;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TestLog;
import dynamic.utilities.TextReader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.swing.JPanel;

import sun.print.PeekGraphics;

public class PrintablePrinterTest_Chan implements Printable {
	public static void main(String[] args) {
		
		{ // Font only
			
			JPanel panel = new JPanel () {
				@Override
				public void paint (Graphics g) {
					// super.paint paints the panel first, so the string lands on top of it rather
					// than being painted over.
					super.paint (g);

					// Draws the name held by the Graphics font, which comes from the font set on
					// the panel below.
					g.drawString ("\u5b57\u578b font: " + g.getFont ().getName (), 50, 50);
				}
			};

			// The font is set before the panel is shown, so the first paint already uses it.
			panel.setFont (new Font ("DIN Pro Cond Bold", Font.BOLD, 30));

			panel.setPreferredSize (new Dimension (500, 500));
			GUITestingTools.test1Component (panel);
		}
	}
	
	static PrintService getPrintService (String printerName)
	{
		PrintService[] printServices = PrinterJob.lookupPrintServices ();
		for (PrintService printService: printServices)
		{
			// Exact, case-sensitive match against the trimmed name; the first match wins, and null
			// means no service matched.
			if (printService.getName ().equals (printerName.trim ()))
			{
				return printService;
			}
		}
		return null;
	}
	
	public void printFile (String printerName)
	{
		PrintService printService = getPrintService (printerName);
		if (printService == null)
		{
			TestLog.log ("PrintService not found: " + printerName);
			return;
		}
		
		PrinterJob job = PrinterJob.getPrinterJob ();
		try {
			// If this throws, the job keeps its default service and printing continues.
			job.setPrintService (printService);
			
			PrintServiceAttributeSet attributesX = printService.getAttributes ();
			for (Attribute attribute: attributesX.toArray ())
			{
				System.out.println (attribute.getName () + ": " + attribute.toString ());
			}
		} catch (Exception ex) {
			System.out.println ("Cannot set printService: " + printerName);
			System.out.println ("   ..... default printer used");
		}
		PageFormat pf = job.defaultPage ();
		job.setPrintable (this, pf); //set the default
		try {
			job.print ();
		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}
	
	@Override
	public int print (Graphics gr, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Only page 0 exists, so one page is printed.
		if (pageIndex > 0)
			return NO_SUCH_PAGE;
		
		if (gr instanceof PeekGraphics)
		{
			// print is called by Java internally to know the page number of the report.
			// Therefore, do nothing.
			return PAGE_EXISTS;
		}
		
		// Draws a vertical line at x=150 inside a 400 by 400 square whose corner is at (100,100),
		// plus a 200 by 200 square drawn through the Graphics2D cast.
		gr.drawLine (150, 100, 150, 500);
		gr.drawRect (100, 100, 400, 400);
		Rectangle shape = new Rectangle (120, 120, 200, 200);
        ((Graphics2D) gr).draw (shape);
        
        
		// Each label is drawn at (xy, xy), giving a diagonal from (50,50) to (250,250), and names
		// the current Graphics font.
		for (int xy: new int[]{50, 100, 150, 200, 250})
		{
        	gr.drawString ("test " + gr.getFont ().getName () + " " + xy, xy, xy);
        }
		
		String file = "C:/dynamic/printBack/madeWord1Short.j01";
		file = "C:/dynamic/printBack/madeWord1CShort.j01";
		TextReader reader = null;
		try {
			// A failed read is only printed; finally closes the reader whenever it was opened.
			reader = new TextReader (file);
			String cantonText1 = reader.readLine ();
			gr.drawString (cantonText1, 210, 210);
			String  cantonText2 = new String (cantonText1.getBytes ("UTF-8"), "MS950_HKSCS");
			// Encodes the line with the platform default charset and decodes those bytes as
			// MS950_HKSCS, so the text at (230,230) shows the same line under that reading.
			cantonText2 = new String (cantonText1.getBytes (), "MS950_HKSCS");
			
			gr.drawString (cantonText2, 230, 230);
			
		} catch (IOException e) {
			e.printStackTrace ();
		} finally {
			if (reader != null) reader.close ();
		}
		
	    // The escapes include two surrogate pairs, each forming one character outside the basic
	    // plane, so this line also exercises supplementary characters.
	    String cantonText3 = new String("\u61ad\u6273\u566b\u66ba\u717e\u505a" + "\uD864\uDD0D" + "\uD84F\uDCC7" + "\uEE66");
		gr.drawString (cantonText3, 270, 270);
		
		return PAGE_EXISTS;
	}
}
