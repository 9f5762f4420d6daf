package dynamic.macauPass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

import dynamic.macauPass.data.MCPaxData;
import dynamic.macauPass.device.MCPaxDeviceCom;
import dynamic.macauPass.dispatcher.MCPaxDispatcher_Release;
import dynamic.macauPass.jobRequests.MCPaxRequestConfirm;
import dynamic.macauPass.jobRequests.MCPaxRequestLogOn;
import dynamic.macauPass.jobRequests.MCPaxRequestSale;
import dynamic.sys.SystemParameters;
import testutil.PtyPair;
import testutil.TestIni;

/**
 * MacauPass login on the COM port of [MACAUPAX] PORT (a socat pty pair): the logon frame reaches the peer,
 * which answers as the code's emulator does (the logon's sampleResponse, for the request's TXNNO).
 */
public class MCPaxSerialTest {

	@Test
	public void loginOnComPort() throws Exception {
		TestIni.use();
		SystemParameters.setDrive_(Files.createTempDirectory("mcpax") + "/");
		try (PtyPair terminal = new PtyPair(22)) {
			MCPaxData.comport().write("22");
			terminal.answer("\"<END>\"", logon -> MCPaxRequestLogOn.sampleResponse().replace("TXNNO=000158", logon.replaceAll(".*(TXNNO=\\d+).*", "$1")));
			MCPaxDispatcher_Release dispatcher = new MCPaxDispatcher_Release();
			dispatcher.login(null);
			String frames = "\"<START>\",\"CMD=LOGON\",\"TXNNO=000001\",\"<END>\"" + new MCPaxRequestConfirm("000001");
			assertEquals(frames, terminal.await(frames));
			for (int i = 0; i < 50 && !dispatcher.isLogined(); i++)
				Thread.sleep(100);
			assertTrue(dispatcher.isLogined());
			assertEquals(0.7826, dispatcher.getRmbRate(), 0);
		}
	}

	/** The terminal confirms a sale, then its reply is lost: the confirm comes back, so the dispatcher asks for the last transaction. */
	@Test
	public void pendingSaleWithoutReply() throws Exception {
		TestIni.use();
		try (PtyPair terminal = new PtyPair(23)) {
			MCPaxRequestSale sale = new MCPaxRequestSale(10, "MOP") {
				{
					setTimeout(1);
				}
			};
			terminal.answer("\"<END>\"", frame -> new MCPaxRequestConfirm(sale.getValue("TXNNO")).toString());
			assertTrue(new MCPaxDeviceCom("COM23").sendRequestAndGetResponse(sale).isConfirmResponse());
		}
	}
}
