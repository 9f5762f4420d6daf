package dynamic.ftp;

import dynamic.sys.DasError;

/**
 * One FTP or SFTP connection, whichever library is behind it (EDTFTPClient, CommonFTPClient,
 * JSchFtpClient). Remote paths use '/' or '\\'.
 */
public interface DasFtpClientInterface {

	public boolean isConnected();

	/** The library's own client object. */
	public Object getFTPClient();

	public void connect(FtpPath ftpPath) throws DasError;

	public void changeWorkingDirectory(String path) throws DasError;

	public boolean makeDirectory(String pathname) throws DasError;

	public boolean mkdirs(String pathname) throws DasError;

	public DasFTPFile[] listFiles() throws DasError;

	public DasFTPFile[] listFiles(String pathName) throws DasError;

	public void getFile(String remoteFile, String localPath) throws DasError;

	public boolean putFile(String localFile) throws DasError;

	public boolean putFile(String localPath, String remoteFile) throws DasError;

	public void deleteFile(String remoteFile) throws DasError;

	public boolean dirExists(String findDirName) throws DasError;

	public boolean fileExists(String remoteFile) throws DasError;

	public void close() throws DasError;

	public void changeToParentDirectory() throws DasError;

	public String getWorkingDirectory() throws DasError;

	/** Shows the commands and replies on standard output. */
	public void enableTestLog();

	/** Null when the working directory holds no such name. */
	public DasFTPFile getFtpFileInfo(String fileName) throws DasError;
}
