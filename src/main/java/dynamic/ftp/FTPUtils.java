/*
 * Creates FTP and SFTP clients, and provides helpers built only from DasFtpClientInterface calls
 * so any implementation can delegate to them. The helpers change the remote working directory as
 * they go and afterwards return to the directory saved at the start. dirExists walks the directory
 * tree one level at a time from listings, and mkdirs uses it to create only the missing ancestors,
 * outermost first. The private test methods run against fixed servers and are reached only through
 * main.
 */
package dynamic.ftp;

import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class FTPUtils {

	public static DasFtpClientInterface getStandardInstance() {
		return new EDTFTPClient();
	}

	public static DasFtpClientInterface getSFTPInstance() {
		return new JSchFtpClient();
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			testEDTFtpClientPort();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void testEDTFtpClientPort() throws DasError, IOException {
		DasFtpClientInterface client = new EDTFTPClient();
		FtpPath path = new FtpPath("ftp.example","qauser", "PASSWORD","");
		path.setPort(22);
		client.connect(path);

		String remoteFile = "Test.txt";
		String localFile = "c:/dynamic/autobackup.txt";

		client.putFile(localFile, remoteFile);

		client.close();
	}
	private static void testEDTFtpClient() throws DasError, IOException {
		EDTFTPClient client = new EDTFTPClient();

		client.connect(new FtpPath("203.0.113.20", "ftpuser", "PASSWORD",
				"home/exchange/"));
		String remoteFile = "C_PostSql331_10531.AEF";
		String localFile = "c:/temp/c_PostSQL.aef";

		client.getFile(remoteFile, localFile);

		DasFTPFile file = client.getFtpFileInfo(remoteFile);
		// Copies the remote modification time onto the downloaded file; the lookup searches the
		// working directory, which here holds the file.
		new File(localFile).setLastModified(file.lastModified());

		client.close();
	}

	private static void testCommFtpClient() {
		CommonFTPClient client = new CommonFTPClient();
		try {
			client.connect(new FtpPath("203.0.113.10", "testuser", "PASSWORD", ""));
			TestLog
					.log("DirExist1:" + client.dirExists("/Test/ch_pos/octopus/"));
			TestLog.log("DirExist2:" + client.dirExists("Test/ch_pos/octopus/"));
			client.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lists curDir and looks for a directory named exactly destDir. Otherwise it enters the first
	 * directory whose name plus "/" prefixes destDir and recurses on the rest, for example "a/b/c"
	 * goes into "a" and then checks "b/c". It does not go back up to try other entries, and it
	 * leaves the working directory moved.
	 */
	private static boolean dirExists(DasFtpClientInterface dasFtpClient,
			String curDir, String destDir) throws DasError {
		DasFTPFile[] files = dasFtpClient.listFiles(curDir);
		for (DasFTPFile file : files) {
			if (file.isDirectory()) {
				if (file.getName().equals(destDir)) {
					return true;
				} else if (destDir.startsWith(file.getName() + "/")) {
					dasFtpClient.changeWorkingDirectory(file.getName());
					return dirExists(dasFtpClient, "", destDir.substring(file
							.getName().length() + 1));
				}
			}
		}

		return false;
	}

	public static boolean dirExists(DasFtpClientInterface dasFtpClient,
			String remoteDir) throws DasError {
		if (Str.empty(remoteDir))
			return false;

		// File.getPath folds repeated separators; backslashes are then turned into slashes and one
		// trailing slash is removed. For "/", this leaves an empty string, which is reported as
		// existing.
		remoteDir = new File(remoteDir).getPath();
		remoteDir = remoteDir.replaceAll("\\\\", "/");
		if (remoteDir.endsWith("/")) {
			remoteDir = remoteDir.substring(0, remoteDir.length() - 1);
		}

		if (Str.empty(remoteDir))
			return true;

		// Saved so the caller's directory comes back after the recursive search has walked into
		// subdirectories.
		String workingPath = dasFtpClient.getWorkingDirectory();

		if (remoteDir.startsWith("/")) {
			remoteDir = remoteDir.substring(1);
			dasFtpClient.changeWorkingDirectory("/");
		}

		boolean exists = dirExists(dasFtpClient, "", remoteDir);

		dasFtpClient.changeWorkingDirectory(workingPath);
		return exists;
	}

	public static boolean mkdirs(DasFtpClientInterface dasFtpClient,
			String pathname) throws DasError {
		if (Str.empty(pathname))
			throw new DasError(ErrorsStd.IllegalArguments);

		// Returns false without creating anything when the path already exists or is the root.
		if (dasFtpClient.dirExists(pathname))
			return false;

		if (pathname.equals("/") || pathname.equals("\\"))
			return false;

		String workingPath = null;
		if (pathname.startsWith("/") || pathname.startsWith("\\")) {
			workingPath = dasFtpClient.getWorkingDirectory();
			dasFtpClient.changeWorkingDirectory("/");
			pathname = pathname.substring(1);
		}

		// For "a/b/c", this returns ["a/b/c", "a/b", "a"], so the loop below walks backwards to
		// create "a", then "a/b", then "a/b/c", each relative to the current directory.
		ArrayList<String> paths = parsePaths(pathname);

		// create from the outermost parent down to the full path
		try {
			for (int index = paths.size() - 1; index >= 0; index--) {
				String path = paths.get(index);
				if (!Str.empty(path)) {
					// File.getParent can build parents with the platform separator, so separators
					// are turned back into slashes before going to the server.
					path = path.replaceAll("\\\\", "/");

					if (!dasFtpClient.dirExists(path)) {
						TestLog.log("make Dir:" + path);
						dasFtpClient.makeDirectory(path);
					}
				}
			}
		} finally {
			// Restores the directory only if it was changed for an absolute path.
			if (workingPath != null)
				dasFtpClient.changeWorkingDirectory(workingPath);
		}
		return true;
	}

	private static ArrayList<String> parsePaths(String pathname) {
		File file = new File(pathname);
		ArrayList<String> paths = new ArrayList<String>();

		paths.add(file.getPath());
		while (!Str.empty(file.getParent())) {
			paths.add(file.getParent());
			file = new File(file.getParent());
		}

		return paths;
	}

	/**
	 * Searches only the working directory listing and returns the first case-insensitive name
	 * match, or null if there is no match or the listing is null.
	 */
	public static DasFTPFile getFtpFileInfo(DasFtpClientInterface ftpClient,
			String fileName) throws DasError {
		try {
			DasFTPFile[] ftpFiles = ftpClient.listFiles();
			if (ftpFiles != null) {
				for (DasFTPFile file : ftpFiles) {
					if (file.getName().equalsIgnoreCase(fileName)) {
						return file;
					}
				}
				return null;
			} else {
				return null;
			}

		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	
	public static DasFTPFile[] listFilesInDir(DasFtpClientInterface ftpClient,
			String path) throws DasError {
		String workingPath = ftpClient.getWorkingDirectory();
		path = path.replaceAll("\\\\", "/");
		
		String absPath;
		// A relative path is joined to the working directory: with "/home" and "x\\y", the result
		// is "/home/x/y".
		if(path.startsWith("/"))
			absPath = path;
		else
			absPath = workingPath + "/" + path;
		
		ftpClient.changeWorkingDirectory(absPath);
		DasFTPFile[] files = ftpClient.listFiles();
		ftpClient.changeWorkingDirectory(workingPath);
		
		return files;
	}



}
