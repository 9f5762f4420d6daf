package dynamic.socket.server;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.socket.settings.JSocketEnv;

/**
 * Run on the JSocket server for the VO side (VOSocketServerManagerTask): tells it the server is
 * there and its version.
 */
public class SocketServerManagerTask extends SocketTaskBasic {

	public SocketResult doTestConnect(SocketRequest request) {
		SocketResult result = new SocketResult(true);
		result.putResult("SocketServerManager", "Y");
		result.putResult("Version", JSocketEnv.getVersion());
		return result;
	}
}
