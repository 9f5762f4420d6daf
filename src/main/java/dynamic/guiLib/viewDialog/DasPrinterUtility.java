/*
 * Unpacks a zip archive into a folder and returns the paths of its entries; main opens those paths
 * in ViewDialog. unzipAllFiles first deletes the destination, then walks every entry while
 * checkEntryInside rejects entries whose canonical path leaves the destination. ZipperEx extracts
 * the archive only after every entry has passed that check.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.zip.ZipperEx;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DasPrinterUtility {
	

	private static String _texts;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 41; i++) {
			chars[i] ^= 0x27;
		}
		_texts = String.copyValueOf(chars);
	}

	public static void main(String [] args) {
		String zipFileName = args.length == 0 
				? _texts.substring(23, 33) 
				: args[0];
		try {
			ArrayList<String> _testFiles = DasPrinterUtility.unzipAllFiles(
					_texts.substring(0, 21) + zipFileName, SystemParameters.getTempFilesPath_() + _texts.substring(21, 23), true);
			ViewDialog.invokeViewDialog(_testFiles, false);
		} catch (DasError e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Each path is destFolder with the entry name appended directly, so destFolder needs a
	 * trailing separator, e.g. "out/" + "a/b.prn" gives "out/a/b.prn".
	 */
	public static ArrayList<String> unzipAllFiles(String zipPath, String destFolder, boolean createFullPath) throws DasError {
		// The destination is removed even if the zip cannot then be opened.
		FileUtilities.deleteDirectory(new File(destFolder));
		//
		// prepare the file-list
		ZipFile zf;
		File baseDir;
			try {
				zf = new ZipFile(zipPath);
				// An empty destFolder is checked against the current directory.
				baseDir = new File(destFolder.length() == 0 ? "." : destFolder).getCanonicalFile();
			} catch (IOException e) {
				e.printStackTrace();
				throw new DasError(e);
			}
        ArrayList<String> fileNamesList = new ArrayList<String>();
        try {
	        for (
	            Enumeration entries = zf.entries();
	            entries.hasMoreElements();
	        ) {
	            ZipEntry ze = ((ZipEntry) entries.nextElement());
	            checkEntryInside(baseDir, ze);
	        	String path =  destFolder 
	        	+ ze.getName();

	        	fileNamesList.add(path);
	        }
        } finally {
        	// The zip is closed even when an entry check throws.
        	try {
        		zf.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
		TestLog.nlogArray(_texts.substring(33, 41), fileNamesList);

		// Extraction runs only after the listing loop finished without an exception.
		ZipperEx.unZipAll(zipPath, destFolder);
		return fileNamesList;
	}	

	private static void checkEntryInside(File baseDir, ZipEntry ze) throws DasError {
		try {
			String basePath = baseDir.getPath();
			// The trailing separator stops a sibling such as "/tmp/outside/x" from matching base
			// "/tmp/out".
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			String targetPath = new File(baseDir, ze.getName()).getCanonicalPath();
			// A target equal to the base itself, such as entry "./", is accepted.
			if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
				throw new IOException("Zip entry outside destination folder: " + ze.getName());
			}
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	public static boolean FIX_FONTSIZE = true;
}
