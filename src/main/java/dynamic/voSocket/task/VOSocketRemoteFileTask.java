/*
 * Forwards file requests to a remote server, naming JSocketFileTask as the server-side handler for
 * each one. The inherited doTask hands the request to execute, which relays a copy through the
 * socket client. main builds one sample request, such as doDirectory, doGetFile, doPutFile, doCopy
 * or doUnzip, and prints what comes back.
 */
package dynamic.voSocket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.task.JSocketFileTask;

public class VOSocketRemoteFileTask extends VOSocketRemoteTask {

	@Override
	protected SocketResult execute(SocketRequest voRequest) {
		return execute(JSocketFileTask.class, voRequest);
	}
	
	/**
	 * Builds a request addressed to this class with the given do-method, plus the remotePort and
	 * ServerIP parameters a sample run needs.
	 */
	static SocketRequest createTestRequest(String doMethod){	
		SocketRequest request = new SocketRequest(VOSocketRemoteFileTask.class, doMethod);
		request.putParameter("remotePort", "8087");
		request.putParameter("ServerIP", "192.168.0.14")	;
		return request;
	}
	
	public static void main(String[] args) {
		VOSocketRemoteFileTask task = new VOSocketRemoteFileTask();
		SocketRequest request = null;
		SocketResult result = null;
		
		// Picks the sample: 0 lists matching files into a save file, 1 fetches a file, 2 sends
		// one, 3 copies on the server and 4 unzips there; other values send an empty request.
		int run = 0;
		if(run == 0){//doDirectory
			request = createTestRequest("doDirectory");
			request.putParameter("request_file", "logs\\c*.*");
			request.putSaveFile("temp\\fileinfox.txt");
		}else if(run == 1){
			request = createTestRequest("doGetFile");
			request.putParameter("request_file", "octopus\\octMeta.zip");
			request.putSaveFile("logs\\octMeta.zip");
		}else if(run == 2){
			request = createTestRequest("doPutFile");
			request.putParameter("send_file", "octopus\\octMeta.zip");
			request.putSaveFile("logs\\octMeta.zip");
		}else if(run == 3){
			request = createTestRequest("doCopy");
			request.putParameter("ServerSource", "C:\\dynamicbackup\\backup\\ch_244.zip");
			request.putParameter("ServerTarget", "C:\\dynamicbackup\\Temp\\ch_244.zip");
		}else if(run == 4){
			request = createTestRequest("doUnzip");
			request.putParameter("ZipFileServer", "c:\\dynamicbackup\\temp\\ch_244.zip");
			request.putParameter("DataPath_", "c:\\dynamicbackup\\local\\");
		}else{
			request = new SocketRequest();
			
		}
		result = task.doTask(request);
		System.out.println(result.toResultString());
		 
	}

}
