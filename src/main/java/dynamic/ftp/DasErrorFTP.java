package dynamic.ftp;

import dynamic.sys.DasError;

/**
 * The FTP clients' own errors, each carrying the path concerned.
 */
public class DasErrorFTP extends DasError {

	private DasErrorFTP(String capID, String path) {
		super(capID, path);
	}

	public static DasErrorFTP Unable_To_Change_Working_Directory(String path) {
		return new DasErrorFTP("_Unable to change working directory", path);
	}

	public static DasErrorFTP NoFileOrDirFound(String path) {
		return new DasErrorFTP("_No file or directory found", path);
	}
}
