/*
 * Builds a BALANCE request that passes the RECORDSUM value through as given, with a class-local
 * timeout of 30. The canned reply lists two purses as BALANCE1/PURSETYPE1 and BALANCE2/PURSETYPE2.
 * These are followed by TXNRECNO and repeated groups of TXNDATE, TXNTIME, TERMINALID, MPTXNTYPE,
 * TOTALAMT and ORIGBALANCE, so the same keys occur many times in one reply.
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.trxPackage.MCPaxRequest;

/** Trx Request: Get balance. */
public class MCPaxRequestViewBalance extends MCPaxRequest {
	private static final int TIMEOUT_SEC = 30;

	public MCPaxRequestViewBalance(String recordsum) {
		super("BALANCE");

		addParam("RECORDSUM", recordsum);

		setTimeout(TIMEOUT_SEC);
	}

	/**
	 * TXNRECNO=9 matches the nine history groups that follow, which are listed newest first by
	 * TXNTIME. The first group's ORIGBALANCE of 474.10 less its TOTALAMT of 10.00 equals the
	 * BALANCE1 of 464.10.
	 */
	public static String sampleResponse() {
		return "\"<START>\",\"STATUS=A\",\"TXNNO=000192\",\"LOGNO=F1005625\","
				+ "\"PAN=0200029069\",\"CARDTYPE=80\",\"BALANCE1=464.10\",\"PURSETYPE1=MOP\","
				+ "\"BALANCE2=0.00\",\"PURSETYPE2=000\",\"TXNRECNO=9\","
				+ "\"TXNDATE=20150827\",\"TXNTIME=172731\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=12\",\"TOTALAMT=10.00\","
				+ "\"ORIGBALANCE=474.10\",\"TXNDATE=20150827\",\"TXNTIME=151259\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=12\",\"TOTALAMT=1.00\","
				+ "\"ORIGBALANCE=475.10\",\"TXNDATE=20150827\",\"TXNTIME=151048\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=12\",\"TOTALAMT=10.00\","
				+ "\"ORIGBALANCE=485.10\",\"TXNDATE=20150827\",\"TXNTIME=151038\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=31\",\"TOTALAMT=10.00\","
				+ "\"ORIGBALANCE=475.10\",\"TXNDATE=20150827\",\"TXNTIME=151026\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=31\",\"TOTALAMT=10.00\","
				+ "\"ORIGBALANCE=465.10\",\"TXNDATE=20150827\",\"TXNTIME=144439\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=12\",\"TOTALAMT=1.00\","
				+ "\"ORIGBALANCE=466.10\",\"TXNDATE=20150827\",\"TXNTIME=125753\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=12\",\"TOTALAMT=18.00\","
				+ "\"ORIGBALANCE=484.10\",\"TXNDATE=20150827\",\"TXNTIME=125644\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=31\",\"TOTALAMT=18.00\","
				+ "\"ORIGBALANCE=466.10\",\"TXNDATE=20150827\",\"TXNTIME=125559\","
				+ "\"TERMINALID=99932201\",\"MPTXNTYPE=31\",\"TOTALAMT=10.00\","
				+ "\"ORIGBALANCE=456.10\"," + "\"<END>\"";
	}
}
