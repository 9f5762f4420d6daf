package com.enterprisedt.net.ftp;

/**
 * Stand-in for edtFTPj's FTPProgressMonitorEx (see FTPClient): also told when a transfer starts
 * and ends.
 */
public interface FTPProgressMonitorEx extends FTPProgressMonitor {

	void transferStarted(TransferDirection direction, String remoteFile);

	void transferComplete(TransferDirection direction, String remoteFile);
}
