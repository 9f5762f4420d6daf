/*
 * Emulates the payment-terminal dispatcher: it builds the real request objects but answers them
 * with canned sample responses, and lets a tester pick an outcome from Swing list dialogs. Most
 * payment operations pass through proccessRequest. It parses the sample with readResponse and, for
 * a transaction whose reply is a confirm message, replaces it through dataValidate. It raises a
 * DasError for a failing RETCODE and stores a returned invoice number in the station ini. Login
 * runs on a worker thread that the caller joins and sets the shared logged-in flag, which logoff
 * clears. Failures are shown through handleError, and the method then usually returns null.
 */
package dynamic.macauPass.dispatcher;

import dynamic.captions.CapSY2A;
import dynamic.guiLib.GUIUtilities2;
import dynamic.macauPass.data.MCPaxErrors;
import dynamic.macauPass.data.MCPaxLogDB;
import dynamic.macauPass.data.MCPaxReErrors;
import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.jobRequests.MCPaxRequestALISale;
import dynamic.macauPass.jobRequests.MCPaxRequestActivate;
import dynamic.macauPass.jobRequests.MCPaxRequestAddValue;
import dynamic.macauPass.jobRequests.MCPaxRequestConfirm;
import dynamic.macauPass.jobRequests.MCPaxRequestDayClose;
import dynamic.macauPass.jobRequests.MCPaxRequestGettxn;
import dynamic.macauPass.jobRequests.MCPaxRequestLogOff;
import dynamic.macauPass.jobRequests.MCPaxRequestLogOn;
import dynamic.macauPass.jobRequests.MCPaxRequestRefund;
import dynamic.macauPass.jobRequests.MCPaxRequestSale;
import dynamic.macauPass.jobRequests.MCPaxRequestViewBalance;
import dynamic.macauPass.jobRequests.MCPaxRequestVoid;
import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.getResults.GetListResult;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;

import javax.swing.JDialog;

public class MCPaxDispatcher_Emulator extends MCPaxDispatcherAbstract {

	/**
	 * Maps a failing response's RETCODE to the error item thrown by proccessRequest.
	 */
	private MCPaxReErrors error = new MCPaxReErrors();

	public static void main(String[] args) {
		invokeTest(true);
	}

	@Override
	public MCPaxResult doSales(JDialog instance, String invoiceno, double paymentValue_MOP) {
		Fill fill = new Fill();
		FillItem card1000000 = new FillItem("_Card 101 limit 1,000,000", "101");
		FillItem card1 = new FillItem("_Card 103 limit 1", "103");
		FillItem card0 = new FillItem("_Card 103 limit 0", "104");
		fill.addFillItem(card1000000);
		fill.addFillItem(card1);
		fill.addFillItem(card0);
		GetListResult rs = null;
		// The default selection is card0's value, so accepting the dialog unchanged takes the
		// final else branch and reports insufficient money.
		rs = GUIUtilities2.getListValue(instance, "_Emulator doSales()", fill, card0.getTrim());
		if (rs.wasCancelled())
			return null;
		else if (rs.getTrim().equals(card1000000.getTrim())) {
			// Choosing the 101 entry reports the amount-limit error without building any request.
			handleError(instance, new DasError(MCPaxErrors.Out_Of_AmountLimit));
			return null;
		} else if (rs.getTrim().equals(card1.getTrim())) {
			try {
				MCPaxRequestSale request = new MCPaxRequestSale(paymentValue_MOP, "MOP");

				// A failing RETCODE or a missing response surfaces here as a DasError, which is
				// shown and turned into a null result.
				MCPaxResponse response = proccessRequest(instance, request, MCPaxRequestSale.sampleResponse());
				return new MCPaxResult(response);
			} catch (DasError e) {
				handleError(instance, e);
				return null;
			}
		} else {
			handleError(instance, new DasError(MCPaxErrors.Notenough_Money));
			return null;
		}
	}

	@Override
	public MCPaxResult doAddValue(JDialog instance, String cardLabel, String paymentLabel, String pursecurrency, final double paymentValue) {
		Fill fill = new Fill();
		// The branches below compare the choice by index (0, 1, else), so reordering this array
		// changes which outcome each label produces.
		String[] cardIDs = { "Error:ResponseError", "Success", "Error:Invalidcard" };
		for (String cardID : cardIDs)
			fill.addFillItem(cardID);

		GetListResult rs = null;
		// The first entry is preselected, so the default outcome is the response-error path.
		rs = GUIUtilities2.getListValue(instance, "_Emulator doAddValue()", fill, fill.get(0).getTrim());

		if (rs.wasCancelled())
			return null;

		else if (rs.getTrim().equals(fill.get(0).getTrim())) {
			MCPaxRequestAddValue request = new MCPaxRequestAddValue(paymentValue, paymentLabel, pursecurrency);
			try {
				MCPaxResponse response = proccessRequest(instance, request, MCPaxRequestAddValue.sampleError_Response());
				return new MCPaxResult(response);
			} catch (Throwable e) {
				handleError(instance, e);
				return null;
			}
		} else if (rs.getTrim().equals(fill.get(1).getTrim())) {
			MCPaxRequestAddValue request = new MCPaxRequestAddValue(paymentValue, paymentLabel, pursecurrency);
			// Only the MOP payment label goes through proccessRequest; any other label wraps the
			// RMB sample directly, skipping the RETCODE check and invoice saving.
			if ("MOP".equals(paymentLabel)) {
				try {
					MCPaxResponse response = proccessRequest(instance, request, MCPaxRequestAddValue.sampleResponseMOP());
					return new MCPaxResult(response);
				} catch (Throwable e) {
					handleError(instance, e);
					return null;
				}
			} else {
				MCPaxResponse response = new MCPaxResponse(MCPaxRequestAddValue.sampleResponseRMB());
				return new MCPaxResult(response);
			}
		} else {
			// The third entry simulates an invalid card.
			handleError(instance, new DasError(MCPaxErrors.Invalid_Card));
			return null;
		}

	}

	@Override
	public void viewBalance(JDialog instance) {
		MCPaxRequestViewBalance ViewBalance = null;
		ViewBalance = new MCPaxRequestViewBalance("1");
		// The balance shown always comes from the sample response, not from the request built
		// above.
		MCPaxResponse response = new MCPaxResponse(MCPaxRequestViewBalance.sampleResponse());
		viewBalanceShow(instance, response);
	}

	private void loginInternal(JDialog instance) {
		final JDialog instance1 = instance;
		// The work runs on its own thread, but the caller joins it below, so loginInternal returns
		// only after the flag is set. The dialog stays disabled until the finally block.
		Thread threadSend = new Thread() {

			@Override
			public void run() {
				try {

					instance1.setEnabled(false);

					MCPaxRequestLogOn logon = new MCPaxRequestLogOn();

					MCPaxResponse response = new MCPaxResponse(MCPaxRequestLogOn.sampleResponse());

					// An empty argument does not throw; passing non-empty text here simulates a
					// login failure that reaches the catch block.
					errorThrowTest("");

					// The log DB is initialised before the flag is set, so a failure here leaves
					// the dispatcher logged out.
					MCPaxLogDB.initLogDB();

					setIsLogined(response.isSuccessResponse());

				} catch (Throwable e) {
					paxLogFurther("Error: " + e.getMessage());
					setIsLogined(false);
					handleError(instance1, e);
				} finally {
					instance1.setEnabled(true);
				}
			}
		};
		threadSend.start();
		try {
			threadSend.join();
		} catch (InterruptedException e) {
			// Restores the interrupt status that join cleared, so callers can still see it.
			Thread.currentThread().interrupt();
		}

	}

	@Override
	public boolean login(JDialog instance) {
		try {
			// When already logged in, the user must confirm, and a successful logoff is required
			// before logging in again.
			if (isLogined()) {

				if (!GUIUtilities2.getSure("_Already logined. Logoff and re-login"))
					return false;

				if (!logoff(instance))
					return false;
			}

			// Called with true, so this never throws; false would exercise the error path.
			deviceOpen(true);

			loginInternal(instance);

			// A fixed exchange rate is assigned after every login attempt that throws nothing.
			_rmbRate = 0.7965;
		} catch (Throwable e) {
			handleError(instance, e);
			return false;
		}

		if (!isLogined()) {
			// Passing true means this cleanup does not raise its test error.
			deviceClose(instance, true);
			return false;

		} else
			return true;

	}

	// Test hook: raises an error only when called with false
	private void deviceClose(JDialog instance, boolean b) {
		try {
			if (!b)
				throw new DasError("_Test deviceClose Error");
		} catch (Throwable e) {
			handleError(instance, e);
		}
	}

	// Test hook: raises an error only when called with false
	private void deviceOpen(boolean b) throws DasError {
		if (!b)
			throw new DasError("_Test deviceOpen Error");
	}

	private void errorThrowTest(String error) throws DasError {
		// Throws only for non-null, non-empty text.
		if (null != error && !"".equals(error)) {

			throw new DasError("_errorThrowTest throw:" + error);
		}
	}

	@Override
	public boolean logoff(JDialog instance) {
		MCPaxRequestLogOff logoffRequest = new MCPaxRequestLogOff();
		MCPaxResponse response = new MCPaxResponse(MCPaxRequestLogOff.sampleResponse());

		// The flag is cleared whatever the sample response reports.
		setIsLogined(false);
		return response.isSuccessResponse();
	}

	@Override
	public void dayClose(JDialog instance) {
		MCPaxRequestDayClose request = new MCPaxRequestDayClose();
		paxLog("Send requestMsg:" + request.toString());

		MCPaxResponse response = new MCPaxResponse(MCPaxRequestDayClose.sampleResponse());

		// A failing day close is logged and shown but not thrown, so callers get no signal.
		if (!response.isSuccessResponse()) {

			paxLogFurther("get Error responseMsg: " + response.toString());
			handleError(instance, response.toDasError());
		}
	}

	private MCPaxResponse proccessRequest(JDialog instance, MCPaxRequest request, String sampleResponse) throws DasError {
		MCPaxResponse response = readResponse(instance, sampleResponse);

		if (response == null)
			throw new DasError(MCPaxErrors.NO_Response);

		else if (response.isConfirmResponse()) {
			// A confirm reply is resolved through a transaction lookup only for transaction
			// requests; for any other request it means the connection failed.
			if (request.isTransactionRequest()) {
				response = dataValidate();
			} else {
				throw new DasError(MCPaxErrors.Canot_Connect);
			}
		}

		// Success is judged on the response that may have been replaced by dataValidate.
		if (!response.isSuccessResponse())
			throw (new DasError(error.getErrorItem(response.getValue("RETCODE"))));

		else if (request.isTransactionRequest() && (null != response.getValue("INVOICENO")))
			saveInvoiceno(response.getValue("INVOICENO"));

		return response;
	}

	private MCPaxResponse eventGettxn(final String oldInvoiceno) throws DasError {
		// A null invoice number becomes "FFFFFF". The returned response is always the error
		// sample, whatever was requested.
		MCPaxRequestGettxn request = new MCPaxRequestGettxn((null == oldInvoiceno) ? "FFFFFF" : oldInvoiceno);
		return new MCPaxResponse(MCPaxRequestGettxn.sampleError_Response());
	}

	private void saveInvoiceno(final String invoiceno) {
		// A null or empty invoice number leaves the previously saved value untouched.
		if ((null != invoiceno) && (!"".equals(invoiceno)))
			IniManager.putStringStation("Macau", "InvoiceNo", invoiceno);
	}

	public MCPaxResponse dataValidate() throws DasError {
		MCPaxResponse rs = eventGettxn("FFFFFF");
		String invoiceno = MCPaxLogDB.getLastResponse().getValue("INVOICENO");
		// The lookup must show a newer invoice than the last logged response. If the log holds
		// "000123" and the lookup also returns "000123", no new transaction is assumed and
		// NO_Response is thrown.
		if ((null == invoiceno) || ("".equals(invoiceno)) || (null == rs) || (invoiceno.equals(rs.getValue("INVOICENO"))))
			throw new DasError("_" + MCPaxErrors.NO_Response);
		else
			return rs;
	}

	// An incomplete response is answered with a confirm message
	public MCPaxResponse readResponse(JDialog instance, String strResponse) throws DasError {
		try {
			MCPaxResponse response = null;

			// The raw text is traced before parsing, so even unparseable input is logged.
			TraceLog.log(strResponse);

			response = new MCPaxResponse(strResponse);

			// When isHolonomic is false, the text of a confirm request is parsed and returned in
			// place of the received response.
			if (response.isHolonomic()) {

				return response;

			} else {

				MCPaxRequestConfirm confirmRequest = new MCPaxRequestConfirm("000395");
				return new MCPaxResponse(confirmRequest.toString());

			}
		} catch (Exception e) {

			// Any parse or construction failure is rethrown as a DasError with a "_" prefix on its
			// message.
			throw new DasError("_" + e.getMessage());

		}

	}

	@Override
	public MCPaxResult doAlipaySales(JDialog instance, String transcata, double cacheinValue_MOP) {

		// Cancelling the barcode prompt returns null before any request is built.
		GetResult barcodeStr = getPaypayBarcode(instance);
		if (barcodeStr.wasCancelled())
			return null;
		try {
			MCPaxRequestALISale request = new MCPaxRequestALISale(cacheinValue_MOP, "MOP");
			return new MCPaxResult(proccessRequest(instance, request, MCPaxRequestALISale.sampleResponse()));
		} catch (DasError e) {
			handleError(instance, e);
			return null;
		}

	}

	/**
	 * As in the release dispatcher: an original of an earlier day is refunded, one of today voided.
	 */
	@Override
	public MCPaxResult doAliPayReturn(JDialog instance, String transcata, double doubleValue) {
		try {
			MCPaxResponse original = getTranDataFromLogDB(transcata, "");
			if (!new DasDate(original.getValue("TXNDATE")).beforeToday())
				return doAliPayVoid(instance, transcata, doubleValue);
			// The refund copies the date, time and terminal id of the original, looked up in the
			// log DB by transcata.
			MCPaxRequestRefund request = new MCPaxRequestRefund(doubleValue, transcata, original.getValue("TXNDATE"), original.getValue("TXNTIME"),
					original.getValue("TERMINALID"), "ALIPAY");
			return new MCPaxResult(proccessRequest(instance, request, MCPaxRequestRefund.sampleResponse()));
		} catch (DasError e) {
			handleError(instance, e);
			return null;
		}
	}

	@Override
	public MCPaxResult doAliPayVoid(JDialog instance, String transcata, double cacheinValue_MOP) {
		try {
			MCPaxResponse original = getTranDataFromLogDB(transcata, "");
			// The void reuses the terminal id recorded on the logged original transaction.
			MCPaxRequestVoid request = new MCPaxRequestVoid(cacheinValue_MOP, transcata, "ALIPAY", original.getValue("TERMINALID"));
			return new MCPaxResult(proccessRequest(instance, request, MCPaxRequestVoid.sampleResponse()));
		} catch (DasError e) {
			handleError(instance, e);
			return null;
		}
	}

	@Override
	public MCPaxResult getTranInfo(JDialog instance, String traceno) throws DasError {
		try {
			// A null trace number becomes "FFFFFF". DasError is caught here despite the throws
			// clause, so callers get null instead.
			MCPaxRequestGettxn request = new MCPaxRequestGettxn((null == traceno) ? "FFFFFF" : traceno);
			return new MCPaxResult(proccessRequest(instance, request, MCPaxRequestGettxn.sampleResponse()));
		} catch (DasError e) {
			handleError(instance, e);
			return null;
		}
	}

	@Override
	public MCPaxResult doSaleCard(JDialog instance) {
		MCPaxRequestActivate request = new MCPaxRequestActivate();
		try {
			MCPaxResponse response = proccessRequest(instance, request, MCPaxRequestActivate.sampleResponse());
			return new MCPaxResult(response);
		} catch (Throwable e) {
			handleError(instance, e);
		}
		// Unlike the other operations, a failure returns a result that wraps an empty response
		// rather than null.
		return new MCPaxResult(new MCPaxResponse(""));
	}

	public void waitDialog(JDialog frame) {
		final JDialog waitDialog = MCPaxUtilities.createWaitProgress_UserOperation(frame, CapSY2A.WaitingForUserOperation, CapSY2A.PleaseOperateEquipment);

		// Modal, so the setVisible call at the end blocks the calling thread until the timer
		// thread disposes the dialog.
		waitDialog.setModal(true);
		waitDialog.toFront();

		// Closes the modal dialog after three seconds
		new Thread() {
			@Override
			public void run() {

				try {
					Thread.sleep(3000);
				} catch (Exception e) {
					// An interrupted sleep disposes the dialog early; it is then disposed again
					// below.
					waitDialog.dispose();

				}
				waitDialog.dispose();
			}

		}.start();

		// Must come after the timer thread starts, because this call blocks until that thread
		// disposes the dialog.
		waitDialog.setVisible(true);

	}
}
