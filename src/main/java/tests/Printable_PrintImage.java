/*
 * Prints one sample image on a single page of a named print service. main picks a device name and
 * loads the image. testPrint wraps the image in a Printable, looks the service up by name and
 * lists its attributes. It then runs a PrinterJob, which calls the Printable back.
 */
package tests;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.print.PrinterUtils;
import dynamic.sys.EnvironmentData;
import dynamic.tools.TraceLog;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttributeSet;

import sun.print.PeekGraphics;

public class Printable_PrintImage {
	public static void main(String[] args) {
		
		String printDevice = "Xerox Phaser 3210 PCL 6 New";
		printDevice = "Adobe PDF";
		printDevice = "HP LaserJet Professional P1102w";
		printDevice = "Canon MF3010 Home";
		printDevice = "Canon MF3010 Office";
		// Only the final assignment below is used, but this default-service lookup still runs.
		printDevice = EnvironmentData.getDefaultPrintService ().getName ();
		
		printDevice = "PDFCreator";
		printDevice = "pdfFactory Pro";
		
		Image image = GUITestingTools.createSampleImageFromResource ();
		testPrint (printDevice, image);
	}
	
	/**
	 * image is final so the anonymous Printable can capture it.
	 */
	public static void testPrint (String printDevice, final Image image) {
		Printable printer = new Printable () {
			private void paintTest (Graphics g)
			{
				// Draws the image at its natural size with its top-left corner at (50,80); with a
				// null observer nothing is notified if the image is still loading.
				g.drawImage (image, 50, 80, null);
			}
			
			@Override
			public int print (Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException
			{
				// Only page 0 exists, so one page is printed.
				if (pageIndex > 0)
					return NO_SUCH_PAGE;
				
				if (g instanceof PeekGraphics)
				{
					// print is called by Java internally to know the page number of the report.
					// Therefore, do nothing.
					return PAGE_EXISTS;
				}
				
				paintTest (g);
				return PAGE_EXISTS;
			}
		};

		PrintService printService = PrinterUtils.getPrintService (printDevice);
		// No job is created when the name matches no service.
		if (printService == null)
		{
			TraceLog.log ("Printer not found: " + printDevice);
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
}
