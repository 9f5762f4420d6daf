/*
 * Prints one test page to a named print service, drawing a few fixed strings and then one line per
 * font in a static font list. main fills the static _fonts from the PDF font list plus four fixed
 * names, picks a device name and calls printFile. printFile looks the service up, dumps its
 * attributes and hands this object to a PrinterJob, which then calls print back. _fonts must be
 * filled before that callback because testPrint reads it.
 */
package tests;

import dynamic.sys.EnvironmentData;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.sys.SystemParameters;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttributeSet;

import sun.print.PeekGraphics;

public class PrintablePrinterTest implements Printable {
	/**
	 * Shared between main, which fills it, and print, which passes it to testPrint; it is null
	 * until main runs.
	 */
	static Fill _fonts;
	
	public static void main(String[] args) {
		_fonts = PDF_FontsUtilities.listPDFFonts ();
		_fonts.addFillItem("Arial");
		_fonts.addFillItem("Times New Roman");
		_fonts.addFillItem("Roman");
		_fonts.addFillItem("DIN Pro Cond Bold");
		
		String printDevice = "Xerox Phaser 3210 PCL 6 New";
		printDevice = "Adobe PDF";
		
		// The device used is the last name assigned in whichever branch runs.
		if (SystemParameters.isChan ()) {
			printDevice = "HP LaserJet Professional P1102w";
			printDevice = "PDFCreator";
			printDevice = "Canon MF3010";
		}
		else if (SystemParameters.isChung ()) {
			printDevice = "HP LaserJet Professional P1102w";
			printDevice = "Canon MF3010";
			printDevice = "PDFCreator";
		}
		else {
			printDevice = "HP LaserJet Professional P1102w";
			printDevice = "Canon MF3010";
			printDevice = "PDFCreator";
		}
		
		PrintablePrinterTest testPrinter = new PrintablePrinterTest ();
		testPrinter.printFile (printDevice);
	}
	
	/**
	 * Compares each looked-up service name, exactly and case-sensitively, with the trimmed
	 * argument and returns the first match, or null if none matches.
	 */
	static PrintService getPrintService (String printerName)
	{
		PrintService[] printServices = PrinterJob.lookupPrintServices ();
		for (PrintService printService: printServices)
		{
			if (printService.getName ().equals (printerName.trim ()))
			{
				return printService;
			}
		}
		return null;
	}
	
	public void printFile (String printerName)
	{
		// A null result ends the method before any job is created, so nothing is printed.
		PrintService printService = EnvironmentData.getPrintService (printerName);
		if (printService == null)
		{
			TestLog.log ("PrintService not found: " + printerName);
			return;
		}
		
		PrinterJob job = PrinterJob.getPrinterJob ();
		// If setting the service throws, the catch only logs it and the job keeps its default
		// service, so printing still goes ahead.
		try {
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
			// The job calls print below for each page index until it gets NO_SUCH_PAGE; exceptions
			// are only printed.
			job.print ();
		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}
	
	@Override
	public int print (Graphics gr, PageFormat pageFormat, int pageIndex) throws PrinterException {
		
		TestLog.log ("Page: " + pageIndex);
		// Only page index 0 exists, so the job prints exactly one page.
		if (pageIndex > 0)
		{
			TestLog.log (".... No more page for printing");
			return Printable.NO_SUCH_PAGE;
		}
		
		// Returning PAGE_EXISTS without drawing keeps page 0 alive for the real rendering pass.
		if (gr instanceof PeekGraphics)
		{
			// print is called by Java internally to know the page number of the report.
			// Therefore, do nothing.
			return Printable.PAGE_EXISTS;
		}
		
		gr.drawString ("test", 50, 50);
		gr.drawString ("test2", 150, 150);
		gr.setColor (Color.red);
		gr.drawString ("test2", 250, 250);
		gr.setColor (Color.black);
		// Black is restored first so the font lines are not drawn in red.
		testPrint (gr, _fonts);
		
		return Printable.PAGE_EXISTS;
	}
	
	public static void testPrint (Graphics g, Fill fonts) {
		int y = 20;
		// Each font line sits 25 units below the previous one, starting at y=20: the entry at
		// index 2 is drawn at 20+2*25=70.
		for (int font_i = 0; font_i < fonts.size (); font_i ++) {
			FillItem font = fonts.get (font_i);
			// Bold 20-point text; a family the system lacks gives a Font that renders in a
			// fallback face, which the printed sample makes visible.
			g.setFont (new java.awt.Font (font.getTrim (), Font.BOLD, 20));
			// The escaped suffix after each name shows whether that font can render those
			// characters.
			g.drawString (font.getTrim () + " \u4e2d\u6587", 100, y);
			y = y + 25;
		}
	}
}
