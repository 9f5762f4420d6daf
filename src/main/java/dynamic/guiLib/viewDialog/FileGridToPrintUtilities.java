/*
 * Sends PRN files to a printing class chosen at run time and holds related static settings.
 * printFiles opens each file as a PrnFile, sets its page range and passes it to printFile1.
 * printFile1 instantiates the configured FileGridPrintable class by reflection and calls its
 * printFile. The print class, the Excel class and the default printer are static, so a setter
 * changes the result of every later call in the process. Helpers also build a fixed list of test
 * file paths and pick the PRN file whose name Str.getMax returns.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.DasError;
import dynamic.sys.EnvironmentData;
import dynamic.sys.SysMethods;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints PRN files through a configurable FileGridPrintable class
 */
public final class FileGridToPrintUtilities {

	public final static boolean TESTING_SHOWPDF = true;

	private static final boolean TESTING_USELAST = false;

	private static final String PRNFILES_DIR_ = "C:/dynamic/printBack/";

	/**
	 * Any replacement must implement FileGridPrintable and be creatable by SysMethods.newInstance,
	 * or createFileGridToPrint fails.
	 */
	private static Class _fileGridToPrintClass = W_Chan_FileGridToPrint.class;
	
	private static String texts;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 997; i++) {
			chars[i] ^= 0x23;
		}
		texts = String.copyValueOf(chars);
	}

	/**
	 * In developer mode the environment's default print service wins, even when a printer was set.
	 */
	public static String getDefaultPrinter() {
		if (SystemParameters.isDeveloperMode()) {
			return EnvironmentData.getDefaultPrintService().getName();
		}
		if (_defaultPrinter == null) {
			return EnvironmentData.getDefaultPrintService().getName();
		} else {
			return _defaultPrinter;
		}
	}

	public static String testFile() {
		return _testFiles().get(0);
	}
	/**
	 * @return the test files, with their full paths
	 */
	public static ArrayList<String> _testFiles() {
		// Bare file names; the loop below adds a common directory prefix to each.
		ArrayList<String> files0 = new ArrayList<String>();
		files0.add(texts.substring(946, 961));
		files0.add(texts.substring(937, 946));
		files0.add(texts.substring(918, 937));
		files0.add(texts.substring(909, 918));
		files0.add(texts.substring(893, 909));
		files0.add(texts.substring(882, 893));
		files0.add(texts.substring(867, 882));
		files0.add(texts.substring(854, 867));
		files0.add(texts.substring(838, 854));
		files0.add(texts.substring(824, 838));
		files0.add(texts.substring(812, 824));
		files0.add(texts.substring(801, 812));
		files0.add(texts.substring(793, 801));
		files0.add(texts.substring(778, 793));
		files0.add(texts.substring(757, 778));
		files0.add(texts.substring(733, 757));
		files0.add(texts.substring(722, 733));
		files0.add(texts.substring(707, 722));
		files0.add(texts.substring(697, 707));
		files0.add(texts.substring(683, 697));
		files0.add(texts.substring(666, 683));
		files0.add(texts.substring(653, 666));
		files0.add(texts.substring(638, 653));
		files0.add(texts.substring(625, 638));
		files0.add(texts.substring(605, 625));
		files0.add(texts.substring(586, 605));
		files0.add(texts.substring(565, 586));
		files0.add(texts.substring(543, 565));
		files0.add(texts.substring(527, 543));
		files0.add(texts.substring(499, 527));
		files0.add(texts.substring(483, 499));
		files0.add(texts.substring(462, 483));
		files0.add(texts.substring(445, 462));
		files0.add(texts.substring(418, 445));
		files0.add(texts.substring(393, 418));
		files0.add(texts.substring(380, 393));
		files0.add(texts.substring(367, 380));
		files0.add(texts.substring(356, 367));
		files0.add(texts.substring(345, 356));
		files0.add(texts.substring(333, 345));
		files0.add(texts.substring(321, 333));
		files0.add(texts.substring(291, 321));
		files0.add(texts.substring(276, 291));
		files0.add(texts.substring(265, 276));
		files0.add(texts.substring(248, 265));
		files0.add(texts.substring(229, 248));

		// make file paths
		ArrayList<String> files = new ArrayList<String>();
		for (String filename : files0) {
			String qualifiedFile = texts.substring(208, 229) + filename;
			files.add(qualifiedFile);

		}
		return files;
	}

	public static void setDefaultPrinter(String printer) {
		// Passing null makes getDefaultPrinter fall back to the environment's default print
		// service again.
		_defaultPrinter = printer;
	}
	
	public static void setFileGridToPrintClass(Class fileGridToPrintClass) {
		// Read on every createFileGridToPrint call, so a change applies to the next file printed.
		_fileGridToPrintClass = fileGridToPrintClass;
	}
	public static Class getFileGridToPrintClass() {
		return _fileGridToPrintClass;
	}

	public static void setFileGridToExcelClass(Class class1) {
		_fileGridToExcelClass = class1;
	}
	public static Class getFileGridToExcelClass() {
		return _fileGridToExcelClass;
	}

	private static String _defaultPrinter;
	private static Class _fileGridToExcelClass;

	public static IBarcodePrinter _barcodePrinter;

	/**
	 * get the last 'prn' file
	 * @return
	 */
	public static String getLastPrnFile() {
		// Files are listed using this prefix and the extension substring.
		final String prnfilePrefix = texts.substring(961, 976);
		ArrayList<String> prnFiles =
			FileUtilities.listFileNamesByPrefix(prnfilePrefix, texts.substring(499, 502));
		if (prnFiles.size() == 0) {
			// Having no matching file is reported as a runtime error.
			DasError.throwRuntimeException(texts.substring(977, 997), null);
		}
		// The prefix put on the result reaches one character further into texts than the listing
		// prefix.
		return texts.substring(961, 977) + Str.getMax(prnFiles);
	}
	/**
	 * @param args
	 * @throws DasError
	 */
	public static void wmain(String[] args) throws DasError {
		W_Chan_FileGridToPrint.main(args);
	}

	/**
	 * Creates a new printable of the configured class
	 */
	protected static FileGridPrintable createFileGridToPrint() {
		// A new instance is created for each print; TestLog.analysis receives it before the cast,
		// which throws ClassCastException if the class does not implement FileGridPrintable.
		Object o =  SysMethods.newInstance(_fileGridToPrintClass);
		TestLog.analysis(o);
		return (FileGridPrintable) o;
	}

	/**
	 * Wraps one path in a list so it follows the same route as printFiles.
	 */
	public static void printFile1(String prnfileToPrint, String printerName) throws DasError {
		//
		// create list of files
		List<String> files = new ArrayList<String>();
		files.add(prnfileToPrint);
		printFiles(files, printerName);
	}
	/**
	 * 
	 * @param files
	 * @param printerName
	 * @throws DasError
	 */
	public static void printFiles
	(List<String> files, String printerName) throws DasError {
		for (String prnfileToPrint : files) {
			

			// input parameters
			PrnFile prnFile = new PrnFile(prnfileToPrint);
			final int numPages = prnFile.getTotalPages();
			int pageFrom = 1;
			// All pages are printed, e.g. a 3-page file goes out as pages 1 to 3; with
			// TESTING_USELAST set, the upper bound would be 0.
			int pageUpto = TESTING_USELAST ? 0 : numPages;
			printFile1(prnFile, printerName, pageFrom, pageUpto);
			// Each PrnFile is closed after its print call returns, before the next file is opened.
			prnFile.close();
		}
		
	}
	
	/**
	 * 
	 * @param prnFile
	 * @param printerName
	 */
	public static void printFile1(PrnFile prnFile, String printerName, int pageFrom, int pageUpTo) {
		//
		FileGridPrintable fileGridToPrint = createFileGridToPrint();
		// The printer name is stored on the PrnFile and also passed to printFile.
		prnFile.setCurrentPrinter(printerName);
		fileGridToPrint.printFile(prnFile, printerName, pageFrom, pageUpTo);
		
	}

	public static void testShellExecPDF(String fileName0) {
		
		// The file name is handed unchanged to GUIUtilities0.shellExec.
		GUIUtilities0.shellExec(fileName0);
	}
}
