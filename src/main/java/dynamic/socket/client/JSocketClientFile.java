/*
 * Wraps JSocketClient file transfers and server-side file operations in calls that throw DasError
 * when a socket call could not be invoked. Transfers use JSocketClient's doGetFile, doPutFile and
 * doDirectory. Unzip, zip, copy and delete build JSocketFileTask requests via createRequest and
 * send them through execute, which logs the failed request before throwing. directory turns the
 * listing the server writes into a temp file into SCFileInfo objects, and fileExists and putFile's
 * optional check build on it.
 */
package dynamic.socket.client;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.task.JSocketFileTask;
import dynamic.socket.task.SCFileInfo;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;

import java.util.ArrayList;

public class JSocketClientFile {

	public static void main(String[] args)  {
		
		try{
			String zipFile = "c:/dynamicbackup/temp/TDS_SNID.zip";
			JSocketClientFile.unZip(zipFile, "c:/dynamicbackup/temp/bak/");
		}catch(DasError e){
			e.printStackTrace();
		}
 		
	}

	public static void getFile(String fileServer, String fileClient)
			throws DasError {
		SocketResult result = JSocketClient.doGetFile(fileServer, fileClient);
		// Only invoke errors throw; a call that ran but reported failure returns normally.
		if (result.isInvokeError())
			throw createInvokeError(result);
	}

	private static DasError createInvokeError(SocketResult result) {
		// The message is the server's last error prefixed with "_", the same form execute uses.
		return new DasError(new ErrorItemID(0,
				"_" + result.getLastErrorMSg()));
	}

	public static void putFile(String fileClient, String fileServer,
			boolean checkFileExists) throws DasError {
		SocketResult result = JSocketClient.doPutFile(fileClient, fileServer);
		if (result.isInvokeError())
			throw createInvokeError(result);

		// The check costs a second round trip: a directory listing with the server path as its
		// mask.
		if (checkFileExists) {
			if (!fileExists(fileServer)) {
				throw new DasError(new ErrorItemID(
						0,
						"_File not found in server:" + fileServer));
			}
		}
	}

	public static SCFileInfo[] directory(String serverFileMask)
			throws DasError {
		String file = SystemParameters.getTempFileName("SC", "txt");
		SocketResult result = JSocketClient.doDirectory(serverFileMask, file);
		if (result.isInvokeError())
			throw createInvokeError(result);
		ArrayList<SCFileInfo> infos;
		try {
			infos = SCFileInfo.readFromFile(file);
		} catch (Exception e) {
			throw new DasError(e);
		}
		if (infos.size() == 0)
			return new SCFileInfo[0];

		return infos.toArray(new SCFileInfo[infos.size()]);
	}

	public static boolean fileExists(String serverFile) throws DasError {
		SCFileInfo[] infos = directory(serverFile);
		// The file counts as existing when the listing for that path has at least one entry.
		return infos.length > 0;
	}

	public static void unZip(String serverZipFile, String serverTargetPath)
			throws DasError {
		SocketRequest request = createRequest("doUnzip");
		request.putParameter("ZipFileServer", serverZipFile);
		request.putParameter("DataPath_", serverTargetPath);
		// The result is discarded; only an invoke error surfaces, as a DasError.
		JSocketClientFile.execute(request);
	}

	public static void copy(String serverSourceFile, String serverTargetFile)
			throws DasError {
		SocketRequest request = createRequest("doCopy");
		request.putParameter("ServerSource", serverSourceFile);
		request.putParameter("ServerTarget", serverTargetFile);
		JSocketClientFile.execute(request);
	}
	
	public static void zip(String serverSourceFile, String serverZipFile)
			throws DasError {
		SocketRequest request = createRequest("doZip");
		request.putParameter("ZipFileServer", serverZipFile);
		request.putParameter("DataFile", serverSourceFile);
		JSocketClientFile.execute(request);
	}

	public static void deleteFile(String serverFile) throws DasError {
		SocketRequest request = createRequest("doDelete");
		request.putParameter("ServerFile", serverFile);
		JSocketClientFile.execute(request);
	}

	protected static SocketResult execute(SocketRequest request)
			throws DasError {
		SocketResult result = JSocketClient.execute(request);
		if (result.isInvokeError()) {
			LogObjs.errorsLog().log(
					"Failed to execute socket request. Request params: "
							+ request.toRequestString());
			throw new DasError("_" + result.getLastErrorMSg());
		}
		return result;
	}

	protected static SocketRequest createRequest(String method) {
		return new SocketRequest(JSocketFileTask.class, method);

	}

}
