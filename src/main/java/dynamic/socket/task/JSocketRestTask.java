/*
 * Echoes the request back: the result holds the string from toRequestString, wrapped between two
 * server markers.
 */
package dynamic.socket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;

public class JSocketRestTask extends SocketTaskBasic {

	public SocketResult doRest(SocketRequest request) {
		SocketResult result = new SocketResult();
		result.putResult("server" +  request.toRequestString() + "server");
		return result;
	}
}
