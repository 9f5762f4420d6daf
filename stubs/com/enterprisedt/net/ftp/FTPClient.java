package com.enterprisedt.net.ftp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.io.CopyStreamAdapter;

/**
 * Replacement for edtFTPj's FTPClient (com.enterprisedt:edtFTPj lacks members this project calls),
 * with only the members the project calls. The work is handed on to Apache commons-net; a negative
 * server reply is thrown as FTPException, as edtFTPj does.
 */
public class FTPClient {
	private final org.apache.commons.net.ftp.FTPClient _ftp = new org.apache.commons.net.ftp.FTPClient();
	private String _host;
	private int _port = FTP.DEFAULT_PORT;
	private FTPConnectMode _mode;
	private int _retryCount;
	private int _retryDelay;
	private FTPProgressMonitor _monitor;

	public void setRemoteHost(String host) {
		_host = host;
	}

	public void setRemotePort(int port) {
		_port = port;
	}

	public void setTimeout(int millis) {
		_ftp.setDefaultTimeout(millis);
		_ftp.setDataTimeout(Duration.ofMillis(millis));
	}

	/** Times a failed transfer is tried again. */
	public void setRetryCount(int count) {
		_retryCount = count;
	}

	/** Milliseconds waited before a transfer is tried again. */
	public void setRetryDelay(int millis) {
		_retryDelay = millis;
	}

	public void setControlEncoding(String encoding) {
		_ftp.setControlEncoding(encoding);
	}

	public void setConnectMode(FTPConnectMode mode) {
		_mode = mode;
	}

	public boolean connected() {
		return _ftp.isConnected();
	}

	public void connect() throws IOException, FTPException {
		_ftp.connect(_host, _port);
		check(org.apache.commons.net.ftp.FTPReply.isPositiveCompletion(_ftp.getReplyCode()));
		// commons-net falls back to active mode on each connect
		if (_mode == FTPConnectMode.PASV)
			_ftp.enterLocalPassiveMode();
	}

	public void login(String user, String password) throws IOException, FTPException {
		check(_ftp.login(user, password));
	}

	public void setType(FTPTransferType type) throws IOException, FTPException {
		// The type argument is ignored and binary mode is always set, whereas edtFTPj sets the
		// transfer type it is given.
		check(_ftp.setFileType(FTP.BINARY_FILE_TYPE));
	}

	public void chdir(String dir) throws IOException, FTPException {
		check(_ftp.changeWorkingDirectory(dir));
	}

	public void cdup() throws IOException, FTPException {
		check(_ftp.changeToParentDirectory());
	}

	public String pwd() throws IOException, FTPException {
		String dir = _ftp.printWorkingDirectory();
		check(dir != null);
		return dir;
	}

	public void mkdir(String dir) throws IOException, FTPException {
		check(_ftp.makeDirectory(dir));
	}

	public void delete(String remoteFile) throws IOException, FTPException {
		check(_ftp.deleteFile(remoteFile));
	}

	/** True when the server gives the size of the file. */
	public boolean exists(String remoteFile) throws IOException, FTPException {
		return _ftp.getSize(remoteFile) != null;
	}

	/** An empty name lists the working directory. */
	public FTPFile[] dirDetails(String dir) throws IOException, FTPException {
		org.apache.commons.net.ftp.FTPFile[] files = _ftp.listFiles(dir == null || dir.isEmpty() ? null : dir);
		check(org.apache.commons.net.ftp.FTPReply.isPositiveCompletion(_ftp.getReplyCode()));
		FTPFile[] result = new FTPFile[files.length];
		for (int i = 0; i < files.length; i++)
			result[i] = new FTPFile(files[i].getName(), files[i].isDirectory(), files[i].getSize(),
					files[i].getTimestamp() == null ? null : files[i].getTimestamp().getTime());
		return result;
	}

	public void get(String localPath, String remoteFile) throws IOException, FTPException {
		transfer(TransferDirection.DOWNLOAD, remoteFile, () -> {
			try (OutputStream out = new FileOutputStream(localPath)) {
				return _ftp.retrieveFile(remoteFile, out);
			}
		});
	}

	public void put(String localPath, String remoteFile) throws IOException, FTPException {
		transfer(TransferDirection.UPLOAD, remoteFile, () -> {
			try (InputStream in = new FileInputStream(localPath)) {
				return _ftp.storeFile(remoteFile, in);
			}
		});
	}

	public void quit() throws IOException, FTPException {
		try {
			_ftp.logout();
		} finally {
			_ftp.disconnect();
		}
	}

	public void setMessageListener(FTPMessageListener listener) {
		_ftp.addProtocolCommandListener(new ProtocolCommandListener() {
			public void protocolCommandSent(ProtocolCommandEvent event) {
				listener.logCommand(event.getMessage().trim());
			}

			public void protocolReplyReceived(ProtocolCommandEvent event) {
				listener.logReply(event.getMessage().trim());
			}
		});
	}

	public void setProgressMonitor(FTPProgressMonitor monitor) {
		_monitor = monitor;
		_ftp.setCopyStreamListener(new CopyStreamAdapter() {
			@Override
			public void bytesTransferred(long total, int bytes, long size) {
				monitor.bytesTransferred(total);
			}
		});
	}

	private interface Transfer {
		boolean run() throws IOException;
	}

	private void transfer(TransferDirection direction, String remoteFile, Transfer transfer)
			throws IOException, FTPException {
		if (_monitor instanceof FTPProgressMonitorEx)
			((FTPProgressMonitorEx) _monitor).transferStarted(direction, remoteFile);
		for (int tried = 0;; tried++) {
			try {
				check(transfer.run());
				break;
			} catch (IOException e) {
				if (tried >= _retryCount)
					throw e;
				try {
					Thread.sleep(_retryDelay);
				} catch (InterruptedException ie) {
					throw e;
				}
			}
		}
		if (_monitor instanceof FTPProgressMonitorEx)
			((FTPProgressMonitorEx) _monitor).transferComplete(direction, remoteFile);
	}

	private void check(boolean positive) throws FTPException {
		if (!positive)
			throw new FTPException(_ftp.getReplyString().trim());
	}
}
