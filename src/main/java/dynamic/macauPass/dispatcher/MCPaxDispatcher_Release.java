/*
 * Drives a Macau Pass payment terminal from Swing dialogs. Each public operation checks the login
 * state, builds a request object and passes it to invokeWaitDialog, which runs proccessRequest on
 * a worker thread behind a modal wait dialog. proccessRequest sends the request through the
 * device, turns missing, confirm-only or failed replies into a DasError through setDasError, and
 * records transaction replies in the log database. Outcomes are reported on the worker thread
 * through handleSuccess or handleError, while the caller gets back a response rebuilt from the
 * reply's string form, which is empty on failure. Login runs on a background thread and opens the
 * device that later requests and ping send through.
 */
package dynamic.macauPass.dispatcher;

import dynamic.captions.CapSY2A;
import dynamic.guiLib.ShowLogDialog;
import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.data.MCPaxData;
import dynamic.macauPass.data.MCPaxErrors;
import dynamic.macauPass.data.MCPaxLogDB;
import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.device.IMCPaxDevice;
import dynamic.macauPass.device.MCPaxDeviceCom;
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
import dynamic.sys.DasProcessRet;
import dynamic.sys.TimeTicker;
import dynamic.sys.captions.Captions;
import dynamic.sys.field.FieldObject;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class MCPaxDispatcher_Release extends MCPaxDispatcherAbstract {
	/**
	 * Created by the login thread on the configured COM port and dropped by deviceClose;
	 * proccessRequest and ping send through it.
	 */
	private IMCPaxDevice _device;
	/**
	 * Shared by the login thread and every wait-dialog worker, and each of them restarts it, so a
	 * logged elapsed time covers only the time since the latest restart.
	 */
	private TimeTicker timeTicker = new TimeTicker();
	
	/**
	 * Entry point for manual testing through the parent's invokeTest.
	 */
	public static void main(String[] args) {
		MCPaxDispatcherAbstract.invokeTest(false);
	}

	/**
	 * Returns true when the caller must abort because no session is open. In that case it starts a
	 * login and either reports ISNOTLOGINED or tells the user that login is in progress, since
	 * login only starts a background thread. Returns false when a session already exists and the
	 * operation may go ahead.
	 */
	protected boolean verifyIsLogined(final JDialog dialog) {
		if (!isLogined()) {
			if (!login(dialog)) {
				handleError(dialog, new DasError(MCPaxErrors.ISNOTLOGINED));
			} else {
				sayMessage(dialog, new DasError(MCPaxErrors.IsLogining).getMessage());
			}
			return true;
		}
		return false;
	}
	
	@Override
	public MCPaxResult doSales(final JDialog dialog, final String invoice, final double amount) {
		final MCPaxRequest request = new MCPaxRequestSale(amount, "MOP");
		// With no session an empty response is wrapped, so the result describes no transaction and
		// nothing is sent.
		if (verifyIsLogined(dialog)) return new MCPaxResult(new MCPaxResponse(""));	
		CharSequence caption= MCPaxConstants.charSeq_Sale + " MOP " + amount;
 
		MCPaxResponse response = invokeWaitDialog(dialog,
				caption, new DasProcessRet<MCPaxResponse>() {
					public MCPaxResponse execute() throws DasError {
						return proccessRequest(request);						
					}
				});

		return new MCPaxResult(response);
	}

	@Override
	public MCPaxResult doAddValue(final JDialog dialog, final String invoice, final String currency,final String pursecurrency,
			final double amount) {
		if (verifyIsLogined(dialog)) return new MCPaxResult(new MCPaxResponse(""));		
		// A confirmation is asked only when the top-up currency differs from the purse currency.
		// The shown amount is computed in hundredths: for example 100 with an RMB purse and a rate
		// of 0.9 gives round(100*0.9*100)=9000, displayed as 90.00, while any other purse shows
		// amount*100 unconverted.
		if (!currency.equals(pursecurrency)) {
			double addamount = amount * 100;
			if (pursecurrency.equals("RMB")) {
				addamount = Math.round((amount * getRmbRate() * 100));
			}
			 ShowLogDialog showdialog = MCPaxUtilities.createMessageDialog(dialog,
					Captions.getCaption(MCPaxConstants.MESSAGE_RELOAD) + " " + pursecurrency + " "
							+ Str.str(addamount / 100, 6, 2) + "\n"
							+ Captions.getCaption(MCPaxConstants.charSeq_ConfirmOrnot), true, MCPaxConstants.MESSAGE_RELOAD);
			showdialog.setVisible(true);
					 // Cancelling the confirmation returns an empty result without sending
					 // anything.
					 if (showdialog._cancelled) return new MCPaxResult(new MCPaxResponse(""));	 
		}
		
		final MCPaxRequestAddValue request = new MCPaxRequestAddValue(amount, currency,pursecurrency);
		
		// The amount must be a multiple of 50, so 150 passes and 120 fails with Invalid_Amount.
		// This check comes after the currency confirmation, so the user may confirm and then be
		// rejected.
		if(amount % 50 != 0)
		{		
			TraceLog.log("amount:" + amount);
			handleError(dialog, new DasError(MCPaxErrors.Invalid_Amount));
			return new MCPaxResult(new MCPaxResponse(""));
		}
		TraceLog.log("AddValue:" + request.toLogString());
		CharSequence caption= MCPaxConstants.charSeq_AddValue + " "+ currency +" " + amount;

		MCPaxResponse response = invokeWaitDialog(dialog, caption,
				new DasProcessRet<MCPaxResponse>() {
					public MCPaxResponse execute() throws DasError{	
						// Checked inside the worker so that the error reaches handleError through
						// invokeWaitDialog: a top-up paid in RMB is refused unless the purse is
						// also RMB.
						if (request.getValue("AMTTYPE").equals("RMB") && !request.getValue("PURSETYPE").equals("RMB")) {
							throw new DasError(MCPaxErrors.ADDERRORCUR);
						}
						return proccessRequest(request);
					}
				});
		return new MCPaxResult(response);
	}


	@Override
	public MCPaxResult doSaleCard(final JDialog dialog) {
		if (verifyIsLogined(dialog)) return new MCPaxResult(new MCPaxResponse(""));	
        // Activation asks for confirmation first; cancelling sends nothing to the terminal.
        ShowLogDialog showdialog = MCPaxUtilities.createMessageDialog(dialog, Captions.getCaption(MCPaxConstants.charSeq_ActivateOrnot), true, MCPaxConstants.MESSAGE_ACTIVATE);
        showdialog.setVisible(true);
        if (showdialog._cancelled) {
         	 return new MCPaxResult(new MCPaxResponse(""));	      
         }
		final MCPaxRequestActivate request = new MCPaxRequestActivate();
		TraceLog.log("Activate:" + request.toLogString());		
		
		MCPaxResponse response = invokeWaitDialog(dialog, MCPaxConstants.charSeq_Activate,
				new DasProcessRet<MCPaxResponse>() {
					public MCPaxResponse execute() throws DasError {
						return proccessRequest(request);						
					}
				});
		// response is rebuilt from a string by invokeWaitDialog, so on failure it has an empty
		// body rather than being null.
		TraceLog.log("Activate response:" + response.toString());
		return new MCPaxResult(response);
	}

	
	@Override
	public void viewBalance(final JDialog dialog) {
		final MCPaxRequest request = new MCPaxRequestViewBalance("1");		
		if (verifyIsLogined(dialog)) return ;	

		// The balance is displayed by handleSuccess on the worker thread, so the returned response
		// is not needed here.
		invokeWaitDialog(dialog, MCPaxConstants.charSeq_Balance,
				new DasProcessRet<MCPaxResponse>() {
					public MCPaxResponse execute() throws DasError {
						try {
							return proccessRequest(request);
						} catch (DasError e){
							throw  e;
						}
						
					}
				});
	
	}

	
	/**
	 * Sends a confirm request and treats any non-null reply as a live terminal; a DasError is
	 * logged and gives false.
	 */
	protected boolean ping() {
		try {
			MCPaxRequest request=new MCPaxRequestConfirm("");
			MCPaxResponse response = _device.sendRequestAndGetResponse(request);
			if(response == null){
				return false;
			}
			return true;

		} catch (DasError e) {
			paxLogFurther("Error: " + e.getMessage());
			return false;
		}
	}

	
	@Override
	public boolean login(JDialog dialog) {
		// An existing session is dropped first by discarding the device, without sending a logoff.
		if (isLogined()) {
			deviceClose(dialog);
		}
		final MCPaxRequest request = new MCPaxRequestLogOn();
		// The logon runs on its own thread so the dialog is not blocked. The method returns true
		// at once, before the outcome is known, and the outcome is reported through setIsLogined,
		// the log or handleError.
		final Thread t_login = new Thread(){
		public void run(){
			try {
				TraceLog.log("login:" + request.toLogString());	
				timeTicker.reStart();
				// The port name is built from MCPaxData.comport, so a value of 3 opens COM3.
				_device = new MCPaxDeviceCom("COM" + MCPaxData.comport().getInt());
				
				MCPaxResponse res = proccessRequest(request);
				if (res != null && res.isSuccessResponse()) {
					MCPaxLogDB.initLogDB();
					// EPAMTOR in the logon reply is stored as the RMB rate; when it is absent the
					// previous rate is kept.
					if(res.getValue("EPAMTOR")!=null){
					_rmbRate = Double.valueOf(res.getValue("EPAMTOR"));
					}
					setIsLogined(true);
					paxLogFurther("Login Success. Time elapsed: " + timeTicker.getElapseTime() + " ms");				
				} else {
					// A reply that is not a success closes the device without a message, while a
					// DasError also goes to handleError.
					deviceClose(dialog);
				}
			} catch (DasError e) {			
				deviceClose(dialog);
				handleError(dialog, e);
			}
		}	
		};
			t_login.start();
		return true;

	}
		/**
		 * Closing only drops the device reference; nothing is sent to the terminal here.
		 */
		private void deviceClose(JDialog dialog){
			try{
				if (_device != null) {
					_device = null;
				}
			}
			catch(Throwable e){
				handleError(dialog, e);
			}		
	}
	
	@Override
	public  boolean logoff(JDialog dialog) {
		try {
			// Having no session counts as a successful logoff. Having a session without a device
			// returns false and leaves the logged-in flag set.
			if (!isLogined()) {
				return true;
			}
			TraceLog.log("IsLogin.Do logoff!");

			if (null == _device) {
				return false;
			}
			timeTicker.reStart();
			MCPaxRequest request = new MCPaxRequestLogOff();
			TraceLog.log("Logoff:" + request.toLogString());					
			// sleep 1 second before logoff
			Thread.sleep(1000);

			// Any failure, including a DasError from the logoff request, skips the close and keeps
			// the session marked as logged in.
			proccessRequest(request);
			deviceClose(dialog);
			setIsLogined(false);
			paxLogFurther("Logoff Success. Time elapsed: " + timeTicker.getElapseTime() + " ms");			
			return true;
		} catch (Exception e) {		
			handleError(dialog, e);
			return false;
		}
	}

	@Override
	public void dayClose(final JDialog dialog) {
		final MCPaxRequest request = new MCPaxRequestDayClose();
		if (verifyIsLogined(dialog)) return ;	
		MCPaxResponse response = invokeWaitDialog(dialog, MCPaxConstants.charSeq_Dayclosing,
				new DasProcessRet<MCPaxResponse>() {
					public MCPaxResponse execute() throws DasError {
						try{
							return proccessRequest(request);
						}
						catch(DasError e){
							throw e;
						}
					}
				});

		// invokeWaitDialog returns an empty response string on failure, so the success message
		// appears only when the day close produced a reply.
		if (!"".equals(response.toString())){	
			TraceLog.log("Dayclose MessageDialog");
			showMessage(dialog, "Macau Pass DayClose is success!", "_DayClose");
		}
	}

	@Override
	public MCPaxResult getTranInfo(JDialog dialog, String paxReference) {
		if (verifyIsLogined(dialog)) return new MCPaxResult(new MCPaxResponse(""));
		try {
			// A null reference sends FFFFFF, the same value dataValidate uses to look up the last
			// transaction. This call runs on the caller's thread with no wait dialog, and any
			// error is shown and turned into an empty result.
			MCPaxRequest request = new MCPaxRequestGettxn(paxReference != null ? paxReference : "FFFFFF");
			return new MCPaxResult(proccessRequest(request));
		} catch (DasError e) {
			handleError(dialog, e);
			return new MCPaxResult(new MCPaxResponse(""));
		}
	}

	/**
	 * Sends the request and lets setDasError turn unusable replies into errors. The reply is then
	 * stored in the log database when it answers a transaction request and has an INVOICENO, or
	 * when the command is GETTOTAL. Errors propagate unchanged, so nothing is logged for a failed
	 * request.
	 */
	private MCPaxResponse proccessRequest(MCPaxRequest request) throws DasError {
		MCPaxResponse response = null;
		paxLog("<---------------Transaction:" + request.getValue("CMD") + " begin--------------->");
		
		try {
			response = _device.sendRequestAndGetResponse(request);
			response = setDasError(request, response);
			if(request.isTransactionRequest() && response.getValue("INVOICENO")!=null) {			
			MCPaxLogDB.insertLog(request,response);
			}
			//专门处理GETTOTAL
			else if("GETTOTAL".equals(request.getValue("CMD"))) 
			{
				MCPaxLogDB.insertLog(request,response);
			}
			return response;
		}

		catch (DasError e) {		
			throw e;
		}
	}

	/**
	 * Null gives NO_Response. A confirm-only reply to a transaction request that is not Alipay
	 * triggers dataValidate to recover the real outcome; any other confirm-only reply gives
	 * Canot_Connect. Any other reply that is not a success is thrown as its own DasError.
	 */
	private MCPaxResponse setDasError(MCPaxRequest request, MCPaxResponse response)
			throws DasError {
		if (null == response) {
			throw new DasError(MCPaxErrors.NO_Response);
		} else if (response.isConfirmResponse()) {
			if (request.isTransactionRequest()&&!("ALIPAY".equals(request.getValue("PAYTYPE")))) {
				return dataValidate();
			}
			throw new DasError(MCPaxErrors.Canot_Connect);
		} else if (!response.isSuccessResponse()) {
			throw response.toDasError();
		}
		return response;
	}

	private MCPaxResponse eventGettxn(String invoiceno) throws DasError {
		MCPaxRequest request = new MCPaxRequestGettxn(invoiceno != null ? invoiceno : "FFFFFF");
		return proccessRequest(request);
	}

	/**
	 * Recovers a transaction that got only a confirm by fetching the terminal's last transaction
	 * and comparing its INVOICENO with the last reply in the log database. A different number
	 * means a new transaction was recorded, and its reply is returned; a missing or equal number
	 * gives NO_Response.
	 */
	private MCPaxResponse dataValidate() throws DasError {
		MCPaxResponse response = eventGettxn("FFFFFF");
		String invoiceno = MCPaxLogDB.getLastResponse().getValue("INVOICENO");
		if (null != invoiceno
				&& !"".equals(invoiceno)
				&& null != response
				&& !invoiceno.equals(response.getValue("INVOICENO"))) {
			paxLogFurther("Get last transaction success:"+ response.toString());
			return response;
		} else {
			throw new DasError(MCPaxErrors.NO_Response);
		}
	}

	@Override
	public MCPaxResult doAlipaySales(final JDialog dialog, final String invoice,final double amount) {
		if (verifyIsLogined(dialog))  return new MCPaxResult(new MCPaxResponse(""));
		final MCPaxRequest request = new MCPaxRequestALISale(amount, "MOP");
		MCPaxResponse response = invokeWaitDialog(dialog, MCPaxConstants.charSeq_ALIPaySale,
			new DasProcessRet<MCPaxResponse>() {
			public MCPaxResponse execute() throws DasError {
				return proccessRequest(request);						
				}
			});
		return new MCPaxResult(response);
	}

	@Override
	public MCPaxResult doAliPayReturn(JDialog dialog, String paxReference,double amount) {
		if (verifyIsLogined(dialog)) return new MCPaxResult(new MCPaxResponse(""));	
		try {  
			// The original Alipay reply is read from the log database by reference, and its
			// TXNDATE picks the path: a transaction dated before today is refunded with its date,
			// time and terminal, and one from today is voided.
			MCPaxResponse response = MCPaxLogDB.getPaxReference(paxReference);
			DasDate date = new DasDate(response.getValue("TXNDATE"));
			MCPaxRequest request;
			if (date.beforeToday()) {
				request = new MCPaxRequestRefund(amount, paxReference,
						response.getValue("TXNDATE"),response.getValue("TXNTIME"),
						response.getValue("TERMINALID"),"ALIPAY");
				return AliPayVoidOrReturn(dialog,request, MCPaxConstants.charSeq_AliPayReturn);
				}	
			else {
				request = new MCPaxRequestVoid(amount, paxReference,"ALIPAY", response.getValue("TERMINALID"));
				return AliPayVoidOrReturn(dialog,request,MCPaxConstants.charSeq_AliPayVoid);
				}					
		} catch (DasError e) {
			handleError(dialog, e);				
			return new MCPaxResult(new MCPaxResponse(""));
		}
	}

	@Override
	public MCPaxResult doAliPayVoid(final JDialog dialog,final String paxReference, final double amount) {
		if (verifyIsLogined(dialog)) return new MCPaxResult(new MCPaxResponse(""));			
		MCPaxResponse resMessage = invokeWaitDialog(dialog, MCPaxConstants.charSeq_AliPayVoid,
				new DasProcessRet<MCPaxResponse>() {
					public MCPaxResponse execute() throws DasError {
						// Here the lookup runs inside the worker, so a lookup error reaches
						// handleError through invokeWaitDialog, and the request is a void whatever
						// the transaction date.
						MCPaxResponse response = MCPaxLogDB.getPaxReference(paxReference);
						MCPaxRequestVoid request = new MCPaxRequestVoid(amount, paxReference,"ALIPAY",response.getValue("TERMINALID"));
						return proccessRequest(request);
					}
				});

		return new MCPaxResult(resMessage);
	}

	
	/**
	 * Runs an already built void or refund request behind the wait dialog, using the given
	 * caption.
	 */
	public MCPaxResult AliPayVoidOrReturn(final JDialog dialog,
			final MCPaxRequest request, CharSequence caption) {
		MCPaxResponse resMessage = invokeWaitDialog(dialog,
			caption, new DasProcessRet<MCPaxResponse>() {
				public MCPaxResponse execute() throws DasError {
					return proccessRequest(request);						
					}
				});

			    return new MCPaxResult(resMessage);
			}

	
	
	/**
	 * Called on the worker thread after the wait dialog is disposed. Only replies with a non-empty
	 * balance produce a message. BALANCE is used when present; otherwise BALANCE1 and BALANCE2 are
	 * read as the balances of two purses.
	 */
	protected void handleSuccess(final JDialog dialogOwner,MCPaxResponse response) {
		String result = "";
		String balance1 = null;
		paxLogFurther("Success Response:"+ response.toString());
		paxLog("<---------------Transaction End--------------->\n\r\n\r");
		String balance;	
		if(response.getValue("BALANCE")!=null){			
		  balance = response.getValue("BALANCE");
		}
		else{
		   balance = response.getValue("BALANCE1");
		   balance1 =  response.getValue("BALANCE2");
		}
		if (balance != null && !"".equals(balance)) {	
			TraceLog.log("View Balance MessageDialog");
			result =(response.isSuccessResponse()? "Success ":"fail ")+ "\n"
					+ Captions.getCaption(MCPaxConstants.MESSAGE_CARDID) + ":" + response.getValue("PAN");
			// A top-up also shows the loaded amount: EPAAMT with its purse type when PURSETYPE is
			// present, otherwise TOTALAMT in MOP.
			if ("RELOAD".equals(response.getValue("TXNTYPE"))) {
				result = result + "\n" + Captions.getCaption(MCPaxConstants.MESSAGE_RELOAD);
				if(response.getValue("PURSETYPE")!=null){
					result = result + ": " + response.getValue("PURSETYPE") + " " + response.getValue("EPAAMT");
				}
				else
				{
					result = result + ": MOP " + response.getValue("TOTALAMT");
				}
			}
			// The second purse is listed only when BALANCE2 parses to a non-zero number; otherwise
			// a single balance line is shown.
			if(balance1!=null&&Double.valueOf(balance1)!=0)
			{
				result = result + "\n" + Captions.getCaption(MCPaxConstants.MESSAGE_BALANCE) + ":"	+ response.getValue("PURSETYPE1")
				+ " " + balance+
				"\n" + Captions.getCaption(MCPaxConstants.MESSAGE_BALANCE) + ":"
				+ response.getValue("PURSETYPE2") + " " +balance1;
			}
			else{
				result = result + "\n" + Captions.getCaption(MCPaxConstants.MESSAGE_BALANCE) + ":" + balance;
			}
		showMessage(dialogOwner, result, MCPaxConstants.MESSAGE_VIEWBALANCE);
		}
	}

	
	/**
	 * Shows a modal wait dialog and runs process on a worker thread, blocking the caller in
	 * setVisible until the worker disposes the dialog. The worker starts from windowOpened, so it
	 * cannot dispose the dialog before it is shown. The reply crosses threads as its string form
	 * in retResult and is rebuilt into a new response on return.
	 */
	protected MCPaxResponse invokeWaitDialog(final JDialog dialogOwner,
			CharSequence caption, final DasProcessRet<MCPaxResponse> process) {
		// A null owner is only logged, and the dialog is still created.
		if (dialogOwner == null) {
			LogObjs.errorsLog().log("Dialog null");
		}
		final JDialog waitDialog = MCPaxUtilities
				.createWaitProgress_UserOperation(dialogOwner,
						CapSY2A.WaitingForUserOperation, caption);
		waitDialog.setModal(true);
		waitDialog.toFront();
		final FieldObject retResult = new FieldObject();		
		final Thread worker = new Thread() {
			public void run() {
				TraceLog.log("     >> Go to new thread!");

				timeTicker.reStart();
				MCPaxResponse response = null;
				try {

					response = process.execute();
					TraceLog.log("invokewait:" + response.toString());
					paxLogFurther("Success. Time elapsed: "+ timeTicker.getElapseTime() + " ms");
					retResult.putValue(response.toString());
					waitDialog.dispose();
					// handleSuccess and handleError run on the worker after dispose, so the caller
					// may already be continuing with the returned result.
					handleSuccess(dialogOwner,response);
					
				} catch (DasError e) {
					// An empty string marks failure; dayClose, for one, tests for it.
					retResult.putValue("");
					paxLogFurther("Time elapsed: " + timeTicker.getElapseTime()
							+ " ms");
					waitDialog.dispose();
					handleError(dialogOwner, e);				
				}
							
				}		
			};
		waitDialog.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				worker.start();
			}
		});

		waitDialog.setVisible(true);
		
		return new MCPaxResponse(retResult.getString());
	}
}
