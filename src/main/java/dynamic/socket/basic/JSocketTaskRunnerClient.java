package dynamic.socket.basic;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class JSocketTaskRunnerClient extends JSocketTaskRunnerAbstract {


	public JSocketTaskRunnerClient(DasJSocket socket) throws Exception {
		super(socket);
		_isServer = false;
	}

	/**
	 * client side invoke task run and return result, excute the request, send the request and
	 * reveice result, the replay between server and client as follow: <br>
	 * client <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp; 1.send request class and parameters<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp; 2.if put file send the file <br>
	 * server <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;3. put file to temp<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;4. invoke task<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;5. send request response <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;6. send result <br>
	 * client <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;7. client receving result and disconnect <br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;8. server recieve response and disconnect <br>
	 * 
	 * @throws Exception
	 */
	public SocketResult runClient(SocketRequest request) throws Exception {
		TestLog.nlog("*** Sending Request:" + request.toRequestString());
		sendRequest(request);

		if (isPutFileRequest(request)) {
			TestLog.nlogFurther("Waiting Server accept File:" + request.getParameter("send_file"));
			_socket.readReponse(DasJSocket.TASK_OK);
		}
		TestLog.nlogFurther("Server accepted,Waiting Server Result...");
		SocketResult result = receiveResult(request);
		TestLog.nlogFurther("Result Received");
		if (!result.isInvokeError()) {
			if (isPutFileRequest(request)) {
				_socket.writeEnd();
			} else {
				TestLog.nlogFurther("Waiting Server Task End...");
				_socket.readReponse(DasJSocket.TASK_END);
			}
		}
		TestLog.nlog("*** Request Done.");
		return result;
	}

	/**
	 * revice result from server: sends the file of parameter "send_file" if set, else receives
	 * into the save file of the request if set, else receives the result data.
	 * 
	 * @param request
	 * @return SocketResult
	 * @throws Exception
	 */
	private SocketResult receiveResult(SocketRequest request) throws Exception {
		SocketResult result = null;
		setEnableZip(request);
		if (!Str.empty(request.getParameter("send_file"))) {
			TestLog.log("Send File:" + request.getParameter("send_file"));
			result = sendFile(request.getParameter("send_file"));
		} else if (!Str.empty(request.getSaveFile())) {// Receive type Data or
														// File
			TestLog.log("Receive File:" + request.getSaveFile());
			result = reciveFile(request.getSaveFile());

		} else {
			TestLog.nlog("Receive Data");
			result = this.receiveResultData();
		}

		return result;
	}

	protected SocketResult receiveResultData() throws Exception {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		boolean dataeof = false;
		while (!dataeof) {
			SCPackage2 trdata = socket().readPacket();
			if (trdata == null) {
				return SocketResult.createErrorResult("Check Sum Error");
			}
			if (trdata.getData() != null && trdata.getData().length > 0) {
				result.write(trdata.getData());
			}
			dataeof = trdata.getData() == null || trdata.getData().length < SCPackage2.DATA_LEN;
			socket().writeOK();
		}
		return SocketResult.createResultByString(new String(result.toByteArray(), Charset.forName("UTF-8")));
	}

	/**
	 * send request class name and parameters to server.
	 * 
	 * @param request
	 */

	public void sendRequest(SocketRequest request) throws Exception {
		// header 32: request
		// data: the full struct of socket request.
		socket().writePacket(DasJSocket.TASK_REQUEST_METHOD, request.toRequestString());
	}

}
