/*
 * Lists terminal error items, each with a numeric code, an English text and a Chinese text, and
 * indexes DasError objects for them by code string. The map is static but filled only by the
 * instance constructor, so getErrorItem finds nothing until a PaxECRErrors has been created. Every
 * later construction refills the same shared map with new DasError objects.
 */
package dynamic.PaxECR.data;

import dynamic.sys.DasError;
import dynamic.sys.ErrorItem;
import dynamic.sys.ErrorItemInterface;

import java.util.HashMap;
import java.util.Map;

public class PaxECRErrors {
    /**
     * Keys are built as "" + getErrorCode(), so lookups must pass the code in that same text form.
     */
    public static Map<String, DasError> _errorCodeMap = new HashMap<String, DasError>();

    public PaxECRErrors() {
        initErrorMap();
    }

    /**
     * Registers 17 items. The static fields it reads are already set when the class loads, before
     * any constructor runs.
     */
    private void initErrorMap() {
        _errorCodeMap.put("" + Rejected_Transaction.getErrorCode(), new DasError(Rejected_Transaction));
        _errorCodeMap.put("" + Processing_Transaction.getErrorCode(), new DasError(Processing_Transaction));
        _errorCodeMap.put("" + Voided_Transaction.getErrorCode(), new DasError(Voided_Transaction));

        _errorCodeMap.put("" + RecordNotFound.getErrorCode(), new DasError(RecordNotFound));
        _errorCodeMap.put("" + Comm_Error.getErrorCode(), new DasError(Comm_Error));
        _errorCodeMap.put("" + Terminal_Cancel.getErrorCode(), new DasError(Terminal_Cancel));
        _errorCodeMap.put("" + Time_Out.getErrorCode(), new DasError(Time_Out));
        _errorCodeMap.put("" + General_Failure.getErrorCode(), new DasError(General_Failure));
        _errorCodeMap.put("" + Terminal_Busy.getErrorCode(), new DasError(Terminal_Busy));
        _errorCodeMap.put("" + Invalid_Issuer.getErrorCode(), new DasError(Invalid_Issuer));
        _errorCodeMap.put("" + MAC_Error.getErrorCode(), new DasError(MAC_Error));
        _errorCodeMap.put("" + Card_Mismatch.getErrorCode(), new DasError(Card_Mismatch));
        _errorCodeMap.put("" + Not_Support.getErrorCode(), new DasError(Not_Support));
        _errorCodeMap.put("" + Not_Approved.getErrorCode(), new DasError(Not_Approved));

        _errorCodeMap.put("" + No_Response.getErrorCode(), new DasError(No_Response));
        _errorCodeMap.put("" + Invalid_Request.getErrorCode(), new DasError(Invalid_Request));
        _errorCodeMap.put("" + Out_Of_AmountLimit.getErrorCode(), new DasError(Out_Of_AmountLimit));

    }

    /**
     * Codes 1001 to 1003 are public so other packages can refer to them; the codes 100 to 108 and
     * 199 below are package-private.
     */
    public static ErrorItemInterface Rejected_Transaction = new ErrorItem(1001, "Rejected transaction", "交易失敗，終端拒絕");
    public static ErrorItemInterface Processing_Transaction = new ErrorItem(1002, "Processing", "正在執行操作，請稍候重試");
    public static ErrorItemInterface Voided_Transaction = new ErrorItem(1003, "Transaction already void", "交易已經撤銷，請檢查後重試");

    static ErrorItemInterface RecordNotFound = new ErrorItem(100, "Record can not found", "記錄無法找到，請重試");
    static ErrorItemInterface Comm_Error = new ErrorItem(101, "Communicate error!", "通訊錯誤");
    static ErrorItemInterface Terminal_Cancel = new ErrorItem(102, "Terminal Cancel", "終端取消交易");
    static ErrorItemInterface Time_Out = new ErrorItem(103, "Transaction Timeout", "交易超時，請重試");
    static ErrorItemInterface General_Failure = new ErrorItem(104, "General Failure", "交易錯誤，請重試");
    static ErrorItemInterface Terminal_Busy = new ErrorItem(105, "Terminal Busy", "終端繁忙，請稍後重試");
    static ErrorItemInterface Invalid_Issuer = new ErrorItem(106, "Invalid Issuer ID", "無效發行人");
    static ErrorItemInterface MAC_Error = new ErrorItem(107, "MAC ERROR", "MAC地址錯誤");
    static ErrorItemInterface Card_Mismatch = new ErrorItem(108, "Card Type Mismatch", "無效卡");

    public static ErrorItemInterface Not_Support = new ErrorItem(109, "Transaction Not Supported", "不支持的交易");

    static ErrorItemInterface Not_Approved = new ErrorItem(199, "Transaction Not Approved", "交易沒有通過，請重試");

    /**
     * Both are raised by the device classes in this package: No_Response when a reply is missing
     * or unusable, and Invalid_Request when an ASC reply starts with 0x15.
     */
    static ErrorItemInterface No_Response = new ErrorItem(1099, "No Response", "沒有回應，請檢查後重試");
    static ErrorItemInterface Invalid_Request = new ErrorItem(1100, "Invalid Request", "交易數據錯誤，請檢查後重試");

    public static ErrorItemInterface Out_Of_AmountLimit = new ErrorItem(1101, "Amount over the limits.Please Re-Input.", "輸入金額太大，請重新輸入");

    /**
     * Shares code 1101 with Out_Of_AmountLimit and is not put in the map, so looking up that code
     * yields the Out_Of_AmountLimit error.
     */
    public static ErrorItemInterface UnSupport_Transaction = new ErrorItem(1101, "The select transaction can not support", "該交易不獲支持");

    /**
     * Returns null for any code string not in the map, which includes every code before an
     * instance has been constructed.
     */
    public DasError getErrorItem(String errorCode) {
        return _errorCodeMap.get(errorCode);
    }

}
