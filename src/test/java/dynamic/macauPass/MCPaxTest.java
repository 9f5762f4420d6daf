package dynamic.macauPass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import dynamic.macauPass.data.MCPaxErrors;
import dynamic.macauPass.data.MCPaxLogDB;
import dynamic.macauPass.data.MCPaxReErrors;
import dynamic.macauPass.dispatcher.MCPaxDispatcher_Emulator;
import dynamic.macauPass.dispatcher.MCPaxRequestReader;
import dynamic.macauPass.dispatcher.MCPaxResult;
import dynamic.macauPass.jobRequests.MCPaxRequestALISale;
import dynamic.macauPass.jobRequests.MCPaxRequestGettxn;
import dynamic.macauPass.jobRequests.MCPaxRequestSale;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.FieldValue;
import dynamic.utilities.IniManager;
import testutil.TestIni;

/** MacauPass card through the code's own emulator (MCPaxDispatcher_Emulator) and the transaction log. */
public class MCPaxTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestIni.use();
		SystemParameters.setDrive_(Files.createTempDirectory("mcpax") + "/");
	}

	@Test
	public void emulatedLogonCardSaleDayCloseLogoff() throws Exception {
		MCPaxDispatcher_Emulator dispatcher = new MCPaxDispatcher_Emulator();
		JDialog owner = new JDialog();
		dispatcher.login(owner);
		for (int i = 0; i < 50 && !dispatcher.isLogined(); i++)
			Thread.sleep(100);
		assertTrue(dispatcher.isLogined());
		MCPaxResult result = dispatcher.doSaleCard(owner);
		assertTrue(result.isSuccess());
		assertEquals("100690", result.getPaxReference());
		assertEquals("100690", IniManager.getStringStation("Macau", "InvoiceNo", ""));
		dispatcher.dayClose(owner);
		assertTrue(dispatcher.logoff(owner));
		owner.dispose();
	}

	/** Alipay return of a logged original (refund if of an earlier day, else void), transaction info, a reference not in the log. */
	@Test
	public void emulatedAlipayReturnVoidAndTransaction() throws Exception {
		MCPaxDispatcher_Emulator dispatcher = new MCPaxDispatcher_Emulator();
		JDialog owner = new JDialog();
		String sale = MCPaxRequestALISale.sampleResponse().replace("INVOICENO=000189", "INVOICENO=000190");
		MCPaxLogDB.insertLog(new MCPaxRequestALISale(10, "MOP"), new MCPaxResponse(sale));
		MCPaxLogDB.insertLog(new MCPaxRequestALISale(10, "MOP"), new MCPaxResponse(sale.replace("000190", "000195").replace("20150827", new DasDate().toYYYYMMDD())));
		// the refund reply names no pay account, the void reply does
		assertNull(dispatcher.doAliPayReturn(owner, "000190", 7.5).getCardNo());
		assertEquals("te***@mail.example", dispatcher.doAliPayReturn(owner, "000195", 7.5).getCardNo());
		assertTrue(dispatcher.getTranInfo(owner, "000195").isSuccess());
		try {
			dispatcher.doAliPayVoid(owner, "999999", 5);
			fail();
		} catch (LinkageError e) {
			// not in the log: the code's error, whose message dialog (ShowLogDialog) stops at its blank hidden strings
		}
	}

	/** The slip of a logged sale is rebuilt from the raw reply kept in the log DB. */
	@Test
	public void saleSlipFromLog() throws Exception {
		MCPaxLogDB.insertLog(new MCPaxRequestSale(10, "MOP"), new MCPaxResponse(MCPaxRequestSale.sampleResponse()));
		List<FieldValue<String>> slip = new MCPaxDispatcher_Emulator().getWinformParams("000189");
		assertEquals("0200029069/f1005625", slip.get(3).getValue());
		assertEquals("2015/08/27 17:27:31", slip.get(5).getFieldName().trim());
		assertEquals("MOP 474.10", slip.get(8).getValue());
		assertEquals("MOP 10.00", slip.get(10).getValue());
		assertEquals("MOP 464.10", slip.get(11).getValue());
		assertEquals("", MCPaxLogDB.getPaxReference("000189", "999999").toString());
	}

	/** A lost reply is taken from the terminal's last transaction only when that is newer than the last logged one. */
	@Test
	public void lostReplyRecovery() throws Exception {
		MCPaxDispatcher_Emulator dispatcher = new MCPaxDispatcher_Emulator();
		MCPaxLogDB.insertLog(new MCPaxRequestSale(10, "MOP"), new MCPaxResponse(MCPaxRequestSale.sampleResponse()));
		assertEquals("000321", dispatcher.dataValidate().getValue("INVOICENO"));
		MCPaxLogDB.insertLog(new MCPaxRequestGettxn("FFFFFF"), new MCPaxResponse(MCPaxRequestGettxn.sampleError_Response()));
		try {
			dispatcher.dataValidate();
			fail();
		} catch (DasError e) {
			// the terminal's last transaction is the logged one
		}
	}

	@Test
	public void readerSkipsToStartMarker() throws Exception {
		String packet = "\"<START>\",\"STATUS=A\",\"TXNNO=000001\",\"<END>\"";
		assertEquals(packet, new MCPaxRequestReader(new ByteArrayInputStream(("~~\"x\"," + packet).getBytes())).readResponse(1));
		try {
			new MCPaxRequestReader(new ByteArrayInputStream("\"<START>\",\"STATUS=A\"".getBytes())).readResponse(1);
			fail();
		} catch (DasError e) {
			// no end marker: time out
		}
	}

	/** A host code selects its own item: 513 is the payment application's version, the refund amount its own code. */
	@Test
	public void errorCodesSelectTheirItems() {
		MCPaxReErrors errors = new MCPaxReErrors();
		assertSame(MCPaxErrors.PayAPP_NotMatch, errors.getErrorItem("513"));
		assertSame(MCPaxErrors.RefundAmount_Exceed, errors.getErrorItem("" + MCPaxErrors.RefundAmount_Exceed.getErrorCode()));
	}
}
