/*
 * Adapts an IPaxECRHandler to the UI. Each operation builds a caption from the card type and
 * amount, runs the handler call inside a WaitDialogInvoker, and passes the reply to
 * handlePaxResponse. handlePaxResponse either reports an error reply through handleError or copies
 * card, trace number, amount and void state into the PAXECRPayment. A DasError thrown along the
 * way goes to setNonPaxError, so the public operations report failure by returning false instead
 * of throwing. doGetLastTraceNo is the exception: it reads the log database and can throw.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.PaxECR.Package.SelectInstalmentDialog;
import dynamic.PaxECR.data.PAXECRPayment;
import dynamic.PaxECR.data.PaxECRLogDB;
import dynamic.PaxECR.data.PaxEcrConstants;
import dynamic.PaxECR.data.PaxEcrUtilities;
import dynamic.guiLib.GUIUtilities2;
import dynamic.guiLib.WaitDialogInvoker;
import dynamic.sys.DasError;
import dynamic.sys.DasProcessRet;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.CapItem;
import dynamic.sys.field.FieldObject;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import javax.swing.JDialog;

public class PaxECRDispatchersEx implements IPaxEcrDispatcher {
	private IPaxECRHandler _handler;
	/**
	 * Holds the trace number last read for this dispatcher's card type.
	 */
	private String _lastTraceNo = null;
	/**
	 * Holds one of the ECRTypes codes. It selects the caption, the log category in
	 * doGetLastTraceNo, the instalment path in doSales, and the redeemed-amount handling for HASE.
	 */
	private char _ecrType;

	public PaxECRDispatchersEx(char ecrType, IPaxECRHandler handler) {
		_ecrType = ecrType;
		_handler = handler;
	}

	public boolean doSales(final JDialog dialog, final String invoice, final PAXECRPayment payment) {
		try {
			// INSTALMENT sales must first ask the user for a plan, so they take the separate
			// doEDCInstalment path.
			if (_ecrType == ECRTypes.INSTALMENT)
				return doEDCInstalment(dialog, invoice, payment);


			CharSequence waitDialogTitle = getTransactionType();
			CharSequence waitDialogPrompt = new CapItem("Sale: " + payment.getpayment(), "\u92b7\u552e: " + payment.getpayment());

			WaitDialogInvoker<IPaxECRResponse> invoker = new WaitDialogInvoker<IPaxECRResponse>(waitDialogTitle,
					waitDialogPrompt);

			// If invoke throws DasError, the catch below reports it through setNonPaxError and
			// returns false.
			IPaxECRResponse paxResponse = invoker.invoke(dialog, new DasProcessRet<IPaxECRResponse>() {

				@Override
				public IPaxECRResponse execute() throws DasError {
					return _handler.doSales(dialog, invoice, payment.getpayment());
				}
			});
			
			return handlePaxResponse(dialog, payment, paxResponse);  
		} 
		catch (DasError de) {
			setNonPaxError(dialog, de);
			return false;
		}
	}
	

	/**
	 * Returns false after reporting an error reply, and true otherwise. When payment is null, as
	 * in doEDCAdjustment, setPaymentData is skipped and the success log receives an empty string.
	 */
	protected boolean handlePaxResponse(final JDialog dialog, final PAXECRPayment payment,final IPaxECRResponse paxResponse) {
		PaxEcrUtilities.paxLog("GetResponse: " + paxResponse.getLogString());
		if (paxResponse.isOnError()) {
			handleError( dialog, paxResponse.toDasError());
			return false;
		}
		else {
			if (payment != null)
				setPaymentData(payment, paxResponse);
			handleSuccess( dialog, payment != null ?payment.toString() : "");
		}
		return true ;
	}
	
	
	/**
	 * Handles failures thrown before any reply exists. By default they are reported exactly like
	 * error replies; a subclass may override this to treat them differently.
	 */
	protected void setNonPaxError(JDialog dialog, DasError de) {
		handleError(dialog, de);
	}
	
	protected void handleError(JDialog dialog, DasError de){
		TraceLog.log(de.getMessage());
		PaxEcrUtilities.paxLogFurther("Error: " + de.getMessage());
		// A user cancellation is only logged and shows no error box. Every other error is shown in
		// an error dialog, with an underscore prefixed to its message.
		if(de.getErrorCode() == ErrorsStd.UserAbandoned.getErrorCode()){
			//user cancel
		}
		else
			GUIUtilities2.sayError(dialog,"_" + de.getMessage());
	}
	
	/**
	 * Only writes to the logs; it changes neither the UI nor the payment.
	 */
	protected void handleSuccess(JDialog dialog,String paymentStr){
		TraceLog.log("Trace Success:" + paymentStr);
		PaxEcrUtilities.paxLogFurther("Trace Success:" + paymentStr);
		
	}
	
	public boolean doVoid(final JDialog dialog, final PAXECRPayment payment) {
		try {
			CharSequence waitDialogTitle = getTransactionType();
			CharSequence waitDialogPrompt = new CapItem("VOID: " + payment.getpayment(), "\u64a4\u92b7: " + payment.getpayment());

			WaitDialogInvoker<IPaxECRResponse> invoker = new WaitDialogInvoker<IPaxECRResponse>(waitDialogTitle,
					waitDialogPrompt);

			IPaxECRResponse paxResponse = invoker.invoke(dialog, new DasProcessRet<IPaxECRResponse>() {

				@Override
				public IPaxECRResponse execute() throws DasError {
					return _handler.doVoid(dialog, payment.getTraceNo(), payment.getpayment());
				}
			});
			
			return handlePaxResponse(dialog, payment, paxResponse);
		} catch (DasError de) {
			setNonPaxError(dialog, de);
			return false;
		}
	}
	
	/**
	 * The prompt shows the amount formatted through Str.str and trimmed. A handler that keeps
	 * PaxECRAbstract's default throws a not-supported DasError here, which ends in setNonPaxError.
	 * Because no payment is passed, handlePaxResponse only reports the outcome.
	 */
	public boolean doEDCAdjustment(final JDialog dialog, final String paxReference,  final double amount ) {
		try {
			CharSequence waitDialogTitle = getTransactionType();
			CharSequence waitDialogPrompt = new CapItem("Adjustment: " + Str.str(amount, 6, 2, false).trim(), "\u8abf\u6574: " + Str.str(amount, 6, 2, false).trim());

			WaitDialogInvoker<IPaxECRResponse> invoker = new WaitDialogInvoker<IPaxECRResponse>(waitDialogTitle,
					waitDialogPrompt);

			IPaxECRResponse paxResponse = invoker.invoke(dialog, new DasProcessRet<IPaxECRResponse>() {

				@Override
				public IPaxECRResponse execute() throws DasError {
					return _handler.doEDCAdjustment(dialog, paxReference, amount);
				}
			});
			
			return handlePaxResponse(dialog, null, paxResponse);
		} catch (DasError de) {
			setNonPaxError(dialog, de);
			return false;
		}		
	}
	
	/**
	 * First shows the plan dialog as a modal, so setVisible(true) blocks until the dialog closes.
	 * The string then held in result is passed as the handler's bank argument, and the invoice is
	 * passed in as paxReference.
	 */
	public boolean doEDCInstalment(final JDialog dialog, final String paxReference,  final PAXECRPayment payment){
		try {
			FieldObject result = new FieldObject();

			JDialog instalDialog = SelectInstalmentDialog.createInstalmentDialog(dialog, getTransactionType(),
					PaxEcrConstants.SelectInstalmentPlan, result);
			instalDialog.setModal(true);
			instalDialog.setVisible(true);
			final String instalment = result.getString();

			
			CharSequence waitDialogTitle = getTransactionType();
			CharSequence waitDialogPrompt = new CapItem("Instalment: " + payment.getpayment(), "\u5206\u671f: " + payment.getpayment());

			WaitDialogInvoker<IPaxECRResponse> invoker = new WaitDialogInvoker<IPaxECRResponse>(waitDialogTitle,
					waitDialogPrompt);

			IPaxECRResponse paxResponse = invoker.invoke(dialog, new DasProcessRet<IPaxECRResponse>() {

				@Override
				public IPaxECRResponse execute() throws DasError {
					return _handler.doEDCInstalment(dialog, paxReference, instalment, payment.getpayment());
				}
			});
			
			return handlePaxResponse(dialog, payment, paxResponse);  
		}catch (DasError de) {
			setNonPaxError(dialog, de);
			return false;
		}
	}

	/**
	 * Asks the terminal for the reply that matches the payment's trace number, under a generic
	 * wait dialog, and then refreshes the payment from that reply.
	 */
	public boolean doRetrievalResponse_FromMachine(final JDialog dialog, final PAXECRPayment payment) {
		try {
			WaitDialogInvoker<IPaxECRResponse> invoker = new WaitDialogInvoker<IPaxECRResponse>("_Please wait",
					"_Please wait");
			IPaxECRResponse paxResponse = invoker.invoke(dialog, new DasProcessRet<IPaxECRResponse>() {

				@Override
				public IPaxECRResponse execute() throws DasError {
					TraceLog.log("payment message:" + payment.toString());
					return _handler.doRetrievalResponse_FromMachine(dialog, payment.getTraceNo());
				}
			});
			return handlePaxResponse(dialog, payment, paxResponse);
		} catch (DasError de) {
			setNonPaxError(dialog, de);
			return false;
		}
	}


	@Override
	public String doGetLastTraceNo(JDialog dialog) throws DasError {
		// Reads the last logged response rather than querying the terminal. EPS and CUP use their
		// own categories, and every other type, including HASE and INSTALMENT, uses EDC. When
		// getLastResponse returns null, this method also returns null.
		PaxECRLogDB.initLogDB();
		IPaxECRResponse response ;
		switch (_ecrType){
		case ECRTypes.EPS:
			response = PaxECRLogDB.getLastResponse("EPS");
			break;
		case ECRTypes.CUP:
			response = PaxECRLogDB.getLastResponse("CUP");
			break;
		default:
			response = PaxECRLogDB.getLastResponse("EDC");
			break;
		}
		_lastTraceNo = null != response ? response.getEquipmentTraceNo() : null;
		return _lastTraceNo;
	}

	/**
	 * INSTALMENT and unknown codes fall through to the default swipe-card caption.
	 */
	public CharSequence getTransactionType() {
		switch (_ecrType) {
		case ECRTypes.EDC:
			return PaxEcrConstants.WaitingForEDCOperation;
		case ECRTypes.EPS:
			return PaxEcrConstants.WaitingForEPSOperation;
		case ECRTypes.CUP:
			return PaxEcrConstants.WaitingForCUPOperation;
		case ECRTypes.HASE:
			return PaxEcrConstants.WaitingForHASEOperation;
		default:
			return PaxEcrConstants.WaitingSwipeCard;
		}
	}

	/**
	 * Overwrites the card number, trace number, amount and card type with the values from the
	 * reply. For HASE, the redeemed value is divided by 100, so "1250" becomes 12.5; a null or
	 * empty value leaves the payment's redeemed amount untouched. The payment is marked voided
	 * when TXNTYPE equals VOID, or when the reply's ASC command is listed in
	 * TYPE_ASCVOIDTRANSACTION.
	 */
	protected void setPaymentData(final PAXECRPayment payment, final IPaxECRResponse response) {
		if (response != null) {
			payment.setCreditCardNo(response.getCardNo());
			payment.setTraceNo(response.getEquipmentTraceNo());
			payment.setPayment(response.getPayment());
			payment.setResponseCardType(response.getCardType());
			
			if (_ecrType == ECRTypes.HASE) {
				String redeemed = response.getValue(PaxEcrConstants.HASE_HASEREDEEMED.getOrderName());
				if (redeemed != null && !redeemed.equals(""))
					payment.setHaseCashRedeemed(Double.valueOf(redeemed) / Double.valueOf(100));
			}
			
			if("VOID".equals(response.getValue("TXNTYPE")))
				payment.setIsResponseVoided(true);
			else if (response.getValue(PaxEcrConstants.ASC_CMD.getOrderName()) != null && PaxEcrConstants.TYPE_ASCVOIDTRANSACTION.contains(response.getValue(PaxEcrConstants.ASC_CMD.getOrderName())))
				payment.setIsResponseVoided(true);
		}
	}



}
