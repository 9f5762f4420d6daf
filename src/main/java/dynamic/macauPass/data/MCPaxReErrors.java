/*
 * Implements the code lookup declared by MCPaxErrors. The constructor fills a shared static
 * HashMap keyed by each constant's code as a decimal string, and getErrorItem reads from that map.
 * The map belongs to the class rather than the instance, so at least one instance must be
 * constructed before a lookup or a direct read of _errorCodeMap finds anything. Every later
 * construction only puts the same entries again.
 */
package dynamic.macauPass.data;

import dynamic.sys.ErrorItemInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * this class will get error from MCPaxErrors which compare incoming error
 * code and match to the errorcode in class
 */
public class MCPaxReErrors implements MCPaxErrors {
	/**
	 * Keys are strings such as "101", not integers, so a caller holding an int must convert it the
	 * same way before looking it up.
	 */
	public static Map<String, ErrorItemInterface> _errorCodeMap = new HashMap<>();

	public MCPaxReErrors() {
		initErrorMap();
	}

	/**
	 * Each put uses "" + code, which turns 101 into "101", so an input such as "0101" or " 101"
	 * misses. Running this again, as every constructor call does, replaces each value with the
	 * same constant, so the map size does not change.
	 */
	private void initErrorMap() {

		_errorCodeMap.put("" + Invalid_Transaction.getErrorCode(),
				Invalid_Transaction);
		_errorCodeMap.put("" + Invalid_Amount.getErrorCode(), Invalid_Amount);
		_errorCodeMap.put("" + Out_Of_AmountLimit.getErrorCode(),
				Out_Of_AmountLimit);
		_errorCodeMap.put("" + Trace_Fail.getErrorCode(), Trace_Fail);
		_errorCodeMap.put("" + Cancel_Trace_Failure.getErrorCode(),
				Cancel_Trace_Failure);
		_errorCodeMap.put("" + Cannot_Find_Record.getErrorCode(),
				Cannot_Find_Record);
		_errorCodeMap.put("" + Session_Timeout.getErrorCode(), Session_Timeout);
		_errorCodeMap.put("" + Credit_Runout.getErrorCode(), Credit_Runout);
		_errorCodeMap.put("" + Notenough_Money.getErrorCode(), Notenough_Money);
		_errorCodeMap.put("" + Invalid_Card.getErrorCode(), Invalid_Card);
		_errorCodeMap.put("" + No_Card.getErrorCode(), No_Card);
		_errorCodeMap.put("" + System_Busy.getErrorCode(), System_Busy);
		_errorCodeMap.put("" + Blacklist_Timeout.getErrorCode(),
				Blacklist_Timeout);
		_errorCodeMap.put("" + BINlist_Nouseful.getErrorCode(),
				BINlist_Nouseful);
		_errorCodeMap.put("" + ExchangeRatelist_Nouseful.getErrorCode(),
				ExchangeRatelist_Nouseful);
		_errorCodeMap.put("" + No_Login.getErrorCode(), No_Login);
		_errorCodeMap.put("" + Canot_Connect.getErrorCode(), Canot_Connect);
		_errorCodeMap.put("" + Upgrade_Finish.getErrorCode(), Upgrade_Finish);
		_errorCodeMap.put("" + Invalid_Pair.getErrorCode(), Invalid_Pair);
		_errorCodeMap.put("" + UnionPaySettlement_Failure.getErrorCode(),
				UnionPaySettlement_Failure);
		_errorCodeMap.put("" + PaxSettlement_Failure.getErrorCode(),
				PaxSettlement_Failure);
		_errorCodeMap.put("" + SettleAccount_Failure.getErrorCode(),
				SettleAccount_Failure);
		_errorCodeMap.put("" + TraceNumber_OutOfLimit.getErrorCode(),
				TraceNumber_OutOfLimit);
		_errorCodeMap.put("" + CannotReceiveData_Failure.getErrorCode(),
				CannotReceiveData_Failure);
		_errorCodeMap.put("" + TransactionNoHandle_Failure.getErrorCode(),
				TransactionNoHandle_Failure);
		_errorCodeMap.put("" + RepeatTraceNo_Failure.getErrorCode(),
				RepeatTraceNo_Failure);
		_errorCodeMap.put("" + AnotherDayTraceVoid_Failure.getErrorCode(),
				AnotherDayTraceVoid_Failure);
		_errorCodeMap.put("" + VoidInAnotherTerminal.getErrorCode(),
				VoidInAnotherTerminal);
		_errorCodeMap.put("" + TransactionNoExist_Failure.getErrorCode(),
				TransactionNoExist_Failure);
		_errorCodeMap.put("" + SameDayTransaction_NoRefund.getErrorCode(),
				SameDayTransaction_NoRefund);
		_errorCodeMap.put("" + Communication_Error.getErrorCode(),
				Communication_Error);
		_errorCodeMap.put("" + TransactionMessage_Illegal.getErrorCode(),
				TransactionMessage_Illegal);
		_errorCodeMap.put("" + ALIAccount_NotExist.getErrorCode(),
				ALIAccount_NotExist);
		_errorCodeMap.put("" + Account_NoRealName.getErrorCode(),
				Account_NoRealName);
		_errorCodeMap.put("" + BuyAccount_SameOfSale.getErrorCode(),
				BuyAccount_SameOfSale);
		_errorCodeMap.put("" + PayAPP_NotMatch.getErrorCode(),
				PayAPP_NotMatch);
		_errorCodeMap.put("" + Amount_Exceed.getErrorCode(),
				Amount_Exceed);
		_errorCodeMap.put("" + AccountBalance_NoEnough.getErrorCode(),
				AccountBalance_NoEnough);
		_errorCodeMap.put("" + Account_Unavailable.getErrorCode(),
				Account_Unavailable);
		_errorCodeMap.put("" + WirelessPay_Close.getErrorCode(),
				WirelessPay_Close);
		_errorCodeMap.put("" + FacePayment_Close.getErrorCode(),
				FacePayment_Close);
		_errorCodeMap.put("" + BalancePayment_Disable.getErrorCode(),
				BalancePayment_Disable);
		_errorCodeMap.put("" + RefundAmount_Exceed.getErrorCode(),
				RefundAmount_Exceed);
        // A new constant in MCPaxErrors is found by getErrorItem only after a matching put is
        // added to this method.
        _errorCodeMap.put("" + NO_Response.getErrorCode(),
                NO_Response);
	}

	@Override
	public ErrorItemInterface getErrorItem(String errorCode) {
		// HashMap.get returns null for an unregistered code and for a null argument, since no null
		// key is ever put, so callers must check for null before using the item.
		return _errorCodeMap.get(errorCode);
	}

}
