/*
 * Turns transaction records from the terminal log database into invoice field lists and shows
 * terminal results and errors in dialogs. Each getWinformParams* method loads a record with
 * getTranDataFromLogDB. getInvoiceMapValue then builds a label-to-value map for that record's
 * type, and getInvoiceFieldValue lays the map out in the order of a label array. Login state is
 * kept per instance, while the rate field is static and shared by every dispatcher. handleError
 * ends a transaction's log entry, and it can clear the login flag.
 */
package dynamic.macauPass.dispatcher;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities2;
import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.data.MCPaxErrors;
import dynamic.macauPass.data.MCPaxLogDB;
import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.trxPackage.MCPaxResponse;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldValue;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.TraceLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

public abstract class MCPaxDispatcherAbstract implements IMCPaxDispatcher {
	/**
	 * Cleared by handleError when an error carries the No_Login code, so isLogined reports false
	 * until a subclass sets it again.
	 */
	private boolean _isLogined = false;
	/**
	 * Static, so one value is shared by all dispatcher instances; it is -1 at class load and
	 * nothing in this class assigns it.
	 */
	protected static double _rmbRate = -1;
	protected void setIsLogined(boolean isLogined) {
		_isLogined = isLogined;
	}

	public boolean isLogined() {
		return _isLogined;
	}

	public double getRmbRate() {
		return _rmbRate;
	}

	/**
	 * Runs a fixed sequence of login, balance, day close, add value and sale calls. The finally
	 * block makes sure logoff and dialog disposal happen even when a step throws.
	 */
	public static void invokeTest(boolean useEmulator) {
		JDialog dialog = GUITestingTools.createDialogOwner();

		MCPaxDispatcherAbstract dispatcher;
		if (useEmulator) {
			dispatcher = new MCPaxDispatcher_Emulator();
		} else {
			dispatcher = new MCPaxDispatcher_Release();
		}
		try {
			dispatcher.login(dialog);
			dispatcher.viewBalance(dialog);
			dispatcher.dayClose(dialog);
			dispatcher.viewBalance(dialog);
			dispatcher.doAddValue(dialog, "12345", "MOP", "RMB", 50d);
			dispatcher.viewBalance(dialog);
			dispatcher.doSales(dialog, "12345", 50d);
			dispatcher.paxLog("hello log");
			dispatcher.viewBalance(dialog);

		} finally {
			dispatcher.logoff(dialog);
			dialog.dispose();
		}
	}

	protected void paxLog(String message) {
		MCPaxUtilities.paxLog(message);
	}

	protected void paxLogFurther(String message) {
		MCPaxUtilities.paxLogFurther(message);
	}


	/**
	 * The log database is initialised before any lookup; the record's invoice fields are then
	 * printed as name:value lines to the trace log.
	 */
	public static void main(String[] args) {
		try {
			MCPaxLogDB.initLogDB();

			IMCPaxDispatcher mdispatcher = new MCPaxDispatcher_Release();
			List<FieldValue<String>> printData = mdispatcher.getWinformParams("000515");

			for(int printData_i=0 ;printData_i< printData.size();printData_i++){
				TraceLog.log("" + printData.get(printData_i).getFieldName() + ":" + printData.get(printData_i).getValue());
			}
		} catch (DasError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always hands out the release implementation, never the emulator.
	 */
	public static IMCPaxDispatcher createInstance() {
		return new MCPaxDispatcher_Release();
	}

	/**
	 * The outcome word comes from isSuccessResponse, and the card number and balance are read from
	 * the PAN and BALANCE1 keys.
	 */
	protected void viewBalanceShow(JDialog dialogOwner,MCPaxResponse response) {
		String result = (response.isSuccessResponse() ? "Success " : "fail ")
				+ " CardNo:" + response.getValue("PAN") + " Balance:"
				+ response.getValue("BALANCE1");
		showMessage(dialogOwner, result, MCPaxConstants.MESSAGE_VIEWBALANCE);
	}

	public File getLogFile(DasDate trandate) {
		return MCPaxUtilities.getLogFile(trandate);
	}


	/**
	 * Logs the error and the end-of-transaction marker first. A No_Login code clears the login
	 * flag, and a UserAbandoned code returns before any dialog is shown; every other error is
	 * shown to the user.
	 */
	protected void handleError(JDialog dialog, Throwable error) {
		paxLogFurther("Error: " + error.getMessage());
		paxLog("<---------------Transaction End--------------->\n\r\n\r");
		if(error instanceof DasError){
			if(((DasError)error).getErrorCode()==  MCPaxErrors.No_Login.getErrorCode()){
				this.setIsLogined(false);
			}
			if (((DasError) error).getErrorCode() == ErrorsStd.UserAbandoned.getErrorCode()) {
				return;
			}
		}
		MCPaxUtilities.createMessageDialog(dialog, error.getMessage(), false, MCPaxConstants.MESSAGE_ERROR).setVisible(true);
	}
	/**
	 * Picks the invoice layout from TXNTYPE: RELOAD uses the add-value labels, SALE the sale
	 * labels, and ACTIVATE the activate labels. Any other type returns null.
	 */
	public List<FieldValue<String>> getWinformParams(String paxReference) throws DasError{

		TraceLog.log("Macau Pass Invoice Reference No:"+paxReference);

		MCPaxResponse response =getTranDataFromLogDB(paxReference,"");
		if("RELOAD".equals(response.getValue("TXNTYPE"))){
			return getWinformParams_AddValue(response);
		}else if("SALE".equals(response.getValue("TXNTYPE"))){
			return getWinformParams_Deduct(response);
		}else if("ACTIVATE".equals(response.getValue("TXNTYPE"))) {
			return getInvoiceFieldValue(getTranDataFromLogDB(paxReference,""),MCPaxConstants.KEY_ACTIVATEINVOICE);
		}
		return null;
	}

	private List<FieldValue<String>> getWinformParams_AddValue(
			MCPaxResponse response) {
		return getInvoiceFieldValue(response,MCPaxConstants.KEY_ADDINVOICE);
	}

	private List<FieldValue<String>> getWinformParams_Deduct(MCPaxResponse response) {


		return getInvoiceFieldValue(response,MCPaxConstants.KEY_SALEINVOICE);

	}

	/**
	 * The three getWinformParamsAlipay_* methods differ only in the label array they pass; which
	 * labels get values depends on the record's TXNTYPE and PAY_INVOICENO, as decided in
	 * getInvoiceMapValue.
	 */
	public List<FieldValue<String>> getWinformParamsAlipay_Sales(String paxReference) throws DasError {
		return getInvoiceFieldValue(getTranDataFromLogDB(paxReference,""),MCPaxConstants.KEY_SALEBYALIPAYINVOICE);
	}


	public List<FieldValue<String>> getWinformParamsAlipay_VOID(String paxReference) throws DasError {
		return getInvoiceFieldValue(getTranDataFromLogDB(paxReference,""),MCPaxConstants.KEY_VOIDBYALIPAYINVOICE);
	}

	public List<FieldValue<String>> getWinformParamsAlipay_Return(String paxReference) throws DasError {
		return getInvoiceFieldValue(getTranDataFromLogDB(paxReference,""),MCPaxConstants.KEY_REFUNDBYALIPAYINVOICE);
	}

	@Override
	public List<FieldValue<String>> getWinformParams_SaleCard(String paxReference) throws DasError {
		return getInvoiceFieldValue(getTranDataFromLogDB(paxReference,""),MCPaxConstants.KEY_ACTIVATEINVOICE);
	}

	protected void showMessage(JDialog dialog, String message, CharSequence title) {

		MCPaxUtilities.createMessageDialog(dialog, message, false, title).setVisible(true);
	}

	/**
	 * The message text is prefixed with an underscore before it is handed to GUIUtilities2.
	 */
	protected void sayMessage(JDialog dialog, String message) {
		GUIUtilities2.sayMessage(dialog, "_" + message);

	}

	/**
	 * Prompts for a string of up to 30 characters; the returned GetResult is passed back
	 * unchanged.
	 */
	protected GetResult getPaypayBarcode(JDialog dialogOwner) {
		DasSpec spec = new SpecString("X", "_Paypal Barcode", 30);
		new GUIUtilities2();
		return GUIUtilities2.getValue(dialogOwner, spec, "");

	}
	/**
	 * An empty localtran selects the single-key lookup; any other value also narrows the lookup by
	 * local transaction. A record whose string form is empty is reported as a DasError, so callers
	 * never receive it.
	 */
	protected MCPaxResponse getTranDataFromLogDB(String paxReference,String localtran) throws DasError {
		MCPaxResponse response;
		if("".equals(localtran)){
			response = MCPaxLogDB.getPaxReference(paxReference);
		}else{
			response = MCPaxLogDB.getPaxReference(paxReference,localtran);
		}
		if(!"".equals(response.toString())&& null!=response.toString()){
			TraceLog.log("transaction:"+response.toString());
		}else{
			throw new DasError("_Can not find the tranaction!");
		}
		return response;
	}

	/**
	 * The output follows the order of invoiceString, not the map. Labels missing from the map
	 * still appear with a null value, and a null map yields an empty list.
	 */
	private List<FieldValue<String>> getInvoiceFieldValue(MCPaxResponse response,String[] invoiceString) {
		//获取发票参数值得map
		Map<String, String> valueMap = getInvoiceMapValue(response);
		List<FieldValue<String>> invoiceFieldValue = new ArrayList<FieldValue<String>>();

		if(null!=valueMap){
			for(String invoicename:invoiceString){

				// Activate records store either a Card Cost or a Deposit entry, so a missing Card
				// Cost label falls back to the Deposit label.
				if("卡成本(Card Cost)".equals(invoicename)&&valueMap.get(invoicename)==null){
					invoicename = "卡按金(Deposit)";
				}
				// For Date&Time, PayAcc and Invoice, the value is indented into the field name and
				// the value slot is null.
				if("Date&Time".equals(invoicename)){
					invoiceFieldValue.add(new FieldValue<String>(  "         "+valueMap.get(invoicename),null));
				}else if("PayAcc".equals(invoicename)){
					invoiceFieldValue.add(new FieldValue<String>( "         "+valueMap.get(invoicename),null));
				}else if("Invoice".equals(invoicename)){
					invoiceFieldValue.add(new FieldValue<String>(  "     "+valueMap.get(invoicename),null));
				} else {
					
					invoiceFieldValue.add(new FieldValue<String>(invoicename, valueMap.get(invoicename)));
				}
			}
		}

		return invoiceFieldValue;
	}

	private Map<String,String> getSaleByALIPayInvoiceMap(Map<String, String> invoiceFieldMap,
			MCPaxResponse response) {

		// A missing PURSETYPE defaults the currency prefix to MOP, e.g. TOTALAMT 20.00 with no
		// PURSETYPE gives "MOP 20.00".
		invoiceFieldMap.put("交易金額(Consume)", (null!=response.getValue("PURSETYPE")?response.getValue("PURSETYPE")+" ":"MOP ")+response.getValue("TOTALAMT"));
		invoiceFieldMap.put("支付方式(Pay Type)", "ALIPAY");
		invoiceFieldMap.put("支付賬戶(Pay Account):", null);
		invoiceFieldMap.put("PayAcc", response.getValue("PAY_ACCOUNT"));
		invoiceFieldMap.put("支付金額(Pay Amount)", response.getValue("PAY_PURSETYPE")  +" "+ response.getValue("PAY_TOTALAMT"));
		return invoiceFieldMap;
	}

	private Map<String,String> getVoidByALIPayInvoiceMap(Map<String, String> invoiceFieldMap,
			MCPaxResponse response) {
		invoiceFieldMap.put("交易類型(Type)", "撤銷 Void");
		invoiceFieldMap.put("撤銷金額(Void)", (null!=response.getValue("PURSETYPE")?response.getValue("PURSETYPE")+" ":"MOP ")+response.getValue("TOTALAMT"));
		invoiceFieldMap.put("撤銷方式(Void Type)", "ALIPAY");
		invoiceFieldMap.put("撤銷賬戶(Void Account):", null);
		invoiceFieldMap.put("PayAcc", response.getValue("PAY_ACCOUNT"));
		invoiceFieldMap.put("撤銷金額(Void Amount)", response.getValue("PAY_PURSETYPE")  +" "+ response.getValue("PAY_TOTALAMT"));
		return invoiceFieldMap;
	}

	private Map<String,String> getRefundByALIPayInvoiceMap(Map<String, String> invoiceFieldMap,
			MCPaxResponse response) {
		invoiceFieldMap.put("交易類型(Type)", "退款 Refund");
		invoiceFieldMap.put("退款金額(Refund)", (null!=response.getValue("PURSETYPE")?response.getValue("PURSETYPE")+" ":"MOP ")+response.getValue("TOTALAMT"));
		invoiceFieldMap.put("退款方式(Refund Type)", "ALIPAY");
		return invoiceFieldMap;
	}


	/**
	 * Payable always uses MOP, while the consumed and original amounts use PURSETYPE. EPAAMT, when
	 * present, replaces TOTALAMT as the consumed amount.
	 */
	private Map<String,String> getSaleInvoiceMap(Map<String, String> invoiceFieldMap,
			MCPaxResponse response) {
		String s_Pursetype=(null!=response.getValue("PURSETYPE")?response.getValue("PURSETYPE")+" ":"MOP ");
		invoiceFieldMap.put("應付金額(Payable)", "MOP "+response.getValue("TOTALAMT"));
		Double balance=Double.valueOf( response.getValue("BALANCE"));
		Double epaamount=Double.valueOf(response.getValue("TOTALAMT"));
		if(null!=response.getValue("EPAAMT")){
			epaamount=Double.valueOf(response.getValue("EPAAMT"));
		}
		invoiceFieldMap.put("實際消費(Consume)", s_Pursetype+MCPaxUtilities.exchangeString(epaamount));
		// Without ORIGBALANCE, the original balance is derived by passing BALANCE and the consumed
		// amount to getDoubleAdd, e.g. BALANCE 50 and EPAAMT 20 pass (50, 20).
		if(null==response.getValue("ORIGBALANCE")){	
			invoiceFieldMap.put("原本餘額(Original)",s_Pursetype + MCPaxUtilities.getDoubleAdd(balance, epaamount)); 
		}else{
			invoiceFieldMap.put("原本餘額(Original)",s_Pursetype + response.getValue("ORIGBALANCE"));
		}
		return invoiceFieldMap;
	}	

	private Map<String,String> getAddValueInvoiceMap(Map<String, String> invoiceFieldMap,
			MCPaxResponse response) {
		String s_Pursetype=(null!=response.getValue("PURSETYPE")?response.getValue("PURSETYPE")+" ":"MOP ");
		invoiceFieldMap.put("交易類型(Type)", "加值 Reload");
		// TOTALAMT must be present because equals is called on it. If it matches EPAAMT, the
		// collected amount uses the purse currency; otherwise it is shown in MOP.
		if(response.getValue("TOTALAMT").equals(response.getValue("EPAAMT"))){
			invoiceFieldMap.put("收取金額(Collected)", s_Pursetype+response.getValue("TOTALAMT"));
		}else{
				invoiceFieldMap.put("收取金額(Collected)", "MOP "+response.getValue("TOTALAMT"));
		}
		Double balance=Double.valueOf( response.getValue("BALANCE"));
		Double epaamount=Double.valueOf(response.getValue("TOTALAMT"));
		if(null!=response.getValue("EPAAMT")){
			epaamount=Double.valueOf(response.getValue("EPAAMT"));
		}
		invoiceFieldMap.put("實際加值(Reload)", s_Pursetype+MCPaxUtilities.exchangeString(epaamount));
		// Reload negates the amount before getDoubleAdd, e.g. BALANCE 150 and EPAAMT 50 pass (150,
		// -50).
		if(null==response.getValue("ORIGBALANCE")){	
			invoiceFieldMap.put("原本餘額(Original)",s_Pursetype + MCPaxUtilities.getDoubleAdd(balance, 0-epaamount)); 
		}else{
			invoiceFieldMap.put("原本餘額(Original)",s_Pursetype + response.getValue("ORIGBALANCE"));
		}
		return invoiceFieldMap;
	}	
	/**
	 * The amounts are fixed strings. DEPOSIT must parse as a number, and a non-zero deposit
	 * selects the Deposit label instead of Card Cost.
	 */
	private Map<String,String> getActivateInvoiceMap(Map<String, String> invoiceFieldMap,
			MCPaxResponse response) {
		invoiceFieldMap.put("交易類型(Type)", "售卡 CardSale");
		invoiceFieldMap.put("收取金額(Collected)", "MOP 130.00");
		if (Double.valueOf(response.getValue("DEPOSIT")) != 0)
		{
			invoiceFieldMap.put("卡按金(Deposit)", "MOP  30.00");
		}
		else
		{
			invoiceFieldMap.put("卡成本(Card Cost)", "MOP  30.00");
		}
		invoiceFieldMap.put("最新結餘(Balance)", "MOP 100.00");
		return invoiceFieldMap;
	}	

	/**
	 * Fills the entries common to every invoice, then hands off to a type-specific builder. A
	 * record with PAY_INVOICENO and TXNTYPE SALE, VOID or REFUND returns early without card ID,
	 * rate or balance. Any other type reached at the end returns null.
	 */
	private Map<String,String> getInvoiceMapValue(MCPaxResponse response) {
		Map<String ,String> invoiceFieldMap = new HashMap<String ,String>();
		String dateandtime = response.getValue("TXNDATE")+" "+response.getValue("TXNTIME");
		// Expects an 8-character date and a 6-character time joined by a space. YYYYMMDD HHMMSS
		// becomes YYYY/MM/DD HH:MM:SS, with the space kept by substring(8,11); shorter input
		// throws StringIndexOutOfBoundsException.
		dateandtime=dateandtime.substring(0,4)+"/"+
				dateandtime.substring(4,6)+"/"+
				dateandtime.substring(6,8)+
				dateandtime.substring(8,11)+":"+
				dateandtime.substring(11,13)+":"+
				dateandtime.substring(13);
		// Header labels map to null so that they print as labels only, with no value.
		invoiceFieldMap.put("歡迎使用澳門通支付平臺",null); 
		invoiceFieldMap.put("MACAUPASS Payment Platform",null); 
		invoiceFieldMap.put("終端編號(TID)", response.getValue("TERMINALID"));

		invoiceFieldMap.put("交易時間(D&T):",null);
		invoiceFieldMap.put("Date&Time",dateandtime);
		invoiceFieldMap.put("交易類型(Type)", "消費 Consume");
		if(null!=response.getValue("PAY_INVOICENO")){
			invoiceFieldMap.put("發票號(Invoice)", response.getValue("INVOICENO"));
			String invoiceNo = response.getValue("PAY_INVOICENO");
			invoiceFieldMap.put("支付流水號(Pay Invoice):",null);
			invoiceFieldMap.put("Invoice", invoiceNo);
			if("SALE".equals(response.getValue("TXNTYPE"))){
				return getSaleByALIPayInvoiceMap(invoiceFieldMap,response);
			}else if("VOID".equals(response.getValue("TXNTYPE"))){
				return getVoidByALIPayInvoiceMap(invoiceFieldMap,response);
			}else if("REFUND".equals(response.getValue("TXNTYPE"))){
				return getRefundByALIPayInvoiceMap(invoiceFieldMap,response);
			}
		}
		if(null!=response.getValue("LOGNO")){
			// When LOGNO is present it is appended to PAN after a slash.
			invoiceFieldMap.put("卡識別號(CardID)", response.getValue("PAN")+"/"+response.getValue("LOGNO"));
		}else{
			invoiceFieldMap.put("卡識別號(CardID)", response.getValue("PAN"));
		}
		if(null!=response.getValue("EPA")){
			invoiceFieldMap.put("幣值匯率(ForexRate)", response.getValue("EPA"));
		}else{
			// A missing EPA field defaults the forex rate to 1.0000.
			invoiceFieldMap.put("幣值匯率(ForexRate)", "1.0000");
		}
		invoiceFieldMap.put("最新結餘(Balance)", (null!=response.getValue("PURSETYPE")?response.getValue("PURSETYPE")+" ":"MOP ")+response.getValue("BALANCE"));

		if("RELOAD".equals(response.getValue("TXNTYPE"))){
			return getAddValueInvoiceMap(invoiceFieldMap,response);
		}else if("SALE".equals(response.getValue("TXNTYPE"))){
			return getSaleInvoiceMap(invoiceFieldMap,response);
		}else if("ACTIVATE".equals(response.getValue("TXNTYPE"))) {
			return getActivateInvoiceMap(invoiceFieldMap,response);
		}

		return null;
	}
}
