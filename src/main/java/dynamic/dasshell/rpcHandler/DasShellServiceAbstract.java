/*
 * Server-side logic for deciding which files a client must download or erase, and for producing
 * the batch file that starts the client program. A client sends the name and last-modified stamp
 * of each local file in one lib path. getNeedUpdateFiles and getToEraseFiles compare those stamps
 * with the server folder that the lib path resolves to. The native path resolves to a subfolder of
 * the program folder. Both the external-libs path and the dynamic-libs path resolve to the one
 * external-libs folder, so isDynamicJar and getDynamicLibsJars split that folder's files between
 * them. Subclasses supply the folders, the jar list, the main class and the application name.
 */
package dynamic.dasshell.rpcHandler;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.Constants;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.LinkedHashMapUpper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public abstract class DasShellServiceAbstract implements IDasShellService {

	public static final String CLIENT_PROPERTY_VERSION = "Version";
	public static final String PATH_GUIAPPS = "GUIApps";
	public static final String LIBPATH_EXTERNALLIBS = "externalLibs";
	public static final String LIBPATH_NATIVEDLL = "NativeDll";

	/**
	 * For an application named "Sample" this is "dynamic_Sample".
	 */
	public String getLibPathDynamicLibs() {
		return "dynamic_" + getAppName();
	}

	abstract protected String[] getDynamicLibsJars();

	abstract protected String getAppDirName();

	abstract protected String getAbsoluteProgramPathInServer();

	abstract protected String getAbsoluteExtLibsPathInServer();

	abstract protected String getMainClass();

	@Override
	public boolean isEnableUpdate(HashMapUpper<String> clientProps) {
		return true;
	}

	/**
	 * The match ignores case: "a_core.jar" and "F_x.jar" both match, while "G_x.jar" does not.
	 */
	protected boolean isDynamicJar(String fileName) {
		final String fileNameUpper = fileName.toUpperCase();
		return (fileNameUpper.startsWith("A_")
				|| fileNameUpper.startsWith("B_")
				|| fileNameUpper.startsWith("C_")
				|| fileNameUpper.startsWith("D_")
				|| fileNameUpper.startsWith("E_") || fileNameUpper
					.startsWith("F_"));
	}

	/**
	 * The order here is the order in which the client walks lib paths when it downloads and erases
	 * files.
	 */
	public String[] getLibPaths() throws DasError {
		return new String[] { LIBPATH_EXTERNALLIBS, getLibPathDynamicLibs(),
				LIBPATH_NATIVEDLL };
	}

	/**
	 * Every lib path that is not native, including the dynamic-libs path, maps to the same
	 * external-libs folder.
	 */
	public File getAbsoluteLibPathInServer(String libPath) {
		if (libPathIsNative(libPath))
			return new File(getAbsoluteProgramPathInServer(), libPath);
		else
			return new File(getAbsoluteExtLibsPathInServer());
	}

	protected boolean libPathIsExtLib(String libPath) {
		return libPath.equalsIgnoreCase(LIBPATH_EXTERNALLIBS);
	}

	/**
	 * This tests the end of the string, so "x/nativedll" also counts as native.
	 */
	protected boolean libPathIsNative(String libPath) {
		return libPath.toUpperCase().endsWith(LIBPATH_NATIVEDLL.toUpperCase());
	}

	public boolean libPathIsDynamicLib(String libPath) {
		return libPath.toUpperCase().endsWith(
				getLibPathDynamicLibs().toUpperCase());
	}

	/**
	 * A client file is listed when the server folder lacks it. On the dynamic-libs path, a file is
	 * also listed when getDynamicLibsJars does not name it. If the server folder is empty or
	 * cannot be listed, every client file is returned.
	 */
	public String[] getToEraseFiles(String libPath,
			LinkedHashMapUpper<String> filesStampClient) throws DasError {
		ArrayList<String> toEraseFiles = new ArrayList<String>();
		LinkedHashMapUpper<String> filesStampsServer = getFilesTimeStamp(libPath);
		if (filesStampsServer != null) {
			for (String fileName : filesStampClient.keySet()) {
				if (!filesStampsServer.containsKey(fileName)
						|| (libPathIsDynamicLib(libPath) && !ArrayUtilities
								.containsIgnoreCase(
										getDynamicLibsJars(),
										fileName))) {
					toEraseFiles.add(fileName);
				}
			}
		}
		return ArrayUtilities.listToArray(toEraseFiles);

	}

	public String[] getNeedUpdateFiles(String libPath,
			LinkedHashMapUpper<String> filesStampClient) throws DasError {
		ArrayList<String> needUpdateFiles = new ArrayList<String>();
		LinkedHashMapUpper<String> filesStampsServer = getFilesTimeStamp(libPath);
		if (filesStampsServer != null) {
			for (String fileName : filesStampsServer.keySet()) {
				// A file qualifies when the client lacks it or the stamps differ by more than the
				// tolerance. On the external-libs path, files with the A_ to F_ prefixes are then
				// dropped. On the dynamic-libs path, only names in getDynamicLibsJars are kept.
				// Example: with an empty client map, "A_core.jar" is skipped for "externalLibs"
				// but sent for "dynamic_<app>" if that list names it.
				if ((!filesStampClient.containsKey(fileName) || !isEqualModifyTime(
						filesStampClient.get(fileName),
						filesStampsServer.get(fileName)))
						&& (!libPathIsExtLib(libPath) || !isDynamicJar(fileName))
						&& (!libPathIsDynamicLib(libPath) || ArrayUtilities
								.containsIgnoreCase(
										getDynamicLibsJars(),
										fileName))) {
					// The name is mapped back to its on-disk spelling, so the client requests and
					// stores the file with the server's casing.
					needUpdateFiles.add(DasShellUtils.getRealName(getAbsoluteLibPathInServer(libPath), fileName));
				}
			}
		}
		return ArrayUtilities.listToArray(needUpdateFiles);
	}

	private LinkedHashMapUpper<String> getFilesTimeStamp(String libPath)
			throws DasError {
		return DasShellUtils.getFilesTimeStamp(getAbsoluteLibPathInServer(libPath));
	}

	protected boolean isEqualModifyTime(String clientModifyTime,
			String serverModifyTime) {
		return DasShellUtils.isEqualsFileLastModified(clientModifyTime, serverModifyTime);
	}

	public DasRPCFile downloadFile(String libPath, String fileName)
			throws DasError {
		File localFile = new File(getAbsoluteLibPathInServer(libPath), fileName);
		// The containment base is the folder above the lib folder for native paths, and the
		// external-libs folder otherwise.
		File baseFolder = libPathIsNative(libPath) ? new File(
				getAbsoluteProgramPathInServer()) : new File(
				getAbsoluteExtLibsPathInServer());
		try {
			// This throws when the requested name resolves outside the base folder, for example a
			// name containing "..".
			if (!isInsideFolder(baseFolder, localFile)) {
				throw new DasError("_Invalid file name");
			}
		} catch (IOException e) {
			throw new DasError(e);
		}
		DasRPCFile rpcFile = new DasRPCFile();
		rpcFile.setServerFile(localFile.getAbsolutePath());
		return rpcFile;
	}

	private static boolean isInsideFolder(File base, File file)
			throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator keeps a sibling folder from passing: with base "/srv/lib", the
		// file "/srv/libX/a.jar" does not start with "/srv/lib/".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * The command text is written to a new temporary server file, and that file is returned for
	 * the client to fetch.
	 */
	public DasRPCFile downloadInvokeAppBatchFile(String shellPath,
			String absoluteProgramPathInClient) throws DasError {
		DasRPCFile rpcFile = new DasRPCFile();
		String cmdStr = getJavaCmdStr(shellPath, absoluteProgramPathInClient);
		String batchFile = SystemParameters.getTempFileName("run", "bat");
		FileUtilities.strToFile(cmdStr, batchFile);
		rpcFile.setServerFile(batchFile);
		return rpcFile;
	}

	protected String getJavaCmdStr(String shellPath,
			String absoluteProgramPathInClient) {
		StringBuffer buffer = new StringBuffer("@echo off"
				+ Constants.LINEFEED);

		final String doubleQuote = "\"";
		// JavaW.exe
		buffer.append(doubleQuote
				+ new File(shellPath, "jre\\bin\\javaw.exe").getAbsolutePath()
				+ doubleQuote);

		// NativeDLL
		final String nativeDllPath = new File(absoluteProgramPathInClient,
				"dynamic/NativeDll").getAbsolutePath();
		buffer.append(" -Djava.library.path=" + doubleQuote + nativeDllPath
				+ ";%SystemRoot%\\system32" + doubleQuote);
		buffer.append(" -Djna.library.path=" + doubleQuote + nativeDllPath
				+ doubleQuote);
		buffer.append(" -Ddynamic.native.path=" + doubleQuote + nativeDllPath
				+ doubleQuote);

		// language file.encoding
		if (isLanguageHK()) {
			buffer.append(" -Dfile.encoding=MS950_HKSCS");
		}

		// Xmx & splash
		buffer.append(" -Xmx" + getMaxMemory() + "m");
		buffer.append(" -splash:"
				+ doubleQuote
				+ new File(absoluteProgramPathInClient,
						"dynamic/images/DasLOGO.jpg").getAbsolutePath()
				+ doubleQuote);

		// classpath
		buffer.append(" -classpath ");
		// The dynamic-libs wildcard and the external-libs wildcard are joined by ";" inside one
		// pair of quotes. This statement opens the quote and the next one closes it.
		buffer.append(doubleQuote
				+ new File(absoluteProgramPathInClient, "dynamic/"
						+ getLibPathDynamicLibs() + "/*;").getAbsolutePath());
		buffer.append(new File(absoluteProgramPathInClient, "dynamic/"
				+ LIBPATH_EXTERNALLIBS + "/*").getAbsolutePath()
				+ doubleQuote);

		// Main Class
		buffer.append(" " + getMainClass() + " %1");
		return buffer.toString();
	}

	protected boolean isLanguageHK() {
		return false;
	}

	protected int getMaxMemory() {
		return 512;
	}

}
