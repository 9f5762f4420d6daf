/*
 * Wraps one commons-net FTPClient behind DasFtpClientInterface, and connect must run first: it
 * opens the socket, logs in, switches to passive mode and binary type, then enters the path's
 * folder. Every remote path has its backslashes turned to slashes before it reaches the server.
 * Library calls go through call, which turns an IOException into a DasError, and through check,
 * which turns a false reply into a DasError holding the server's last reply. All state lives in
 * the one FTPClient, so a working directory set by one call decides where later relative paths
 * point.
 */
package dynamic.ftp;

import dynamic.sys.DasError;
import dynamic.utilities.Str;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * FTP client on Apache commons-net, in passive mode and binary type. Remote paths may hold
 * folders; a negative server reply becomes a DasError with the server's reply text.
 */
public class CommonFTPClient implements DasFtpClientInterface {
	/**
	 * Created with the object and reused for its whole life; close logs out and disconnects this
	 * same client.
	 */
	private FTPClient _ftpClient = new FTPClient();

	@Override
	public FTPClient getFTPClient() {
		return _ftpClient;
	}

	@Override
	public boolean isConnected() {
		return _ftpClient.isConnected();
	}

	@Override
	public void connect(FtpPath ftpPath) throws DasError {
		try {
			// A port of 0 or less falls back to FTP.DEFAULT_PORT, so a path with port 0 connects
			// on 21.
			_ftpClient.connect(ftpPath.getServer(), ftpPath.getPort() > 0 ? ftpPath.getPort() : FTP.DEFAULT_PORT);
			check(_ftpClient.login(ftpPath.getUser(), ftpPath.getPassword()));
			// Passive mode is a local setting, used by the data connections of later listings and
			// transfers.
			_ftpClient.enterLocalPassiveMode();
			check(_ftpClient.setFileType(FTP.BINARY_FILE_TYPE));
		} catch (IOException e) {
			throw new DasError(e);
		}
		// Outside the try because it throws its own DasError; an empty folder leaves the client
		// where the login put it.
		changeWorkingDirectory(ftpPath.getDir());
	}

	/** An empty path does nothing. */
	@Override
	public void changeWorkingDirectory(String path) throws DasError {
		// The empty check skips the server round trip; a refused change reports the path as given,
		// backslashes included.
		if (!Str.empty(path) && !call(() -> _ftpClient.changeWorkingDirectory(path.replace('\\', '/'))))
			throw DasErrorFTP.Unable_To_Change_Working_Directory(path);
	}

	@Override
	public boolean makeDirectory(String pathname) throws DasError {
		// Returns true or throws: a refused directory never comes back as false.
		check(call(() -> _ftpClient.makeDirectory(pathname.replace('\\', '/'))));
		return true;
	}

	@Override
	public boolean mkdirs(String pathname) throws DasError {
		return FTPUtils.mkdirs(this, pathname);
	}

	@Override
	public DasFTPFile[] listFiles() throws DasError {
		return listFiles("");
	}

	/** An empty name lists the working directory. */
	@Override
	public DasFTPFile[] listFiles(String pathName) throws DasError {
		try {
			// Entries keep the server's order, each converted by DasFTPFile.getInstance.
			org.apache.commons.net.ftp.FTPFile[] files = _ftpClient.listFiles(Str.empty(pathName) ? null : pathName.replace('\\', '/'));
			DasFTPFile[] result = new DasFTPFile[files.length];
			for (int file_i = 0; file_i < files.length; file_i++)
				result[file_i] = DasFTPFile.getInstance(files[file_i]);
			return result;
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	@Override
	public void getFile(String remoteFile, String localPath) throws DasError {
		// getAbsoluteFile gives a bare name such as "a.txt" the current directory as parent
		// instead of null, so only a missing folder is rejected here.
		File parent = new File(localPath).getAbsoluteFile().getParentFile();
		if (!parent.exists())
			throw DasErrorFTP.NoFileOrDirFound(localPath);
		check(call(() -> {
			// The stream closes before check reads the reply; a local file that cannot be created
			// also ends up as DasError through call.
			try (OutputStream out = new FileOutputStream(localPath)) {
				return _ftpClient.retrieveFile(remoteFile.replace('\\', '/'), out);
			}
		}));
	}

	/** The remote name is the local file's name, in the working directory. */
	@Override
	public boolean putFile(String localFile) throws DasError {
		return putFile(localFile, new File(localFile).getName());
	}

	@Override
	public boolean putFile(String localPath, String remoteFile) throws DasError {
		// A missing local file throws FileNotFoundException, an IOException, which call turns into
		// a DasError.
		check(call(() -> {
			try (InputStream in = new FileInputStream(localPath)) {
				return _ftpClient.storeFile(remoteFile.replace('\\', '/'), in);
			}
		}));
		return true;
	}

	/** A missing file is not an error. */
	@Override
	public void deleteFile(String remoteFile) throws DasError {
		// The SIZE request comes first, so deleting an absent name sends no DELE.
		if (fileExists(remoteFile))
			check(call(() -> _ftpClient.deleteFile(remoteFile.replace('\\', '/'))));
	}

	@Override
	public boolean dirExists(String findDirName) throws DasError {
		return FTPUtils.dirExists(this, findDirName);
	}

	/** True when the server gives the size of the file. */
	@Override
	public boolean fileExists(String remoteFile) throws DasError {
		// getSize gives null on a negative reply, and an empty name answers false without asking
		// the server.
		return !Str.empty(remoteFile) && call(() -> _ftpClient.getSize(remoteFile.replace('\\', '/')) != null);
	}

	@Override
	public void close() throws DasError {
		try {
			// QUIT is sent before the socket is closed.
			_ftpClient.logout();
			_ftpClient.disconnect();
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	@Override
	public void changeToParentDirectory() throws DasError {
		check(call(() -> _ftpClient.changeToParentDirectory()));
	}

	@Override
	public String getWorkingDirectory() throws DasError {
		try {
			return _ftpClient.printWorkingDirectory();
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	@Override
	public void enableTestLog() {
		// The true flag makes the listener hide the login details in what it prints.
		_ftpClient.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out), true));
	}

	@Override
	public DasFTPFile getFtpFileInfo(String fileName) throws DasError {
		return FTPUtils.getFtpFileInfo(this, fileName);
	}

	/**
	 * Lets the lambdas throw IOException, which a plain functional interface from
	 * java.util.function could not.
	 */
	private interface FtpCall {
		boolean run() throws IOException;
	}

	private static boolean call(FtpCall ftpCall) throws DasError {
		try {
			return ftpCall.run();
		} catch (IOException e) {
			throw new DasError(e);
		}
	}

	/**
	 * The underscore prefix matches the captions of DasErrorFTP; trim drops the reply's trailing
	 * line end.
	 */
	private void check(boolean positive) throws DasError {
		if (!positive)
			throw new DasError("_" + _ftpClient.getReplyString().trim());
	}
}
