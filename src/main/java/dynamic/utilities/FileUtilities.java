/*
 * Static helpers for the local file system: listing files by extension, glob pattern, prefix or
 * filter; copying, moving, deleting and comparing files and directories; and converting between
 * files and strings, byte arrays or Base64. Nearly every method builds a java.io.File from a path
 * string and acts on it at once, so the class keeps no fields or state of its own. Copying comes
 * in two families: boolean-returning methods that swallow errors, and DasError-throwing ones.
 * moveFile builds on copyFile, copyDir on copy, copyDirEx on copyFileThrow, and listFiles on the
 * recursive listFile. A few methods only log sample output through TestLog.
 */
package dynamic.utilities;

import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

public class FileUtilities {

	public static void testTomcatPath() {

		if (System.getProperty("catalina.base") != null) {

			String basePath = "" + System.getProperty("catalina.base");
			// Backslashes become forward slashes so the base path matches the form it takes inside
			// the code source URL.
			basePath = basePath.replace("\\", "/");

			URL codeSourceUrl = new FileUtilities().getClass().getProtectionDomain().getCodeSource()
					.getLocation();
			
			// Example: base "C:/srv" and location "file:/C:/srv/webapps/app/WEB-INF/classes/" give
			// appPath "/webapps/app/WEB-INF/classes/". The first indexOf finds 8, the second finds
			// 12, plus one gives 13, so "/webapps/app/" is logged after the base.
			String appPath = codeSourceUrl.toString().replace(("file:/" + basePath), "");
			int position = appPath.indexOf("/", 1);
			position = appPath.indexOf("/", position + 1) + 1;
			TestLog.log(basePath + appPath.substring(0, position));
		}
		TestLog.log("CodeSource:" + new FileUtilities().getClass().getProtectionDomain().getCodeSource()
				.getLocation().toString());
	}

	/**
	 * 分割trans log的自動處理
	 * @param logFile
	 * @param outPutFile
	 * @throws Exception
	 */
	private static void splitBeginTranFromLogFile(File logFile, File outPutFile) throws Exception {
		// Reads the log line by line, trimmed. At each BEGIN TRAN, COMMIT TRAN or ROLLBACK line
		// (case-insensitive) it writes the previous line and then the marker, each ending in CRLF.
		// level rises on each begin and falls on each commit or rollback. When level leaves -1..1,
		// a "******* n" line follows. For example, two BEGIN TRAN lines with no commit between
		// them give "******* 2".
		BufferedReader reader = new BufferedReader(new InputStreamReader( new FileInputStream(logFile)));
		BufferedWriter writer = null;		
		try {
			writer = new BufferedWriter(new FileWriter(outPutFile));			
			String pre_ = null;
			int level = 0;
			while (true) {											
				String value = reader.readLine();				
				if (value == null) {
					break;
				}
				value = value.trim();
				if (value.equalsIgnoreCase("BEGIN TRAN") || value.equalsIgnoreCase("COMMIT TRAN") || value.equalsIgnoreCase("ROLLBACK") ) {
					if (value.equalsIgnoreCase("BEGIN TRAN")) level++;
					else level--;
					// pre_ is null only while the first line is handled, so a marker on the first
					// line changes level but is not written.
					if (pre_ != null) {
						writer.write(pre_);
						writer.write("\r\n");
						writer.write(value);
						writer.write("\r\n");
						
						if (level > 1 || level < -1)
							writer.write("******* " + level + "\r\n");
					}					
				}
				// pre_ keeps the previous trimmed line even when it was a marker, so two markers
				// in a row are written as a pair.
				pre_ = value;
			}				
		}
		finally {
			if (writer != null) writer.close();
			reader.close();
		}
	}	
	
	public static void main(String[] args) throws Exception {
		// Runs the transaction split over fixed local files when SystemParameters.isChung() is
		// true. Otherwise it logs the parent of a bare file name, which File.getParent reports as
		// null.
		if (SystemParameters.isChung()) {			
			File file = new File("c:/tempdata/temp/CBP_160510.log");
			File outFile = new File("c:/tempdata/temp/tran.log");
			splitBeginTranFromLogFile(file, outFile);
		}
		else {
			TraceLog.log(new File("main.test").getParent());
		}
		
	}
	
	private static void testFileUtilities() {
		// Checks that the text after the first dot is stripped, then logs how File resolves a file
		// path and a directory path that ends in a slash.
		TestLog.assertEquals("dynamicxx", "dynamic", FileUtilities.getNameRemovedExtendsion("dynamic.000"));

		File f1 = new File("c:/temp/1.txt");
		TestLog.log("abs file:" + f1.getAbsoluteFile());
		TestLog.log("abs path:" + f1.getAbsolutePath());

		f1 = new File("c:/temp/");
		TestLog.log("abs file:" + f1.getAbsoluteFile());
		TestLog.log("abs path:" + f1.getAbsolutePath());
		System.out.println("Testing");
		
	}


	public static File[] listFileByExtension(File path, final String extension) {
		return path.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String fileName) {
				// Both sides are upper-cased, so extension "txt" matches "A.TXT" and "b.Txt". The
				// dot is added here, so callers pass the extension without it. listFiles gives
				// null when path is not a readable directory.
				return (fileName.toUpperCase().endsWith("." + extension.toUpperCase()));
			}
		});
	}

	public static File[] listFileByExtension(String pathName, String extension) {
		return listFileByExtension(new File(pathName), extension);
	}

	public static void makeParentDirIfNotFound(String sfile) throws DasError {
		// Only the parent directories are created, never the file itself. A bare name has no
		// parent and does nothing.
		File dir = new File(sfile).getParentFile();
		if ((dir != null) && (!dir.exists())) {
			if (!dir.mkdirs()) {
				throw new DasError(ErrorsStd.CreateDirFailed, dir);
			}
		}

	}

	public static void encryptFile(String inputFile, String outputFile,
			String password, boolean encrypt) throws DasError {
		Encryptor.encFile(inputFile, outputFile, password, encrypt);
	}

	public static String regulateFileSeparator(String fileName) {
		// In replaceAll a backslash in the replacement is an escape, so on Windows it is doubled
		// to yield one backslash. "a/b\c" becomes "a\b\c" there and "a/b/c" elsewhere.
		String sepRev = File.separator.equals("\\") ? "\\\\" : File.separator;
		return regulateFileSeparator(fileName, sepRev);
	}

	public static String regulateFileSeparator(String fileName,
			String repSeparator) {
		// The regex matches a forward slash or a single backslash. repSeparator is a regex
		// replacement, so a "$" or "\" in it must itself be escaped.
		return fileName.replaceAll("/|\\\\", repSeparator);
	}

	public static String filePath(String file) {
		// Forward slash is tested first, so for "a\b/c" the result is "a\b" and backslashes are
		// not considered. "dir/sub/f.txt" gives "dir/sub", and a name with no separator gives "".
		if (file.contains("/")) {
			return file.substring(0, file.lastIndexOf("/"));
		}
		if (file.contains("\\")) {
			return file.substring(0, file.lastIndexOf("\\"));
		}
		return ""; // no separator
	}

	public static String getExtension(String fileName) {
		// split drops trailing empty parts, so "name." yields one part and returns "". "a.tar.gz"
		// returns "gz", and ".cfg" yields ["", "cfg"] and returns "cfg".
		String[] splits = fileName.split("[.]"); // special characters need \\
		if (splits.length >= 2) {
			return splits[splits.length - 1];
		}
		return "";
	}

	public static ArrayList<File> directory(File path, String name) {
		
		// Regex metacharacters other than . * ? are escaped first. '#' then serves as a temporary
		// marker to turn '.' into "\.", '*' into ".*" and '?' into ".?", so '?' matches zero or
		// one character. "*.txt" passes through "*#txt", "*\.txt", "#\.txt" and ".*\.txt", ending
		// as "^.*\.txt$".
		name = name.replaceAll("[\\\\()\\[\\]{}+^$|]", "\\\\$0");
		name = name.replace('.', '#');
		name = name.replaceAll("#", "\\\\.");
		name = name.replace('*', '#');
		name = name.replaceAll("#", ".*");
		name = name.replace('?', '#');
		name = name.replaceAll("#", ".?");
		name = "^" + name + "$";
		// A trailing ".*" on the extension is relaxed. "abc.*" would become "^abc\..*$", and this
		// turns it into "^abc.*$", which also matches "abc" with no extension.
		name = name.replace("\\..*$", ".*$");
		
		Pattern pat = Pattern.compile(name);
		ArrayList<File> result = new ArrayList<File>();
		// A null or missing path yields an empty list. A path that is a file is matched on its own
		// name.
		if (path == null || !path.exists()) {
			return result;
		}
		if (path.isFile()) {
			if (pat.matcher(path.getName()).matches()) {
				result.add(path);
			}
			return result;
		}

		File[] files = path.listFiles();
		
		// Only direct children are tested, with no recursion, and directories are included when
		// their names match.
		for(File f : files) {
			if (pat.matcher(f.getName()).matches()) {
				result.add(f);
			}		
		}

		return result;
	}

	public static long getDiskSpace(String path) {
		// The first three characters are taken as the drive root, so "D:\data" becomes "D:\". A
		// path shorter than three characters throws StringIndexOutOfBoundsException.
		File drive = new File(path.substring(0, 3));
		return drive.getTotalSpace();
	}

	public static boolean fileEqualsByDate(String file1, String file2) {
		// lastModified returns 0 for a file that does not exist, so two missing files compare as
		// equal.
		return (new File(file1).lastModified() == new File(file2)
				.lastModified());
	}

	public static void fileCompare(String sfile1, String sfile2)
			throws Exception {
		// Returns normally only when both files exist, are regular files and hold identical bytes.
		// Since the lengths were already checked to match, c1 reaching -1 means both streams
		// ended. "abc" against "abd" throws "File Different at 2:99<>100", where pos is the
		// zero-based offset.
		File file1 = new File(sfile1);
		File file2 = new File(sfile2);

		if (!file1.exists()) {
			throw new IOException("File not found:" + file1);
		}

		if (!file2.exists()) {
			throw new IOException("File not found:" + file2);
		}

		if (!file1.isFile()) {
			throw new IOException("File not is File:" + file1);
		}
		if (!file2.isFile()) {
			throw new IOException("File not is File:" + file2);
		}

		if (file1.length() != file2.length()) {
			throw new Exception("File Size Different:" + file1.length()
					+ "<>" + file2.length());
		}

		InputStream in1 = new BufferedInputStream(new FileInputStream(file1));
		InputStream in2 = new BufferedInputStream(new FileInputStream(file2));
		long pos = 0;

		try {
			while (true) {
				int c1 = in1.read();
				int c2 = in2.read();

				if (c1 == -1) {
					break;
				}

				if (c1 != c2) {
					throw new Exception("File Different at " + pos + ":"
							+ c1 + "<>" + c2);
				}
				pos++;
			}

		} finally {
			in1.close();
			in2.close();
		}

	}

	public static String fileToString(String filename) {
		// Failures come back as the returned text ("Cannot open file: ..." or "Read file error:
		// ...") rather than as exceptions. Every line, including a last line with no terminator,
		// gets Constants.LINEFEED appended. FileReader uses the platform default charset.
		String str;
		str = "";
		try {
			FileReader file;
			try {
				file = new FileReader(filename);
			} catch (Exception ex) {
				ex.printStackTrace();
				return "Cannot open file: " + filename;
			}
			BufferedReader buff = new BufferedReader(file);
			while (true) {
				String line = buff.readLine();
				if (line == null) {
					break;
				}
				str = str + line + Constants.LINEFEED;
			}
			file.close();
			buff.close();
		} catch (IOException exception) {
			return "Read file error: " + exception.toString();
		}
		return str;
	}

	@Deprecated
	public static String getTempFile() {
		return SystemParameters.getTempFileName("temp", "");
	}

	/**
	 * 判斷檔案是否可以新增
	 */
	public static boolean canCreate(String pathFileName) {
		// An existing file counts as creatable. Otherwise a create-and-delete probe runs, and only
		// an IOException from it yields false.
		File file = new File(pathFileName);
		if (file.exists())
			return true; // found file;
		try {
			file.createNewFile();
			file.delete();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * 如果檔案不存在, 就建立一個, 沒有權限就建立失敗.
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean createIfNotFound(String fileName) {
		// Missing parent directories are made first, and any exception becomes false. The results
		// of mkdirs and createNewFile are not checked.
		File file = new File(fileName);
		if (file.exists())
			return true; // found file
		try {
			File path = file.getParentFile();
			if (path != null && !path.exists())
				path.mkdirs();
			file.createNewFile();
			return true; // create file,
		} catch (Exception ex) {
			return false; // create error
		}
	}

	public static boolean fileExists(String strFile) {
		File file = new File(strFile);
		return file.exists();
	}

	public static boolean copy(File source, File target) {
		// Absolute paths are passed on, so relative Files resolve against the working directory
		// before the copy.
		return copy(source.getAbsolutePath(), target.getAbsolutePath());
	}

	public static boolean copy(String source, String target) {
		
		// Returns false for a missing source or any exception. The target is truncated and
		// overwritten through a 1 KB buffer. Unlike copyFile and copyFileThrow, it does not carry
		// over the last-modified time.
		if (exists(source)) {			
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				File file_in = new File(source);
				File file_out = new File(target);
				in = new FileInputStream(file_in);
				out = new FileOutputStream(file_out);
				byte[] bytes = new byte[1024];
				int c;
				while ((c = in.read(bytes)) != -1)
					out.write(bytes, 0, c);

				in.close();
				out.close();
				return true;
			} catch (Exception e) {
				System.out.println("Error!");
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(out);
				return false;
			}
		}
		else {
			return false;
		}
	}

	public static boolean exists(String file) {
		File fileObj = new File(file);
		return fileObj.exists();
	}

	public static boolean delete(String file) {
		File fileObj = new File(file);
		// true means the file existed, because the result of File.delete is not checked.
		if (fileObj.exists()) {
			fileObj.delete();
			return true;
		} else {
			return false;
		}
	}

	public static long getSize(String file) {
		File fileObj = new File(file);
		// File.length is 0 for a missing file.
		return fileObj.length(); // unit: byte
	}

	public static DasDate getDasDate(String file) {
		// The Date comes from lastModified, so a missing file maps to epoch millisecond 0.
		return new DasDate(getDate(file));
	}
	
	public static DasDateTime getLastModifiedDate(File file) {
		return new DasDateTime(new Date(file.lastModified()));
	}	
	
	public static Date getDate(String file) {
		File fileObj = new File(file);
		return new Date(fileObj.lastModified());
	}

	/**
	 * 建立子目錄, 依同層既有目錄名稱判斷是否可建立
	 * 
	 * @param directory
	 *            路徑，如果有最後的 / 也會自動去除
	 * @param finalNodeOnly
	 *            建立的是否只限於最後的節點 ( 如 c:\a\\b(20090101), c:\a\20090102 )
	 */
	@Deprecated
	public static boolean mkDir(String directory, boolean finalNodeOnly) {
		// Only trailing '/' is stripped. A path with no '/' throws at the upDirName substring.
		// Returns false if the target exists or its parent is missing. Otherwise it compares the
		// new name with the greatest existing sibling directory name in string order. For siblings
		// "b01" and "b05" with finalNodeOnly true, "b03" is refused and "b07" is made; with
		// finalNodeOnly false, "b03" is made and "b07" is refused. The result of mkdir is not
		// checked.
		String newDir = directory;
		while (newDir.lastIndexOf("/") == (newDir.length() - 1)) {
			// check if the string's final char is '/', if yes, substring it.
			newDir = newDir.substring(0, newDir.length() - 1);
		}
		String newDirName = newDir.substring(newDir.lastIndexOf("/") + 1,
				newDir.length());

		String upDirName = newDir.substring(0, newDir.lastIndexOf("/"));
		File newSubDir = new File(newDir);
		if (newSubDir.exists()) {
			return false;
		} // SubDirectory should not exist

		File oldUpDir = new File(upDirName);
		if (!oldUpDir.exists()) {
			return false;
		} // UpDirectory should exist
		// *************************************//
		// Now we can create the new Sub directory
		// whether under the UpDirectory directly
		// or by checking its subDirectories
		// *************************************//
		File[] list = oldUpDir.listFiles();
		// maxDirName starts empty, so the first directory name always replaces it, and ties keep
		// the current one.
		String temDirName, maxDirName = "";
		for (int i = 0; i < list.length; i++) {
			if (list[i].isDirectory()) {
				temDirName = list[i].getName();
				maxDirName = (maxDirName.compareTo(temDirName) >= 0) ? maxDirName
						: temDirName;
			}
		}

		// With no sibling directories there is nothing to compare against, so the directory is
		// created whatever finalNodeOnly says.
		if (maxDirName.trim().length() == 0) { // when there is no Sub
												// directory under the upLevel
			newSubDir.mkdir();
			return true;
		}

		if (finalNodeOnly) {
			if (newDirName.compareTo(maxDirName) <= 0) {
				return false;
			} else {
				newSubDir.mkdir();
			}
		}

		if (!finalNodeOnly) {
			if (newDirName.compareTo(maxDirName) > 0) {
				return false;
			} else {
				newSubDir.mkdir();
			}
		}
		return true;
	}

	public static boolean copyDir(String directorySource,
			String directoryTarget) {
		// Copies only the regular files directly under the source, not its subdirectories. The
		// results of copy are ignored, so true does not mean every file was copied.
		String targetDir = directoryTarget;
		while (targetDir.lastIndexOf("/") == (targetDir.length() - 1)) {
			targetDir = targetDir.substring(0, targetDir.length() - 1);
		}
		File targetD = new File(targetDir);
		if (!targetD.exists()) {
			return false;
		} // target Directory should exist
		String sourceDir = directorySource;
		while (sourceDir.lastIndexOf("/") == (sourceDir.length() - 1)) {
			// if the final char is "/",then delete it
			sourceDir = sourceDir.substring(0, sourceDir.length() - 1);
		}
		File sourceD = new File(sourceDir);
		if (!sourceD.exists()) {
			return false;
		} // source Directory should exist
		// Paths are compared as strings, case-insensitively, after trailing slashes are trimmed.
		// "a/b/" and "A/B" count as the same, but other spellings of one folder are not detected.
		if (targetDir.equalsIgnoreCase(sourceDir)) { // source directory should
														// not be the same as the
														// target
			return false; // do nothing
		}
		// *************************************************//
		// All files under the directorySource will be copied
		// into the directoryTarget one by one, excluding subDirectories
		// *************************************************//
		File[] list = sourceD.listFiles();
		String temFileName;
		for (int i = 0; i < list.length; i++) {
			if (list[i].isFile()) {
				temFileName = list[i].getName();

				copy(sourceDir + "/" + temFileName, targetDir + "/"
						+ temFileName);
			}
		}
		return true;
	}

	/**
	 * 將源目錄及所有子目錄轉移到目的目錄 ** 尚未完成 **
	 * 
	 * @throws DasError
	 */
	public static void moveDir(File srcDir, File tagDir) throws DasError {
		// Always throws DasError and moves nothing.
		throw new DasError("_Utilities not prohibited");
	}

	/**
	 * 複製目錄內的檔案, incSubDir 時包含子目錄
	 * 
	 * @param srcDir
	 * @param tagDir
	 * @throws DasError
	 */
	public static void copyDirEx(File srcDir, File tagDir, boolean incSubDir, PropertyChangeListener listener) throws DasError {
		
		// Creates target directories as needed and copies each file through copyFileThrow, which
		// overwrites and keeps timestamps. It recurses only when incSubDir is true, and otherwise
		// skips subdirectories entirely. The first failure throws, and files copied before it
		// remain.
		if (!srcDir.exists())
			throw new DasError(ErrorsStd.SourceFileNotExists, srcDir);
		
		if (!tagDir.exists()) {
			if (!tagDir.mkdirs()) {
				throw new DasError(ErrorsStd.CreateDirFailed, tagDir);
			}
		}
			
		File[] list = srcDir.listFiles();

		for (File file : list) {
			if (file.isDirectory()) {
				if (incSubDir) {
					copyDirEx(new File(srcDir, file.getName()),
						      new File(tagDir, file.getName()), incSubDir,
						      listener);
				}
			} else {
				copyFileThrow(file, new File(tagDir, file.getName()));
			}
		}
	}

	public static boolean changeDate(String file, Date newDate) {
		File fileObj = new File(file);
		// true only means the file exists, because the result of setLastModified is not checked.
		if (!fileObj.exists()) {
			return false;
		}

		fileObj.setLastModified(newDate.getTime());
		return true;
	}

	public static int getCheckSum(String file) {

		// Not an additive sum: it is the bitwise AND of every character read, starting from the
		// first character. "ab" gives 0x61 & 0x62 = 0x60 (96), and a one-character file gives that
		// character's code. An empty file and a read error both give -1.
		int result = -1;
		FileReader fr = null;
		try {
			fr = new FileReader(file);

			int c = fr.read();
			int i = 1;
			while (c != -1) {
				if (i == 1) {
					result = c;
				}
				c = fr.read();
				i = i + 1;
				result = (c != -1) ? result & c : result;
			}
			fr.close();
		} catch (Exception e) {
			; // do not record
			result = -1;
			IOUtils.closeQuietly(fr);
		}
		return result;
	}

	/**
	 * 傳回系統內所有根目錄的磁碟代號, ex: "C", "D"
	 * 
	 * @return
	 */
	public static ArrayList<String> getRemovableDrives() {
		// Lists every file system root, not only removable ones, keeping the first character of
		// each: "C:\" gives "C", and a Unix root "/" gives "/".
		ArrayList<String> list = new ArrayList<String>();

		// get c:\ or d:\
		File[] roots = File.listRoots();
		for (int i = 0; i < roots.length; i++) {
			String diskName = "" + roots[i];
			list.add("" + diskName.trim().charAt(0));
		}

		return list;
	}

	/**
	 * 此方法取得文件目錄下的剩餘空間byte數
	 */
	public static long getFreeDiskSpace(String dirName) {
		// Uses the same three-character root rule as getDiskSpace, so a short path throws.
		File drive = new File(dirName.substring(0, 3));
		return drive.getFreeSpace();
	}

	@Deprecated
	public static boolean copyFile(String source, String target) {
		// Copies in blocks of at most 16384 bytes, sizing the last block to what remains so the
		// loop stops at the length measured before reading. For 40000 bytes the blocks are 16384,
		// 16384 and 7232. An early end of stream stops the loop. A missing source or a copy
		// failure returns false, while close or timestamp errors are only printed.
		File sourceObj = new File(source);
		File targetObj = new File(target);

		int bufferSize = 16384; // 1024(default DAS buffer) * 16
		long length = sourceObj.length();
		int thisRead;
		long read;
		BufferedInputStream in = null;
		FileOutputStream out = null;
		byte[] block;

		try {
			in = new BufferedInputStream(new FileInputStream(sourceObj
					.getAbsolutePath()), bufferSize);
			out = new FileOutputStream(targetObj, false);
			read = 0;

			while (read < length) {
				if ((length - read) < bufferSize) {
					block = new byte[(int) (length - read)];
				} else {
					block = new byte[bufferSize];
				}
				if ((thisRead = in.read(block)) == -1) {
					TestLog.logFurther("-1");
					break;
				}
				read = read + thisRead;
				out.write(block, 0, thisRead);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
			return false;
		}

		try {
			in.close();
			out.close();
			targetObj.setLastModified(sourceObj.lastModified());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return true;
	}

	public static void copyFileThrow(String source, String target)
			 throws DasError {
		// Converts the path strings to File objects and delegates to the File overload.
		copyFileThrow(new File(source),
				new File(target));
	}
	
	public static void copyFileThrow(File sourceObj, File targetObj) throws DasError
			 {
		// Uses the same block loop as copyFile, but every failure becomes a DasError: a missing
		// source gives SourceFileNotExists, and any other exception is wrapped.
		if (!sourceObj.exists()) {
			throw new DasError(ErrorsStd.SourceFileNotExists,
					sourceObj);
		}
		int bufferSize = 16384; // 1024(default DAS buffer) * 16
		long length = sourceObj.length();
		int thisRead;
		long read;
		BufferedInputStream in = null;
		FileOutputStream out = null;
		byte[] block;

		try {

			try {
				// Parent directories are made and the target is opened, truncated, before the
				// source is opened.
				if (targetObj.getParentFile() != null && !targetObj.getParentFile().exists()) {
					targetObj.getParentFile().mkdirs();
				}
				// 如果檔案存在會自己蓋過, 不存在會建立
				out = new FileOutputStream(targetObj, false);
			} catch (Exception ex) {
				throw new DasError(ex);
			}

			in = new BufferedInputStream(new FileInputStream(sourceObj
					.getAbsolutePath()), bufferSize);

			read = 0;

			while (read < length) {
				if ((length - read) < bufferSize) {
					block = new byte[(int) (length - read)];
				} else {
					block = new byte[bufferSize];
				}
				if ((thisRead = in.read(block)) == -1) {
					TestLog.logFurther("-1");
					break;
				}
				read = read + thisRead;
				out.write(block, 0, thisRead);
			}

		} catch (Exception ex) {
			throw new DasError(ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					throw new DasError(e);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					throw new DasError(e);
				}
			}
		}

		try {
			// The source's timestamp is copied only after both streams are closed and all bytes
			// are written.
			targetObj.setLastModified(sourceObj.lastModified());
		} catch (Exception ex) {
			throw new DasError(ex);
		}

		return;
	}
	
	public static boolean moveFile(File source, File target) {
		// Converts both Files to absolute paths and delegates to the String overload.
		return moveFile(source.getAbsolutePath(), target.getAbsolutePath());
	}

	/***
	 * 會將檔案搬到目標位置, 如果檔名相同, 就會蓋過去.
	 * @param source
	 * @param target
	 * @return
	 */
	public static boolean moveFile(String source, String target) {

		// Copies through copyFile, which overwrites and keeps the timestamp, and then deletes the
		// source. A failed copy leaves the source untouched. A failed delete returns false with
		// both files present.
		if (!copyFile(source, target))
			return false;
		if (!new File(source).delete())
			return false;
		return true;
	}	
	
	public static ArrayList<String> listFileNames(String pathName) {

		// Lists the names of regular files directly inside pathName. A missing path or a
		// non-directory gives an empty list.
		ArrayList<String> result = new ArrayList<String>();

		File dir = new File(pathName);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isFile()) {
						result.add(file.getName());
					}
				}
			}
		}

		return result;

	}

	/***
	 * 這不是 contains
	 * @param pathName
	 * @param prefix
	 * @return
	 */
	@Deprecated
	public static ArrayList<String> listFileNames(String pathName, String prefix) {
		// Behaves the same as listFileNamesByPrefix. The startsWith test is case-sensitive.
		ArrayList<String> result = new ArrayList<String>();

		File dir = new File(pathName);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isFile() && file.getName().startsWith(prefix)) {
						result.add(file.getName());
					}
				}
			}
		}

		return result;
	}
	
	public static ArrayList<String> listFileNamesByPrefix(String pathName, String prefix) {
		// Keeps only regular files whose names begin with prefix, case-sensitively and without
		// descending into subdirectories.
		ArrayList<String> result = new ArrayList<String>();

		File dir = new File(pathName);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isFile() && file.getName().startsWith(prefix)) {
						result.add(file.getName());
					}
				}
			}
		}

		return result;
	}	

	public static boolean eraseAllInDir(String pathName) {
		// Wraps the path in a File and delegates to the File overload.
		return eraseAllInDir(new File(pathName));
	}
	
	public static boolean eraseAllInDir(File dir) {

		try {

			// Deletes files at every depth but leaves the directories themselves, dir included.
			// The first failed delete returns false, and files already deleted stay deleted. A
			// missing path or a non-directory returns false.
			if (dir.exists() && dir.isDirectory()) {
				File[] files = dir.listFiles();
				if (files != null) {
					for (File file : files) {
						// 遞迴效果
						if (file.isFile()) {
							if (!file.delete()) {
								return false;
							}
						} else {
							if (!eraseAllInDir(file)) {
								return false;
							}
						}
					}
				}

				return true;
			} else {
				return false;
			}
		} catch(Exception e) {
			return false;
		}
	}

	/**
	 * 將目錄下的所有檔案 (含子目錄) 列出來, 路徑去除 sourcePath_ 開頭.
	 */
	public static ArrayList<String> listFiles(String sourcePath_, Filterable<File> filter) {		

		// Collects regular files under sourcePath_ recursively into one list through listFile.
		ArrayList<String> files = new ArrayList<String>();
		File dir = new File(sourcePath_);
		listFile(sourcePath_, filter, dir, files);

		return files;
	}

	private static void listFile(String sourcePath_, Filterable<File> filter, File dir, ArrayList<String> files) {

		// The filter is applied to the start directory and to each child. A filter that rejects
		// directories stops descent, so one meant for file types must also accept directories, as
		// test02_dir's does.
		if (filter != null && !filter.match(dir))
			return;

		if (dir.exists()) {
			if (dir.isDirectory()) {
				File[] childFile = dir.listFiles();
				for (int file_i = 0; file_i < childFile.length; file_i++) {
					// match runs here and again at the top of the recursive call, so it is called
					// twice for each accepted child and should have no side effects.
					if (filter == null || (filter != null && filter.match(childFile[file_i])))
						listFile(sourcePath_, filter, childFile[file_i], files);
				}
			} else {
				// Backslashes become '/'. When the path begins with sourcePath_ exactly,
				// Str.replace is given sourcePath_ and empty text. A relative sourcePath_ never
				// matches an absolute path, so in that case the full path is kept.
				String filePath = Str.replace(dir.getAbsolutePath(), "\\", "/");
				if (filePath.startsWith(sourcePath_))
					filePath = Str.replace(filePath, sourcePath_, "");
				files.add(filePath);
			}
		}
	}
	
	public void test02_dir() {
		
		// Logs one listing of a logs folder without a filter and one with a filter that accepts
		// directories and ".j01" files.
		TestLog.logArray("list files", listFiles("C:/dynamic/logs/", null));
		
		Filterable<File> filter = new Filterable<File>() {

			public boolean match(File item) {
				return item.isDirectory() || item.getName().endsWith(".j01"); 
			}
		};
		
		TestLog.logArray("list files", listFiles("C:/dynamic/logs/", filter));
		
		
	}	

	public static ByteArrayOutputStream getOutputStreamByFile(String srcFile) {
		// Reads the whole file into memory. On failure it prints the trace and returns whatever
		// was read, possibly nothing, so callers cannot tell a failure from an empty file.
		InputStream in = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			in = new BufferedInputStream(new FileInputStream(srcFile));
			int ch;
			while ((ch = in.read()) != -1) {
				out.write(ch);
			}
			out.flush();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			IOUtils.closeQuietly(in);
		}
		return out;
	}

	public static void deleteDirectory(File directory) {
		// Deletes depth-first, children before the directory, because File.delete cannot remove a
		// non-empty directory. A plain file has no listing and is simply deleted. The results of
		// delete are not checked.
		if (directory.exists()) {
			File[] list = directory.listFiles();
			if (list != null && list.length > 0) {
				for (File sub : list) {
					deleteDirectory(sub);
				}
			}
			directory.delete();
		}

	}

	public static String filePathRoot(String file) {
		// Backslash is tested first. "C:\a\b" gives "C:", and "/usr/x" gives "" because of the
		// leading slash. A name with no separator gives null.
		if (file.contains("\\")) {
			return file.substring(0, file.indexOf("\\"));
		} else if (file.contains("/")) {
			return file.substring(0, file.indexOf("/"));
		}
		return null;
	}

	public static String fileName(String file) {		
		
		// Under isChung, File.getName splits on the platform separator only. Otherwise backslash
		// wins: "a/b\c.txt" gives "c.txt" and "a\b/c.txt" gives "b/c.txt".
		if (SystemParameters.isChung()) {
			return new File(file).getName();
		}
		
		if (file.contains("\\")) {
			return file.substring(file.lastIndexOf("\\") + 1);
		} else if (file.contains("/")) {
			return file.substring(file.lastIndexOf("/") + 1);
		}
		return file;		
	}	

	public static void strToFile(String str, String fileName) throws DasError {
		try {
			// Overwrites the file, using FileWriter's platform default charset.
			FileWriter output = new FileWriter(fileName, false);
			output.write(str);
			output.close();
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	public static List<String> textFileToStrArray(String filename) throws IOException {
		// Line terminators are dropped. A missing file surfaces as an IOException before the try,
		// and the reader is closed in finally once opened.
		BufferedReader buff = new BufferedReader(new FileReader(filename));
		ArrayList<String> lines = new ArrayList<String>();
		try {
			while (true) {
				String line = buff.readLine();
				if (line == null) {
					break;
				}
				lines.add(line);
			}
		} finally {
			buff.close();
		}
		return lines;
	}

	/**
	 * 取得不含extension的檔名
	 * 
	 * @param file
	 * @return
	 */
	public static String getNameRemovedExtendsion(String file) {
		// Cuts at the first dot, not the last, so "a.tar.gz" gives "a". A leading dot fails the >
		// 0 test, so ".cfg" is kept whole. The directory part is removed by getName.
		String name = new File(file).getName();
		if (name.indexOf('.') > 0) {
			name = name.substring(0, name.indexOf('.'));
		}

		return name;
	}

	/**
	 * byteArray 轉 file
	 */
	public static void bytesToFile(byte[] bytes, String fileName) throws IOException {
		// The file is created or truncated. Closing the buffered stream flushes it and closes the
		// FileOutputStream under it.
		FileOutputStream stream = new FileOutputStream(fileName);
		BufferedOutputStream output = new BufferedOutputStream(stream);
		output.write(bytes);
		output.close();
		stream.close();

	}

	/**
	 * bytes64 轉 File
	 */
	public static void bytes64ToFile(byte[] bytes64, String fileName) throws IOException {
		// The input is decoded from Base64 before being written, which reverses fileToBytes64.
		FileOutputStream stream = new FileOutputStream(fileName);
		BufferedOutputStream output = new BufferedOutputStream(stream);
		output.write(Base64.decodeBase64(bytes64));
		output.close();
		stream.close();
	}

	/**
	 *  檔案轉 Bytes64.		
	 * @param fileNameAtServer
	 * @return
	 * @throws DasError
	 */
	public static byte[] fileToBytes64(String fileNameAtServer) throws DasError {
		// Reads the raw bytes through fileToBytes, so a missing file raises the same FileNotFound
		// DasError.
		return Base64.encodeBase64(fileToBytes(fileNameAtServer));
	}

	public static byte[] fileToBytes(String filename) throws DasError {
		InputStream inputStream;
		try {
			// A missing file becomes DasError FileNotFound carrying the filename. Other read
			// errors are wrapped in a DasError after the stream is closed.
			inputStream = new FileInputStream(filename);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			throw new DasError(ErrorsStd.FileNotFound, filename);
		}
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		try {
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);
			byte[] buff = new byte[32768];
			int len = 0;
			// The loop stops when read returns -1. With a 32768-byte buffer, read never returns 0
			// before the end.
			while ((len = bufferedInputStream.read(buff)) > 0) {
				outStream.write(buff, 0, len);
			}
			bufferedInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			IOUtils.closeQuietly(inputStream);
			throw new DasError(e);
		}
		return outStream.toByteArray();
	}

	/**
	 * 将文本文件装换成字符串
	 * 
	 * @param file
	 * @return
	 */
	public static String textFileToString(String file) throws DasError {
		try {
			// Each byte maps to one char, so the text is decoded as Latin-1. UTF-8 "é" (0xC3 0xA9)
			// comes out as the two chars "Ã©".
			InputStream in = new FileInputStream(file);
			try {
				return inputStreamToString(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	/**
	 * 将输入流装换成字符串, 每個 byte 轉為一個字元
	 * 
	 * @param inStream
	 * @return
	 */
	public static String inputStreamToString(InputStream inStream)
			throws IOException {
		int c;
		// Reads to the end of the stream but does not close it, so the caller owns closing it, as
		// textFileToString does in its finally block.
		BufferedInputStream in = new BufferedInputStream(inStream);
		StringBuffer sBuf = new StringBuffer();
		while ((c = in.read()) >= 0) {
			sBuf.append((char) c);
		}
		return sBuf.toString();
	}

	/**
	 * 檢查路徑尾巴是\或/,如果否則補上, 如果已是\或/就不用動.
	 * 
	 * @param path
	 * @return
	 */
	public static String padRight_IfNone(String path) {
		// "a" gives "a/", while "a\" and "a/" are unchanged. An empty path gives "/".
		if (!path.endsWith("\\") && !path.endsWith("/")) {
			return path + "/";
		}
		return path;
	}

	/**
	 * 記錄檔案狀態用.
	 */
	public static String toLogString(String file) {
		File fileObj = new File(file);
		// A missing file shows Size 0 and the timestamp for lastModified 0.
		return fileObj.getAbsolutePath() + " Size: "
				+ fileObj.length() + " Last modified: "
				+ DasDateTime.createDateTime(fileObj.lastModified());
	}

	/**
	 * 單純將input load 進 file 裡
	 */
	public static void inputStreamToFile(InputStream in, String file) throws Exception {
		int c;
		// The target is created or truncated, bytes are copied one at a time until end of stream,
		// and the input stream is left open.
		FileOutputStream outputStream = new FileOutputStream(file);
		// A stream that supports mark is first rewound to its mark, so data already read from it
		// is written again; one never marked cannot be rewound and is written from where it stands.
		if (in.markSupported()) {
			try {
				in.reset();
			} catch (IOException e) {
			}
		}

		while ((c = in.read()) >= 0) {
			outputStream.write(c);
		}
		outputStream.close();
	}

	/**
	 * 把檔案依每 N 行分割存到 tagDir
	 * 
	 * @param tagDir
	 * @param numOfLinesPerFile
	 * @throws Exception
	 */
	public static void split(File file, File tagDir, int numOfLinesPerFile) throws Exception {

		// Writes chunks of at most numOfLinesPerFile lines, CRLF-terminated, into tagDir, which
		// must already exist. They are named "S_" plus serial padded by Str.numPadL0 to 5, then
		// ".txt", starting at serial 1. 25 lines with 10 per file give three files of 10, 10 and 5
		// lines. With numOfLinesPerFile at 0 or below, every line gets its own file.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		BufferedWriter writer = null;
		try {
			int lineCount = 0;
			int serial = 1;
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}

				// The first chunk is opened lazily on the first line, so empty input creates no
				// file. The previous chunk is closed before the next one opens.
				if (writer == null || lineCount >= numOfLinesPerFile) {
					File outPutFile = new File(tagDir, "S_" + Str.numPadL0(serial, 5) + ".txt");
					if (writer != null) {
						writer.close();
					}
					writer = new BufferedWriter(new FileWriter(outPutFile));
					System.out.println("File:" + outPutFile.getName());
					serial++;
					lineCount = 0;
				}

				lineCount++;
				writer.write(line);
				writer.write("\r\n");
			}
		} finally {
			if (writer != null)
				writer.close();
			reader.close();
		}

	}

	/**
	 * 將 file separator ( / ) 轉換為 Windows 的 separator ( \ )
	 * 
	 * @param path
	 * @return
	 */
	public static String normalizePath_(String path) {
		// Every '/' becomes '\', so "a/b/c" becomes "a\b\c". Existing backslashes are left as they
		// are.
		return path.replace("/", "\\");
	}	
}
