/*
 * Converts PrnFile print files to PDF through FileGridToPDFInternal, either merging several inputs
 * into one output or writing one PDF per input. convertToPDFMulti derives each output name from a
 * template, then opens, converts and closes one input at a time. main takes a result file, an
 * input list, an output name and a font from args, or test defaults when args is empty. It records
 * locale and font data in the result file, runs the multi conversion, then records success or
 * failure.
 */
package dynamic.pdf;

import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.guiLib.viewDialog.FileGridToPrintUtilities;
import dynamic.guiLib.viewDialog.PrnFile;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObj;
import dynamic.tools.LogObjs;
import dynamic.voUtilities.VOUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileGridToPDF {
	public static String TEST_OUTPUTFILE;
	
	private static final boolean TESTING_ALLFILES = false; 
	private static final boolean MULTI_IN_1PDF = false; 
	private static String strings;

	static {
		// decode the encoded string table
		char[] chars = "".toCharArray();
		for (int i = 0; i < 135; i++) chars[i] ^= 0x2b;
		strings = String.copyValueOf(chars);
		// Default output name that main uses when it runs without arguments.
		TEST_OUTPUTFILE = strings.substring(0, 26);
	}

	public static boolean useTrueType() {
		return false;
	}
	
	//return true if success
public static boolean convertToPDF(PrnFile[] aPrnFile, String outputfilename, String pdfTTCfilename)
								throws Exception {
	new FileGridToPDFInternal(aPrnFile, outputfilename, pdfTTCfilename);
	return true;
}

/**
 * Opens every input, writes them all into one PDF, then closes them; idx keeps each close in step
 * with inputfilenames' order.
 */
public static void convertToPDF1Only(String[] inputfilenames, String outputfilename, String pdfTTCfilename)
								throws Exception {
	PrnFile[] aPrnFile = new PrnFile[inputfilenames.length];
	for (int i = 0; i < inputfilenames.length; i++) aPrnFile[i] = new PrnFile(inputfilenames[i]);
	new FileGridToPDFInternal(aPrnFile, outputfilename, pdfTTCfilename);

	LogObjs.debugLog().log(strings.substring(42, 61) + outputfilename);
	int idx = 0;
	for (String file : inputfilenames) {
		aPrnFile[idx].close();
		idx++;
		LogObjs.debugLog().logFurther(file);
	}
	LogObjs.debugLog().log(strings.substring(26, 42) + outputfilename);
}

	//return list of output files
public static List<String> convertToPDFMulti(String[] inputFiles, String outputFileTmpl)
								throws Exception {
	return convertToPDFMulti(inputFiles, outputFileTmpl, SystemParameters.getPDFFont());
}

	//return list of output files
public static List<String> convertToPDFMulti(String[] inputFiles, String outputFileTmpl, String pdfTTCfilename)
								throws Exception {
	List<String> ret = new ArrayList<String>();
	// '@' is the character just before 'A', so the first output uses the template unchanged and
	// nameExt++ moves later ones to 'A', 'B' and so on; past 26 lettered names it runs beyond 'Z'.
	char nameExt = '@'; //no ext	
	for (String inputFile : inputFiles) {
		String outputfilename = outputFileTmpl;
		if (nameExt >= 'A') {
			// The template is lower-cased and split on a fixed suffix from the table; the first
			// part gets the letter and the suffix again, so lettered names are lower-case while
			// the first keeps the template's case.
			String[] s = outputFileTmpl.toLowerCase().split(strings.substring(22, 26));
			outputfilename = s[0] + nameExt + strings.substring(22, 26);
		}
		ret.add(outputfilename);
		PrnFile[] aPrnFile;
		PrnFile prnFile = new PrnFile(inputFile);
		aPrnFile = new PrnFile[] {prnFile}; 
		new FileGridToPDFInternal(aPrnFile, outputfilename, pdfTTCfilename);
		// Each input is closed right after its PDF is written, so only one is open at a time.
		prnFile.close();
		nameExt++;
	}

	// Output names come back in input order, one for each input.
	return ret;
}
public static void main(String[] args) {
	boolean iTesting = false; 
	// Without arguments main uses test defaults, and iTesting then opens every output through
	// shellExec.
	if (args.length == 0) {
		iTesting = true; 
		strings.substring(129, 135);
		strings.substring(118, 129);
		strings.substring(115, 118);
		String pdfFont = SystemParameters.getPDFFont();
		args = new String[] {
				VOUtilities.testResultFile(),
				FileGridToPrintUtilities.testFile(), 
				TEST_OUTPUTFILE, 
				pdfFont
		};
	}
	String result = args[0];
	String inputFiles = args[1];
	String outputfilename = args[2];
	String font = args[3];
	font.equals(strings.substring(111, 115));

	// Several input files arrive in one argument, separated by a single table character.
	String[] aInputFiles = inputFiles.split(strings.substring(31, 32));
	
	String fontfile = PDF_FontsUtilities.getTTCFileNameByFontName(font);
	
	Locale locale = Locale.getDefault();
	// Stores the default locale's country, ISO3 country and language in the result file before
	// converting.
	VOUtilities.putStringResult(result, strings.substring(81, 87), strings.substring(99, 111), locale.getCountry());
	VOUtilities.putStringResult(result, strings.substring(81, 87), strings.substring(87, 99), locale.getISO3Country());
	VOUtilities.putStringResult(result, strings.substring(81, 87), strings.substring(73, 81), locale.getLanguage());
	
	VOUtilities.putStringResult(result, strings.substring(69, 73), font, fontfile);
	
	try {
		LogObjs.debugLog().logArray(strings.substring(61, 69), aInputFiles);
		int count = aInputFiles.length;
		List<String> allOutputfiles = FileGridToPDF.convertToPDFMulti(aInputFiles, outputfilename, font);
		
		VOUtilities.writeResultSuccess(result, FileGridToPDF.class);
		if (iTesting) for (String oOutputfilename : allOutputfiles) GUIUtilities0.shellExec(oOutputfilename);
	} catch (Exception e) { 
		// On failure, writes code 100 to the result file and logs the exception to a LogObj on
		// that file.
		VOUtilities.writeResult(result, FileGridToPDF.class, 100);
		new LogObj(result, true).logException(e);
	}
}
	
}
