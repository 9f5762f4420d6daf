/*
 * Relays server-management requests to the remote SocketServerManagerTask class, named here by
 * string, through the shared remote-task relay.
 */
package dynamic.voSocket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;

public class VOSocketServerManagerTask extends VOSocketRemoteTask {

	
	@Override
	protected SocketResult execute(SocketRequest voRequest) {
		return execute("dynamic.socket.server.SocketServerManagerTask", voRequest);		
	}
}
