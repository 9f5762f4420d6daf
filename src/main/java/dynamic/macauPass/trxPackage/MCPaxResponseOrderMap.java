/*
 * Holds a static map from reply field keys to Chinese display labels, which MCPaxResponse reads
 * when it renders text. The constructor fills the map, so it stays empty until an instance exists.
 * Every later construction puts the same keys with the same values again, so the map does not
 * grow. Labels may repeat: AMT and TOTALAMT share a label, and so do TXNTAC and TC.
 */
package dynamic.macauPass.trxPackage;

import java.util.HashMap;
import java.util.Map;

public class MCPaxResponseOrderMap {
/**
 * Read directly by MCPaxResponse; a key missing here renders as "null".
 */
public static Map<String,String> _orderMap =new HashMap<String, String>();
public MCPaxResponseOrderMap(){
	
	_orderMap.put("CMD", "命令字");


	_orderMap.put("TXNNO", "交易流水號");
	_orderMap.put("STATUS", "終端處理結果");
	_orderMap.put("TERMINALID", "終端編號");
	_orderMap.put("MERCHANTID", "商戶編號");
	// The six EPA keys label exchange rates between MOP and RMB, HKD and MCF, one for each
	// direction.
	_orderMap.put("EPAMTOR", "MOP(葡幣)兌換RMB(人民幣)的匯率");
	_orderMap.put("EPARTOM", "RMB(人民幣)兌換MOP(葡幣)的匯率");
	_orderMap.put("EPAMTOH", "MOP(葡幣)兌換HKD(港幣)的匯率");
	_orderMap.put("EPAHTOM", "HKD(港幣)兌換MOP(葡幣)的匯率");
	_orderMap.put("EPAMTOF", "MOP(葡幣)兌換MCF(積分)的匯率");
	_orderMap.put("EPAFTOM", "MCF(積分)兌換MOP(葡幣)的匯率");
	_orderMap.put("RETCODE", "命令拒絕原因");
	_orderMap.put("AMT", "交易金額");
	_orderMap.put("LOGNO", "8位M1卡邏輯號");
	_orderMap.put("PAN", "卡號");
	_orderMap.put("CARDTYPE", "卡類型");
	_orderMap.put("BALANCE1", "錢包1餘額");
	_orderMap.put("PURSETYPE1", "錢包1類型");
	_orderMap.put("BALANCE2", "錢包2餘額");
	_orderMap.put("PURSETYPE2", "錢包2類型");
	
	// TXNRECNO gives the record count that MCPaxResponse uses to print the per-record block. That
	// block uses TXNDATE, TXNTIME, TERMINALID, MPTXNTYPE, TOTALAMT and ORIGBALANCE.
	_orderMap.put("TXNRECNO", "交易記錄條數");

	_orderMap.put("TXNDATE", "交易日期");
	_orderMap.put("TXNTIME", "交易時間");
	_orderMap.put("MPTXNTYPE", "消費類型");
	_orderMap.put("TOTALAMT", "交易金額");
	_orderMap.put("ORIGBALANCE", "卡原額");
	_orderMap.put("FUNTYPE", "CPU卡積分類型");
	_orderMap.put("FUNDISCOUNT", "折扣百份比");
	_orderMap.put("RATIOTOMP", "積分到澳門通錢包的比率");
	_orderMap.put("RATIOTOFUN", "不同會員間積分比率");
	_orderMap.put("BATCHNO", "銀聯批次號");
	_orderMap.put("BALANCE", "錢包餘額");
	// The keys from here to BCRF_AMT label counts and totals for each card type and operation, per
	// the labels.
	_orderMap.put("CSNUM", "閃付卡的消費次數");
	_orderMap.put("CSAMT", "閃付卡的消費總額");
	_orderMap.put("CRNUM", "閃付卡的MOP充值次數");
	_orderMap.put("CRNUM_HKD", "閃付卡的HKD充值次數");
	_orderMap.put("CRNUM_RMB", "閃付卡的RMB充值次數");
	_orderMap.put("CRAMT", "閃付卡的MOP充值總額");
	_orderMap.put("CRAMT_HKD", "閃付卡的HKD充值總額");
	_orderMap.put("CRAMT_RMB", "閃付卡的RMB充值總額");
	_orderMap.put("CANUM", "閃付卡售卡數量");
	_orderMap.put("CAAMT", "閃付卡的售卡總額");
	_orderMap.put("CDEPOSIT", "閃付卡售卡按金總額");
	_orderMap.put("CSCHAR", "閃付卡售卡手續費總額");
	_orderMap.put("MSNUM", "澳門通卡消費次數");
	_orderMap.put("MSAMT", "澳門通卡消費總額");
	_orderMap.put("MRNUM", "澳門通卡充值次數");
	_orderMap.put("MRAMT", "澳門通卡充值總額");
	_orderMap.put("MANUM", "澳門通卡售卡次數");
	_orderMap.put("MAAMT", "澳門通卡售卡總額");
	_orderMap.put("MDEPOSIT", "澳門通卡售卡按金總額");
	_orderMap.put("MSCHAR", "澳門通卡售卡手續費");
	_orderMap.put("MCSNUM", "澳門通卡積分消費次數");
	_orderMap.put("MCSAMT", "澳門通卡積分消費總額");
	_orderMap.put("MCRNUM", "澳門通卡積分充值次數");
	_orderMap.put("MCRAMT", "澳門通卡積分充值總額");
	_orderMap.put("CFNUM", "退貨次數");
	_orderMap.put("CFAMT", "退貨金額");
	_orderMap.put("BCS_NUM", "條碼扣值次數");
	_orderMap.put("BCS_AMT", "條碼扣值金額");
	_orderMap.put("BCV_NUM", "條碼撤銷次數");
	_orderMap.put("BCV_AMT", "條碼撤銷金額");
	_orderMap.put("BCRF_NUM", "條碼退款次數");
	_orderMap.put("BCRF_AMT", "條碼退款金額");
	_orderMap.put("INVOICENO", "發票交易號");


	// Per-transaction detail fields; these are not part of the per-record block.
	_orderMap.put("TXNTYPE", "交易種類");
	_orderMap.put("M1CARDTYPE", "澳門通卡類型");//卡的類型
	_orderMap.put("DEPOSIT", "澳門通卡按金");//卡的押金
	_orderMap.put("CHARGE", "澳門通卡手續費");//卡的售卡手續費
	_orderMap.put("TXNTAC", "交易識別碼");
	_orderMap.put("PURSETYPE", "錢包類型");


	_orderMap.put("EXPDATE", "閃付卡有效日期");
	_orderMap.put("EPA", "當前匯率");
	_orderMap.put("EPAAMT", "匯率轉換後的金額");
	_orderMap.put("VOCNO", "憑證號");
	_orderMap.put("REFNO", "交易參考號");
	_orderMap.put("AUTH", "授權碼");
	_orderMap.put("AID", "應用識別");
	_orderMap.put("TC", "交易識別碼");
	_orderMap.put("TVR", "終端驗證結果");
	_orderMap.put("TSI", "交易狀態信息");
	_orderMap.put("ATC", "應用交易計數器");
	_orderMap.put("APPLAB", "應用標籤");
}




}
