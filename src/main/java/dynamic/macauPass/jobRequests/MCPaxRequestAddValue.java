/*
 * Builds a RELOAD request carrying the amount, the currency the amount is given in and the purse
 * currency, with the detail flag and the add-value timeout constant. Three canned accepted replies
 * cover different purses. The MOP and HKD samples hold identical M1 card fields, while the RMB
 * sample carries a CUP card with BATCHNO, PURSETYPE=RMB and fields such as AID, TC, TVR and TSI.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.data.MCPaxConstants;
import dynamic.macauPass.data.MCPaxUtilities;
import dynamic.macauPass.trxPackage.MCPaxRequest;

public class MCPaxRequestAddValue extends MCPaxRequest {
	public MCPaxRequestAddValue(double amt, String amt_currency, String purse_currency) {
		super("RELOAD");

		addParam("AMT", MCPaxUtilities.exchangeString(amt));
		// amt_currency and purse_currency go out as separate AMTTYPE and PURSETYPE fields, so the
		// amount's currency can differ from the purse being loaded.
		addParam("AMTTYPE", amt_currency);
		addParam("PURSETYPE", purse_currency);
		addParam("DETAIL", "Y");

		setTimeout(MCPaxConstants.TIMEOUT_ADDVALUE);
	}

	/**
	 * The balances agree: ORIGBALANCE 464.10 plus TOTALAMT 10.00 gives BALANCE 474.10.
	 */
	public static String sampleResponseMOP() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000498\",\"TXNTYPE=RELOAD\","
				+ "\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\","
				+ "\"INVOICENO=000190\",\"TXNDATE=20150828\",\"TXNTIME=094806\","
				+ "\"PAN=0200029069\",\"TOTALAMT=10.00\",\"BALANCE=474.10\"," + "\"CARDTYPE=M1\",\"MPTXNTYPE=31\","
				+ "\"LOGNO=f1005625\",\"M1CARDTYPE=80\","
				+ "\"ORIGBALANCE=464.10\",\"DEPOSIT=0.00\",\"CHARGE=0.00\"," + "\"TXNTAC=19AD2FF9\"," + "\"<END>\"";
	}

	/**
	 * The reply relates its amounts through EPA: 10.00 × 0.7826 = 7.826, which rounds to the
	 * reported EPAAMT of 7.83.
	 */
	public static String sampleResponseRMB() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000498\",\"TXNTYPE=RELOAD\","
				+ "\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\","
				+ "\"INVOICENO=000191\",\"TXNDATE=20150828\",\"TXNTIME=095226\","
				+ "\"PAN=620532xxxxxxxxx6288\",\"TOTALAMT=10.00\",\"BALANCE=269.35\","
				+ "\"CARDTYPE=CUP\",\"BATCHNO=000003\"," + "\"PURSETYPE=RMB\",\"EXPDATE=2111\",\"EPA=0.7826\","
				+ "\"EPAAMT=7.83\",\"AID=A000000333010106\"," + "\"TC=396C1043B135C1F5\",\"TVR=0000006000\","
				+ "\"TSI=7C00\",\"ATC=0031\"," + "\"APPLAB=UNIONPAY DEBIT\",\"<END>\"";
	}

	public static String sampleResponseHKD() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000498\",\"TXNTYPE=RELOAD\","
				+ "\"TERMINALID=99932201\",\"MERCHANTID=280244601129993\","
				+ "\"INVOICENO=000190\",\"TXNDATE=20150828\",\"TXNTIME=094806\","
				+ "\"PAN=0200029069\",\"TOTALAMT=10.00\",\"BALANCE=474.10\",\"CARDTYPE=M1\","
				+ "\"MPTXNTYPE=31\",\"LOGNO=f1005625\"," + "\"M1CARDTYPE=80\",\"ORIGBALANCE=464.10\","
				+ "\"DEPOSIT=0.00\",\"CHARGE=0.00\"," + "\"TXNTAC=19AD2FF9\"," + "\"<END>\"";
	}

	/**
	 * Returns a run of question marks with no "<START>" or "<END>" framing.
	 */
	public static String sampleError_Response() {
		return "????????????????????????????????";
	}

}
