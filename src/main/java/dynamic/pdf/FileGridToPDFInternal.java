/*
 * Writes the pages of one or more PrnFiles into one PDF. The constructor opens a PDF_BaseFont
 * output oriented by the first file only, prints each file in array order with a fresh PDF printer
 * and closes the output.
 */
package dynamic.pdf;

import dynamic.guiLib.viewDialog.PrnFile;
import dynamic.guiLib.viewDialog.PrnFileGraphicBasic;
import dynamic.pdf.baseFont.PDF_BaseFont;
import dynamic.pdf.baseFont.PrnFileGraphicPDF_BaseFontNew;
import dynamic.tools.TraceLog;

public class FileGridToPDFInternal {
	private IGraphicPrinterPDF _pdf;
	
public static void main(String[] args) {
	FileGridToPDF.main(args);
}
	
	public FileGridToPDFInternal(PrnFile[] aPrnFile, String outputfilename, String pdfTTCfilename)
			throws Exception {
		// An empty array throws here, since the first element sets the orientation for the whole
		// PDF.
		boolean isLandscape	= aPrnFile[0].isLandscape();
		_pdf = new PDF_BaseFont(outputfilename, isLandscape);
		for (PrnFile oPRNFile : aPrnFile) print1File(oPRNFile, pdfTTCfilename);
		_pdf.close();
	}
	private void print1File(PrnFile prnFile, String pdfTTCfilename) throws Exception { 
		PrnFileGraphicBasic printer = new PrnFileGraphicPDF_BaseFontNew(prnFile, pdfTTCfilename); 
		_pdf.initSettings(printer);
		// Pages are 1-based, and newPage is called before each page after the first one of this
		// file.
		for (int page = 1; page <= printer.getPrnFile().getTotalPages(); page++) {
			if (page > 1) _pdf.newPage();
			printer.printPage(_pdf, page);
		}
		TraceLog.log(_pdf);
	}
	
	public void close() {
		_pdf.close();
	}
}
