package com.enterprisedt.net.ftp;

/**
 * Stand-in for edtFTPj's TransferDirection (see FTPClient), handed to FTPProgressMonitorEx.
 */
public enum TransferDirection {
	UPLOAD, DOWNLOAD
}
