/*
 * Prints a PrnFile page range to a named printer through the Java print API. printFile stores the
 * range, builds a PrnFileGraphicPrinter, reads a per-printer station setting into _tractorFed,
 * looks up the print service and registers this object as the PrinterJob's Printable. The job then
 * calls print once per zero-based page index. print maps each index onto the stored start page,
 * and on index 0 initialises the printer with the page's Graphics2D and format, so printFile must
 * set the state before the job calls print. The setMargins methods compute inch offsets, log them
 * and apply them to the printer or to the PageFormat's paper.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.DasError;
import dynamic.sys.EnvironmentData;
import dynamic.sys.EnvironmentOptions;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;

import sun.print.PeekGraphics;

public class W_Chan_FileGridToPrint implements FileGridPrintable {
  /**
   * While true, print calls setBaseFontName on the first page even when TESTING_FONT is empty.
   */
  private static final boolean TESTING = true; 
  /**
   * When true, printFile overrides the requested end page with 1.
   */
  private static final boolean TESTING_ONEPAGEONLY = false; 
  public static final boolean FIX_MARGINS = false; 
  private static final boolean TESTING_DRAWTEXT_150 = false; 
  /**
   * Added to the top margin that setMargins computes and logs in developer mode.
   */
  private static final double TESTING_TOPMARGIN_INCH = 2.0;
  private static final int TESTING_LEFTMARGIN_CHARS = 0;
  private static final int TESTING_LEFTMARGIN_INCH = 0;
  private static String TESTING_FONT;
  /**
   * In developer mode a positive value makes print reset _endPage to _startPage + PRN_PAGES, so
   * the job gets PRN_PAGES + 1 pages; with 2, indices 0, 1 and 2 exist.
   */
  public static int PRN_PAGES = 0; 
  
  private PrnFileGraphicPrinter _printer;
  /**
   * Inclusive page range set by printFile and read by print on every call.
   */
  private int _startPage, _endPage;
  private boolean _tractorFed = false;
  /**
   * Table sliced with substring for log texts, settings keys, font names and the test printer
   * name.
   */
  private static String strings;

  static {
	// decode the encoded string table
	char[] chars = "".toCharArray();
	for (int i = 0; i < 369; i++) chars[i] ^= 0x31;
	strings = String.copyValueOf(chars);
	TESTING_FONT = strings.substring(0, 0);
  }
  

public static void main(String[] args) throws DasError {
	FileGridToPrintUtilities.setFileGridToPrintClass(W_Chan_FileGridToPrint.class);

	// Each assignment replaces the one before, so only the value from the last one reaches print.
	TESTING_FONT = EnvironmentOptions.winformFont().getTrim();
	TESTING_FONT = strings.substring(84, 90);
	TESTING_FONT = strings.substring(75, 84);
	TESTING_FONT = strings.substring(69, 75);
	TESTING_FONT = SystemParameters.getSystemFont();
	TESTING_FONT = strings.substring(64, 69);
	TESTING_FONT = strings.substring(53, 64);
	TESTING_FONT = strings.substring(49, 53);
	TESTING_FONT = strings.substring(46, 49);

	FileGridToPrintUtilities.getDefaultPrinter();

	strings.substring(29, 46);
	strings.substring(10, 29);
	String printerName = strings.substring(0, 10);

	FileGridToPrintUtilities.printFile1(FileGridToPrintUtilities.testFile(), printerName);
}


@Override
public int print(Graphics graphics, PageFormat pageFormat, final int pageIndex) throws PrinterException {
	// This runs on every page, so the limit applies from the first index the job requests.
	if (PRN_PAGES > 0 && SystemParameters.isDeveloperMode()) _endPage = _startPage + PRN_PAGES; 
	
	TestLog.log(new StringBuilder(strings.substring(98, 111)).
						append(pageIndex).append(strings.substring(90, 98)).toString());
	// Job indices are zero-based while the stored range is inclusive. With start 3 and end 5,
	// indices 0 to 2 print and index 3 ends the job.
	if ((pageIndex > _endPage - _startPage)) return Printable.NO_SUCH_PAGE;           
	// Answers the JDK's probing pass without initialising or drawing anything.
	if (graphics instanceof PeekGraphics) return Printable.PAGE_EXISTS;  

	Graphics2D g2 = (Graphics2D) graphics;
	// Moves the origin to the imageable area so the printer's coordinates start at the printable
	// corner.
	g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

	// Settings are made once per job, from page 0's graphics; later pages rely on the state
	// initSettings left in _printer.
	if (pageIndex == 0) {
		if (!Str.empty(TESTING_FONT) || TESTING) _printer.setBaseFontName(TESTING_FONT);
		_printer.initSettings(new GraphicPrinterPrinter(g2), pageFormat);
	} 
	
	// Adds _startPage so index 0 prints the first requested page; with start 1, index 0 prints
	// page 1.
	_printer.printPage(pageIndex + _startPage);
	return Printable.PAGE_EXISTS;  
}


/**
 * Prints every page of the file, from page 1 to getTotalPages.
 */
public void zzprintFile(PrnFile prnFile, String printerName) {
	printFile(prnFile, printerName, 1, prnFile.getTotalPages());
}

@Override
public void printFile(PrnFile prnFile, String printerName, int startPage, int endPage) {
	if (TESTING_ONEPAGEONLY) endPage = 1; 
	// Tractor feed is on only when the station value, read under a key built from a fixed prefix
	// plus the printer name, equals a one-character table entry.
	_tractorFed = IniManager.getStringStation(new StringBuilder(
			strings.substring(257, 265)).append(
			printerName).toString(), strings.substring(246, 257), strings.substring(61, 62)
			).equals(strings.substring(245, 246));  
	TestLog.log(new StringBuilder(strings.substring(228, 245)).append(
				_tractorFed).toString());  
	
	// These must be set before the job starts, because print reads them on each page.
	_startPage = startPage;
	_endPage = endPage;
	_printer = new PrnFileGraphicPrinter(prnFile);
	
	if (SystemParameters.isChan() && !Str.empty(TESTING_FONT)) _printer.setBaseFontName(TESTING_FONT);

	PrintService printService = EnvironmentData.getPrintService(printerName);
	// An unknown printer name is only logged, and nothing is printed.
	if (printService == null) {
		TestLog.log(new StringBuilder(strings.substring(204, 228)).append(
					printerName).toString());  
		return;  
	}
	
	PrinterJob printJob = PrinterJob.getPrinterJob();
	// A failure here is only logged, and the job goes on with whatever service it already has.
	try {
		printJob.setPrintService(printService);
	} catch (Exception e) {
		TestLog.log(new StringBuilder(strings.substring(179, 204)).append(
					printerName).toString());  
	    TestLog.log(strings.substring(150, 179));
	}
	
	PageFormat pageFormat = printJob.defaultPage();
	// For a landscape file the default page is switched to landscape; the imageable width and
	// height are logged before and after so the swap can be seen.
	if (_printer.getPrnFile().isLandscape()) {
		TestLog.log(new StringBuilder(strings.substring(132, 150)).append(
						pageFormat.getImageableWidth()).append(strings.substring(111, 114)).append(
						pageFormat.getImageableHeight()).toString());  
		pageFormat.setOrientation(PageFormat.LANDSCAPE);
		TestLog.log(new StringBuilder(strings.substring(114, 132)).append(
						pageFormat.getImageableWidth()).append(strings.substring(111, 114)).append(
						pageFormat.getImageableHeight()).toString());
	} 
		
	printJob.setPrintable(this, pageFormat);
		
	// Errors from the job are only stack-traced, so the caller gets no failure signal.
	try {
		printJob.print();
	} catch (Exception pe) {
		pe.printStackTrace();
	} 	
}


/**
 * The base margin is 0.0 inch when the file's info value is positive and 0.3 inch otherwise, and
 * developer mode adds TESTING_TOPMARGIN_INCH to the top. For example, info 0 in developer mode
 * logs x 0.3 and y 2.3. The values passed to _printer are the zeros assigned just before the
 * setters.
 */
protected void setMargins() {
	PrnFile pf = _printer.getPrnFile();
	double xInch, yInch, marginsOfAppFileInch;
	int leftMarginSpaces;
	
	marginsOfAppFileInch = pf.getInfoValueDouble(strings.substring(299, 304));  
	if (marginsOfAppFileInch > 0.0) {
		xInch = 0.0;
		yInch = 0.0;  
	} else {
		xInch = 0.3;
		yInch = 0.3;  
	} 
	leftMarginSpaces = 0;  
	
	if (SystemParameters.isDeveloperMode()) {
	  xInch += 0.0;  
	  yInch += TESTING_TOPMARGIN_INCH;  
	  leftMarginSpaces += 0;  
	} 
	
	TestLog.nlog(new StringBuilder(strings.substring(266, 299)).append(xInch).
				append(strings.substring(265, 266)).append(leftMarginSpaces).toString());
	
	xInch = 0.0;  
	yInch = 0.0; 

	_printer.setTopMarginInch(yInch);
	_printer.setLeftMarginInch(xInch);
	_printer.setLeftMarginSpaces(leftMarginSpaces);   
}

/**
 * First resets the paper to the full sheet, then runs the same computation as setMargins() and
 * applies the final left and top values through the four-value overload.
 */
protected void setMargins(PageFormat pageFormat) {
	int leftMarginSpaces = 0; 
	double xInch, y1Inch, marginsOfAppFileInch;

	setMargins(pageFormat, 0.0, 0.0, 0.0, 0.0);

	PrnFile pf = _printer.getPrnFile();
	
	marginsOfAppFileInch = pf.getInfoValueDouble(strings.substring(299, 304));  
	if (marginsOfAppFileInch > 0.0) {
		xInch = 0.0;  
		y1Inch = 0.0;
	} else {
		xInch = 0.3;
		y1Inch = 0.3;
	} 
	leftMarginSpaces = 0;  
	
	if (SystemParameters.isDeveloperMode()) {
		leftMarginSpaces += 0;
		y1Inch += TESTING_TOPMARGIN_INCH;
		xInch += 0.0;
	} 
	
	TestLog.nlog(new StringBuilder(strings.substring(266, 299)).append(xInch).
				append(strings.substring(265, 266)).append(leftMarginSpaces).toString());
				
	xInch = 0.0;  
	y1Inch = 0.0;
	
	_printer.setLeftMarginSpaces(leftMarginSpaces);

	setMargins(pageFormat, xInch, 0.0, y1Inch, 0.0);  
}

/**
 * Converts inches to points at 72 per inch; the width is the paper width minus the left and right
 * margins. On a 612-point sheet, left 0.5 and right 0.25 give x 36 and width 558.
 */
private void setMargins(PageFormat pageFormat, 
							double xInch, double xRightInch, 
							double yInch, double yBottomInch) { // margins in inches: left, right, top, bottom
	double point = 72.0;   

	Paper paper = pageFormat.getPaper(); 
	paper.setImageableArea(xInch * point, //left
							yInch * point, //top, all inches in postscript points
							paper.getWidth() - (xInch + xRightInch) * point, //width
							paper.getHeight() - (yInch + yBottomInch) * point); //height
	TestLog.log(new StringBuilder(strings.substring(358, 369)).append(xInch).
					append(strings.substring(357, 358)).append(xRightInch).
					append(strings.substring(357, 358)).append(yInch).
					append(strings.substring(357, 358)).append(yBottomInch).toString());

	TestLog.logFurther(new StringBuilder(strings.substring(339, 357)).append(
						pageFormat.getImageableWidth()).
					append(strings.substring(15, 16)).append(pageFormat.getImageableX()).toString());
					
	// getPaper returns a copy, so the new imageable area only takes effect once the paper is set
	// back; the logs before and after show the difference.
	pageFormat.setPaper(paper);
	TestLog.logFurther(new StringBuilder(strings.substring(322, 339)).append(pageFormat.getImageableWidth()).
					append(strings.substring(15, 16)).append(pageFormat.getImageableX()).toString());
	TestLog.logFurther(new StringBuilder(strings.substring(304, 322)).append(pageFormat.getImageableHeight()).
					append(strings.substring(15, 16)).append(pageFormat.getImageableY()).toString());
}

}
