/*
 * Wraps the edtFTPj FTPClient as a DasFtpClientInterface, turning its IOException and FTPException
 * into DasError. connect configures timeout, retries, control encoding and passive mode, then
 * connects, logs in, enters the start directory and switches to binary transfers. Transfers and
 * listings run against the server's working directory. getFile, putFile and absolute makeDirectory
 * move into the needed directory and restore the previous one in a finally block. Directory tree
 * checks, recursive creation and file lookup are delegated to FTPUtils through this same
 * interface. close quits the session and drops the wrapped client.
 */
package dynamic.ftp;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

import dynamic.ftp.edt.FTPPrintMessageListener;
import dynamic.ftp.edt.FTPPrintProgress;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class EDTFTPClient implements DasFtpClientInterface {
	protected FTPClient _ftpClient;

	/**
	 * Value is 50000; it is only the starting value of _timeout, and setTimeout must be called
	 * before connect to take effect.
	 */
	public static int DEFAULT_TIMEOUT = 5 * 10000;
	private int _timeout = DEFAULT_TIMEOUT;
	private String _encoding;

	/**
	 * Retry settings are pushed to the library in init, so changes after connect are not applied
	 * to the current session.
	 */
	private int _retryCount = 5;
	private int _retryDelay = 300;

	public EDTFTPClient() {
		_ftpClient = new FTPClient();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#isConnected()
	 */
	@Override
	public boolean isConnected() {
		return _ftpClient.connected();
	}

	/**
	 * @param encoding
	 */
	public EDTFTPClient(String encoding) {
		this();
		setEncoding(encoding);
	}

	/**
	 * @param encoding
	 * @param timeout
	 */
	public EDTFTPClient(String encoding, int timeout) {
		this(encoding);
		this.setTimeout(timeout);
	}

	@Override
	public FTPClient getFTPClient() {
		return _ftpClient;
	}

	/**
	 * Runs before the socket is opened so that the timeout, retry settings, control encoding and
	 * passive mode are in force from the first command. An empty or null encoding leaves the
	 * library's default encoding.
	 */
	private void init() throws IOException, FTPException {
		// 下载的超时时间，设置长一些避免中断
		getFTPClient().setTimeout(getTimeout());
		getFTPClient().setRetryCount(_retryCount);
		getFTPClient().setRetryDelay(_retryDelay);
		if (!Str.empty(getEncoding())) {
			getFTPClient().setControlEncoding(getEncoding());
		}

		// set pasv mode
		getFTPClient().setConnectMode(FTPConnectMode.PASV);
	}

	/**
	 * Called only after login because setting the transfer type issues a command over the open
	 * session.
	 */
	private void initAfterLogin() throws IOException, FTPException {
		// set binary mode
		getFTPClient().setType(FTPTransferType.BINARY);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#connect(dynamic.ftp.FtpPath)
	 */
	@Override
	public void connect(FtpPath ftpPath) throws DasError {
		try {
			init();
			// set remote host
			getFTPClient().setRemoteHost(ftpPath.getServer());
			// FtpPath starts with port -1, so the library's default port is kept unless a positive
			// port was set.
			if (ftpPath.getPort() > 0)
				getFTPClient().setRemotePort(ftpPath.getPort());

			// connect
			getFTPClient().connect();

			// login
			getFTPClient().login(ftpPath.getUser(), ftpPath.getPassword());

			// change dir
			if (!Str.empty(ftpPath.getDir()))
				getFTPClient().chdir(ftpPath.getDir());

			initAfterLogin();
		} catch (FTPException ftpe) {
			throw new DasError(ftpe);
		} catch (IOException ioe) {
			// Only IOException is printed here; both failure types reach the caller as DasError.
			ioe.printStackTrace();
			throw new DasError(ioe);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * dynamic.ftp.DasFtpClientInterface#changeWorkingDirectory(java.lang.String
	 * )
	 */
	@Override
	public void changeWorkingDirectory(String path) throws DasError {
		try {
			if (!Str.empty(path)) {
				// The regex matches one backslash, so "a\\b" becomes "a/b" before it is sent to
				// the server.
				path = path.replaceAll("\\\\", "/");
				getFTPClient().chdir(path);
			}
		} catch (IOException e) {
			TestLog.log(e);
			// Both failure types give the same directory error carrying the normalized path.
			throw DasErrorFTP.Unable_To_Change_Working_Directory(path);
		} catch (FTPException ftpEx) {
			TestLog.log(ftpEx);
			throw DasErrorFTP.Unable_To_Change_Working_Directory(path);

		}
	}

	public boolean zmakeDirectory(String pathname) throws DasError {
		try {
			getFTPClient().mkdir(pathname);

			return true;
		} catch (IOException e) {
			throw new DasError(e);
		} catch (FTPException e) {
			throw new DasError(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#makeDirectory(java.lang.String)
	 */
	@Override
	public boolean makeDirectory(String pathname) throws DasError {
		try {
			// For an absolute path such as "/a/b", the client moves to the root and creates "a/b",
			// then returns to the saved directory even if mkdir fails. DasError from the directory
			// changes is not caught below and reaches the caller unchanged.
			if (pathname.startsWith("/") || pathname.startsWith("\\")) {
				String workingPath = getWorkingDirectory();
				changeWorkingDirectory("/");
				try {
					getFTPClient().mkdir(pathname.substring(1));
				} finally {
					changeWorkingDirectory(workingPath);
				}
			} else {
				getFTPClient().mkdir(pathname);
			}
			return true;

		} catch (IOException e) {
			throw new DasError(e);
		} catch (FTPException e) {
			throw new DasError(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#mkdirs(java.lang.String)
	 */
	@Override
	public boolean mkdirs(String pathname) throws DasError {
		return FTPUtils.mkdirs(this, pathname);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#listFiles()
	 */
	@Override
	public DasFTPFile[] listFiles() throws DasError {
		try {
			// An empty path is passed, which lists the working directory; getFtpFileInfo relies on
			// this.
			return toDasFtPFile(getFTPClient().dirDetails(""));

		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#listFiles(java.lang.String)
	 */
	@Override
	public DasFTPFile[] listFiles(String pathName) throws DasError {
		try {
			return toDasFtPFile(getFTPClient().dirDetails(pathName));
		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	/**
	 * Null from the library passes through as null; otherwise each entry is wrapped at the same
	 * index.
	 */
	private DasFTPFile[] toDasFtPFile(FTPFile[] listFiles) {
		if (listFiles == null)
			return null;

		DasFTPFile[] result = new DasFTPFile[listFiles.length];
		for (int file_i = 0; file_i < listFiles.length; file_i++) {
			result[file_i] = DasFTPFile.getInstance(listFiles[file_i]);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#getFile(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void getFile(String remoteFile, String localPath)
			throws DasError {
		File localFile = new File(localPath);
		// Accepts a local path that exists or whose parent directory exists, so a new file can be
		// created in an existing folder.
		if (localFile.exists()
				|| (localFile.getParentFile() != null && localFile
						.getParentFile().exists())) {
			// ok
		} else
			throw DasErrorFTP.NoFileOrDirFound(localPath);

		if (Str.empty(remoteFile))
			throw new DasError(ErrorsStd.IllegalArguments, "remoteFile");

		String workingPath = getWorkingDirectory();
		File remoteFileObj = new File(remoteFile);
		// For "in/sub/x.dat", the parent is "in/sub", so the client moves there, downloads
		// "x.dat", and then restores the saved directory.
		String path = remoteFileObj.getParent();

		try {
			if (!Str.empty(path)) {
				path = path.replaceAll("\\\\", "/");
				changeWorkingDirectory(path);
				try {
					getFTPClient().get(localPath, remoteFileObj.getName());
				} finally {
					changeWorkingDirectory(workingPath);
				}
			} else {
				getFTPClient().get(localPath, remoteFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new DasError(e);
		} catch (FTPException e) {
			e.printStackTrace();
			throw new DasError(e);
		}
	}

	public void zgetFile(String remoteFile, String localPath)
			throws DasError {
		try {
			File localFile = new File(localPath);
			if (localFile.exists()
					|| (localFile.getParentFile() != null && localFile
							.getParentFile().exists())) {
				// ok
			} else
				throw DasErrorFTP.NoFileOrDirFound(localPath);

			getFTPClient().get(localPath, remoteFile);

		} catch (IOException e) {
			e.printStackTrace();
			throw new DasError(e);
		} catch (FTPException e) {
			e.printStackTrace();
			throw new DasError(e);
		}
	}

	@Override
	public boolean putFile(String localFile) throws DasError {
		File file = new File(localFile);
		// The local file name becomes the remote name, so the file is uploaded into the current
		// remote directory.
		return putFile(localFile, file.getName());
	}

	public boolean zputFile(String localPath, String remoteFile)
			throws DasError {
		try {
			getFTPClient().put(localPath, remoteFile);

			return true;
		} catch (IOException e) {
			e.printStackTrace();
			throw new DasError(e);
		} catch (FTPException e) {
			e.printStackTrace();
			throw new DasError(e);

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#putFile(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public boolean putFile(String localPath, String remoteFile)
			throws DasError {
		if (Str.empty(remoteFile))
			throw new DasError(ErrorsStd.IllegalArguments, "remoteFile");
		
		// Same directory handling as getFile: move into the remote parent, upload by name, then
		// restore the saved directory in finally.
		String workingPath = getWorkingDirectory();

		File remoteFileObj = new File(remoteFile);
		String path = remoteFileObj.getParent();

		try {
			if (!Str.empty(path)) {
				path = path.replaceAll("\\\\", "/");
				changeWorkingDirectory(path);
				try {
					getFTPClient().put(localPath, remoteFileObj.getName());
				} finally {
					changeWorkingDirectory(workingPath);
				}
			} else {
				getFTPClient().put(localPath, remoteFile);
			}
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			throw new DasError(e);
		} catch (FTPException e) {
			e.printStackTrace();
			throw new DasError(e);

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#deleteFile(java.lang.String)
	 */
	@Override
	public void deleteFile(String remoteFile) throws DasError {
		if (!Str.empty(remoteFile)) {
			remoteFile = remoteFile.replaceAll("\\\\", "/");

			// A missing file is skipped without error, so deleting an absent file does nothing.
			if (fileExists(remoteFile)) {
				try {
					getFTPClient().delete(remoteFile);
				} catch (IOException e) {
					e.printStackTrace();
					throw new DasError(e);
				} catch (FTPException e) {
					e.printStackTrace();
					throw new DasError(e);

				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#dirExists(java.lang.String)
	 */
	@Override
	public boolean dirExists(String findDirName) throws DasError {
		return FTPUtils.dirExists(this, findDirName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#fileExists(java.lang.String)
	 */
	@Override
	public boolean fileExists(String remoteFile) throws DasError {
		try {
			if (Str.empty(remoteFile))
				return false;

			remoteFile = remoteFile.replaceAll("\\\\", "/");

			// An FTPException from the existence check is reported as false, while a transport
			// IOException is raised as DasError.
			return getFTPClient().exists(remoteFile);
		} catch (FTPException ftpe) {
			return false;
		} catch (IOException e) {
			throw new DasError(e);
		}

	}

	/**
	 * Runs close when the object is collected; a failure there is only printed.
	 */
	@Override
	protected void finalize() {
		try {
			this.close();
		} catch (DasError e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#close()
	 */
	@Override
	public void close() throws DasError {
		if (this.getFTPClient() == null)
			return;

		try {
			// The reference is cleared only after quit succeeds; after that, a second close
			// returns at the null check.
			this.getFTPClient().quit();

			_ftpClient = null;
		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#changeToParentDirectory()
	 */
	@Override
	public void changeToParentDirectory() throws DasError {
		try {
			getFTPClient().cdup();
		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#getWorkingDirectory()
	 */
	@Override
	public String getWorkingDirectory() throws DasError {
		try {
			return getFTPClient().pwd();
		} catch (Exception e) {
			throw new DasError(e);
		}
	}

	public int getRetryCount() {
		return _retryCount;
	}

	public void setRetryCount(int retryCount) {
		this._retryCount = retryCount;
	}

	public int getRetryDelay() {
		return _retryDelay;
	}

	public void setRetryDelay(int retryDelay) {
		this._retryDelay = retryDelay;
	}

	/**
	 * @return Returns the timeOut.
	 */
	public int getTimeout() {
		return _timeout;
	}

	/**
	 * @param timeOut
	 *            The timeOut to set.
	 */
	public void setTimeout(int timeOut) {
		this._timeout = timeOut;
	}

	/**
	 * @return Returns the encoding.
	 */
	public String getEncoding() {
		return _encoding;
	}

	/**
	 * @param encoding
	 *            The encoding to set.
	 */
	public void setEncoding(String encoding) {
		this._encoding = encoding;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#enableTestLog()
	 */
	@Override
	public void enableTestLog() {
		// Sends both the command and reply traffic and the transfer progress to standard output.
		getFTPClient().setMessageListener(
				new FTPPrintMessageListener(new PrintWriter(
						System.out)));
		getFTPClient().setProgressMonitor(
				new FTPPrintProgress(new PrintWriter(System.out)));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dynamic.ftp.DasFtpClientInterface#getFtpFileInfo(java.lang.String)
	 */
	@Override
	public DasFTPFile getFtpFileInfo(String fileName) throws DasError {
		return FTPUtils.getFtpFileInfo(this, fileName);
	}
}
