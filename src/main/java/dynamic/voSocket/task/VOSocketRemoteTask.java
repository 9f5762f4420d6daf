/*
 * Base for tasks that run on a remote socket server. doTask calls the subclass's execute, which
 * names the server-side class and delegates here to relay a copy of the request through
 * JSocketClient.
 */
package dynamic.voSocket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.socket.client.JSocketClient;
import dynamic.utilities.Str;

public abstract class VOSocketRemoteTask extends SocketTaskBasic {

	@Override
	public SocketResult doTaskStart(SocketRequest socketRequest) {
		return null;
	}
	
	@Override
	public SocketResult doTask(SocketRequest socketRequest) {
		System.out.println("DoTask");
		return execute(socketRequest);
	}

	protected abstract SocketResult execute(SocketRequest voRequest);
	protected SocketResult execute(Class<?> classObj, SocketRequest voRequest){
		return execute(classObj.getName(), voRequest);
	}
	protected SocketResult execute(String taskClass, SocketRequest voRequest){
		// Works on a clone, so retargeting the class name leaves the caller's request unchanged.
		SocketRequest jRequest = (SocketRequest)voRequest.clone();		
		
		// RemotePort must hold a decimal integer; a missing or non-numeric value makes parseInt
		// throw NumberFormatException.
		int port = Integer.parseInt(jRequest.getParameter("RemotePort"));       
        
        jRequest.setClassName(taskClass);
        
		SocketResult result = JSocketClient.execute(jRequest, jRequest.getParameter("ServerIP"), port );
		
		// When the caller asked for a save file, that file is recorded on the returned result.
		if (!Str.empty(voRequest.getSaveFile())){
			result.putResultFile(voRequest.getSaveFile());
		};
		
		return result;
	}
}
