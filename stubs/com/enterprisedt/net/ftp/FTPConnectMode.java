package com.enterprisedt.net.ftp;

/**
 * Stand-in for edtFTPj's FTPConnectMode (see FTPClient): the data connection modes the project
 * picks.
 */
public enum FTPConnectMode {
	PASV
}
