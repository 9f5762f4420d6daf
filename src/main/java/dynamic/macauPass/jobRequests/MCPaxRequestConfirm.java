/*
 * Wraps a transaction number in a request via setTxnNo on a base built with no type. main logs the
 * toString of one built with "000001".
 */
package dynamic.macauPass.jobRequests;

import dynamic.macauPass.trxPackage.MCPaxRequest;
import dynamic.tools.TraceLog;

public class MCPaxRequestConfirm extends MCPaxRequest {
	public MCPaxRequestConfirm(String Txnno) {
		if ("".equals(Txnno)) {
		}
		setTxnNo(Txnno);
	}

	public static void main(String[] args) {
		TraceLog.log(new MCPaxRequestConfirm("000001").toString());
	}
}
