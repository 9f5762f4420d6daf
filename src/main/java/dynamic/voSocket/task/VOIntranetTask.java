/*
 * Answers a socket request asking whether a login has new messages, returning haveNewMessage's
 * boolean for the LoginID field in a SocketResult.
 */
package dynamic.voSocket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;

public class VOIntranetTask extends SocketTaskBasic {

	public SocketResult dohasNewMessage(SocketRequest socketRequest){
		String loginID = socketRequest.fieldgetString("LoginID");
		
		return new SocketResult(haveNewMessage(loginID));
	}

	private boolean haveNewMessage(String loginID) {
		return false;
	}

}
