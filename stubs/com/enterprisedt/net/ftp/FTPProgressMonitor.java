package com.enterprisedt.net.ftp;

/**
 * Stand-in for edtFTPj's FTPProgressMonitor (see FTPClient): told the bytes moved so far in a
 * transfer.
 */
public interface FTPProgressMonitor {

	void bytesTransferred(long count);
}
