/*
 * Checks how a list of Latin and CJK font families render one line of text read from a local file,
 * shown on a label, on a painted panel or on a printed page. main picks the mode from a string,
 * and each mode gets the text through testString, which rereads the file. paintTest is the shared
 * drawing routine. Both the panel's paint and the Printable in testPrint call it, so screen and
 * paper show the same rows. getPrintService maps a device name to a service for the print mode.
 */
package tests;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.EnvironmentData;
import dynamic.tools.TestLog;
import dynamic.utilities.TextReader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.swing.JLabel;
import javax.swing.JPanel;

import sun.print.PeekGraphics;

public class PrintableTest_CantoneseFont {
	
	static String testFile ()
	{
		String file = "C:/dynamic/printBack/madeWord1Short.j01";
		file = "C:/dynamic/printBack/madeWord1CShort.j01";
		// Only the second path is returned.
		return file;
	}
	
	public static String testString ()
	{
		String cantonText1;
		try {
			// A new reader is opened on each call, so every call rereads the first line of the
			// file.
			TextReader reader = new TextReader (testFile ());
			cantonText1 = reader.readLine ();
			reader.close ();
			return cantonText1;
		} catch (IOException e) {
			e.printStackTrace ();
			// On IOException the message is returned in place of the text, so callers draw the
			// error text instead of failing.
			return e.getMessage ();
		}
	}

	private static List<String> listFonts ()
	{
		// Order matters: testLabel uses index 0, and paintTest draws one row per entry in this
		// order.
		List<String> fonts = new ArrayList<String> ();
		fonts.add ("Courier New");
		fonts.add ("Gothic");
		fonts.add ("SANS SERIF");
		fonts.add ("Dialog");
		fonts.add ("Arial");
		fonts.add ("Times New Roman");
		fonts.add ("MS Outlook");
		// Names written in CJK characters must match the family names the platform reports; an
		// unmatched name falls back to a default face.
		fonts.add ("細明體");
		fonts.add ("新細明體");
		fonts.add ("黑體");
		fonts.add ("微軟細明體");
		fonts.add ("微軟正黑體");
		fonts.add ("標楷體");
		return fonts;
	}

	
	static void testLabel ()
	{
		final JLabel label = new JLabel ();
		// Only the first listed family, plain at 30 points, is tried on the label.
		label.setFont (new Font (listFonts ().get (0), Font.PLAIN, 30));

		label.setText (testString ());
		label.setPreferredSize (new Dimension (700, 300));
		
		GUITestingTools.test1Component (label);
	}
	
	static void testPaint ()
	{

		JPanel panel = new JPanel () {
			@Override
			public void paint (Graphics g) {
				// paint is replaced without calling super, so no background is painted before
				// paintTest draws.
				paintTest (g);
			}			
		};
		
		panel.setPreferredSize (new Dimension (1000, 600));
		GUITestingTools.test1Component (panel);
	}
	
	static void paintTest (Graphics g)
	{
		// Rows start at y=100 and step by 30: the fourth family, Dialog, lands at 100+3*30=190.
		int y = 100;
		for (String font: listFonts ())
		{
			g.setFont (new Font (font, Font.BOLD, 20));
			// Names start at x=100 and samples at x=250, so every row lines up in two columns.
			g.drawString (font + ": ", 100, y);
			// testString rereads the file for every row, so a failed read shows the error message
			// on each row.
			g.drawString (testString (), 250, y);
			y += 30;
		}		
	}
	
	static void testPrint ()
	{
		String printDevice = "Xerox Phaser 3210 PCL 6 New";
		printDevice = "Adobe PDF";
		printDevice = "HP LaserJet Professional P1102w";
		// Only the last assignment is used, but this default-service lookup still runs.
		printDevice = EnvironmentData.getDefaultPrintService ().getName ();
		printDevice = "Canon MF3010 Home";
		printDevice = "PDFCreator";
		printDevice = "Canon MF3010 Office";
		Printable printer = new Printable ()
		{
			@Override
			public int print (Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException
			{
				// Only page 0 is printed.
				if (pageIndex > 0)
					return NO_SUCH_PAGE;
				
				if (g instanceof PeekGraphics)
				{
					// print is called by Java internally to know the page number of the report.
					// Therefore, do nothing.
					return PAGE_EXISTS;
				}
				
				// Draws the same rows as on screen, in page coordinates.
				paintTest (g);
				return PAGE_EXISTS;
			}
		};
		// A device name that matches no service ends the test with a log line and creates no job.
		PrintService printService = getPrintService (printDevice);
		if (printService == null)
		{
			TestLog.log ("PrintService not found: " + printDevice);
			return;
		}
		
		PrinterJob job = PrinterJob.getPrinterJob ();
		try {
			// If this throws, the job keeps its default service and still prints.
			job.setPrintService (printService);
			
			PrintServiceAttributeSet attributesX = printService.getAttributes ();
			for (Attribute attribute: attributesX.toArray ())
			{
				System.out.println (attribute.getName () + ": " + attribute.toString ());
			}
		} catch (Exception ex) {
			System.out.println ("Cannot set printService: " + printDevice);
			System.out.println ("   ..... default printer used");
		}
		PageFormat pf = job.defaultPage ();
		job.setPrintable (printer, pf); //set the default
		try {
			job.print ();
		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}

	public static void main (String[] args) {
		// The last assignment picks the mode; any string other than PRINTER or PAINT falls through
		// to testLabel.
		String test = "LABEL";
		test = "PRINTER";
		test = "PAINT";
		if (test.equals ("PRINTER"))
			testPrint ();
		else if (test.equals ("PAINT"))
			testPaint ();
		else
			testLabel ();
	}
	
	public static PrintService getPrintService (String printerName)
	{
		PrintService[] printServices = PrinterJob.lookupPrintServices ();
		for (PrintService printService: printServices)
		{
			// Exact, case-sensitive match against the trimmed name; the first match wins, and null
			// means none matched.
			if (printService.getName ().equals (printerName.trim ()))
			{
				return printService;
			}
		}
		return null;
	}
}
