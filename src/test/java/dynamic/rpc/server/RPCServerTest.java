package dynamic.rpc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dynamic.rpc.client.IRPCClient;
import dynamic.rpc.client.RPCConnectionTesters;
import dynamic.rpc.client.RPCTestSettings;
import dynamic.shell.RPCDasShellClientInvoker;
import dynamic.sys.DasError;
import dynamic.utilities.IniManager;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.zip.ZipInputStream;

import org.apache.xmlrpc.webserver.WebServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.TestIni;
import tests.rpc.IRPCTestObj;

/** The XML-RPC server on loopback and the project's clients, pointed at it by [RPC] Test Server URL. */
public class RPCServerTest {
	private static WebServer _server;
	private static String _url;

	@BeforeClass
	public static void startServer() throws Exception {
		TestIni.use();
		_server = RPCServer.start(0);
		_url = "http://127.0.0.1:" + _server.getPort() + "/C__Core/main";
		IniManager.putStringStation("RPC", "Test Server URL", _url);
	}

	@AfterClass
	public static void stopServer() {
		_server.shutdown();
	}

	/** The setting's client takes the server clock, signs its URL and is answered; so are the testers. */
	@Test
	public void signedClientsSayHello() throws DasError {
		assertEquals("Mr Sample xx....", RPCTestSettings.testClient_Standard().execute("RPCHandlerDelegatorIntranet.sayHello", new Object[] { "Mr Sample xx" }));
		assertTrue(RPCConnectionTesters.testRPCConnectionShakehandSuccess(_url));
		assertEquals(0, RPCConnectionTesters.testRPCConnectionAuthenticate(_url, "RPC_HANDHELD", "123456", "RPCHandlerDelegatorIntranet"));
	}

	/** An interface proxied by RPCClientDelegator runs, zipped, on the server's delegator. */
	@Test
	public void proxiedInterfaceRunsOnDelegator() throws DasError {
		IRPCTestObj obj = (IRPCTestObj) RPCDasShellClientInvoker.createTestInstance(_url, "123456").newInstance(IRPCTestObj.class, 30000);
		assertEquals("A", obj.getPriceCat("ABC"));
		assertEquals(100.0, obj.getCustomerPrice("ABC", "HDD"), 0);
	}

	/** The client starts' handlers: a map (struct) as the parameter, and a zip holding testxml.xml as bytes. */
	@Test
	public void startsHandlersTakeMapAndSendZip() throws Exception {
		IRPCClient client = RPCTestSettings.testClient();
		assertEquals("{NAME=Mr Example xxx}....", client.execute("RPCHandlerTest02.sayHello", new Object[] { Collections.singletonMap("NAME", "Mr Example xxx") }));
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream((byte[]) client.execute("RPCHandlerSys.downloadFileTest", new Object[0])));
		assertEquals("testxml.xml", zip.getNextEntry().getName());
		assertTrue(new String(zip.readAllBytes(), "big5").contains("<JOBID VALUE=\"551\" />"));
	}

	/** An unknown handler is no success; a closed port is a connection error. */
	@Test
	public void failuresAreReported() throws Exception {
		assertEquals(RPCConnectionTesters.ERROR_CANNOT_CONNECT, RPCConnectionTesters.testRPCConnectionAuthenticate(_url, "RPC_HANDHELD", "123456", "RPCHandlerNone"));
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		String closed = "http://127.0.0.1:" + port + "/main";
		assertFalse(RPCConnectionTesters.testRPCConnectionShakehandSuccess(closed));
		try {
			RPCConnectionTesters.invokeHandShake(closed);
			fail();
		} catch (DasError e) {
			assertTrue(RPCConnectionTesters.isConnectionError(e));
		}
	}
}
