package dynamic.voSocket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;

public class VOIntranetTask extends SocketTaskBasic {

	public SocketResult dohasNewMessage(SocketRequest socketRequest){
		String loginID = socketRequest.fieldgetString("LoginID");
		
		SocketResult result = new SocketResult(haveNewMessage(loginID));		
		return result;
	}

	private boolean haveNewMessage(String loginID) {
		return false;
	}

}
