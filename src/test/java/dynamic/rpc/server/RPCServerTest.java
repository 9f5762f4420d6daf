package dynamic.rpc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dynamic.rpc.client.IRPCClient;
import dynamic.rpc.client.RPCConnectionTesters;
import dynamic.rpc.client.RPCTestSettings;
import dynamic.shell.RPCDasShellClientInvoker;
import dynamic.sys.DasError;
import dynamic.utilities.IniManager;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.zip.ZipInputStream;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.TestIni;
import tests.rpc.IRPCTestObj;

/** The XML-RPC server on loopback and the project's clients, pointed at it by [RPC] Test Server URL. */
public class RPCServerTest {
	private static Server _server;
	private static String _url;

	@BeforeClass
	public static void startServer() throws Exception {
		TestIni.use();
		_server = RPCServer.start(0);
		_url = "http://127.0.0.1:" + _server.getURI().getPort() + "/C__Core/main";
		IniManager.putStringStation("RPC", "Test Server URL", _url);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		_server.stop();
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

	/** A proxy made after verifyConnection gets its reply timeout, not the verifying config's 0 (no timeout). */
	@Test
	public void proxyAfterVerifyKeepsItsTimeout() throws DasError {
		RPCDasShellClientInvoker invoker = RPCDasShellClientInvoker.createTestInstance(_url, "123456");
		invoker.verifyConnection();
		invoker.newInstance(IRPCTestObj.class, 30000);
		assertEquals(30000, invoker.getConfig().getReplyTimeoutMS());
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

	/** A wrong password and an unknown handler are each reported as such. */
	@Test
	public void failuresAreReported() {
		assertEquals(RPCConnectionTesters.ERROR_INVALIDPASSWORD, RPCConnectionTesters.testRPCConnectionAuthenticate(_url, "RPC_HANDHELD", "WRONG-PASSWORD", "RPCHandlerDelegatorIntranet"));
		assertEquals(RPCConnectionTesters.ERROR_HANDLERNOTFOUND, RPCConnectionTesters.testRPCConnectionAuthenticate(_url, "RPC_HANDHELD", "123456", "RPCHandlerNone"));
	}
}
