/*
 * Base for one socket connection's task runner, which moves files over the shared DasJSocket and
 * chooses zip or raw mode per request. In zip mode a file to send is zipped into a per-connection
 * temp file and sent raw. A received file lands in a temp zip that JSocketFile.zipExtractTo
 * unpacks to the target name. SCTransferFileJob does the actual packet exchange in both modes.
 * setEnableZip must run before sendFile or reciveFile, or the mode stays at its default of zip.
 */
package dynamic.socket.basic;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.logs.JSocketLogComposit;
import dynamic.socket.logs.JSocketLogInterface;
import dynamic.socket.settings.JSocketEnv;
import dynamic.socket.task.JSocketFileTask;
import dynamic.sys.SysEncryptor;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.zip.Zipper;

import java.io.File;
import java.util.UUID;

public class JSocketTaskRunnerAbstract {

	protected DasJSocket _socket;

	protected String _LocalAddress; //客户端IP地址

	protected boolean _isServer; //是否为服务端

	protected JSocketLogInterface _log;

	private boolean _enableZIP = true; //是否为zip模式

	/**
	 * Fixed for the runner's lifetime, so every server-side temp zip from one connection reuses
	 * the same name.
	 */
	private final String _tempId = UUID.randomUUID().toString(); //本连接临时文件标识

	/**
	 * 功能描述：传送错误消息给客户端<br>
	 * 方法参数：@param error 错误消息<br>
	 * 方法参数：@throws Exception<br>抛    错：<br>
	 * 返    回：void<br>
	 */
	protected void transferError(String error) throws Exception {
		socket().writePacket(DasJSocket.TASK_ERROR, error);
	}

	/**
	 * 功能描述：发送文件统一接口<br>
	 * 方法参数：@param filename 发送的本地磁盘文件名称<br>
	 * 方法参数：@return<br>
	 * 方法参数：@throws Exception<br>抛    错：<br>
	 * 返    回：SocketResult<br>
	 */
	protected SocketResult sendFile(String filename) throws Exception {
		if (_enableZIP)
			return sendZipFile(filename);
		else
			return sendOrgFile(filename);
	}

	/**
	 * 功能描述：接收文件统一接口<br>
	 * 方法参数：@param fileName 接收后的文件名称<br>
	 * 方法参数：@return<br>
	 * 方法参数：@throws Exception<br>抛    错：<br>
	 * 返    回：SocketResult<br>
	 */
	public SocketResult reciveFile(String fileName) throws Exception {
		if (_enableZIP)
			return receiveZipFile(fileName);
		else
			return reciveOrgFile(fileName);
	}

	/**
	 * 功能描述：传送ZIP压缩文件，并返回传送结果<br>
	 * 方法参数：@param fileName 传送的文件名称<br>
	 * 方法参数：@return SocketResult<br>抛    错：Exception<br>
	 */
	public SocketResult sendZipFile(String fileName) throws Exception {
		SocketResult result = null;

		String fileFullName = JSocketEnv.getFullPath(fileName);
		String zipFileName = getTempFile();
		// A missing file is first reported to the peer as a TASK_ERROR packet carrying an error
		// result, and then thrown locally.
		if (!new File(fileFullName).exists()) {
			String error = "File not found:" + fileFullName;
			transferError(SocketResult.createErrorResult(error).toResultString());
			throw new Exception("File not found:" + fileFullName);
		}

		try {
			Zipper.zip(fileFullName, zipFileName);

			result = sendOrgFile(zipFileName);

		} finally {
			new File(zipFileName).delete(); //最后删除压缩包
		}
		return result;
	}

	/**
	 * 功能描述：从客户端接收ZIP文件，并进行解压和覆盖<br>
	 * 方法参数：@param filename<br>
	 * 方法参数：@return<br>
	 * 方法参数：@throws Exception<br>抛    错：<br>
	 * 返    回：SocketResult<br>
	 */
	protected SocketResult receiveZipFile(String filename) throws Exception {
		SocketResult result = null;
		String zipName = getTempFile();

		result = reciveOrgFile(zipName);

		// On success zipExtractTo extracts and deletes the zip itself, so only a failed transfer
		// needs the temp zip removed here.
		if (result.getResultBoolean()) {
			TestLog.nlog("Extract Received File:" + zipName + "->" + filename);
			JSocketFile.zipExtractTo(zipName, filename);
		} else {
			new File(zipName).delete();
		}

		return result;
	}

	protected String getTempFile() {
		if (_isServer) {//服务端
			return JSocketEnv.getTempFilesPath_() + _socket.getLocalIP() + "_" + _tempId + ".zip";
		} else {//客户端
			return JSocketEnv.getTempFilesPath_() + "socketclient" + ".zip";
		}
	}

	/**
	 * 功能描述：返回用于交互的socket连接对象<br>
	 * <br>
	 * @return DasJSocket
	 */
	public DasJSocket socket() {
		return _socket;
	}

	/**
	 * 功能描述：验证是否为传送文件<br>
	 * <br>
	 * @param request
	 * @return boolean
	 */
	public static boolean isPutFileRequest(SocketRequest request) {
		boolean isputmode = false;
		// Any non-empty send_file parameter, whatever its value, marks the request as a file
		// upload.
		if (!Str.empty(request.getParameter("send_file")))
			isputmode = true;
		return isputmode;
	}

	public JSocketTaskRunnerAbstract(DasJSocket socket) throws Exception {
		_socket = socket;
		// The address is read once here and reused by getInfo as a log prefix.
		_LocalAddress = _socket.getLocalIP(); //取得客户端请求的服务地址
		_log = new JSocketLogComposit();
	}

	public void setLogObj(JSocketLogInterface log) {
		_log = log;
	}

	protected void deleteTempFile() { //删除对应的临时文件
		try {
			// The mask starts with the same IP used in server temp names, and failures are ignored
			// so cleanup never interrupts the caller.
			deleteTempFile(JSocketEnv.getTempFilesPath_(), _socket.getLocalIP() + "*.*");
		} catch (Exception e) {
		}
	}

	private void deleteTempFile(String dirName, String fileMask) throws Exception {
		File directory = new File(dirName);
		File[] fileList = JSocketFileTask.getFiles(directory, fileMask);

		for (File file : fileList)
			if (file.isFile())
				file.delete();
	}

	/**
	 * 功能描述：返回客户端IP地址<br>
	 * 方法参数：@return<br>
	 * 返    回：String<br>
	 */
	public String getClientIP() {
		return _socket.getLocalIP();
	}

	public String getInfo(String info) {
		if (!Str.empty(_LocalAddress))
			return _LocalAddress + " : " + info;
		else
			return info;
	}

	public void runEnd() {
		try {
			_socket.close();
		} catch (Exception e2) {
		}
	}

	public synchronized void runPrepare() throws Exception {
		// Replaces the standard encryptor through the static SystemParameters setter on every
		// call.
		SystemParameters.setStandardEncryptor(new SysEncryptor());
	}

	public void setEnableZip(SocketRequest request) {
		String file_mode = request.getParameter("file_mode");
		// Only a file_mode equal to MODE_NORM turns zip off; an absent or empty value, or any
		// other value, turns it back on.
		if (!Str.empty(file_mode) && file_mode.equals(JSocketFile.MODE_NORM))
			_enableZIP = false;
		else
			_enableZIP = true;
	}

	public SocketResult sendOrgFile(String filename) throws Exception {
		// Each transfer builds a fresh SCTransferFileJob over the same socket.
		return new SCTransferFileJob(filename, _socket).runSender();
	}

	public SocketResult reciveOrgFile(String fileName) throws Exception {
		return new SCTransferFileJob(fileName, _socket).runReceiver();

	}

}
