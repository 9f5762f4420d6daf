/*
 * Manual test that sends one doDirectory request for JSocketFileTask through JSocketClient and
 * logs one of three outcomes: the call failed to invoke, it ran but reported failure, or it
 * succeeded.
 */
package dynamic.socket.client;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.task.JSocketFileTask;
import dynamic.tools.TestLog;

public class JClientFileVO {

	public static void main(String[] args) {
		
		
		SocketRequest request0 = new SocketRequest("Test");
		SocketRequest request = new SocketRequest(JSocketFileTask.class);
		request.setDoMethod("doDirectory");
		// The request_file value is copied from request0, a request built from the plain name
		// "Test".
		request.putParameter("request_file",request0.getParameter("request_file"));
		SocketResult result = JSocketClient.execute(request);

		// An invoke error means the call itself failed; only otherwise does getResultBoolean say
		// whether the task succeeded.
		if (result.isInvokeError()) {
			TestLog.log("Invoke Error:" + result.getLastErrorMSg());
		} else {
			if(!result.getResultBoolean()){
				TestLog.log("Unable to Transfer File:" + result.getLastErrorMSg());
			}else{
				TestLog.log("Success to Transfer File ");
			}
		}
		
	
	}
	
	public SocketResult doDirectory(SocketResult request) {
		return null;
	}
	
	public SocketResult doGetFilesInDir(SocketRequest request) {
		
		return null;
	}

}
