package com.enterprisedt.net.ftp;

/**
 * Stand-in for edtFTPj's FTPMessageListener (see FTPClient): told each command sent and each
 * reply received.
 */
public interface FTPMessageListener {

	void logCommand(String command);

	void logReply(String reply);
}
