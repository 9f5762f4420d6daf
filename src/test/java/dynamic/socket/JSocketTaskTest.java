/*
 * Sends each socket task request to a server runner on a fresh loopback port and checks the
 * result. The requests cover connection tests, an echo, file put, get, list, zip and unzip, SQL on
 * an SQLite database, invoke errors and a refused modem call. The class setup points the socket
 * server's dynamic path and data settings at the INI's folder, so relative file names in requests
 * and the database both resolve there. Each call to run opens one connection, serves one request
 * on a server thread and waits for that thread to end.
 */
package dynamic.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dynamic.comm.DasModem;
import dynamic.socket.basic.DasJSocket;
import dynamic.socket.basic.JSocketTaskRunnerClient;
import dynamic.socket.basic.JSocketTaskRunnerServer;
import dynamic.socket.basic.TransferSocket;
import dynamic.socket.client.JSocketClient;
import dynamic.socket.server.SocketServerManagerTask;
import dynamic.socket.task.JSocketConnectTask;
import dynamic.socket.task.JSocketFileTask;
import dynamic.socket.task.JSocketRestTask;
import dynamic.socket.task.SCFileInfo;
import dynamic.sys.SystemParameters;
import dynamic.utilities.IniManager;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.PtyPair;
import testutil.TestIni;

/**
 * The JSocket task server and client runners over loopback: one connection per request, as the
 * server start serves them (the start itself and JSocketClient first set the SysEncryptor, whose
 * hidden strings are blank here).
 */
public class JSocketTaskTest {
	static File _dir;

	@BeforeClass
	public static void setUp() throws Exception {
		// TestIni.use returns the INI file, and its parent folder serves as both the server's file
		// root and the SQLite data folder.
		_dir = TestIni.use().getParentFile();
		IniManager.putStringStation("SOCKET SERVER", "DYNAMIC PATH", _dir.getPath());
		IniManager.putStringStation("TASK", "SQL", "<DISABLE PASSWORD>");
		IniManager.putStringStation("DATA", "SQL", "SQLITE");
		IniManager.putStringStation("DATA", "SERVER", _dir.getPath() + "/,user,null");
		SystemParameters.setDatabaseDriver(SystemParameters.SQL_SQLITE);
	}

	/**
	 * The server thread accepts exactly one connection, runs it and ends, while this thread acts
	 * as client on the same port. The join waits at most ten seconds, so a stuck server cannot
	 * hang the test, and the ServerSocket is closed on return.
	 */
	static SocketResult run(SocketRequest request) throws Exception {
		try (ServerSocket serverSocket = new ServerSocket(0)) {
			Thread server = new Thread(() -> {
				try {
					JSocketTaskRunnerServer runner = new JSocketTaskRunnerServer(new DasJSocket(new TransferSocket(serverSocket.accept())));
					runner.runServer();
					runner.runEnd();
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			server.start();
			JSocketTaskRunnerClient client = new JSocketTaskRunnerClient(
					new DasJSocket(new TransferSocket(new Socket("127.0.0.1", serverSocket.getLocalPort()))));
			SocketResult result = client.runClient(request);
			client.runEnd();
			server.join(10000);
			return result;
		}
	}

	/** Test, echo, put, get, list, zip and unzip, each as one request. */
	@Test
	public void tasks() throws Exception {
		assertTrue(run(new SocketRequest(JSocketConnectTask.class, "doTest")).getResultBoolean());
		assertEquals("Y", run(new SocketRequest(SocketServerManagerTask.class, "doTestConnect")).getResult("SocketServerManager"));
		SocketRequest request = new SocketRequest(JSocketRestTask.class, "doRest");
		request.putParameter("command", "hello");
		assertTrue(run(request).toResultString().contains("COMMAND=hello"));
		// an echo of two packets (a request is one), its Chinese text split at the packet end
		request = new SocketRequest(JSocketRestTask.class, "doRest");
		request.putParameter("memo", "\u7db2".repeat(2705));
		assertTrue(run(request).toResultString().contains("\u7db2".repeat(2705)));

		File local = new File(_dir, "local.txt");
		Files.write(local.toPath(), "12345".getBytes());
		Files.write(new File(_dir, "a,b.txt").toPath(), "123".getBytes());
		request = new SocketRequest(JSocketFileTask.class, "doPutFile");
		request.putParameter("send_file", local.getPath());
		// A relative save name makes the server write put.txt into its dynamic path, where the
		// assertion reads it.
		request.putSaveFile("put.txt");
		assertTrue(run(request).getResultBoolean());
		assertArrayEquals("12345".getBytes(), Files.readAllBytes(new File(_dir, "put.txt").toPath()));

		request = new SocketRequest(JSocketFileTask.class, "doGetFile");
		request.putParameter("request_file", "put.txt");
		// For a get the roles turn: request_file names the server file relative to its root, and
		// the save file is a full client path.
		request.putSaveFile(new File(_dir, "got.txt").getPath());
		assertTrue(run(request).getResultBoolean());
		assertArrayEquals("12345".getBytes(), Files.readAllBytes(new File(_dir, "got.txt").toPath()));

		request = new SocketRequest(JSocketFileTask.class, "doDirectory");
		// The listing also includes a name with a comma, and the assertion checks that it comes
		// back whole rather than split.
		request.putParameter("request_file", "*.txt");
		request.putSaveFile(new File(_dir, "list.info").getPath());
		run(request);
		List<String> names = new ArrayList<>();
		for (SCFileInfo info : SCFileInfo.readFromFile(new File(_dir, "list.info").getPath()))
			names.add(info.getName() + " " + info.getLength());
		assertTrue(names.toString(), names.contains("put.txt 5") && names.contains("a,b.txt 3"));

		request = new SocketRequest(JSocketFileTask.class, "doZip");
		request.putParameter("DataFile", new File(_dir, "put.txt").getPath());
		request.putParameter("ZipFileServer", new File(_dir, "put.zip").getPath());
		assertTrue(run(request).getResultBoolean());
		request = new SocketRequest(JSocketFileTask.class, "doUnzip");
		request.putParameter("ZipFileServer", new File(_dir, "put.zip").getPath());
		request.putParameter("DataPath_", _dir.getPath() + "/unzipped/");
		assertTrue(run(request).getResultBoolean());
		assertTrue(Files.walk(new File(_dir, "unzipped").toPath()).anyMatch(path -> path.endsWith("put.txt")));
	}

	/** SQL run on the server's database (SQLITE brand), counting the rows changed. */
	@Test
	public void sqlExecute() throws Exception {
		assertTrue(run(JSocketClient.createSQLRequest("doSqlExecute", "CREATE TABLE T1 (A INTEGER)")).getResultBoolean());
		SocketResult result = run(JSocketClient.createSQLRequest("doSqlExecute", "INSERT INTO T1 VALUES (1)"));
		assertEquals(result.toResultString(), "1", result.getResult("UpdateCount"));
	}

	/** A missing task class or method comes back as an invoke error, not as a broken connection. */
	@Test
	public void invokeErrors() throws Exception {
		// Three failure points in turn: loading the task class, finding its method, and the task
		// failing on a missing file.
		assertTrue(run(new SocketRequest("dynamic.socket.task.NoSuchTask", "doTest")).isInvokeError());
		assertTrue(run(new SocketRequest(JSocketConnectTask.class, "doNothing")).isInvokeError());
		SocketRequest request = new SocketRequest(JSocketFileTask.class, "doGetFile");
		request.putParameter("request_file", "missing.txt");
		request.putSaveFile(new File(_dir, "missing.txt").getPath());
		assertTrue(run(request).isInvokeError());
	}

	/** A modem whose connect is refused: the error comes back and the port is free again. */
	@Test
	public void executeModemRefused() throws Exception {
		try (PtyPair peer = new PtyPair(25)) {
			// The peer answers the connect text with REFUSED, so executeModem gives up and returns
			// an invoke error.
			peer.answer("\r\nCONN", text -> "\r\nREFUSED");
			assertTrue(JSocketClient.executeModem(new SocketRequest(JSocketConnectTask.class, "doTest"), "", 25).isInvokeError());
			// Opening and closing a new modem on the same port shows that the refused call
			// released it.
			new DasModem(25).close();
		}
	}
}
