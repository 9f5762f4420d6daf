package com.enterprisedt.net.ftp;

import java.util.Date;

/**
 * Stand-in for edtFTPj's FTPFile (see FTPClient): one entry of a directory listing.
 */
public class FTPFile {
	private final String _name;
	private final boolean _dir;
	private final long _size;
	private final Date _lastModified;

	FTPFile(String name, boolean dir, long size, Date lastModified) {
		_name = name;
		_dir = dir;
		_size = size;
		_lastModified = lastModified;
	}

	public String getName() {
		return _name;
	}

	public boolean isDir() {
		return _dir;
	}

	public long size() {
		return _size;
	}

	/** Null when the server's listing gives no readable time. */
	public Date lastModified() {
		return _lastModified;
	}
}
