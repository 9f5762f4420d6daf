/*
 * Forwards backup requests to a remote server by reusing the remote-file relay but naming
 * JSocketBackupTask as the server-side class. main builds a sample request and prints the result.
 */
package dynamic.voSocket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.task.JSocketBackupTask;

public class VOSocketRemoteBackupTask extends VOSocketRemoteFileTask {
	
	@Override
	protected SocketResult execute(SocketRequest voRequest) {
		return execute(JSocketBackupTask.class, voRequest);
	}
	static SocketRequest createTestRequest(String doMethod){	
		SocketRequest request = new SocketRequest(VOSocketRemoteBackupTask.class, doMethod);
		request.putParameter("remotePort", "8089");
		request.putParameter("ServerIP", "127.0.0.1")	;
		return request;
	}
	
	public static void main(String[] args) {
		VOSocketRemoteBackupTask task = new VOSocketRemoteBackupTask();
		SocketRequest request = null;
		SocketResult result = null;
		
		// Selects the sample: 1 asks for doGetDrivers, 0 for doTestConnect, and any other value
		// sends an empty request.
		int run = 1;
		if(run == 1){
			request = createTestRequest("doGetDrivers");
		}else if(run == 0){
			request = createTestRequest("doTestConnect"); 			
		}else{
			request = new SocketRequest();
		}
		result = task.doTask(request);
		System.out.println(result.toResultString());		 
	}

}
