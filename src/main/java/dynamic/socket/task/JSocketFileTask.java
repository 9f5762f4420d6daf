/*
 * File request handlers: each reads named parameters from a SocketRequest and returns a
 * SocketResult reporting success, an error built from the caught exception, or a file to send
 * back. doDirectory resolves a name under the dynamic path and lists matching files through
 * directory and getFiles. It then writes one SCFileInfo line per file to a temp file named after
 * the request's unique ID and returns that file.
 */
package dynamic.socket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.socket.settings.JSocketEnv;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.zip.Zipper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class JSocketFileTask extends SocketTaskBasic {
	public SocketResult doCopy(SocketRequest request) throws DasError {
		// Failures are not caught here; they leave the method as DasError.
		FileUtilities.copyFileThrow(request.getParameter("ServerSource"), request.getParameter("ServerTarget"));
		return new SocketResult(true);
	}

	public SocketResult doDelete(SocketRequest request) {
		// The result carries File.delete's return value, which is false when the file was not
		// deleted.
		return new SocketResult(new File(request.getParameter("ServerFile")).delete());
	}

	public SocketResult doUnzip(SocketRequest request) {
		try {
			String unzipFile = request.getParameter("ZipFileServer");
			String unzipPath_ = request.getParameter("DataPath_");
			TestLog.log("Unzip File:" + unzipFile + "->" + unzipPath_);
			Zipper.unZip(unzipFile, unzipPath_);
			return new SocketResult(true);
		} catch (IOException e) {
			e.printStackTrace();
			return SocketResult.createErrorResult(e);
		}
	}

	public SocketResult doZip(SocketRequest request) {
		try {
			Zipper.zip(request.getParameter("DataFile"), request.getParameter("ZipFileServer"));
			return new SocketResult(true);
		} catch (IOException e) {
			e.printStackTrace();
			return SocketResult.createErrorResult(e);
		}
	}

	public SocketResult doGetFile(SocketRequest request) {
		return SocketResult.createFileResult(request.getParameter("request_file"));
	}

	public SocketResult doPutFile(SocketRequest request) {
		return createPutFileResult(request.getSaveFile());
	}

	public SocketResult doDirectory(SocketRequest request) {
		String resultfile;
		String dirname = request.getParameter("request_file");
		try {
			File[] fileList = directory(JSocketEnv.getDynamicPath_(), dirname);

			resultfile = JSocketEnv.getTempFilesPath_() + request.getUniqueID().trim() + "_info.txt";
			
			fileInfoToText(fileList, resultfile);
			TestLog.log("DoDirectory:"+resultfile+":"+(new File(resultfile)).exists());
			return SocketResult.createFileResult(resultfile);
		} catch (Exception e) {
			e.printStackTrace();
			return SocketResult.createErrorResult(e);
		}
	}

	private void fileInfoToText(File[] fileList, String resultfile) throws IOException {
		SCFileInfo.fileInfosToFile(fileList, JSocketEnv.getFullPath(resultfile));
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private File[] directory(String path_, String dirname) throws IOException {
		File f = new File(path_, dirname);
		File[] fileList;
		if (f.isFile()) {
			fileList = new File[] { f };
		} else if (!(f.getParentFile().exists())) {
			fileList = new File[0];
		} else {
			// A name ending in the separator lists the whole folder; otherwise the last part is a
			// wildcard pattern matched inside its parent folder.
			if (dirname.charAt(dirname.length() - 1) == File.separatorChar)
				fileList = getFiles(f, "*.*"); // whole directory
			else
				fileList = getFiles(f.getParentFile(), f.getName()); // select
		}
		return fileList;
	}

	public static File[] getFiles(File file, String name) {
		// Turns a wildcard name into a regex: backslashes, brackets, braces, +, ^, $ and | are
		// escaped, dots become literal, * becomes .* and ? becomes .? (zero or one character). For
		// example *.txt becomes ^.*\.txt$.
		name = name.replaceAll("[\\\\()\\[\\]{}+^$|]", "\\\\$0");
		name = name.replace('.', '#'); 
		name = name.replaceAll("#", "\\\\.");
		name = name.replace('*', '#');
		name = name.replaceAll("#", ".*");
		name = name.replace('?', '#');
		name = name.replaceAll("#", ".?");
		name = "^" + name + "$";
		// A trailing .* after a dot loses the dot, so *.* becomes ^.*.*$ and also matches names
		// with no dot.
		name = name.replace("\\..*$", ".*$");
		Pattern pat = Pattern.compile(name);
		// Returns null for a null file, a file whose name does not match, or a path that is
		// neither a file nor a folder.
		if (file == null)
			return null;
		if (file.isFile()) {
			if (pat.matcher(file.getName()).matches()) {
				return new File[] { file };
			}
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			ArrayList<File> fileList = new ArrayList<File>();
			if (files != null) {
				for (File f : files) {
					if (pat.matcher(f.getName()).matches()) {
						fileList.add(f);
					}
				}
			}
			File[] relist = new File[fileList.size()];
			fileList.toArray(relist);
			return relist;
		}
		return null;
	}

	public static SocketResult createPutFileResult(String filename) {
		SocketResult result = new SocketResult();
		result.putResult(true);
		// The saved file name is returned under the PUTFILE key next to the success flag.
		result.putResult("PUTFILE", filename);
		return result;
	}
}
