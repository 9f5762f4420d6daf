/*
 * Immutable entry built only by the getInstance factories, one for each library's listing type:
 * edtFTPj's FTPFile, commons-net's FTPFile and JSch's LsEntry. Callers then read the name, the
 * kind, the size and the modification time in the same way, whichever client did the listing.
 */
package dynamic.ftp;

import com.enterprisedt.net.ftp.FTPFile;
import com.jcraft.jsch.ChannelSftp;

/**
 * One entry of a remote directory listing, whichever library listed it.
 */
public class DasFTPFile {
	private final String _name;
	private final boolean _directory;
	private final long _size;
	private final long _lastModified;

	private DasFTPFile(String name, boolean directory, long size, long lastModified) {
		_name = name;
		_directory = directory;
		_size = size;
		_lastModified = lastModified;
	}

	public static DasFTPFile getInstance(FTPFile file) {
		// An entry without a date gets 0 rather than a null.
		return new DasFTPFile(file.getName(), file.isDir(), file.size(),
				file.lastModified() == null ? 0 : file.lastModified().getTime());
	}

	public static DasFTPFile getInstance(org.apache.commons.net.ftp.FTPFile file) {
		return new DasFTPFile(file.getName(), file.isDirectory(), file.getSize(),
				file.getTimestamp() == null ? 0 : file.getTimestamp().getTimeInMillis());
	}

	/** SFTP gives the time in seconds. */
	public static DasFTPFile getInstance(ChannelSftp.LsEntry entry) {
		// getMTime is an int of seconds; multiplying by 1000L widens it first, so 1,700,000,000 s
		// gives 1,700,000,000,000 ms without int overflow.
		return new DasFTPFile(entry.getFilename(), entry.getAttrs().isDir(), entry.getAttrs().getSize(),
				entry.getAttrs().getMTime() * 1000L);
	}

	public String getName() {
		return _name;
	}

	public boolean isDirectory() {
		return _directory;
	}

	public boolean isFile() {
		return !_directory;
	}

	public long getSize() {
		return _size;
	}

	/** Milliseconds since 1970, 0 when unknown. */
	public long lastModified() {
		return _lastModified;
	}
}
