/*
 * Builds a request without CMD that holds TXNID=0 only when the id is exactly "0"; any other id
 * yields just the frame.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.tools.TraceLog;

public class PaxEcrRequestConfirm extends PaxEDCRequests{

	public PaxEcrRequestConfirm(String TxnId){
		if("0".equals(TxnId)){
			addParam("TXNID", "0");
		}
	}
	public static void main(String[] args) {
		TraceLog.log(new PaxEcrRequestConfirm("").toString());
	}
}
