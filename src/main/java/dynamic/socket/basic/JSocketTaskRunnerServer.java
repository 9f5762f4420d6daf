package dynamic.socket.basic;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.socket.settings.JSocketEnv;
import dynamic.socket.settings.OptSocket;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.Arrays;

public class JSocketTaskRunnerServer extends JSocketTaskRunnerAbstract {
	public static final String CLASS_NAME_STOCP_SERVICE = "Stop Service Request";
	private SocketRequest _lastRequest;

	private static String _serverKey;

	public static void setServerKey(String serverKey) {
		_serverKey = serverKey;
	}

	public boolean isStopServiceRequest(SocketRequest request) {
		if (_lastRequest == null) {
			return false;
		}
		return _lastRequest.getClassName().equalsIgnoreCase(CLASS_NAME_STOCP_SERVICE);
	}

	public SocketRequest getLastRequest() {
		return _lastRequest;
	}

	/**
	 * The server: serves one connection at a time until a stop service request.
	 * Usage: JSocketTaskRunnerServer [PORT [INI]], the port 8089 by default.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length > 1)
			SystemParameters.setIniFileStationOrWebServer(args[1]);
		ServerSocket serverSocket = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : OptSocket.DEFAULT_SERVER_PORT);
		JSocketTaskRunnerServer runner;
		do {
			runner = new JSocketTaskRunnerServer(new DasJSocket(new TransferSocket(serverSocket.accept())));
			try {
				runner.runPrepare();
				runner.runServer();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			runner.runEnd();
		} while (!runner.isStopServiceRequest(runner.getLastRequest()));
		serverSocket.close();
	}

	public JSocketTaskRunnerServer(DasJSocket socket) throws Exception {
		super(socket);
		_isServer = true;
	}

	public SocketRequest receiveRequest() throws Exception {
		SCPackage2 trdata = _socket.readPacket();
		if (trdata == null) {
			throw new DasError(ErrorsStd.Socket_Checksum_Error, "request data");
		}
		if (trdata.getHead() == DasJSocket.TASK_REQUEST_METHOD) {
			String fromClient = new String(trdata.getData());
			return SocketRequest.createByRequestString(fromClient);
		} else {
			throw new DasError(ErrorsStd.Socket_Read_Error, "Request header");
		}
	}

	/**
	 * serer side to run task, the replay between server and client as follow:
	 * <p>
	 * client
	 * &nbsp;&nbsp;&nbsp;&nbsp; 1.send request class and parameters<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp; 2.if put file send the file <br>
	 * server <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;3. put file to temp <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;4. invoke task<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;5. send request response <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;6. send result <br>
	 * client<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp; 7. client receving result and disconnect <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp; 8. server recieve response and disconnect <br>
	 * 
	 */
	public void runServer() throws Exception {
		SocketResult result = null;
		SocketRequest request = null;
		TestLog.log("****** Run Server Start");
		try {
			_log.logDetail("**** Waiting Request");
			// 1. receive the class request and parameters

			request = receiveRequest();

			_lastRequest = request;
			TestLog.log(getInfo("Request:" + request.toRequestString()));

			validateServerKey(request);

			if (isStopServiceRequest(request)) {
				TestLog.logFurther("Stop Service Request");
				return;
			}

			// 2. find and create class and invoke execute
			result = executeTask(request);
			// 3. confirm the put file
			if (isPutFileRequest(request)) {
				_socket.writeOK();
			}

			setEnableZip(request);
		} catch (DasError dasError) {
			dasError.printStackTrace();
			result = SocketResult.createErrorResult(dasError.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			result = SocketResult.createErrorResult(e);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			result = SocketResult.createErrorResult(throwable);
		} finally {
			if (result == null) {
				result = SocketResult.createErrorResult("Unknow Error,result is null");
			}
		}

		// 4. send result to client
		try {
			logBeforeSendResult(result);

			if (request != null && request.getParameterIf("VOSocketClient", "").equals("Y")) {
				socket().write((result.toResultString() + "\n\r").getBytes());
			} else {
				sendResult(result);
			}

			_log.logDetail("result sended,write End...");

			deleteTempFile();

			if (Str.empty(request)) {
				_log.logDetail("receive request failure");
			} else if (isPutFileRequest(request)) {
				TestLog.log("Put File Response Clients the Last Response");
				_socket.readReponse(DasJSocket.TASK_END);
			} else {
				_socket.writeEnd();
			}

		} catch (Throwable throwable) {

			throwable.printStackTrace();
			throw new DasError(throwable);

		} finally {
			_log.logDetail("Ended");
			TestLog.log("****** runServer End");
		}

	}

	private void validateServerKey(SocketRequest request) throws DasError {
		if (Str.empty(_serverKey)) {
			return;
		}
		String paramKey = "#S_KEY#";
		if (!request.getParametersMap().containsKey(paramKey)) {
			throw new DasError(new ErrorItemID(0, "_Request Password"));
		}
		String paramVal = request.getParameter(paramKey);
		if (Str.empty(paramVal)) {
			throw new DasError(new ErrorItemID(0, "_Request Password"));
		}

		if (!paramVal.equals(_serverKey)) {
			throw new DasError(new ErrorItemID(0, "_Invalid Password"));
		}
	}

	private void logBeforeSendResult(SocketResult result) {
		_log.logDetail("rquest task done,sending result:");
		if (result.isInvokeError()) {
			_log.logDetail(getInfo(result.getLastErrorMSg()));
			_log.logDetail("Error:" + result.getLastErrorMSg());
		}
		if (result.isInvokeError()) {
			TestLog.logFurther("!!!Send Invoke error result:" + result.toResultString());
		} else {
			TestLog.logFurther("Send result:" + result.toResultString());
		}
	}

	private SocketResult executeTask(SocketRequest request) throws Exception {
		SocketResult result;
		Class<? extends SocketTaskBasic> taskClass = Class
				.forName(request.getClassName(), false, JSocketTaskRunnerServer.class.getClassLoader())
				.asSubclass(SocketTaskBasic.class);
		SocketTaskBasic t = taskClass.newInstance();
		request.putUniqueID(_socket.getLocalIP());

		result = t.doTaskStart(request); // a result from doTaskStart skips doTask
		if (result == null) {
			result = t.doTask(request);
		}
		t.doTaskEnd(result);
		return result;
	}

	/**
	 * send the result to client: an invoke error is transferred as error, a
	 * "PUTFILE" result receives that file, a result file is sent as file,
	 * otherwise the result string is sent as data.
	 * 
	 * @param result
	 * @throws Exception
	 */
	void sendResult(SocketResult result) throws Exception {
		if (result.isInvokeError()) {
			TestLog.log("Send Invoke Error:" + result.toResultString());
			transferError(result.toResultString());
		} else if (!Str.empty(result.getResult("PUTFILE"))) {
			TestLog.log("Receive File:" + result.getResult("PUTFILE"));
			this.reciveFile(JSocketEnv.formatFileName(result.getResult("PUTFILE")));
		} else if (!Str.empty(result.getResultFile())) {
			TestLog.log("Send File:" + result.getResultFile() + ":" + new DasDateTime());
			sendFile(JSocketEnv.formatFileName(result.getResultFile()));
		} else {

			TestLog.log("Send Data: " + result.toResultString());

			sendResultData(result.toResultString());

		}

	}

	void sendResultVO(SocketResult result) throws Exception {
		sendResultData(result.toResultString());
	}

	private void sendPacketData(byte[] packet) throws Exception {

		socket().writePacket(DasJSocket.TASK_SEND_DATA, packet);
		socket().readReponse(DasJSocket.TASK_OK);

	}

	protected void sendResultData(byte[] data) throws Exception {
		int dataLen = SCPackage2.DATA_LEN;
		int packNum = data.length / dataLen;
		byte[] packet;
		for (int i = 0; i < packNum; i++) {
			packet = Arrays.copyOfRange(data, i * dataLen, (i + 1) * dataLen);
			sendPacketData(packet);
		}
		// the last, possibly empty, packet marks the end of the data
		packet = Arrays.copyOfRange(data, packNum * dataLen, data.length);
		sendPacketData(packet);
	}

	protected void sendResultData(String data) throws Exception {
		sendResultData(data.getBytes(Charset.forName("UTF-8")));
	}

}
