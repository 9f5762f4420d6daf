/*
 * Answers a test request with a result holding only true, so a client can check that the server
 * responds.
 */
package dynamic.socket.task;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;

public class JSocketConnectTask extends SocketTaskBasic {

	public SocketResult doTest(SocketRequest request) {
		SocketResult result = new SocketResult();
		result.putResult(true);
		return result;
	}
}
