/*
 * Offers dispatcher-like methods that ignore every argument, including the port number. Each
 * boolean method returns false and `doGetLastTraceNo` returns an empty string, so callers always
 * see a failed or empty outcome.
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.PaxECR.data.PAXECRPayment;
import dynamic.sys.DasError;

import javax.swing.JDialog;

public class W_PaxEDCDispatcher {
		public W_PaxEDCDispatcher(int comNumber){
			
		}

		public boolean doSales(JDialog dialog,String invoice,PAXECRPayment payment ) {
			return false;
		}
		
		
		public boolean doVoid(JDialog dialog, PAXECRPayment payment) {
			return false;
		}

		public boolean doEDCAdjustment(JDialog dialog, String paxReference,double payment) {
			return false;
		}

		public boolean doRetrievalResponse_FromMachine(JDialog dialog, PAXECRPayment payment) {
			return false;
		}

		public String doGetLastTraceNo(JDialog dialog) throws DasError {
			return "";
		}
		
		
}
