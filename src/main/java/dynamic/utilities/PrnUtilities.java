/*
 * Prints text: dumpFiles joins the contents of the given files, in order, into one string and
 * passes it to dumpString. dumpString asks for a page format, then shows the print dialog and
 * prints only when the user confirms.
 */
package dynamic.utilities;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

public class PrnUtilities 
{
	private static String		_texts = "";
	
	public static void dumpFiles(String[] fileNames, boolean isEraseRawFile)
	{
		String 	_text = _texts.substring(0, 0);

		for(String fileName: fileNames)
		{
			_text += FileUtilities.fileToString(fileName);
		}
		dumpString(_text);
	}
	
	public static void dumpString(String str)
	{
		try
		{
			PrinterJob 	prnJob = PrinterJob.getPrinterJob();
		    PageFormat 	pf = new PageFormat();
		    pf = prnJob.pageDialog(prnJob.defaultPage());
		    
		    prnJob.setPageable(new PageableText(str, pf));
		    if (prnJob.printDialog())
		      prnJob.print();
		}
		catch (Exception pe)
		{
			pe.printStackTrace();
		}
	}
}
