/*
 * A simpler update source bound to one server folder that is given at construction. It compares
 * client stamps against that folder, lists the files to fetch or erase, and hands out files that
 * lie inside it. Unlike DasShellServiceAbstract, it applies no lib-path filters.
 */
package dynamic.dasshell.rpcHandler;

import dynamic.rpc.dasRPC.DasRPCFile;
import dynamic.sys.DasError;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.LinkedHashMapUpper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DasUpdateJar {
	private File _serverPath;

	public DasUpdateJar(final File serverPath) {
		_serverPath = serverPath;
	}

	/**
	 * libPath is ignored, and names are returned as stored in the stamp map, without mapping them
	 * back to their on-disk spelling.
	 */
	public String[] getNeedUpdateFiles(String libPath,
			LinkedHashMapUpper<String> filesStampClient) {
		ArrayList<String> needUpdateFiles = new ArrayList<String>();
		LinkedHashMapUpper<String> filesStampsServer = getFilesTimeStamp();
		if (filesStampsServer != null) {
			for (String fileName : filesStampsServer.keySet()) {
				if (filesStampClient.containsKey(fileName) == false
						|| DasShellUtils.isEqualsFileLastModified(
								filesStampClient.get(fileName),
								filesStampsServer.get(fileName)) == false) {
					needUpdateFiles.add(fileName);
				}
			}
		}
		return ArrayUtilities.listToArray(needUpdateFiles);
	}
	
	/**
	 * Lists each client file that the server folder lacks; libPath is ignored.
	 */
	public String[] getToEraseFiles(String libPath,LinkedHashMapUpper<String> filesStampClient) throws DasError{
		ArrayList<String> toEraseFiles = new	 ArrayList<String>();
		LinkedHashMapUpper<String> filesStampsServer = getFilesTimeStamp();
		if(filesStampsServer != null){
			for (String fileName:filesStampClient.keySet()){
				if(!filesStampsServer.containsKey(fileName)){
					toEraseFiles.add(fileName);
				}
			}
		}
		return ArrayUtilities.listToArray(toEraseFiles);
	}

	private LinkedHashMapUpper<String> getFilesTimeStamp() {
		return DasShellUtils.getFilesTimeStamp(_serverPath);
	}

	/**
	 * The name is checked with the same canonical-path containment rule as the server service,
	 * against _serverPath.
	 */
	public DasRPCFile downloadFile(String libPath, String fileName)
			throws DasError {
		File localFile = new File(_serverPath, fileName);
		try {
			if (!isInsideFolder(_serverPath, localFile)) {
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
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

}
