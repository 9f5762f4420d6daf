/*
 * Opens PRN files in ViewDialog: with no arguments it shows the first test file in test mode and
 * logs whether that file exists. Otherwise it takes a list of names from the second argument.
 */
package dynamic.guiLib.viewDialog;

import dynamic.tools.TestLog;

import java.io.File;
import java.util.ArrayList;

public class FileGridToScreenApp {
	
	/**
	 * test app
	 * @param args
	 */
	public static void main(String [] args)  {
			ArrayList<String> fileNamesList = new ArrayList<String>();
			boolean testMode = false;
			
			if (args.length ==  0) {
				String fileName0 = FileGridToPrintUtilities.testFile();
				fileNamesList.add(fileName0);		
				TestLog.log(_texts.substring(14, 20) + fileName0 + _texts.substring(1, 14) + new File(fileName0).exists() );
				testMode = true;
			} else {
				// Only args[1] is split on a one-character separator; args[0] is not read, and a
				// single argument throws.
				for(String fileName0: args[1].split(_texts.substring(0, 1))) {
					fileNamesList.add(fileName0);
				}
			}

			// A single view is opened; a larger numViews opens that many dialogs on the same list.
			int numViews = 1;
			for(int view = 1; view <= numViews; view++ ) {
				ViewDialog.invokeViewDialog(fileNamesList, testMode);
			}
			
			
	}

	public static boolean FIX_FONTSIZE;
	private static String _texts;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 20; i++) {
			chars[i] ^= 0x19;
		}
		_texts = String.copyValueOf(chars);
		FIX_FONTSIZE = true;
	}
	
}
