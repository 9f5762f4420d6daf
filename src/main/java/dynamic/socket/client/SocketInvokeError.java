/*
 * Turns a failed SocketResult into a DasError carrying Socket_Task_Invoke_Error and the result's
 * last message.
 */
package dynamic.socket.client;

import dynamic.socket.SocketResult;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;

public class SocketInvokeError extends DasError {

	public SocketInvokeError(SocketResult result) {
		super(ErrorsStd.Socket_Task_Invoke_Error, result.getLastErrorMSg());
	}

}
