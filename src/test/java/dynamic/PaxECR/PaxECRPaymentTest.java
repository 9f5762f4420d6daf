package dynamic.PaxECR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import dynamic.PaxECR.Package.PaxECRResponseReader;
import dynamic.PaxECR.Package.PaxEcrRequest;
import dynamic.PaxECR.PaxEPS.PaxASCResponse;
import dynamic.PaxECR.PaxEPS.PaxEPSDispatcher;
import dynamic.PaxECR.PaxEPS.PaxEpsRequestGetTransaction;
import dynamic.PaxECR.PaxEPS.PaxEpsRequestSale;
import dynamic.PaxECR.PaxCUPRequests.PaxCUPRequestDayClose;
import dynamic.PaxECR.PaxCUPRequests.PaxCUPRequestGetTransaction;
import dynamic.PaxECR.PaxCUPRequests.PaxCUPRequestSettle;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCDispatcher;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequestDayClose;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequestSettle;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCRequests;
import dynamic.PaxECR.PaxEcrRequest.PaxEcrRequestGetTransaction;
import dynamic.PaxECR.PaxEcrRequest.PaxEcrRequestInstalment;
import dynamic.PaxECR.PaxEcrRequest.PaxEcrRequestRefund;
import dynamic.PaxECR.PaxEcrRequest.PaxEDCResponse;
import dynamic.PaxECR.PaxHASECUP.PaxHASECUPDispatcher;
import dynamic.PaxECR.PaxHASECUP.PaxHASECUPRequestAdjustment;
import dynamic.PaxECR.PaxHASECUP.PaxHASECUPRequestGetTransaction;
import dynamic.PaxECR.PaxHASECUP.PaxHASECUPRequestSale;
import dynamic.PaxECR.PaxHASECUP.PaxHASECUPRequestVoid;
import dynamic.PaxECR.PaxHaseEDC.PaxHASEEDCDispatcher;
import dynamic.PaxECR.PaxHaseEDC.PaxHASEEDCRequestSale;
import dynamic.PaxECR.PaxHaseEDC.PaxHASEInstalDispatcher;
import dynamic.PaxECR.PaxHaseEDC.PaxHASERequestGetTransaction;
import dynamic.PaxECR.data.PaxDeviceComEmu;
import dynamic.PaxECR.data.PaxECRErrors;
import dynamic.PaxECR.data.PaxECRLogDB;
import dynamic.PaxECR.dispatcher.ECRTypes;
import dynamic.PaxECR.dispatcher.PaxECRDispatchersEx;
import dynamic.PaxECR.dispatcher.IPaxECRResponse;
import dynamic.PaxECR.dispatcher.PaxECREmulator;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import testutil.TestIni;

/** Pax card payments through the code's own emulated terminal (PaxECREmulator, PaxDeviceComEmu). */
public class PaxECRPaymentTest {
	static final Timer closer = new Timer(500, e -> {
		for (Window window : Window.getWindows())
			if (window instanceof JDialog && window.isShowing())
				window.dispose();
	});

	@BeforeClass
	public static void setUp() throws Exception {
		TestIni.use();
		SystemParameters.setDrive_(Files.createTempDirectory("pax") + "/");
		// the emulator shows its errors in a modal dialog: close it
		closer.start();
	}

	@AfterClass
	public static void tearDown() {
		closer.stop();
	}

	@Test
	public void emulatedTerminal() throws Exception {
		for (boolean hase : new boolean[] { false, true })
			for (char type : new char[] { ECRTypes.EDC, ECRTypes.EPS, ECRTypes.CUP, ECRTypes.HASE }) {
				IPaxECRResponse sale = new PaxECREmulator(hase, type).doSales(null, "123456", 10);
				assertFalse(hase + " " + type, sale.isOnError());
				assertEquals(type == ECRTypes.EPS ? "EPS" : type == ECRTypes.CUP ? "CUP" : "VISA", sale.getCardType());
			}
		IPaxECRResponse cupVoid = new PaxECREmulator(true, ECRTypes.CUP).doVoid(null, "000215", 10);
		assertEquals("000215", cupVoid.getEquipmentTraceNo());
		assertEquals(10.0, cupVoid.getPayment(), 0);
		assertEquals("622588xxxxxx6738   ", cupVoid.getCardNo());
		assertEquals("000213", new PaxECREmulator(true, ECRTypes.HASE).doVoid(null, "000213", 10).getEquipmentTraceNo());
		PaxEDCRequests[] csv = { new PaxEcrRequestRefund(10), new PaxEcrRequestInstalment(10, "000001"), new PaxEcrRequestGetTransaction("000005"),
				new PaxCUPRequestGetTransaction("000035"), new PaxEDCRequestSettle(), new PaxCUPRequestSettle(), new PaxEDCRequestDayClose("BEA"), new PaxCUPRequestDayClose() };
		for (PaxEDCRequests request : csv)
			assertFalse(request.toString(), new PaxDeviceComEmu().sendCSVRequestAndGetResponse(request).isOnError());
	}

	/** The dispatchers share one device, here the emulated one; their approved replies go to the log DB. */
	@Test
	public void dispatchersLogApprovedReplies() throws Exception {
		PaxHASECUPDispatcher cup = new PaxHASECUPDispatcher(2);
		PaxEPSDispatcher eps = new PaxEPSDispatcher(2);
		PaxEDCDispatcher edc = new PaxEDCDispatcher(2);
		new PaxECREmulator(true, ECRTypes.CUP);
		assertFalse(cup.doEDCAdjustment(null, "000215", 5).isOnError());
		assertEquals("000215", cup.doGetLastTraceNo(null));
		assertFalse(eps.doSales(null, "123456", 10).isOnError());
		assertFalse(edc.doSales(null, "123456", 100).isOnError());
		assertEquals("000215", PaxECRLogDB.getLastResponse("CUP").getEquipmentTraceNo());
		// each card type reads its own log
		assertEquals("000030", new PaxECRDispatchersEx(ECRTypes.EPS, eps).doGetLastTraceNo(null));
		assertEquals("000215", new PaxECRDispatchersEx(ECRTypes.CUP, cup).doGetLastTraceNo(null));
		assertEquals(10.0, PaxECRLogDB.getLastResponse("EPS").getPayment(), 0);
		assertEquals("SALE", PaxECRLogDB.getLastResponse("EDC").getValue("TXNTYPE"));
		try {
			eps.doSales(null, "123456", 100000.01);
			fail();
		} catch (DasError e) {
			// over the EPS limit: nothing is sent
		}
	}

	/** HASE EDC adjust and instalment are approved, and their requests, amounts included, are logged. */
	@Test
	public void haseEdcAdjustAndInstalment() throws Exception {
		PaxHASEEDCDispatcher edc = new PaxHASEEDCDispatcher(2);
		PaxHASEInstalDispatcher instal = new PaxHASEInstalDispatcher(2);
		new PaxECREmulator(true, ECRTypes.HASE);
		assertEquals("7", edc.doEDCAdjustment(null, "000214", 3.21).getValue("CMD"));
		assertEquals("8", instal.doEDCInstalment(null, "INV777", "000012", 1200).getValue("CMD"));
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + SystemParameters.dataPath_() + "ecrpaxlogs/ecrpaxlog.db");
				ResultSet rs = c.createStatement().executeQuery("SELECT REQUEST FROM ECRLOG WHERE CARDTYPE='EDC' ORDER BY ID DESC LIMIT 2")) {
			rs.next();
			assertEquals(",CMD=8,REFERENCENO=0000000000INV777,AMT=000000120000,TraceNumber=INV777,Filler=000012,LoyaltyRequestCode=00", rs.getString(1));
			rs.next();
			assertEquals(",CMD=7,REFERENCENO=0000000000000214,AMT=000000000321,TraceNumber=000214,Filler=000000,LoyaltyRequestCode=00", rs.getString(1));
		}
	}

	/** Each frame: STX, the data length in BCD, the data, ETX and the XOR of all but STX. */
	@Test
	public void requestFrames() throws Exception {
		byte[] frame = new PaxHASECUPRequestSale(12.5, "123456789012").toString().getBytes();
		assertArrayEquals(("\u0002\u0000\u0037@0000123456789012000000001250CU123456\u0003a").getBytes(), frame);
		PaxEcrRequest[] requests = { new PaxHASECUPRequestVoid(1, "000215"), new PaxHASECUPRequestAdjustment(1, "000215"),
				new PaxHASECUPRequestGetTransaction("******"), new PaxHASERequestGetTransaction("******"),
				new PaxEpsRequestSale(1, "1", 0.5), new PaxEpsRequestGetTransaction("******"), new PaxHASEEDCRequestSale(1, "1", "00") };
		for (PaxEcrRequest request : requests) {
			byte[] b = request.toString().getBytes();
			int length = b.length - 5;
			assertEquals(request.getClass().getSimpleName(), (length / 10) * 16 + length % 10, b[2]);
			// the canned reply passes the reader's own length and LRC checks
			String reply = new PaxECRResponseReader(new ByteArrayInputStream(request.sampleResponse().getBytes())).readResponse(1);
			assertFalse(new PaxASCResponse(reply.substring(3)).isOnError());
		}
	}

	@Test
	public void readerRules() throws Exception {
		String ok = "\u0002\u0000\u00045ABC\u0003";
		assertEquals("\u0002\u0000\u00045ABC", read("xx" + ok + "r"));
		// a length byte 0x03 is no ETX
		assertEquals("\u0002\u0000\u0003ABC", read("\u0002\u0000\u0003ABC\u0003@"));
		// a wrong LRC, a length that is not the data's
		for (String bad : new String[] { ok + "s", "\u0002\u0000\u00055ABC\u0003s" })
			try {
				read(bad);
				fail(bad);
			} catch (DasError e) {
				assertTrue(e.getMessage(), e.getMessage().contains("Error response"));
			}
		assertEquals("\u0006", read("\u0006"));
		assertEquals("\"<START>\",\"STATUS=A\",\"<END>\"", read("junk\"x\"<START>\",\"STATUS=A\",\"<END>\""));
	}

	@Test
	public void responseRules() {
		PaxASCResponse rejected = new PaxASCResponse("5NNN" + "Declined            " + "1234567890120000");
		assertTrue(rejected.isOnError());
		assertEquals(PaxECRErrors.Rejected_Transaction.getErrorCode(), rejected.toDasError().getErrorCode());
		PaxEDCResponse edc = new PaxEDCResponse("\"<START>\",\"STATUS=V\",\"PAN=4000000000001234\",\"CARDTYPE=MC\",\"<END>\"");
		assertTrue(edc.isOnError());
		assertEquals("************1234", edc.getCardNo());
		assertEquals("Master", edc.getCardType());
		assertTrue(new PaxEDCResponse("\"<START>\",\"<END>\"").isConfirmResponse());
		assertFalse(new PaxEDCResponse("\"<START>\",\"STATUS=A\",\"MSG=A=B\",\"<END>\"").isOnError());
	}

	private static String read(String bytes) throws DasError {
		return new PaxECRResponseReader(new ByteArrayInputStream(bytes.getBytes())).readResponse(1);
	}
}
