package com.enterprisedt.net.ftp;

/**
 * Stand-in for edtFTPj's FTPException (this project's own replacement, see FTPClient): a
 * negative reply of the FTP server.
 */
public class FTPException extends Exception {

	public FTPException(String reply) {
		super(reply);
	}
}
