/*
 * Runs the VO socket server in a child JVM and drives it through VOClient, which takes the port
 * from the ini's VO SOCKET station, so that setting is written before any call. The first test
 * polls until the server answers, then runs the zip and address tasks and closes it. The second
 * test accepts one connection itself, reads the request and hangs up without a reply.
 */
package dynamic.voSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.utilities.IniManager;
import dynamic.voSocket.client.VOClient;
import dynamic.voSocket.task.VOSocketINetUtilities;
import dynamic.voSocket.task.VOSocketZipTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import testutil.TestIni;

/** The VO socket server program on a free loopback port, asked by VOClient. */
public class VOSocketServerTest {

	@Test
	public void serverRunsTasks() throws Exception {
		File ini = TestIni.use();
		int port;
		// Binding port 0 lets the system choose a free port; the socket is closed at once so the
		// server can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		IniManager.putStringStation("VO SOCKET", "PORT", "" + port);
		// The child JVM gets the same classpath and the ini path; inheritIO sends its output to
		// the test's console.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"dynamic.voSocket.server.VOSocketServer", "start", "" + port, ini.getPath()).inheritIO().start();
		try {
			SocketResult result = null;
			// The server needs time to start listening, so the connect request is retried up to
			// 100 times, 200 ms apart (about 20 s), stopping at the first result that is not an
			// invoke error.
			for (int tries = 0; tries < 100 && (result == null || result.isInvokeError()); tries++) {
				Thread.sleep(200);
				result = VOClient.execute(new SocketRequest("SocketTask_TestConnect"));
			}
			assertEquals("Server Connected", result.getResult());
			// a client that sends nothing does not stop the server
			try (Socket silent = new Socket("127.0.0.1", port)) {
				// The timed get turns a server stuck on the silent client into a failed test
				// instead of a hung run.
				assertEquals("Server Connected", ask(new SocketRequest("SocketTask_TestConnect")).get(30, TimeUnit.SECONDS).getResult());
			}

			File dir = Files.createTempDirectory("vozip").toFile();
			Files.write(new File(dir, "a.txt").toPath(), "a".getBytes());
			String zip = ini.getParent() + "/a.zip";
			SocketRequest request = new SocketRequest(VOSocketZipTask.class, "doZip");
			request.putParameter("sourcePath", dir.getPath() + "/");
			request.putParameter("files", "a.txt");
			request.putParameter("zip_file", zip);
			assertTrue(VOClient.execute(request).getResultBoolean());
			request = new SocketRequest(VOSocketZipTask.class, "doGetFilesInZip");
			request.putParameter("zip_file", zip);
			assertTrue(VOClient.execute(request).getResult().contains("a.txt"));
			File target = new File(ini.getParent(), "unzipped");
			// The target is given with a trailing separator, and a.txt must then appear directly
			// inside it.
			assertTrue(VOClient.j_unzip(zip, target.getPath() + "/"));
			assertTrue(new File(target, "a.txt").isFile());

			request = new SocketRequest(VOSocketINetUtilities.class, "doInetAddress");
			request.putParameter("HostName", "localhost");
			assertEquals("127.0.0.1", VOClient.execute(request).getResult("HostAddress"));

			assertEquals("Server Closed", VOClient.execute(new SocketRequest("SocketTask_CloseServer")).getResult());
			// After the close request the process must exit within 20 s; the finally block still
			// destroys it if any assertion fails first.
			assertTrue(server.waitFor(20, TimeUnit.SECONDS));
		} finally {
			server.destroy();
		}
	}

	@Test
	public void aConnectionClosedWithoutAReplyEndsTheClientsWait() throws Exception {
		TestIni.use();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			IniManager.putStringStation("VO SOCKET", "PORT", "" + server.getLocalPort());
			FutureTask<SocketResult> answer = ask(new SocketRequest("SocketTask_TestConnect"));
			// The request is already under way on the daemon thread, so accept returns its
			// connection; closing the socket after one line ends the exchange with no reply.
			try (Socket client = server.accept()) {
				new BufferedReader(new InputStreamReader(client.getInputStream())).readLine(); // the request, then no reply
			}
			// The client must come back within 10 s with an invoke-error result rather than block.
			assertTrue(answer.get(10, TimeUnit.SECONDS).isInvokeError());
		}
	}

	/** VOClient.execute on a daemon thread, so a client that never returns cannot hold the run. */
	private static FutureTask<SocketResult> ask(SocketRequest request) {
		FutureTask<SocketResult> answer = new FutureTask<SocketResult>(() -> VOClient.execute(request));
		Thread thread = new Thread(answer);
		thread.setDaemon(true);
		thread.start();
		return answer;
	}
}
