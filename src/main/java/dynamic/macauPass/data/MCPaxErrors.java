/*
 * Catalogue of the terminal's error messages: each constant pairs a numeric code with an English
 * text and a traditional-Chinese text. The codes are grouped by hundreds: 1xx for reload, 2xx for
 * card faults, 3xx for terminal and login state, 4xx for settlement, 5xx for host replies and 11xx
 * for link and login status. The interface also declares getErrorItem, which maps a code string
 * back to its constant, and MCPaxReErrors implements it by putting these constants in a map.
 * Implementers inherit the constants and can name them directly, but a new constant must also be
 * registered in that map before it can be found by code.
 */
package dynamic.macauPass.data;

import dynamic.sys.DasError;
import dynamic.sys.ErrorItem;
import dynamic.sys.ErrorItemInterface;

/**
 * Fields of an interface are implicitly public, static and final, so each ErrorItem is built once
 * when the interface is initialised and is shared by every user. Codes must stay unique, because a
 * repeated code would overwrite the earlier entry in the lookup map.
 */
public interface MCPaxErrors {
	// 冲值
	public final static ErrorItemInterface Invalid_Transaction = new ErrorItem(
			101, "Error #101 Invalid Operation", "錯誤 #101 命令失敗，無效操作");
	/**
	 * Codes 102 and 103 show the same English text and differ only in code and Chinese text, so a
	 * caller that must tell an invalid amount from one over the limit has to compare codes.
	 */
	public final static ErrorItemInterface Invalid_Amount = new ErrorItem(102,
			"Please Re-Input Amount", "輸入金額無效，請重新輸入");

	public final static ErrorItemInterface Out_Of_AmountLimit = new ErrorItem(
			103, "Please Re-Input Amount", "輸入金額太大，請重新輸入");

	public final static ErrorItemInterface Trace_Fail = new ErrorItem(104,
			"Please Try Again Later", "操作失敗，請重試");

	public final static ErrorItemInterface Cancel_Trace_Failure = new ErrorItem(
			105, "System Busy Now,Please Try Again Later", "無法中止交易");

	public final static ErrorItemInterface Cannot_Find_Record = new ErrorItem(
			106, "Can not Find Transaction Record", "系統無法找到小票號對應的交易");

	/**
	 * Codes 107 and 302 use almost the same English wording about a timed-out session, so only the
	 * code says which of the two cases occurred.
	 */
	public final static ErrorItemInterface Session_Timeout = new ErrorItem(107,
			"Session has timed out, Please Re-Login", "不能充值，請重新登入");

	public final static ErrorItemInterface Credit_Runout = new ErrorItem(108,
			"Run out of reload credit. Cannot reload", "不能充值，充值信用額度不足");

	// card error-
	public final static ErrorItemInterface Notenough_Money = new ErrorItem(
			201, "Card balance is not enough. Please reload first.", "餘額不足，請充值");
	public final static ErrorItemInterface Invalid_Card = new ErrorItem(
			202,
			"Invalid card. Please contact the customer service center of Macau Pass",
			"無效卡，請聯繫澳門通");
	public final static ErrorItemInterface No_Card = new ErrorItem(203,
			"Please present the card in the antenna area", "用戶未放置卡，請提示重新拍卡");

	// MPOS error -
	public final static ErrorItemInterface System_Busy = new ErrorItem(301,
			"System busy, Please Try Again Later", "系統忙碌中，請稍後再試");
	public final static ErrorItemInterface Blacklist_Timeout = new ErrorItem(
			302, "Session has timed out , please re-login", "黑名單已過期，請重新登入");
	/**
	 * Codes 303, 304 and 306 share one English message about the connection cable, so only the
	 * code and the Chinese text separate the two failed downloads from a plain network fault.
	 */
	public final static ErrorItemInterface BINlist_Nouseful = new ErrorItem(
			303, "Please check the connection cable and try again",
			"未能成功下載BIN 表，請技術人員檢查網絡連接");
	public final static ErrorItemInterface ExchangeRatelist_Nouseful = new ErrorItem(
			304, "Please check the connection cable and try again",
			"未能成功下載匯率，請技術人員檢查網絡連接");
	public final static ErrorItemInterface No_Login = new ErrorItem(305,
			"Please Re-Login", "請重新登錄機器");
	public final static ErrorItemInterface Canot_Connect = new ErrorItem(306,
			"Please check the connection cable and try again",
			"網絡故障，請技術人員檢查網絡連接");
	public final static ErrorItemInterface Upgrade_Finish = new ErrorItem(307,
			"Please reboot the Macaupass.", "請重啟澳門通機");
	public final static ErrorItemInterface Invalid_Pair = new ErrorItem(308,
			"Please contact the support service of Macau Pass", "S80 與R50 非法配對使用，請聯繫澳門通");

	// sale-
	public final static ErrorItemInterface UnionPaySettlement_Failure = new ErrorItem(
			401, "Connection failure, Please Try Again Later",
			"未能成功結算銀聯交易，請稍後重試");
	/**
	 * Codes 401 and 402 also share their English text, so a settlement failure is told apart by
	 * its code.
	 */
	public final static ErrorItemInterface PaxSettlement_Failure = new ErrorItem(
			402, "Connection failure, Please Try Again Later",
            "未能成功結算澳門通交易，請稍後重試");
	public final static ErrorItemInterface SettleAccount_Failure = new ErrorItem(
			403, "Please Try Again Later, Please contact Macaupass",
            "未能成功結算，請聯繫澳門通");
	public final static ErrorItemInterface TraceNumber_OutOfLimit = new ErrorItem(
			404, "Please do Settlement First", "交易數量超限，請先結算");

	/**
	 * The 5xx block has no section comment. Its texts tie these outcomes to the server side, such
	 * as no reply, rejection, a duplicate trace number and account states, and the block runs up
	 * to 520.
	 */
	public final static ErrorItemInterface CannotReceiveData_Failure = new ErrorItem(
			501, "Terminal cannot receive data from server", "未收到後台的應答");
	public final static ErrorItemInterface TransactionNoHandle_Failure = new ErrorItem(
			502, "The transaction cannot be handled", "本交易被後台拒絕");
	public final static ErrorItemInterface RepeatTraceNo_Failure = new ErrorItem(
			503, "Trace number is existed,Please retry", "交易編號重複提交,請重試交易");

	public final static ErrorItemInterface AnotherDayTraceVoid_Failure = new ErrorItem(
			504, "The transaction cannot be void at another day", "非交易當天不能撤銷");
	public final static ErrorItemInterface VoidInAnotherTerminal = new ErrorItem(
			505, "The transaction must be void in the same terminal",
			"請在原終端進行撤銷");

	public final static ErrorItemInterface TransactionNoExist_Failure = new ErrorItem(
			506, "The input data is incorrect", "交易單號號不存在,請檢查輸入資料是否有誤。");

	public final static ErrorItemInterface SameDayTransaction_NoRefund = new ErrorItem(
            507, "The transaction cannot be refund in the same day", "當日交易無法退款");

	public final static ErrorItemInterface Communication_Error = new ErrorItem(
            508, "Communication error,please contact the MacauPass", "通訊異常,請聯係澳門通");

	public final static ErrorItemInterface TransactionMessage_Illegal = new ErrorItem(
			509, "Illegal transaction message,please try again", "提交信息有誤,請重試");

	public final static ErrorItemInterface ALIAccount_NotExist = new ErrorItem(
			510, "Buyer not exist", "支付賬戶不存在");

	public final static ErrorItemInterface Account_NoRealName = new ErrorItem(
			511, "Buyer enable status forbid", "非大陸實名賬戶");

	public final static ErrorItemInterface BuyAccount_SameOfSale  = new ErrorItem(
			512, "Trading is not supported", "交易不支援");

	public final static ErrorItemInterface PayAPP_NotMatch = new ErrorItem(
            513, "Payment applications version not match", "請升級支付應用");
	public final static ErrorItemInterface Amount_Exceed = new ErrorItem(
            514, "Amount exceed", "交易金額超限");
	public final static ErrorItemInterface AccountBalance_NoEnough = new ErrorItem(
            515, "Balance not enough", "賬戶餘額不足");

	public final static ErrorItemInterface Account_Unavailable = new ErrorItem(
            516, "Account unavailable", "賬戶不可用");

	public final static ErrorItemInterface WirelessPay_Close = new ErrorItem(
            517, "Moblie payment switch off", "未啓動支付錢包");

	public final static ErrorItemInterface FacePayment_Close = new ErrorItem(
            518, "User face payment switch off", "未啓用當面付");

	public final static ErrorItemInterface BalancePayment_Disable = new ErrorItem(
            519, "Balance payment disable", "未啓用餘額支付");

	public final static ErrorItemInterface RefundAmount_Exceed = new ErrorItem(
            520, "Refund amount exceed", "退款金額超限");

    /**
     * The 11xx codes sit apart from the hundred-blocks above. Keep new codes out of ranges already
     * in use so that the lookup map holds one item per code.
     */
    public final static ErrorItemInterface NO_Response = new ErrorItem(
            1101, "No response from Macau-pass,please check the connection.", "沒有收到澳門通回應，請檢查連接是否正常。");

    public final static ErrorItemInterface ISLOGINED = new ErrorItem(
            1102, "Macau-pass is logined,Please logoff and retry!", "澳門通已經登入，重新登入請先登出。");

    public final static ErrorItemInterface ISNOTLOGINED = new ErrorItem(
            1103, "Macau-pass is not logined,Please login first!", "澳門通沒有登入，請先登入。");

	public final static ErrorItemInterface ADDERRORCUR = new ErrorItem(
            1104, "The RMB only add value to RMB purse", "人民幣只能充值人民幣錢包");

	public final static ErrorItemInterface IsLogining = new ErrorItem(
            1105, "Macau-pass is logining,please wait a moment.", "澳門通正在登入，請稍後");

	/**
	 * Returns the item whose numeric code, written as a decimal string, equals errorCode. The
	 * DasError clause lets implementations report a failure, but MCPaxReErrors drops it and
	 * returns null for an unknown code.
	 */
	public ErrorItemInterface getErrorItem(String errorCode) throws DasError;

}
