package com.enterprisedt.net.ftp;

/**
 * Stand-in for edtFTPj's FTPTransferType (see FTPClient): the transfer types the project picks.
 */
public enum FTPTransferType {
	BINARY
}
