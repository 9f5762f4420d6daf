/*
 * Holds static path settings for the socket server and builds file paths from them. The dynamic
 * path is read lazily from the station ini on first use, unless initFromRequest or init set it
 * earlier. Relative names passed to getFullPath resolve under that path, and temp files go to its
 * temp subfolder, which is created on demand.
 */
package dynamic.socket.settings;

import dynamic.socket.SocketRequest;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.io.File;

public class JSocketEnv {
	public static String getVersion() {
		return "1.2.0003";
	}

	static String _tempFilesPath_ = "c:\\dynamic\\temp\\"; 
	static String _dynamicPath_;

	public static void initFromRequest(SocketRequest request) {
		if (request.getParameter("TempFilesPath_")!=null)
			_tempFilesPath_ = Str.asPath_(request.getParameter("TempFilesPath_").trim());
		if (request.getParameter("DynamicPath_")!=null)
			_dynamicPath_ = Str.asPath_(request.getParameter("DynamicPath_").trim());
	}

	public static void init(boolean set) {
		String path = System.getProperty("user.dir");
		// Puts the drive letter of the working directory in front of the rest of each path; for
		// example a working directory on D: turns C:\dynamic\ into D:\dynamic\.
		_dynamicPath_ = path.substring(0,1)+getDynamicPath_().substring(1);
		_tempFilesPath_ = path.substring(0,1)+_tempFilesPath_.substring(1);
	}

	/** From the station ini, [SOCKET SERVER] DYNAMIC PATH (the dynamic folder if unset), until set otherwise. */
	public static String getDynamicPath_() {
		if (_dynamicPath_ == null)
			_dynamicPath_ = Str.asPath_(IniManager.getStringStation("SOCKET SERVER", "DYNAMIC PATH", SystemParameters.dynamicPath_()));
		return _dynamicPath_;
	}

	public static String getWorkPath_() {
		return Str.asPath_(System.getProperty("user.dir"));
	}

	public static String getTempFilesPath_() {
		File file = new File(getDynamicPath_() + getTempPath_());
		if (!file.isDirectory())
			file.mkdirs();
		return getDynamicPath_() + getTempPath_();
	}

	public static String getFullPath(String filename) {
		// Names containing a colon, or absolute names, are returned as they are; otherwise
		// \data\x.txt becomes the dynamic path plus data\x.txt.
		if (filename.contains(":") || new File(filename).isAbsolute())
			return filename;
		return getDynamicPath_() + formatFileName(filename);
	}

	/**
	 * Use getTempFilesPath_ instead.
	 */
	@Deprecated
	public static String getDynamicTempPath_() {
		return getTempFilesPath_();
	}

	public static String getTempPath_() {
		return "temp" + File.separator;
	}

	public static String getIniFile() {
		return getWorkPath_() + "JServer.ini";
	}
	// strips a leading backslash so the name is relative to the dynamic path
	public static String formatFileName(String fileName) {
		// Expects a non-empty name, since charAt(0) throws on an empty one.
		if (fileName.charAt(0)=='\\') 
			return fileName.substring(1);
		return fileName;
	
	}
}
