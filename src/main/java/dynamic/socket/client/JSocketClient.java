/*
 * Static client that sends SocketRequest objects to a remote task server and returns its
 * SocketResult. The task helpers build requests for file, SQL, REST and connection-test tasks and
 * pass them to execute(request). That method picks a modem or TCP route from the "SOCKET CLIENT"
 * settings and the request's own target. execute(request, ip, port) then connects, runs prepare,
 * request and end on a JSocketTaskRunnerClient, and closes the socket. The server key, SQL
 * password, IP and port are static fields shared by later calls, so their setters must run before
 * the requests that need them.
 */
package dynamic.socket.client;

import dynamic.comm.DasModem;
import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.basic.DasJSocket;
import dynamic.socket.basic.JSocketTaskRunnerClient;
import dynamic.socket.basic.TransferCom;
import dynamic.socket.basic.TransferSocket;
import dynamic.socket.settings.JSocketEnv;
import dynamic.socket.settings.OptSocket;
import dynamic.socket.task.JSocketConnectTask;
import dynamic.socket.task.JSocketFileTask;
import dynamic.socket.task.JSocketRestTask;
import dynamic.socket.task.JSocketSQLTask;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.net.Socket;

public class JSocketClient {

	/**
	 * Attached to every SQL request as #P_SQL# by createSQLRequest.
	 */
	static String _encryptedSQLTaskPassword;
	/**
	 * When non-empty, it is added as #S_KEY# to each request that passes through execute(request,
	 * ip, port).
	 */
	static String _serverKey;
	static String _serverIP;

	public static String getClientVersion() {
		return JSocketEnv.getVersion();
	}

	public static void setSQLTaskPassword(String encryptedPassword) {
		_encryptedSQLTaskPassword = encryptedPassword;
	}

	public static void setServerKey(String serverKey) {
		_serverKey = serverKey;
	}

	/**
	 * Used only while a server IP is set; see getRemotePort.
	 */
	static int _remotePort = OptSocket.DEFAULT_SERVER_PORT;

	public static void stopTestingRemoteService(String url, int port) {

		// Built from a plain name rather than from a task class and method.
		SocketRequest request = new SocketRequest("Stop Service Request");

		execute(request, url, port);

	}

	public static void setServerIP(String serverIP) {
		_serverIP = serverIP;
	}

	public static void setRemotePort(int port) {
		// A zero or negative port is ignored and the previous value is kept.
		if (port > 0)
			_remotePort = port;
	}

	static String getServerIP() {
		return _serverIP;
	}

	static int getRemotePort() {
		// With no IP set, the port comes from the socket options. Since execute also takes the IP
		// from OptSocket when given null, the IP and port then come from the same source.
		if (_serverIP == null) {
			return OptSocket.serverPort().getInt();
		} else {
			return _remotePort;
		}

	}

	public static void main(String[] args) {
	}

	@Deprecated
	public static SocketResult executeModem(SocketRequest request,
			String telephone, int comPort) {
		DasJSocket socket = null;
		DasModem modem = null;
		SocketResult result = null;
		try {
			TestLog.nlogFurther("Connect Server:" + telephone);
			modem = new DasModem(comPort);
			modem.connect(telephone);

			socket = new DasJSocket(new TransferCom(modem));
			JSocketTaskRunnerClient clienter = new JSocketTaskRunnerClient(
					socket);
			clienter.runPrepare();
			result = clienter.runClient(request);
			clienter.runEnd();
		} catch (Exception e) {
			e.printStackTrace();
			result = SocketResult.createErrorResult(e.getMessage());
		}

		// The socket is closed after the result has been built, so a failure to close cannot
		// replace the result.
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The socket closes its modem only once it counts as connected, which a dialled one never does,
		// so the port is closed here, also when connect failed.
		if (modem != null) {
			try {
				modem.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	public static SocketResult execute(SocketRequest request, String serverip,
			int port) {
		// The key is added before connecting, so it travels with the request.
		if (!Str.empty(_serverKey)) {
			request.putParameter("#S_KEY#", _serverKey);
		}
		DasJSocket socket = null;
		SocketResult result = null;
		TestLog.nlog("*** Execute Socket Request:" + request.toRequestString());
		try {
			// A null IP means the IP configured in the socket options.
			if (serverip == null) {
				serverip = OptSocket.serverIP().getString();
			}

			TestLog.nlogFurther("Connect Server:" + serverip + " " + port);
			socket = new DasJSocket(new TransferSocket(new Socket(serverip,
					port)));

			JSocketTaskRunnerClient clienter = new JSocketTaskRunnerClient(
					socket);
			// runPrepare, runClient and runEnd must run in this order on the same runner.
			clienter.runPrepare();
			result = clienter.runClient(request);
			clienter.runEnd();
		} catch (Exception e) {
			e.printStackTrace();
			result = SocketResult.createErrorResult(e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();
			result = SocketResult.createErrorResult(t);
		}
		TestLog.nlog("***End Execute SOcket");
		// socket stays null when the connection failed, so there is nothing open to close.
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	private static String getOption(String option) {
		// Returns "" when the key is absent, so the equals check below is never made on null.
		return IniManager.getStringStation("SOCKET CLIENT", option, "");
	}

	public static SocketResult execute(SocketRequest request) {
		// isChan forces a server on this machine at the default port, before any setting is read.
		if (SystemParameters.isChan()) {
			return execute(request, "127.0.0.1", OptSocket.DEFAULT_SERVER_PORT);
		}

		if (SystemParameters.isChung()) {
		}

		// A non-numeric "Com Port" setting throws NumberFormatException to the caller.
		if (getOption("Enable Service").equals("MODEM")) {
			return executeModem(request, getOption("Telephone"),
					Integer.parseInt(getOption("Com Port")));
		} else {
			if (request.getParameter("RemotePort") == null) {
				return execute(request, getServerIP(), getRemotePort());
			} else {
				// The value is parsed as a double and then truncated, so "8080.0" and "8080.9"
				// both give 8080, and 0 falls back to the default port. If ServerIP is absent,
				// execute uses the configured IP.
				int port = (int) Double.parseDouble(request
						.getParameter("RemotePort"));
				if (port == 0)
					port = OptSocket.DEFAULT_SERVER_PORT;
				return execute(request, request.getParameter("ServerIP"), port);
			}
		}
	}

	public static SocketResult doGetFile(String requestfile, String savefile) {
		SocketRequest request = new SocketRequest(JSocketFileTask.class,
				"doGetFile");
		request.putParameter("request_file", requestfile);
		request.putSaveFile(savefile);
		return execute(request);
	}

	public static SocketResult doDirectory(String requestpath, String savefile) {
		SocketRequest request = new SocketRequest(JSocketFileTask.class,
				"doDirectory");
		request.putParameter("request_file", requestpath);
		request.putSaveFile(savefile);
		return execute(request);
	}

	public static SocketRequest createSQLRequest(String method, String sqlstr) {
		SocketRequest request = new SocketRequest(JSocketSQLTask.class, method);
		request.putParameter("request_sql", sqlstr);
		request.putParameter("#P_SQL#",
				_encryptedSQLTaskPassword);
		return request;
	}

	public static SocketResult doSqlExecute(String sqlstr) {
		SocketRequest request = createSQLRequest("doSqlExecute", sqlstr);
		return execute(request);
	}

	public static SocketResult doSqlSelect(String sqlstr, String savefile) {
		SocketRequest request = createSQLRequest("doSqlSelect", sqlstr);
		// The server's rows end up in this file, which DatabaseSocket.select reads back
		// afterwards.
		request.putSaveFile(savefile);
		return execute(request);
	}

	public static SocketResult doPutFile(String sendfile, String savefile) {
		SocketRequest request = new SocketRequest(JSocketFileTask.class,
				"doPutFile");
		request.putParameter("send_file", sendfile);
		request.putSaveFile(savefile);
		SocketResult result = execute(request);
		try {
			// Waits one second after the upload before returning, whatever the outcome.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static SocketResult doRest(String commandStr) {
		SocketRequest request = new SocketRequest(JSocketRestTask.class,
				"doRest");
		request.putParameter("command", commandStr);
		return execute(request);
	}

	public static SocketResult doConnTest() {
		SocketRequest request = new SocketRequest(JSocketConnectTask.class,
				"doTest");
		return execute(request);

	}

}
