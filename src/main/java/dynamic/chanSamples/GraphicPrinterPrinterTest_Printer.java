/*
 * Prints one test page on a print service chosen from a shared string table. The main method looks
 * up the service, binds this class as the Printable with the job's default page format, and starts
 * the job. Each page callback logs its page index. Only page 0 is drawn, through the same drawing
 * routine the screen test uses.
 */
package dynamic.chanSamples;

import dynamic.guiLib.viewDialog.FileGridToPrintUtilities;
import dynamic.guiLib.viewDialog.GraphicPrinterPrinter;
import dynamic.sys.EnvironmentData;
import dynamic.tools.TestLog;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;

import sun.print.PeekGraphics;

public class GraphicPrinterPrinterTest_Printer implements Printable
{
	private static final boolean LANDSCAPE = false;

	private static String _strings;

	// decodes the obfuscated string table
	static
	{
		char[] chars = "".toCharArray();
		for(int i = 0; i < 94; i ++)
			chars[i] ^= 2;
		_strings = String.copyValueOf(chars);
	}

	public static void main(String[] args)
	{
		FileGridToPrintUtilities.getDefaultPrinter();
		String defaultOption = _strings.substring(79, 88);

		String printerName = _strings.substring(50, 79);
		{
			printerName = _strings.substring(27, 50);
			printerName = _strings.substring(10, 27);
		}
		// Only the service looked up here is used. The printer-name values assigned above are
		// never passed on.
		PrintService printService = EnvironmentData.getPrintService(_strings.substring(0, 10));

		PrinterJob printJob = PrinterJob.getPrinterJob();
		try
		{
			printJob.setPrintService( printService );

			PageFormat pf = printJob.defaultPage();

			// creates the printable instance
			GraphicPrinterPrinterTest_Printer testPrint = new GraphicPrinterPrinterTest_Printer();
			{
				// The default page format is used unchanged, so the LANDSCAPE constant has no
				// effect on the job.
				printJob.setPrintable(testPrint, pf);
			}
			printJob.print();
		}catch (Exception e){
			e.printStackTrace();
		}

		return;
	}

	/**
	 * @throws PrinterException
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int page) throws PrinterException
	{
		TestLog.nlog(new StringBuilder(_strings.substring(88,94)).append(page).toString());
		// Any index above 0 ends the job, so exactly one page is produced.
		if(0 < page) // page 0 <start
		{
			return Printable.NO_SUCH_PAGE;
		}

		// When the graphics is a PeekGraphics, the page is reported as existing without drawing
		// anything onto it.
		if(graphics instanceof PeekGraphics)
		{
			return Printable.PAGE_EXISTS;
		}

		// The printer graphics is wrapped the same way the screen panel wraps its graphics, so
		// both outputs run identical drawing calls.
		GraphicPrinterPrinterTest_Screen.testPrint(new GraphicPrinterPrinter(graphics));
		return Printable.PAGE_EXISTS;
	}
}
