package dynamic.PaxECR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import dynamic.PaxECR.PaxEPS.PaxEpsRequestGetTransaction;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequestDayClose;
import dynamic.PaxECR.PaxEcrRequest.PaxEcrRequestConfirm;
import dynamic.PaxECR.data.PaxASCDeviceCom;
import dynamic.PaxECR.data.PaxECRDeviceCom;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import testutil.PtyPair;
import testutil.TestIni;

/**
 * The terminal's COM port on a socat pty pair: the request frames reach the peer, which answers as the code's
 * emulator does (each request's sampleResponse).
 */
public class PaxECRSerialTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestIni.use();
		SystemParameters.setDrive_(Files.createTempDirectory("pax") + "/");
	}

	/** CSV (EDC): link test, request, confirm. */
	@Test
	public void csvFrames() throws Exception {
		try (PtyPair terminal = new PtyPair(20)) {
			String confirm = new PaxEcrRequestConfirm("").toString();
			PaxEDCRequestDayClose request = new PaxEDCRequestDayClose("BEA");
			terminal.answer("\"<END>\"", linkTest -> confirm);
			terminal.answer("\"<END>\"", frame -> request.sampleResponse());
			IPaxECRResponse response = new PaxECRDeviceCom("COM20").sendCSVRequestAndGetResponse(request);
			assertFalse(response.isOnError());
			assertEquals("12", response.getValue("SALENUM"));
			String frames = new PaxEcrRequestConfirm("0").toString() + request + confirm;
			assertEquals(frames, terminal.await(frames));
		}
	}

	/** CSV: the request is confirmed, then answered by a lone ACK instead of a reply. */
	@Test
	public void csvNoReply() throws Exception {
		try (PtyPair terminal = new PtyPair(24)) {
			String confirm = new PaxEcrRequestConfirm("").toString();
			terminal.answer("\"<END>\"", linkTest -> confirm);
			terminal.answer("\"<END>\"", frame -> confirm + "\u0006");
			try {
				new PaxECRDeviceCom("COM24").sendCSVRequestAndGetResponse(new PaxEDCRequestDayClose("BEA"));
				fail();
			} catch (DasError e) {
				assertEquals(1099, e.getErrorCode());
			}
		}
	}

	/** ASC (EPS): request, then the confirm (ACK) of the reply. */
	@Test
	public void ascFrames() throws Exception {
		try (PtyPair terminal = new PtyPair(21)) {
			PaxEpsRequestGetTransaction request = new PaxEpsRequestGetTransaction("******");
			terminal.answer("\u0003", frame -> "\u0006" + request.sampleResponse());
			IPaxECRResponse response = new PaxASCDeviceCom("COM21").sendASCRequestAndGetResponse(request);
			assertFalse(response.isOnError());
			assertEquals(request + "\u0006", terminal.await(request + "\u0006").substring(0, request.toString().length() + 1));
		}
	}
}
